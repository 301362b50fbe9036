/*
 * Draws the copycat with a class_572 model baked from the class_5602.field_27638 layer and one
 * fixed texture.
 */
package net.quaderia.theecho.client.renderer;

import net.quaderia.theecho.entity.CopycatEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

@Environment(EnvType.CLIENT)
public class CopycatRenderer extends class_909<CopycatEntity, class_572<CopycatEntity>> {
    private static final class_2960 TEXTURE = new class_2960("theecho", "textures/entity/copycat.png");

    public CopycatRenderer(class_5617.class_5618 context) {
        // The model part is fetched from the context once, when the renderer is constructed.
        super(context, new class_572<>(context.method_32167(class_5602.field_27638)), 0.5f);
    }

    @Override
    public class_2960 method_3931(CopycatEntity entity) {
        // The result ignores the entity, so every copycat is drawn with copycat.png.
        return TEXTURE;
    }
}
