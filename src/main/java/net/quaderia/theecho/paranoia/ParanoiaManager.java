/*
 * Runs a per-player horror progression on the server. tickPlayer counts its own calls for each
 * player and does its main work on every 20th call: it recomputes a 0-1 paranoia value from light,
 * depth, company and story day, syncs it to the client, moves the story day forward from world
 * time, and rolls chance-based scares whose kinds and odds grow with that day. The story day is
 * kept in player tags "theecho.day.N", while paranoia, cooldowns, fired one-shot markers, torch
 * restores and dream timers sit in static UUID-keyed maps. The fake administrator state and the
 * glitch-sound countdown are static and shared by all players. Delayed steps run on short-lived
 * threads that sleep and then queue their world changes back onto the server with execute.
 */
package net.quaderia.theecho.paranoia;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.quaderia.theecho.TheEchoMod;
import net.quaderia.theecho.entity.CopycatEntity;
import net.quaderia.theecho.entity.CorruptedGolemEntity;
import net.quaderia.theecho.entity.CorruptedSteveEntity;
import net.quaderia.theecho.entity.DreamStalkerEntity;
import net.quaderia.theecho.entity.EchoBossEntity;
import net.quaderia.theecho.entity.EchoStalkerEntity;
import net.quaderia.theecho.entity.GlitchBugEntity;
import net.quaderia.theecho.entity.GlitchVirusEntity;
import net.quaderia.theecho.entity.HerobrineEntity;
import net.quaderia.theecho.registry.ModBlocks;
import net.quaderia.theecho.registry.ModEntities;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_124;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1538;
import net.minecraft.class_1542;
import net.minecraft.class_1593;
import net.minecraft.class_1661;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2703;
import net.minecraft.class_2741;
import net.minecraft.class_2767;
import net.minecraft.class_2902;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7828;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.class_8242;
import net.minecraft.server.MinecraftServer;

public class ParanoiaManager {

    /**
     * Channel ids for the custom packets sent to a client, all in the "theecho" namespace.
     * PARANOIA_SYNC_ID carries one float from syncParanoiaToClient, JUMPSCARE_SYNC_ID carries one
     * int jumpscare type, FAKE_CRASH_SYNC_ID carries an empty buffer, and REDIRECT_SYNC_ID carries
     * the single string written by redirectPlayer. A client-side receiver has to use the same
     * namespace and path for each id.
     */
    public static final class_2960 PARANOIA_SYNC_ID = new class_2960("theecho", "paranoia_sync");
    public static final class_2960 JUMPSCARE_SYNC_ID = new class_2960("theecho", "jumpscare_sync");
    public static final class_2960 FAKE_CRASH_SYNC_ID = new class_2960("theecho", "fake_crash_sync");
    public static final class_2960 REDIRECT_SYNC_ID = new class_2960("theecho", "redirect_sync");
    public static final class_2960 CRASH_GAME_SYNC_ID = new class_2960("theecho", "crash_game_sync");
    /**
     * Paranoia per player. calculateParanoia keeps it between the day's floor and 1, and a missing
     * entry reads as 0. setParanoia stores its value as given, so an out-of-range value lasts only
     * until the next once-a-second pass clamps it.
     */
    private static final Map<UUID, Float> PLAYER_PARANOIA = new HashMap<>();
    /**
     * Counts tickPlayer calls per player. Its remainders by 20 and by 40 schedule the
     * once-a-second block and the torch flicker. The first call stores 1, so the first 20-tick
     * pass runs on the 20th call.
     */
    private static final Map<UUID, Integer> TICK_COUNTERS = new HashMap<>();
    /**
     * Wall-clock milliseconds of each player's last triggerJumpscare. A missing entry reads as 0,
     * which is far enough in the past that the first call passes the 45-second gate.
     */
    private static final Map<UUID, Long> JUMPSCARE_COOLDOWNS = new HashMap<>();
    /**
     * The world-day index (time / 24000) on which this player's nightly scare last fired. An
     * absent entry reads as -1, which never equals a day index for non-negative time, so the first
     * night can fire.
     */
    private static final Map<UUID, Long> LAST_NIGHT_TRIGGER = new HashMap<>();
    /**
     * Seconds left in each player's dream arena challenge. startDreamChallenge seeds 120,
     * tickPlayer subtracts one per pass while the player is in a dimension whose path is
     * dream_world, and triggerDreamEscapeSequence removes the entry.
     */
    public static final Map<UUID, Integer> DREAM_TIMERS = new HashMap<>();
    /**
     * For each player, the positions changed by the last flicker pass, mapped to the block state
     * each held before. flickerNearbyTorches puts them back and clears the map at the start of its
     * next run, 40 ticks later.
     */
    private static final Map<UUID, Map<class_2338, class_2680>> FLICKERING_TORCHES = new HashMap<>();
    /**
     * Keys of the one-shot story events already run for each player, such as "day1_house".
     * setStoryDay drops the player's whole set, so any event guarded only by its key runs again
     * after each day change.
     */
    private static final Map<UUID, Set<String>> DAY_EVENTS_FIRED = new HashMap<>();

    /**
     * Wall-clock milliseconds of the last unprompted administrator line sent to each player.
     * tickUnpromptedAdmin compares it with a 90, 180 or 300 second interval depending on the day.
     */
    private static final Map<UUID, Long> LAST_ADMIN_MSG = new HashMap<>();
    /**
     * Ticks left until each player's next passive Corrupted Steve spawn. It starts at 6000 when
     * absent and drops by 20 on each once-a-second pass.
     */
    private static final Map<UUID, Integer> STEVE_SPAWN_COOLDOWN = new HashMap<>();
    /**
     * Chest positions built by spawnCreepyHallway that have not yet been sprung; triggerGolemTrap
     * removes its chest first. A position carries no dimension, so one set serves all worlds and
     * all players.
     */
    public static final Set<class_2338> ACTIVE_GOLEM_TRAPS = new HashSet<>();
    /**
     * Where each player's boss arena was built, so its walls are cleared there once the boss dies.
     */
    private static final Map<UUID, class_2338> BOSS_ARENA_CENTERS = new HashMap<>();

    // Global Timer
    private static int globalSoundTimer = 14400; // 12 minutes base

    // AI System Administrator Sim
    private static boolean adminConnected = false;
    /**
     * The fake player object sent in the tab-list packets for System_Administrator. It is built
     * from the current player's server and world but is not spawned into the world. The ping
     * updates in tickPlayer change its field_13967 and send it again. Like adminConnected it is
     * static, so every player shares one instance, and each later hijack or restore replaces it.
     */
    private static class_3222 fakeAdminPlayer = null;
    /**
     * Server-wide switch read by log(). While it is false, no debug line reaches any player.
     */
    private static boolean debugLogsEnabled = false;

    /**
     * Sends the debug text only to the player passed in. Callers pass the player the event
     * concerns, so with several players online each one sees only their own traces.
     */
    public static void log(class_3222 player, String message) {
        if (debugLogsEnabled) {
            player.method_7353(class_2561.method_43470("§d[TheEcho Debug]: §e" + message), false);
        }
    }

    public static boolean isDebugLogsEnabled() {
        return debugLogsEnabled;
    }

    /**
     * The flag is static, so turning it on or off takes effect for every player at once.
     */
    public static void setDebugLogsEnabled(boolean enabled) {
        debugLogsEnabled = enabled;
    }

    /**
     * Pool for sendCreepyMessage, which picks one entry uniformly with the player's random source
     * and wraps it in asterisks. The pick uses the array length, so lines can be added or removed
     * without any other change.
     */
    private static final String[] MONOLOGUE_WHISPERS = {
            "Did you hear that?",
            "It's dark down here...",
            "I feel like someone is watching me.",
            "Was that a shadow?",
            "Don't look back.",
            "Get out of the caves.",
            "Thread execution overrun: net.quaderia.theecho.stalker",
            "java.lang.NullPointerException: simulation corrupted"
    };

    /**
     * The per-player driver. Each call bumps the tick counter and checks the two play-time
     * welcomes. Every 20th call runs the paranoia, story, spawn and scare checks in a fixed order,
     * and every 40th call also flickers torches. Order matters inside the 20-tick block: paranoia
     * is computed with the day as it stood before tickDayProgression, while the day read
     * afterwards drives the scares, so a day rollover takes effect in the same pass.
     */
    public static void tickPlayer(class_3222 player) {
        UUID uuid = player.method_5667();

        // A missing entry reads as 0, so a new player starts calm and the first pass can only
        // raise the value or hold it at the floor.
        float paranoia = PLAYER_PARANOIA.getOrDefault(uuid, 0.0f);
        int ticks = TICK_COUNTERS.getOrDefault(uuid, 0) + 1;
        TICK_COUNTERS.put(uuid, ticks);

        // Trigger creepy welcome
        int playTimeTicks = player.method_14248().method_15025(class_3468.field_15419.method_14956(class_3468.field_15417));
        // The value from the custom statistic lookup above is compared with 100 here and 3600
        // below. The tag is added before the welcome runs, so each welcome happens once per
        // player, even though the threshold stays true on every later call.
        if (playTimeTicks >= 100 && !player.method_5752().contains("theecho.welcome_received")) {
            player.method_5780("theecho.welcome_received");
            triggerCreepyWelcome(player);
        }

        // The same tag-before-action pattern as the first welcome. A player who already has more
        // than 3600 when this code first runs gets both welcomes on the same call.
        if (playTimeTicks >= 3600 && !player.method_5752().contains("theecho.welcome_scare_fired")) {
            player.method_5780("theecho.welcome_scare_fired");
            triggerLoudWelcomeJumpscare(player);
        }

        // Everything in this block runs once per 20 calls, and each probability below is per pass.
        // So 0.001 means about one hit per thousand passes, or roughly once every 17 minutes at 20
        // ticks per second.
        if (ticks % 20 == 0) {
            paranoia = calculateParanoia(player, paranoia);
            PLAYER_PARANOIA.put(uuid, paranoia);

            // Corrupted Steve passive spawner
            int steveCooldown = STEVE_SPAWN_COOLDOWN.getOrDefault(uuid, 6000);
            // The counter starts at the default of 6000, so the first spawn happens on the 300th
            // pass. After a spawn the next wait is 6000 + nextInt(6001), which lies between 6000
            // and 12000 ticks. The counter is written back whether or not a spawn happened.
            steveCooldown -= 20;
            if (steveCooldown <= 0) {
                spawnCorruptedSteveNearPlayer(player);
                steveCooldown = 6000 + player.method_6051().method_43048(6001); // 5-10 mins
            }
            STEVE_SPAWN_COOLDOWN.put(uuid, steveCooldown);

            // Randomly spawn useless structures (passive world scares)
            if (player.method_6051().method_43057() < 0.002f) {
                // A 0.2% roll per pass, separate from the story day, so it also runs for players
                // whose story has not started. The structure lands 12 to 26 blocks out on each
                // axis.
                spawnRandomUselessStructure(player);
            }

            // Sent on every pass, changed or not, so the client receives a fresh value once a
            // second.
            syncParanoiaToClient(player, paranoia);

            // Advance story days based on Minecraft world days
            tickDayProgression(player);

            // Read after tickDayProgression, so the scare checks below already see a day that
            // advanced on this pass.
            int day = getStoryDay(player);

            // Silently restore admin in player list on Day 7 or higher
            if (day >= 7 && !adminConnected) {
                // adminConnected is shared, so once any player's pass has set it, other players at
                // day 7 or later no longer get this silent restore. On the pass where a player
                // first reaches day 7, this runs first, and then handleDayEvents runs
                // hijackSession for the unfired day7_hijack key. That sends the list packet twice
                // and replaces the fake player object.
                restoreAdminConnectionSilently(player);
            }

            // Receives the paranoia value just computed and stored, and the day read after
            // progression.
            handleDayEvents(player, paranoia, day);

            // ── Herobrine & Folklore Scares (Days 1-3) ──
            if (day >= 1 && day <= 3) {
                // Days 1 to 3 only. A fake Herobrine join and leave at 0.1% per pass, and a
                // poltergeist chest or door at 0.3%. Both checks can hit on the same pass.
                if (player.method_6051().method_43057() < 0.001f) {
                    triggerHerobrineFakeJoinLeave(player);
                }
                if (player.method_6051().method_43057() < 0.003f) {
                    triggerPoltergeistChests(player);
                }
            }

            // ── Minecraft System Breakers (Days 5-7) ──
            if (day >= 5 && day <= 7) {
                // Days 5 to 7 only. The static sound scare at 0.1% and the three-second hotbar
                // swap at 0.08% per pass.
                if (player.method_6051().method_43057() < 0.001f) {
                    triggerDiscordStaticScare(player);
                }
                if (player.method_6051().method_43057() < 0.0008f) {
                    triggerGhostInventoryDeletion(player);
                }
            }

            // ── The Simulation Breaks (Days 9-12) ──
            if (day >= 9 && day <= 12) {
                // Days 9 to 12 only. The two-effect gravity scare at 0.08% and the protocol
                // message with jumpscare at 0.1% per pass.
                if (player.method_6051().method_43057() < 0.0008f) {
                    triggerReverseGravity(player);
                }
                if (player.method_6051().method_43057() < 0.001f) {
                    triggerBetaProtocolRollback(player);
                }
            }

            // ── Steve Mirror Circle ──
            if (player.method_6051().method_43057() < 0.0005f) {
                // Rolled on every pass whatever the day. triggerSteveCircleScare adds a tag the
                // first time it runs, so the circle happens at most once per player and later hits
                // return at once.
                triggerSteveCircleScare(player);
            }

            // ── Void Escape Check ──
            if (player.method_37908().method_27983().method_29177().method_12832().equals("black_void")) {
                // Only the path of the dimension id is compared, so a dimension called black_void
                // in any namespace counts. The loop takes the first stack in inventory list
                // field_7547 whose tag data returns true for method_10577("TheEchoEscapeFile"). It
                // removes that one stack and stops, so one item pays for one escape. With no such
                // item the player stays.
                boolean hasFile = false;
                for (class_1799 stack : player.method_31548().field_7547) {
                    if (stack.method_7985() && stack.method_7969().method_10577("TheEchoEscapeFile")) {
                        hasFile = true;
                        player.method_31548().method_7378(stack);
                        break;
                    }
                }
                if (hasFile) {
                    triggerVoidEscapeSequence(player);
                }
            }

            // ── Dream Survival Challenge ──
            if (player.method_37908().method_27983().method_29177().method_12832().equals("dream_world")) {
                // The timer goes down by one per pass, so the seeded 120 reaches 0 after 120
                // passes. If a player enters dream_world without startDreamChallenge, the missing
                // entry also starts from 120.
                int timer = DREAM_TIMERS.getOrDefault(uuid, 120);
                timer--;
                DREAM_TIMERS.put(uuid, timer);
                
                player.method_7353(class_2561.method_43470(String.format("§d§lNightmare Survival: %ds remaining§r", timer)), true);

                // Waves spawn while the remaining count is a positive multiple of 10: 110, 100,
                // down to 10. That gives 11 waves of two Dream Stalkers, 22 in all, before the
                // count reaches 0. Zero is excluded, so the success escape is not mixed with a
                // final wave.
                if (timer > 0 && timer % 10 == 0) {
                    class_3218 dreamWorld = player.method_51469();
                    for (int i = 0; i < 2; i++) {
                        // Positions lie on a radius-15 circle around the arena origin, not around
                        // the player, because startDreamChallenge centres the arena on 0, 0. The
                        // (int) cast truncates toward zero, so -7.8 becomes -7. The stalker is
                        // placed at the unrounded coordinate plus 0.5, and pos is used only for
                        // the difficulty lookup in method_8404.
                        double angle = player.method_6051().method_43058() * 2 * Math.PI;
                        double spawnX = Math.cos(angle) * 15.0;
                        double spawnZ = Math.sin(angle) * 15.0;
                        // Y 70 is the first layer above the arena floor that startDreamChallenge
                        // lays at y 69.
                        class_2338 pos = new class_2338((int)spawnX, 70, (int)spawnZ);
                        
                        DreamStalkerEntity stalker = ModEntities.DREAM_STALKER.method_5883(dreamWorld);
                        if (stalker != null) {
                            stalker.method_5808(spawnX + 0.5, 70.0, spawnZ + 0.5, dreamWorld.field_9229.method_43057() * 360.0f, 0.0f);
                            stalker.method_5943(dreamWorld, dreamWorld.method_8404(pos), class_3730.field_16461, null, null);
                            dreamWorld.method_8649(stalker);
                        }
                    }
                    dreamWorld.method_43128(null, 0.5, 70.0, 0.5, class_3417.field_38068, class_3419.field_15256, 2.0f, 0.5f);
                }

                // This is the only shown call that passes success true. The escape removes the
                // DREAM_TIMERS entry and sends the player to the overworld, so later passes no
                // longer enter this block.
                if (timer <= 0) {
                    triggerDreamEscapeSequence(player, true);
                }
            }

            // ── Corrupted Music Disc Glitch ──
            if (day >= 12 && day <= 14) {
                // Days 12 to 14 only. The sound goes out as a packet on this player's own
                // connection, so no other player hears it. A coin flip picks one of two sounds,
                // played at pitch 0.45 with a seed from the player's random source, and a chat
                // line follows.
                if (player.method_6051().method_43057() < 0.0006f) {
                    class_6880.class_6883<class_3414> badSound = player.method_6051().method_43056() ? class_3417.field_14681 : class_3417.field_14995;
                    player.field_13987.method_14364(new class_2767(
                            badSound, class_3419.field_15253, 
                            player.method_23317(), player.method_23318(), player.method_23321(), 0.6f, 0.45f, player.method_6051().method_43055()
                    ));
                    player.method_7353(class_2561.method_43470("§d[SYSTEM]: Audio buffer underrun in music stream. Pitch adjusted.§r"), false);
                }
            }

            // Night scares
            tickNightScares(player);

            // Cave Ambiance
            if (day >= 2) {
                // From day 2 the cave sound check runs on every pass. Its own darkness and depth
                // tests decide whether anything plays.
                tickCaveAmbientSounds(player);
            }

            // Unprompted Admin Corruption Messages
            if (day >= 7) {
                // From day 7. The method returns at once while adminConnected is false, and
                // otherwise throttles itself by wall-clock time.
                tickUnpromptedAdmin(player, day);
            }

            // Admin ping fluctuations
            if (adminConnected && fakeAdminPlayer != null && ticks % 40 == 0) {
                int newPing = 25 + player.method_6051().method_43048(75);
                fakeAdminPlayer.field_13967 = newPing;
                class_2703 pingPacket = new class_2703(class_2703.class_5893.field_29138, fakeAdminPlayer);
                player.field_13987.method_14364(pingPacket);
            }
        }

        // Outside the 20-tick block, but because 40 is a multiple of 20, it always runs on the
        // same call as every second pass, after the scares.
        if (ticks % 40 == 0) {
            flickerNearbyTorches(player);
        }
    }

    /**
     * A single server-wide countdown, reduced by one per call. When it reaches 0 every listed
     * player gets one glitch sound, each picking its own variant. The countdown then restarts at
     * 9600 + nextInt(12000), between 9600 and 21599. The first sound comes after the starting
     * value of 14400. The logged minutes use integer division: 15000 / 20 / 60 shows 12.
     */
    public static void tickGlobalTimer(MinecraftServer server) {
        globalSoundTimer--;

        if (globalSoundTimer <= 0) {
            for (class_3222 player : server.method_3760().method_14571()) {
                playGlobalGlitchSound(player);
            }

            int min = 9600; // 8 minutes
            int max = 21600; // 18 minutes
            globalSoundTimer = min + server.method_30002().method_8409().method_43048(max - min);
            TheEchoMod.LOGGER.info("Triggered global glitch sound. Next in: " + (globalSoundTimer / 20 / 60) + " minutes.");
        }
    }

    /**
     * Plays one glitch sound for this player without reading or resetting the shared countdown.
     */
    public static void forceGlobalSound(class_3222 player) {
        playGlobalGlitchSound(player);
    }

    /**
     * Sends one mock server message with no chance roll and no cooldown.
     */
    public static void forceMockMessage(class_3222 player) {
        sendMockServerMessage(player);
    }

    /**
     * Writes the string as given into a fresh buffer and sends it to this one player on
     * REDIRECT_SYNC_ID. Nothing here checks the string's format.
     */
    public static void redirectPlayer(class_3222 player, String ip) {
        class_2540 buf = PacketByteBufs.create();
        buf.method_10814(ip);
        ServerPlayNetworking.send(player, REDIRECT_SYNC_ID, buf);
    }

    /**
     * Sets the server-wide adminConnected flag and builds a fake player named System_Administrator
     * with ping 45. A list packet with three actions puts it into this player's tab list. A sound
     * and a hijack line follow at once, and a join line with a second sound comes 1.5 seconds
     * later.
     */
    public static void hijackSession(class_3222 player) {
        adminConnected = true;
        // restoreAdminConnectionSilently uses the same fixed UUID and name, so both paths describe
        // one identity.
        UUID adminUuid = UUID.fromString("00000000-0000-0000-0000-000000000000");
        GameProfile profile = new GameProfile(adminUuid, "System_Administrator");
        fakeAdminPlayer = new class_3222(player.method_5682(), player.method_51469(), profile);
        fakeAdminPlayer.field_13967 = 45;

        // The packet goes only to this player's connection. Other players on the server do not
        // receive the fake entry from this call.
        class_2703 addPacket = new class_2703(
                EnumSet.of(
                        class_2703.class_5893.field_29136,
                        class_2703.class_5893.field_40700,
                        class_2703.class_5893.field_29138
                ),
                List.of(fakeAdminPlayer)
        );
        player.field_13987.method_14364(addPacket);

        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14793.comp_349(), class_3419.field_15256, 2.0f, 0.5f);

        player.method_7353(class_2561.method_43470("§c[System]: Session connection hijacked. Rerouting session loop to net.theecho.server...§r"), false);

