// Stand-in for Minecraft's CommandSourceStack (class_2168): who runs a command, where, and where its output goes.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

import org.jetbrains.annotations.Nullable;

public class class_2168 {
    private final class_2165 output;
    private final int permission;
    private final MinecraftServer server;
    @Nullable
    private final class_1297 entity;

    /**
     * Position, level and name are dropped, though the game's source keeps them.
     */
    public class_2168(class_2165 output, class_243 position, class_3218 level, int permission, String name, MinecraftServer server, @Nullable class_1297 entity) {
        this.output = output;
        this.permission = permission;
        this.server = server;
        this.entity = entity;
    }

    public MinecraftServer method_9211() {
        return server;
    }

    public @Nullable class_3222 method_44023() {
        return entity instanceof class_3222 player ? player : null;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (entity instanceof class_3222 player) {
            return player;
        }
        throw new CommandSyntaxException(class_2561.method_43471("permissions.requires.player"));
    }

    public boolean method_9259(int level) {
        return permission >= level;
    }

    public void method_9226(Supplier<class_2561> message, boolean broadcast) {
        // Always sends and ignores broadcast, unlike the game, which honours silent mode, the
        // output's feedback flag and operator echo.
        output.method_43496(message.get());
    }

    public void method_9213(class_2561 message) {
        output.method_43496(class_2561.method_43473().method_10852(message).method_27692(class_124.field_1061));
    }
}
