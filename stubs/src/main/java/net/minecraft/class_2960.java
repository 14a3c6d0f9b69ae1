// Stand-in for Minecraft's ResourceLocation (class_2960): only what this mod calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public final class class_2960 implements Comparable<class_2960> {
    private final String namespace;
    private final String path;

    private class_2960(String namespace, String path) {
        if (!isNamespaceValid(namespace) || !method_20208(path)) {
            // Bad characters throw IllegalArgumentException here, which the lenient parse below
            // catches; the real class throws its own ResourceLocationException, a
            // RuntimeException, with separate messages for namespace and path.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in location: " + namespace + ":" + path);
        }
        this.namespace = namespace;
        this.path = path;
    }

    public static class_2960 method_60655(String namespace, String path) {
        return new class_2960(namespace, path);
    }

    public static class_2960 method_60654(String location) {
        int colon = location.indexOf(':');
        return colon < 0 ? new class_2960("minecraft", location)
                : new class_2960(colon == 0 ? "minecraft" : location.substring(0, colon), location.substring(colon + 1));
    }

    public static class_2960 method_60656(String path) {
        return new class_2960("minecraft", path);
    }

    public static @Nullable class_2960 method_12829(String location) {
        try {
            return method_60654(location);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static boolean method_20208(String path) {
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (!(c == '_' || c == '-' || c == '.' || c == '/' || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9'))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isNamespaceValid(String namespace) {
        return !namespace.contains("/") && method_20208(namespace);
    }

    public String method_12836() {
        return namespace;
    }

    public String method_12832() {
        return path;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2960 other && namespace.equals(other.namespace) && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(class_2960 o) {
        int c = path.compareTo(o.path);
        return c != 0 ? c : namespace.compareTo(o.namespace);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
