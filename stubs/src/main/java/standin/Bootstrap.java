// Host helper: loads the game's built-in content in order, as the game does before any mod starts.
package standin;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void run() {
        if (done) {
            return;
        }
        done = true;
        load(net.minecraft.class_2246.class);
        load(net.minecraft.class_3612.class);
        load(net.minecraft.class_1802.class);
        load(net.minecraft.class_9334.class);
        load(net.minecraft.class_3417.class);
        load(net.minecraft.class_5712.class);
        load(net.minecraft.class_2398.class);
        load(net.minecraft.class_1542.class);
        load(net.minecraft.class_1657.class);
        load(net.minecraft.class_1299.class);
        load(com.cobblemon.mod.common.CobblemonBlocks.class);
        load(com.cobblemon.mod.common.CobblemonItems.class);
        load(com.cobblemon.mod.common.CobblemonSounds.class);
        load(com.cobblemon.mod.common.CobblemonEntities.class);
        load(com.cobblemon.mod.common.block.entity.FossilMultiblockEntity.class);
    }

    private static void load(Class<?> type) {
        try {
            Class.forName(type.getName(), true, type.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
