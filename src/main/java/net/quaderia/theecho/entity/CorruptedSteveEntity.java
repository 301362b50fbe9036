/*
 * Hostile humanoid mob with two modes selected by the mirrorScare flag. In mirror mode it takes no
 * damage, stays frozen and keeps turning toward the nearest player within 20 blocks. Otherwise,
 * every fifth server tick it checks whether a living server player within 15 blocks is looking
 * almost straight at its eyes. The first such player gets sounds, status effects, a type-11
 * jumpscare packet, a chat line and particles, and the entity then removes itself.
 */
package net.quaderia.theecho.entity;

import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1379;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class CorruptedSteveEntity extends class_1588 {
    public CorruptedSteveEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Overrides the base hostile set with 20 health, 0.28 speed, 4 attack damage and a 35-block
     * follow range.
     */
    public static class_5132.class_5133 createSteveAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 20.0D)
                .method_26868(class_5134.field_23719, 0.28D)
                .method_26868(class_5134.field_23721, 4.0D)
                .method_26868(class_5134.field_23717, 35.0D);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.1D, false));
        this.field_6201.method_6277(3, new class_1379(this, 0.8D));
        this.field_6185.method_6277(1, new class_1400(this, class_1657.class, true));
    }

    /**
     * The flag starts false, so a new entity runs the gaze check until setMirrorScare(true) is
     * called.
     */
    private boolean mirrorScare = false;

    public void setMirrorScare(boolean val) {
        this.mirrorScare = val;
    }

    public boolean isMirrorScare() {
        return mirrorScare;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Returning false before super means no damage is applied and none of the superclass's
        // hurt handling runs while mirror mode is on.
        if (this.mirrorScare)
            return false;
        return super.method_5643(source, amount);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Both modes run only on the server side of the world.
        if (!this.method_37908().method_8608()) {
            if (this.mirrorScare) {
                // Zeroing velocity and stopping navigation on every tick keeps the registered
                // goals from moving the entity, even though they still run.
                this.method_18799(class_243.field_1353); // Freeze completely
                this.method_5942().method_6340();

                class_1657 nearest = this.method_37908().method_18460(this, 20.0D);
                if (nearest != null) {
                    // Turn to face the nearest player
                    double dx = nearest.method_23317() - this.method_23317();
                    double dz = nearest.method_23321() - this.method_23321();
                    // atan2(dz, dx) is the angle from the +x axis, and subtracting 90 turns it
                    // into yaw where 0 faces +z. For a player straight along +z, dx is 0 and dz is
                    // 1, atan2 gives 90 and yaw is 0. For a player along +x, yaw is 0 - 90 = -90.
                    float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0f);
                    this.method_36456(yaw);
                    this.method_5847(yaw);
                    // Body yaw is set along with entity and head yaw, so the whole body turns to
                    // the player, not just the head.
                    this.field_6283 = yaw;
                }
            } else if (this.field_6012 % 5 == 0) {
                for (class_1657 player : this.method_37908().method_18456()) {
                    if (!(player instanceof class_3222 serverPlayer) || !player.method_5805())
                        continue;

                    class_243 lookVec = player.method_5828(1.0F).method_1029();
                    // Both ends are eye positions, so the test is whether the player aims at this
                    // entity's head rather than its feet.
                    class_243 playerToSteve = this.method_33571().method_1020(player.method_33571());
                    double dist = playerToSteve.method_1033();

                    if (dist <= 15.0) {
                        playerToSteve = playerToSteve.method_1029();
                        double dot = lookVec.method_1026(playerToSteve);
                        // The dot product of two unit vectors is the cosine of the angle between
                        // them. A threshold of 0.985 means an angle just under 10 degrees, so the
                        // player's view must point almost exactly at the eyes.
                        if (dot > 0.985) {
                            triggerSteveJumpscare(serverPlayer);
                            // The loop returns after the first match because the jumpscare removes
                            // this entity, so later players in the list are not checked.
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs at most once per entity, since it ends with removal. The three sounds are played at the
     * player's position at volume 10 with falling pitches 0.5, 0.4 and 0.3. Passing null as the
     * first argument sends them to nearby listeners, the target included.
     */
    private void triggerSteveJumpscare(class_3222 player) {
        // 1. Aggressive Scream
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15203, class_3419.field_15248, 10.0f, 0.5f);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_38075, class_3419.field_15248, 10.0f, 0.4f);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14671, class_3419.field_15248, 10.0f, 0.3f);

        // 2. Blindness and slowness
        player.method_6092(new class_1293(class_1294.field_5919, 60, 0, false, false)); // Blindness for 3 seconds
        // 40 ticks is two seconds at amplifier 255, shorter than the 60-tick effect above.
        player.method_6092(new class_1293(class_1294.field_5909, 40, 255, false, false));

        // 3. Tell the client to play jumpscare type 11
        class_2540 buf = PacketByteBufs.create();
        // The payload is a single int for whatever handles JUMPSCARE_SYNC_ID. The packet is sent
        // directly here, whereas CopycatEntity goes through ParanoiaManager.triggerJumpscareType.
        buf.writeInt(11);
        ServerPlayNetworking.send(player, ParanoiaManager.JUMPSCARE_SYNC_ID, buf);

        // 4. Glitched chat message
        player.method_7353(
                class_2561.method_43470("* E R R O R : net.quaderia.theecho.entity.steve.thread_fault *").method_27695(
                        class_124.field_1079, class_124.field_1056),
                false);

        // 5. Particle Explosion
        if (this.method_37908() instanceof class_3218 serverWorld) {
            // Two bursts one block above the entity's base: 25 particles with a narrow horizontal
            // spread, then 5 of another type with 0.5 spread on each axis and zero speed.
            serverWorld.method_14199(class_2398.field_11237, this.method_23317(), this.method_23318() + 1.0,
                    this.method_23321(), 25, 0.2, 0.5, 0.2, 0.05);
            serverWorld.method_14199(class_2398.field_17909, this.method_23317(), this.method_23318() + 1.0,
                    this.method_23321(), 5, 0.5, 0.5, 0.5, 0.0);
        }

        // 6. Log and Despawn
        ParanoiaManager.log(player, "Player looked at Corrupted Steve eyes - Steve Jumpscare triggered!");
        // Discarding here also ends the gaze loop, which returns immediately after this call.
        this.method_31472();
    }

    @Override
    protected class_3414 method_5994() {
        // The ambient sound differs from CopycatEntity; the hurt and death sounds use the same
        // fields.
        return class_3417.field_14726;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_15115;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14608;
    }
}
