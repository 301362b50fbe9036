// Stand-in for Minecraft's Entity (class_1297): only what the mod calls.
package net.minecraft;

import host.Host;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.server.MinecraftServer;

public class class_1297 {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    public final class_5819 field_5974 = new class_5819(new Random());
    public final class_2945 field_6011;
    public int field_6012;
    public int field_6008;
    private final int id = NEXT_ID.getAndIncrement();
    private final class_1299<?> type;
    private class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yaw, pitch, headYaw;
    private class_243 velocity = class_243.field_1353;
    private boolean noGravity;
    private boolean removed;
    private final Set<String> commandTags = new HashSet<>();
    private final Set<class_3222> trackedBy = new HashSet<>();

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        this.field_6011 = new class_2945();
        this.method_5693();
    }

    protected void method_5693() {
    }

    /**
     * Only increments field_6012; Minecraft's tick also runs the base tick, which handles fire,
     * fluids and portals.
     */
    public void method_5773() {
        field_6012++;
    }

    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public void method_5652(class_2487 nbt) {
    }

    public void method_5749(class_2487 nbt) {
    }

    // --- Identity ---

    public int getId() {
        return id;
    }

    public class_1299<?> getType() {
        return type;
    }

    public UUID method_5667() {
        return uuid;
    }

    /**
     * Gives the type's registry id as literal text; Minecraft gives any custom name, else the
     * type's translated name.
     */
    public class_2561 method_5477() {
        return class_2561.method_43470(String.valueOf(class_7923.field_41177.getId(type)));
    }

    public class_1937 method_37908() {
        return world;
    }

    public void setWorld(class_1937 world) {
        this.world = world;
    }

    public MinecraftServer method_5682() {
        return world.method_8503();
    }

    public class_8109 method_48923() {
        return world.method_48963();
    }

    public Set<String> method_5752() {
        return commandTags;
    }

    /**
     * No cap on the tag count here; Minecraft refuses a new tag once 1024 are held.
     */
    public boolean method_5780(String tag) {
        return commandTags.add(tag);
    }

    public boolean method_5753() {
        return type.fireImmune;
    }

    public void method_5982() {
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    // --- Life ---

    public boolean method_5805() {
        return !removed;
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        if (removed) return;
        removed = true;
        for (class_3222 player : Set.copyOf(trackedBy)) {
            method_5742(player);
        }
        world.removeEntity(this);
        if (!world.method_18456().isEmpty()) {
            Host.print("gone", describe());
        }
    }

    public void method_5837(class_3222 player) {
        trackedBy.add(player);
    }

    public void method_5742(class_3222 player) {
        trackedBy.remove(player);
    }

    /**
     * An empty stack still spawns an item here; Minecraft returns null for it and on the client,
     * and sets a pickup delay.
     */
    public class_1542 method_5775(class_1799 stack) {
        class_1542 item = new class_1542(world, x, y, z, stack);
        world.method_8649(item);
        return item;
    }

    // --- Position and rotation ---

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public float getEyeHeight() {
        return type.dimensions.height() * 0.85F;
    }

    public double method_23320() {
        return y + getEyeHeight();
    }

    public class_243 method_33571() {
        return new class_243(x, method_23320(), z);
    }

    public class_2338 method_24515() {
        return class_2338.ofFloored(x, y, z);
    }

    public class_238 method_5829() {
        double w = type.dimensions.width() / 2.0;
        return new class_238(x - w, y, z - w, x + w, y + type.dimensions.height(), z + w);
    }

    public void setPosition(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        setPosition(x, y, z);
        this.yaw = yaw;
        this.pitch = pitch;
        this.headYaw = yaw;
    }

    public void method_20620(double x, double y, double z) {
        setPosition(x, y, z);
        if (this instanceof class_3222 && !world.method_18456().isEmpty()) {
            Host.print("teleport", String.format("%s %.2f %.2f %.2f", world, x, y, z));
        }
    }

    public float method_36454() {
        return yaw;
    }

    public float method_36455() {
        return pitch;
    }

    public void method_36456(float yaw) {
        this.yaw = yaw;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getHeadYaw() {
        return headYaw;
    }

    public void method_5847(float headYaw) {
        this.headYaw = headYaw;
    }

    /**
     * tickDelta is ignored and the current yaw and pitch are used; Minecraft blends them from last
     * tick's values.
     */
    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch);
        double w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_243 method_18798() {
        return velocity;
    }

    public void method_18799(class_243 velocity) {
        this.velocity = velocity;
    }

    public float method_5739(class_1297 other) {
        return (float) Math.sqrt(method_5858(other));
    }

    public double method_5858(class_1297 other) {
        return squaredDistanceTo(other.x, other.y, other.z);
    }

    public double squaredDistanceTo(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /** One line naming this entity for the host's output. */
    public String describe() {
        return String.format("#%d %s at %.2f %.2f %.2f", id, class_7923.field_41177.getId(type), x, y, z);
    }
}
