/*
 * Checks the client side of the mod as the host renders it: packets sent by the server update
 * TheEchoClient, and host.client produces frames as lists of draw-call strings. Tests match those
 * strings by prefix, suffix and regular expression. frame ticks once and returns the frame drawn
 * in that tick, ticksAtFortyFrames adds one extra render per tick so that client timers are
 * checked at a steady frame rate, and drawn cuts a single entity's calls out of a frame.
 * TheEchoClient is read through static getters after the tick that delivers each packet.
 */
package net.quaderia.theecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.quaderia.theecho.client.TheEchoClient;
import net.quaderia.theecho.entity.EchoStalkerEntity;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.quaderia.theecho.registry.ModEntities;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientTest {
    @TempDir
    Path dir;

    /**
     * host.tick draws a frame as part of the tick, so lastFrame right after it is that tick's
     * frame.
     */
    private static List<String> frame(Host host) {
        host.tick();
        return host.client.lastFrame();
    }

    /** Ticks with one more client frame drawn after each, as at 40 frames a second. */
    private static void ticksAtFortyFrames(Host host, int n) {
        // Each pass gives the tick's own frame plus one extra render, two frames a tick, which at
        // 20 ticks a second is 40 frames a second.
        for (int i = 0; i < n; i++) {
            host.tick();
            host.client.render(host.player.method_37908());
        }
    }

    /** The draw calls of one entity: from its "entity" line to the next. */
    private static List<String> drawn(List<String> frame, class_1297 entity) {
        List<String> lines = new ArrayList<>();
        // Lines before the first entity header are skipped, and a header itself is never added to
        // the result.
        boolean in = false;
        for (String line : frame) {
            // The space after the id keeps entity #1 from also matching the header of #12.
            if (line.startsWith("entity ")) in = line.startsWith("entity #" + entity.getId() + " ");
            else if (in) lines.add(line);
        }
        return lines;
    }

    @Test
    void receiversSetTheClientState() throws Exception {
        Host host = Game.start(dir);
        // The packet carries 1.7, above the range the client keeps.
        ServerPlayNetworking.send(host.player, ParanoiaManager.PARANOIA_SYNC_ID, PacketByteBufs.create().writeFloat(1.7F));
        host.tick();
        // The client clamps received paranoia to at most 1.0.
        assertEquals(1.0F, TheEchoClient.getClientParanoia());

        host.run("/theecho jumpscare 5");
        // Jumpscare type 5 is still active 49 ticks after the command and has ended after one more
        // tick.
        ticksAtFortyFrames(host, 49);
        assertTrue(TheEchoClient.isJumpscareActive());
        assertEquals(5, TheEchoClient.getJumpscareType());
        host.tick();
        assertFalse(TheEchoClient.isJumpscareActive());

        // The fake crash lasts until 80 ticks have passed in the same way.
        host.run("/theecho fakecrash");
        ticksAtFortyFrames(host, 79);
        assertTrue(TheEchoClient.isFakeCrashActive());
        host.tick();
        assertFalse(TheEchoClient.isFakeCrashActive());
    }

    @Test
    void hudFramesDrawTheCrashScreenJumpscaresAndVignette() throws Exception {
        Host host = Game.start(dir);
        // At paranoia 0.05 no vignette fill, whose colour ends in 0F0000, is drawn.
        host.run("/theecho setparanoia 0.05");
        assertFalse(frame(host).stream().anyMatch(l -> l.endsWith("0F0000")));

        // A jumpscare and a fake crash are started together to check which one is drawn on top.
        host.run("/theecho jumpscare 1");
        host.run("/theecho fakecrash");
        // While the crash is showing, its full-screen black fill is the first call, the report
        // text is drawn, and no texture appears, so the crash screen hides the jumpscare image.
        List<String> crash = frame(host);
        assertEquals("fill 0 0 854 480 #FF000000", crash.get(0));
        assertTrue(crash.contains("text \"---- Minecraft Crash Report ----\" 20 30 #FFFF5555"));
        assertFalse(crash.stream().anyMatch(l -> l.startsWith("texture")));
        // Once the crash is over, the jumpscare flash shows: a red full-screen fill and the scare
        // image at 480x480.
        Game.ticks(host, 79);
        List<String> flash = frame(host);
        assertTrue(flash.contains("fill 0 0 854 480 #88AA0000"));
        assertTrue(flash.stream().anyMatch(l -> l.startsWith("texture theecho:textures/misc/jumpscare.png") && l.endsWith("480x480")));

        host.run("/theecho setparanoia 0.5");
        String vignette = frame(host).stream().filter(l -> l.startsWith("fill 0 0 854 480 #") && l.endsWith("0F0000")).findFirst().orElseThrow();
        // "fill 0 0 854 480 #" is 18 characters long, so characters 18 and 19 are the first two
        // hex digits of the colour, read as alpha.
        int alpha = Integer.parseInt(vignette.substring(18, 20), 16);
        // At paranoia 0.5 the alpha must fall between 51 and 63 (0x33 to 0x3F); the range leaves
        // room for variation between frames.
        assertTrue(alpha >= 51 && alpha <= 63, vignette);
    }

    @Test
    void titleFrameDrawsTheHauntedScreen() throws Exception {
        Host host = Game.start(dir);
        // The first title render plays a low ambient sound once and draws a dark full-screen fill,
        // a strip along the top edge and at least four dark-red overlay fills.
        List<String> title = host.client.renderTitle();
        assertTrue(Game.saw("sound", "minecraft:field_38068 volume 0.40 pitch 0.40 (client)"));
        assertTrue(title.get(0).startsWith("fill 0 0 854 480 #") && title.get(0).endsWith("0F0000"));
        assertTrue(title.get(1).startsWith("fill 0 0 854 6 #") && title.get(1).endsWith("5F0000"));
        assertTrue(title.stream().filter(l -> l.endsWith("#55880000")).count() >= 4);
        // The title text is drawn in one of two forms at different x positions, so either one is
        // accepted.
        assertTrue(title.stream().anyMatch(l -> l.startsWith("text \"\u00a74\u00a7lTHE ECHO\" 391 42") || l.startsWith("text \"\u00a7c\u00a7lT H E   E C H O\" 372 42")));
        assertTrue(title.stream().anyMatch(l -> l.contains("SIMULATION CORRUPTED") || l.contains("SYSTEM DESTRUCTION IN PROGRESS")));
        // A second title render must not play the sound again.
        host.client.renderTitle();
        assertEquals(1, Game.lines("sound").stream().filter(l -> l.startsWith("minecraft:field_38068")).count());
    }

    @Test
    void everyMobIsDrawnThroughItsRenderer() throws Exception {
        Host host = Game.start(dir);
        List<class_1308> mobs = new ArrayList<>();
        // The ten mob types are spawned in this order, and the textures array below lists them in
        // the same order.
        for (class_1299<? extends class_1308> type : List.of(ModEntities.ECHO_STALKER, ModEntities.COPYCAT, ModEntities.GLITCH_BUG, ModEntities.GLITCH_VIRUS,
                ModEntities.ECHO_BOSS, ModEntities.CORRUPTED_STEVE, ModEntities.HEROBRINE, ModEntities.VOID_WATCHER, ModEntities.CORRUPTED_GOLEM, ModEntities.DREAM_STALKER)) {
            class_1308 mob = type.method_5883(host.player.method_51469());
            // Each mob stands 3 blocks further along -z than the previous one: z -5.5, -8.5, -11.5
            // and so on.
            mob.method_5808(0.5, 64, -5.5 - 3 * mobs.size(), 0.0F, 0.0F);
            mob.method_5977(true);
            host.player.method_51469().method_8649(mob);
            mobs.add(mob);
        }
        List<String> frame = frame(host);
        // For every mob the renderer's last draw call must bind that mob's own texture.
        String[] textures = {"echo_stalker", "copycat", "glitch_bug", "glitch_virus", "echo_boss", "corrupted_steve", "herobrine", "void_watcher", "corrupted_golem", "dream_stalker"};
        for (int i = 0; i < textures.length; i++) {
            List<String> drawn = drawn(frame, mobs.get(i));
            assertEquals("texture theecho:textures/entity/" + textures[i] + ".png", drawn.get(drawn.size() - 1));
        }
        // Index 4 is the boss, drawn scaled 1.8 on every axis, and index 7 is the void watcher,
        // drawn taller than it is wide.
        assertEquals("scale 1.80 1.80 1.80", drawn(frame, mobs.get(4)).get(0));
        assertEquals("scale 0.80 1.60 0.80", drawn(frame, mobs.get(7)).get(0));
        List<String> stalking = drawn(frame, mobs.get(0));
        assertTrue(stalking.contains("layer eyes theecho:textures/entity/echo_stalker_eyes.png"));
        // While stalking, the stalker draws its eyes layer and holds its right arm almost level,
        // with pitch about 0.0x.
        assertTrue(stalking.stream().anyMatch(l -> l.matches("part right_arm pitch -?0\\.0\\d yaw 0\\.00 roll .* cuboids 1")));

        ((EchoStalkerEntity) mobs.get(0)).setStalkerState(EchoStalkerEntity.STATE_HUNTING);
        // After switching the stalker to hunting, the next frame shows the right arm raised, with
        // pitch -1.xx and yaw -0.10.
        List<String> hunting = drawn(frame(host), mobs.get(0));
        assertTrue(hunting.stream().anyMatch(l -> l.matches("part right_arm pitch -1\\.\\d\\d yaw -0\\.10 .*")), hunting.toString());
    }
}
