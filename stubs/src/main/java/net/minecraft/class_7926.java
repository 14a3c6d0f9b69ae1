// Stand-in for Minecraft's FillBiomeCommand (class_7926): sets the biome of every 4x4x4 cell in a box.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.datafixers.util.Either;

public final class class_7926 {
    private class_7926() {
    }

    /** The number of cells set, or the error. */
    public static Either<Integer, CommandSyntaxException> method_55339(class_3218 level, class_2338 from, class_2338 to, class_6880<class_1959> biome) {
        int count = 0;
        for (int x = Math.min(from.method_10263(), to.method_10263()) >> 2; x <= Math.max(from.method_10263(), to.method_10263()) >> 2; x++) {
            for (int y = Math.min(from.method_10264(), to.method_10264()) >> 2; y <= Math.max(from.method_10264(), to.method_10264()) >> 2; y++) {
                for (int z = Math.min(from.method_10260(), to.method_10260()) >> 2; z <= Math.max(from.method_10260(), to.method_10260()) >> 2; z++) {
                    level.store().biomes.put(new class_2338(x, y, z).method_10063(), biome);
                    count++;
                }
            }
        }
        return Either.left(count);
    }
}
