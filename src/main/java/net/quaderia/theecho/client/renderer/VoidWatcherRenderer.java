/*
 * Client-only renderer for VoidWatcherEntity that uses the same humanoid model layer as the
 * Herobrine renderer and a single fixed texture. It stretches the model before drawing.
 */
package net.quaderia.theecho.client.renderer;

import net.quaderia.theecho.entity.VoidWatcherEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

@Environment(EnvType.CLIENT)
public class VoidWatcherRenderer extends class_909<VoidWatcherEntity, class_572<VoidWatcherEntity>> {
    private static final class_2960 TEXTURE = new class_2960("theecho", "textures/entity/void_watcher.png");

    public VoidWatcherRenderer(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27638)), 0.5f);
    }

    @Override
    public class_2960 method_3931(VoidWatcherEntity entity) {
        return TEXTURE;
    }

    @Override
    protected void method_4042(VoidWatcherEntity entity, class_4587 matrices, float amount) {
        // This applies a non-uniform scale to the pose stack: x and z by 0.8 and y by 1.6, so a
        // model two blocks tall draws about 3.2 tall at 80% width. The override does not call
        // super, so any superclass scaling is replaced rather than added to.
        matrices.method_22905(0.8f, 1.6f, 0.8f); // Taller, slender
    }
}
