/*
 * Follows the story loop on a booted host: paranoia moving with light and keeping its per-day
 * floors, story days computed from world time, and events that fire only once per day, per night
 * or after a set play time. It also covers chat replies after a hijack, the dream countdown and
 * return, and the Corrupted Steve spawn timer. Off-thread replies are awaited with Game.after, and
 * dream timers are set directly through ParanoiaManager.DREAM_TIMERS.
 */
package net.quaderia.theecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.class_1294;
import net.minecraft.class_3218;
import net.quaderia.theecho.client.TheEchoClient;
import net.quaderia.theecho.entity.CorruptedSteveEntity;
import net.quaderia.theecho.entity.DreamStalkerEntity;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StoryLoopTest {
    @TempDir
    Path dir;

    private static float paranoia(Host host) {
        return ParanoiaManager.getParanoia(host.player);
    }

    /**
     * Counts matching recorded lines, so a test can prove an event fired exactly once.
     */
    private static long count(String kind, String text) {
        return Game.lines(kind).stream().filter(l -> l.contains(text)).count();
    }

    @Test
    void paranoiaRisesInTheDarkFallsInTheLightAndKeepsItsFloors() throws Exception {
        Host host = Game.start(dir);
        // At y 30 the player is in the dark, and 20 ticks raise paranoia from 0 to 0.011 on both
        // server and client.
        host.run("tp 0.5 30.0 0.5");
        Game.ticks(host, 20);
        assertEquals(0.011F, paranoia(host), 1e-6);
        assertEquals(0.011F, TheEchoClient.getClientParanoia(), 1e-6);

        // With a torch right beside the player, 20 ticks lower a paranoia of 0.5 to 0.472, a drop
        // of 0.028.
        host.run("place minecraft:torch 1 30 0");
        host.run("/theecho setparanoia 0.5");
        Game.ticks(host, 20);
        assertEquals(0.472F, paranoia(host), 1e-6);

        host.run("/theecho setday 10");
        host.run("/theecho setparanoia 0");
        Game.ticks(host, 20);
        // Day 10 holds paranoia at a floor of 0.5 even when it is set to 0. Day 12 lifts it to
        // 0.8, and day 13 holds it at 1.0.
        assertEquals(0.5F, paranoia(host));
        host.run("/theecho setday 12");
        Game.ticks(host, 20);
        assertEquals(0.8F, paranoia(host));
        host.run("/theecho setday 13");
        host.run("/theecho setparanoia 0");
        Game.ticks(host, 20);
        assertEquals(1.0F, paranoia(host));
    }

    @Test
    void storyDayFollowsWorldTimeAndDatedEventsFireOnce() throws Exception {
        Host host = Game.start(dir);
        Files.createDirectories(dir.resolve("Desktop"));
        // The Desktop folder sits under the temporary user.home, so the mod's desktop file can be
        // written and read from there.
        Game.ticks(host, 20);
        assertEquals(1, ParanoiaManager.getStoryDay(host.player));
        assertTrue(Game.saw("chat", "[MINER'S JOURNAL - ENTRY 1]"));

        host.player.method_5780("theecho.insomnia");
        // The story day is world time divided by 24000, plus one. Time 24000 gives day 2 and
        // 168000 gives day 8.
        host.run("time 24000");
        Game.ticks(host, 40);
        assertEquals(2, ParanoiaManager.getStoryDay(host.player));
        assertTrue(Game.saw("chat", "[MINER'S JOURNAL - ENTRY 2]"));
        // The day-2 mine message appears exactly once over 40 ticks, and the same day change
        // clears the insomnia tag with a message.
        assertEquals(1, count("chat", "An old mine entrance"));
        assertFalse(host.player.method_5752().contains("theecho.insomnia"));
        assertTrue(Game.saw("chat", "The insomnia has faded."));

        host.run("time " + 24000 * 7);
        Game.ticks(host, 20);
        assertEquals(8, ParanoiaManager.getStoryDay(host.player));
        assertTrue(Files.readString(dir.resolve("Desktop/echo_override.txt")).contains("Look behind your chair."));

        // Time 960000 would give day 41, but the day stops at 14, and the final purge message
        // still appears only once.
        host.run("time " + 24000 * 40);
        Game.ticks(host, 20);
        assertEquals(14, ParanoiaManager.getStoryDay(host.player));
        assertEquals(1, count("chat", "FINAL SECTOR PURGE INITIATED."));
    }

    @Test
    void welcomeScaresFollowPlayTime() throws Exception {
        Host host = Game.start(dir);
        // The welcome line and simulation_welcome.txt appear within 101 ticks, but the computer
        // scare does not.
        Game.ticks(host, 101);
        assertTrue(Game.saw("chat", "Welcome to the simulation. Do not turn around."));
        assertTrue(Files.exists(dir.resolve("simulation_welcome.txt")));
        assertFalse(Game.saw("chat", "THE ECHO IS INSIDE YOUR COMPUTER."));
        Game.ticks(host, 3500);
        assertTrue(Game.saw("chat", "THE ECHO IS INSIDE YOUR COMPUTER."));
        // By tick 3601 the computer scare has fired, with an effect whose duration plus one is 140
        // and client jumpscare type 1. After a 900 ms wait, eight very loud sounds have been
        // recorded.
        assertEquals(140, host.player.effects().get(class_1294.field_38092).duration + 1);
        assertEquals(1, TheEchoClient.getJumpscareType());
        Game.after(host, 900);
        assertEquals(8, count("sound", "minecraft:field_15203 field_15250 volume 100.00"));
    }

    @Test
    void nightScareFiresOncePerNight() throws Exception {
        Host host = Game.start(dir);
        Game.ticks(host, 20);
        host.run("time 22500");
        Game.ticks(host, 60);
        // Sixty ticks at night time 22500 apply the 40-tick slowness exactly once.
        assertEquals(1, count("effect", "slowness 255 for 40 ticks"));
    }

    @Test
    void adminAnswersChatAfterAHijack() throws Exception {
        Host host = Game.start(dir);
        host.run("/theecho hijack");
        host.run("who are you");
        host.run("xyzzy");
        // Replies are sent off the server thread, so the test waits before checking. An unknown
        // phrase is answered with its String.hashCode in upper-case hex.
        Game.after(host, 1200);
        assertTrue(Game.saw("chat", "I am the thread supervisor. You are a memory leak in my sector."));
        assertTrue(Game.saw("chat", "undefined phrase 'xyzzy'. Sector 0x" + Integer.toHexString("xyzzy".hashCode()).toUpperCase() + " is unstable."));
    }

    @Test
    void dreamCountdownSpawnsWavesAndEndsWithTheReturn() throws Exception {
        Host host = Game.start(dir);
        host.run("/theecho spawndream");
        class_3218 dream = host.player.method_51469();
        // Setting the timer to 11 means that after 20 ticks it reads 10s, one step per 20 ticks,
        // and two dream stalkers are present.
        ParanoiaManager.DREAM_TIMERS.put(host.player.method_5667(), 11);
        Game.ticks(host, 20);
        assertTrue(Game.saw("actionbar", "Nightmare Survival: 10s remaining"));
        assertEquals(2, dream.entities().stream().filter(e -> e instanceof DreamStalkerEntity).count());
        // From 1, the next step ends the dream: the player is back in the overworld at y 65 and
        // the timer entry is removed.
        ParanoiaManager.DREAM_TIMERS.put(host.player.method_5667(), 1);
        Game.ticks(host, 20);
        assertEquals("minecraft:overworld", host.player.method_37908().method_27983().toString());
        assertEquals(65.0, host.player.method_23318());
        assertTrue(Game.saw("chat", "Nightmare survived."));
        assertFalse(ParanoiaManager.DREAM_TIMERS.containsKey(host.player.method_5667()));
    }

    @Test
    void corruptedSteveSpawnerWaitsSixThousandTicks() throws Exception {
        Host host = Game.start(dir);
        Game.ticks(host, 5980);
        // No non-mirror Corrupted Steve exists after 5980 ticks; exactly one does by tick 6000.
        assertEquals(0, host.player.method_51469().entities().stream().filter(e -> e instanceof CorruptedSteveEntity s && !s.isMirrorScare()).count());
        Game.ticks(host, 20);
        assertEquals(1, host.player.method_51469().entities().stream().filter(e -> e instanceof CorruptedSteveEntity s && !s.isMirrorScare()).count());
    }
}
