// Stand-in for Minecraft's PoolAliasLookup (class_8891): which pool an alias stands for; only the
// empty lookup (no aliases).
package net.minecraft;

public interface class_8891 {
    class_8891 field_46826 = new class_8891() {
    };
}
