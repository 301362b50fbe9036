/*
 * A hostile mob that targets players through its goal selectors. While its target is a server
 * player, the server tick advances two counters: one drives repeated close-range hits and the
 * other periodic teleports beside that player. Each hit clears two fields on the player before
 * dealing damage. A teleport picks a random point on a ring around the player, adjusts it
 * vertically to an open spot, and moves there facing the player, with particles at the departure
 * and arrival points. On death on the server, it drops an item stack, and if the credited entity
 * is a server player, it logs through ParanoiaManager and sends that player a chat line.
 */
package net.quaderia.theecho.entity;

import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.minecraft.class_1268;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class HerobrineEntity extends class_1588 {
    /**
     * Both counters keep their values across ticks and only change while the target is a server
     * player on the server.
     */
    private int teleportTicks = 0;
    private int punchTicks = 0;

    public HerobrineEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.field_6194 = 100;
    }

    public static class_5132.class_5133 createHerobrineAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 40.0)
                .method_26868(class_5134.field_23719, 0.35)
                .method_26868(class_5134.field_23721, 1.0)
                .method_26868(class_5134.field_23717, 40.0);
    }

    @Override
    protected void method_5959() {
        // The numbers are priorities within each selector; lower numbers take precedence.
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.2, false));
        this.field_6185.method_6277(1, new class_1400<>(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        class_1309 target = this.method_5968();
        if (target instanceof class_3222 player && !this.method_37908().method_8608()) {
            // dist is compared directly with the 12.0 limit below.
            double dist = this.method_5858(player);
            
            // Execute close range direct melee attacks when within contact reach
            if (dist <= 12.0) {
                punchTicks++;
                // Allows at most one hit per 8 in-range ticks. Leaving range does not reset
                // punchTicks, so partial progress carries over into the next approach.
                if (punchTicks >= 8) {
                    punchTicks = 0;
                    this.method_6104(class_1268.field_5808);
                    // Reset damage immunity so the punch always lands
                    player.field_6008 = 0;
                    player.field_6235 = 0;
                    // Deals 1.0 damage from a source built with this entity.
                    player.method_5643(this.method_48923().method_48812(this), 1.0F);
                    this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14625, class_3419.field_15251, 1.0f, 1.1f);
                }
            }

            // Teleport beside the player every 20 ticks
            teleportTicks++;
            // teleportTicks advances whatever the distance, so a teleport happens every 20 ticks
            // while a server player is targeted, even in the middle of the melee loop.
            if (teleportTicks >= 20) {
                teleportTicks = 0;
                teleportAroundPlayer(player);
            }
        }
    }

    private void teleportAroundPlayer(class_3222 player) {
        class_1937 world = this.method_37908();
        // Find random valid coordinate near player
        double angle = world.field_9229.method_43058() * 2.0 * Math.PI;
        double dist = 2.5 + world.field_9229.method_43058() * 1.5;
        double tx = player.method_23317() + Math.cos(angle) * dist;
        double tz = player.method_23321() + Math.sin(angle) * dist;
        
        // Floored, so negative coordinates pick the block they lie in: -3.7 becomes -4.
        class_2338 targetPos = new class_2338((int) Math.floor(tx), (int) Math.floor(player.method_23318()), (int) Math.floor(tz));
        // Moves up until the feet and head cells are empty, then down while method_22347 holds for
        // the block below, stopping at y 0.
        while (!world.method_22347(targetPos) || !world.method_22347(targetPos.method_10084())) {
            targetPos = targetPos.method_10084();
        }
        while (targetPos.method_10264() > 0 && world.method_22347(targetPos.method_10074())) {
            targetPos = targetPos.method_10074();
        }

        // These particles mark the departure point, because they are spawned before method_5808
        // moves the entity.
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_11214, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 10, 0.2, 0.5, 0.2, 0.05);
        }
        // Centres the entity on the chosen block with +0.5 on x and z, sets its yaw to the
        // player's yaw plus 180 degrees, and sets pitch to 0.
        this.method_5808(targetPos.method_10263() + 0.5, targetPos.method_10264(), targetPos.method_10260() + 0.5, player.method_36454() + 180.0F, 0.0F);
        this.method_5980(player);
        // The sound plays at the new position, because the coordinates are read after the move.
        world.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14879, class_3419.field_15251, 0.8f, 1.3f);
        
        if (world instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_11214, this.method_23317(), this.method_23318() + 1.0, this.method_23321(), 10, 0.2, 0.5, 0.2, 0.05);
        }
    }

    @Override
    public void method_6078(class_1282 damageSource) {
        // The superclass handling runs first; the drop and messages then happen only on the
        // server.
        super.method_6078(damageSource);
        if (!this.method_37908().method_8608()) {
            // Drop 10 diamonds
            this.method_5775(new class_1799(class_1802.field_8477, 10));
            
            // The instanceof check rejects both null and non-player attackers, so the log entry
            // and chat line go only to a server player.
            class_1309 attacker = this.method_6124();
            if (attacker instanceof class_3222 player) {
                ParanoiaManager.log(player, "Herobrine defeated! Dropped 10 diamonds.");
                player.method_7353(class_2561.method_43470("§c[SYSTEM]: Herobrine threat purged from simulation sector.§r"), false);
            }
        }
    }

    @Override
    protected class_3414 method_5994() {
        // The three sound overrides return fixed sounds; the hurt variant ignores its damage
        // source.
        return class_3417.field_14713;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_15115;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_15136;
    }
}
