/*
 * Keeps class_913's construction unchanged and replaces only the texture it returns.
 */
package net.quaderia.theecho.client.renderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1439;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_913;

/**
 * Renders the Corrupted Golem with its own texture.
 */
@Environment(EnvType.CLIENT)
public class CorruptedGolemRenderer extends class_913 {
    private static final class_2960 TEXTURE = new class_2960("theecho", "textures/entity/corrupted_golem.png");

    public CorruptedGolemRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3987(class_1439 entity) {
        // The parameter is typed class_1439, so any such entity handed to this renderer gets this
        // texture.
        return TEXTURE;
    }
}
