/*
 * Registers an operator-only /theecho command tree whose subcommands fire, inspect or change the
 * mod's paranoia, story and scare features for the player who runs them. registerCommands hooks
 * Fabric's command registration event, and each literal or argument node routes to one private
 * handler. The handlers share one shape: read any parsed argument, resolve the executing player,
 * call into ParanoiaManager, then send feedback and return 1, or send an error and return 0 if any
 * step throws. Paranoia, stage, day and the debug flag are read and written through
 * ParanoiaManager; this class holds no fields of its own.
 */
package net.quaderia.theecho.command;

import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Has only static members and no fields, so the handlers can be wired into the tree as method
 * references such as ModCommands::runSpawnBoss.
 */
public class ModCommands {
    /**
     * Each call adds one more listener to CommandRegistrationCallback.EVENT, and each listener
     * registers the tree again, so this is meant to be called once. The listener runs when the
     * server builds its command dispatcher, not when this method is called.
     */
    public static void registerCommands() {
        // The registry access and environment parameters are ignored, so the tree is registered in
        // every environment, dedicated and integrated servers alike.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // method_9247 builds a literal node and method_9244 an argument node. The
            // permission-level-2 requires check sits on the root, so it gates every subcommand
            // below it. Each argument type carries its own bounds, and Brigadier rejects an
            // out-of-range value while parsing: '/theecho setday 15' fails before runSetDay runs.
            // jumpscare has executes on both the literal and its argument, so '/theecho jumpscare'
            // and '/theecho jumpscare 7' both run. setparanoia, setstage, setday, whisper, event
            // and redirect have executes only on the argument, so typing the bare literal is an
            // incomplete command.
            dispatcher.register(class_2170.method_9247("theecho")
                .requires(source -> source.method_9259(2))
                .then(class_2170.method_9247("jumpscare")
                    .executes(ModCommands::runJumpscareDefault)
                    .then(class_2170.method_9244("type", IntegerArgumentType.integer(1, 10))
                        .executes(ModCommands::runJumpscareWithType)
                    )
                )
                .then(class_2170.method_9247("getparanoia")
                    .executes(ModCommands::runGetParanoia)
                )
                .then(class_2170.method_9247("setparanoia")
                    .then(class_2170.method_9244("value", FloatArgumentType.floatArg(0.0f, 1.0f))
                        .executes(ModCommands::runSetParanoia)
                    )
                )
                .then(class_2170.method_9247("getstage")
                    .executes(ModCommands::runGetStage)
                )
                .then(class_2170.method_9247("setstage")
                    .then(class_2170.method_9244("stage", IntegerArgumentType.integer(-1, 4))
                        .executes(ModCommands::runSetStage)
                    )
                )
                .then(class_2170.method_9247("getday")
                    .executes(ModCommands::runGetDay)
                )
                .then(class_2170.method_9247("setday")
                    .then(class_2170.method_9244("day", IntegerArgumentType.integer(1, 14))
                        .executes(ModCommands::runSetDay)
                    )
                )
                .then(class_2170.method_9247("spawnboss")
                    .executes(ModCommands::runSpawnBoss)
                )
                .then(class_2170.method_9247("spawnsteve")
                    .executes(ModCommands::runSpawnSteve)
                )
                .then(class_2170.method_9247("spawnherobrine")
                    .executes(ModCommands::runSpawnHerobrine)
                )
                .then(class_2170.method_9247("spawnshrine")
                    .executes(ModCommands::runSpawnShrine)
                )
                .then(class_2170.method_9247("spawnhallway")
                    .executes(ModCommands::runSpawnHallway)
                )
                .then(class_2170.method_9247("spawnportal")
                    .executes(ModCommands::runSpawnPortal)
                )
                .then(class_2170.method_9247("testcrash")
                    .executes(ModCommands::runTestCrash)
                )
                .then(class_2170.method_9247("spawndream")
                    .executes(ModCommands::runSpawnDream)
                )
                .then(class_2170.method_9247("spawnstevecircle")
                    .executes(ModCommands::runSpawnSteveCircle)
                )
                .then(class_2170.method_9247("fakejoin")
                    .executes(ModCommands::runFakeJoin)
                )
                .then(class_2170.method_9247("poltergeist")
                    .executes(ModCommands::runPoltergeist)
                )
                .then(class_2170.method_9247("discordstatic")
                    .executes(ModCommands::runDiscordStatic)
                )
                .then(class_2170.method_9247("ghostinventory")
                    .executes(ModCommands::runGhostInventory)
                )
                .then(class_2170.method_9247("reversegravity")
                    .executes(ModCommands::runReverseGravity)
                )
                .then(class_2170.method_9247("betaprotocol")
                    .executes(ModCommands::runBetaProtocol)
                )
                .then(class_2170.method_9247("whisper")
                    .then(class_2170.method_9244("stage", IntegerArgumentType.integer(1, 3))
                        .executes(ModCommands::runWhisper)
                    )
                )
                .then(class_2170.method_9247("spawnshadow")
                    .executes(ModCommands::runSpawnShadow)
                )
                .then(class_2170.method_9247("fakecrash")
                    .executes(ModCommands::runFakeCrash)
                )
                .then(class_2170.method_9247("lava")
                    .executes(ModCommands::runLava)
                )
                .then(class_2170.method_9247("event")
                    .then(class_2170.method_9244("type", IntegerArgumentType.integer(1, 10))
                        .executes(ModCommands::runEvent)
                    )
                )
                .then(class_2170.method_9247("spawncopycat")
                    .executes(ModCommands::runSpawnCopycat)
                )
                .then(class_2170.method_9247("globalsound")
                    .executes(ModCommands::runGlobalSound)
                )
                .then(class_2170.method_9247("mockmessage")
                    .executes(ModCommands::runMockMessage)
                )
                .then(class_2170.method_9247("spawnbug")
                    .executes(ModCommands::runSpawnBug)
                )
                .then(class_2170.method_9247("spawnvirus")
                    .executes(ModCommands::runSpawnVirus)
                )
                .then(class_2170.method_9247("hijack")
                    .executes(ModCommands::runHijack)
                )
                .then(class_2170.method_9247("redirect")
                    .then(class_2170.method_9244("ip", StringArgumentType.string())
                        .executes(ModCommands::runRedirect)
                    )
                )
                .then(class_2170.method_9247("debug")
                    .executes(ModCommands::runToggleDebug)
                )
            );
        });
    }

    /**
     * Flips ParanoiaManager's debug-log flag, which takes no player. The method still requires a
     * player source, so running it from the server console or a command block only produces the
     * error message and leaves the flag unchanged.
     */
    private static int runToggleDebug(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            // Called only so that a non-player source throws here. The returned player is not
            // needed and is discarded.
            source.method_9207();
            boolean current = ParanoiaManager.isDebugLogsEnabled();
            ParanoiaManager.setDebugLogsEnabled(!current);
            // The new state goes into its own local because the feedback lambda needs an
            // effectively final variable. It equals what was just written: current false gives
            // newval true and the message ENABLED.
            boolean newval = !current;
            // The § codes colour the state green or red in chat. Passing true also echoes the
            // change to other operators and the server log.
            source.method_9226(() -> class_2561.method_43470("Debug logs are now " + (newval ? "§aENABLED" : "§cDISABLED")), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    /**
     * A bare '/theecho jumpscare' uses type 1, so it behaves exactly like '/theecho jumpscare 1'.
     */
    private static int runJumpscareDefault(CommandContext<class_2168> context) {
        return runJumpscare(context, 1);
    }

    private static int runJumpscareWithType(CommandContext<class_2168> context) {
        // The tree has already limited the argument to 1 through 10, so runJumpscare only ever
        // receives a value in that range.
        int type = IntegerArgumentType.getInteger(context, "type");
        return runJumpscare(context, type);
    }

    /**
     * Shared body for both jumpscare entry points. type arrives already resolved, either as the
     * default 1 or as the parsed argument.
     */
    private static int runJumpscare(CommandContext<class_2168> context, int type) {
        class_2168 source = context.getSource();
        try {
            // Resolving the player inside the try routes a console or command-block source into
            // the catch, where it gets the plain error message.
            class_3222 player = source.method_9207();
            ParanoiaManager.triggerJumpscareType(player, type);
            // The feedback text is built lazily by the supplier, and the player name is read
            // through method_5477().getString().
            source.method_9226(() -> class_2561.method_43470("Triggered jumpscare Type " + type + " for " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    /**
     * This is a read-only query, so feedback is sent with false and only the caller sees it; the
     * setters broadcast instead. The float is printed with Java's default formatting, so 0.5 shows
     * as 0.5 and 1 shows as 1.0.
     */
    private static int runGetParanoia(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            float paranoia = ParanoiaManager.getParanoia(player);
            source.method_9226(() -> class_2561.method_43470("Current paranoia for " + player.method_5477().getString() + " is: " + paranoia), false);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runSetParanoia(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // The float is read before the try. The tree has already bounded it to 0.0 through 1.0, so
        // '/theecho setparanoia 1.2' never reaches this method.
        float value = FloatArgumentType.getFloat(context, "value");
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.setParanoia(player, value);
            source.method_9226(() -> class_2561.method_43470("Set paranoia for " + player.method_5477().getString() + " to: " + value), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    /**
     * Follows the same read-only pattern as runGetParanoia, reporting the integer story stage
     * without broadcasting it.
     */
    private static int runGetStage(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            int stage = ParanoiaManager.getStoryStage(player);
            source.method_9226(() -> class_2561.method_43470("Current story stage for " + player.method_5477().getString() + " is: " + stage), false);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runSetStage(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // The tree accepts -1 through 4 here. Unlike setday and whisper, this range starts below
        // zero, so -1 is accepted and passed straight to setStoryStage.
        int stage = IntegerArgumentType.getInteger(context, "stage");
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.setStoryStage(player, stage);
            source.method_9226(() -> class_2561.method_43470("Set story stage for " + player.method_5477().getString() + " to: " + stage), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    /**
     * Reports the story day privately, mirroring runGetStage.
     */
    private static int runGetDay(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            int day = ParanoiaManager.getStoryDay(player);
            source.method_9226(() -> class_2561.method_43470("Current story day for " + player.method_5477().getString() + " is: " + day), false);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runSetDay(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // Day is bounded to 1 through 14 by the tree, so 0 and 15 are rejected during parsing.
        int day = IntegerArgumentType.getInteger(context, "day");
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.setStoryDay(player, day);
            source.method_9226(() -> class_2561.method_43470("Set story day for " + player.method_5477().getString() + " to: " + day), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    /**
     * This and every spawn or trigger handler below takes no target argument and acts on the
     * resolved caller, so an operator can aim them only at themselves.
     */
    private static int runSpawnBoss(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.triggerBossFight(player);
            source.method_9226(() -> class_2561.method_43470("Spawned Echo Boss and arena for " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    /**
     * Where the entity appears is left entirely to spawnCorruptedSteveNearPlayer, since only the
     * player is passed in.
     */
    private static int runSpawnSteve(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.spawnCorruptedSteveNearPlayer(player);
            source.method_9226(() -> class_2561.method_43470("Spawned Corrupted Steve near " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runSpawnHerobrine(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            // Unlike most spawns, this call passes the world (method_51469) and the player's
            // current block position (method_24515) explicitly, along with the player.
            ParanoiaManager.spawnHerobrine(player.method_51469(), player.method_24515(), player);
            source.method_9226(() -> class_2561.method_43470("Spawned Herobrine at player position"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    /**
     * The shrine, hallway and portal handlers differ only in which manager method builds the
     * structure. Placement is derived inside the manager from the player alone.
     */
    private static int runSpawnShrine(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.spawnHerobrineSpawnerClue(player);
            source.method_9226(() -> class_2561.method_43470("Spawned Herobrine spawner shrine structure near player"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runSpawnHallway(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.spawnCreepyHallway(player);
            source.method_9226(() -> class_2561.method_43470("Spawned creepy golem hallway structure near player"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runSpawnPortal(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.spawnCoalPortalStructure(player);
            source.method_9226(() -> class_2561.method_43470("Spawned coal portal structure near player"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    /**
     * The order matters. The crash log is written first, so if writing it throws, no packet is
     * sent and the caller only gets the error message.
     */
    private static int runTestCrash(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.writeCreepyCrashLog();
            // PacketByteBufs.create() gives an empty buffer, so the channel ID CRASH_GAME_SYNC_ID
            // alone carries the meaning to this player's client.
            ServerPlayNetworking.send(player, ParanoiaManager.CRASH_GAME_SYNC_ID, PacketByteBufs.create());
            source.method_9226(() -> class_2561.method_43470("Triggered game crash sequence"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    /**
     * All the work, including the teleport the feedback mentions, happens inside
     * startDreamChallenge; this handler only reports.
     */
    private static int runSpawnDream(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.startDreamChallenge(player);
            source.method_9226(() -> class_2561.method_43470("Teleported player and generated Dream Challenge"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runSpawnSteveCircle(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            // method_5752 gives the player's command-tag set. Removing
            // 'theecho.steve_circle_scare_fired' first means the trigger runs with that tag absent
            // whatever earlier runs left behind, and removing an absent tag does nothing.
            player.method_5752().remove("theecho.steve_circle_scare_fired");
            ParanoiaManager.triggerSteveCircleScare(player);
            source.method_9226(() -> class_2561.method_43470("Triggered Steve Mirror Circle scare"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    /**
     * The fake-join, poltergeist, static, ghost-inventory, reverse-gravity and beta-protocol
     * handlers are identical apart from the manager call. Their fixed feedback text names no
     * player.
     */
    private static int runFakeJoin(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.triggerHerobrineFakeJoinLeave(player);
            source.method_9226(() -> class_2561.method_43470("Triggered Herobrine fake join/leave event"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runPoltergeist(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.triggerPoltergeistChests(player);
            source.method_9226(() -> class_2561.method_43470("Triggered poltergeist chest event"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runDiscordStatic(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.triggerDiscordStaticScare(player);
            source.method_9226(() -> class_2561.method_43470("Triggered Discord static audio event"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runGhostInventory(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            // Any change to items is done inside triggerGhostInventoryDeletion; this handler
            // touches no inventory itself.
            ParanoiaManager.triggerGhostInventoryDeletion(player);
            source.method_9226(() -> class_2561.method_43470("Triggered ghost inventory deletion event"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runReverseGravity(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.triggerReverseGravity(player);
            source.method_9226(() -> class_2561.method_43470("Triggered reverse gravity event"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runBetaProtocol(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.triggerBetaProtocolRollback(player);
            source.method_9226(() -> class_2561.method_43470("Triggered Beta protocol rollback event"), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runWhisper(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // The whisper stage has its own range of 1 through 3, separate from the story stage that
        // setstage writes. The number is passed straight to sendCreepyMessage.
        int stage = IntegerArgumentType.getInteger(context, "stage");
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.sendCreepyMessage(player, stage);
            source.method_9226(() -> class_2561.method_43470("Sent Stage " + stage + " whisper to " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runSpawnShadow(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            // The argument order here is player then world, the reverse of the world-first
            // spawnHerobrine call.
            ParanoiaManager.spawnSprintingShadow(player, player.method_51469());
            source.method_9226(() -> class_2561.method_43470("Spawned sprinting shadow hallucination in front of " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runFakeCrash(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            // Unlike runTestCrash, this writes no log and sends no packet here; all of that is
            // left to triggerFakeCrash.
            ParanoiaManager.triggerFakeCrash(player);
            source.method_9226(() -> class_2561.method_43470("Triggered fake crash report for " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runLava(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            // Only the player is passed, so the position in front of them is worked out by
            // triggerPhantomLava.
            ParanoiaManager.triggerPhantomLava(player);
            source.method_9226(() -> class_2561.method_43470("Triggered phantom lava block in front of " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runEvent(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // Event types share the 1 through 10 range with jumpscare types but go to
        // triggerCreepyEvent instead, so '/theecho event 3' and '/theecho jumpscare 3' reach
        // different manager methods.
        int type = IntegerArgumentType.getInteger(context, "type");
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.triggerCreepyEvent(player, type);
            source.method_9226(() -> class_2561.method_43470("Triggered creepy event Type " + type + " for " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    /**
     * The copycat, global sound, mock message, bug and virus handlers all put the caller's name
     * into the broadcast feedback.
     */
    private static int runSpawnCopycat(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.spawnCopycatMimic(player);
            source.method_9226(() -> class_2561.method_43470("Spawned Copycat Mimic behind " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runGlobalSound(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.forceGlobalSound(player);
            source.method_9226(() -> class_2561.method_43470("Triggered global glitch sound for " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runMockMessage(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.forceMockMessage(player);
            source.method_9226(() -> class_2561.method_43470("Triggered mock server warning message for " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runSpawnBug(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.spawnGlitchBug(player);
            source.method_9226(() -> class_2561.method_43470("Spawned Glitch Bug near " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runSpawnVirus(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            ParanoiaManager.spawnGlitchVirus(player);
            source.method_9226(() -> class_2561.method_43470("Spawned Glitch Virus near " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runHijack(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        try {
            class_3222 player = source.method_9207();
            // Only the calling player is passed; the chat override itself is carried out by
            // hijackSession.
            ParanoiaManager.hijackSession(player);
            source.method_9226(() -> class_2561.method_43470("Initiated host session hijack chat override for " + player.method_5477().getString()), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }

    private static int runRedirect(CommandContext<class_2168> context) {
        class_2168 source = context.getSource();
        // StringArgumentType.string() takes either one unquoted word of letters, digits and _ - .
        // + or a double-quoted string. A dotted IPv4 address therefore works unquoted, but
        // 'host:port' must be quoted because ':' is not allowed in an unquoted word.
        String ip = StringArgumentType.getString(context, "ip");
        try {
            class_3222 player = source.method_9207();
            // The string is passed to redirectPlayer exactly as parsed and is also echoed in the
            // broadcast feedback.
            ParanoiaManager.redirectPlayer(player, ip);
            source.method_9226(() -> class_2561.method_43470("Forced client redirection redirecting to: " + ip), true);
            return 1;
        } catch (Exception e) {
            source.method_9213(class_2561.method_43470("Must be run by a player in-game!"));
            return 0;
        }
    }
}
