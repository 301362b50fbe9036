/*
 * Registers gameplay hooks on Fabric event callbacks from the single static registerEvents; each
 * call registers every listener again. Most handlers act only on the server and for server
 * players. They read story progress from ParanoiaManager and hand effects back to it. Block
 * breaking, block use, sleeping, death, chat and attacks each feed their own branch. Work started
 * from block use or sleep start is queued on the server executor instead of running inside the
 * callback. The two private helpers classify a broken block's state as ore or stone.
 */
package net.quaderia.theecho.event;

import java.util.List;

import net.quaderia.theecho.entity.EchoBossEntity;
import net.quaderia.theecho.entity.HerobrineEntity;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class CreepyEventTriggers {
    public static void registerEvents() {
        // Buried Secrets / Jumpscare on ore mining at light level below 5
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, blockEntity) -> {
            if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
                // The event fires after the break, so state is the block as it was, while the
                // light is read at the now-changed position.
                int light = world.method_22339(pos);
                if (light < 5) {
                    // Check for lore backstory progression
                    if (isOre(state)) {
                        // Stage -1 means the story has not started: the first dark ore break sets
                        // it to 0 and plays the intro. Stages 0 and 1 do nothing here, and from
                        // stage 2 each such break has a 12% jumpscare chance.
                        int stage = ParanoiaManager.getStoryStage(serverPlayer);
                        if (stage == -1) {
                            ParanoiaManager.setStoryStage(serverPlayer, 0);
                            serverPlayer.method_7353(class_2561.method_43470("* You hear a distant whisper echo through the cold stone. The Echo is awake. *")
                                    .method_27695(class_124.field_1062, class_124.field_1056), false);
                            world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), class_3417.field_14671, class_3419.field_15256, 1f, 0.7f);
                        } else if (stage >= 2) {
                            if (world.field_9229.method_43057() < 0.12f) {
                                ParanoiaManager.triggerJumpscare(serverPlayer);
                            }
                        }
                    } else if (isStone(state)) {
                        // Bleeding Stone hallucination if breaking stone below light level 5 near depths
                        if (pos.method_10264() < 40 && world.field_9229.method_43057() < 0.02f) {
                            // Replace the stone to signify blood
                            world.method_8501(pos, class_2246.field_10091.method_9564());
                            world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), class_3417.field_15115, class_3419.field_15245, 1f, 0.5f);
                            serverPlayer.method_7353(class_2561.method_43470("* The stone is bleeding *")
                                    .method_27695(class_124.field_1079, class_124.field_1056), false);
                            if (world instanceof class_3218 serverWorld) {
                                serverWorld.method_14199(class_2398.field_22248, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 15, 0.2, 0.2, 0.2, 0.05);
                            }
                        }
                    }
                }
            }
        });

        // System Interrupt Interactions & Items
        UseBlockCallback.EVENT.register((player, world, hand, hitResult) -> {
            if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
                class_2338 pos = hitResult.method_17777();
                // Reads the clicked block itself, not the neighbouring position on the hit face.
                class_2680 state = world.method_8320(pos);

                // Herobrine Spawner Check
                if (state.method_27852(class_2246.field_10515) && player.method_5998(hand).method_31574(class_1802.field_8884) && hitResult.method_17780() == class_2350.field_11036) {
                    // Queued on the server executor with the position above the clicked block. The
                    // cast to class_3218 rests on the client-side guard above.
                    world.method_8503().execute(() -> ParanoiaManager.checkAndTriggerHerobrineSpawner((class_3218) world, pos.method_10084(), serverPlayer));
                }

                // Coal Portal Check
                if (state.method_27852(class_2246.field_10381) && player.method_5998(hand).method_31574(class_1802.field_8884) && hitResult.method_17780() == class_2350.field_11036) {
                    world.method_8503().execute(() -> ParanoiaManager.tryActivateCoalPortal((class_3218) world, pos.method_10084()));
                }

                // Golem Trap Check
                if (state.method_27852(class_2246.field_10034) || state.method_27852(class_2246.field_10380) || state.method_27852(class_2246.field_16328)) {
                    // The set is looked up with the exact clicked position, so only that position
                    // can fire a trap.
                    if (ParanoiaManager.ACTIVE_GOLEM_TRAPS.contains(pos)) {
                        world.method_8503().execute(() -> ParanoiaManager.triggerGolemTrap((class_3218) world, pos, serverPlayer));
                    }
                    
                    // Jumpscare when interacting in the dark
                    int light = world.method_22339(pos);
                    // Light below 5, stage 2 or higher, then a 15% roll. Unlike the break handler,
                    // this hook has no step for stage -1.
                    if (light < 5) {
                        int stage = ParanoiaManager.getStoryStage(serverPlayer);
                        if (stage >= 2) {
                            if (world.field_9229.method_43057() < 0.15f) {
                                ParanoiaManager.triggerJumpscare(serverPlayer);
                            }
                        }
                    }
                }
            }
            // Every path, client calls included, returns the same class_1269.field_5811 value, so
            // none of these checks alters the interaction result.
            return class_1269.field_5811;
        });

        // Jumpscare chance when waking up at night
        EntitySleepEvents.STOP_SLEEPING.register((entity, sleepingPos) -> {
            if (!entity.method_37908().method_8608() && entity instanceof class_3222 serverPlayer) {
                // Only when method_23886 holds for the player's world, and then only at stage 2 or
                // higher with a 20% roll on the player's own random source.
                if (serverPlayer.method_37908().method_23886()) {
                    int stage = ParanoiaManager.getStoryStage(serverPlayer);
                    if (stage >= 2 && serverPlayer.method_6051().method_43057() < 0.2f) {
                        ParanoiaManager.triggerJumpscare(serverPlayer);
                    }
                }
            }
        });

        // Crash screen on death
        ServerPlayerEvents.ALLOW_DEATH.register((player, damageSource, damageAmount) -> {
            // Dying inside the dream world escapes the dream instead
            if (player.method_37908().method_27983().method_29177().method_12832().equals("dream_world")) {
                ParanoiaManager.triggerDreamEscapeSequence(player, false);
                // Health is set to method_6063 before returning false, so the player keeps living
                // with that health instead of dying.
                player.method_6033(player.method_6063());
                return false;
            }

            // instanceof is false for a null attacker, so deaths without one skip straight to the
            // allowing return.
            class_1297 attacker = damageSource.method_5529();
            if (attacker instanceof HerobrineEntity || attacker instanceof EchoBossEntity) {
                // Trigger real crash screen challenge on first death if not triggered yet
                if (!player.method_5752().contains("theecho.experienced_crash")) {
                    player.method_5780("theecho.experienced_crash");
                    ParanoiaManager.writeCreepyCrashLog();
                    
                    ServerPlayNetworking.send(player, 
                            ParanoiaManager.CRASH_GAME_SYNC_ID, PacketByteBufs.create());
                } else {
                    ParanoiaManager.triggerJumpscareType(player, 11);
                }
            }
            // Deaths outside the dream world are always allowed here.
            return true;
        });

        // Sleep triggers
        EntitySleepEvents.ALLOW_SLEEPING.register((player, sleepingPos) -> {
            if (player.method_5752().contains("theecho.insomnia")) {
                player.method_7353(class_2561.method_43470("§cYou are too terrified to fall back asleep. Insomnia prevents sleep.§r"), true);
                // A non-null result refuses sleep; the message is sent with true as the second
                // argument.
                return class_1657.class_1658.field_7531;
            }
            return null; // Fallback to vanilla sleep evaluation
        });

        EntitySleepEvents.START_SLEEPING.register((entity, sleepingPos) -> {
            if (!entity.method_37908().method_8608() && entity instanceof class_3222 player) {
                // The tag limits the dream challenge to one start per player, on story day 3 or 4.
                int day = ParanoiaManager.getStoryDay(player);

                // Day 3 or Day 4 Sleep Trigger for Dream Challenge
                if ((day == 3 || day == 4) && !player.method_5752().contains("theecho.dream_scare_fired")) {
                    // The tag is added before the task is queued, so a second sleep start before
                    // the task runs cannot queue another challenge.
                    player.method_5780("theecho.dream_scare_fired");
                    // Runs on the server's execute queue, so the wake-up and the challenge start
                    // happen after the sleep-start event has finished.
                    player.method_5682().execute(() -> {
                        // Wake the player before starting the dream challenge
                        player.method_7358(false, true);
                        ParanoiaManager.startDreamChallenge(player);
                    });
                }
            }
        });

        // Sanity Corruption Chat AI
        ServerMessageEvents.CHAT_MESSAGE.register((message, sender, params) -> {
            // Every chat message is passed to handleAiChat as a plain string, with its sender.
            String text = message.method_46291().getString();
            ParanoiaManager.handleAiChat(sender, text);
        });

        // Thread Weaver passive on attack
        AttackEntityCallback.EVENT.register((player, world, hand, entity, hitResult) -> {
            if (!world.method_8608() && player instanceof class_3222 serverPlayer) {
                class_1799 stack = player.method_5998(hand);
                // method_7985 is checked before method_7969 is read, and the
                // IsThreadWeaverPassiveActive flag must then read true.
                if (stack.method_7985() && stack.method_7969().method_10577("IsThreadWeaverPassiveActive")) {
                    // 30% chance to trigger the passive
                    if (world.field_9229.method_43057() < 0.30f) {
                        world.method_43128(null, entity.method_23317(), entity.method_23318(), entity.method_23321(),
                                class_3417.field_15152, class_3419.field_15248, 1f, 1.6f);
                        if (world instanceof class_3218 serverWorld) {
                            serverWorld.method_14199(class_2398.field_23190, entity.method_23317(), entity.method_23318() + 1.0, entity.method_23321(), 20, 0.4, 0.4, 0.4, 0.15);
                            
                            // Damage hostile mobs around the struck entity
                            double radius = 4.5;
                            // The search box is the struck entity's box grown by 4.5 on every
                            // side. The filter drops the attacker, the struck entity and anything
                            // that is not a class_1588, so each remaining hostile takes 6.0 damage
                            // and 0.4 added upward velocity.
                            List<class_1309> nearby = world.method_8390(class_1309.class,
                                    entity.method_5829().method_1014(radius),
                                    e -> e != player && e != entity && e instanceof class_1588);
                            for (class_1309 target : nearby) {
                                target.method_5643(world.method_48963().method_48802(serverPlayer), 6.0F);
                                target.method_18799(target.method_18798().method_1031(0.0, 0.4, 0.0)); // Launch upwards
                            }
                        }
                    }
                }
            }
            // As in the block-use hook, this returns class_1269.field_5811 on every path, so the
            // attack itself is not cancelled.
            return class_1269.field_5811;
        });
    }

    private static boolean isOre(class_2680 state) {
        // Any match among sixteen fixed block entries counts as ore.
        return state.method_27852(class_2246.field_10418) || state.method_27852(class_2246.field_29219) ||
               state.method_27852(class_2246.field_10212) || state.method_27852(class_2246.field_29027) ||
               state.method_27852(class_2246.field_27120) || state.method_27852(class_2246.field_29221) ||
               state.method_27852(class_2246.field_10571) || state.method_27852(class_2246.field_29026) ||
               state.method_27852(class_2246.field_10080) || state.method_27852(class_2246.field_29030) ||
               state.method_27852(class_2246.field_10090) || state.method_27852(class_2246.field_29028) ||
               state.method_27852(class_2246.field_10442) || state.method_27852(class_2246.field_29029) ||
               state.method_27852(class_2246.field_10013) || state.method_27852(class_2246.field_29220);
    }

    private static boolean isStone(class_2680 state) {
        // Eight fixed entries. The break handler tests isOre first, so a state in both lists would
        // take the ore branch.
        return state.method_27852(class_2246.field_10340) || state.method_27852(class_2246.field_28888) ||
               state.method_27852(class_2246.field_27165) || state.method_27852(class_2246.field_10115) ||
               state.method_27852(class_2246.field_10508) || state.method_27852(class_2246.field_10474) ||
               state.method_27852(class_2246.field_10445) || state.method_27852(class_2246.field_29031);
    }
}
