// Stand-in for Minecraft's EntitySelector (class_2300): a parsed player target, a name or @s / @p.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class class_2300 {
    private final String target;

    public class_2300(String target) {
        this.target = target;
    }

    public class_3222 method_9811(class_2168 source) throws CommandSyntaxException {
        // @p gives the source's own player here, not the nearest player as in Minecraft.
        class_3222 player = target.equals("@s") || target.equals("@p") ? source.method_44023()
                : source.method_9211().method_3760().method_14566(target);
        if (player == null) {
            throw new CommandSyntaxException(class_2561.method_43471("argument.entity.notfound.player"));
        }
        return player;
    }
}
