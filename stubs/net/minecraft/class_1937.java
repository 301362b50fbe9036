// Stand-in for Minecraft's World (class_1937): blocks, light, time and entities, as ../shared/STANDIN.md lays out.
package net.minecraft;

import host.Host;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import net.minecraft.server.MinecraftServer;

public class class_1937 {
    public final class_5819 field_9229 = new class_5819(new Random());
    protected final MinecraftServer server;
    private final class_5321<class_1937> key;
    private final boolean hasSky;
    private final boolean overworldTerrain;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    private final Map<class_2338, Integer> lightSources = new LinkedHashMap<>();
    protected final List<class_1297> entities = new CopyOnWriteArrayList<>();
    protected long timeOfDay;
    public boolean raining;
    public boolean thundering;

    public class_1937(MinecraftServer server, class_5321<class_1937> key, boolean hasSky, boolean overworldTerrain) {
        this.server = server;
        this.key = key;
        this.hasSky = hasSky;
        this.overworldTerrain = overworldTerrain;
    }

    /**
     * Fixed at false: this stub acts only as a server-side world, while Minecraft answers true on
     * the client.
     */
    public boolean method_8608() {
        return false;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public class_5819 method_8409() {
        return field_9229;
    }

    // --- Blocks ---

    public class_2680 method_8320(class_2338 pos) {
        class_2680 state = blocks.get(pos);
        return state != null ? state : terrain(pos.method_10264()).method_9564();
    }

    private class_2248 terrain(int y) {
        // Unset positions fall back to a fixed flat column instead of generated terrain.
        if (!overworldTerrain || y > 63 || y < -64) return class_2246.field_10124;
        if (y == 63) return class_2246.field_10219;
        if (y >= 60) return class_2246.field_10566;
        return y == -64 ? class_2246.field_9987 : class_2246.field_10340;
    }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2680 old = method_8320(pos);
        blocks.put(pos, state);
        if (!old.method_26204().equals(state.method_26204())) {
            blockEntities.remove(pos);
            String id = state.method_26204().toString();
            if (id.endsWith("chest") || id.endsWith("barrel")) {
                blockEntities.put(pos, new class_2595(pos));
            } else if (id.endsWith("sign")) {
                blockEntities.put(pos, new class_2625(pos));
            }
        }
        int luminance = state.method_26204().settings.luminance;
        if (luminance > 0) {
            lightSources.put(pos, luminance);
        } else {
            lightSources.remove(pos);
        }
        // Always returns true, even when the state is unchanged, where Minecraft returns false.
        return true;
    }

    public class_2586 method_8321(class_2338 pos) {
        return blockEntities.get(pos);
    }

    public boolean method_22347(class_2338 pos) {
        return method_8320(pos).method_26215();
    }

    /**
     * Only prints the event, and no block event is queued.
     */
    public void method_8427(class_2338 pos, class_2248 block, int type, int data) {
        hear("block", "event " + block + " " + type + " " + data + " at " + pos);
    }

