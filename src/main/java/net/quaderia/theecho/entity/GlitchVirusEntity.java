/*
 * A hostile entity that, on the server only, counts its own ticks and runs a corruption pulse on
 * every thirtieth tick. In each pulse, corruptNearbyBlocks walks a box around the entity. It skips
 * air and a fixed set of blocks, gives every other position a random chance to change, and asks
 * getCorruptedState for the replacement. Particles and a sound play only when at least one block
 * was actually written. createVirusAttributes supplies the base attribute values, and method_24921
 * forwards to the superclass's method_7182.
 */
package net.quaderia.theecho.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1634;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class GlitchVirusEntity extends class_1634 {
    private int tickCounter = 0;

    public GlitchVirusEntity(class_1299<? extends class_1634> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createVirusAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.28)
                .method_26868(class_5134.field_23721, 3.0);
    }

    @Override
    public void method_5773() {
        super.method_5773();

        if (!this.method_37908().method_8608()) {
            // Counted only on the server branch, so client-side copies never reach the corruption
            // step.
            tickCounter++;
            // Every 30 ticks, corrupt blocks directly around it
            if (tickCounter % 30 == 0) {
                corruptNearbyBlocks();
            }
        }
    }

    private void corruptNearbyBlocks() {
        class_1937 world = this.method_37908();
        class_2338 pos = this.method_24515();
        // With the fixed vertical offsets of -2 and +2, the scanned box is 9 x 5 x 9 = 405
        // positions, including the entity's own block.
        int radius = 4;

        // Set only when a replacement is written, so a pulse where every roll fails or every match
        // is null stays silent.
        boolean worldModified = false;

        // Both corners are offsets from the entity's current block position, so the box moves with
        // the entity from pulse to pulse.
        for (class_2338 targetPos : class_2338.method_10097(pos.method_10069(-radius, -2, -radius), pos.method_10069(radius, 2, radius))) {
            class_2680 state = world.method_8320(targetPos);

            // Skip air and blocks that must stay intact
            if (state.method_26215() || 
                state.method_27852(class_2246.field_9987) || 
                state.method_27852(class_2246.field_10034) || 
                state.method_27852(class_2246.field_10380) || 
                state.method_27852(class_2246.field_10260) || 
                state.method_27852(class_2246.field_10540) || 
                state.method_27852(class_2246.field_22423)) {
                continue;
            }

            // Each eligible position gets an independent 12% roll. If all 405 positions were
            // eligible, that is about 48.6 expected attempts per pulse, and getCorruptedState can
            // still return null for any of them.
            if (this.field_5974.method_43057() < 0.12F) {
                // Transform base blocks to digital/chaos counterparts
                class_2680 corruptedState = getCorruptedState(state);
                // Null means no mapping exists for that state, and the block is left as it was.
                if (corruptedState != null) {
                    world.method_8501(targetPos, corruptedState);
                    worldModified = true;
                }
            }
        }

        // The pattern match both checks the world type and binds serverWorld, which the particle
        // call needs.
        if (worldModified && world instanceof class_3218 serverWorld) {
            serverWorld.method_14199(class_2398.field_23190,
                    pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                    10, 0.5, 0.5, 0.5, 0.05);
            serverWorld.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), 
                    class_3417.field_19199, class_3419.field_15251, 0.8f, 0.7f);
        }
    }

    /**
     * Maps a state to its replacement by running three method_26164 tests first and then explicit
     * method_27852 comparisons. The first match wins, so a state passing an earlier test never
     * reaches a later one. Null means no replacement.
     */
    private class_2680 getCorruptedState(class_2680 original) {
        if (original.method_26164(class_3481.field_15471)) return class_2246.field_10458.method_9564();
        if (original.method_26164(class_3481.field_15475)) return class_2246.field_10541.method_9564();
        if (original.method_26164(class_3481.field_15503)) return class_2246.field_10124.method_9564();

        if (original.method_27852(class_2246.field_10219) || original.method_27852(class_2246.field_10566) || original.method_27852(class_2246.field_10253)) {
            return class_2246.field_10402.method_9564();
        }
        if (original.method_27852(class_2246.field_10340) || original.method_27852(class_2246.field_28888) || original.method_27852(class_2246.field_27165)) {
            // A single roll split into three bands: below 0.35 (35%), from 0.35 up to 0.60 (25%),
            // and the remaining 40% falls through to the last return.
            float r = this.field_5974.method_43057();
            if (r < 0.35f) return class_2246.field_22423.method_9564();
            if (r < 0.60f) return class_2246.field_10540.method_9564();
            return class_2246.field_10091.method_9564();
        }
        if (original.method_27852(class_2246.field_10336) || original.method_27852(class_2246.field_10099)) {
            return class_2246.field_10124.method_9564();
        }
        return null;
    }

    @Nullable
    public class_1297 method_24921() {
        // Returns whatever the superclass method_7182 gives, which the annotation marks as
        // possibly null.
        return super.method_7182();
    }
}
