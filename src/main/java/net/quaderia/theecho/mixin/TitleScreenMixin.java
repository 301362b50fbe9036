package net.quaderia.theecho.mixin;

import java.util.Random;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1109;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-only. Draws over class_442 after method_25394 has run. All timing uses wall-clock
 * milliseconds, so the effects keep pace at any frame rate.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_442.class)
public class TitleScreenMixin {

    @Unique
    private static final class_2960 GLITCH_FACE = new class_2960("theecho", "textures/misc/jumpscare.png");
    
    @Unique
    private final Random random = new Random();

    /**
     * Starting at 0 makes the heartbeat play on the first rendered frame. The value is kept per
     * mixin instance.
     */
    @Unique
    private long lastHeartbeatTime = 0;

    /** Start of the flash window whose sounds have played, so each flash plays them once. */
    @Unique
    private long lastFlashSoundTime = -1;

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void onRender(class_332 context, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        class_310 client = class_310.method_1551();
        class_327 textRenderer = client.field_1772;
        int width = context.method_51421();
        int height = context.method_51443();

        long time = System.currentTimeMillis();

        // --- 1. Fatal Heartbeat Sound (every 2.4 seconds) ---
        if (time - lastHeartbeatTime >= 2400) {
            lastHeartbeatTime = time;
            client.method_1483().method_4873(class_1109.method_4757(class_3417.field_38068, 0.4f, 0.4f));
        }

        // --- 2. Pulsing Crimson Edge Vignette ---
        double pulse = Math.sin(time / 500.0) * 0.5 + 0.5; // Oscillates between 0.0 and 1.0
        int edgeAlpha = 45 + (int)(pulse * 65.0); // Alpha between 45 and 110
        int centerAlpha = 15 + (int)(pulse * 15.0); // Center alpha between 15 and 30
        
        // Faint blood red center wash
        context.method_25294(0, 0, width, height, (centerAlpha << 24) | 0x0F0000);

        // Crimson neon border frames
        int edgeColor = (edgeAlpha << 24) | 0x5F0000;
        context.method_25294(0, 0, width, 6, edgeColor); // Top
        context.method_25294(0, height - 6, width, height, edgeColor); // Bottom
        context.method_25294(0, 6, 6, height - 6, edgeColor); // Left
        context.method_25294(width - 6, 6, width, height - 6, edgeColor); // Right

        // --- 3. Fake Blood-Drips from the Top ---
        Random dripRand = new Random(time / 100);
        for (int i = 0; i < 4; i++) {
            int dripX = dripRand.nextInt(width);
            // nextInt needs a positive bound, so this requires width of at least 1 and height of
            // at least 2; a smaller value throws IllegalArgumentException.
            int dripYStart = dripRand.nextInt(height / 2);
            int dripLength = 10 + dripRand.nextInt(30);
            context.method_25294(dripX, dripYStart, dripX + 1, dripYStart + dripLength, 0x55880000);
        }

        // --- 4. Heavy Periodic Digital Static / Tears ---
        // Active during one of every three 1.2-second windows
        boolean isGlitched = (time / 1200) % 3 == 0;
        if (isGlitched) {
            // The scan line moves down 1 px every 3 ms and wraps at height.
            int y = (int)(time / 3 % height);
            context.method_25294(0, y, width, y + 3, 0x44880000);
            
            // Random static noise pixels
            for (int i = 0; i < 15; i++) {
                // Uses the instance random rather than dripRand, so the static changes on every
                // frame.
                int px = random.nextInt(width);
                int py = random.nextInt(height);
                context.method_25294(px, py, px + 2, py + 2, 0x88AA0000); // Crimson static pixels
            }
        }

        // --- 5. Jumpscare Flash every 10 seconds ---
        boolean flashFace = (time % 10000) < 65; // Flashes for 65ms
        // The 65 ms window is about 4 frames at 60 fps; at low frame rates a whole window can fall
        // between frames.
        if (flashFace) {
            // Background flash
            context.method_25294(0, 0, width, height, 0xEE000000);
            
            // Draw jumpscare eyes/face
            int size = Math.min(width, height) - 40;
            // nextInt(11) - 5 yields -5..5.
            int x = (width - size) / 2 + (random.nextInt(11) - 5); // horizontal shake
            int y = (height - size) / 2 + (random.nextInt(11) - 5); // vertical shake
            
            context.method_25290(GLITCH_FACE, x, y, 0, 0, size, size, size, size);

            // Jarring, loud spooky sound when flashed, on the first frame of each flash
            long flashStart = time - time % 10000;
            if (flashStart != lastFlashSoundTime) {
                lastFlashSoundTime = flashStart;
                client.method_1483().method_4873(class_1109.method_4757(class_3417.field_14713, 1.2f, 0.4f));
                client.method_1483().method_4873(class_1109.method_4757(class_3417.field_15203, 1.5f, 0.5f));
            }
        }

        // --- 6. Warped Blood-Red Title Text ---
        // Text alternates between two styles of the title
        boolean textPhase = (time / 800) % 2 == 0;
        if (textPhase) {
            String text = "§4§lTHE ECHO"; // Dark Bold Red
            context.method_51433(textRenderer, text, width / 2 - textRenderer.method_1727(text) / 2, 42, 0xFFFF0000, true);
        } else {
            String text = "§c§lT H E   E C H O"; // Spread-out pale red
            context.method_51433(textRenderer, text, width / 2 - textRenderer.method_1727(text) / 2 + 2, 42, 0xAA000000, true);
        }

        // --- 7. Spooky Error Messages ---
        if ((time / 500) % 2 == 0) {
            context.method_51433(textRenderer, "§c[SYS_ERR]: SIMULATION CORRUPTED", 6, 6, 0xFFFF0000, false);
            context.method_51433(textRenderer, "§7THREAD FAULT IN SECTOR_ECHO", width - 180, 6, 0xFF888888, false);
        } else {
            context.method_51433(textRenderer, "§4[SYS_ALERT]: SYSTEM DESTRUCTION IN PROGRESS", 6, 6, 0xFF880000, false);
            context.method_51433(textRenderer, "§cSTABILIZATION FAILED", width - 130, 6, 0xFFFF0000, false);
        }

        // --- 8. Horror Prompt / Error Warning ---
        if ((time / 1400) % 3 == 0) {
            String prompt = "§4w a k e   u p   t h e   c o d e   i s   d y i n g";
            context.method_51433(textRenderer, prompt, width / 2 - textRenderer.method_1727(prompt) / 2, 85, 0xBB880000, false);
        }
    }
}
