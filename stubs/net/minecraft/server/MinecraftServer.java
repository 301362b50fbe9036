// Stand-in for Minecraft's MinecraftServer: the worlds, the players, the task queue and the tick.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_3468;
import net.minecraft.class_5321;
import net.minecraft.class_7924;

/**
 * Keeps worlds by key, with the overworld made at construction, plus a player list and a locked
 * task queue; each tick runs the queued tasks, fires the start-tick event, ticks the worlds, then
 * ticks each player here.
 */
public class MinecraftServer {
    public static final class_5321<class_1937> OVERWORLD = class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", "overworld"));

    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public MinecraftServer() {
        worlds.put(OVERWORLD, new class_3218(this, OVERWORLD, true, true));
    }

    public class_3218 addWorld(class_5321<class_1937> key, boolean hasSky) {
        class_3218 world = new class_3218(this, key, hasSky, false);
        worlds.put(key, world);
        return world;
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3218 method_30002() {
        return worlds.get(OVERWORLD);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public CommandDispatcher<class_2168> getCommandDispatcher() {
        return dispatcher;
    }

    /** Queues the task for the server thread; it runs at the start of the next tick. */
    public void execute(Runnable task) {
        // This stub queues every task, unlike Minecraft, whose executor runs a task at once when
        // called on the server thread.
        synchronized (tasks) {
            tasks.add(task);
        }
    }

    public void tick() {
        Runnable task;
        while ((task = nextTask()) != null) {
            task.run();
        }
        ServerTickEvents.START_SERVER_TICK.invoker().onStartTick(this);
        for (class_3218 world : worlds.values()) {
            world.tick();
        }
        for (class_3222 player : playerManager.method_14571()) {
            tickPlayer(player);
        }
    }

    private Runnable nextTask() {
        synchronized (tasks) {
            return tasks.poll();
        }
    }

    /** Play time, the inventory's items, and the blocks at the player's feet and head. */
    private void tickPlayer(class_3222 player) {
        player.method_14248().increase(class_3468.field_15419.method_14956(class_3468.field_15417), 1);
        for (int slot = 0; slot < player.method_31548().method_5439(); slot++) {
            class_1799 stack = player.method_31548().method_5438(slot);
            if (!stack.method_7960()) {
                stack.method_7909().method_7888(stack, player.method_37908(), player, slot, slot == player.method_31548().field_7545);
            }
        }
        class_3218 world = player.method_51469();
        class_2338 feet = player.method_24515();
        for (class_2338 pos : new class_2338[] {feet, feet.method_10084()}) {
            if (player.method_37908() == world) {
                class_2680 state = world.method_8320(pos);
                state.method_26204().method_9548(state, world, pos, player);
            }
        }
    }
}
