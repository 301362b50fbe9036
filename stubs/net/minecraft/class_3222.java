// Stand-in for Minecraft's ServerPlayerEntity (class_3222): only what the mod calls. Built with
// `new`, it joins no world; the host joins its one player itself.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import host.Host;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public int field_13967;
    public final class_3244 field_13987 = new class_3244(this);
    private final MinecraftServer server;
    private final class_3442 stats = new class_3442();
    private class_2338 spawnPoint;
    /** Set for the host's player: only it has a client, which prints what it sees and hears. */
    public boolean connected;
    public int permissionLevel;

    public class_3222(MinecraftServer server, class_3218 world, GameProfile profile) {
        super(world, profile);
        this.server = server;
    }

    @Override
    public MinecraftServer method_5682() {
        return server;
    }

    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }

    public class_3442 method_14248() {
        return stats;
    }

    public class_2338 method_26280() {
        return spawnPoint;
    }

    public class_2168 getCommandSource() {
        return new class_2168(this, permissionLevel);
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        if (connected) {
            Host.print(overlay ? "actionbar" : "chat", message.getString());
        }
    }

    public void method_14251(class_3218 world, double x, double y, double z, float yaw, float pitch) {
        if (world != method_37908()) {
            method_37908().removeEntity(this);
            setWorld(world);
            world.entities().add(this);
        }
        method_36456(yaw);
        setPitch(pitch);
        method_20620(x, y, z);
    }

    /** Back at the spawn point with full health, as after the death screen. */
    public void respawn() {
        if (connected) {
            Host.print("chat", method_5477().getString() + " died");
        }
        method_6033(method_6063());
        class_3218 overworld = server.method_30002();
        class_2338 spawn = spawnPoint != null ? spawnPoint : overworld.method_43126();
        method_14251(overworld, spawn.method_10263() + 0.5, spawn.method_10264(), spawn.method_10260() + 0.5, method_36454(), method_36455());
    }
}
