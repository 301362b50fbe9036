/*
 * Sets up the client side of the mod: one custom model layer, a renderer for each of ten entity
 * types, an end-of-tick countdown and five packet receivers. Each receiver reads its payload
 * inside the networking callback, then passes the state change to client.execute. That puts every
 * write to the static jumpscare, fake-crash and paranoia fields on the client thread, the same
 * thread that runs the tick countdown. The public static accessors at the bottom expose that state
 * for reading and for stepping the counters.
 */
package net.quaderia.theecho.client;

import net.quaderia.theecho.client.renderer.CopycatRenderer;
import net.quaderia.theecho.client.renderer.CorruptedGolemRenderer;
import net.quaderia.theecho.client.renderer.CorruptedSteveRenderer;
import net.quaderia.theecho.client.renderer.DreamStalkerRenderer;
import net.quaderia.theecho.client.renderer.EchoBossRenderer;
import net.quaderia.theecho.client.renderer.EchoStalkerModel;
import net.quaderia.theecho.client.renderer.EchoStalkerRenderer;
import net.quaderia.theecho.client.renderer.GlitchBugRenderer;
import net.quaderia.theecho.client.renderer.GlitchVirusRenderer;
import net.quaderia.theecho.client.renderer.HerobrineRenderer;
import net.quaderia.theecho.client.renderer.VoidWatcherRenderer;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.quaderia.theecho.registry.ModEntities;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_412;
import net.minecraft.class_442;
import net.minecraft.class_5601;
import net.minecraft.class_639;
import net.minecraft.class_642;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Environment(EnvType.CLIENT)
public class TheEchoClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("theecho-client");
    
    /**
     * Model layer "main" under theecho:echo_stalker. EchoStalkerRenderer fetches its baked part
     * through this same constant, so the identifier string is written only once.
     */
    public static final class_5601 MODEL_ECHO_STALKER_LAYER = new class_5601(new class_2960("theecho", "echo_stalker"), "main");
    
    @Override
    public void onInitializeClient() {
        LOGGER.info("The Echo client initializing... Shadows are taking form.");
        
        // Binds the layer to the mesh from EchoStalkerModel.getTexturedModelData. The lookup in
        // the EchoStalkerRenderer constructor depends on this registration.
        EntityModelLayerRegistry.registerModelLayer(MODEL_ECHO_STALKER_LAYER, EchoStalkerModel::getTexturedModelData);
        
        EntityRendererRegistry.register(ModEntities.ECHO_STALKER, EchoStalkerRenderer::new);
        EntityRendererRegistry.register(ModEntities.COPYCAT, CopycatRenderer::new);
        EntityRendererRegistry.register(ModEntities.GLITCH_BUG, GlitchBugRenderer::new);
        EntityRendererRegistry.register(ModEntities.GLITCH_VIRUS, GlitchVirusRenderer::new);
        EntityRendererRegistry.register(ModEntities.ECHO_BOSS, EchoBossRenderer::new);
        EntityRendererRegistry.register(ModEntities.CORRUPTED_STEVE, CorruptedSteveRenderer::new);
        EntityRendererRegistry.register(ModEntities.HEROBRINE, HerobrineRenderer::new);
        EntityRendererRegistry.register(ModEntities.VOID_WATCHER, VoidWatcherRenderer::new);
        EntityRendererRegistry.register(ModEntities.CORRUPTED_GOLEM, CorruptedGolemRenderer::new);
        EntityRendererRegistry.register(ModEntities.DREAM_STALKER, DreamStalkerRenderer::new);
        
        // The overlay countdowns run in client ticks, whatever the frame rate. A running jumpscare
        // waits while the fake crash screen shows.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Only one countdown advances per tick. With a fake crash at 80 ticks and a jumpscare
            // at 30, the jumpscare ends 110 ticks later, not 30.
            if (fakeCrashActive) {
                decrementFakeCrashTicks();
            } else {
                decrementJumpscareTicks();
            }
        });

        ClientPlayNetworking.registerGlobalReceiver(ParanoiaManager.PARANOIA_SYNC_ID, (client, handler, buf, responseSender) -> {
            // The float is read here, before client.execute, because the buffer is only valid
            // during this callback. setClientParanoia then clamps it on the client thread.
            float val = buf.readFloat();
            client.execute(() -> setClientParanoia(val));
        });
        
        // Jumpscare sync — stores active jumpscare state
        ClientPlayNetworking.registerGlobalReceiver(ParanoiaManager.JUMPSCARE_SYNC_ID, (client, handler, buf, responseSender) -> {
            // The type is read before deferring. An unknown type still starts a jumpscare, using
            // the default 30 ticks. A new packet restarts the countdown even if one is already
            // running.
            int type = buf.readInt();
            client.execute(() -> {
                jumpscareActive = true;
                jumpscareType = type;
                jumpscareTicks = getTicksForType(type);
            });
        });
        
        // Fake crash screen
        ClientPlayNetworking.registerGlobalReceiver(ParanoiaManager.FAKE_CRASH_SYNC_ID, (client, handler, buf, responseSender) -> {
            client.execute(() -> {
                fakeCrashActive = true;
                // 80 ticks is four seconds at the standard 20 ticks per second. No payload is
                // read, so the packet itself is the trigger.
                fakeCrashTicks = 80;
            });
        });

        // Auto-redirect to another server
        ClientPlayNetworking.registerGlobalReceiver(ParanoiaManager.REDIRECT_SYNC_ID, (client, handler, buf, responseSender) -> {
            // This string is used both as the address parsed into class_639 and as the address of
            // the class_642 entry, whose label is fixed.
            String ip = buf.method_19772();
            client.execute(() -> {
                if (client.field_1687 != null) {
                    client.field_1687.method_8525();
                }
                class_639 address = class_639.method_2950(ip);
                class_642 info = new class_642("Corrupted Sector Server", ip, false);
                class_412.method_36877(new class_442(), client, address, info, false);
            });
        });

        // Crash the game entirely (Type 11)
        ClientPlayNetworking.registerGlobalReceiver(ParanoiaManager.CRASH_GAME_SYNC_ID, (client, handler, buf, responseSender) -> {
            client.execute(() -> {
                // Initial visuals
                jumpscareActive = true;
                // Type 11 is set directly to 60 ticks rather than through getTicksForType, which
                // would give 40. At 20 ticks per second, 60 ticks roughly matches the 3000 ms wait
                // before exit.
                jumpscareType = 11;
                jumpscareTicks = 60;
                // High-pitched sound
                client.method_1483().method_4873(class_1109.method_4757(class_3417.field_15203, 0.5f, 4.0f));
                
                // Exit the JVM after a short delay so the sound and visuals can play
                new Thread(() -> {
                    // The wait runs on its own thread so the client thread keeps ticking and
                    // drawing. An interrupt only shortens it, because the empty catch falls
                    // through and the process still ends with status 1.
                    try { Thread.sleep(3000); } catch (InterruptedException e) {}
                    System.exit(1);
                }).start();
            });
        });
    }
    
    // ========== Jumpscare display ==========
    private static boolean jumpscareActive = false;
    /**
     * Decremented once per client tick by decrementJumpscareTicks. jumpscareActive clears on the
     * tick this reaches zero.
     */
    private static int jumpscareTicks = 0;
    /**
     * Stays 1 until a jumpscare packet arrives, and keeps its last value after jumpscareActive
     * clears.
     */
    private static int jumpscareType = 1;
    
    // ========== Fake Crash Screen ==========
    private static boolean fakeCrashActive = false;
    /**
     * Set to 80 by the fake-crash packet. While fakeCrashActive is set, the tick handler counts
     * this down instead of the jumpscare counter.
     */
    private static int fakeCrashTicks = 0;
    
    /** Client-side paranoia level (synced from server) */
    private static float clientParanoia = 0.0f;
    
    /**
     * Duration in ticks for each jumpscare type; for example, type 7 lasts 60 ticks, or three
     * seconds. Every result is positive, so a started jumpscare always ends on its own.
     */
    private static int getTicksForType(int type) {
        return switch (type) {
            case 1 -> 30;
            case 2 -> 20;
            case 3 -> 40;
            case 4 -> 12;
            case 5 -> 50;
            case 6 -> 25;
            case 7 -> 60;
            case 8 -> 30;
            case 9 -> 20;
            case 10 -> 16;
            case 11 -> 40; // Crash Game
            default -> 30;
        };
    }
    
    // ========== Public accessors ==========
    public static float getClientParanoia() { return clientParanoia; }
    /**
     * Clamps to the 0 to 1 range, so 1.7 is stored as 1 and -0.2 as 0.
     */
    public static void setClientParanoia(float value) { clientParanoia = Math.max(0, Math.min(1, value)); }
    public static boolean isJumpscareActive() { return jumpscareActive; }
    public static int getJumpscareType() { return jumpscareType; }
    /**
     * Has no effect once the counter is zero. The active flag turns false only on the step from 1
     * to 0.
     */
    public static void decrementJumpscareTicks() {
        if (jumpscareTicks > 0) {
            jumpscareTicks--;
            if (jumpscareTicks == 0) jumpscareActive = false;
        }
    }
    public static int getJumpscareTicks() { return jumpscareTicks; }
    
    public static boolean isFakeCrashActive() { return fakeCrashActive; }
    /**
     * Follows the same rule as decrementJumpscareTicks, applied to the fake-crash counter.
     */
    public static void decrementFakeCrashTicks() {
        if (fakeCrashTicks > 0) {
            fakeCrashTicks--;
            if (fakeCrashTicks == 0) fakeCrashActive = false;
        }
    }
}
