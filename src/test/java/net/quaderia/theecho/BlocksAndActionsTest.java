/*
 * Drives the mod's blocks, structures and player actions end to end. Each test starts a Host with
 * Game.start in a fresh temporary directory, feeds it command-like lines through host.run, and
 * advances time with host.tick or Game.ticks. Results are read back from world blocks, from
 * entities collected by Game.all, and from the logged channels (chat, actionbar, effect, sound,
 * spawn) that Game.saw and Game.lines search. Tests whose layouts, spawn spots or counts depend on
 * chance pin the world or player random source with Game.fixed. A test that needs a second
 * untouched world calls Game.start again and rebinds host and world before going on.
 */
package net.quaderia.theecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1593;
import net.minecraft.class_2338;
import net.minecraft.class_2595;
import net.minecraft.class_3218;
import net.quaderia.theecho.block.DebugCoreBlock;
import net.quaderia.theecho.client.TheEchoClient;
import net.quaderia.theecho.entity.CorruptedGolemEntity;
import net.quaderia.theecho.entity.EchoBossEntity;
import net.quaderia.theecho.entity.EchoStalkerEntity;
import net.quaderia.theecho.entity.HerobrineEntity;
import net.quaderia.theecho.entity.VoidWatcherEntity;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.quaderia.theecho.registry.ModEntities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlocksAndActionsTest {
    /**
     * JUnit hands each test its own directory, so files the mod writes there
     * (simulation_warning.txt, fatal_crash_dump.txt) never leak between tests.
     */
    @TempDir
    Path dir;

    /**
     * The tests treat an effect line of exactly slowness 255 for 40 ticks as the signature of a
     * jumpscare. The count covers every matching line Game.lines returns at the moment of the
     * call, so a later check in the same test includes scares counted earlier.
     */
    private static long jumpscares() {
        return Game.lines("effect").stream().filter(l -> l.equals("slowness 255 for 40 ticks")).count();
    }

    @Test
    void debugCoreClimaxRewardsTheDefence() throws Exception {
        Host host = Game.start(dir);
        class_3218 world = host.player.method_51469();
        // Placing the core starts the two-minute defence at once, which the chat line and
        // isClimaxActive both confirm before any tick runs.
        host.run("place theecho:debug_core 3 64 0");
        assertTrue(Game.saw("chat", "DEFEND THE DEBUG CORE FOR 2 MINUTES!"));
        assertTrue(DebugCoreBlock.isClimaxActive());
        // 100 ticks are 5 of the 120 seconds at 20 ticks a second, hence 115s remaining in the
        // progress line.
        Game.ticks(host, 100);
        assertTrue(Game.saw("actionbar", "Stabilization progress: 5% (115s remaining)"));
        // The random source is not pinned here, so the first wave may hold one or two stalkers;
        // either way they arrive already hunting.
        List<EchoStalkerEntity> wave = Game.all(host, EchoStalkerEntity.class);
        assertTrue(wave.size() >= 1 && wave.size() <= 2);
        assertEquals(EchoStalkerEntity.STATE_HUNTING, wave.get(0).getStalkerState());
        // Paranoia is raised before the end so that the final 0.0 check proves that success resets
        // it rather than leaving it where it was.
        host.run("/theecho setparanoia 0.7");
        // 100 plus 2300 ticks make 2400, the full 120 seconds, after which the climax must be
        // over.
        Game.ticks(host, 2300);
        assertFalse(DebugCoreBlock.isClimaxActive());
        assertEquals("minecraft:chest", Game.block(world, 3, 64, 0));
        // The reward is the first dropped stack found; its text must carry the item id and count,
        // the passive flag, the name, the ability line and the enchantment.
        class_1542 reward = Game.all(host, class_1542.class).get(0);
        String stack = reward.getStack().toString();
        assertTrue(stack.startsWith("theecho:stable_thread x1"));
        assertTrue(stack.contains("IsThreadWeaverPassiveActive=true"));
        assertTrue(stack.contains("The Thread Weaver"));
        assertTrue(stack.contains("Glitch Shockwave"));
        assertTrue(stack.contains("minecraft:sharpness"));
        assertTrue(Game.saw("chat", "COMPILATION SUCCESSFUL. SIMULATION STABILIZED."));
        assertEquals(0.0F, ParanoiaManager.getParanoia(host.player));
    }

    @Test
    void breakingTheCoreFailsTheClimaxAndDayFourteenCallsTheBoss() throws Exception {
        Host host = Game.start(dir);
        host.run("place theecho:debug_core 3 64 0");
        // Breaking the core before the timer runs out fails the climax and clears the active flag.
        host.run("break 3 64 0");
        assertTrue(Game.saw("chat", "COMPILATION FAILED: Debug Core was destroyed!"));
        assertFalse(DebugCoreBlock.isClimaxActive());

        // From story day 14 a newly placed core does not start a defence; it summons exactly one
        // boss and turns into a beacon.
        host.run("/theecho setday 14");
        host.run("place theecho:debug_core 5 64 0");
        assertFalse(DebugCoreBlock.isClimaxActive());
        assertEquals(1, Game.all(host, EchoBossEntity.class).size());
        assertEquals("minecraft:beacon", Game.block(host.player.method_51469(), 5, 64, 0));
    }

    @Test
    void coalPortalLeadsIntoTheVoidWhereWatchersStareAndTheFileFreesThePlayer() throws Exception {
        Host host = Game.start(dir);
        // The portal build is randomised, so the world random is pinned to keep the frame and
        // watcher counts repeatable.
        host.player.method_51469().field_9229.setRandom(Game.fixed(0));
        host.run("/theecho spawnportal");
        host.run("give minecraft:flint_and_steel");
        // Lighting the coal frame fills its inside after one tick: two columns, x -14 and -13,
        // each three blocks tall from y 65 to 67.
        host.run("use -14 64 -15");
        Game.ticks(host, 1);
        for (int y = 65; y <= 67; y++) {
            assertEquals("theecho:void_portal", Game.block(host.player.method_51469(), -14, y, -15));
            assertEquals("theecho:void_portal", Game.block(host.player.method_51469(), -13, y, -15));
        }
        // Standing inside the portal and ticking once moves the player into the void dimension at
        // y 70.
        host.run("tp -13.5 65 -14.5");
        host.tick();
        class_3218 voidWorld = host.player.method_51469();
        assertEquals("theecho:black_void", voidWorld.method_27983().toString());
        assertEquals(70.0, host.player.method_23318());
        // These blocks check the landing floor, the path out to the altar, and the altar itself
        // near 100, 71, 100.
        assertEquals("minecraft:black_concrete", Game.block(voidWorld, 3, 69, -3));
        assertEquals("minecraft:black_concrete", Game.block(voidWorld, 97, 68, 103));
        assertEquals("minecraft:polished_blackstone", Game.block(voidWorld, 100, 71, 100));
        // Slot 13 of the altar chest holds the escape item, marked by its TheEchoEscapeFile tag.
        class_2595 chest = (class_2595) voidWorld.method_8321(new class_2338(100, 72, 100));
        assertTrue(chest.method_5438(13).method_7969().method_10577("TheEchoEscapeFile"));
        assertNotNull(voidWorld.method_8321(new class_2338(101, 70, 100)));
        // The watcher count is random within 15 to 24 inclusive even with the pinned random.
        long watchers = Game.all(host, VoidWatcherEntity.class).size();
        assertTrue(watchers >= 15 && watchers <= 24);
        assertTrue(Game.saw("chat", "Welcome to the Void. They are watching you. Always."));
        // Entering the void also writes simulation_warning.txt into the test's directory.
        assertTrue(Files.exists(dir.resolve("simulation_warning.txt")));

        // The player is placed 5 blocks along +x from one watcher; one tick later that watcher's
        // angle must read -90 within 0.01, the value for staring toward that side.
        VoidWatcherEntity watcher = Game.all(host, VoidWatcherEntity.class).get(0);
        host.run("tp " + (watcher.method_23317() + 5) + " 70 " + watcher.method_23321());
        host.tick();
        assertEquals(-90.0F, watcher.method_36454(), 0.01F);
        // Taking the file from slot 13 starts the escape, which has finished 20 ticks later.
        host.run("take 100 72 100 13");
        Game.ticks(host, 20);
        assertTrue(chest.method_5438(13).method_7960());
        // No stack left in that inventory list may pass method_7985, so the file is not kept after
        // the escape.
        assertTrue(host.player.method_31548().field_7547.stream().noneMatch(stack -> stack.method_7985()));
        assertEquals("minecraft:overworld", host.player.method_37908().method_27983().toString());
        // Escaping plays jumpscare type 7 on the client and posts the loop-broken message.
        assertEquals(7, TheEchoClient.getJumpscareType());
        assertTrue(Game.saw("chat", "Simulation loop broken."));
    }

    @Test
    void shrineSummonsHerobrineOnlyWhenIntact() throws Exception {
        Host host = Game.start(dir);
        class_3218 world = host.player.method_51469();
        // The shrine layout depends on the world random, so it is pinned before building.
        world.field_9229.setRandom(Game.fixed(0));
        host.run("/theecho spawnshrine");
        host.run("give minecraft:flint_and_steel");
        // Netherrack placed on the shrine centre and lit must, after one tick, be gone and
        // replaced by Herobrine one block higher at y 66, targeting the player, with a lightning
        // bolt spawn logged.
        host.run("place minecraft:netherrack -20 65 -20");
        host.run("use -20 65 -20");
        Game.ticks(host, 1);
        HerobrineEntity herobrine = Game.all(host, HerobrineEntity.class).get(0);
        assertEquals(66.0, herobrine.method_23318());
        assertEquals(host.player, herobrine.method_5968());
        assertTrue(Game.saw("spawn", "minecraft:lightning_bolt"));
        assertEquals("minecraft:air", Game.block(world, -20, 65, -20));

        // A second fresh world is built the same way, so the only difference is the broken shrine
        // block.
        host = Game.start(dir);
        world = host.player.method_51469();
        world.field_9229.setRandom(Game.fixed(0));
        host.run("/theecho spawnshrine");
        host.run("give minecraft:flint_and_steel");
        // Removing one block at -21 64 -21 leaves the shrine incomplete, so lighting does nothing:
        // no Herobrine spawns and the netherrack stays.
        host.run("break -21 64 -21");
        host.run("place minecraft:netherrack -20 65 -20");
        host.run("use -20 65 -20");
        Game.ticks(host, 1);
        assertTrue(Game.all(host, HerobrineEntity.class).isEmpty());
        assertEquals("minecraft:netherrack", Game.block(world, -20, 65, -20));
    }

    @Test
    void golemTrapSpringsOnce() throws Exception {
        Host host = Game.start(dir);
        class_3218 world = host.player.method_51469();
        world.field_9229.setRandom(Game.fixed(0));
        host.run("/theecho spawnhallway");
        // Opening the hallway's end chest springs the trap once a tick has passed.
        host.run("use -6 64 -20");
        Game.ticks(host, 1);
        // Iron bars close both sides at x -20, on z -21 and z -19, from y 64 to 66.
        for (int y = 64; y <= 66; y++) {
            assertEquals("minecraft:iron_bars", Game.block(world, -20, y, -21));
            assertEquals("minecraft:iron_bars", Game.block(world, -20, y, -19));
        }
        List<CorruptedGolemEntity> golems = Game.all(host, CorruptedGolemEntity.class);
        assertEquals(2, golems.size());
        // Two golems spawn, and the second one in Game.all's order targets the player.
        assertEquals(host.player, golems.get(1).method_5968());
        // Opening the same chest again must not add golems, so the count stays at 2.
        host.run("use -6 64 -20");
        Game.ticks(host, 1);
        assertEquals(2, Game.all(host, CorruptedGolemEntity.class).size());
    }

    @Test
    void darkChestsAndOresScareFromStageTwo() throws Exception {
        Host host = Game.start(dir);
        host.player.method_51469().field_9229.setRandom(Game.fixed(0));
        // The player is moved underground to y 30 where the ore scares apply.
        host.run("tp 0.5 30 0.5");
        // On day 0 breaking a placed coal ore does not scare.
        host.run("place minecraft:coal_ore 3 30 0");
        host.run("break 3 30 0");
        assertEquals(0, jumpscares());
        // Breaking 4 30 0, where the test placed nothing, leaves redstone wire and the
        // bleeding-stone chat line under the pinned random.
        host.run("break 4 30 0");
        assertEquals("minecraft:redstone_wire", Game.block(host.player.method_51469(), 4, 30, 0));
        assertTrue(Game.saw("chat", "* The stone is bleeding *"));

        // Day 4 is story stage two, where container and ore scares start.
        host.run("/theecho setday 4");
        host.run("place minecraft:barrel 2 30 0");
        host.run("use 2 30 0");
        // Opening a barrel now scares once, bringing the count to 1.
        assertEquals(1, jumpscares());
        // Breaking diamond ore right after leaves the count at 1, so it does not add a second
        // scare here.
        host.run("place minecraft:diamond_ore 5 30 0");
        host.run("break 5 30 0");
        assertEquals(1, jumpscares());
    }

    @Test
    void sleepStartsTheDreamRefusesInsomniaAndScaresOnWaking() throws Exception {
        Host host = Game.start(dir);
        // On day 3 sleeping moves the player into the dream world after one tick and ends the
        // sleep.
        host.run("/theecho setday 3");
        host.run("sleep");
        host.tick();
        assertEquals("theecho:dream_world", host.player.method_37908().method_27983().toString());
        assertFalse(host.player.isSleeping());

        host = Game.start(dir);
        // With the insomnia tag the sleep attempt is refused and the reason appears in the action
        // bar.
        host.player.method_5780("theecho.insomnia");
        host.run("sleep");
        assertFalse(host.player.isSleeping());
        assertTrue(Game.saw("actionbar", "Insomnia prevents sleep."));

        // Without the tag, on day 5 at time 15000 and with the player's random pinned, sleeping
        // and then waking produces exactly one scare.
        host.player.method_5752().remove("theecho.insomnia");
        host.run("/theecho setday 5");
        host.run("time 15000");
        host.player.field_5974.setRandom(Game.fixed(0));
        host.run("sleep");
        host.run("wake");
        assertEquals(1, jumpscares());
    }

    @Test
    void dyingInTheDreamWakesThePlayerWithPenalties() throws Exception {
        Host host = Game.start(dir);
        host.run("give minecraft:diamond 4");
        host.run("/theecho spawndream");
        // A lethal hit in the dream does not kill the player; after one tick they are back in the
        // overworld with health above zero.
        host.run("hurt 100");
        host.tick();
        assertEquals("minecraft:overworld", host.player.method_37908().method_27983().toString());
        assertTrue(host.player.method_6032() > 0);
        assertTrue(host.player.method_31548().method_5438(0).method_7960());
        // The four diamonds held before entering are dropped as one stack of 4, leaving slot 0
        // empty.
        assertTrue(Game.all(host, class_1542.class).get(0).getStack().toString().startsWith("minecraft:diamond x4"));
        // Waking this way adds the insomnia tag that blocks sleeping.
        assertTrue(host.player.method_5752().contains("theecho.insomnia"));
        // The stored duration is one less than 2400 here, so adding one recovers the 2400 ticks
        // (two minutes) the effect was given.
        assertEquals(2400, host.player.effects().get(class_1294.field_5911).duration + 1);
        // Three class_1593 entities are spawned around the player, and the client plays jumpscare
        // type 11.
        assertEquals(3, Game.all(host, class_1593.class).size());
        assertEquals(11, TheEchoClient.getJumpscareType());
    }

    @Test
    void deathByHerobrineCrashesOnceThenJumpscares() throws Exception {
        // The crash path runs inside Game.withoutExit, as the command test for testcrash also
        // does.
        Game.withoutExit(() -> {
            Host host = Game.start(dir);
            host.run("/theecho spawnherobrine");
            int id = Game.all(host, HerobrineEntity.class).get(0).getId();
            // The first death to Herobrine writes fatal_crash_dump.txt and marks the player with
            // the experienced_crash tag.
            host.run("hurt 100 " + id);
            assertTrue(Files.exists(dir.resolve("fatal_crash_dump.txt")));
            assertTrue(host.player.method_5752().contains("theecho.experienced_crash"));
            host.tick();
            assertEquals(11, TheEchoClient.getJumpscareType());
            // The dump is deleted and field_6008 zeroed so that the second hit is judged afresh.
            Files.delete(dir.resolve("fatal_crash_dump.txt"));
            host.player.field_6008 = 0;
            host.run("hurt 100 " + id);
            // Because the player already carries the tag, the second death writes no new dump and
            // scares once instead.
            assertFalse(Files.exists(dir.resolve("fatal_crash_dump.txt")));
            assertEquals(1, jumpscares());
        });
    }

    @Test
    void threadWeaverShockwaveHitsHostilesAroundTheStruckOne() throws Exception {
        Host host = Game.start(dir);
        // The world random is pinned before the attack.
        host.player.method_51469().field_9229.setRandom(Game.fixed(0));
        host.run("give theecho:stable_thread");
        // The held thread gets the passive flag set directly, as the climax reward carries it.
        host.player.method_6047().method_7948().method_10556("IsThreadWeaverPassiveActive", true);
        // The struck mob is at x 2.5; the near one stands 3 blocks further along x and the far one
        // 10 blocks further.
        class_1297 struck = Game.spawn(host, ModEntities.COPYCAT, 2.5, 64, 0.5);
        class_1297 near = Game.spawn(host, ModEntities.GLITCH_VIRUS, 5.5, 64, 0.5);
        class_1297 far = Game.spawn(host, ModEntities.GLITCH_VIRUS, 12.5, 64, 0.5);
        // Hitting the struck mob drops it to 10 health.
        host.run("attack " + struck.getId());
        assertEquals(10.0F, ((net.minecraft.class_1309) struck).method_6032());
        // The near mob takes the shockwave, losing 6 health, and its velocity component field_1351
        // becomes 0.4.
        assertEquals(14.0F, ((net.minecraft.class_1309) near).method_6032());
        assertEquals(0.4, near.method_18798().field_1351, 1e-9);
        // The far mob and the player stay at 20, so the shockwave neither reaches 10 blocks nor
        // hurts its user.
        assertEquals(20.0F, ((net.minecraft.class_1309) far).method_6032());
        assertEquals(20.0F, host.player.method_6032());
    }

    @Test
    void stableThreadDispelsStalkersAndTheDetectorClicksBehind() throws Exception {
        Host host = Game.start(dir);
        // The detector is held while a stalker stands behind the player at z -8.5.
        host.run("give theecho:glitch_detector");
        EchoStalkerEntity behind = Game.spawn(host, ModEntities.ECHO_STALKER, 0.5, 64, -8.5);
        behind.method_5977(true);
        // After 11 ticks the detector has reported through the action bar and a click sound.
        Game.ticks(host, 11);
        assertTrue(Game.saw("actionbar", "GLITCH DETECTOR CLICKING"));
        assertTrue(Game.saw("sound", "minecraft:field_14611 field_15248 volume 1.00"));

        // The thread lands in slot 1, and selecting that slot makes it the held item.
        host.run("give theecho:stable_thread");
        host.run("slot 1");
        // A second stalker is placed further away, at z 13.5.
        EchoStalkerEntity far = Game.spawn(host, ModEntities.ECHO_STALKER, 0.5, 64, 13.5);
        far.method_5977(true);
        host.tick();
        // One tick with the thread held removes the nearer stalker while the one at z 13.5 lives,
        // so the dispel reaches less far than that.
        assertFalse(behind.method_5805());
        assertTrue(far.method_5805());
    }
}
