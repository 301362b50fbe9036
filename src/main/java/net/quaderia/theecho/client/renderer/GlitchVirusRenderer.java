/*
 * Keeps class_960 as it is and swaps in a fixed texture.
 */
package net.quaderia.theecho.client.renderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1634;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_960;

@Environment(EnvType.CLIENT)
public class GlitchVirusRenderer extends class_960 {
    private static final class_2960 TEXTURE = new class_2960("theecho", "textures/entity/glitch_virus.png");

    public GlitchVirusRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_4144(class_1634 entity) {
        // The result ignores the entity, so every class_1634 drawn by this renderer gets
        // glitch_virus.png.
        return TEXTURE;
    }
}
