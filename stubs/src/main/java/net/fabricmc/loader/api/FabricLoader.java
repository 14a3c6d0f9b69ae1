// Stand-in for Fabric Loader's FabricLoader: only what this mod calls.
package net.fabricmc.loader.api;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return standin.Loader.get();
    }

    boolean isModLoaded(String id);

    java.nio.file.Path getConfigDir();

    java.nio.file.Path getGameDir();
}
