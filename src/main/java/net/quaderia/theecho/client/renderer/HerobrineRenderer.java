/*
 * Client-only renderer that draws HerobrineEntity with a humanoid class_572 model baked from the
 * context's field_27638 layer. It always binds the same texture, whatever the entity's state.
 */
package net.quaderia.theecho.client.renderer;

import net.quaderia.theecho.entity.HerobrineEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_909;

@Environment(EnvType.CLIENT)
public class HerobrineRenderer extends class_909<HerobrineEntity, class_572<HerobrineEntity>> {
    private static final class_2960 TEXTURE = new class_2960("theecho", "textures/entity/herobrine.png");

    public HerobrineRenderer(class_5617.class_5618 context) {
        // The model is built fresh for each renderer instance and passed to the superclass
        // together with 0.5f.
        super(context, new class_572<>(context.method_32167(class_5602.field_27638)), 0.5f);
    }

    @Override
    public class_2960 method_3931(HerobrineEntity entity) {
        // Every entity shares one static identifier under the "theecho" namespace, so there are no
        // per-entity skins.
        return TEXTURE;
    }
}
