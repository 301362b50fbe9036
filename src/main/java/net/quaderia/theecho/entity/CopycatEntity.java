/*
 * Hostile mob that targets players and sheds occasional client-side particles. On a successful hit
 * on a server player it sends a chat line, triggers a ParanoiaManager jumpscare, emits particles
 * and a sound, then removes itself in the same call. Because of that, each Copycat lands at most
 * one such hit.
 */
package net.quaderia.theecho.entity;

import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.minecraft.class_124;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class CopycatEntity extends class_1588 {
    public CopycatEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
    }

    /**
     * Starts from the base hostile attribute set and overrides four values: 20 health, 0.35 speed,
     * 2 attack damage and a 40-block follow range.
     */
    public static class_5132.class_5133 createCopycatAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 20.0D)
                .method_26868(class_5134.field_23719, 0.35D)
                .method_26868(class_5134.field_23721, 2.0D)
                .method_26868(class_5134.field_23717, 40.0D);
    }

    @Override
    protected void method_5959() {
        // Lower priority numbers are tried first. Two goals go to field_6201, and the single goal
        // aimed at class_1657 goes to field_6185.
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.2D, false));
        this.field_6185.method_6277(1, new class_1400(this, class_1657.class, true));
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // method_43057 gives a float in [0, 1), so about 15% of client ticks spawn one particle.
        // The x and z offsets fall in [-0.25, 0.25), and y falls in [0, 2) above the entity's base
        // position.
        if (this.method_37908().method_8608() && this.field_5974.method_43057() < 0.15f) {
            // Client-side ambient particles around the body
            this.method_37908().method_8406(
                    class_2398.field_23190,
                    this.method_23317() + (this.field_5974.method_43058() - 0.5) * 0.5,
                    this.method_23318() + this.field_5974.method_43058() * 2.0,
                    this.method_23321() + (this.field_5974.method_43058() - 0.5) * 0.5,
                    0, 0, 0);
        }
    }

    @Override
    public boolean method_6121(class_1297 target) {
        boolean success = super.method_6121(target);
        // Only server players trigger the effects. Hits on anything else just return the
        // superclass result and leave the Copycat alive.
        if (success && target instanceof class_3222 player) {
            player.method_7353(class_2561.method_43470("* COPYCAT: WE ARE ONE. *").method_27695(
                    class_124.field_1079, class_124.field_1056, class_124.field_1067), false);
            // A coin flip from method_43056 picks jumpscare type 3 or 7 with equal odds.
            ParanoiaManager.triggerJumpscareType(player, this.field_5974.method_43056() ? 3 : 7);

            // Particles and sound are sent only through a server world; on any other world this
            // block is skipped.
            if (this.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11237, this.method_23317(), this.method_23318() + 1.0,
                        this.method_23321(), 20, 0.2, 0.5, 0.2, 0.05);
                serverWorld.method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(),
                        class_3417.field_14879, class_3419.field_15251, 1.0f, 0.5f);
            }

            // Removal happens after the effects, and the method still returns true for the hit
            // that caused it.
            this.method_31472();
        }
        return success;
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_14713;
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
