/*
 * Keeps class_942 as it is and swaps in a fixed texture.
 */
package net.quaderia.theecho.client.renderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1614;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_942;

@Environment(EnvType.CLIENT)
public class GlitchBugRenderer extends class_942 {
    private static final class_2960 TEXTURE = new class_2960("theecho", "textures/entity/glitch_bug.png");

    public GlitchBugRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_4108(class_1614 entity) {
        // The result ignores the entity, so every class_1614 drawn by this renderer gets
        // glitch_bug.png.
        return TEXTURE;
    }
}
