// Stand-in for Minecraft's JigsawPlacement (class_3778): assembles a jigsaw structure. The start
// piece comes from the start pool, turned at random, placed at the position (or so that its jigsaw
// of the start name sits there); each jigsaw then draws a piece from its pool whose jigsaw of the
// target name faces back, up to the depth, within the distance and without overlapping a piece.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Optional;

import org.jetbrains.annotations.Nullable;

public final class class_3778 {
    private class_3778() {
    }

    private record Open(class_3790 piece, int depth) {
    }

    /**
     * useExpansionHack, projectStartToHeightmap, aliasLookup, dimensionPadding and liquidSettings
     * are all ignored here. In Minecraft, the heightmap option lifts the start piece to the
     * surface.
     */
    public static Optional<class_3195.class_7150> method_30419(class_3195.class_7149 context, class_6880<class_3785> startPool,
                                                               Optional<class_2960> startJigsawName, int maxDepth, class_2338 pos,
                                                               boolean useExpansionHack, Optional<class_2902.class_2903> projectStartToHeightmap,
                                                               int maxDistanceFromCenter, class_8891 aliasLookup,
                                                               class_9778 dimensionPadding, class_9822 liquidSettings) {
        class_5819 random = class_5819.method_43049(context.seed() ^ pos.method_10063());
        class_2960 location = startPool.comp_349().randomLocation(random);
        class_3499 template = location == null ? null : context.structureTemplateManager().template(location).orElse(null);
        if (template == null) {
            return Optional.empty();
        }
        class_2470 rotation = class_2470.values()[random.method_43048(4)];
        class_2338 origin = pos;
        if (startJigsawName.isPresent()) {
            class_3499.Jigsaw start = template.jigsaws(class_2338.field_10980, rotation).stream()
                    .filter(j -> j.name().equals(startJigsawName.get())).findFirst().orElse(null);
            if (start == null) {
                return Optional.empty();
            }
            origin = pos.method_10059(start.pos());
        }
        class_3341 limit = new class_3341(pos.method_10263() - maxDistanceFromCenter, context.heightAccessor().method_31607(),
                pos.method_10260() - maxDistanceFromCenter, pos.method_10263() + maxDistanceFromCenter,
                context.heightAccessor().method_31600() - 1, pos.method_10260() + maxDistanceFromCenter);
        List<class_3790> pieces = new ArrayList<>();
        pieces.add(new class_3790(template, origin, rotation));
        Deque<Open> open = new ArrayDeque<>();
        open.add(new Open(pieces.get(0), 0));
        while (!open.isEmpty()) {
            Open next = open.poll();
            if (next.depth() >= maxDepth) {
                continue;
            }
            for (class_3499.Jigsaw jigsaw : next.piece().jigsaws()) {
                class_3790 child = attach(context, jigsaw, random, pieces, limit);
                if (child != null) {
                    pieces.add(child);
                    open.add(new Open(child, next.depth() + 1));
                }
            }
        }
        class_6626 builder = new class_6626();
        pieces.forEach(builder::add);
        return Optional.of(new class_3195.class_7150(pos, builder));
    }

    private static @Nullable class_3790 attach(class_3195.class_7149 context, class_3499.Jigsaw from, class_5819 random,
                                               List<class_3790> placed, class_3341 limit) {
        class_3785 pool = context.registryAccess().<class_3785>method_30530(class_7924.field_41249).method_10223(from.pool());
        class_2960 location = pool == null ? null : pool.randomLocation(random);
        // Only one template is drawn per jigsaw, and the jigsaw is given up if that template does
        // not fit. Minecraft tries the pool's elements in weighted shuffled order, then its
        // fallback pool.
        class_3499 template = location == null ? null : context.structureTemplateManager().template(location).orElse(null);
        if (template == null) {
            return null;
        }
        class_2338 socket = from.pos().method_10093(from.facing());
        int first = random.method_43048(4);
        for (int i = 0; i < 4; i++) {
            class_2470 rotation = class_2470.values()[(first + i) % 4];
            for (class_3499.Jigsaw candidate : template.jigsaws(class_2338.field_10980, rotation)) {
                // Only the target name and opposite facing are matched. Minecraft's check also
                // compares the jigsaws' top directions unless the joint is rollable.
                if (!candidate.name().equals(from.target()) || candidate.facing() != from.facing().method_10153()) {
                    continue;
                }
                class_3790 piece = new class_3790(template, socket.method_10059(candidate.pos()), rotation);
                class_3341 box = piece.method_14935();
                if (limit.method_14662(new class_2338(box.method_35415(), box.method_35416(), box.method_35417()))
                        && limit.method_14662(new class_2338(box.method_35418(), box.method_35419(), box.method_35420()))
                        && placed.stream().noneMatch(p -> p.method_14935().method_14657(box))) {
                    return piece;
                }
            }
        }
        return null;
    }
}
