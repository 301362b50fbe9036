/*
 * Runs every /theecho subcommand through host.run and checks what it changes: world blocks,
 * entities, player effects and tags, client state, and the chat, sound, block and client logs.
 * Scares that finish later are driven forward with Game.after and checked once more afterwards to
 * prove they undo themselves. Commands that build layouts or place mobs depend on chance, so their
 * tests pin the world or player random with Game.fixed first. Several tests start a second or
 * third fresh host to check commands in isolation, and the last test covers argument bounds and
 * command sources that lack a player or permission.
 */
package net.quaderia.theecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_1294;
import net.minecraft.class_1538;
import net.minecraft.class_2168;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.quaderia.theecho.client.TheEchoClient;
import net.quaderia.theecho.entity.CopycatEntity;
import net.quaderia.theecho.entity.CorruptedSteveEntity;
import net.quaderia.theecho.entity.EchoBossEntity;
import net.quaderia.theecho.entity.EchoStalkerEntity;
import net.quaderia.theecho.entity.GlitchBugEntity;
import net.quaderia.theecho.entity.GlitchVirusEntity;
import net.quaderia.theecho.entity.HerobrineEntity;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CommandsTest {
    @TempDir
    Path dir;

    @Test
    void jumpscareScaresThePlayerAndTheClient() throws Exception {
        Host host = Game.start(dir);
        // Type 4 applies field_5909 at amplifier 255 along with two further effects, plays a loud
        // low-pitched sound, and confirms in chat.
        host.run("/theecho jumpscare 4");
        assertEquals(255, host.player.effects().get(class_1294.field_5909).amplifier);
        assertTrue(host.player.effects().containsKey(class_1294.field_5919));
        assertTrue(host.player.effects().containsKey(class_1294.field_38092));
        assertTrue(Game.saw("sound", "minecraft:field_15152 field_15248 volume 4.00 pitch 0.50"));
        assertTrue(Game.saw("chat", "Triggered jumpscare Type 4 for Player"));
        // The client only sees the scare after a tick has delivered it.
        host.tick();
        assertTrue(TheEchoClient.isJumpscareActive());
        assertEquals(4, TheEchoClient.getJumpscareType());
        // Three more sounds at volume 5 follow within the delay given to Game.after.
        Game.after(host, 300);
        assertEquals(3, Game.lines("sound").stream().filter(l -> l.startsWith("minecraft:field_15057 field_15248 volume 5.00")).count());

        // With no type given, the jumpscare defaults to type 1.
        host.run("/theecho jumpscare");
        host.tick();
        assertEquals(1, TheEchoClient.getJumpscareType());
    }

    @Test
    void storyCommandsKeepTheDayAsATag() throws Exception {
        Host host = Game.start(dir);
        // The story day is stored as a player tag holding the number, here theecho.day.12.
        host.run("/theecho setday 12");
        assertTrue(host.player.method_5752().contains("theecho.day.12"));
        // getday and getstage report back in chat; day 12 falls in stage 4.
        host.run("/theecho getday");
        host.run("/theecho getstage");
        assertTrue(Game.saw("chat", "Current story day for Player is: 12"));
        assertTrue(Game.saw("chat", "Current story stage for Player is: 4"));
        // setstage rewrites the day tag to the first day of that stage, so stage 2 leaves exactly
        // one day tag, theecho.day.4, and the old one is removed.
        host.run("/theecho setstage 2");
        assertEquals(List.of("theecho.day.4"), host.player.method_5752().stream().filter(t -> t.startsWith("theecho.day.")).toList());
        // A negative stage is rejected and leaves the day at 4.
        host.run("/theecho setstage -1");
        assertEquals(4, ParanoiaManager.getStoryDay(host.player));
    }

    @Test
    void spawnBossBuildsTheArenaAndTheBoss() throws Exception {
        Host host = Game.start(dir);
        class_3218 world = host.player.method_51469();
        // The arena build reads the world random, pinned here to 0.5.
        world.field_9229.setRandom(Game.fixed(0.5F));
        host.run("/theecho spawnboss");
        // Spawning the boss also turns on thunder and sets the time to 18000.
        assertTrue(world.thundering);
        assertEquals(18000L, world.method_8532());
        // Crying obsidian pillars stand at x 25 and x -25 on z 0, from y 63 to 70.
        for (int y = 63; y <= 70; y++) {
            assertEquals("minecraft:crying_obsidian", Game.block(world, 25, y, 0));
            assertEquals("minecraft:crying_obsidian", Game.block(world, -25, y, 0));
        }
        // The boss appears at z 10.5, targets the player and shows a full boss bar.
        EchoBossEntity boss = Game.all(host, EchoBossEntity.class).get(0);
        assertEquals(10.5, boss.method_23321());
        assertEquals(host.player, boss.method_5968());
        assertTrue(Game.saw("chat", "T H E   E C H O   H A S   A W A K E N E D"));
        assertTrue(Game.saw("bossbar", "+ \u00a74\u00a7lTHE ECHO 100%"));
    }

    @Test
    void structureCommandsBuildTheirLayouts() throws Exception {
        Host host = Game.start(dir);
        class_3218 world = host.player.method_51469();
        world.field_9229.setRandom(Game.fixed(0));
        // The shrine is a row of three gold blocks at y 64 on z -20 (x -21 to -19) with redstone
        // torches above it.
        host.run("/theecho spawnshrine");
        for (int x = -21; x <= -19; x++) {
            assertEquals("minecraft:gold_block", Game.block(world, x, 64, -20));
        }
        assertEquals("minecraft:redstone_torch", Game.block(world, -20, 65, -21));
        assertEquals("minecraft:redstone_torch", Game.block(world, -19, 65, -20));
        // The chest beside the shrine holds the netherrack and the flint and steel needed to light
        // it.
        class_2595 chest = (class_2595) world.method_8321(new class_2338(-18, 64, -20));
        assertEquals("minecraft:netherrack x1", chest.method_5438(0).toString());
        assertEquals("minecraft:flint_and_steel x1", chest.method_5438(1).toString());
        // Sign text joins the four sign lines with " | ".
        assertEquals("^ Place | Netherrack here | and light it | to summon him", ((class_2625) world.method_8321(new class_2338(-20, 65, -18))).method_49853().toString());

        host = Game.start(dir);
        world = host.player.method_51469();
        world.field_9229.setRandom(Game.fixed(0));
        // The hallway's end chest at -6 64 -20 is registered in ACTIVE_GOLEM_TRAPS and holds 3
        // iron ingots and a diamond as bait.
        host.run("/theecho spawnhallway");
        class_2338 trap = new class_2338(-6, 64, -20);
        assertTrue(ParanoiaManager.ACTIVE_GOLEM_TRAPS.contains(trap));
        chest = (class_2595) world.method_8321(trap);
        assertEquals("minecraft:iron_ingot x3", chest.method_5438(0).toString());
        assertEquals("minecraft:diamond x1", chest.method_5438(1).toString());
        assertEquals("DO NOT | OPEN THE | CHEST | AT THE END", ((class_2625) world.method_8321(new class_2338(-20, 65, -21))).method_49853().toString());
        assertEquals("minecraft:deepslate_bricks", Game.block(world, -10, 65, -22));

        host = Game.start(dir);
        world = host.player.method_51469();
        world.field_9229.setRandom(Game.fixed(0));
        // The portal command builds a coal block frame whose inside, such as -14 66 -15, is left
        // as air ready to be lit.
        host.run("/theecho spawnportal");
        assertEquals("minecraft:coal_block", Game.block(world, -15, 66, -15));
        assertEquals("minecraft:coal_block", Game.block(world, -13, 68, -15));
        assertEquals("minecraft:air", Game.block(world, -14, 66, -15));
        assertEquals("minecraft:flint_and_steel x1", ((class_2595) world.method_8321(new class_2338(-11, 64, -15))).method_5438(0).toString());
        assertEquals("Light the | Coal Portal | To enter | The Void", ((class_2625) world.method_8321(new class_2338(-14, 64, -14))).method_49853().toString());
    }

    @Test
    void spawnDreamMovesThePlayerIntoTheArena() throws Exception {
        Host host = Game.start(dir);
        // spawndream moves the player into the dream world at 0.5 70 0.5 and builds the arena
        // around them.
        host.run("/theecho spawndream");
        class_3218 dream = host.player.method_51469();
        assertEquals("theecho:dream_world", dream.method_27983().toString());
        assertEquals("0.50 70.00 0.50", String.format("%.2f %.2f %.2f", host.player.method_23317(), host.player.method_23318(), host.player.method_23321()));
        // The dream timer starts at 120 and is kept in DREAM_TIMERS, keyed by the player's
        // method_5667 value.
        assertEquals(120, ParanoiaManager.DREAM_TIMERS.get(host.player.method_5667()));
        assertEquals("minecraft:purple_concrete", Game.block(dream, 10, 69, 0));
        assertEquals("minecraft:obsidian", Game.block(dream, 19, 72, 0));
        assertTrue(Game.saw("chat", "YOU HAVE ENTERED THE NIGHTMARE."));
    }

    @Test
    void spawnCommandsPutTheirMobsWhereTheCodeSays() throws Exception {
        Host host = Game.start(dir);
        // Where each mob lands depends on the world random, pinned to 0 here.
        host.player.method_51469().field_9229.setRandom(Game.fixed(0));
        host.run("/theecho spawnsteve");
        host.run("/theecho spawnherobrine");
        host.run("/theecho spawnshadow");
        host.run("/theecho spawncopycat");
        host.run("/theecho spawnbug");
        host.run("/theecho spawnvirus");
        // The fixed random puts Corrupted Steve at x 15.5, z 0.5.
        assertEquals("15.5 0.5", Game.all(host, CorruptedSteveEntity.class).get(0).method_23317() + " " + Game.all(host, CorruptedSteveEntity.class).get(0).method_23321());
        assertEquals(host.player, Game.all(host, HerobrineEntity.class).get(0).method_5968());
        // The shadow command adds a cosmetic class_1538 entity and a stalker already hunting at z
        // 6.5.
        assertTrue(Game.all(host, class_1538.class).get(0).isCosmetic());
        EchoStalkerEntity shadow = Game.all(host, EchoStalkerEntity.class).get(0);
        assertEquals(EchoStalkerEntity.STATE_HUNTING, shadow.getStalkerState());
        assertEquals(6.5, shadow.method_23321());
        CopycatEntity copycat = Game.all(host, CopycatEntity.class).get(0);
        assertEquals(-9.5, copycat.method_23321());
        assertEquals(host.player, copycat.method_5968());
        GlitchBugEntity bug = Game.all(host, GlitchBugEntity.class).get(0);
        assertEquals("-1.5 -5.5", bug.method_23317() + " " + bug.method_23321());
        GlitchVirusEntity virus = Game.all(host, GlitchVirusEntity.class).get(0);
        assertEquals("-2.5 67.0 3.5", virus.method_23317() + " " + virus.method_23318() + " " + virus.method_23321());
        assertEquals(host.player, virus.method_5968());

        // Each circle adds 8 mirror-scare Steves, 16 after two calls.
        host.run("/theecho spawnstevecircle");
        host.run("/theecho spawnstevecircle");
        assertEquals(16, Game.all(host, CorruptedSteveEntity.class).stream().filter(CorruptedSteveEntity::isMirrorScare).count());
        // When the delay is over, every mirror Steve is gone, and so are all stalkers, the
        // shadow's one included.
        Game.after(host, 10000);
        assertEquals(0, Game.all(host, CorruptedSteveEntity.class).stream().filter(CorruptedSteveEntity::isMirrorScare).count());
        assertTrue(Game.all(host, EchoStalkerEntity.class).isEmpty());
    }

    @Test
    void testCrashWritesTheDumpAndTheClientQuits() throws Exception {
        // The command makes the client quit, so it runs inside Game.withoutExit.
        Game.withoutExit(() -> {
            Host host = Game.start(dir);
            // The dump file is written at once; the client plays jumpscare type 11 and a loud
            // sound one tick later.
            host.run("/theecho testcrash");
            assertTrue(Files.readString(dir.resolve("fatal_crash_dump.txt")).contains("HE HAS TAKEN CONTROL."));
            host.tick();
            assertEquals(11, TheEchoClient.getJumpscareType());
            assertTrue(Game.saw("sound", "minecraft:field_15203 volume 4.00 pitch 0.50 (client)"));
        });
    }

    @Test
    void tabListAndSoundScaresPlayOut() throws Exception {
        Host host = Game.start(dir);
        // Five scares are started back to back, and their effects are checked both at once and
        // after the delays.
        host.run("/theecho fakejoin");
        host.run("/theecho hijack");
        host.run("/theecho discordstatic");
        host.run("/theecho betaprotocol");
        host.run("/theecho whisper 2");
        // The fake players show up in the tab list at once, and the join message, the old-version
        // chat line, the effect and a whisper framed by asterisks all appear.
        assertTrue(host.client.tabList.containsValue("Herobrine"));
        assertTrue(host.client.tabList.containsValue("System_Administrator"));
        assertTrue(Game.saw("chat", "\u00a7eHerobrine joined the game"));
        assertTrue(Game.saw("chat", "Beta 1.7.3"));
        assertTrue(host.player.effects().containsKey(class_1294.field_5919));
        assertTrue(Game.lines("chat").stream().anyMatch(l -> l.startsWith("* ") && l.endsWith(" *")));
        // Two separate delays are run so that both the earlier leave and the later joins have
        // taken place before checking.
        Game.after(host, 5000);
        Game.after(host, 400);
        // Once the delays are over, Herobrine has left the tab list with a leave message, and
        // System_Administrator has announced a join.
        assertFalse(host.client.tabList.containsValue("Herobrine"));
        assertTrue(Game.saw("chat", "\u00a7eHerobrine left the game"));
        assertTrue(Game.saw("chat", "\u00a7eSystem_Administrator joined the game"));
        // The field_14725 sound is logged six times over the whole sequence.
        assertEquals(6, Game.lines("sound").stream().filter(l -> l.startsWith("minecraft:field_14725")).count());
    }

    @Test
    void scaresThatWaitKeepTheServerTicking() throws Exception {
        Host host = Game.start(dir);
        // Each line, a chat message or a scare among them, plus one tick must finish in under a
        // second of wall time, so a scare's later steps cannot run by waiting on the thread that
        // runs host.run and host.tick.
        for (String line : List.of("/theecho hijack", "hello", "/theecho event 2", "look 180 0", "/theecho lava", "/theecho spawnshadow",
                "/theecho fakecrash", "/theecho event 5", "/theecho event 6", "/theecho jumpscare 4")) {
            long start = System.currentTimeMillis();
            host.run(line);
            host.tick();
            assertTrue(System.currentTimeMillis() - start < 1000, line);
        }
        // Scares place their blocks 3 blocks in front of where the player looks: the chest went to
        // z 3 before the turn, and after look 180 0 the lava went to z -3.
        assertEquals("minecraft:trapped_chest", Game.block(host.player.method_51469(), 0, 64, 3));
        assertEquals("minecraft:lava", Game.block(host.player.method_51469(), 0, 64, -3));
    }

    @Test
    void inventoryAndBodyScaresUndoThemselves() throws Exception {
        Host host = Game.start(dir);
        host.run("give minecraft:diamond 5");
        host.run("/theecho ghostinventory");
        host.run("/theecho reversegravity");
        assertEquals("minecraft:bedrock x1", host.player.method_31548().method_5438(0).toString());
        assertTrue(host.player.effects().containsKey(class_1294.field_5902));
        // When the delay is over, the diamonds are back in slot 0 and field_5906 is present.
        Game.after(host, 4000);
        assertEquals("minecraft:diamond x5", host.player.method_31548().method_5438(0).toString());
        assertTrue(host.player.effects().containsKey(class_1294.field_5906));
    }

    @Test
    void worldScaresRestoreTheWorld() throws Exception {
        Host host = Game.start(dir);
        class_3218 world = host.player.method_51469();
        host.run("place minecraft:chest 2 64 2");
        host.run("place minecraft:oak_door 5 64 5");
        // The random is pinned after placing the chest and door and before the poltergeist chooses
        // its target.
        world.field_9229.setRandom(Game.fixed(0));
        // With the chest present, the poltergeist opens it (block event 1 1) and later closes it
        // (1 0).
        host.run("/theecho poltergeist");
        host.run("/theecho lava");
        host.run("/theecho fakecrash");
        // Lava lands 3 blocks in front of the player, at 0 64 3, and is cleared to air again after
        // the delay.
        assertTrue(Game.saw("block", "event minecraft:chest 1 1 at 2, 64, 2"));
        assertEquals("minecraft:lava", Game.block(world, 0, 64, 3));
        // The fake crash leaves behind a hunting stalker placed at a lower z than the player, that
        // is, behind them.
        Game.after(host, 4000);
        assertTrue(Game.saw("block", "event minecraft:chest 1 0 at 2, 64, 2"));
        assertEquals("minecraft:air", Game.block(world, 0, 64, 3));
        EchoStalkerEntity stalker = Game.all(host, EchoStalkerEntity.class).get(0);
        assertEquals(EchoStalkerEntity.STATE_HUNTING, stalker.getStalkerState());
        assertTrue(stalker.method_23321() < host.player.method_23321());

        // With the chest removed, the poltergeist acts on the door instead.
        world.method_8501(new class_2338(2, 64, 2), class_2246.field_10124.method_9564());
        // Its field_12537 property is true right after the command and back to false after the
        // delay.
        host.run("/theecho poltergeist");
        assertTrue(world.method_8320(new class_2338(5, 64, 5)).method_11654(class_2741.field_12537));
        Game.after(host, 1500);
        assertFalse(world.method_8320(new class_2338(5, 64, 5)).method_11654(class_2741.field_12537));
    }

    @Test
    void eventCommandRunsEachCreepyEvent() throws Exception {
        Host host = Game.start(dir);
        class_3218 world = host.player.method_51469();
        // Events 1 to 10 are run in turn, with the player turned by look where placement depends
        // on facing.
        world.field_9229.setRandom(Game.fixed(0));
        host.run("place minecraft:torch 2 64 2");
        host.run("give minecraft:diamond");
        host.run("look 90 0");
        // Facing yaw 90, the lava from event 1 lands 3 blocks along -x, at -3 64 0.
        host.run("/theecho event 1");
        assertEquals("minecraft:lava", Game.block(world, -3, 64, 0));
        host.run("look 0 0");
        host.run("/theecho event 2");
        assertEquals("minecraft:trapped_chest", Game.block(world, 0, 64, 3));
        // Event 3 removes the placed torch at 2 64 2.
        host.run("/theecho event 3");
        assertEquals("minecraft:air", Game.block(world, 2, 64, 2));
        // Event 4 spawns a stalking stalker 3 blocks behind the player, at z -2.5.
        host.run("/theecho event 4");
        EchoStalkerEntity behind = Game.all(host, EchoStalkerEntity.class).get(0);
        assertEquals(EchoStalkerEntity.STATE_STALKING, behind.getStalkerState());
        assertEquals(-2.5, behind.method_23321());
        host.run("/theecho event 7");
        assertTrue(Game.saw("sound", "minecraft:field_14865 field_15252 volume 2.00 pitch 0.90"));
        // Event 8 duplicates the held diamond into slot 1.
        host.run("/theecho event 8");
        assertEquals("minecraft:diamond x1", host.player.method_31548().method_5438(1).toString());
        host.run("/theecho event 9");
        assertTrue(Game.saw("sound", "minecraft:field_38065 field_15248 volume 1.00 pitch 0.50"));
        // Event 10 builds a small blackstone shrine with a redstone torch 10 blocks in front of
        // the player.
        host.run("/theecho event 10");
        assertEquals("minecraft:polished_blackstone", Game.block(world, 0, 64, 10));
        assertEquals("minecraft:redstone_torch", Game.block(world, 0, 66, 10));
        // Events 5 and 6 together lift the player to y 184 onto an obsidian block at y 183 and add
        // a second stalker whose AI is off.
        host.run("/theecho event 5");
        host.run("/theecho event 6");
        assertEquals(184.0, host.player.method_23318());
        assertEquals("minecraft:obsidian", Game.block(world, 0, 183, 0));
        assertTrue(Game.all(host, EchoStalkerEntity.class).get(1).isAiDisabled());
        // When the delay is over, the player is back at y 64, the obsidian is gone, and six
        // field_14778 sounds have played.
        Game.after(host, 4500);
        assertEquals(64.0, host.player.method_23318());
        assertEquals("minecraft:air", Game.block(world, 0, 183, 0));
        assertEquals(6, Game.lines("sound").stream().filter(l -> l.startsWith("minecraft:field_14778")).count());
    }

    @Test
    void globalSoundMockMessageRedirectAndDebug() throws Exception {
        Host host = Game.start(dir);
        // Both the world random and the player random are pinned, since these scares draw from
        // both.
        host.player.method_51469().field_9229.setRandom(Game.fixed(0));
        host.player.field_5974.setRandom(Game.fixed(0));
        host.run("/theecho globalsound");
        assertTrue(Game.saw("sound", "minecraft:field_38065 field_15256 volume 1.50 pitch 0.20"));
        host.run("/theecho mockmessage");
        assertTrue(Game.saw("chat", "\u00a7eSystem_Administrator joined the game"));
        // redirect tells the client to connect to the quoted address; after a tick the client has
        // connected there and its field_1687 is null.
        host.run("/theecho redirect \"localhost:25570\"");
        host.tick();
        assertTrue(Game.saw("client", "connect localhost:25570"));
        assertEquals(null, host.client.field_1687);
        // debug is a toggle: while on, each event echoes a [TheEcho Debug] chat line, and running
        // it a second time turns the logs off again.
        host.run("/theecho debug");
        host.run("/theecho event 9");
        assertTrue(Game.saw("chat", "[TheEcho Debug]: \u00a7eTriggered creepy event Type 9"));
        host.run("/theecho debug");
        assertFalse(ParanoiaManager.isDebugLogsEnabled());
    }

    @Test
    void badInputAndWrongSourcesRunNothing() throws Exception {
        Host host = Game.start(dir);
        // Out-of-range arguments for jumpscare (1 to 10) and setday (at least 1), and a whisper
        // with no argument, are rejected by the parser, so nothing is applied.
        host.run("/theecho jumpscare 11");
        host.run("/theecho setday 0");
        host.run("/theecho whisper");
        assertTrue(Game.saw("chat", "Integer must not be more than 10, found 11"));
        assertTrue(Game.saw("chat", "Integer must not be less than 1, found 0"));
        assertTrue(Game.saw("chat", "Unknown or incomplete command"));
        assertTrue(host.player.effects().isEmpty());
        assertEquals(0, ParanoiaManager.getStoryDay(host.player));

        // A source with no player gets result 0 and a chat refusal, and no effect reaches the
        // player.
        assertEquals(0, host.command("theecho jumpscare 3", new class_2168(null, 4)));
        assertTrue(Game.saw("chat", "Must be run by a player in-game!"));
        assertTrue(host.player.effects().isEmpty());

        // For a source built for the player with 0, the command is treated as unknown and the day
        // stays unchanged.
        host.command("theecho setday 5", new class_2168(host.player, 0));
        assertEquals(0, ParanoiaManager.getStoryDay(host.player));
        assertEquals("Unknown or incomplete command", Game.lines("chat").get(Game.lines("chat").size() - 1));
    }
}