    /** The position above the highest non-air block of the column. */
    public class_2338 method_8598(class_2902.class_2903 type, class_2338 pos) {
        for (int y = 319; y >= -64; y--) {
            if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) {
                return new class_2338(pos.method_10263(), y + 1, pos.method_10260());
            }
        }
        return new class_2338(pos.method_10263(), -64, pos.method_10260());
    }

    // --- Light ---

    public int method_8314(class_1944 type, class_2338 pos) {
        // Sky light is all or nothing: 15 when every block above, up to 319, is air, else 0, with
        // none of the spread or dimming of Minecraft.
        if (type == class_1944.field_9284) {
            if (!hasSky) return 0;
            for (int y = pos.method_10264() + 1; y < 320; y++) {
                if (!method_8320(new class_2338(pos.method_10263(), y, pos.method_10260())).method_26215()) return 0;
            }
            return 15;
        }
        // Block light drops by one per block of Manhattan distance from each source and passes
        // through walls, rather than flooding outward as Minecraft's light engine does.
        int light = 0;
        for (Map.Entry<class_2338, Integer> source : lightSources.entrySet()) {
            class_2338 p = source.getKey();
            int distance = Math.abs(p.method_10263() - pos.method_10263()) + Math.abs(p.method_10264() - pos.method_10264()) + Math.abs(p.method_10260() - pos.method_10260());
            light = Math.max(light, source.getValue() - distance);
        }
        return light;
    }

    public int method_22339(class_2338 pos) {
        int sky = method_8314(class_1944.field_9284, pos) - (method_23886() ? 11 : 0);
        return Math.max(method_8314(class_1944.field_9282, pos), Math.max(0, sky));
    }

    // --- Time and weather ---

    public long method_8532() {
        return timeOfDay;
    }

    public boolean method_8530() {
        // Day is judged only from the clock, as the first 13000 of each 24000 ticks, not from
        // Minecraft's sky darkness.
        return Math.floorMod(timeOfDay, 24000L) < 13000L;
    }

    public boolean method_23886() {
        return !method_8530();
    }

    // --- Sounds and particles ---

    public void method_43128(class_1657 except, double x, double y, double z, class_3414 sound, class_3419 category, float volume, float pitch) {
        hear("sound", String.format("%s %s volume %.2f pitch %.2f at %.1f %.1f %.1f", sound, category, volume, pitch, x, y, z));
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        method_43128(except, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, sound, category, volume, pitch);
    }

    public void method_8406(class_2394 particle, double x, double y, double z, double vx, double vy, double vz) {
    }

    /** Prints a record when a player is in this world to see or hear it. */
    protected void hear(String kind, String text) {
        if (!method_18456().isEmpty()) {
            Host.print(kind, text);
        }
    }

    public class_8109 method_48963() {
        return new class_8109();
    }

    public class_1266 method_8404(class_2338 pos) {
        return new class_1266();
    }

    // --- Entities ---

    public boolean method_8649(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        hear("spawn", entity.describe());
        for (class_1657 player : method_18456()) {
            if (player instanceof class_3222 serverPlayer && entity != player && entity.method_5739(player) <= entity.getType().trackRange) {
                entity.method_5837(serverPlayer);
            }
        }
        return true;
    }

    /** Takes the entity out of this world without printing (used by discard and teleport). */
    public void removeEntity(class_1297 entity) {
        entities.remove(entity);
    }

    public List<class_1297> entities() {
        return entities;
    }

    public class_1297 entityById(int id) {
        return entities.stream().filter(e -> e.getId() == id).findFirst().orElse(null);
    }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity instanceof class_1657 player) players.add(player);
        }
        return players;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (type.isInstance(entity) && entity.method_5829().intersects(box) && predicate.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    @SuppressWarnings("unchecked")
    public <T extends class_1297> List<T> method_18023(class_1299<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 entity : entities) {
            if (entity.getType() == type && entity.method_5829().intersects(box) && predicate.test((T) entity)) {
                found.add((T) entity);
            }
        }
        return found;
    }

    public class_1657 method_18459(double x, double y, double z, double maxDistance, boolean ignoreCreative) {
        class_1657 closest = null;
        double best = Double.MAX_VALUE;
        for (class_1657 player : method_18456()) {
            double d = player.squaredDistanceTo(x, y, z);
            // ignoreCreative is not used here, while Minecraft skips creative players when it is
            // true.
            if (player.method_5805() && (maxDistance < 0 || d < maxDistance * maxDistance) && d < best) {
                best = d;
                closest = player;
            }
        }
        return closest;
    }

    public class_1657 method_18460(class_1297 entity, double maxDistance) {
        return method_18459(entity.method_23317(), entity.method_23318(), entity.method_23321(), maxDistance, false);
    }

    @Override
    public String toString() {
        return key.toString();
    }
}
