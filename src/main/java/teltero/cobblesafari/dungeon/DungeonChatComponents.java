/*
 * Builds clickable chat text for block coordinates. The coordinates method checks the viewer's
 * permission and chooses between a link that runs a dimension-aware teleport command and a link
 * that copies the coordinates. Both links show the position as "x y z" through format and carry a
 * hover tooltip taken from a translation key.
 */
package teltero.cobblesafari.dungeon;

import net.minecraft.class_124;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2568;
import net.minecraft.class_3222;
import net.minecraft.class_5321;

public final class DungeonChatComponents {

    /**
     * Viewers who pass the permission check at this level get the teleport link instead of the
     * copy link.
     */
    private static final int TELEPORT_PERMISSION_LEVEL = 2;

    private DungeonChatComponents() {
    }

    // Operators get a clickable teleport link, everyone else a copy-to-clipboard link
    public static class_2561 coordinates(class_3222 viewer, class_5321<class_1937> dimension, class_2338 pos) {
        return viewer.method_5687(TELEPORT_PERMISSION_LEVEL) ? teleportLink(dimension.method_29177().toString(), pos)
                : copyLink(pos);
    }

    public static class_2561 teleportLink(String dimensionId, class_2338 pos) {
        // For example, position (10, 64, -5) gives "/execute in <dimensionId> run tp @s 10 64 -5".
        // The "execute in" prefix sends the player into that dimension, not just to those
        // coordinates in the one they are in.
        String command = String.format("/execute in %s run tp @s %d %d %d", dimensionId, pos.method_10263(),
                pos.method_10264(), pos.method_10260());
        // The chat shows only the coordinates, while the full command stays in the click event.
        return class_2561.method_43470(format(pos)).method_27694(style -> style
                .method_10977(class_124.field_1060)
                .method_30938(true)
                .method_10958(new class_2558(class_2558.class_2559.field_11750, command))
                .method_10949(new class_2568(class_2568.class_5247.field_24342,
                        class_2561.method_43471("cobblesafari.chat.click_teleport"))));
    }

    public static class_2561 copyLink(class_2338 pos) {
        return copyText(format(pos));
    }

    public static class_2561 copyText(String text) {
        // The same string is both shown and copied, so this also works for text that isn't
        // coordinates.
        return class_2561.method_43470(text).method_27694(style -> style
                .method_10977(class_124.field_1075)
                .method_30938(true)
                .method_10958(
                        new class_2558(class_2558.class_2559.field_21462, text))
                .method_10949(new class_2568(class_2568.class_5247.field_24342,
                        class_2561.method_43471("cobblesafari.chat.click_copy"))));
    }

    private static String format(class_2338 pos) {
        // The result uses single spaces and no commas, so (10, 64, -5) becomes "10 64 -5".
        return pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260();
    }
}
