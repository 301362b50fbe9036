/*
 * Draws client-side screen effects after the in-game HUD render method finishes, so they cover the
 * vanilla HUD. Each frame reads state from TheEchoClient. An active fake crash paints a
 * full-screen fake crash report and returns early. Otherwise an active jumpscare draws tears,
 * flashing text and an overlay chosen by its type number, and then a red tint scaled by the client
 * paranoia value is laid over everything. Animations mix the jumpscare tick countdown with
 * wall-clock time.
 */
package net.quaderia.theecho.mixin;

import net.quaderia.theecho.client.TheEchoClient;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_329.class)
public class InGameHudMixin {

    /**
     * Texture drawn by jumpscare types 1, 2 and 6; the one below is used only by type 11.
     */
    private static final class_2960 JUMPSCARE_TEXTURE = new class_2960("theecho", "textures/misc/jumpscare.png");
    private static final class_2960 STEVE_JUMPSCARE_TEXTURE = new class_2960("theecho", "textures/gui/steve_jumpscare.png");

    @Inject(method = "method_1753", at = @At("TAIL"))
    private void onRender(class_332 context, float tickDelta, CallbackInfo ci) {
        int width = context.method_51421();
        int height = context.method_51443();
        // Width and height are the scaled screen size, so every coordinate below is in GUI units.
        class_327 textRenderer = class_310.method_1551().field_1772;

        // --- 1. Fake Crash Screen Takeover ---
        if (TheEchoClient.isFakeCrashActive()) {
            // Opaque black over the whole screen hides the world and HUD; colours are ARGB, so a
            // leading 0xFF means full opacity.
            context.method_25294(0, 0, width, height, 0xFF000000);
            
            // Lines start at x 20; y grows by 12 between lines and by 15 or 20 where a gap
            // separates sections.
            int y = 30;
            int color = 0xFFCCCCCC;
            int redColor = 0xFFFF5555;
            int greenColor = 0xFF55FF55;

            context.method_51433(textRenderer, "---- Minecraft Crash Report ----", 20, y, redColor, false);
            y += 15;
            context.method_51433(textRenderer, "WARNING: Core simulation script execution failed.", 20, y, color, false);
            y += 12;
            context.method_51433(textRenderer, "Description: Corruption detected in net.quaderia.theecho.stalkerThread", 20, y, color, false);
            y += 20;
            context.method_51433(textRenderer, "java.lang.NullPointerException: Cannot read field 'playerRef' because 'EchoStalker' is null", 20, y, redColor, false);
            y += 12;
            context.method_51433(textRenderer, "\tat net.quaderia.theecho.paranoia.ParanoiaManager.tickPlayer(ParanoiaManager.java:82)", 20, y, color, false);
            y += 12;
            context.method_51433(textRenderer, "\tat net.minecraft.server.MinecraftServer.tickWorlds(MinecraftServer.java:1024)", 20, y, color, false);
            y += 12;
            context.method_51433(textRenderer, "\tat net.minecraft.server.MinecraftServer.tick(MinecraftServer.java:941)", 20, y, color, false);
            y += 12;
            context.method_51433(textRenderer, "\tat net.minecraft.server.MinecraftServer.runServer(MinecraftServer.java:782)", 20, y, color, false);
            y += 12;
            context.method_51433(textRenderer, "\tat java.base/java.lang.Thread.run(Unknown Source)", 20, y, color, false);
            y += 20;
            context.method_51433(textRenderer, "--------------------------------------------------------------------------------", 20, y, color, false);
            y += 15;
            
            // Wall-clock time splits into 250 ms slots, so the alert line swaps text and colour
            // four times a second at any frame rate.
            boolean flash = (System.currentTimeMillis() / 250) % 2 == 0;
            if (flash) {
                context.method_51433(textRenderer, "[SYSTEM ALERT]: RECOMPILING CORRUPTED THREAD... STAND BY", 20, y, greenColor, false);
            } else {
                context.method_51433(textRenderer, "[SYSTEM ALERT]: OVERRIDING SIMULATION CONTROL...", 20, y, redColor, false);
            }

            // Returning skips the jumpscare branch. Both countdowns run in TheEchoClient's client
            // tick, so how long each lasts does not depend on frame rate.
            return; // Block everything else
        }

        // --- 2. Jumpscare Overlays ---
        if (TheEchoClient.isJumpscareActive()) {
            // Type selects the overlay in the switch below; ticks is the remaining countdown that
            // drives the tick-based effects.
            int type = TheEchoClient.getJumpscareType();
            int ticks = TheEchoClient.getJumpscareTicks();

            // Universal glitch tears
            int tears = 4 + (int) (Math.sin(System.currentTimeMillis() / 25.0) * 3);
            for (int i = 0; i < tears; i++) {
                // Multiplying the millisecond clock by i+1 makes each tear's sine jump between
                // frames, so tears land at scattered heights from 0 to the screen height.
                int tearY = (int) (Math.sin(System.currentTimeMillis() * (i + 1)) * height / 2) + height / 2;
                // For i = 0 the cosine argument is 0, so the first tear is always 13 pixels tall;
                // the others vary with the clock.
                int h = 3 + (int) (Math.cos(System.currentTimeMillis() * i) * 10);
                context.method_25294(0, tearY, width, tearY + h, 0x44CCCCCC);
            }

            // Universal flashing text alerts
            if (ticks % 6 == 0) {
                context.method_51433(textRenderer, "L E T   M E   I N", width / 2 - 60, height / 2 - 80, 0xFFFF0000, true);
                context.method_51433(textRenderer, "R U N", width / 4, height / 3, 0xFFFF0000, true);
                context.method_51433(textRenderer, "SYSTEM CORRUPTION", width * 3 / 4 - 80, height * 2 / 3, 0xFFFF0000, true);
            }

            switch (type) {
                case 1: // The Flash (Old core rush)
                    context.method_25294(0, 0, width, height, 0x88AA0000);
                    // Sine and cosine of the clock over 15 move the image around a circle of
                    // radius 16, one lap about every 94 ms.
                    int shakeX = (int) (Math.sin(System.currentTimeMillis() / 15.0) * 16);
                    int shakeY = (int) (Math.cos(System.currentTimeMillis() / 15.0) * 16);
                    int size1 = Math.min(width, height);
                    int x1 = (width - size1) / 2 + shakeX;
                    int y1 = (height - size1) / 2 + shakeY;
                    // With UV 0,0 and both region and texture size set to the square size, the
                    // whole texture is stretched over the square.
                    context.method_25290(JUMPSCARE_TEXTURE, x1, y1, 0, 0, size1, size1, size1, size1);
                    break;

                case 2: // The Snap Zoom
                    float zoomProgress = (20.0f - ticks) / 20.0f; // rises as ticks count down
                    // For example, 10 ticks left gives progress 0.5 and alpha 90; at 0 ticks the
                    // red wash reaches alpha 180.
                    int redAlpha = (int) (zoomProgress * 180.0f);
                    context.method_25294(0, 0, width, height, (redAlpha << 24) | 0x640000);
                    // The image stays centred at 80% of the smaller screen side; only the red wash
                    // changes with ticks.
                    int size2 = (int) (Math.min(width, height) * 0.8);
                    int x2 = (width - size2) / 2;
                    int y2 = (height - size2) / 2;
                    context.method_25290(JUMPSCARE_TEXTURE, x2, y2, 0, 0, size2, size2, size2, size2);
                    break;

                case 3: // Digital Strobe (Red/blue flashing)
                    // Colours swap each client tick, because ticks falls once per tick.
                    boolean flashPhase = ticks % 2 == 0;
                    int col = flashPhase ? 0xDDFF0000 : 0xDD0000FF;
                    context.method_25294(0, 0, width, height, col);
                    break;

                case 4: // Inverted Silhouette (Static rectangle eyes)
                    context.method_25294(0, 0, width, height, 0x8800AA00);
                    // Draw black blocks forming a glitched face
                    int cx = width / 2;
                    int cy = height / 2;
                    // Fill takes two corners, so each eye is a 20 by 20 square above centre, one
                    // on each side.
                    context.method_25294(cx - 30, cy - 40, cx - 10, cy - 20, 0xFF000000); // left absolute black eye
                    context.method_25294(cx + 10, cy - 40, cx + 30, cy - 20, 0xFF000000); // right absolute black eye
                    context.method_25294(cx - 10, cy - 10, cx + 10, cy + 15, 0xFF000000); // glitched thin nose
                    context.method_25294(cx - 20, cy, cx - 10, cy + 30, 0xFF000000); // static drip
                    context.method_25294(cx + 10, cy, cx + 20, cy + 30, 0xFF000000); // static drip
                    break;

                case 5: // Abyssal Void (Cyan void eyes)
                    context.method_25294(0, 0, width, height, 0xFF000000);
                    int cx5 = width / 2;
                    int cy5 = height / 2;
                    // Two 10 by 10 cyan squares sit 15 to 25 units either side of centre on an
                    // opaque black screen.
                    context.method_25294(cx5 - 25, cy5 - 5, cx5 - 15, cy5 + 5, 0xFF00FFFF); // cyan eye
                    context.method_25294(cx5 + 15, cy5 - 5, cx5 + 25, cy5 + 5, 0xFF00FFFF); // cyan eye
                    break;

                case 6: // Peripheral Rush (Sweeping peripheral dash)
                    context.method_25294(0, 0, width, height, 0x55000000);
                    int sweepSize = Math.min(width, height) / 2;
                    int startX = -sweepSize;
                    int endX = width;
                    // On a 400 by 240 screen, sweepSize is 120. At 25 ticks x is -120, fully off
                    // the left edge. At 5 ticks, progress 0.8 gives x = -120 + 520 * 0.8 = 296.
                    float sweepProgress = (25.0f - ticks) / 25.0f;
                    int x6 = startX + (int)((endX - startX) * sweepProgress);
                    int y6 = (height - sweepSize) / 2;
                    context.method_25290(JUMPSCARE_TEXTURE, x6, y6, 0, 0, sweepSize, sweepSize, sweepSize, sweepSize);
                    break;

                case 7: // Bluescreen Fake Error
                    context.method_25294(0, 0, width, height, 0xFF0000AA); // classic bluescreen blue
                    int centerX7 = width / 2;
                    int centerY7 = height / 2;
                    // Lines are anchored 180 units left of centre, with a 30-unit gap after the
                    // first line and 20 units between the rest.
                    context.method_51433(textRenderer, "A problem has been detected and Minecraft has been shut down.", centerX7 - 180, centerY7 - 50, 0xFFFFFFFF, false);
                    context.method_51433(textRenderer, "Technical Information:", centerX7 - 180, centerY7 - 20, 0xFFFFFFFF, false);
                    context.method_51433(textRenderer, "*** STOP: 0x0000007B (INACCESSIBLE_BOOT_DEVICE)", centerX7 - 180, centerY7, 0xFFFFFFFF, false);
                    context.method_51433(textRenderer, "*** theecho.sys - Address F86B5A8D base at F86B0000", centerX7 - 180, centerY7 + 20, 0xFFFFFFFF, false);
                    break;

                case 8: // Staring Eyes
                    context.method_25294(0, 0, width, height, 0x88440044);
                    int cx8 = width / 2;
                    int cy8 = height / 2;
                    // Thin magenta staring eyes
                    context.method_25294(cx8 - 40, cy8 - 3, cx8 - 10, cy8 + 3, 0xFFFF00FF);
                    context.method_25294(cx8 + 10, cy8 - 3, cx8 + 40, cy8 + 3, 0xFFFF00FF);
                    break;

                case 9: // Hallucinatory Doppelganger
                    // Two translucent grey fills stack into one darker grey tint.
                    context.method_25294(0, 0, width, height, 0xAA444444);
                    context.method_25294(0, 0, width, height, 0x44888888);
                    break;

                case 10: // Tunnel Vision
                    // Red tunnel borders
                    int tunnelThickness = 25;
                    context.method_25294(0, 0, width, tunnelThickness, 0xCCBB0000); // top
                    context.method_25294(0, height - tunnelThickness, width, height, 0xCCBB0000); // bottom
                    // The side bars run only between the top and bottom bars, so the corners are
                    // not covered twice and drawn darker.
                    context.method_25294(0, tunnelThickness, tunnelThickness, height - tunnelThickness, 0xCCBB0000); // left
                    context.method_25294(width - tunnelThickness, tunnelThickness, width, height - tunnelThickness, 0xCCBB0000); // right
                    break;

                case 11: // Classic Steve Stare Jumpscare
                    context.method_25294(0, 0, width, height, 0xFF000000);
                    int shakeX11 = (int) (Math.sin(System.currentTimeMillis() / 10.0) * 20);
                    int shakeY11 = (int) (Math.cos(System.currentTimeMillis() / 10.0) * 20);
                    int size11 = Math.min(width, height);
                    int x11 = (width - size11) / 2 + shakeX11;
                    int y11 = (height - size11) / 2 + shakeY11;
                    // Same layout as type 1 but with a faster, wider shake: radius 20, one lap
                    // about every 63 ms, over opaque black.
                    context.method_25290(STEVE_JUMPSCARE_TEXTURE, x11, y11, 0, 0, size11, size11, size11, size11);
                    break;
                
                // Type numbers outside 1 to 11 get only the tears and flashing text above.
                default:
                    break;
            }
        }

        // --- 3. Passive Paranoia Vignette (Subtle vitals) ---
        float paranoia = TheEchoClient.getClientParanoia();
        // Values of 0.05 or below draw nothing; the tint is applied after any jumpscare, so it
        // sits on top of it.
        if (paranoia > 0.05f) {
            float pulse = (float) (Math.sin(System.currentTimeMillis() / 300.0) * 0.5 + 0.5);
            // Pulse runs from 0 to 1 over roughly 1.9 s, so alpha swings between 0.4 and 0.5 times
            // paranoia; for example, paranoia 0.5 gives 0.2 to 0.25, which is 51 to 63 out of 255.
            float effectiveAlpha = paranoia * 0.4f + (pulse * paranoia * 0.1f);
            int alpha = (int) (effectiveAlpha * 255);
            // Clamping keeps alpha within one byte, so the shift below places it exactly in the
            // top eight bits.
            alpha = Math.max(0, Math.min(255, alpha));
            int color = (alpha << 24) | 0x0F0000;
            
            context.method_25294(0, 0, width, height, color);
        }
    }
}
