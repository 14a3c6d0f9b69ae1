// Host part: the stand-in Fabric Loader's transforming class loader, installed as the system class
// loader (-Djava.system.class.loader=standin.mixin.MixinClassLoader). It defines the game's, the
// host's and the mods' classes itself and passes each through the mixin transformer; everything
// else (the JDK, libraries, the mixin runtime) comes from its parent.
package standin.mixin;

import java.io.IOException;
import java.io.InputStream;

public final class MixinClassLoader extends ClassLoader {
    static {
        registerAsParallelCapable();
    }

    private static final String[] OWN = {"net.minecraft.", "com.cobblemon.", "com.mojang.", "net.fabricmc.", "teltero.", "standin."};

    public MixinClassLoader(ClassLoader parent) {
        super(parent);
    }

    static boolean isOwn(String name) {
        if (name.startsWith("standin.mixin.")) {
            return false;
        }
        for (String prefix : OWN) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null && isOwn(name)) {
                byte[] bytes = bytes(name);
                if (bytes != null) {
                    bytes = MixinHost.transform(name, bytes);
                    c = defineClass(name, bytes, 0, bytes.length);
                }
            }
            if (c == null) {
                return super.loadClass(name, resolve);
            }
            if (resolve) {
                resolveClass(c);
            }
            return c;
        }
    }

    /** The class file of a class on the classpath, untransformed, or null. */
    byte[] bytes(String name) {
        try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** Needed when the JVM appends agents to a custom system class loader. */
    void appendToClassPathForInstrumentation(String path) {
        throw new UnsupportedOperationException("No agents in the stand-in host");
    }
}
