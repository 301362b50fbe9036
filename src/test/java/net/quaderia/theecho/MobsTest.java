/*
 * Spawns each of the mod's creatures next to the player in a freshly booted host, then checks what
 * happens. Each test pins the creature's random source, or the world's, with Game.fixed so that
 * chance rolls always come out the same way. It then ticks a set number of times and asserts
 * positions, health, NBT that is saved and reloaded, and the chat, sound, bossbar and client lines
 * the host recorded. Some tests preset saved counters through NBT so that a timed action falls on
 * the next tick instead of hundreds of ticks later.
 */
package net.quaderia.theecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_1294;
import net.minecraft.class_1303;
import net.minecraft.class_1347;
import net.minecraft.class_1355;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1379;
import net.minecraft.class_1400;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2487;
import net.minecraft.class_3218;
import net.minecraft.class_5134;
import net.quaderia.theecho.client.TheEchoClient;
import net.quaderia.theecho.entity.CopycatEntity;
import net.quaderia.theecho.entity.CorruptedGolemEntity;
import net.quaderia.theecho.entity.CorruptedSteveEntity;
import net.quaderia.theecho.entity.DreamStalkerEntity;
import net.quaderia.theecho.entity.EchoBossEntity;
import net.quaderia.theecho.entity.EchoStalkerEntity;
import net.quaderia.theecho.entity.GlitchBugEntity;
import net.quaderia.theecho.entity.HerobrineEntity;
import net.quaderia.theecho.entity.VoidWatcherEntity;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.quaderia.theecho.registry.ModEntities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MobsTest {
    /**
     * JUnit gives every test its own empty directory, and Game.start also points user.home there,
     * so whatever the mod writes to disk stays inside it.
     */
    @TempDir
    Path dir;

    /**
     * Turns a goal selector into "priority SimpleName" strings in the order goals() returns them,
     * so one assertEquals can check the whole ordered list.
     */
    private static List<String> goals(class_1355 selector) {
        return selector.goals().stream().map(e -> e.priority() + " " + e.goal().getClass().getSimpleName()).toList();
    }

    @Test
    void echoStalkerFreezesWhenWatchedAndVanishes() throws Exception {
        Host host = Game.start(dir);
        EchoStalkerEntity watched = Game.spawn(host, ModEntities.ECHO_STALKER, 0.5, 64, 12.5);
        // With Game.fixed(0.5F), nextBoolean returns false and nextInt(bound) returns bound/2, so
        // every roll the stalker makes takes the same branch on every run.
        watched.field_5974.setRandom(Game.fixed(0.5F));
        Game.ticks(host, 30);
        class_2487 nbt = new class_2487();
        watched.method_5652(nbt);
        // After 30 ticks of being looked at, the saved count is 30, which means it rises by one
        // per watched tick.
        assertEquals(30, nbt.method_10550("LookTicks"));
        EchoStalkerEntity loaded = ModEntities.ECHO_STALKER.method_5883(host.player.method_51469());
        // Loading the tag into a fresh stalker and saving it again must give the identical string,
        // so every key the save writes is also read back.
        loaded.method_5749(nbt);
        class_2487 again = new class_2487();
        loaded.method_5652(again);
        assertEquals(nbt.toString(), again.toString());
        // After 60 watched ticks the stalker has not moved from z 12.5 and is still alive. One
        // more tick, the 61st, removes it and plays the disappear sound.
        Game.ticks(host, 30);
        assertEquals(12.5, watched.method_23321());
        assertTrue(watched.method_5805());
        host.tick();
        assertFalse(watched.method_5805());
        assertTrue(Game.saw("sound", "theecho:stalker.disappear"));

        // A stalker only 4.5 blocks away vanishes on its first tick instead of waiting out the
        // look count, and leaves a class_1294.field_38092 effect on the player.
        EchoStalkerEntity close = Game.spawn(host, ModEntities.ECHO_STALKER, 0.5, 64, 4.5);
        close.field_5974.setRandom(Game.fixed(0.5F));
        host.tick();
        assertFalse(close.method_5805());
        assertTrue(host.player.effects().containsKey(class_1294.field_38092));

        // The stone at y 65 sits between the player's view and the stalker, and with sight blocked
        // the stalker moves in, ending below z 12 within three ticks.
        host.run("place minecraft:stone 0 65 6");
        EchoStalkerEntity hidden = Game.spawn(host, ModEntities.ECHO_STALKER, 0.5, 64, 12.5);
        hidden.field_5974.setRandom(Game.fixed(0.5F));
        Game.ticks(host, 3);
        assertTrue(hidden.method_23321() < 12.0);
    }

    @Test
    void echoStalkerChasesUnseenAndFightsOnlyOnceHurt() throws Exception {
        Host host = Game.start(dir);
        // The player turns to face yaw 180, away from the stalker at z -20.5. With every draw at
        // 0, a single tick brings it to z 3.5 and plays a sound at exactly that spot.
        host.run("look 180 0");
        EchoStalkerEntity stalker = Game.spawn(host, ModEntities.ECHO_STALKER, 0.5, 64, -20.5);
        stalker.field_5974.setRandom(Game.fixed(0));
        host.tick();
        assertEquals(3.5, stalker.method_23321());
        assertTrue(Game.saw("sound", "minecraft:field_14879 field_15251 volume 1.00 pitch 0.50 at 0.5 64.0 3.5"));
        stalker.field_5974.setRandom(Game.fixed(0.5F));
        // Over 99 more ticks the stalker plays its stalking sound but does no harm, since the
        // player is still at 20 health. Only the attack switches it to STATE_HUNTING with a
        // scream.
        Game.ticks(host, 99);
        assertTrue(Game.saw("sound", "theecho:stalker.stalking"));
        assertEquals(20.0F, host.player.method_6032());
        host.run("attack " + stalker.getId());
        assertEquals(EchoStalkerEntity.STATE_HUNTING, stalker.getStalkerState());
        assertTrue(Game.saw("sound", "theecho:stalker.scream field_15251 volume 1.50 pitch 0.80"));
        Game.ticks(host, 2);
        // Two ticks after being provoked, it has taken the player from 20 to 10 health.
        assertEquals(10.0F, host.player.method_6032());
        class_2487 nbt = new class_2487();
        stalker.method_5652(nbt);
        EchoStalkerEntity loaded = ModEntities.ECHO_STALKER.method_5883(host.player.method_51469());
        loaded.method_5749(nbt);
        // The hunting state is written to NBT and survives a reload into a new entity.
        assertEquals(EchoStalkerEntity.STATE_HUNTING, loaded.getStalkerState());
    }

    @Test
    void copycatStrikesOnceAndLeaves() throws Exception {
        Host host = Game.start(dir);
        CopycatEntity copycat = Game.spawn(host, ModEntities.COPYCAT, 0.5, 64, 1.5);
        // With all draws at 0, the copycat strikes on its first tick, taking the player from 20 to
        // 18, posts its chat line and removes itself.
        copycat.field_5974.setRandom(Game.fixed(0));
        host.tick();
        assertEquals(18.0F, host.player.method_6032());
        assertTrue(Game.saw("chat", "* COPYCAT: WE ARE ONE. *"));
        assertFalse(copycat.method_5805());
        host.tick();
        // The client jumpscare type reads 3 only after a second tick, not on the tick the copycat
        // acts.
        assertEquals(3, TheEchoClient.getJumpscareType());
    }

    @Test
    void glitchBugShiftsTheHotbarAndDropsAFragment() throws Exception {
        Host host = Game.start(dir);
        GlitchBugEntity bug = Game.spawn(host, ModEntities.GLITCH_BUG, 0.5, 64, 1.0);
        bug.field_5974.setRandom(Game.fixed(0));
        host.tick();
        // On its first tick the bug moves the player's selected hotbar slot to 1, reports it to
        // the client, shows an actionbar line and adds a class_1294.field_5919 effect.
        assertEquals(1, host.player.method_31548().field_7545);
        assertTrue(Game.saw("client", "selected slot 1"));
        assertTrue(Game.saw("actionbar", "Hotbar thread pointer overflow"));
        assertTrue(host.player.effects().containsKey(class_1294.field_5919));
        host.run("attack " + bug.getId());
        host.run("attack " + bug.getId());
        bug.field_6008 = 0;
        host.run("attack " + bug.getId());
        bug.field_6008 = 0;
        bug.method_5643(host.player.method_48923().method_48802(host.player), 10.0F);
        assertFalse(bug.method_5805());
        assertTrue(Game.all(host, class_1542.class).get(0).getStack().toString().startsWith("theecho:glitch_fragment x1"));
    }

    @Test
    void glitchVirusCorruptsAllButTheProtectedBlocks() throws Exception {
        Host host = Game.start(dir);
        class_3218 world = host.player.method_51469();
        // The player is moved to 20.5 64 20.5, far from the virus at the origin, so the blocks
        // placed around it are the only things under test.
        host.run("tp 20.5 64 20.5");
        host.run("place minecraft:oak_planks 1 64 0");
        host.run("place minecraft:oak_log 2 64 0");
        host.run("place minecraft:oak_leaves 3 64 0");
        host.run("place minecraft:torch -1 64 0");
        host.run("place minecraft:stone 0 64 1");
        host.run("place minecraft:chest 0 64 -1");
        host.run("place minecraft:obsidian -2 64 0");
        host.run("place minecraft:sand 0 64 2");
        net.quaderia.theecho.entity.GlitchVirusEntity virus = Game.spawn(host, ModEntities.GLITCH_VIRUS, 0.5, 64, 0.5);
        virus.field_5974.setRandom(Game.fixed(0));
        // Nothing changes through tick 29; the whole conversion happens on tick 30.
        Game.ticks(host, 29);
        assertEquals("minecraft:oak_planks", Game.block(world, 1, 64, 0));
        host.tick();
        // Planks become black concrete, logs become blackstone, and leaves and torches become air.
        // Stone becomes crying obsidian and nearby ground becomes mycelium.
        assertEquals("minecraft:black_concrete", Game.block(world, 1, 64, 0));
        assertEquals("minecraft:blackstone", Game.block(world, 2, 64, 0));
        assertEquals("minecraft:air", Game.block(world, 3, 64, 0));
        assertEquals("minecraft:air", Game.block(world, -1, 64, 0));
        assertEquals("minecraft:crying_obsidian", Game.block(world, 0, 64, 1));
        assertEquals("minecraft:mycelium", Game.block(world, 4, 63, 4));
        assertEquals("minecraft:mycelium", Game.block(world, 0, 62, 0));
        // The chest, the obsidian and the sand stay as they were.
        assertEquals("minecraft:chest", Game.block(world, 0, 64, -1));
        assertEquals("minecraft:obsidian", Game.block(world, -2, 64, 0));
        assertEquals("minecraft:sand", Game.block(world, 0, 64, 2));
        // Ground at (4, 63, 4) turns to mycelium but ground at (5, 63, 0) stays grass. This fits a
        // square reach of 4 blocks in x and z around the virus; a radius of 5 or more would have
        // caught the second block.
        assertEquals("minecraft:grass_block", Game.block(world, 5, 63, 0));
    }

    @Test
    void echoBossFightsInPhasesAndEndsTheStory() throws Exception {
        Host host = Game.start(dir);
        class_3218 world = host.player.method_51469();
        // Fixing the world random at 0.5 makes the boss's random choices, such as the spread of
        // summoned bugs, repeatable.
        world.field_9229.setRandom(Game.fixed(0.5F));
        host.run("/theecho setday 14");
        host.run("/theecho setparanoia 0.9");
        host.run("/theecho spawnboss");
        EchoBossEntity boss = Game.all(host, EchoBossEntity.class).get(0);
        boss.method_5977(true);
        class_2487 nbt = new class_2487();
        // Presetting PhaseTickCounter to 599 with PreviousPhase 1 puts the boss one tick short of
        // its phase-one action. The next tick summons exactly three glitch bugs and posts its
        // line.
        nbt.method_10569("PhaseTickCounter", 599);
        nbt.method_10569("PreviousPhase", 1);
        boss.method_5749(nbt);
        host.tick();
        assertEquals(3, Game.all(host, GlitchBugEntity.class).size());
        assertTrue(Game.saw("chat", "You cannot escape what you've become..."));

        // A 110-point hit moves the boss to phase two. It posts a new line, the bossbar reads 45%,
        // and the saved PreviousPhase becomes 2.
        boss.method_5643(world.method_48963().generic(), 110.0F);
        host.tick();
        assertTrue(Game.saw("chat", "You only make me stronger..."));
        assertTrue(Game.saw("bossbar", "THE ECHO 45%"));
        class_2487 saved = new class_2487();
        boss.method_5652(saved);
        assertEquals(2, saved.method_10550("PreviousPhase"));
        // With the counter at 399 in phase two, the next tick moves the boss to z -1.5.
        saved.method_10569("PhaseTickCounter", 399);
        boss.method_5749(saved);
        host.tick();
        assertEquals(-1.5, boss.method_23321());
        boss.field_6008 = 0;
        // A further 50 points moves it to phase three, which posts the final taunt and gives the
        // boss a class_1294.field_5904 effect.
        boss.method_5643(world.method_48963().generic(), 50.0F);
        host.tick();
        assertTrue(Game.saw("chat", "I AM EVERYTHING. I AM NOTHING. I AM THE ECHO."));
        assertTrue(boss.effects().containsKey(class_1294.field_5904));

        boss.field_6008 = 0;
        // The player is placed at 5.5 64 0.5 before the killing blow. The lethal hit comes from
        // the player, and the block asserted at (25, 64, 0) afterwards is air.
        host.run("tp 5.5 64 0.5");
        boss.method_5643(world.method_48963().method_48802(host.player), 100.0F);
        assertTrue(Game.saw("chat", "...the signal fades..."));
        assertTrue(Game.saw("bossbar", "- \u00a74\u00a7lTHE ECHO"));
        // Beating the boss resets the story: the day goes back to 0, paranoia goes back to 0, and
        // every summoned glitch bug is removed.
        assertEquals(0, ParanoiaManager.getStoryDay(host.player));
        assertEquals(0.0F, ParanoiaManager.getParanoia(host.player));
        assertTrue(Game.all(host, GlitchBugEntity.class).isEmpty());
        assertEquals("minecraft:air", Game.block(world, 25, 64, 0));
        // The player's slot 0 holds the reward weapon. The item drops are one stable thread and
        // between three and six fragments, and the first class_1303 entity carries amount 500.
        assertTrue(host.player.method_31548().method_5438(0).toString().contains("The Thread Weaver"));
        List<String> drops = Game.all(host, class_1542.class).stream().map(e -> e.getStack().toString()).toList();
        assertEquals(1, drops.stream().filter(d -> d.startsWith("theecho:stable_thread")).count());
        long fragments = drops.stream().filter(d -> d.startsWith("theecho:glitch_fragment")).count();
        assertTrue(fragments >= 3 && fragments <= 6);
        assertEquals(500, Game.all(host, class_1303.class).get(0).amount);
        // The closing chat line comes from off-thread work, so the test waits 2000 ms plus
        // Game.after's margin, then ticks before checking for it.
        Game.after(host, 2000);
        assertTrue(Game.saw("chat", "THE ECHO HAS BEEN SILENCED"));
    }

    @Test
    void bossRewardDropsWhenTheInventoryIsFull() throws Exception {
        Host host = Game.start(dir);
        host.run("/theecho spawnboss");
        // All 36 main slots are filled with full stacks of 64, so the reward cannot go into the
        // inventory.
        for (int slot = 0; slot < 36; slot++) {
            host.player.method_31548().method_5447(slot, new class_1799(class_1802.field_8477, 64));
        }
        Game.all(host, EchoBossEntity.class).get(0).method_5643(host.player.method_48923().method_48802(host.player), 1000.0F);
        // With no room in the inventory, the reward weapon turns up as a dropped item entity
        // instead.
        assertTrue(Game.all(host, class_1542.class).stream().anyMatch(e -> e.getStack().toString().contains("The Thread Weaver")));
    }

    @Test
    void corruptedSteveScaresTheGazeUnlessMirroring() throws Exception {
        Host host = Game.start(dir);
        CorruptedSteveEntity steve = Game.spawn(host, ModEntities.CORRUPTED_STEVE, 0.5, 64, 10.5);
        steve.method_5977(true);
        // A plain corrupted Steve at z 10.5 is gone within five ticks. It leaves behind a very
        // loud sound, a class_1294.field_5909 effect at amplifier 255 and a thread_fault chat
        // line.
        Game.ticks(host, 5);
        assertFalse(steve.method_5805());
        assertTrue(Game.saw("sound", "minecraft:field_15203 field_15248 volume 10.00 pitch 0.50"));
        assertEquals(255, host.player.effects().get(class_1294.field_5909).amplifier);
        assertTrue(Game.saw("chat", "thread_fault"));
        host.tick();
        // The client jumpscare type becomes 11 one tick after the scare.
        assertEquals(11, TheEchoClient.getJumpscareType());

        CorruptedSteveEntity mirror = Game.spawn(host, ModEntities.CORRUPTED_STEVE, 0.5, 64, 5.5);
        // In mirror mode the same entity stays alive and in place at z 5.5, with yaw -180.
        mirror.setMirrorScare(true);
        Game.ticks(host, 10);
        assertTrue(mirror.method_5805());
        assertEquals(5.5, mirror.method_23321());
        assertEquals(-180.0F, mirror.method_36454());
        // A player-sourced hit on the mirror returns false and leaves its health at 20.
        assertFalse(mirror.method_5643(host.player.method_48923().method_48802(host.player), 5.0F));
        assertEquals(20.0F, mirror.method_6032());
    }

    @Test
    void herobrinePunchesTeleportsAndDropsDiamonds() throws Exception {
        Host host = Game.start(dir);
        HerobrineEntity herobrine = Game.spawn(host, ModEntities.HEROBRINE, 0.5, 64, 2.5);
        herobrine.method_5980(host.player);
        herobrine.method_5977(true);
        // The world random fixed at 0 decides where herobrine's teleports land.
        host.player.method_51469().field_9229.setRandom(Game.fixed(0));
        Game.ticks(host, 8);
        // Within 8 ticks herobrine's first punch takes exactly one point off the player.
        assertEquals(19.0F, host.player.method_6032());
        Game.ticks(host, 12);
        // Twelve ticks later herobrine has gone from (0.5, 2.5) to (3.5, 0.5).
        assertEquals(3.5, herobrine.method_23317());
        assertEquals(0.5, herobrine.method_23321());
        // The player is moved to x -10.7 behind a two-block stone pillar at x -9. Herobrine lands
        // on top of that pillar, at y 66, one above the upper stone at y 65.
        host.run("tp -10.7 64 0.5");
        host.run("place minecraft:stone -9 64 0");
        host.run("place minecraft:stone -9 65 0");
        Game.ticks(host, 20);
        assertEquals(-8.5, herobrine.method_23317());
        assertEquals(66.0, herobrine.method_23318());
        herobrine.field_6008 = 0;
        herobrine.method_5643(host.player.method_48923().method_48802(host.player), 100.0F);
        // Killing him drops a stack of exactly 10 diamonds as the first item entity, along with a
        // purge message.
        assertTrue(Game.all(host, class_1542.class).get(0).getStack().toString().startsWith("minecraft:diamond x10"));
        assertTrue(Game.saw("chat", "Herobrine threat purged from simulation sector."));
    }

    @Test
    void watcherGolemAndDreamStalkerSpawnWithTheirAttributesAndGoals() throws Exception {
        Host host = Game.start(dir);
        VoidWatcherEntity watcher = Game.spawn(host, ModEntities.VOID_WATCHER, 0.5, 64, 30.5);
        CorruptedGolemEntity golem = Game.spawn(host, ModEntities.CORRUPTED_GOLEM, 0.5, 64, 10.5);
        DreamStalkerEntity dreamer = Game.spawn(host, ModEntities.DREAM_STALKER, 0.5, 64, -10.5);
        assertEquals(100.0F, watcher.method_6032());
        // The watcher spawns with 100 health and a class_5134.field_23719 value of 0. Its first
        // goal is a class_1361 with range 64.
        assertEquals(0.0, watcher.getAttributeValue(class_5134.field_23719));
        class_1361 look = (class_1361) watcher.field_6201.goals().get(0).goal();
        assertEquals(64.0F, look.range);
        assertEquals(80.0F, golem.method_6032());
        assertEquals(0.26, golem.getAttributeValue(class_5134.field_23719));
        // The golem's goals must appear in exactly this order of priorities and types.
        assertEquals(List.of("1 class_1347", "2 class_1366", "3 class_1379"), goals(golem.field_6201));
        assertEquals(50.0F, dreamer.method_6032());
        // The dreamer has a single target goal at priority 0.
        assertEquals(List.of("0 class_1400"), goals(dreamer.field_6185));
        assertTrue(dreamer.method_7028());
        host.tick();
        // A single tick is enough for both the golem and the dreamer to report the player from
        // method_5968.
        assertEquals(host.player, golem.method_5968());
        assertEquals(host.player, dreamer.method_5968());
    }
}
