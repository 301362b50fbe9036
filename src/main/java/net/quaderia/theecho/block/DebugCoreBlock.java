/*
 * Implements the debug core block and one static climax countdown built around it. When a server
 * player places the core on story day 14, ParanoiaManager's boss fight starts and the core is
 * swapped for another block. On any other day, placing it starts a 2400-tick stand-off and records
 * the core's position and world in static fields. TheEchoMod's server tick calls tickClimax for
 * each world, but only the recorded world advances the counter. Every 100 ticks it announces
 * progress and spawns one or two hunting stalkers. At zero it replaces the core, drops an
 * enchanted Stable Thread, ends the story for that world's players and clears the state.
 */
package net.quaderia.theecho.block;

import net.quaderia.theecho.entity.EchoStalkerEntity;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.quaderia.theecho.registry.ModEntities;
import net.minecraft.class_124;
import net.minecraft.class_1309;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

public class DebugCoreBlock extends class_2248 {
    /**
     * The climax state is static, so only one climax runs across the whole server. A second
     * placement overwrites the position, world and timer of the first.
     */
    private static boolean climaxActive = false;
    private static int climaxTicksRemaining = 0;
    private static class_2338 activeCorePos = null;
    /**
     * Compared by reference in tickClimax, so only this exact world instance advances the timer.
     */
    private static class_3218 activeCoreWorld = null;

    public DebugCoreBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
        super.method_9567(world, pos, state, placer, itemStack);