        // The sleep happens on its own thread, so the server keeps ticking. The chat and sound are
        // queued back through execute.
        new Thread(() -> {
            try {
                Thread.sleep(1500);
                player.method_5682().execute(() -> {
                    player.method_7353(class_2561.method_43470("§eSystem_Administrator joined the game§r"), false);
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14627, class_3419.field_15256, 1.0f, 0.5f);
                });
            } catch (InterruptedException ignored) {}
        }).start();
    }

    /**
     * Does what hijackSession does to the flag and the fake player, but sends no sound or chat,
     * only the list packet and a server log line. tickPlayer calls it on passes where the day is 7
     * or higher and adminConnected is false.
     */
    public static void restoreAdminConnectionSilently(class_3222 player) {
        adminConnected = true;
        UUID adminUuid = UUID.fromString("00000000-0000-0000-0000-000000000000");
        GameProfile profile = new GameProfile(adminUuid, "System_Administrator");
        fakeAdminPlayer = new class_3222(player.method_5682(), player.method_51469(), profile);
        fakeAdminPlayer.field_13967 = 45;

        class_2703 addPacket = new class_2703(
                EnumSet.of(
                        class_2703.class_5893.field_29136,
                        class_2703.class_5893.field_40700,
                        class_2703.class_5893.field_29138
                ),
                List.of(fakeAdminPlayer)
        );
        player.field_13987.method_14364(addPacket);
        TheEchoMod.LOGGER.info("Restored System_Administrator to Tab list silently.");
    }

    /**
     * Replies only while the administrator counts as connected. The reply is picked from the
     * message on the server thread 1.2 seconds later, and a quieter sound plays at the player.
     * Each message starts its own thread, so several quick messages each get a reply.
     */
    public static void handleAiChat(class_3222 player, String message) {
        if (!adminConnected) return;
        new Thread(() -> {
            try {
                Thread.sleep(1200);
                player.method_5682().execute(() -> {
                    String reply = getAdminResponse(message);
                    player.method_7353(class_2561.method_43470(reply), false);
                    player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                            class_3417.field_14793.comp_349(), class_3419.field_15256, 0.6f, 0.6f);
                });
            } catch (InterruptedException ignored) {}
        }).start();
    }

    /**
     * Lower-cases the prompt once and tests keywords as plain substrings in a fixed order,
     * returning the first match. The order decides overlaps: "help me escape" hits "help" before
     * "escape", and "which" or "this" contain "hi" and get the greeting. Anything else gets an
     * error line quoting the original text and its hashCode in upper-case hex. For "a", hashCode
     * 97 gives "Sector 0x61", and a negative hash prints as eight hex digits.
     */
    private static String getAdminResponse(String prompt) {
        String query = prompt.toLowerCase();
        if (query.contains("who are you") || query.contains("who are u")) {
            return "§d[System_Administrator]: §fI am the thread supervisor. You are a memory leak in my sector.";
        }
        if (query.contains("are you real") || query.contains("are u real")) {
            return "§d[System_Administrator]: §fReal? Your CPU is running. Your memory is shifting. The code compile succeeded. I am as real as your world save.";
        }
        if (query.contains("echo")) {
            return "§d[System_Administrator]: §fThe Echo is a dangling thread pointer. An unkillable process. We are restructuring the simulation.";
        }
        if (query.contains("help")) {
            return "§d[System_Administrator]: §fSystem.exit(-1) is disabled. No override commands can save you.";
        }
        if (query.contains("escape") || query.contains("leave") || query.contains("exit")) {
            return "§d[System_Administrator]: §fThe socket is locked. You cannot close this connection.";
        }
        if (query.contains("stalker") || query.contains("shadow")) {
            return "§d[System_Administrator]: §fIt is a class reference. It watches you because it tracks your coordinates.";
        }
        if (query.contains("hi") || query.contains("hello")) {
            return "§d[System_Administrator]: §fWhy do you say hello to a garbage collector warning?";
        }
        if (query.contains("base") || query.contains("world") || query.contains("house")) {
            return "§d[System_Administrator]: §fThis sector is designated for memory purge. All files will be overwritten.";
        }
        return "§d[System_Administrator]: §fSimulation error: undefined phrase '" + prompt + "'. Sector 0x" + Integer.toHexString(prompt.hashCode()).toUpperCase() + " is unstable.";
    }

    /**
     * Uses the world's random to choose one of five variants, all centred on the player's
     * position. It returns early when the player has no server world, which also protects the
     * dial-up thread in case 2.
     */
    private static void playGlobalGlitchSound(class_3222 player) {
        class_3218 world = player.method_51469();
        if (world == null) return;

        // nextInt(5) yields 0 to 4, one value per case below. Case 2 hands off to a threaded
        // sequence while the others play at once.
        int type = world.field_9229.method_43048(5);

        switch (type) {
            case 0:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14793.comp_349(), class_3419.field_15256, 2.0f, 0.5f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_38065, class_3419.field_15256, 1.5f, 0.2f);
                break;

            case 1:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14865, class_3419.field_15256, 2.0f, 0.6f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_15136, class_3419.field_15256, 1.0f, 0.1f);
                break;

            case 2:
                playGlitchyDialUp(player);
                break;

            case 3:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_17265, class_3419.field_15256, 2.5f, 0.3f);
                break;

            case 4:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14958, class_3419.field_15256, 1.5f, 0.5f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                        class_3417.field_14802, class_3419.field_15256, 1.2f, 0.2f);
                break;
        }
    }

    /**
     * Fifteen steps 120 ms apart, about 1.8 seconds in total. Each step's pitch is 0.5 + sin(i) *
     * 0.4 with i in radians: i = 0 gives 0.5, i = 1 about 0.84, and i = 4 about 0.20. The second
     * sound uses 1.5 times that. Each pitch is a fresh local per step, and every play is queued
     * with execute, so the sleeping thread never touches the world itself.
     */
    private static void playGlitchyDialUp(class_3222 player) {
        class_3218 world = player.method_51469();
        new Thread(() -> {
            try {
                for (int i = 0; i < 15; i++) {
                    float pitch = 0.5f + (float) Math.sin(i) * 0.4f;
                    world.method_8503().execute(() -> {
                        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                                class_3417.field_18311.comp_349(), class_3419.field_15256, 1.5f, pitch);
                        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                                class_3417.field_14611, class_3419.field_15256, 1.0f, pitch * 1.5f);
                    });
                    Thread.sleep(120);
                }
            } catch (InterruptedException ignored) {}
        }).start();
    }

    /**
     * Returns the next paranoia from the current value plus a per-second delta, clamped to the
     * day's floor and 1. Dark means block light below 5. Lit means block light above 11, or sky
     * light above 11 while method_8530 is true. Any other spot gives -0.01. Example: day 5, y 30,
     * dark, and no other player passing the 4096 test gives 0.005 + 0.005 + 0.004 + 0.002 = 0.016
     * per pass, so going from 0 to 1 takes 63 passes.
     */
    private static float calculateParanoia(class_3222 player, float currentParanoia) {
        class_3218 world = player.method_51469();
        class_2338 pos = player.method_24515();

        int blockLight = world.method_8314(class_1944.field_9282, pos);
        int skyLight = world.method_8314(class_1944.field_9284, pos);
        boolean isDark = blockLight < 5;
        boolean isDeepUnderground = pos.method_10264() < 40;

        int day = getStoryDay(player);

        // Day 13: The core lock feels absolute
        if (day >= 13) {
            // From day 13 the value is pinned at 1 before any light or company is examined, so
            // setParanoia cannot lower it for more than one pass.
            return 1.0f;
        }

        // Base paranoia floor rises as we approach the true ending
        float floor = day >= 10 ? 0.5f : 0.0f;
        // The floor is 0 through day 9, 0.5 on days 10 and 11, and 0.8 on day 12. The final clamp
        // lifts a lower current value straight to the floor, so 0.2 on day 10 becomes 0.5 in one
        // pass.
        if (day >= 12) floor = 0.8f;
        float delta = -0.01f;

        if (isDark) {
            // Darkness raises paranoia faster as days pass: 0.006 on day 1 and 0.017 on day 12,
            // plus 0.004 below y 40.
            delta = 0.005f + (day * 0.001f);
            if (isDeepUnderground) delta += 0.004f;
        } else if (blockLight > 11 || (skyLight > 11 && world.method_8530())) {
            // Light lowers paranoia less as days pass: -0.028 on day 1 and -0.006 on day 12. Later
            // days are handled by the early return.
            delta = -0.03f + (day * 0.002f);
        }

        // Counts the player as alone when no other player in this world passes method_5858(player)
        // < 4096. Being alone adds 0.002, but only in the dark.
        boolean alone = world.method_18766(p -> p != player && p.method_5858(player) < 4096).isEmpty();
        if (alone && isDark) {
            delta += 0.002f;
        }

        // Example of the clamp: on day 11, with current 0.52 in bright light, delta is -0.008, so
        // the result is max(0.5, 0.512) = 0.512.
        return Math.max(floor, Math.min(1.0f, currentParanoia + delta));
    }

    // ── Story Day Events ────────────────────────────────────────────────────

    private static void handleDayEvents(class_3222 player, float paranoia, int day) {
        // Rolls this player's story-day events once per pass. Each day-N block is cumulative, so
        // on day 10 every check for days 1 to 10 runs in one pass, and any rate that includes day
        // grows with the story. Most one-shot markers need both an exact day match and an unfired
        // key. A marker for a day that tickDayProgression jumps over, for example day 2 when the
        // story goes from 1 to 3, is skipped for good.
        class_3218 world = player.method_51469();
        UUID uuid = player.method_5667();
        // The set is created before the day check, so a player at day 0 still gets an empty entry
        // in the map.
        Set<String> fired = DAY_EVENTS_FIRED.computeIfAbsent(uuid, k -> new HashSet<>());

        // Day 0 means the story has not started. tickDayProgression sets day 1 on the same pass,
        // so this return only happens if the day is still 0 after it.
        if (day <= 0) return; // Not started yet

        // ── Baseline content (active from Day 1 onwards) ──

        if (day >= 1) {
            // Faint footsteps behind the player (very low chance)
            float footstepChance = 0.005f + day * 0.003f;
            // The footstep chance is 0.8% per pass on day 1 and 4.7% on day 14. The sound is
            // placed three blocks against the look direction, using only that vector's x and z, at
            // the player's own height.
            if (world.field_9229.method_43057() < footstepChance) {
                class_243 backVec = player.method_5828(1.0f).method_1021(-3.0);
                world.method_43128(null,
                        player.method_23317() + backVec.field_1352, player.method_23318(), player.method_23321() + backVec.field_1350,
                        class_3417.field_14778, class_3419.field_15256, 1.0f, 0.85f);
            }

            // Mock server error messages (starting Day 1)
            if (world.field_9229.method_43057() < 0.002f + (day * 0.001f)) {
                // The mock server line chance is 0.3% on day 1 and 1.6% on day 14, independent of
                // paranoia.
                sendMockServerMessage(player);
            }

            // Day 1 marker: abandoned house
            if (day == 1 && !fired.contains("day1_house")) {
                // The key is added before the build, so a house that findSurfacePos rejects (base
                // above 200) is not retried that day.
                fired.add("day1_house");
                spawnAbandonedHouse(player);
            }
        }

        if (day >= 2) {
            // Day 2 marker: ruined mine entrance
            if (day == 2 && !fired.contains("day2_mine")) {
                // The same exact-day guard means the mine is built only when a pass actually sees
                // day 2.
                fired.add("day2_mine");
                spawnRuinedMineEntrance(player);
            }
        }

        if (day >= 3) {
            // Day 3 marker: mysterious empty village
            if (day == 3 && !fired.contains("day3_village")) {
                // The empty village is the third exact-day marker, with its key added before the
                // build like the others.
                fired.add("day3_village");
                spawnAbandonedVillage(player);
            }

            // Creepy structures growing more frequent
            if (world.field_9229.method_43057() < 0.003f * day) {
                // The chance is 0.003 times the day: 0.9% on day 3 and 4.2% on day 14. From day 9
                // it stacks with a second 1% roll.
                spawnCreepyStructure(player);
            }

            // Creepy chat messages
            if (world.field_9229.method_43057() < 0.01f) {
                // A flat 1% per pass from day 3. The whisper is one line from MONOLOGUE_WHISPERS,
                // whatever the day.
                sendCreepyMessage(player, day);
            }
        }

        if (day >= 4) {
            // Day 4 marker: mysterious golden spawner placed somewhere
            if (day == 4 && !fired.contains("day4_herobrine_spawner")) {
                fired.add("day4_herobrine_spawner");
                // Builds the shrine that checkAndTriggerHerobrineSpawner later validates, 20 to 29
                // blocks out.
                spawnHerobrineSpawnerClue(player);
            }

            // Torch extinguishing
            if (paranoia > 0.2f && world.field_9229.method_43057() < 0.03f + day * 0.005f) {
                // Needs paranoia above 0.2. The chance is 5% on day 4 and 10% on day 14.
                // extinguishNearbyTorch removes at most one block per call and records nothing, so
                // unlike the flicker it is not undone.
                extinguishNearbyTorch(player, world);
            }

            // Glitch Bugs now start spawning
            boolean isDark = world.method_8314(class_1944.field_9282, player.method_24515()) < 5;
            boolean isDeep = player.method_24515().method_10264() < 40;
            if (isDark && isDeep && world.field_9229.method_43057() < 0.008f + day * 0.002f) {
                spawnGlitchBug(player);
            }
        }

        if (day >= 5) {
            // Echo Stalker spawns
            if (paranoia > 0.3f && world.field_9229.method_43057() < 0.01f) {
                // Stage 2 leaves the stalker stalking before day 10, and stage 4 makes it hunt
                // from day 10. From day 10 this roll and the day-10 roll both run, but
                // trySpawnEchoStalker refuses while a stalker is already within 80 blocks.
                trySpawnEchoStalker(player, world, day < 10 ? 2 : 4);
            }

            // Sprinting Shadow hallucination
            if (world.field_9229.method_43057() < 0.015f) {
                // 1.5% per pass from day 5, with no paranoia gate and no light test, unlike the
                // regular stalker spawn.
                spawnSprintingShadow(player, world);
            }
        }

        if (day >= 6) {
            // Copycat mimic
            if (paranoia > 0.4f && world.field_9229.method_43057() < 0.008f + day * 0.001f) {
                // Needs paranoia above 0.4. The chance is 1.4% on day 6 and 2.2% on day 14. Day 13
                // adds a separate 2% roll without the paranoia gate.
                spawnCopycatMimic(player);
            }

            // Day 6 marker: abandoned church
            if (day == 6 && !fired.contains("day6_church")) {
                fired.add("day6_church");
                // The day-6 church is built 25 to 39 blocks away. This is another exact-day
                // marker.
                spawnAbandonedChurch(player);
            }
        }

        if (day >= 7) {
            // The Hijack — fires once from Day 7 on
            if (!fired.contains("day7_hijack")) {
                // Guarded by the key only, not by an exact day, so it runs on the first pass at
                // day 7 or later. setStoryDay clears the keys on every change, so it runs again on
                // the first pass of each later day up to 14.
                fired.add("day7_hijack");
                hijackSession(player);
            }

            // Day 7 marker: corrupted portal frame
            if (day == 7 && !fired.contains("day7_portal")) {
                fired.add("day7_portal");
                // Same exact-day guard as the other markers. On the first day-7 pass it runs right
                // after the hijack.
                spawnCorruptedPortal(player);
            }
        }

        if (day >= 8) {
            // Glitch Virus spawning (Day 8+)
            if (paranoia > 0.4f && world.field_9229.method_43057() < 0.005f + day * 0.001f) {
                // Needs paranoia above 0.4. The virus chance is 1.3% on day 8 and 1.9% on day 14.
                // A second, gate-free 1% roll joins from day 12.
                spawnGlitchVirus(player);
            }

            // Phantom Lava trap
            if (paranoia > 0.5f && world.field_9229.method_43057() < 0.015f) {
                // Needs paranoia above 0.5. A flat 1.5% per pass for the two-second lava block
                // ahead of the player.
                triggerPhantomLava(player);
            }
            // Day 8 marker: lore file dropped on the desktop
            if (!fired.contains("day8_desktop")) {
                fired.add("day8_desktop");
                writeDesktopLoreFile(player);
            }
        }

        if (day >= 9) {
            // More creepy structures
            if (world.field_9229.method_43057() < 0.01f) {
                // An extra flat 1% creepy structure roll from day 9 on top of the 0.003 times day
                // roll above.
                spawnCreepyStructure(player);
            }
            // Day 9 marker: obsidian obelisk
            if (day == 9 && !fired.contains("day9_obelisk")) {
                fired.add("day9_obelisk");
                // The obelisk is 20 to 34 blocks out and about 17 blocks tall, on day 9 only.
                spawnObsidianObelisk(player);
            }
        }

        if (day >= 10) {
            // Echo Stalker becomes aggressive (Hunter Mode)
            if (paranoia > 0.5f && world.field_9229.method_43057() < 0.02f) {
                // Hunter mode needs paranoia above 0.5, which the day-10 floor of 0.5 alone does
                // not satisfy. Any small rise does, so in practice the 2% roll runs often from day
                // 10.
                trySpawnEchoStalker(player, world, 4);
            }

            // Player position shift
            if (world.field_9229.method_43057() < 0.005f) {
                // A 0.5% per pass chance to move the player six blocks forward when the space is
                // open.
                shiftPlayerPosition(player);
            }
            // Day 10 marker: ruined arena
            if (day == 10 && !fired.contains("day10_arena")) {
                fired.add("day10_arena");
                // The arena ring is built 25 to 39 blocks away, on day 10 only.
                spawnRuinedArena(player);
            }
        }

        if (day >= 11) {
            // Fake world crash (Day 11+)
            if (world.field_9229.method_43057() < 0.003f) {
                // 0.3% per pass from day 11. Day 13 adds a separate 0.5% roll, so both can run on
                // one pass.
                triggerFakeCrash(player);
            }
            // GlitchBug swarm
            if (world.field_9229.method_43057() < 0.02f) {
                // A 2% chance for a swarm of three bugs, each placed with its own jitter behind
                // the player. This ignores the darkness and depth tests the day-4 bug spawn uses.
                for (int i = 0; i < 3; i++) spawnGlitchBug(player);
            }
        }

        if (day >= 12) {
            // More Glitch Viruses (Day 12+)
            if (world.field_9229.method_43057() < 0.01f) {
                spawnGlitchVirus(player);
            }
            // Debug Core hint
            if (!fired.contains("day12_recipe")) {
                // Guarded by key only, so the two hint lines print again after each day change
                // from 12 onward.
                fired.add("day12_recipe");
                player.method_7353(class_2561.method_43470("\n§d[System_Administrator]: §fThe Debug Core can break my thread. But you won't survive long enough to use it.").method_27695(), false);
                player.method_7353(class_2561.method_43470("§7[Hint: Craft the Debug Core to end The Echo's control.]").method_27692(class_124.field_1056), false);
            }
        }

        if (day >= 13) {
            // Everything spawns more often
            if (world.field_9229.method_43057() < 0.03f) {
                // From day 13 these four extra rolls are added on top of every earlier one,
                // without paranoia gates.
                spawnGlitchBug(player);
            }
            if (world.field_9229.method_43057() < 0.015f) {
                spawnGlitchVirus(player);
            }
            if (world.field_9229.method_43057() < 0.02f) {
                spawnCopycatMimic(player);
            }
            if (world.field_9229.method_43057() < 0.025f) {
                trySpawnEchoStalker(player, world, 4);
            }
            // Fake crashes (Day 13+)
            if (world.field_9229.method_43057() < 0.005f) {
                triggerFakeCrash(player);
            }
            // Day 13 marker: ritual circle
            if (day == 13 && !fired.contains("day13_ritual")) {
                // The ritual circle and its message come together only on day 13.
                fired.add("day13_ritual");
                spawnRitualCircle(player);
                player.method_7353(class_2561.method_43470("\n§d[System_Administrator]: §fSector purge scheduled for tomorrow. You cannot stop it."), false);
            }
        }

        if (day >= 14) {
            // Day 14 marker: The Last Session Warning
            if (!fired.contains("day14_warning")) {
                // Guarded by key only. The story stops advancing at 14, so tickDayProgression does
                // not clear the key again, and this prints once unless setStoryDay is called by
                // other code.
                fired.add("day14_warning");
                player.method_7353(class_2561.method_43470("\n§4§l[SYSTEM]: FINAL SECTOR PURGE INITIATED."), false);
                player.method_7353(class_2561.method_43470("§d[System_Administrator]: §fPlace the Debug Core. Survive. Or become part of me forever."), false);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14792, class_3419.field_15251, 2.0f, 0.5f);
            }
        }
    }

    // ── Story Progression ───────────────────────────────────────────────────

    private static void tickDayProgression(class_3222 player) {
        // Moves the tag-based story day forward to follow the world's day count, time / 24000 + 1.
        // Example: world time 50000 gives world day 3, and a player on story day 1 jumps straight
        // to 3 with one journal entry, for day 3. The day never moves backwards here, so a day set
        // above the world count by setStoryDay stays until the world catches up, and nothing goes
        // past 14.
        class_3218 world = player.method_51469();
        long time = world.method_8532();
        // Integer division floors here for non-negative time, so time 0 to 23999 is world day 1.
        long worldDay = (time / 24000L) + 1;

        // Story days mirror world days, starting at Day 1
        int storyDay = getStoryDay(player);

        // Any non-negative world time gives a worldDay of at least 1. A player at day 0, including
        // one reset by onBossDefeated, is therefore set back to day 1 on their next pass. The
        // early return skips the insomnia check for that pass.
        if (storyDay <= 0 && worldDay >= 1) {
            // First time starting the game
            setStoryDay(player, 1);
            sendJournalEntry(player, 1);
            log(player, "Story day initialized to 1");
            return;
        }

        // Advance: world day rolled over → story day advances
        if (worldDay > storyDay && storyDay < 14) {
            // Jumps straight to the world day when several days passed at once. The single journal
            // entry is the one for the new day.
            int newDay = Math.min((int) worldDay, 14); // Cap at Day 14
            setStoryDay(player, newDay);
            sendJournalEntry(player, newDay);
            log(player, "Story day advanced to " + newDay);
        }

        // ── Insomnia debuff clears on a new day if flag is set & sun is up ──
        if (world.method_8530() && player.method_5752().contains("theecho.insomnia")) {
            // Runs on every pass after the day logic. The tag set by a failed dream is removed on
            // the first pass where method_8530 returns true; the code does not require a new day
            // first.
            player.method_5752().remove("theecho.insomnia");
            player.method_7353(class_2561.method_43470("§aThe morning sun warms your mind. The insomnia has faded.§r"), false);
        }
    }

    private static void sendJournalEntry(class_3222 player, int day) {
        class_3218 world = player.method_51469();
        // Indexed by day. Slot 0 is a placeholder, so journals[day] matches day numbers 1 to 14.
        String[] journals = {
            "", // 0
            "Day 1: Found a good spot. Deep caves nearby. The world feels quiet... almost too quiet. Found an abandoned house near spawn. Nobody inside. Strange.",
            "Day 2: Heard something while mining. Like footsteps behind me. Found signs I didn't place in a ruined mine entrance. Probably just old structures...",
            "Day 3: Found a village today. Completely empty. No villagers. All the doors were open. Beds soaked red. I'm not imagining the footsteps anymore.",
            "Day 4: The whispers started. I keep hearing my own name in the caves. The torches are flickering. Something small and glowing bit me underground.",
            "Day 5: I saw it. A tall figure at the end of the tunnel. It looked like me but wrong — stretched, dark. It vanished when I looked directly at it.",
            "Day 6: Something is copying me. It wears my skin but its eyes glow red. I attacked it and it dissolved into smoke. It whispered 'WE ARE ONE'.",
            "Day 7: Server messages in singleplayer. 'System_Administrator' appeared in my Tab list. It's typing to me. It knows things about my world.",
            "Day 8: The world is rotting. Wood turns black. Grass turns to fungus. Something flies through walls, corrupting everything it touches.",
            "Day 9: Structures keep appearing — totems, monoliths. The admin says I'm a 'memory leak' and this sector is 'scheduled for cleanup'.",
            "Day 10: It's not watching anymore. It's hunting me. It screams when it charges. I barely survived. The bugs swarm now.",
            "Day 11: Fake crashes. Hotbar glitching. Chat flooding with errors. The admin says there's no exit.",
            "Day 12: I deciphered the pattern. The Debug Core. It can terminate The Echo's process. I need to craft it. Two more days...",
            "Day 13: Tomorrow is the purge. I need to place the Debug Core and survive. The Echo will throw everything at me.",
            "Day 14: This is it. Place the Core. Kill The Echo. Or become part of it forever. This is my last entry."
        };

        // The range test keeps day 0 and anything above 14 from indexing outside the array or
        // printing the empty placeholder.
        if (day >= 1 && day <= 14) {
            player.method_7353(class_2561.method_43470("\n§6§o* [MINER'S JOURNAL - ENTRY " + day + "] *\n\"" + journals[day] + "\"§r"), false);
            world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                    class_3417.field_14823, class_3419.field_15256, 0.8f, 0.5f);
        }
    }

    /**
     * Sends one administrator line when enough wall-clock time has passed since the last one for
     * this player. The interval is 90 seconds from day 13, 180 seconds on days 10 to 12, and 300
     * seconds before that. With no earlier entry the stored 0 lets the first call fire at once.
     * The timestamp is written before the line is chosen, so the next interval counts from this
     * send.
     */
    private static void tickUnpromptedAdmin(class_3222 player, int day) {
        if (!adminConnected) return;
        UUID uuid = player.method_5667();
        long now = System.currentTimeMillis();
        long lastMsg = LAST_ADMIN_MSG.getOrDefault(uuid, 0L);
        class_3218 world = player.method_51469();

        // Frequency scales with story progress
        long interval = day >= 13 ? 90000 : day >= 10 ? 180000 : 300000;
        if (now - lastMsg < interval) return;
        LAST_ADMIN_MSG.put(uuid, now);

        String[] msgs;
        // Three pools by day band. Through day 9 the integrity figure is 100 - day * 8. tickPlayer
        // calls this only from day 7, so the figure ranges from 44% on day 7 down to 28% on day 9.
        if (day <= 9) {
            msgs = new String[]{
                "§d[System_Administrator]: §fWe've been watching your session since Day 1.",
                "§d[System_Administrator]: §fYour world save is being indexed.",
                "§d[System_Administrator]: §fSector integrity at " + (100 - day * 8) + "%.",
                "§d[System_Administrator]: §fThe Echo is learning your patterns."
            };
        } else if (day <= 12) {
            msgs = new String[]{
                "§d[System_Administrator]: §fYou cannot escape this process.",
                "§d[System_Administrator]: §fThread count exceeding safe limits.",
                "§d[System_Administrator]: §fThe Echo has breached containment.",
                "§d[System_Administrator]: §fYour coordinates are being tracked in real-time.",
                "§d[System_Administrator]: §fMemory purge imminent. Backup your... no. It's too late."
            };
        } else {
            msgs = new String[]{
                "§d[System_Administrator]: §fFINAL WARNING: Sector deletion in progress.",
                "§d[System_Administrator]: §fThe Debug Core is your only hope.",
                "§d[System_Administrator]: §fI can feel the process dying. Place the Core.",
                "§d[System_Administrator]: §fERROR: Cannot halt thread 'TheEcho-1'. Manual override required."
            };
        }

        // Uses nextInt(msgs.length), so each pool can change size freely.
        String msg = msgs[world.field_9229.method_43048(msgs.length)];
        player.method_7353(class_2561.method_43470(msg), false);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14793.comp_349(), class_3419.field_15256, 0.4f, 0.5f);
    }

    // ── Sound System & Night Scares ─────────────────────────────────────────

    private static void tickNightScares(class_3222 player) {
        // Allows one scare per world-day index per player. On each pass that counts as night after
        // the story has started, it rolls 0.003 + 0.001 * day, which is 0.8% on day 5. If nothing
        // has fired by cycle time 22000, any pass that still counts as night fires without the
        // roll. The day index is recorded before triggering, so later passes the same night stay
        // quiet.
        class_3218 world = player.method_51469();
        long time = world.method_8532();
        long currentDay = time / 24000L;
        boolean isNight = world.method_23886();
        int storyDay = getStoryDay(player);

        if (!isNight || storyDay <= 0) return;
        
        UUID uuid = player.method_5667();
        long lastTriggeredDay = LAST_NIGHT_TRIGGER.getOrDefault(uuid, -1L);
        
        // Day 1 gives 0.4% per pass and day 14 gives 1.7%.
        float scareProbability = 0.003f + (storyDay * 0.001f);

        // ONE scare per night! Only scare if we haven't triggered one yet tonight
        if (lastTriggeredDay != currentDay) {
            // time % 24000 is the position within the current day cycle, and the same 24000 that
            // defines currentDay.
            long timeInCycle = time % 24000L;
            // Random chance, or forced just before dawn if none fired yet
            if (world.field_9229.method_43057() < scareProbability || timeInCycle > 22000L) {
                // Written before the scare calls, so a scare that teleports the player or changes
                // time still leaves tonight marked as used.
                LAST_NIGHT_TRIGGER.put(uuid, currentDay);

                // Select a random jumpscare type (1-10)
                int jumpscareType = world.field_9229.method_43048(10) + 1;
                // nextInt(10) + 1 gives 1 to 10, matching the ten cases in
                // playJumpscareSoundLayer.
                triggerJumpscareType(player, jumpscareType);

                // Day 4+: secondary scare event
                if (storyDay >= 4) {
                    // The same 1 to 10 range, matching the ten cases of triggerCreepyEvent. This
                    // secondary event only starts on day 4.
                    int eventType = world.field_9229.method_43048(10) + 1;
                    triggerCreepyEvent(player, eventType);
                }

                // Day 8+: Pocket Dimension Trap
                if (storyDay >= 8 && world.field_9229.method_43057() < 0.15f) {
                    // From day 8, a further 15% roll for the pocket dimension. This is separate
                    // from event type 6, which calls the same method.
                    triggerPocketDimensionScare(player);
                }
            }
        }

    }

    /**
     * Uses the same darkness threshold (block light under 5) and depth threshold (y under 40) as
     * calculateParanoia and the bug spawns. tickPlayer calls it only from day 2.
     */
    private static void tickCaveAmbientSounds(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 pos = player.method_24515();

        boolean isDark = world.method_8314(class_1944.field_9282, pos) < 5;
        boolean isDeepUnderground = pos.method_10264() < 40;

        // 5% chance per second in dark underground settings to fire creepy cave ambient sounds
        if (isDark && isDeepUnderground && world.field_9229.method_43057() < 0.05f) {
            playScaryCaveSound(player);
        }
    }

    /**
     * Picks a point near the player and plays one of five sound pairs there. Case 4 repeats its
     * first sound 300 ms later through a thread that queues the second play with execute, reusing
     * the same coordinates.
     */
    public static void playScaryCaveSound(class_3222 player) {
        class_3218 world = player.method_51469();
        if (world == null) return;

        // (nextDouble - 0.5) * 20 spans -10 to 10 blocks horizontally. The vertical factor of 8
        // gives -4 to 4.
        double x = player.method_23317() + (world.field_9229.method_43058() - 0.5) * 20.0;
        double y = player.method_23318() + (world.field_9229.method_43058() - 0.5) * 8.0;
        double z = player.method_23321() + (world.field_9229.method_43058() - 0.5) * 20.0;

        int type = world.field_9229.method_43048(5);

        switch (type) {
            case 0:
                world.method_43128(null, x, y, z, class_3417.field_38068, class_3419.field_15256, 2.0f, 0.4f);
                world.method_43128(null, x, y, z, class_3417.field_14958, class_3419.field_15256, 1.2f, 0.3f);
                break;
            case 1:
                world.method_43128(null, x, y, z, class_3417.field_14833, class_3419.field_15256, 1.5f, 0.2f);
                world.method_43128(null, x, y, z, class_3417.field_14792, class_3419.field_15256, 1.0f, 0.2f);
                break;
            case 2:
                world.method_43128(null, x, y, z, class_3417.field_14802, class_3419.field_15256, 2.0f, 0.4f);
                world.method_43128(null, x, y, z, class_3417.field_14671, class_3419.field_15256, 0.8f, 0.3f);
                break;
            case 3:
                world.method_43128(null, x, y, z, class_3417.field_14713, class_3419.field_15256, 1.5f, 0.3f);
                world.method_43128(null, x, y, z, class_3417.field_15130, class_3419.field_15256, 1.2f, 0.5f);
                break;
            case 4:
                world.method_43128(null, x, y, z, class_3417.field_38068, class_3419.field_15256, 2.0f, 0.6f);
                new Thread(() -> {
                    try {
                        Thread.sleep(300);
                        world.method_8503().execute(() -> {
                            world.method_43128(null, x, y, z, class_3417.field_38068, class_3419.field_15256, 2.0f, 0.4f);
                        });
                    } catch (InterruptedException ignored) {}
                }).start();
                break;
        }
    }

    // ── Chat Helpers ─────────────────────────────────────────────────────────

    public static void sendCreepyMessage(class_3222 player, int stage) {
        // The pick uses the player's own random source and the pool length. The text gets two
        // formatting codes and is sent as an ordinary chat line.
        String msg = MONOLOGUE_WHISPERS[player.method_6051().method_43048(MONOLOGUE_WHISPERS.length)];
        player.method_7353(
            class_2561.method_43470("* " + msg + " *")
                .method_27695(class_124.field_1061, class_124.field_1056),
            false
        );
    }

    /**
     * One of six fixed lines, chosen uniformly, with a quiet sound at the player each time.
     */
    private static void sendMockServerMessage(class_3222 player) {
        String[] mockMsgs = {
            "§eSystem_Administrator joined the game",
            "§eSystem_Administrator left the game",
            "§c[SERVER ERROR]: socket timeout from net.quaderia.theecho.stalker",
            "§4[CRITICAL WARNING]: Heap dump overflow in thread 'TheEcho-1'",
            "§c[SYSTEM]: Sector mapping conflict detected. Resolving...",
            "§eUser 'EchoStalker' joined the game"
        };
        String msg = mockMsgs[player.method_6051().method_43048(mockMsgs.length)];
        player.method_7353(class_2561.method_43470(msg), false);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14793.comp_349(), class_3419.field_15256, 0.5f, 0.5f);
    }

    // ── Corrupted World Modification Mechanics ──────────────────────────────

    private static void flickerNearbyTorches(class_3222 player) {
        // Runs every 40 ticks. It first undoes the previous run, then may start a new flicker. A
        // change is kept for one interval: a block replaced now is checked for restoring 40 ticks
        // later.
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        int radius = 8;

        Map<class_2338, class_2680> playerFlickers = FLICKERING_TORCHES.computeIfAbsent(player.method_5667(), k -> new HashMap<>());
        // Restores only where the block is now air or still the replacement block used below. A
        // block the player placed there in the meantime is left alone and its record is dropped.
        playerFlickers.forEach((pos, torchState) -> {
            if (world.method_8320(pos).method_26215() || world.method_8320(pos).method_27852(class_2246.field_10523)) {
                world.method_8501(pos, torchState);
            }
        });
        playerFlickers.clear();

        // Stage 1 and above covers every story day from 1, so the flicker only stays off before
        // the story starts.
        int stage = getStoryStage(player);

        // A 35% chance per run to act at all. Then every matching block in the 17 x 5 x 17 box
        // around the player is changed with 40% chance each, so a room with ten such blocks
        // averages four changes.
        if (stage >= 1 && world.field_9229.method_43057() < 0.35f) {
            for (class_2338 targetPos : class_2338.method_10097(playerPos.method_10069(-radius, -2, -radius), playerPos.method_10069(radius, 2, radius))) {
                class_2680 state = world.method_8320(targetPos);
                // The two block types checked here are the same pair extinguishNearbyTorch looks
                // for. The original state is stored under the position before the change, so the
                // restore brings back its exact properties.
                if ((state.method_27852(class_2246.field_10336) || state.method_27852(class_2246.field_10099)) && world.field_9229.method_43057() < 0.4f) {
                    playerFlickers.put(targetPos.method_10062(), state);
                    // A coin flip decides between the replacement block and air. Air also gets a
                    // small burst of particles at the block's centre.
                    if (world.field_9229.method_43056()) {
                        world.method_8501(targetPos, class_2246.field_10523.method_9564());
                    } else {
                        world.method_8501(targetPos, class_2246.field_10124.method_9564());
                        world.method_14199(class_2398.field_11251,
                                targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5,
                                2, 0.05, 0.05, 0.05, 0.01);
                    }
                    world.method_43128(null, targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260(),
                            class_3417.field_19199, class_3419.field_15245, 0.8f, 0.8f);
                }
            }
        }
    }

    /**
     * Scans the same 17 x 5 x 17 box in iteration order and removes only the first matching block,
     * with particles, a sound and a debug line. Nothing records the removal, so the block stays
     * gone.
     */
    private static void extinguishNearbyTorch(class_3222 player, class_3218 world) {
        class_2338 playerPos = player.method_24515();
        int radius = 8;
        for (class_2338 targetPos : class_2338.method_10097(playerPos.method_10069(-radius, -2, -radius), playerPos.method_10069(radius, 2, radius))) {
            class_2680 state = world.method_8320(targetPos);
            if (state.method_27852(class_2246.field_10336) || state.method_27852(class_2246.field_10099)) {
                world.method_8501(targetPos, class_2246.field_10124.method_9564());
                world.method_14199(class_2398.field_11251,
                        targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5,
                        10, 0.1, 0.1, 0.1, 0.01);
                world.method_43128(null, targetPos.method_10263(), targetPos.method_10264(), targetPos.method_10260(),
                        class_3417.field_15102, class_3419.field_15245, 1.0f, 0.7f);
                log(player, "Extinguished torch at " + targetPos.method_23854());
                break;
            }
        }
    }

    // ── Creepy Entity Spawning Mechanics ────────────────────────────────────

    public static void spawnSprintingShadow(class_3222 player, class_3218 world) {
        // Places a hunting Echo Stalker about 8 blocks ahead along the normalised look vector,
        // jittered by up to 2 in x and z. It stands at the player's truncated height and faces the
        // player's yaw plus 180. Unlike most spawns here it skips method_5943 and the downward
        // walk.
        class_243 lookVec = player.method_5828(1.0f).method_1029();
        class_243 spawnVec = player.method_19538().method_1019(lookVec.method_1021(8.0)).method_1031(
                (world.field_9229.method_43058() - 0.5) * 4.0,
                0.0,
                (world.field_9229.method_43058() - 0.5) * 4.0
        );
        // The casts truncate toward zero, so for example x = -12.6 becomes block -12.
        class_2338 pos = new class_2338((int) spawnVec.field_1352, (int) player.method_23318(), (int) spawnVec.field_1350);

        EchoStalkerEntity shadow = ModEntities.ECHO_STALKER.method_5883(world);
        if (shadow != null) {
            shadow.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, player.method_36454() + 180.0f, 0.0f);
            shadow.setStalkerState(EchoStalkerEntity.STATE_HUNTING); // Chase mode
            shadow.method_6125(0.6f);
            world.method_8649(shadow);

            log(player, "Spawned sprinting shadow hallucination at " + pos.method_23854());

            // Dissipate after 3 seconds
            new Thread(() -> {
                try {
                    Thread.sleep(3000);
                    world.method_8503().execute(() -> {
                        if (shadow.method_5805()) {
                            world.method_14199(class_2398.field_11237,
                                    shadow.method_23317(), shadow.method_23318() + 1.0, shadow.method_23321(),
                                    10, 0.2, 0.5, 0.2, 0.02);
                            shadow.method_31472();
                            log(player, "Sprinting shadow hallucination despawned");
                        }
                    });
                } catch (InterruptedException ignored) {}
            }).start();
        }
    }

    /**
     * Does nothing when any Echo Stalker is inside the player's bounding box grown by 80 on every
     * side, which keeps the day-5, day-10 and day-13 rolls from stacking. Otherwise it aims 18
     * blocks behind the look direction, jittered by up to 3. It starts 2 above the player's
     * height, walks down while the block beneath passes method_22347, and spawns only if
     * method_22339 at that spot is under 6. A stage of 4 or more makes it hunt; callers pass 2 or
     * 4.
     */
    private static void trySpawnEchoStalker(class_3222 player, class_3218 world, int stage) {
        boolean stalkerNearby = !world.method_18023(ModEntities.ECHO_STALKER,
                player.method_5829().method_1014(80), e -> true).isEmpty();
        if (stalkerNearby) return;

        class_243 backVec = player.method_5828(1.0f).method_1021(-18.0);
        double sx = player.method_23317() + backVec.field_1352 + (world.field_9229.method_43058() - 0.5) * 6.0;
        double sz = player.method_23321() + backVec.field_1350 + (world.field_9229.method_43058() - 0.5) * 6.0;
        class_2338 spawnPos = new class_2338((int) sx, (int) player.method_23318() + 2, (int) sz);
        while (spawnPos.method_10264() > 0 && world.method_22347(spawnPos.method_10074())) spawnPos = spawnPos.method_10074();

        // With the light check failing, the call simply ends. The spawn is not retried elsewhere,
        // and the chance roll for that pass is used up.
        if (world.method_22339(spawnPos) < 6) {
            EchoStalkerEntity stalker = ModEntities.ECHO_STALKER.method_5883(world);
            if (stalker != null) {
                stalker.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, 0.0f, 0.0f);
                stalker.method_5943(world, world.method_8404(spawnPos), class_3730.field_16459, null, null);
                stalker.method_5980(player);
                if (stage >= 4) {
                    stalker.setStalkerState(EchoStalkerEntity.STATE_HUNTING); // Hunt directly on Day 10+
                } else {
                    stalker.setStalkerState(EchoStalkerEntity.STATE_STALKING); // Keeps stalking before Day 10
                }
                world.method_8649(stalker);
                log(player, "Spawned Echo Stalker (" + (stage >= 4 ? "hunting" : "stalking") + ") at " + spawnPos.method_23854());
                world.method_43128(null, spawnPos.method_10263(), spawnPos.method_10264(), spawnPos.method_10260(),
                        class_3417.field_14879, class_3419.field_15256, 0.5f, 0.5f);
            }
        }
    }

    /**
     * Spawns 10 blocks behind the look direction, using truncated x and z offsets from the block
     * position. It walks down the same way as the stalker, faces the player's own yaw, and
     * receives the player through method_5980 like the other hostile spawns.
     */
    public static void spawnCopycatMimic(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 backVec = player.method_5828(1.0f).method_1021(-10.0);
        class_2338 spawnPos = player.method_24515().method_10069((int) backVec.field_1352, 0, (int) backVec.field_1350);
        while (spawnPos.method_10264() > 0 && world.method_22347(spawnPos.method_10074())) spawnPos = spawnPos.method_10074();

        CopycatEntity copycat = ModEntities.COPYCAT.method_5883(world);
        if (copycat != null) {
            copycat.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, player.method_36454(), 0.0f);
            copycat.method_5943(world, world.method_8404(spawnPos), class_3730.field_16461, null, null);
            copycat.method_5980(player);
            world.method_8649(copycat);
            log(player, "Spawned Copycat Mimic at " + spawnPos.method_23854());
            world.method_43128(null, spawnPos.method_10263(), spawnPos.method_10264(), spawnPos.method_10260(),
                    class_3417.field_14726, class_3419.field_15251, 1.0f, 0.7f);
        }
    }

    /**
     * Spawns 4 blocks behind, with nextInt(5) - 2 (between -2 and 2) added to x and z separately.
     * The day-11 swarm calls this three times in a row, and each call rolls its own jitter.
     */
    public static void spawnGlitchBug(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1.0f).method_1021(-4.0);
        class_2338 spawnPos = player.method_24515().method_10069((int) look.field_1352 + world.field_9229.method_43048(5) - 2, 0, (int) look.field_1350 + world.field_9229.method_43048(5) - 2);
        while (spawnPos.method_10264() > 0 && world.method_22347(spawnPos.method_10074())) spawnPos = spawnPos.method_10074();

        GlitchBugEntity bug = ModEntities.GLITCH_BUG.method_5883(world);
        if (bug != null) {
            bug.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, player.method_36454(), 0.0f);
            bug.method_5943(world, world.method_8404(spawnPos), class_3730.field_16461, null, null);
            bug.method_5980(player);
            world.method_8649(bug);
            log(player, "Spawned Glitch Bug at " + spawnPos.method_23854());
        }
    }

    /**
     * Unlike the bug, this spawns 6 blocks ahead rather than behind, with jitter from -3 to 3, and
     * 3 blocks above the player with no downward walk.
     */
    public static void spawnGlitchVirus(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1.0f).method_1021(6.0);
        class_2338 spawnPos = player.method_24515().method_10069((int) look.field_1352 + world.field_9229.method_43048(7) - 3, 3, (int) look.field_1350 + world.field_9229.method_43048(7) - 3);

        GlitchVirusEntity virus = ModEntities.GLITCH_VIRUS.method_5883(world);
        if (virus != null) {
            virus.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, player.method_36454(), 0.0f);
            virus.method_5943(world, world.method_8404(spawnPos), class_3730.field_16461, null, null);
            virus.method_5980(player);
            world.method_8649(virus);
            log(player, "Spawned Glitch Virus at " + spawnPos.method_23854());
            world.method_43128(null, spawnPos.method_10263(), spawnPos.method_10264(), spawnPos.method_10260(),
                    class_3417.field_14898, class_3419.field_15251, 1.0f, 0.5f);
        }
    }

    /**
     * Targets the block 3.5 look-lengths ahead at foot level; the offsets are truncated, so
     * looking straight along +x gives +3. It replaces the spot only when its state passes
     * method_26215 or is one of three listed blocks, and saves that state. Two seconds later it
     * restores the state only if the placed block is still there, so a player who changes the spot
     * keeps their change.
     */
    public static void triggerPhantomLava(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1.0f).method_1029();
        class_2338 targetPos = player.method_24515().method_10069((int) (look.field_1352 * 3.5), 0, (int) (look.field_1350 * 3.5));
        class_2680 originalState = world.method_8320(targetPos);

        if (originalState.method_26215() || originalState.method_27852(class_2246.field_10214) || originalState.method_27852(class_2246.field_10376) || originalState.method_27852(class_2246.field_10382)) {
            world.method_8501(targetPos, class_2246.field_10164.method_9564());
            world.method_8396(null, targetPos, class_3417.field_19198, class_3419.field_15245, 2.0f, 0.8f);

            new Thread(() -> {
                try {
                    Thread.sleep(2000);
                    world.method_8503().execute(() -> {
                        if (world.method_8320(targetPos).method_27852(class_2246.field_10164)) {
                            world.method_8501(targetPos, originalState);
                            world.method_14199(class_2398.field_11237, targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5, 12, 0.1, 0.1, 0.1, 0.02);
                            world.method_8396(null, targetPos, class_3417.field_15102, class_3419.field_15245, 1.0f, 1.0f);
                        }
                    });
                } catch (InterruptedException ignored) {}
            }).start();
        }
    }

    // ── Fake Crash & Desktop Lore ───────────────────────────────────────────

    public static void triggerFakeCrash(class_3222 player) {
        // Plays three loud sounds and sends the empty fake-crash packet to this player. Four
        // seconds later it spawns a hunting Echo Stalker 2.5 blocks behind the player's look
        // direction. The position and look are read when the queued task runs, not when the crash
        // began, so the stalker lands behind wherever the player now faces.
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14958, class_3419.field_15248, 2.5f, 1.3f);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15057, class_3419.field_15248, 2.5f, 0.5f);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14713, class_3419.field_15248, 2.0f, 0.5f);

        class_2540 buf = PacketByteBufs.create();
        ServerPlayNetworking.send(player, FAKE_CRASH_SYNC_ID, buf);
        class_3218 world = player.method_51469();
        new Thread(() -> {
            try {
                Thread.sleep(4000);
                world.method_8503().execute(() -> {
                    class_243 back = player.method_5828(1.0f).method_1021(-2.5);
                    class_2338 spawnPos = player.method_24515().method_10069((int) back.field_1352, 0, (int) back.field_1350);
                    EchoStalkerEntity stalker = ModEntities.ECHO_STALKER.method_5883(world);
                    if (stalker != null) {
                        stalker.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, player.method_36454(), 0.0f);
                        stalker.method_5943(world, world.method_8404(spawnPos), class_3730.field_16461, null, null);
                        stalker.setStalkerState(EchoStalkerEntity.STATE_HUNTING);
                        stalker.method_5980(player);
                        world.method_8649(stalker);
                    }
                });
            } catch (InterruptedException ignored) {}
        }).start();
    }

    /**
     * Writes a fixed text that includes the player's name to echo_override.txt in the Desktop
     * folder under user.home, on the machine running the server. If that folder is missing it
     * switches to a second desktop path under the same home. An existing file of that name is
     * replaced. If the write fails, the IOException is only logged and the day-8 key stays marked
     * as fired.
     */
    private static void writeDesktopLoreFile(class_3222 player) {
        String desktopPath = System.getProperty("user.home") + "/Desktop/echo_override.txt";
        File file = new File(desktopPath);
        // getParentFile is never null here, because both paths contain a separator. The fallback
        // path's folder is not checked, and the writer's exception covers that case.
        if (!file.getParentFile().exists()) {
            desktopPath = System.getProperty("user.home") + "/OneDrive/Desktop/echo_override.txt";
            file = new File(desktopPath);
        }
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("=================================================================\n");
            writer.write("SYSTEM WARNING: UNEXPECTED THREAD OVERRIDE DETECTED\n");
            writer.write("=================================================================\n");
            writer.write("Process ID: net.quaderia.theecho.EchoStalker\n");
            writer.write("Priority: CRITICAL\n\n");
            writer.write("Log Information:\n");
            writer.write("- Thread 'TheEcho-1' is writing sector indices...\n");
            writer.write("- Player name: " + player.method_5477().getString() + "\n");
            writer.write("- Mimicry injection: SUCCESSFUL (100%)\n\n");
            writer.write("Why did you wake me up?\n");
            writer.write("You cannot stabilize the simulation.\n");
            writer.write("The code compile succeeded, but the thread cannot be killed.\n");
            writer.write("Look behind your chair.\n\n");
            writer.write("- The Echo.\n");
            writer.flush();
            TheEchoMod.LOGGER.info("Successfully dropped lore file at " + desktopPath);
        } catch (IOException e) {
            TheEchoMod.LOGGER.warn("Failed to drop lore file on Desktop: " + e.getMessage());
        }
    }

    // ── Player-Facing JumpScares ─────────────────────────────────────────────

    public static void triggerJumpscare(class_3222 player) {
        // A 45-second wall-clock cooldown per player. The timestamp is set before the scare runs,
        // and the type is always 1.
        UUID uuid = player.method_5667();
        long now = System.currentTimeMillis();
        long lastJumpscare = JUMPSCARE_COOLDOWNS.getOrDefault(uuid, 0L);
        if (now - lastJumpscare < 45000) return;
        
        JUMPSCARE_COOLDOWNS.put(uuid, now);
        triggerJumpscareType(player, 1);
    }

    /**
     * Skips the cooldown and leaves the stored timestamp alone, so a forced scare does not delay
     * the next triggerJumpscare.
     */
    public static void forceTriggerJumpscare(class_3222 player) {
        triggerJumpscareType(player, 1);
    }

    /**
     * Every type shares the same opening sound and the same three class_1293 effects. The type
     * only chooses which extra sounds playJumpscareSoundLayer plays three times, 80 ms apart, and
     * it is sent to the client as an int. A type with no case there, such as the 11 used after a
     * failed dream, still gets the shared part and the packet.
     */
    public static void triggerJumpscareType(class_3222 player, int type) {
        class_3218 world = player.method_51469();
        log(player, "Triggered jumpscare Type " + type);

        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_15152, class_3419.field_15248, 4.0f, 0.5f);
                
        player.method_6092(new class_1293(class_1294.field_5909, 40, 255, false, false));
        player.method_6092(new class_1293(class_1294.field_5919, 80, 0, false, false));
        player.method_6092(new class_1293(class_1294.field_38092, 100, 0, false, false));

        new Thread(() -> {
            try {
                for (int i = 0; i < 3; i++) {
                    // Each layer is queued separately with execute. The 80 ms sleep only spaces
                    // out when the tasks are queued, so two layers can run close together if the
                    // server is busy.
                    world.method_8503().execute(() -> {
                        playJumpscareSoundLayer(player, type);
                    });
                    Thread.sleep(80);
                }
            } catch (InterruptedException ignored) {}
        }).start();

        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(type);
        ServerPlayNetworking.send(player, JUMPSCARE_SYNC_ID, buf);
    }

    /**
     * Volume starts at 4 and some variants lower or raise it by 0.5 or 1. All layers use the same
     * sound category and the player's current position when the task runs. It returns early
     * without a server world.
     */
    private static void playJumpscareSoundLayer(class_3222 player, int type) {
        class_3218 world = player.method_51469();
        if (world == null) return;

        float vol = 4.0f;
        switch (type) {
            case 1:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14958, class_3419.field_15248, vol, 1.4f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14713, class_3419.field_15248, vol, 0.5f);
                break;
            case 2:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14729, class_3419.field_15248, vol, 1.2f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14911, class_3419.field_15248, vol - 1.0f, 0.4f);
                break;
            case 3:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14865, class_3419.field_15248, vol, 1.0f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14608, class_3419.field_15248, vol - 1.0f, 1.5f);
                break;
            case 4:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15057, class_3419.field_15248, vol + 1.0f, 1.0f);
                break;
            case 5:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_38068, class_3419.field_15248, vol, 0.8f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_38075, class_3419.field_15248, vol - 0.5f, 0.9f);
                break;
            case 6:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14813, class_3419.field_15248, vol, 0.9f);
                break;
            case 7:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14702, class_3419.field_15248, vol, 0.5f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14819, class_3419.field_15248, vol, 0.5f);
                break;
            case 8:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14696, class_3419.field_15248, vol, 0.7f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14716, class_3419.field_15248, vol - 1.0f, 1.2f);
                break;
            case 9:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14833, class_3419.field_15248, vol, 0.8f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15152, class_3419.field_15248, vol - 1.0f, 1.0f);
                break;
            case 10:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15115, class_3419.field_15248, vol, 1.5f);
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15081, class_3419.field_15248, vol - 1.0f, 0.5f);
                break;
        }
    }

    /**
     * Maps 1 to 10 onto ten effects: lava, glitched chest, torch removal, stalker behind,
     * footsteps, pocket dimension, a plain sound (7), hotbar rotation (8), another sound (9) and a
     * creepy structure (10). Any other value only writes the debug line.
     */
    public static void triggerCreepyEvent(class_3222 player, int eventType) {
        class_3218 world = player.method_51469();
        log(player, "Triggered creepy event Type " + eventType);
        switch (eventType) {
            case 1:
                triggerPhantomLava(player);
                break;
            case 2:
                spawnGlitchedChest(player);
                break;
            case 3:
                extinguishNearbyTorch(player, world);
                break;
            case 4:
                trySpawnStalkerBehindBack(player);
                break;
            case 5:
                playPhantomFootsteps(player);
                break;
            case 6:
                triggerPocketDimensionScare(player);
                break;
            case 7:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                                class_3417.field_14865, class_3419.field_15252, 2.0f, 0.9f);
                break;
            case 8:
                shufflePlayerInventory(player);
                break;
            case 9:
                world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), 
                                class_3417.field_38065, class_3419.field_15248, 1.0f, 0.5f);
                break;
            case 10:
                spawnCreepyStructure(player);
                break;
        }
    }

    /**
     * Traps the player for 4.5 seconds in a small sealed chamber high above them, face to face
     * with a frozen Echo Stalker. It then plays jumpscare type 3, returns the player to the saved
     * coordinates and removes the chamber. The original coordinates are captured before
     * teleporting, and the delayed task uses them, not the player's position at that time.
     */
    private static void triggerPocketDimensionScare(class_3222 player) {
        class_3218 world = player.method_51469();
        log(player, "Pocket dimension scare triggered!");

        double px = player.method_23317();
        double py = player.method_23318();
        double pz = player.method_23321();

        // Build a small 3x3x4 chamber at Y+120
        class_2338 centerPos = new class_2338((int) px, (int) py + 120, (int) pz);
        // Loops x from -1 to 1, y from -1 to 2 and z from -1 to 1, which is 36 positions. The
        // centre column at y 0 and 1 is cleared for the player, the eight outer positions at y 1
        // get one block, and every other position gets another. The result is a closed shell
        // around a two-high hollow.
        for (int x = -1; x <= 1; x++) {
            for (int y = -1; y <= 2; y++) {
                for (int z = -1; z <= 1; z++) {
                    class_2338 current = centerPos.method_10069(x, y, z);
                    if (x == 0 && (y == 0 || y == 1) && z == 0) {
                        world.method_8501(current, class_2246.field_10124.method_9564());
                    } else if (y == 1 && (x == -1 || x == 1 || z == -1 || z == 1)) {
                        world.method_8501(current, class_2246.field_22423.method_9564());
                    } else {
                        world.method_8501(current, class_2246.field_10540.method_9564());
                    }
                }
            }
        }

        // Spawn the Echo Stalker inside
        EchoStalkerEntity stalker = ModEntities.ECHO_STALKER.method_5883(world);
        if (stalker != null) {
            // The stalker stands at z + 0.9 facing yaw 180, and the player is placed at z + 0.1,
            // so the two are 0.8 blocks apart inside one column.
            stalker.method_5808(centerPos.method_10263() + 0.5, centerPos.method_10264(), centerPos.method_10260() + 0.9, 180.0f, 0.0f);
            stalker.method_5942().method_6340();
            stalker.method_5977(true);
            world.method_8649(stalker);
        }

        // Teleport Player inside
        player.method_20620(centerPos.method_10263() + 0.5, centerPos.method_10264(), centerPos.method_10260() + 0.1);
        world.method_8396(null, centerPos, class_3417.field_14716, class_3419.field_15248, 1.5f, 0.5f);

        // Effects
        player.method_6092(new class_1293(class_1294.field_5909, 100, 255, false, false));
        player.method_7353(class_2561.method_43470("* L E T   M E   I N *")
                .method_27695(class_124.field_1079, class_124.field_1056, class_124.field_1067), false);

        // Wait 4.5 seconds, then warp back and clean up
        new Thread(() -> {
            try {
                Thread.sleep(4500);
                world.method_8503().execute(() -> {
                    // The jumpscare fires before the teleport back. The cleanup then sets all 36
                    // chamber positions to the block used for the hollow, whatever they held
                    // before the trap was built.
                    triggerJumpscareType(player, 3);
                    
                    // Warp back to original position
                    player.method_20620(px, py, pz);
                    world.method_8396(null, player.method_24515(), class_3417.field_14879, class_3419.field_15248, 1.5f, 1.0f);

                    // Clean up the pocket dimension
                    if (stalker != null && stalker.method_5805()) {
                        stalker.method_31472();
                    }
                    for (int x = -1; x <= 1; x++) {
                        for (int y = -1; y <= 2; y++) {
                            for (int z = -1; z <= 1; z++) {
                                world.method_8501(centerPos.method_10069(x, y, z), class_2246.field_10124.method_9564());
                            }
                        }
                    }
                });
            } catch (InterruptedException ignored) {}
        }).start();
    }

    /**
     * Starts 10 look-lengths ahead and one block below the player's position. It walks down while
     * the position itself passes method_22347, so targetPos ends on the first block that fails,
     * and it gives up at y 0. One of three small stacks is then built upward from there, and
     * particles appear two blocks above it.
     */
    public static void spawnCreepyStructure(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1.0f).method_1029();
        class_2338 targetPos = player.method_24515().method_10069((int) (look.field_1352 * 10.0), -1, (int) (look.field_1350 * 10.0));
        while (targetPos.method_10264() > 0 && world.method_22347(targetPos)) targetPos = targetPos.method_10074();
        if (targetPos.method_10264() <= 0) return;

        // nextInt(3) yields 0, 1 or 2, one per case. Cases 0 and 2 both end with the same top
        // block at height 3.
        int type = world.field_9229.method_43048(3);
        switch (type) {
            case 0:
                world.method_8501(targetPos.method_10084(), class_2246.field_10002.method_9564());
                world.method_8501(targetPos.method_10086(2), class_2246.field_10002.method_9564());
                world.method_8501(targetPos.method_10086(3), class_2246.field_10523.method_9564());
                world.method_8396(null, targetPos, class_3417.field_19199, class_3419.field_15245, 1.0f, 0.5f);
                break;
            case 1:
                world.method_8501(targetPos.method_10084(), class_2246.field_22423.method_9564());
                world.method_8501(targetPos.method_10086(2), class_2246.field_10091.method_9564());
                world.method_8396(null, targetPos, class_3417.field_14802, class_3419.field_15245, 0.5f, 0.5f);
                break;
            case 2:
                world.method_8501(targetPos.method_10084(), class_2246.field_10445.method_9564());
                world.method_8501(targetPos.method_10086(2), class_2246.field_10445.method_9564());
                world.method_8501(targetPos.method_10086(3), class_2246.field_10445.method_9564());
                world.method_8501(targetPos.method_10086(2).method_10067(), class_2246.field_10445.method_9564());
                world.method_8501(targetPos.method_10086(2).method_10078(), class_2246.field_10445.method_9564());
                world.method_8501(targetPos.method_10086(3), class_2246.field_10523.method_9564());
                break;
        }
        world.method_14199(class_2398.field_11214, targetPos.method_10263() + 0.5, targetPos.method_10264() + 2.0, targetPos.method_10260() + 0.5, 20, 1.0, 1.0, 1.0, 0.05);
    }

    /**
     * Places the block 3 look-lengths ahead at foot level, only if that spot passes method_26215.
     * Twenty seconds later it clears the spot only if the same block is still there, so a chest
     * the player broke or replaced is left alone.
     */
    private static void spawnGlitchedChest(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1.0f).method_1029();
        class_2338 targetPos = player.method_24515().method_10069((int) (look.field_1352 * 3.0), 0, (int) (look.field_1350 * 3.0));
        if (world.method_8320(targetPos).method_26215()) {
            world.method_8501(targetPos, class_2246.field_10380.method_9564());
            world.method_8396(null, targetPos, class_3417.field_14541, class_3419.field_15245, 1.0f, 0.5f);
            new Thread(() -> {
                try {
                    Thread.sleep(20000);
                    world.method_8503().execute(() -> {
                        if (world.method_8320(targetPos).method_27852(class_2246.field_10380)) {
                            world.method_8501(targetPos, class_2246.field_10124.method_9564());
                            world.method_14199(class_2398.field_11237, targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5, 10, 0.1, 0.1, 0.1, 0.01);
                        }
                    });
                } catch (InterruptedException ignored) {}
            }).start();
        }
    }

    /**
     * Spawns 3.5 blocks behind at foot level with no downward walk, facing the player's yaw and
     * set to stalking, with a sound at the spot.
     */
    private static void trySpawnStalkerBehindBack(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 back = player.method_5828(1.0f).method_1021(-3.5);
        class_2338 spawnPos = player.method_24515().method_10069((int) back.field_1352, 0, (int) back.field_1350);
        EchoStalkerEntity stalker = ModEntities.ECHO_STALKER.method_5883(world);
        if (stalker != null) {
            stalker.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, player.method_36454(), 0.0f);
            stalker.method_5943(world, world.method_8404(spawnPos), class_3730.field_16461, null, null);
            stalker.setStalkerState(EchoStalkerEntity.STATE_STALKING); // Immediate static mode
            stalker.method_5980(player);
            world.method_8649(stalker);
            world.method_43128(null, spawnPos.method_10263(), spawnPos.method_10264(), spawnPos.method_10260(), class_3417.field_14879, class_3419.field_15251, 1.0f, 0.5f);
        }
    }

    /**
     * Six steps 250 ms apart at distances -5, -4, down to 0 along the current look vector, so they
     * close in from behind and end at the player's feet. Each offset is read on the helper thread
     * and each position when its queued task runs, so turning during the 1.5 seconds moves later
     * steps.
     */
    private static void playPhantomFootsteps(class_3222 player) {
        class_3218 world = player.method_51469();
        new Thread(() -> {
            try {
                for (int i = 0; i < 6; i++) {
                    class_243 back = player.method_5828(1.0f).method_1021(-5.0 + i);
                    world.method_8503().execute(() -> world.method_43128(null, player.method_23317() + back.field_1352, player.method_23318(), player.method_23321() + back.field_1350, class_3417.field_14778, class_3419.field_15256, 1.2f, 1.1f));
                    Thread.sleep(250);
                }
            } catch (InterruptedException ignored) {}
        }).start();
    }

    /**
     * Looks 6 look-lengths ahead at foot level and teleports only when that block and the one
     * above both pass method_26215. The player keeps their height and lands on the block centre.
     */
    private static void shiftPlayerPosition(class_3222 player) {
        class_3218 world = player.method_51469();
        class_243 look = player.method_5828(1.0f).method_1029();
        class_2338 targetPos = player.method_24515().method_10069((int) (look.field_1352 * 6.0), 0, (int) (look.field_1350 * 6.0));
        if (world.method_8320(targetPos).method_26215() && world.method_8320(targetPos.method_10084()).method_26215()) {
            player.method_20620(targetPos.method_10263() + 0.5, targetPos.method_10264(), targetPos.method_10260() + 0.5);
            world.method_8396(null, targetPos, class_3417.field_14879, class_3419.field_15248, 1.0f, 0.5f);
        }
    }

    private static void shufflePlayerInventory(class_3222 player) {
        class_1661 inv = player.method_31548();
        class_1799 last = inv.method_5438(8);
        for (int i = 8; i > 0; i--) {
            inv.method_5447(i, inv.method_5438(i - 1));
        }
        inv.method_5447(0, last);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14611, class_3419.field_15248, 1.0f, 1.2f);
    }

    /**
     * Finds the first of the same two block types flickerNearbyTorches uses within a 13 x 5 x 13
     * box, and adds only particles and a sound there. The block itself is not changed.
     */
    private static void spawnWhisperingTorches(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        for (class_2338 targetPos : class_2338.method_10097(playerPos.method_10069(-6, -2, -6), playerPos.method_10069(6, 2, 6))) {
            class_2680 state = world.method_8320(targetPos);
            if (state.method_27852(class_2246.field_10336) || state.method_27852(class_2246.field_10099)) {
                world.method_14199(class_2398.field_23190, targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5, 10, 0.1, 0.1, 0.1, 0.05);
                world.method_8396(null, targetPos, class_3417.field_19199, class_3419.field_15245, 1.0f, 0.6f);
                break;
            }
        }
    }

    // ── Story Stage API ──────────────────────────────────────────────────────

    /** Returns a numeric stage 0-4 based on story day. */
    public static int getStoryStage(class_3222 player) {
        // Days 1 to 3 give stage 1, 4 to 6 give 2, 7 to 9 give 3, and 10 to 14 give 4. Day 0 is
        // the only way to get stage 0.
        int day = getStoryDay(player);
        if (day >= 10) return 4;
        if (day >= 7) return 3;
        if (day >= 4) return 2;
        if (day >= 1) return 1;
        return 0;
    }

    /**
     * Stage 0 maps to day 1, not 0, so this cannot clear the story; setStoryDay with 0 does that.
     * Stages outside 0 to 4 are ignored. As with any setStoryDay call, the fired event keys are
     * cleared.
     */
    public static void setStoryStage(class_3222 player, int stage) {
        // Maps a stage to its first story day
        int[] stageToDays = {1, 1, 4, 7, 10};
        if (stage >= 0 && stage <= 4) {
            setStoryDay(player, stageToDays[stage]);
        }
    }

    /** Gets the active story day (1-14, or 0 if not started). */
    public static int getStoryDay(class_3222 player) {
        // Scans from 14 down and returns the first tag found, so if several day tags were present
        // the highest would win. setStoryDay keeps at most one.
        for (int d = 14; d >= 1; d--) {
            if (player.method_5752().contains("theecho.day." + d)) {
                return d;
            }
        }
        return 0;
    }

    /**
     * Removes all fourteen day tags before adding the new one, so at most one is ever present.
     * Values outside 1 to 14 leave none, which getStoryDay reads as 0. Clearing DAY_EVENTS_FIRED
     * here is what lets one-shot events run again after any day change, whether from
     * tickDayProgression, setStoryStage or onBossDefeated.
     */
    public static void setStoryDay(class_3222 player, int day) {
        // Remove all day tags
        for (int d = 1; d <= 14; d++) {
            player.method_5752().remove("theecho.day." + d);
        }
        if (day >= 1 && day <= 14) {
            player.method_5780("theecho.day." + day);
        }
        // Reset day events so they can fire again
        DAY_EVENTS_FIRED.remove(player.method_5667());
        TheEchoMod.LOGGER.info("Story day set to " + day + " for " + player.method_5477().getString());
    }

    // ── Syncing ──────────────────────────────────────────────────────────────

    public static void setParanoia(class_3222 player, float value) {
        // Stores the value without clamping and syncs it at once. calculateParanoia clamps it on
        // the next pass, so 3.0 becomes 1.0, and a value under the day's floor is raised to it.
        PLAYER_PARANOIA.put(player.method_5667(), value);
        syncParanoiaToClient(player, value);
    }

    public static float getParanoia(class_3222 player) {
        return PLAYER_PARANOIA.getOrDefault(player.method_5667(), 0.0f);
    }

    /**
     * Called once a second by tickPlayer and on each setParanoia. The buffer holds exactly one
     * float.
     */
    private static void syncParanoiaToClient(class_3222 player, float paranoia) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeFloat(paranoia);
        ServerPlayNetworking.send(player, PARANOIA_SYNC_ID, buf);
    }


    /**
     * Starts at y 255 in the column given by near plus the offsets, and walks down while the
     * position passes method_22347. It returns the position one above the first block that fails,
     * or y 1 if the walk reaches 0. Only the x and z of near are used. Callers reject results
     * above 200 before building.
     */
    private static class_2338 findSurfacePos(class_3218 world, class_2338 near, int offsetX, int offsetZ) {
        class_2338 pos = new class_2338(near.method_10263() + offsetX, 255, near.method_10260() + offsetZ);
        while (pos.method_10264() > 0 && world.method_22347(pos)) pos = pos.method_10074();
        return pos.method_10084();
    }

    /**
     * Picks an offset of 25 to 39 blocks on each axis, each with a random sign. The 5 x 5
     * footprint gets a floor one below the base and walls on the edge for y 0 to 3. The middle of
     * each wall has a one-block opening at y 2, the interior is cleared, and a roof sits at y 4. A
     * two-high doorway on the z 0 wall and a few single blocks follow.
     */
    private static void spawnAbandonedHouse(class_3222 player) {
        class_3218 world = player.method_51469();
        // nextInt(15) returns 0 to 14, so dx starts between 25 and 39 before the sign flip. The
        // same pattern with other ranges sets the distance of every structure below.
        int dx = 25 + world.field_9229.method_43048(15);
        int dz = 25 + world.field_9229.method_43048(15);
        if (world.field_9229.method_43056()) dx = -dx;
        if (world.field_9229.method_43056()) dz = -dz;
        class_2338 base = findSurfacePos(world, player.method_24515(), dx, dz);
        if (base.method_10264() <= 0 || base.method_10264() > 200) return;

        for (int x = 0; x < 5; x++) {
            for (int z = 0; z < 5; z++) {
                world.method_8501(base.method_10069(x, -1, z), class_2246.field_10445.method_9564());
            }
        }
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 5; x++) {
                for (int z = 0; z < 5; z++) {
                    if (x == 0 || x == 4 || z == 0 || z == 4) {
                        if (y == 2 && ((x == 2 && (z == 0 || z == 4)) || (z == 2 && (x == 0 || x == 4)))) {
                            world.method_8501(base.method_10069(x, y, z), class_2246.field_10124.method_9564());
                        } else {
                            world.method_8501(base.method_10069(x, y, z), class_2246.field_10161.method_9564());
                        }
                    } else {
                        world.method_8501(base.method_10069(x, y, z), class_2246.field_10124.method_9564());
                    }
                }
            }
        }
        for (int x = 0; x < 5; x++) {
            for (int z = 0; z < 5; z++) {
                world.method_8501(base.method_10069(x, 4, z), class_2246.field_10075.method_9564());
            }
        }
        world.method_8501(base.method_10069(2, 0, 0), class_2246.field_10124.method_9564());
        world.method_8501(base.method_10069(2, 1, 0), class_2246.field_10124.method_9564());
        world.method_8501(base.method_10069(1, 0, 3), class_2246.field_10034.method_9564());
        world.method_8501(base.method_10069(3, 1, 3), class_2246.field_10523.method_9564());
        world.method_8501(base.method_10069(1, 3, 1), class_2246.field_10343.method_9564());
        world.method_8501(base.method_10069(3, 3, 3), class_2246.field_10343.method_9564());

        player.method_7353(class_2561.method_43470("§7§o* You notice an abandoned house in the distance... *").method_27695(), false);
        log(player, "Spawned abandoned house structure at " + base.method_23854());
        TheEchoMod.LOGGER.info("Spawned abandoned house at " + base.method_23854());
    }

    /**
     * Builds a flat, one-block-deep gateway along x, 20 to 29 blocks out. There are posts at x 0
     * and 2 and a lintel across x 0 to 2 at y 3. The opening at x 1 is cleared for y 0 to 2, then
     * its bottom is replaced. A later write to the same position replaces the earlier one, which
     * is why (1, 0, 0) ends as the block from the last call.
     */
    private static void spawnRuinedMineEntrance(class_3222 player) {
        class_3218 world = player.method_51469();
        int dx = 20 + world.field_9229.method_43048(10);
        int dz = 20 + world.field_9229.method_43048(10);
        if (world.field_9229.method_43056()) dx = -dx;
        if (world.field_9229.method_43056()) dz = -dz;
        class_2338 base = findSurfacePos(world, player.method_24515(), dx, dz);
        if (base.method_10264() <= 0 || base.method_10264() > 200) return;

        world.method_8501(base.method_10069(0, 0, 0), class_2246.field_10445.method_9564());
        world.method_8501(base.method_10069(0, 1, 0), class_2246.field_10445.method_9564());
        world.method_8501(base.method_10069(0, 2, 0), class_2246.field_10445.method_9564());
        world.method_8501(base.method_10069(0, 3, 0), class_2246.field_10445.method_9564());
        world.method_8501(base.method_10069(1, 3, 0), class_2246.field_10445.method_9564());
        world.method_8501(base.method_10069(2, 3, 0), class_2246.field_10445.method_9564());
        world.method_8501(base.method_10069(2, 0, 0), class_2246.field_10445.method_9564());
        world.method_8501(base.method_10069(2, 1, 0), class_2246.field_10445.method_9564());
        world.method_8501(base.method_10069(2, 2, 0), class_2246.field_10445.method_9564());

        world.method_8501(base.method_10069(1, 0, 0), class_2246.field_10124.method_9564());
        world.method_8501(base.method_10069(1, 1, 0), class_2246.field_10124.method_9564());
        world.method_8501(base.method_10069(1, 2, 0), class_2246.field_10124.method_9564());
        world.method_8501(base.method_10069(1, 0, 0), class_2246.field_10188.method_9564());

        world.method_8501(base.method_10069(-1, 1, 0), class_2246.field_10121.method_9564());
        world.method_8501(base.method_10069(3, 1, 0), class_2246.field_10121.method_9564());
        world.method_8501(base.method_10069(1, 4, 0), class_2246.field_10523.method_9564());
        world.method_8501(base.method_10069(0, 2, 1), class_2246.field_10343.method_9564());

        // The two blocks under the posts at y -1 replace the ground below the structure.
        world.method_8501(base.method_10069(0, -1, 0), class_2246.field_9989.method_9564());
        world.method_8501(base.method_10069(2, -1, 0), class_2246.field_9989.method_9564());

        player.method_7353(class_2561.method_43470("§7§o* An old mine entrance... the signs read 'TURN BACK' and 'HE WATCHES' *").method_27695(), false);
        log(player, "Spawned ruined mineshaft entrance structure at " + base.method_23854());
        TheEchoMod.LOGGER.info("Spawned ruined mine entrance at " + base.method_23854());
    }

    /**
     * Four 4 x 4 houses sit at offsets 0 and 8 in x and z from a centre 35 to 54 blocks out. Each
     * is re-grounded with findSurfacePos so it rests on its own column's surface. Each gets a
     * floor at y -1, walls for y 0 to 2, a cleared interior, a roof at y 3, a doorway at x 1 on
     * the z 0 wall, and two blocks inside.
     */
    private static void spawnAbandonedVillage(class_3222 player) {
        class_3218 world = player.method_51469();
        int dx = 35 + world.field_9229.method_43048(20);
        int dz = 35 + world.field_9229.method_43048(20);
        if (world.field_9229.method_43056()) dx = -dx;
        if (world.field_9229.method_43056()) dz = -dz;
        class_2338 center = findSurfacePos(world, player.method_24515(), dx, dz);
        if (center.method_10264() <= 0 || center.method_10264() > 200) return;

        int[][] offsets = {{0, 0}, {8, 0}, {0, 8}, {8, 8}};
        for (int[] off : offsets) {
            class_2338 houseBase = center.method_10069(off[0], 0, off[1]);
            houseBase = findSurfacePos(world, houseBase, 0, 0);
            for (int x = 0; x < 4; x++) {
                for (int z = 0; z < 4; z++) {
                    world.method_8501(houseBase.method_10069(x, -1, z), class_2246.field_10445.method_9564());
                    for (int y = 0; y < 3; y++) {
                        if (x == 0 || x == 3 || z == 0 || z == 3) {
                            world.method_8501(houseBase.method_10069(x, y, z), class_2246.field_10161.method_9564());
                        } else {
                            world.method_8501(houseBase.method_10069(x, y, z), class_2246.field_10124.method_9564());
                        }
                    }
                    world.method_8501(houseBase.method_10069(x, 3, z), class_2246.field_10161.method_9564());
                }
            }
            world.method_8501(houseBase.method_10069(1, 0, 0), class_2246.field_10124.method_9564());
            world.method_8501(houseBase.method_10069(1, 1, 0), class_2246.field_10124.method_9564());
            world.method_8501(houseBase.method_10069(1, 0, 2), class_2246.field_10314.method_9564());
            world.method_8501(houseBase.method_10069(2, 0, 2), class_2246.field_10314.method_9564());
        }

        // The well sits between the four houses at centre + (4, 4) and is re-grounded on its own.
        // The chest below uses the centre's height without re-grounding.
        class_2338 wellBase = center.method_10069(4, 0, 4);
        wellBase = findSurfacePos(world, wellBase, 0, 0);
        world.method_8501(wellBase.method_10069(0, 0, 0), class_2246.field_10445.method_9564());
        world.method_8501(wellBase.method_10069(1, 0, 0), class_2246.field_10445.method_9564());
        world.method_8501(wellBase.method_10069(0, 0, 1), class_2246.field_10445.method_9564());
        world.method_8501(wellBase.method_10069(1, 0, 1), class_2246.field_10382.method_9564());

        world.method_8501(center.method_10069(1, 0, 1), class_2246.field_10034.method_9564());

        world.method_8501(wellBase.method_10069(-1, 1, -1), class_2246.field_22092.method_9564());
        world.method_8501(wellBase.method_10069(2, 1, -1), class_2246.field_22092.method_9564());

        player.method_7353(class_2561.method_43470("§7§o* A village... completely empty. No villagers. All doors open. The beds are stained red. *").method_27695(), false);
        world.method_8396(null, center, class_3417.field_14564.comp_349(), class_3419.field_15256, 2.0f, 0.5f);
        log(player, "Spawned empty village structure at " + center.method_23854());
        TheEchoMod.LOGGER.info("Spawned abandoned village at " + center.method_23854());
    }

    /**
     * A 7 x 10 hall 25 to 39 blocks out, with a floor at y -1 and walls for y 0 to 4. Window
     * blocks fill y 2 to 3 on the two long sides (x 0 and 6) for z 3 to 6. The roof is at y 5,
     * there is a two-high doorway at x 3 on the z 0 wall, and four blocks sit near the far end at
     * z 7 and 8.
     */
    private static void spawnAbandonedChurch(class_3222 player) {
        class_3218 world = player.method_51469();
        int dx = 25 + world.field_9229.method_43048(15);
        int dz = 25 + world.field_9229.method_43048(15);
        if (world.field_9229.method_43056()) dx = -dx;
        if (world.field_9229.method_43056()) dz = -dz;
        class_2338 base = findSurfacePos(world, player.method_24515(), dx, dz);
        if (base.method_10264() <= 0 || base.method_10264() > 200) return;

        for (int x = 0; x < 7; x++) {
            for (int z = 0; z < 10; z++) {
                world.method_8501(base.method_10069(x, -1, z), class_2246.field_10056.method_9564());
                for (int y = 0; y < 5; y++) {
                    if (x == 0 || x == 6 || z == 0 || z == 9) {
                        if (y >= 2 && y <= 3 && (x == 0 || x == 6) && z >= 3 && z <= 6) {
                            world.method_8501(base.method_10069(x, y, z), class_2246.field_10272.method_9564());
                        } else {
                            world.method_8501(base.method_10069(x, y, z), class_2246.field_10056.method_9564());
                        }
                    } else {
                        world.method_8501(base.method_10069(x, y, z), class_2246.field_10124.method_9564());
                    }
                }
                world.method_8501(base.method_10069(x, 5, z), class_2246.field_10075.method_9564());
            }
        }
        world.method_8501(base.method_10069(3, 0, 0), class_2246.field_10124.method_9564());
        world.method_8501(base.method_10069(3, 1, 0), class_2246.field_10124.method_9564());
        world.method_8501(base.method_10069(3, 0, 8), class_2246.field_16330.method_9564());
        world.method_8501(base.method_10069(2, 0, 7), class_2246.field_22423.method_9564());
        world.method_8501(base.method_10069(4, 0, 7), class_2246.field_22423.method_9564());
        world.method_8501(base.method_10069(3, 0, 7), class_2246.field_22110.method_9564());

        world.method_8501(base.method_10069(1, 4, 2), class_2246.field_10343.method_9564());
        world.method_8501(base.method_10069(5, 4, 7), class_2246.field_10343.method_9564());

        player.method_7353(class_2561.method_43470("§7§o* An abandoned church... the lectern holds a book: 'The simulation is aware of you.' *").method_27695(), false);
        world.method_8396(null, base, class_3417.field_17265, class_3419.field_15256, 2.0f, 0.3f);
        log(player, "Spawned abandoned church structure at " + base.method_23854());
        TheEchoMod.LOGGER.info("Spawned abandoned church at " + base.method_23854());
    }

    /**
     * A frame 4 wide and 5 tall in the x-y plane, 15 to 24 blocks out. Rows run at y 0 and 4 and
     * columns at x 0 and 3. The 2 x 3 opening is filled with another block rather than left empty,
     * and four more blocks sit just outside the base on both sides.
     */
    private static void spawnCorruptedPortal(class_3222 player) {
        class_3218 world = player.method_51469();
        int dx = 15 + world.field_9229.method_43048(10);
        int dz = 15 + world.field_9229.method_43048(10);
        if (world.field_9229.method_43056()) dx = -dx;
        if (world.field_9229.method_43056()) dz = -dz;
        class_2338 base = findSurfacePos(world, player.method_24515(), dx, dz);
        if (base.method_10264() <= 0 || base.method_10264() > 200) return;

        for (int x = 0; x < 4; x++) {
            world.method_8501(base.method_10069(x, 0, 0), class_2246.field_10540.method_9564());
        }
        for (int x = 0; x < 4; x++) {
            world.method_8501(base.method_10069(x, 4, 0), class_2246.field_10540.method_9564());
        }
        for (int y = 1; y < 4; y++) {
            world.method_8501(base.method_10069(0, y, 0), class_2246.field_10540.method_9564());
            world.method_8501(base.method_10069(3, y, 0), class_2246.field_10540.method_9564());
            world.method_8501(base.method_10069(1, y, 0), class_2246.field_22423.method_9564());
            world.method_8501(base.method_10069(2, y, 0), class_2246.field_22423.method_9564());
        }

        world.method_8501(base.method_10069(-1, 0, 0), class_2246.field_22110.method_9564());
        world.method_8501(base.method_10069(4, 0, 0), class_2246.field_22110.method_9564());
        world.method_8501(base.method_10069(-1, 0, 1), class_2246.field_22423.method_9564());
        world.method_8501(base.method_10069(4, 0, 1), class_2246.field_22423.method_9564());

        world.method_14199(class_2398.field_23190, base.method_10263() + 2.0, base.method_10264() + 2.0, base.method_10260() + 0.5, 30, 1.0, 1.5, 0.5, 0.05);
        player.method_7353(class_2561.method_43470("§5§o* A corrupted portal... it pulses with wrong energy. The crying obsidian weeps. *").method_27695(), false);
        world.method_8396(null, base, class_3417.field_14802, class_3419.field_15256, 1.5f, 0.3f);
        log(player, "Spawned corrupted portal frame structure at " + base.method_23854());
        TheEchoMod.LOGGER.info("Spawned corrupted portal at " + base.method_23854());
    }

    /**
     * A 5 x 5 plinth at y -1 carries a 3 x 3 column (x and z from 1 to 3) for y 0 to 14, one block
     * below y 12 and another for y 12 to 14. Four corner positions at y 12 are then overwritten.
     * Two blocks cap the centre at y 15 and 16, and the plinth's four corners get a block at y 0.
     */
    private static void spawnObsidianObelisk(class_3222 player) {
        class_3218 world = player.method_51469();
        int dx = 20 + world.field_9229.method_43048(15);
        int dz = 20 + world.field_9229.method_43048(15);
        if (world.field_9229.method_43056()) dx = -dx;
        if (world.field_9229.method_43056()) dz = -dz;
        class_2338 base = findSurfacePos(world, player.method_24515(), dx, dz);
        if (base.method_10264() <= 0 || base.method_10264() > 200) return;

        for (int x = 0; x < 5; x++) {
            for (int z = 0; z < 5; z++) {
                world.method_8501(base.method_10069(x, -1, z), class_2246.field_10540.method_9564());
            }
        }
        for (int y = 0; y < 15; y++) {
            for (int x = 1; x < 4; x++) {
                for (int z = 1; z < 4; z++) {
                    if (y < 12) {
                        world.method_8501(base.method_10069(x, y, z), class_2246.field_10540.method_9564());
                    } else {
                        world.method_8501(base.method_10069(x, y, z), class_2246.field_22423.method_9564());
                    }
                }
            }
        }

        world.method_8501(base.method_10069(1, 12, 1), class_2246.field_10171.method_9564());
        world.method_8501(base.method_10069(3, 12, 1), class_2246.field_10171.method_9564());
        world.method_8501(base.method_10069(1, 12, 3), class_2246.field_10171.method_9564());
        world.method_8501(base.method_10069(3, 12, 3), class_2246.field_10171.method_9564());

        world.method_8501(base.method_10069(2, 15, 2), class_2246.field_10002.method_9564());
        world.method_8501(base.method_10069(2, 16, 2), class_2246.field_10523.method_9564());

        world.method_8501(base.method_10069(0, 0, 0), class_2246.field_22110.method_9564());
        world.method_8501(base.method_10069(4, 0, 0), class_2246.field_22110.method_9564());
        world.method_8501(base.method_10069(0, 0, 4), class_2246.field_22110.method_9564());
        world.method_8501(base.method_10069(4, 0, 4), class_2246.field_22110.method_9564());

        world.method_14199(class_2398.field_23190, base.method_10263() + 2.5, base.method_10264() + 8, base.method_10260() + 2.5, 50, 1.5, 5.0, 1.5, 0.05);
        player.method_7353(class_2561.method_43470("§4§o* A massive obelisk of obsidian... it hums with dark energy. Its eyes glow. *").method_27695(), false);
        world.method_8396(null, base, class_3417.field_38068, class_3419.field_15256, 2.0f, 0.3f);
        log(player, "Spawned obsidian obelisk structure at " + base.method_23854());
        TheEchoMod.LOGGER.info("Spawned obsidian obelisk at " + base.method_23854());
    }

    /**
     * Places 36 wall columns, one every 10 degrees on a radius-8 circle, each re-grounded with
     * findSurfacePos. Each of three heights is filled with 70% chance and a top block is added
     * with 50%, so the ring comes out broken. At 30 degrees the column is at round(6.93),
     * round(4.0), which is (7, 4). Four more posts stand at radius 6 on the axes.
     */
    private static void spawnRuinedArena(class_3222 player) {
        class_3218 world = player.method_51469();
        int dx = 25 + world.field_9229.method_43048(15);
        int dz = 25 + world.field_9229.method_43048(15);
        if (world.field_9229.method_43056()) dx = -dx;
        if (world.field_9229.method_43056()) dz = -dz;
        class_2338 center = findSurfacePos(world, player.method_24515(), dx, dz);
        if (center.method_10264() <= 0 || center.method_10264() > 200) return;

        int radius = 8;
        for (int angle = 0; angle < 360; angle += 10) {
            double rad = Math.toRadians(angle);
            int x = (int) Math.round(radius * Math.cos(rad));
            int z = (int) Math.round(radius * Math.sin(rad));
            class_2338 wallPos = center.method_10069(x, 0, z);
            wallPos = findSurfacePos(world, wallPos, 0, 0);
            for (int y = 0; y < 3; y++) {
                if (world.field_9229.method_43057() < 0.7f) {
                    world.method_8501(wallPos.method_10069(0, y, 0), class_2246.field_10445.method_9564());
                }
            }
            if (world.field_9229.method_43057() < 0.5f) {
                world.method_8501(wallPos.method_10069(0, 3, 0), class_2246.field_10576.method_9564());
            }
        }

        for (int i = 0; i < 4; i++) {
            double rad = Math.toRadians(i * 90);
            int x = (int) Math.round((radius - 2) * Math.cos(rad));
            int z = (int) Math.round((radius - 2) * Math.sin(rad));
            class_2338 torchBase = findSurfacePos(world, center.method_10069(x, 0, z), 0, 0);
            world.method_8501(torchBase, class_2246.field_10445.method_9564());
            world.method_8501(torchBase.method_10084(), class_2246.field_10523.method_9564());
        }

        player.method_7353(class_2561.method_43470("§4§o* A ruined arena... cobblestone walls in a circle, iron bars on top. Something fought here. *").method_27695(), false);
        log(player, "Spawned ruined arena structure at " + center.method_23854());
        TheEchoMod.LOGGER.info("Spawned ruined arena at " + center.method_23854());
    }

    /**
     * Uses 24 points, one every 15 degrees on a radius-5 circle. At 45 degrees, round(3.54) puts
     * the point at (4, 4). At each point the ground block just under the surface is replaced. At
     * the four axis points one more block goes on top, where findSurfacePos lands just above that
     * ground. The centre column's ground is replaced and one block is set above it.
     */
    private static void spawnRitualCircle(class_3222 player) {
        class_3218 world = player.method_51469();
        int dx = 15 + world.field_9229.method_43048(10);
        int dz = 15 + world.field_9229.method_43048(10);
        if (world.field_9229.method_43056()) dx = -dx;
        if (world.field_9229.method_43056()) dz = -dz;
        class_2338 center = findSurfacePos(world, player.method_24515(), dx, dz);
        if (center.method_10264() <= 0 || center.method_10264() > 200) return;

        int radius = 5;
        for (int angle = 0; angle < 360; angle += 15) {
            double rad = Math.toRadians(angle);
            int x = (int) Math.round(radius * Math.cos(rad));
            int z = (int) Math.round(radius * Math.sin(rad));
            class_2338 circlePos = center.method_10069(x, 0, z);
            circlePos = findSurfacePos(world, circlePos, 0, 0);
            world.method_8501(circlePos.method_10074(), class_2246.field_22423.method_9564());
        }

        for (int i = 0; i < 4; i++) {
            double rad = Math.toRadians(i * 90);
            int x = (int) Math.round(radius * Math.cos(rad));
            int z = (int) Math.round(radius * Math.sin(rad));
            class_2338 lanternBase = findSurfacePos(world, center.method_10069(x, 0, z), 0, 0);
            world.method_8501(lanternBase, class_2246.field_22110.method_9564());
        }

        class_2338 centerSurface = findSurfacePos(world, center, 0, 0);
        world.method_8501(centerSurface.method_10074(), class_2246.field_10002.method_9564());
        world.method_8501(centerSurface, class_2246.field_10485.method_9564());

        world.method_14199(class_2398.field_22246, center.method_10263() + 0.5, center.method_10264() + 1.0, center.method_10260() + 0.5, 40, 3.0, 0.5, 3.0, 0.02);
        player.method_7353(class_2561.method_43470("§4§l* A ritual circle of crying obsidian... the soul lanterns burn with cold fire. This is where it ends. *").method_27695(), false);
        world.method_8396(null, center, class_3417.field_38075, class_3419.field_15256, 2.0f, 0.3f);
        log(player, "Spawned ritual circle structure at " + center.method_23854());
        TheEchoMod.LOGGER.info("Spawned ritual circle at " + center.method_23854());
    }

    // ── Boss Battle Mechanics ────────────────────────────────────────────────

    public static void triggerBossFight(class_3222 player) {
        // Records the player's block position as the arena centre for onBossDefeated. It then sets
        // storm weather and time 18000, builds a broken ring of wall on radius 25, and spawns the
        // Echo Boss 10 blocks ahead of the player, facing back at them. The stored centre is the
        // player's position at call time, not the boss's spawn point.
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        log(player, "Echo Boss fight initialized! Bedrock arena generated.");
        // Stored per player, so a second fight by the same player overwrites the earlier centre,
        // and only the latest ring is cleared when the boss is defeated.
        BOSS_ARENA_CENTERS.put(player.method_5667(), playerPos);

        // Rain & thunderstorm
        world.method_27910(0, 6000, true, true);

        // Switch world time to night
        world.method_29199(18000L);

        // Generate circular arena wall with radius of 25
        int arenaRadius = 25;
        // Uses one column per 4 degrees, 90 angles, roughly 1.75 blocks of arc apart at radius 25.
        // Each angle is skipped with 15% chance. A kept column runs from y -1 up to a random top
        // between 4 and 7 (height 5 + nextInt(4)), and each block is drawn 40/30/30 from three
        // types. These are the same three types onBossDefeated clears.
        for (int angle = 0; angle < 360; angle += 4) {
            if (world.field_9229.method_43057() < 0.15f) continue; // gaps in the wall
            double rad = Math.toRadians(angle);
            int x = (int) Math.round(arenaRadius * Math.cos(rad));
            int z = (int) Math.round(arenaRadius * Math.sin(rad));
            int height = 5 + world.field_9229.method_43048(4); // randomized crumbling heights
            for (int y = -1; y < height; y++) {
                class_2338 wallPos = playerPos.method_10069(x, y, z);
                float r = world.field_9229.method_43057();
                class_2680 state;
                if (r < 0.4f) {
                    state = class_2246.field_9987.method_9564();
                } else if (r < 0.7f) {
                    state = class_2246.field_22423.method_9564();
                } else {
                    state = class_2246.field_10540.method_9564();
                }
                world.method_8501(wallPos, state);
            }
        }

        // Spawn Echo Boss
        class_243 look = player.method_5828(1.0f).method_1029();
        // The boss spawns 10 look-lengths ahead at the player's own height, with no downward walk.
        // Its yaw is the player's plus 180.
        class_2338 spawnPos = playerPos.method_10069((int) (look.field_1352 * 10.0), 0, (int) (look.field_1350 * 10.0));

        EchoBossEntity boss = ModEntities.ECHO_BOSS.method_5883(world);
        if (boss != null) {
            boss.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, player.method_36454() + 180.0f, 0.0f);
            boss.method_5943(world, world.method_8404(spawnPos), class_3730.field_16461, null, null);
            boss.method_5980(player);
            world.method_8649(boss);

            // Particles & sound
            world.method_43128(null, spawnPos.method_10263(), spawnPos.method_10264(), spawnPos.method_10260(), class_3417.field_14792, class_3419.field_15251, 3.0f, 0.5f);
            world.method_43128(null, spawnPos.method_10263(), spawnPos.method_10264(), spawnPos.method_10260(), class_3417.field_14671, class_3419.field_15251, 2.0f, 0.3f);
            world.method_14199(class_2398.field_23190, spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 1.0, spawnPos.method_10260() + 0.5, 100, 2.0, 2.0, 2.0, 0.1);
            player.method_7353(class_2561.method_43470("\n§4§l* T H E   E C H O   H A S   A W A K E N E D *").method_27695(), false);
            player.method_7353(class_2561.method_43470("§c§oKill The Echo to free yourself from the simulation.").method_27695(), false);

            TheEchoMod.LOGGER.info("Echo Boss fight triggered at " + spawnPos.method_23854());
        }
    }

    /**
     * Ends the story for this player. It clears the weather, sets time to 0, zeroes paranoia and
     * sets day 0, which tickDayProgression turns into day 1 on the next pass. It removes the four
     * hostile types from this world, clears the arena ring and disconnects the shared
     * administrator. Finally it plays a short threaded finale and hands over a named, enchanted
     * reward.
     */
    public static void onBossDefeated(class_3222 player) {
        class_3218 world = player.method_51469();
        log(player, "Echo Boss defeated! Simulation stabilized, resetting story and clearing entities.");

        // Reset clear weather & daytime
        world.method_27910(6000, 0, false, false);
        world.method_29199(0L);

        // Reset paranoia
        setParanoia(player, 0.0f);

        // Reset story progression to day 0
        setStoryDay(player, 0);

        // Clear lingering entities and the arena walls
        DAY_EVENTS_FIRED.remove(player.method_5667());
        // The always-true filter passes every entity that method_18198 returns for each of the
        // four types in this world, so entities spawned for other players in the same world are
        // removed too.
        world.method_18198(ModEntities.ECHO_STALKER, e -> true).forEach(e -> e.method_31472());
        world.method_18198(ModEntities.COPYCAT, e -> true).forEach(e -> e.method_31472());
        world.method_18198(ModEntities.GLITCH_BUG, e -> true).forEach(e -> e.method_31472());
        world.method_18198(ModEntities.GLITCH_VIRUS, e -> true).forEach(e -> e.method_31472());

        class_2338 arena = BOSS_ARENA_CENTERS.remove(player.method_5667());
        class_2338 center = arena != null ? arena : player.method_24515();
        int arenaRadius = 25;
        // Every 2° at radius 25 over y -2..11 covers every column and height the boss wall can
        // have. The ring is centred where the fight started, or on the player when no fight was
        // recorded. Only the three wall block types are cleared, wherever they came from.
        for (int angle = 0; angle < 360; angle += 2) {
            double rad = Math.toRadians(angle);
            int x = (int) Math.round(arenaRadius * Math.cos(rad));
            int z = (int) Math.round(arenaRadius * Math.sin(rad));
            for (int y = -2; y < 12; y++) {
                class_2338 pos = center.method_10069(x, y, z);
                class_2680 state = world.method_8320(pos);
                if (state.method_27852(class_2246.field_9987) || state.method_27852(class_2246.field_22423) || state.method_27852(class_2246.field_10540)) {
                    world.method_8501(pos, class_2246.field_10124.method_9564());
                    if (world.field_9229.method_43057() < 0.25f) {
                        world.method_14199(class_2398.field_11236, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 1, 0.1, 0.1, 0.1, 0.0);
                        world.method_14199(class_2398.field_23190, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, 6, 0.2, 0.2, 0.2, 0.05);
                    }
                }
            }
        }

        // System Administrator final msg
        adminConnected = false;
        // adminConnected was cleared just above for the whole server. That silences
        // tickUnpromptedAdmin and handleAiChat for every player until some player at day 7 or
        // later triggers a restore.
        player.method_7353(class_2561.method_43470("\n§c[SYSTEM]: process EchoBoss terminated."), false);
        player.method_7353(class_2561.method_43470("§d[System_Administrator]: §fProcess killed. Clearing memory allocation..."), false);

        // Multi-thunder & firework cinematic launch
        new Thread(() -> {
            try {
                for (int i = 0; i < 5; i++) {
                    Thread.sleep(300);
                    world.method_8503().execute(() -> {
                        // Five strikes 300 ms apart within 8 blocks of the player's current
                        // position, each placed at the surface found by findSurfacePos. Only a
                        // sound and particles are produced, with no lightning entity.
                        double lx = player.method_23317() + (world.field_9229.method_43058() - 0.5) * 16.0;
                        double lz = player.method_23321() + (world.field_9229.method_43058() - 0.5) * 16.0;
                        class_2338 strikePos = findSurfacePos(world, new class_2338((int) lx, (int) player.method_23318(), (int) lz), 0, 0);
                        world.method_8396(null, strikePos, class_3417.field_14865, class_3419.field_15252, 2.0f, 0.8f + world.field_9229.method_43057() * 0.4f);
                        world.method_14199(class_2398.field_17909, strikePos.method_10263() + 0.5, strikePos.method_10264() + 1.0, strikePos.method_10260() + 0.5, 10, 0.5, 1.0, 0.5, 0.0);
                    });
                }
                // The last lines come 500 ms after the fifth strike, about two seconds after the
                // defeat.
                Thread.sleep(500);
                world.method_8503().execute(() -> {
                    player.method_7353(class_2561.method_43470("§a[SYSTEM]: Sector recovery 100%."), false);
                    player.method_7353(class_2561.method_43470("\n\n§a§l★ THE ECHO HAS BEEN SILENCED ★").method_27695(), false);
                    player.method_7353(class_2561.method_43470("§a§oThe simulation has been stabilized. The thread is terminated.").method_27695(), false);
                    player.method_7353(class_2561.method_43470("§a§oYou are free.").method_27695(), false);
                    player.method_7353(class_2561.method_43470("\n§7Thank you for playing The Broken Script.").method_27695(), false);
                    world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15195, class_3419.field_15250, 2.0f, 1.0f);
                });
            } catch (InterruptedException ignored) {}
        }).start();

        // Give the Thread Weaver reward
        class_1799 sword = new class_1799(TheEchoMod.STABLE_THREAD);
        // The stack gets a custom name and five enchantments at the listed levels. Two lore lines
        // are serialised through class_2561.class_2562.method_10867 and stored under display and
        // Lore, and the boolean IsThreadWeaverPassiveActive goes into the stack's tag.
        sword.method_7977(class_2561.method_43470("§d§lThe Thread Weaver"));
        
        sword.method_7978(class_1893.field_9118, 10);
        sword.method_7978(class_1893.field_9121, 3);
        sword.method_7978(class_1893.field_9124, 2);
        sword.method_7978(class_1893.field_9119, 5);
        sword.method_7978(class_1893.field_9110, 5);
        
        class_2499 lore = new class_2499();
        lore.add(class_2519.method_23256(class_2561.class_2562.method_10867(class_2561.method_43470("§7The ultimate weapon of code stabilization."))));
        lore.add(class_2519.method_23256(class_2561.class_2562.method_10867(class_2561.method_43470("§bPassive: §fAttacks release a §cGlitch Shockwave§f."))));
        sword.method_7911("display").method_10566("Lore", lore);
        sword.method_7948().method_10556("IsThreadWeaverPassiveActive", true);
        
        // If method_7270 returns false, the same stack is passed to method_7328 instead.
        if (!player.method_7270(sword)) {
            player.method_7328(sword, false);
        }
        TheEchoMod.LOGGER.info("Echo Boss defeated! Story completed for " + player.method_5477().getString());
    }

    // ── Corruption Scares Pool ───────────────────────────────────────────────

    public static void triggerCreepyWelcome(class_3222 player) {
        // tickPlayer fires this once per player when the play-time value reaches 100. It sends a
        // three-line message, two sounds and particles, and writes a text file in the game
        // directory. writeCreepyWelcomeLog replaces simulation_welcome.txt each time, so all
        // players share one file.
        class_3218 world = player.method_51469();
        player.method_7353(class_2561.method_43470(
            "\n§c[SYSTEM]: Sector connection hijacked. Monitoring thread active.\n" +
            "§4§kXX§r §cWARNING: Unstable thread 'TheEcho-1' detected in memory sector §4§kXX§r\n" +
            "§7§oWelcome to the simulation. Do not turn around.§r"
        ), false);
        
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_38068, class_3419.field_15256, 2.5f, 0.4f);
        world.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14564.comp_349(), class_3419.field_15256, 2.0f, 0.5f);
        world.method_14199(class_2398.field_23190, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 15, 0.8, 0.8, 0.8, 0.05);
        
        writeCreepyWelcomeLog();
        log(player, "Triggered creepy welcome warning.");
    }

    public static void triggerLoudWelcomeJumpscare(class_3222 player) {
        // Fires once at 3600 on the play-time value. It applies three effects, eight sound bursts
        // 100 ms apart, jumpscare type 1 on the client channel, a two-line chat warning and
        // particles. The sound packets go straight to this player at volume 100.
        class_3218 world = player.method_51469();
        player.method_6092(new class_1293(class_1294.field_5909, 100, 255, false, false));
        player.method_6092(new class_1293(class_1294.field_5919, 120, 0, false, false));
        player.method_6092(new class_1293(class_1294.field_38092, 140, 0, false, false));

        new Thread(() -> {
            try {
                for (int i = 0; i < 8; i++) {
                    // The base pitch is 0.4 + 0.1 * i, from 0.4 up to 1.1, and the four sounds
                    // scale it by 1, 0.8, 0.6 and 1.2. At i = 3 they play at 0.7, 0.56, 0.42 and
                    // 0.84.
                    float pitch = 0.4f + (i * 0.1f);
                    world.method_8503().execute(() -> {
                        player.field_13987.method_14364(new class_2767(
                                class_7923.field_41172.method_47983(class_3417.field_15203), class_3419.field_15250, 
                                player.method_23317(), player.method_23318(), player.method_23321(), 100.0f, pitch, world.field_9229.method_43055()));
                        player.field_13987.method_14364(new class_2767(
                                class_7923.field_41172.method_47983(class_3417.field_38075), class_3419.field_15250, 
                                player.method_23317(), player.method_23318(), player.method_23321(), 100.0f, pitch * 0.8f, world.field_9229.method_43055()));
                        player.field_13987.method_14364(new class_2767(
                                class_7923.field_41172.method_47983(class_3417.field_14792), class_3419.field_15250, 
                                player.method_23317(), player.method_23318(), player.method_23321(), 100.0f, pitch * 0.6f, world.field_9229.method_43055()));
                        player.field_13987.method_14364(new class_2767(
                                class_7923.field_41172.method_47983(class_3417.field_14958), class_3419.field_15250, 
                                player.method_23317(), player.method_23318(), player.method_23321(), 100.0f, pitch * 1.2f, world.field_9229.method_43055()));
                    });
                    Thread.sleep(100);
                }
            } catch (InterruptedException ignored) {}
        }).start();

        class_2540 buf = PacketByteBufs.create();
        buf.writeInt(1);
        ServerPlayNetworking.send(player, JUMPSCARE_SYNC_ID, buf);

        player.method_7353(class_2561.method_43470(
            "\n§4§l[FATAL ERROR]: Thread 'TheEcho-1' has overrun bounds. ACCESS VIOLATION at sector 0x00003F4A.\n" +
            "§4§lTHE ECHO IS INSIDE YOUR COMPUTER.§r"
        ), false);
        
        world.method_14199(class_2398.field_17909, player.method_23317(), player.method_23318() + 1.0, player.method_23321(), 20, 0.5, 0.5, 0.5, 0.0);
        log(player, "Triggered 3-minute welcome jumpscare.");
    }

    public static void spawnCorruptedSteveNearPlayer(class_3222 player) {
        // Picks a random bearing and a distance of 15 to 24 blocks (15 + nextInt(10)). It starts 3
        // above the player's height and walks down, and gives a random yaw. Unlike most spawns
        // here, the player is not passed to method_5980.
        class_3218 world = player.method_51469();
        // Always near the player: relative coordinates
        double angle = world.field_9229.method_43058() * 2 * Math.PI;
        double dist = 15 + world.field_9229.method_43048(10);
        double sx = player.method_23317() + Math.cos(angle) * dist;
        double sz = player.method_23321() + Math.sin(angle) * dist;
        
        class_2338 pos = new class_2338((int) sx, (int) player.method_23318() + 3, (int) sz);
        while (pos.method_10264() > 0 && world.method_22347(pos.method_10074())) pos = pos.method_10074();
        
        CorruptedSteveEntity steve = ModEntities.CORRUPTED_STEVE.method_5883(world);
        if (steve != null) {
            steve.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, world.field_9229.method_43057() * 360f, 0.0f);
            steve.method_5943(world, world.method_8404(pos), class_3730.field_16461, null, null);
            world.method_8649(steve);
            log(player, "Spawned Corrupted Steve near player at " + pos.method_23854());
            world.method_14199(class_2398.field_11237, pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5, 10, 0.2, 0.5, 0.2, 0.02);
        }
    }

    /**
     * Checks the shrine that spawnHerobrineSpawnerClue builds, starting from the fire position.
     * The block below must be the first listed type and the 3 x 3 under that the second type. Each
     * of the four horizontal neighbours needs the marker block level with it or one below. Any
     * failure returns false and changes nothing; success clears the fire and the block below,
     * spawns Herobrine and returns true. With the clue's base at y B, the block at B + 1 and the
     * fire at B + 2 pass.
     */
    public static boolean checkAndTriggerHerobrineSpawner(class_3218 world, class_2338 firePos, class_3222 player) {
        // The netherrack is below the fire
        class_2338 netherrackPos = firePos.method_10074();
        if (!world.method_8320(netherrackPos).method_27852(class_2246.field_10515)) return false;
        
        // 3x3 base layer must be intact
        class_2338 baseCenter = netherrackPos.method_10074();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                if (!world.method_8320(baseCenter.method_10069(x, 0, z)).method_27852(class_2246.field_10205)) return false;
            }
        }
        
        // Each side needs a marker block level with or one below the netherrack
        if (!world.method_8320(netherrackPos.method_10095()).method_27852(class_2246.field_10523) && !world.method_8320(netherrackPos.method_10095().method_10074()).method_27852(class_2246.field_10523)) return false;
        if (!world.method_8320(netherrackPos.method_10072()).method_27852(class_2246.field_10523) && !world.method_8320(netherrackPos.method_10072().method_10074()).method_27852(class_2246.field_10523)) return false;
        if (!world.method_8320(netherrackPos.method_10078()).method_27852(class_2246.field_10523) && !world.method_8320(netherrackPos.method_10078().method_10074()).method_27852(class_2246.field_10523)) return false;
        if (!world.method_8320(netherrackPos.method_10067()).method_27852(class_2246.field_10523) && !world.method_8320(netherrackPos.method_10067().method_10074()).method_27852(class_2246.field_10523)) return false;
        
        // Consume the fire and the netherrack
        world.method_8501(firePos, class_2246.field_10124.method_9564());
        world.method_8501(netherrackPos, class_2246.field_10124.method_9564());
        
        // Spawn Herobrine
        spawnHerobrine(world, firePos, player);
        return true;
    }

    /**
     * Spawns Herobrine at the block centre with a random yaw and passes the player to method_5980.
     * It then adds a lightning entity at the same spot with method_29498(true), two sounds and two
     * chat lines. The lightning and messages only happen when the entity was created.
     */
    public static void spawnHerobrine(class_3218 world, class_2338 pos, class_3222 player) {
        HerobrineEntity herobrine = ModEntities.HEROBRINE.method_5883(world);
        if (herobrine != null) {
            herobrine.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, world.field_9229.method_43057() * 360f, 0.0f);
            herobrine.method_5943(world, world.method_8404(pos), class_3730.field_16461, null, null);
            herobrine.method_5980(player);
            world.method_8649(herobrine);
            
            class_1538 lightning = class_1299.field_6112.method_5883(world);
            if (lightning != null) {
                lightning.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, 0f, 0f);
                lightning.method_29498(true);
                world.method_8649(lightning);
            }
            
            world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), class_3417.field_14792, class_3419.field_15251, 2.0f, 0.5f);
            world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), class_3417.field_14671, class_3419.field_15251, 2.0f, 0.4f);
            
            player.method_7353(class_2561.method_43470("\n§4§l* H E   H A S   B E E N   S U M M O N E D *").method_27695(), false);
            player.method_7353(class_2561.method_43470("§c§oPurge Herobrine from the simulation before he shreds your timeline.").method_27695(), false);
            log(player, "Herobrine summoned at spawner " + pos.method_23854());
        }
    }

    /**
     * Builds the shrine 20 to 29 blocks out. The 3 x 3 base is placed at the surface height
     * itself, not one below. Four markers go at y + 1 and the centre at y + 1 is cleared for the
     * player's block. A chest at +2 in x holds two items, and a sign at (0, 1, 2) gets four lines;
     * both are filled only when the block entity has the expected type.
     */
    public static void spawnHerobrineSpawnerClue(class_3222 player) {
        class_3218 world = player.method_51469();
        int dx = 20 + world.field_9229.method_43048(10);
        int dz = 20 + world.field_9229.method_43048(10);
        if (world.field_9229.method_43056()) dx = -dx;
        if (world.field_9229.method_43056()) dz = -dz;
        
        class_2338 baseCenter = findSurfacePos(world, player.method_24515(), dx, dz);
        if (baseCenter.method_10264() <= 0 || baseCenter.method_10264() > 200) return;
        
        // 3x3 base layer
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                world.method_8501(baseCenter.method_10069(x, 0, z), class_2246.field_10205.method_9564());
            }
        }
        
        // Marker blocks on all four sides
        world.method_8501(baseCenter.method_10069(0, 1, -1), class_2246.field_10523.method_9564());
        world.method_8501(baseCenter.method_10069(0, 1, 1), class_2246.field_10523.method_9564());
        world.method_8501(baseCenter.method_10069(1, 1, 0), class_2246.field_10523.method_9564());
        world.method_8501(baseCenter.method_10069(-1, 1, 0), class_2246.field_10523.method_9564());
        
        // Leave center empty for the netherrack
        world.method_8501(baseCenter.method_10069(0, 1, 0), class_2246.field_10124.method_9564());
        
        // Hidden chest with clue
        class_2338 chestPos = baseCenter.method_10069(2, 0, 0);
        world.method_8501(chestPos, class_2246.field_10034.method_9564());
        if (world.method_8321(chestPos) instanceof class_2595 chest) {
            chest.method_5447(0, new class_1799(class_1802.field_8328, 1));
            chest.method_5447(1, new class_1799(class_1802.field_8884, 1));
        }
        
        // Text Sign describing how to activate
        class_2338 signPos = baseCenter.method_10069(0, 1, 2);
        world.method_8501(signPos, class_2246.field_10121.method_9564());
        if (world.method_8321(signPos) instanceof class_2625 sign) {
            class_8242 text = sign.method_49853()
                .method_49857(0, class_2561.method_43470("^ Place"))
                .method_49857(1, class_2561.method_43470("Netherrack here"))
                .method_49857(2, class_2561.method_43470("and light it"))
                .method_49857(3, class_2561.method_43470("to summon him"));
            sign.method_49840(text, true);
        }
        
        player.method_7353(class_2561.method_43470("§7§o* You notice a strange golden shrine in the distance... *").method_27695(), false);
        log(player, "Spawned Herobrine spawner structure at " + baseCenter.method_23854());
    }

    /**
     * Three kinds, one third each. The first is a column of 5 to 8 blocks with a top block. The
     * second is a 3 x 3 x 3 cage whose 26 shell positions each get a block with 80% chance, around
     * one block in the middle. The third is an 8-step trail that moves in a direction picked by
     * nextInt(4) and settles back onto the ground after each step.
     */
    public static void spawnRandomUselessStructure(class_3222 player) {
        class_3218 world = player.method_51469();
        int dx = 12 + world.field_9229.method_43048(15);
        int dz = 12 + world.field_9229.method_43048(15);
        if (world.field_9229.method_43056()) dx = -dx;
        if (world.field_9229.method_43056()) dz = -dz;
        class_2338 pos = findSurfacePos(world, player.method_24515(), dx, dz);
        if (pos.method_10264() <= 0 || pos.method_10264() > 200) return;

        int type = world.field_9229.method_43048(3);
        if (type == 0) {
            // Vertical Sand Pillar
            int height = 5 + world.field_9229.method_43048(4);
            for (int y = 0; y < height; y++) {
                world.method_8501(pos.method_10086(y), class_2246.field_10102.method_9564());
            }
            world.method_8501(pos.method_10086(height), class_2246.field_10523.method_9564());
            log(player, "Ambient scare: spawned Sand Pillar at " + pos.method_23854());
        } else if (type == 1) {
            // Small Obsidian Cage
            for (int x = -1; x <= 1; x++) {
                // The isBorder test marks every position except the single centre, so the cage's
                // floor and ceiling are rolled the same way as its sides.
                for (int y = 0; y < 3; y++) {
                    for (int z = -1; z <= 1; z++) {
                        class_2338 p = pos.method_10069(x, y, z);
                        boolean isBorder = x == -1 || x == 1 || y == 0 || y == 2 || z == -1 || z == 1;
                        if (isBorder) {
                            if (world.field_9229.method_43057() < 0.8f) {
                                world.method_8501(p, class_2246.field_10540.method_9564());
                            }
                        } else {
                            world.method_8501(p, class_2246.field_10343.method_9564());
                        }
                    }
                }
            }
            log(player, "Ambient scare: spawned Obsidian Cage at " + pos.method_23854());
        } else {
            // Winding Redstone trail path
            class_2338 current = pos;
            for (int i = 0; i < 8; i++) {
                world.method_8501(current, class_2246.field_10091.method_9564());
                // After each step the trail first drops while the block beneath passes
                // method_22347, then climbs while its own position fails it. The next block
                // therefore goes on the first open spot above solid ground.
                class_2350 dir = class_2350.method_10139(world.field_9229.method_43048(4));
                current = current.method_10093(dir);
                while (current.method_10264() > 0 && world.method_22347(current.method_10074())) current = current.method_10074();
                while (!world.method_22347(current)) current = current.method_10084();
            }
            log(player, "Ambient scare: spawned Redstone Trail starting at " + pos.method_23854());
        }
    }

    /**
     * A trap corridor 20 to 29 blocks out, running 17 blocks along +x and five wide, from z -2 to
     * 2. The floor is at y -1 and the ceiling at y 4, with walls at z -2 and 2 for y 0 to 3.
     * Accent blocks sit at x 2, 7 and 12 on y 2, and blocks hang at x 2, 6, 10 and 14 under the
     * ceiling's centre line.
     */
    public static void spawnCreepyHallway(class_3222 player) {
        class_3218 world = player.method_51469();
        int dx = 20 + world.field_9229.method_43048(10);
        int dz = 20 + world.field_9229.method_43048(10);
        if (world.field_9229.method_43056()) dx = -dx;
        if (world.field_9229.method_43056()) dz = -dz;
        
        class_2338 start = findSurfacePos(world, player.method_24515(), dx, dz);
        if (start.method_10264() <= 0 || start.method_10264() > 200) return;
        
        // Build a 17-block long hallway
        int length = 17;
        for (int x = 0; x < length; x++) {
            for (int y = -1; y < 5; y++) {
                for (int z = -2; z <= 2; z++) {
                    class_2338 p = start.method_10069(x, y, z);
                    
                    if (y == -1) {
                        world.method_8501(p, class_2246.field_10075.method_9564());
                    } else if (y == 4) {
                        world.method_8501(p, class_2246.field_28892.method_9564());
                        // Light blocks hanging under the ceiling
                        if (x % 4 == 2 && z == 0) {
                            world.method_8501(p.method_10074(), class_2246.field_10523.method_9564());
                        }
                    } else {
                        if (z == -2 || z == 2) {
                            world.method_8501(p, class_2246.field_28900.method_9564());
                            // Accent blocks along the walls
                            if (x % 5 == 2 && y == 2) {
                                world.method_8501(p, class_2246.field_28904.method_9564());
                            }
                        } else {
                            world.method_8501(p, class_2246.field_10124.method_9564());
                        }
                    }
                }
            }
        }
        
        // Place a chest at the end! (x = 14)
        class_2338 chestPos = start.method_10069(14, 0, 0);
        // The chest sits at x 14 and its position is added to ACTIVE_GOLEM_TRAPS. triggerGolemTrap
        // finds the entrance by stepping 14 back in x, so this offset and that step must change
        // together.
        world.method_8501(chestPos, class_2246.field_10034.method_9564());
        if (world.method_8321(chestPos) instanceof class_2595 chest) {
            chest.method_5447(0, new class_1799(class_1802.field_8620, 3 + world.field_9229.method_43048(3)));
            chest.method_5447(1, new class_1799(class_1802.field_8477, 1 + world.field_9229.method_43048(2)));
            chest.method_5447(2, new class_1799(class_1802.field_8449, 1 + world.field_9229.method_43048(2)));
        }
        
        // Register this chest as an active golem trap
        ACTIVE_GOLEM_TRAPS.add(chestPos);
        
        // Place a warning sign at entrance
        world.method_8501(start.method_10069(0, 1, -1), class_2246.field_10121.method_9564());
        // The sign stands at (0, 1, -1), inside the corridor at its entrance. Its text is set only
        // when the block entity at that spot is a sign.
        if (world.method_8321(start.method_10069(0, 1, -1)) instanceof class_2625 sign) {
            class_8242 text = sign.method_49853()
                .method_49857(0, class_2561.method_43470("DO NOT"))
                .method_49857(1, class_2561.method_43470("OPEN THE"))
                .method_49857(2, class_2561.method_43470("CHEST"))
                .method_49857(3, class_2561.method_43470("AT THE END"));
            sign.method_49840(text, true);
        }
        
        player.method_7353(class_2561.method_43470("§7§o* You hear stone bricks shifting in the distance... *").method_27695(), false);
        log(player, "Spawned creepy trapped hallway at " + start.method_23854());
    }

    /**
     * Removes the chest from the set first, so the trap fires once. It rebuilds the entrance as
     * the chest minus 14 in x, fills x 0 for y 0 to 2 and z -1 to 1 with bars, and spawns two
     * Corrupted Golems at x 2 and x 4 along the corridor, each given the player via method_5980.
     */
    public static void triggerGolemTrap(class_3218 world, class_2338 chestPos, class_3222 player) {
        ACTIVE_GOLEM_TRAPS.remove(chestPos);
        
        // Block the entrance with iron bars!
        class_2338 start = chestPos.method_10069(-14, 0, 0);
        for (int y = 0; y < 3; y++) {
            for (int z = -1; z <= 1; z++) {
                world.method_8501(start.method_10069(0, y, z), class_2246.field_10576.method_9564());
            }
        }
        
        // Spawn 2 Corrupted Golems
        for (int i = 0; i < 2; i++) {
            CorruptedGolemEntity golem = ModEntities.CORRUPTED_GOLEM.method_5883(world);
            if (golem != null) {
                class_2338 spawnPos = start.method_10069(2 + i * 2, 0, 0);
                golem.method_5808(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5, 0f, 0f);
                golem.method_5943(world, world.method_8404(spawnPos), class_3730.field_16461, null, null);
                golem.method_5980(player);
                world.method_8649(golem);
            }
        }
        
        world.method_43128(null, chestPos.method_10263(), chestPos.method_10264(), chestPos.method_10260(), class_3417.field_14792, class_3419.field_15251, 2.0f, 0.5f);
        player.method_7353(class_2561.method_43470("§4§lTHE DOOR SLAMS SHUT. CHOOSE YOUR FIGHT.§r"), false);
        log(player, "Golem trap triggered at " + chestPos.method_23854() + "! Exit blocked with iron bars.");
    }

    /**
     * Builds the frame that checkAxisFrame accepts, in the x-y plane 15 to 24 blocks out. It is 4
     * wide and 5 tall, corners included, with a 2 x 3 cleared interior at x 1 to 2 and y 1 to 3. A
     * chest at +4 in x holds one item, and a four-line sign stands at (1, 0, 1).
     */
    public static void spawnCoalPortalStructure(class_3222 player) {
        class_3218 world = player.method_51469();
        int dx = 15 + world.field_9229.method_43048(10);
        int dz = 15 + world.field_9229.method_43048(10);
        if (world.field_9229.method_43056()) dx = -dx;
        if (world.field_9229.method_43056()) dz = -dz;
        class_2338 base = findSurfacePos(world, player.method_24515(), dx, dz);
        if (base.method_10264() <= 0 || base.method_10264() > 200) return;
        
        // Frame of coal blocks
        for (int x = 0; x < 4; x++) {
            for (int y = 0; y < 5; y++) {
                class_2338 p = base.method_10069(x, y, 0);
                boolean isBorder = x == 0 || x == 3 || y == 0 || y == 4;
                if (isBorder) {
                    world.method_8501(p, class_2246.field_10381.method_9564());
                } else {
                    world.method_8501(p, class_2246.field_10124.method_9564());
                }
            }
        }
        
        // Chest with a clue item
        class_2338 chestPos = base.method_10069(4, 0, 0);
        world.method_8501(chestPos, class_2246.field_10034.method_9564());
        if (world.method_8321(chestPos) instanceof class_2595 chest) {
            chest.method_5447(0, new class_1799(class_1802.field_8884, 1));
        }
        
        // Sign
        class_2338 signPos = base.method_10069(1, 0, 1);
        world.method_8501(signPos, class_2246.field_10121.method_9564());
        if (world.method_8321(signPos) instanceof class_2625 sign) {
            class_8242 text = sign.method_49853()
                .method_49857(0, class_2561.method_43470("Light the"))
                .method_49857(1, class_2561.method_43470("Coal Portal"))
                .method_49857(2, class_2561.method_43470("To enter"))
                .method_49857(3, class_2561.method_43470("The Void"));
            sign.method_49840(text, true);
        }
        
        player.method_7353(class_2561.method_43470("§7§o* A dark frame of coal stands tall in the distance... *").method_27695(), false);
        log(player, "Spawned coal portal structure at " + base.method_23854());
    }

    /**
     * Treats pos as one of the two bottom interior blocks. Offsets -1 and 0 along x make start the
     * left interior block whichever one pos is, then the same is tried along z. Example with the
     * structure above at base B: lighting B + (2, 1, 0) fails with offset 0, because d = -1 falls
     * on interior air at x 1, and succeeds with offset -1. The first frame accepted is filled.
     */
    public static boolean tryActivateCoalPortal(class_3218 world, class_2338 pos) {
        // Find valid coal portal frame around pos
        // Try X direction
        for (int offset = -1; offset <= 0; offset++) {
            class_2338 start = pos.method_10069(offset, 0, 0);
            if (checkAxisFrame(world, start, true)) {
                fillPortal(world, start, true);
                world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), class_3417.field_14669, class_3419.field_15245, 1.5f, 0.5f);
                return true;
            }
        }
        // Try Z direction
        for (int offset = -1; offset <= 0; offset++) {
            class_2338 start = pos.method_10069(0, 0, offset);
            if (checkAxisFrame(world, start, false)) {
                fillPortal(world, start, false);
                world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), class_3417.field_14669, class_3419.field_15245, 1.5f, 0.5f);
                return true;
            }
        }
        return false;
    }

    /**
     * d runs from -1 to 2 across and dy from -1 to 3 upward. The four corners are not checked,
     * every other border position must be the frame block, and the six interior positions must
     * each pass method_26215 or be field_10036. Returns false at the first position that fails.
     */
    private static boolean checkAxisFrame(class_3218 world, class_2338 start, boolean xAxis) {
        // Frame is 4 wide and 5 tall around a 2x3 interior; offsets are relative to the bottom-left interior block
        for (int d = -1; d <= 2; d++) {
            for (int dy = -1; dy <= 3; dy++) {
                class_2338 p = xAxis ? start.method_10069(d, dy, 0) : start.method_10069(0, dy, d);
                boolean isBorder = d == -1 || d == 2 || dy == -1 || dy == 3;
                if (isBorder) {
                    // Corners are not checked, other borders must be coal blocks
                    if (!((d == -1 && dy == -1) || (d == 2 && dy == -1) || (d == -1 && dy == 3) || (d == 2 && dy == 3))) {
                        if (!world.method_8320(p).method_27852(class_2246.field_10381)) {
                            return false;
                        }
                    }
                } else {
                    // Inside must be air or fire
                    class_2680 state = world.method_8320(p);
                    if (!state.method_26215() && !state.method_27852(class_2246.field_10036)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Writes ModBlocks.VOID_PORTAL into the same six interior positions, d 0 to 1 and dy 0 to 2,
     * that checkAxisFrame tested.
     */
    private static void fillPortal(class_3218 world, class_2338 start, boolean xAxis) {
        for (int d = 0; d <= 1; d++) {
            for (int dy = 0; dy <= 2; dy++) {
                class_2338 p = xAxis ? start.method_10069(d, dy, 0) : start.method_10069(0, dy, d);
                world.method_8501(p, ModBlocks.VOID_PORTAL.method_9564());
            }
        }
    }

    /**
     * Sends the player to the overworld at their respawn position from method_26280, or at the
     * overworld's method_43126 position when that is null, one block up and centred. Jumpscare
     * type 7 fires first. If the overworld lookup returns null nothing happens, and the escape
     * item taken by tickPlayer stays consumed.
     */
    public static void triggerVoidEscapeSequence(class_3222 player) {
        class_5321<class_1937> targetWorldKey = class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", "overworld"));
        class_3218 overworld = player.method_5682().method_3847(targetWorldKey);
        if (overworld != null) {
            triggerJumpscareType(player, 7);
            
            class_2338 spawnPos = player.method_26280();
            if (spawnPos == null) {
                spawnPos = overworld.method_43126();
            }
            
            player.method_14251(overworld, spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 1.0, spawnPos.method_10260() + 0.5, player.method_36454(), player.method_36455());
            
            player.method_7353(class_2561.method_43470("§a[SYSTEM]: Simulation loop broken. Recovering thread...§r"), false);
            player.method_7353(class_2561.method_43470("§e* You woke up shivering... was it all a dream? *§r"), false);
        }
    }

    /**
     * Replaces simulation_warning.txt in the game directory with a fixed text. Any exception is
     * swallowed, so the caller gets no sign of failure.
     */
    public static void writeCreepyWarningLog() {
        try {
            File gameDir = FabricLoader.getInstance().getGameDir().toFile();
            File warnFile = new File(gameDir, "simulation_warning.txt");
            FileWriter writer = new FileWriter(warnFile, false);
            writer.write("==================================================\n");
            writer.write("FATAL ERROR: OVERFLOW IN SECTOR ZERO\n");
            writer.write("==================================================\n");
            writer.write("Warning: Thread 'TheEcho-1' has corrupted active memory.\n");
            writer.write("Player actions are being recorded.\n");
            writer.write("He is watching you.\n");
            writer.write("Do not close the simulation.\n");
            writer.write("==================================================\n");
            writer.close();
        } catch (Exception ignored) {}
    }

    /**
     * Replaces simulation_welcome.txt in the game directory. Any exception is swallowed.
     * triggerCreepyWelcome calls it once per player.
     */
    public static void writeCreepyWelcomeLog() {
        try {
            File gameDir = FabricLoader.getInstance().getGameDir().toFile();
            File warnFile = new File(gameDir, "simulation_welcome.txt");
            FileWriter writer = new FileWriter(warnFile, false);
            writer.write("==================================================\n");
            writer.write("SYSTEM BOOT: sector_0_initialization.bin\n");
            writer.write("==================================================\n");
            writer.write("Welcome to the simulation.\n");
            writer.write("We have allocated memory for your presence.\n");
            writer.write("Please do not attempt to log off.\n");
            writer.write("We are monitoring thread 'TheEcho-1'.\n");
            writer.write("==================================================\n");
            writer.close();
        } catch (Exception ignored) {}
    }

    /**
     * Replaces fatal_crash_dump.txt in the game directory with a fixed text. Any exception is
     * swallowed.
     */
    public static void writeCreepyCrashLog() {
        try {
            File gameDir = FabricLoader.getInstance().getGameDir().toFile();
            File warnFile = new File(gameDir, "fatal_crash_dump.txt");
            FileWriter writer = new FileWriter(warnFile, false);
            writer.write("==================================================\n");
            writer.write("FATAL EXCEPTION AT PROCESS THREAD: TheEcho-1\n");
            writer.write("==================================================\n");
            writer.write("Reason: Player entity has expired in core memory.\n");
            writer.write("Memory dump code: 0xDEADBEEF\n");
            writer.write("Simulation sector closing.\n");
            writer.write("HE HAS TAKEN CONTROL.\n");
            writer.write("==================================================\n");
            writer.close();
        } catch (Exception ignored) {}
    }

    /**
     * Builds a throwaway player object with a fixed UUID and ping 66, adds it to this player's tab
     * list with a join line and sound, and 5 seconds later sends a removal packet for that UUID
     * and a leave line. The removal is queued even if the sleep is interrupted. Nothing is stored,
     * so overlapping calls each add and later remove the same UUID.
     */
    public static void triggerHerobrineFakeJoinLeave(class_3222 player) {
        UUID hbUuid = UUID.fromString("00000000-0000-0000-0000-000000000666");
        GameProfile profile = new GameProfile(hbUuid, "Herobrine");
        class_3222 fakePlayer = new class_3222(player.method_5682(), player.method_51469(), profile);
        fakePlayer.field_13967 = 66;

        class_2703 addPacket = new class_2703(
                EnumSet.of(
                        class_2703.class_5893.field_29136,
                        class_2703.class_5893.field_40700,
                        class_2703.class_5893.field_29138
                ),
                List.of(fakePlayer)
        );
        player.field_13987.method_14364(addPacket);

        player.method_7353(class_2561.method_43470("§eHerobrine joined the game§r"), false);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3417.field_14627, class_3419.field_15256, 1.0f, 0.5f);

        // 5 second delay to send left message
        new Thread(() -> {
            try { Thread.sleep(5000); } catch (InterruptedException ignored) {}
            player.method_5682().execute(() -> {
                class_7828 removePacket = new class_7828(List.of(fakePlayer.method_5667()));
                player.field_13987.method_14364(removePacket);
                player.method_7353(class_2561.method_43470("§eHerobrine left the game§r"), false);
            });
        }).start();
    }

    /**
     * Walks a 21 x 11 x 21 box around the player and acts on the first candidate that wins its own
     * 25% roll, then stops; with no winner nothing happens. Two block types get block event (1, 1)
     * now and (1, 0) 1.5 seconds later. Any block with the boolean property class_2741.field_12537
     * is flipped, then set back to its original value after 1.5 seconds if it still has that
     * property.
     */
    public static void triggerPoltergeistChests(class_3222 player) {
        class_3218 world = player.method_51469();
        class_2338 playerPos = player.method_24515();
        for (class_2338 pos : class_2338.method_10097(playerPos.method_10069(-10, -5, -10), playerPos.method_10069(10, 5, 10))) {
            class_2680 state = world.method_8320(pos);
            if (state.method_27852(class_2246.field_10034) || state.method_27852(class_2246.field_10380)) {
                if (world.field_9229.method_43057() < 0.25f) {
                    // Play the lid-open animation
                    world.method_8427(pos, state.method_26204(), 1, 1);
                    world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), class_3417.field_14982, class_3419.field_15245, 0.5f, 0.8f);
                    
                    // Fake close after 1.5 seconds
                    new Thread(() -> {
                        try { Thread.sleep(1500); } catch (InterruptedException ignored) {}
                        player.method_5682().execute(() -> {
                            world.method_8427(pos, world.method_8320(pos).method_26204(), 1, 0);
                            world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), class_3417.field_14823, class_3419.field_15245, 0.5f, 0.8f);
                        });
                    }).start();
                    break;
                }
            } else if (state.method_28498(class_2741.field_12537)) {
                if (world.field_9229.method_43057() < 0.25f) {
                    boolean open = state.method_11654(class_2741.field_12537);
                    world.method_8501(pos, state.method_11657(class_2741.field_12537, !open));
                    world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), open ? class_3417.field_14541 : class_3417.field_14664, class_3419.field_15245, 0.5f, 0.8f);
                    
                    // Return it to normal after 1.5 seconds
                    new Thread(() -> {
                        try { Thread.sleep(1500); } catch (InterruptedException ignored) {}
                        player.method_5682().execute(() -> {
                            class_2680 currentState = world.method_8320(pos);
                            if (currentState.method_28498(class_2741.field_12537)) {
                                world.method_8501(pos, currentState.method_11657(class_2741.field_12537, open));
                                world.method_43128(null, pos.method_10263(), pos.method_10264(), pos.method_10260(), open ? class_3417.field_14664 : class_3417.field_14541, class_3419.field_15245, 0.5f, 0.8f);
                            }
                        });
                    }).start();
                    break;
                }
            }
        }
    }

    /**
     * Plays the same sound at pitches 0.8, 1.0 and 1.25, about 120 ms apart. After 4 seconds it
     * plays a quieter different sound with the 1.25 one, then 1.0 and 0.8 again 120 ms apart, all
     * at the position captured at the start. Sleeps happen on helper threads and every play is
     * queued with execute; the second triple starts a new thread from inside a queued task, so the
     * server thread never sleeps.
     */
    public static void triggerDiscordStaticScare(class_3222 player) {
        player.method_7353(class_2561.method_43470("§d[SYSTEM]: Audio channel 'Thread-Discord-Emulation' corrupted. Playback latency buffer overflow.§r"), false);
        class_3218 world = player.method_51469();
        double x = player.method_23317();
        double y = player.method_23318();
        double z = player.method_23321();
        
        world.method_43128(null, x, y, z, class_3417.field_14725.comp_349(), class_3419.field_15248, 2.0f, 0.8f);
        
        new Thread(() -> {
            try { Thread.sleep(120); } catch (Exception ignored) {}
            player.method_5682().execute(() -> world.method_43128(null, x, y, z, class_3417.field_14725.comp_349(), class_3419.field_15248, 2.0f, 1.0f));
            try { Thread.sleep(120); } catch (Exception ignored) {}
            player.method_5682().execute(() -> world.method_43128(null, x, y, z, class_3417.field_14725.comp_349(), class_3419.field_15248, 2.0f, 1.25f));
            try { Thread.sleep(4000); } catch (Exception ignored) {}
            player.method_5682().execute(() -> {
                world.method_43128(null, x, y, z, class_3417.field_15203, class_3419.field_15248, 0.5f, 0.5f);
                world.method_43128(null, x, y, z, class_3417.field_14725.comp_349(), class_3419.field_15248, 2.0f, 1.25f);
                
                new Thread(() -> {
                    try { Thread.sleep(120); } catch (Exception ignored) {}
                    player.method_5682().execute(() -> world.method_43128(null, x, y, z, class_3417.field_14725.comp_349(), class_3419.field_15248, 2.0f, 1.0f));
                    try { Thread.sleep(120); } catch (Exception ignored) {}
                    player.method_5682().execute(() -> world.method_43128(null, x, y, z, class_3417.field_14725.comp_349(), class_3419.field_15248, 2.0f, 0.8f));
                }).start();
            });
        }).start();
    }

    /**
     * Runs once per player, through a tag added before anything else. It places eight
     * mirror-flagged Corrupted Steves 45 degrees apart (i * π / 4) on a radius-3.5 circle, each at
     * the surface height of its column, yawed to its angle in degrees plus 180. For example, i = 2
     * sits 3.5 blocks along +z with yaw 270. Ten seconds later the ones that pass method_5805 are
     * removed with particles.
     */
    public static void triggerSteveCircleScare(class_3222 player) {
        if (player.method_5752().contains("theecho.steve_circle_scare_fired")) {
            return;
        }
        player.method_5780("theecho.steve_circle_scare_fired");

        class_3218 world = player.method_51469();
        double px = player.method_23317();
        double py = player.method_23318();
        double pz = player.method_23321();

        List<CorruptedSteveEntity> steves = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            double angle = i * Math.PI / 4.0;
            double x = px + Math.cos(angle) * 3.5;
            double z = pz + Math.sin(angle) * 3.5;
            class_2338 spawnPos = findSurfacePos(world, new class_2338((int)x, (int)py, (int)z), 0, 0);

            CorruptedSteveEntity steve = ModEntities.CORRUPTED_STEVE.method_5883(world);
            if (steve != null) {
                steve.setMirrorScare(true);
                steve.method_5808(x, spawnPos.method_10264(), z, (float)(angle * 180.0 / Math.PI) + 180.0f, 0.0f);
                steve.method_5943(world, world.method_8404(spawnPos), class_3730.field_16461, null, null);
                world.method_8649(steve);
                steves.add(steve);
            }
        }
        
        world.method_43128(null, px, py, pz, class_3417.field_14671, class_3419.field_15251, 1.0f, 0.5f);
        player.method_7353(class_2561.method_43470("§d[SYSTEM]: Buffer overflow. Mirroring threads...§r"), false);

        // Delay and cleanup
        new Thread(() -> {
            try { Thread.sleep(10000); } catch (InterruptedException ignored) {}
            player.method_5682().execute(() -> {
                for (CorruptedSteveEntity mirrorSteve : steves) {
                    if (mirrorSteve.method_5805()) {
                        world.method_14199(class_2398.field_11237, mirrorSteve.method_23317(), mirrorSteve.method_23318() + 1.0, mirrorSteve.method_23321(), 10, 0.3, 0.3, 0.3, 0.0);
                        mirrorSteve.method_31472();
                    }
                }
            });
        }).start();
    }

    /**
     * Skipped when method_8608 returns true. It copies slots 0 to 8 with method_7972 and fills
     * them with stacks of one block type. Three seconds later it writes the nine copies back
     * whatever the slots hold by then, with a restore notice and a sound.
     */
    public static void triggerGhostInventoryDeletion(class_3222 player) {
        if (player.method_37908().method_8608()) return;

        // Backup hotbar items
        class_1799[] originalHotbar = new class_1799[9];
        for (int i = 0; i < 9; i++) {
            originalHotbar[i] = player.method_31548().method_5438(i).method_7972();
            player.method_31548().method_5447(i, new class_1799(class_2246.field_9987));
        }

        player.method_7353(class_2561.method_43470("§c[SYSTEM]: Sector inventory index pointer corrupted. Rebuilding...§r"), true);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_19199, class_3419.field_15248, 1.0f, 0.5f);

        new Thread(() -> {
            try { Thread.sleep(3000); } catch (InterruptedException ignored) {}
            player.method_5682().execute(() -> {
                for (int i = 0; i < 9; i++) {
                    player.method_31548().method_5447(i, originalHotbar[i]);
                }
                player.method_7353(class_2561.method_43470("§a[SYSTEM]: Inventory cache restored successfully.§r"), true);
                player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14627, class_3419.field_15248, 1.0f, 1.0f);
            });
        }).start();
    }

    /**
     * Applies an effect built with 80 and 4, then queues a second one built with 120 and 0 four
     * seconds later, which is when 80 ticks run out at 20 ticks per second.
     */
    public static void triggerReverseGravity(class_3222 player) {
        player.method_7353(class_2561.method_43470("§c[SYSTEM]: Thread scheduling priority inversion. Reversing vertical vector.§r"), false);
        player.method_6092(new class_1293(class_1294.field_5902, 80, 4, false, false));
        
        new Thread(() -> {
            try { Thread.sleep(4000); } catch (InterruptedException ignored) {}
            player.method_5682().execute(() -> {
                player.method_6092(new class_1293(class_1294.field_5906, 120, 0, false, false));
            });
        }).start();
    }

    /**
     * Sends a message, runs jumpscare type 1 and plays one more sound. It changes no stored state.
     */
    public static void triggerBetaProtocolRollback(class_3222 player) {
        player.method_7353(class_2561.method_43470("§4CONNECTION LOST: Protocol Version 0x000 (Minecraft Beta 1.7.3) Mismatch. Re-routing thread.§r"), false);
        triggerJumpscareType(player, 1);
        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14564.comp_349(), class_3419.field_15248, 2.0f, 0.5f);
    }

    /**
     * Looks up the theecho:dream_world dimension and does nothing if it is missing. Around (0, 69,
     * 0) it lays a floor disc out to distance 18 and clears y 70 to 74 above it, and puts walls
     * for y 69 to 73 on the band 18 < d ≤ 20. For example, (12, 12) at d ≈ 16.97 is floor and (13,
     * 13) at d ≈ 18.38 is wall. The arena is rebuilt on every call before the player is sent to
     * (0.5, 70, 0.5) with a timer of 120.
     */
    public static void startDreamChallenge(class_3222 player) {
        class_5321<class_1937> destWorldKey = class_5321.method_29179(class_7924.field_41223, new class_2960("theecho", "dream_world"));
        class_3218 destWorld = player.method_5682().method_3847(destWorldKey);
        if (destWorld != null) {
            class_2338 center = new class_2338(0, 69, 0);
            // Create flat arena floor and walls
            for (int x = -20; x <= 20; x++) {
                for (int z = -20; z <= 20; z++) {
                    double dist = Math.sqrt(x * x + z * z);
                    if (dist <= 18.0) {
                        destWorld.method_8501(center.method_10069(x, 0, z), class_2246.field_10206.method_9564());
                        // Clear out space above
                        for (int y = 1; y <= 5; y++) {
                            destWorld.method_8501(center.method_10069(x, y, z), class_2246.field_10124.method_9564());
                        }
                    } else if (dist <= 20.0) {
                        // Build solid barrier walls
                        for (int y = 0; y <= 4; y++) {
                            destWorld.method_8501(center.method_10069(x, y, z), class_2246.field_10540.method_9564());
                        }
                    }
                }
            }
            
            player.method_14251(destWorld, 0.5, 70.0, 0.5, player.method_36454(), player.method_36455());
            DREAM_TIMERS.put(player.method_5667(), 120);
            
            player.method_7353(class_2561.method_43470(
                "\n§5==================================================\n" +
                "§d§lYOU HAVE ENTERED THE NIGHTMARE.\n" +
                "§fSurvive for §e2 minutes (120s)§f in the arena while being hunted.\n" +
                "§cIf you die, you wake up screaming, your items are scattered in panic,\n" +
                "§cand insomnia and status debuffs will plague your morning!\n" +
                "§5==================================================\n"
            ).method_27695(), false);
            destWorld.method_43128(null, 0.5, 70.0, 0.5, class_3417.field_14792, class_3419.field_15256, 2.0f, 0.5f);
        }
    }

    /**
     * Removes the timer first, sends the player to their respawn position or the overworld's
     * method_43126 position, and removes CorruptedSteveEntity instances inside the box from -30 to
     * 30, 60 to 80, -30 to 30 of the dream world. Success adds a line and a sound. Failure drops
     * every non-empty slot near the spawn, adds three effects and the insomnia tag, spawns three
     * phantoms overhead and sends jumpscare type 11.
     */
    public static void triggerDreamEscapeSequence(class_3222 player, boolean success) {
        DREAM_TIMERS.remove(player.method_5667());
        
        class_5321<class_1937> overworldKey = class_5321.method_29179(class_7924.field_41223, new class_2960("minecraft", "overworld"));
        class_3218 overworld = player.method_5682().method_3847(overworldKey);
        if (overworld != null) {
            class_2338 spawnPos = player.method_26280();
            if (spawnPos == null) {
                spawnPos = overworld.method_43126();
            }
            player.method_14251(overworld, spawnPos.method_10263() + 0.5, spawnPos.method_10264() + 1.0, spawnPos.method_10260() + 0.5, player.method_36454(), player.method_36455());
            
            // Despawn remaining Corrupted Steves in dream_world
            class_5321<class_1937> dreamKey = class_5321.method_29179(class_7924.field_41223, new class_2960("theecho", "dream_world"));
            class_3218 dreamWorld = player.method_5682().method_3847(dreamKey);
            if (dreamWorld != null) {
                List<CorruptedSteveEntity> remaining = dreamWorld.method_8390(CorruptedSteveEntity.class, new class_238(-30, 60, -30, 30, 80, 30), e -> true);
                for (CorruptedSteveEntity steve : remaining) {
                    steve.method_31472();
                }
            }

            if (success) {
                player.method_7353(class_2561.method_43470("§a[SYSTEM]: Thread woke up successfully. Nightmare survived.§r"), false);
                overworld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_15195, class_3419.field_15248, 1.5f, 1.0f);
            } else {
                // Failure: scatter items, apply debuffs, and spawn phantoms!
                for (int i = 0; i < player.method_31548().method_5439(); i++) {
                    class_1799 stack = player.method_31548().method_5438(i);
                    if (!stack.method_7960()) {
                        // Each drop lands within 2 blocks of the spawn centre in x and z. If
                        // method_26212 is true for the block at that spot, the drop falls back to
                        // the exact centre. The item entity gets a copy of the stack, and the slot
                        // is then set to field_8037.
                        double rx = spawnPos.method_10263() + 0.5 + (overworld.field_9229.method_43058() - 0.5) * 4.0;
                        double ry = spawnPos.method_10264() + 0.5;
                        double rz = spawnPos.method_10260() + 0.5 + (overworld.field_9229.method_43058() - 0.5) * 4.0;
                        class_2338 targetPos = new class_2338((int)rx, (int)ry, (int)rz);
                        if (overworld.method_8320(targetPos).method_26212(overworld, targetPos)) {
                            rx = spawnPos.method_10263() + 0.5;
                            ry = spawnPos.method_10264() + 0.5;
                            rz = spawnPos.method_10260() + 0.5;
                        }
                        class_1542 itemEntity = new class_1542(overworld, rx, ry, rz, stack.method_7972());
                        itemEntity.method_6988();
                        overworld.method_8649(itemEntity);
                        player.method_31548().method_5447(i, class_1799.field_8037);
                    }
                }
                
                // Insomnia lasts until morning
                player.method_5780("theecho.insomnia");
                // The effects last 2400 ticks, two minutes at 20 ticks per second. The insomnia
                // tag added above stays until tickDayProgression removes it.
                player.method_6092(new class_1293(class_1294.field_5919, 2400, 0, false, false));
                player.method_6092(new class_1293(class_1294.field_5911, 2400, 0, false, false));
                player.method_6092(new class_1293(class_1294.field_5909, 2400, 0, false, false));
                
                // Phantoms spawn at the higher of the method_8598 result plus 3 and the spawn
                // height plus 3. If the lookup gives 75 for a spawn at 64, that is 78 against 67,
                // so 78 wins. Their x and z are spread up to 3 blocks from the spawn centre.
                class_2338 roofPos = overworld.method_8598(class_2902.class_2903.field_13197, spawnPos);
                double spawnY = Math.max(roofPos.method_10264() + 3.0, spawnPos.method_10264() + 3.0);
                
                // Spawn phantoms above the spawn point
                for (int i = 0; i < 3; i++) {
                    class_1593 phantom = class_1299.field_6078.method_5883(overworld);
                    if (phantom != null) {
                        phantom.method_5808(spawnPos.method_10263() + 0.5 + (overworld.field_9229.method_43058() - 0.5) * 6.0, spawnY, spawnPos.method_10260() + 0.5 + (overworld.field_9229.method_43058() - 0.5) * 6.0, overworld.field_9229.method_43057() * 360f, 0f);
                        phantom.method_5943(overworld, overworld.method_8404(spawnPos), class_3730.field_16461, null, null);
                        overworld.method_8649(phantom);
                    }
                }
                
                player.method_7353(class_2561.method_43470("§c[SYSTEM]: Fatal index error. Nightmare consumed your slumber. Insomnia prevents sleep tonight. Items scattered in panic!§r"), false);
                overworld.method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14865, class_3419.field_15248, 1.5f, 0.5f);
                triggerJumpscareType(player, 11);
            }
        }
    }
}
