/*
 * Keeps class_894 as it is and swaps in a fixed texture.
 */
package net.quaderia.theecho.client.renderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1560;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_894;

@Environment(EnvType.CLIENT)
public class DreamStalkerRenderer extends class_894 {
    private static final class_2960 TEXTURE = new class_2960("theecho", "textures/entity/dream_stalker.png");

    public DreamStalkerRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3912(class_1560 entity) {
        // The result ignores the entity, so every class_1560 drawn by this renderer gets
        // dream_stalker.png.
        return TEXTURE;
    }
}
