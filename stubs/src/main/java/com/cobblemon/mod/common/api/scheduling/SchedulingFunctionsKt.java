// Stand-in for Cobblemon's scheduling functions: actions run on the server thread a number of
// server ticks later, at the end of that tick.
package com.cobblemon.mod.common.api.scheduling;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1937;
import net.minecraft.server.MinecraftServer;

public final class SchedulingFunctionsKt {
    private record Task(MinecraftServer server, int due, Function0<Unit> action) {
    }

    private static final List<Task> TASKS = new CopyOnWriteArrayList<>();

    static {
        ServerTickEvents.END_SERVER_TICK.register(SchedulingFunctionsKt::run);
    }

    private SchedulingFunctionsKt() {
    }

    public static void afterOnServer(int ticks, class_1937 level, Function0<Unit> action) {
        MinecraftServer server = level.method_8503();
        TASKS.add(new Task(server, server.method_3780() + ticks, action));
    }

    private static void run(MinecraftServer server) {
        for (Task task : TASKS) {
            if (task.server() == server && task.due() <= server.method_3780() && TASKS.remove(task)) {
                task.action().invoke();
            }
        }
    }
}
