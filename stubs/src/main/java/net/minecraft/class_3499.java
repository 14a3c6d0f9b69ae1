// Stand-in for Minecraft's StructureTemplate (class_3499): a saved structure (size, block palette,
// blocks with their block-entity NBT), read from data/<ns>/structure/<path>.nbt and placed turned
// about its origin. Jigsaw blocks become their final state unless kept.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class class_3499 {
    private static final String JIGSAW = "minecraft:jigsaw";

    private record Block(class_2338 pos, class_2680 state, @Nullable class_2487 nbt, @Nullable class_2487 jigsaw) {
    }

    /** A jigsaw of a placed template: where it is, where it faces and what it joins (host helper). */
    public record Jigsaw(class_2338 pos, class_2350 facing, class_2960 pool, class_2960 name, class_2960 target) {
    }

    private final int[] size;
    private final List<Block> blocks = new ArrayList<>();

    private class_3499(int[] size) {
        this.size = size;
    }

    /** Reads a template from its NBT (host helper). */
    public static class_3499 read(class_2487 tag) {
        class_2499 sizeTag = tag.method_10554("size", 3);
        class_3499 template = new class_3499(new int[]{sizeTag.method_10600(0), sizeTag.method_10600(1), sizeTag.method_10600(2)});
        // Only the single palette list and the blocks are read; Minecraft also accepts several
        // palettes under "palettes" and reads the "entities" list, which this stub drops.
        class_2499 palette = tag.method_10554("palette", 10);
        class_2499 blocks = tag.method_10554("blocks", 10);
        class_7871<class_2248> blockLookup = class_5455.builtIn().method_46762(class_7924.field_41254);
        for (int i = 0; i < blocks.size(); i++) {
            class_2487 entry = blocks.method_10602(i);
            class_2499 pos = entry.method_10554("pos", 3);
            class_2487 stateTag = palette.method_10602(entry.method_10550("state"));
            class_2487 nbt = entry.method_10545("nbt") ? entry.method_10562("nbt") : null;
            boolean jigsaw = JIGSAW.equals(stateTag.method_10558("Name"));
            template.blocks.add(new Block(new class_2338(pos.method_10600(0), pos.method_10600(1), pos.method_10600(2)),
                    class_2512.method_10681(blockLookup, jigsaw ? finalState(nbt) : stateTag), nbt,
                    jigsaw ? stateTag.method_10562("Properties") : null));
        }
        return template;
    }

    /** The state tag a jigsaw block turns into. */
    private static class_2487 finalState(@Nullable class_2487 nbt) {
        class_2487 state = new class_2487();
        // The final_state is taken as a bare block name with no properties, while Minecraft parses
        // it as a full block state string.
        state.method_10582("Name", nbt == null || nbt.method_10558("final_state").isEmpty() ? "minecraft:air" : nbt.method_10558("final_state"));
        return state;
    }

    /** A template position turned about the origin. */
    private static class_2338 turn(class_2338 local, class_2470 rotation) {
        int x = local.method_10263();
        int z = local.method_10260();
        return switch (rotation) {
            case field_11463 -> new class_2338(-z, local.method_10264(), x);
            case field_11464 -> new class_2338(-x, local.method_10264(), -z);
            case field_11465 -> new class_2338(z, local.method_10264(), -x);
            default -> local;
        };
    }

    /** The box the template fills when placed at the origin (host helper). */
    public class_3341 box(class_2338 origin, class_2470 rotation) {
        class_2338 a = origin.method_10081(turn(class_2338.field_10980, rotation));
        class_2338 b = origin.method_10081(turn(new class_2338(size[0] - 1, size[1] - 1, size[2] - 1), rotation));
        return new class_3341(a.method_10263(), a.method_10264(), a.method_10260(), b.method_10263(), b.method_10264(), b.method_10260());
    }

    /** The template's jigsaws when placed at the origin (host helper). */
    public List<Jigsaw> jigsaws(class_2338 origin, class_2470 rotation) {
        List<Jigsaw> out = new ArrayList<>();
        for (Block block : blocks) {
            if (block.jigsaw() != null && block.nbt() != null) {
                class_2350 facing = directionOf(block.jigsaw().method_10558("orientation").split("_")[0]);
                out.add(new Jigsaw(origin.method_10081(turn(block.pos(), rotation)), rotation.method_10503(facing),
                        class_2960.method_60654(block.nbt().method_10558("pool")), class_2960.method_60654(block.nbt().method_10558("name")),
                        class_2960.method_60654(block.nbt().method_10558("target"))));
            }
        }
        return out;
    }

    private static class_2350 directionOf(String name) {
        for (class_2350 direction : class_2350.values()) {
            if (direction.method_15434().equals(name)) {
                return direction;
            }
        }
        return class_2350.field_11043;
    }

    /** Places the template's blocks that fall in the bounds (host helper). */
    public void place(class_1936 level, class_2338 origin, class_2470 rotation, class_3341 bounds, boolean keepJigsaws) {
        // Only blocks and their block-entity NBT are placed, with no processors, entities or
        // mirroring. Minecraft's template placement supports all of these.
        for (Block block : blocks) {
            class_2338 at = origin.method_10081(turn(block.pos(), rotation));
            if (!bounds.method_14662(at) || (block.jigsaw() != null && keepJigsaws)) {
                continue;
            }
            level.method_8652(at, block.state().method_26186(rotation), 2 | 16);
            if (block.nbt() != null && block.jigsaw() == null && level.method_8321(at) instanceof class_2586 be) {
                be.method_58690(block.nbt(), level.method_8503().method_30611());
            }
        }
    }
}
