/*
 * Sword item that, on each server inventory tick while held in either hand, removes every living
 * EchoStalkerEntity within 10 blocks of the holder. Before removing each one, it spawns particles
 * and plays a sound there. Nothing is stored, so the search repeats every tick.
 */
package net.quaderia.theecho.item;

import java.util.List;

import net.quaderia.theecho.entity.EchoStalkerEntity;
import net.quaderia.theecho.registry.ModEntities;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1834;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class StableThreadItem extends class_1829 {

    public StableThreadItem(class_1792.class_1793 settings) {
        // Base sword built from a fixed tool material, with 5 attack damage and -2.2 attack speed.
        super(class_1834.field_22033, 5, -2.2F, settings);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        // The super call keeps the sword's own inventory-tick behaviour before the stalker check.
        super.method_7888(stack, world, entity, slot, selected);
        
        if (!world.method_8608() && entity instanceof class_1657 player) {
            // This is a reference comparison: the stack must be the exact object in the main or
            // off hand, so a copy elsewhere in the inventory does nothing.
            if (player.method_6047() == stack || player.method_6079() == stack) {
                class_3218 serverWorld = (class_3218) world;
                // The 14-block box fully contains the 10-block sphere tested below, so no stalker
                // in range is missed.
                List<EchoStalkerEntity> stalkers = serverWorld.method_18023(
                    ModEntities.ECHO_STALKER,
                    player.method_5829().method_1014(14.0D),
                    e -> e.method_5805()
                );

                // Stalkers within 10 blocks of the held thread are dispelled
                for (EchoStalkerEntity stalker : stalkers) {
                    double dist = stalker.method_5858(player);
                    // The distance is squared, so 100 means 10 blocks and no square root is
                    // needed.
                    if (dist < 100.0D) {
                        serverWorld.method_14199(class_2398.field_17909, stalker.method_23317(), stalker.method_23318() + 1.0D, stalker.method_23321(), 5, 0.2D, 0.5D, 0.2D, 0.0D);
                        serverWorld.method_14199(class_2398.field_11237, stalker.method_23317(), stalker.method_23318() + 1.0D, stalker.method_23321(), 15, 0.2D, 0.5D, 0.2D, 0.02D);
                        serverWorld.method_43128(null, stalker.method_23317(), stalker.method_23318(), stalker.method_23321(), class_3417.field_14879, class_3419.field_15251, 1.0f, 1.5f);
                        stalker.method_31472();
                    }
                }
            }
        }
    }
}
