// Stand-in for Minecraft's ServerWorld (class_3218): only what the mod calls, and the host's tick.
package net.minecraft;

import host.Host;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    public class_3218(MinecraftServer server, class_5321<class_1937> key, boolean hasSky, boolean overworldTerrain) {
        super(server, key, hasSky, overworldTerrain);
    }

    public int method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        // Spawns nothing and returns the count asked for; Minecraft's ServerWorld returns how many
        // players the particle packet reached.
        return count;
    }

    public void method_29199(long time) {
        this.timeOfDay = time;
    }

    public void method_27910(int clearDuration, int rainDuration, boolean raining, boolean thundering) {
        this.raining = raining;
        this.thundering = thundering;
        Host.print("weather", thundering ? "thunder for " + rainDuration + " ticks"
                : raining ? "rain for " + rainDuration + " ticks" : "clear for " + clearDuration + " ticks");
    }

    public class_2338 method_43126() {
        // A fixed spawn; Minecraft reads it from the world's properties.
        return new class_2338(0, 64, 0);
    }

    @Override
    public List<class_3222> method_18456() {
        List<class_3222> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_3222 player) players.add(player);
        }
        return players;
    }

    public List<class_3222> method_18766(Predicate<? super class_3222> predicate) {
        return method_18456().stream().filter(predicate).collect(java.util.stream.Collectors.toList());
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_18198(class_1299<T> type, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity.getType() == type && predicate.test((T) entity)) found.add((T) entity);
        }
        return found;
    }

    /** One tick of this world: the clock, then every entity. */
    public void tick() {
        timeOfDay++;
        for (class_1297 entity : entities) {
            if (!entity.method_31481()) entity.method_5773();
        }
    }
}