        // The event only happens when method_8608 reports false and the placer is a class_3222.
        // Any other placer, or a null one, places the core silently.
        if (!world.method_8608() && placer instanceof class_3222 player) {
            int storyDay = ParanoiaManager.getStoryDay(player);

            // On day 14 the boss fight replaces the climax: the core's position is overwritten and
            // the method returns before startClimax is reached.
            if (storyDay == 14) {
                ParanoiaManager.triggerBossFight(player);
                // The core is replaced once the boss fight starts
                world.method_8501(pos, class_2246.field_10327.method_9564());
                return;
            }

            startClimax(player, pos);
        }
    }

    /**
     * Starts the 2-minute stand-off climax event.
     */
    public static void startClimax(class_3222 player, class_2338 pos) {
        // Calling this while a climax is already running restarts the timer at 2400 and moves
        // tracking to the new position.
        climaxActive = true;
        climaxTicksRemaining = 20 * 120; // 2 minutes
        activeCorePos = pos;

        player.method_7353(class_2561.method_43470("\n[SYSTEM]: RECOMPILING SIMULATION THREAD...")
                .method_27695(class_124.field_1076, class_124.field_1067), false);
        player.method_7353(class_2561.method_43470("DEFEND THE DEBUG CORE FOR 2 MINUTES!")
                .method_27695(class_124.field_1061, class_124.field_1067), false);

        class_3218 world = player.method_51469();
        // The world is taken from the placing player's method_51469, not from the placement
        // callback's world.
        activeCoreWorld = world;
        world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), class_3417.field_15195, class_3419.field_15245, 2.0f, 0.5f);
    }

    @Override
    public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
        // Only the tracked core ends the climax when broken; any other debug core broken meanwhile
        // just goes to the superclass. Clearing only the flag is enough, because tickClimax's
        // guard checks it first.
        if (!world.method_8608() && climaxActive && pos.equals(activeCorePos)) {
            // Player failed the climax if they manage to destroy it
            climaxActive = false;
            player.method_7353(class_2561.method_43470("COMPILATION FAILED: Debug Core was destroyed!")
                    .method_27695(class_124.field_1079, class_124.field_1067), false);
            world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), class_3417.field_15136, class_3419.field_15245, 1.5f, 0.5f);
        }
        super.method_9576(world, pos, state, player);
    }

    public static void tickClimax(class_3218 world) {
        // Only the world holding the core advances the climax
        if (!climaxActive || activeCorePos == null || world != activeCoreWorld) return;

        // The counter is decremented before the checks, so the first wave comes at 2300, about
        // five seconds in. The pass that reaches 0 both runs a final wave and then succeeds.
        climaxTicksRemaining--;

        // Wave logic
        if (climaxTicksRemaining % 100 == 0) { // every 5 seconds
            // For example, at 1200 ticks left, secondsRemaining is 60 and progress is 100 -
            // 6000/120 = 50%. Integer division also truncates: at 115 s, 11500/120 gives 95, so
            // progress shows 5%.
            int secondsRemaining = climaxTicksRemaining / 20;
            // The sound is played inside the per-player loop, so with several players it is played
            // several times at the core's position.
            world.method_18456().forEach(player -> {
                player.method_7353(class_2561.method_43470("Stabilization progress: " + (100 - (secondsRemaining * 100 / 120)) + "% (" + secondsRemaining + "s remaining)")
                        .method_27692(class_124.field_1076), true);
                world.method_43128(null, activeCorePos.method_10263(), activeCorePos.method_10264(), activeCorePos.method_10260(), class_3417.field_14622.comp_349(), class_3419.field_15245, 1f, 1f);
            });

            // Spawn stalkers every 5 seconds during the climax
            spawnHordeStalker(world, activeCorePos);
        }

        // Success logic
        if (climaxTicksRemaining <= 0) {
            // The flag is cleared first, so later ticks stop at the guard even before the position
            // and world are reset at the end.
            climaxActive = false;
            world.method_8501(activeCorePos, class_2246.field_10034.method_9564());

            // Drop the Stable Thread with mythical stats
            class_1799 sword = new class_1799(class_7923.field_41178.method_10223(new class_2960("theecho", "stable_thread")));
            sword.method_7977(class_2561.method_43470("§d§lThe Thread Weaver"));
            sword.method_7978(class_1893.field_9118, 10);
            sword.method_7978(class_1893.field_9121, 3);
            sword.method_7978(class_1893.field_9124, 2);
            sword.method_7978(class_1893.field_9119, 5);
            
            // Add Shockwave lore
            class_2499 lore = new class_2499();
            lore.add(class_2519.method_23256(class_2561.class_2562.method_10867(class_2561.method_43470("§7The ultimate weapon of code stabilization."))));
            lore.add(class_2519.method_23256(class_2561.class_2562.method_10867(class_2561.method_43470("§bPassive: §fAttacks release a §cGlitch Shockwave§f."))));
            // The two lore lines are stored under the Lore key of the stack's display compound,
            // each as a string made from a text component.
            sword.method_7911("display").method_10566("Lore", lore);
            // This boolean tag marks the stack as the one carrying the passive described in the
            // lore.
            sword.method_7948().method_10556("IsThreadWeaverPassiveActive", true);

            // The offsets put the drop at the centre of the former core block, one block up.
            class_1542 itemEntity = new class_1542(world, activeCorePos.method_10263() + 0.5, activeCorePos.method_10264() + 1.0, activeCorePos.method_10260() + 0.5, sword);
            world.method_8649(itemEntity);

            world.method_18456().forEach(player -> {
                player.method_7353(class_2561.method_43470("\n[SYSTEM]: COMPILATION SUCCESSFUL. SIMULATION STABILIZED.")
                        .method_27695(class_124.field_1060, class_124.field_1067), false);
                player.method_7353(class_2561.method_43470("The Echo has been purged from this world.")
                        .method_27695(class_124.field_1054, class_124.field_1056), false);

                // Every player in the world, not only the one who placed the core, has their story
                // stage set to -1 and their paranoia set to 0.
                ParanoiaManager.setStoryStage(player, -1); // Finish story
                ParanoiaManager.setParanoia(player, 0f);

                world.method_43128(null, activeCorePos.method_10263(), activeCorePos.method_10264(), activeCorePos.method_10260(), class_3417.field_15195, class_3419.field_15245, 2.0f, 1.0f);
            });

            // The position and world are reset only after the player loop, because the sound call
            // in that loop still reads activeCorePos.
            activeCorePos = null;
            activeCoreWorld = null;
        }
    }

    private static void spawnHordeStalker(class_3218 world, class_2338 pos) {
        int count = 1 + world.field_9229.method_43048(2); // 1-2 stalkers
        for (int i = 0; i < count; i++) {
            // Each stalker lands on a circle around the core's centre. For example, with angle 0
            // and dist 14, sx is the core's x + 14.5 and sz its z + 0.5.
            double angle = world.field_9229.method_43058() * 2.0 * Math.PI;
            double dist = 14 + world.field_9229.method_43048(6); // Spawning further away: 14-19 blocks
            double sx = pos.method_10263() + 0.5 + Math.cos(angle) * dist;
            double sz = pos.method_10260() + 0.5 + Math.sin(angle) * dist;
            
            // The cast truncates toward zero, so a negative coordinate such as -3.2 becomes -3.
            // The search then starts three blocks above the core's height.
            class_2338 spawnPos = new class_2338((int)sx, pos.method_10264() + 3, (int)sz);
            // The position steps down while the block beneath it satisfies method_22347, stopping
            // no lower than y 0.
            while (spawnPos.method_10264() > 0 && world.method_22347(spawnPos.method_10074())) {
                spawnPos = spawnPos.method_10074();
            }
            
            EchoStalkerEntity stalker = 
                ModEntities.ECHO_STALKER.method_5883(world);
            // When method_5883 returns null, that stalker is skipped with no retry, so a wave can
            // come out smaller.
            if (stalker != null) {
                stalker.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, 0, 0);
                stalker.method_5943(world, world.method_8404(spawnPos), class_3730.field_16471, null, null);
                stalker.setStalkerState(EchoStalkerEntity.STATE_HUNTING);
                
                // The stalker targets the nearest player within 40 blocks of its spawn point. With
                // no such player it is added without a target.
                class_1657 nearest = world.method_18459(spawnPos.method_10263(), spawnPos.method_10264(), spawnPos.method_10260(), 40.0, false);
                if (nearest != null) {
                    stalker.method_5980(nearest);
                }
                
                world.method_8649(stalker);
                world.method_14199(class_2398.field_11214, spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 1.0, spawnPos.method_10260() + 0.5, 15, 0.2, 0.5, 0.2, 0.1);
            }
        }
    }

    /**
     * Reports only the flag. The break handler and the success path are the places that clear it.
     */
    public static boolean isClimaxActive() {
        return climaxActive;
    }
}
