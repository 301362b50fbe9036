/*
 * Draws the echo boss through class_946 with its own texture and a uniform enlargement applied
 * from method_4042.
 */
package net.quaderia.theecho.client.renderer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1547;
import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_946;

@Environment(EnvType.CLIENT)
public class EchoBossRenderer extends class_946 {
    private static final class_2960 TEXTURE = new class_2960("theecho", "textures/entity/echo_boss.png");

    public EchoBossRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_4119(class_1547 entity) {
        return TEXTURE;
    }

    // Renders the boss at 1.8x size
    protected void scale(class_1547 entity, class_4587 matrices, float amount) {
        // The entity and amount arguments are unused, so every boss gets the same factor on all
        // three axes; a shape 2 blocks tall draws 3.6 blocks tall.
        float scale = 1.8f;
        matrices.method_22905(scale, scale, scale);
    }

    @Override
    protected void method_4042(class_1547 entity, class_4587 matrices, float amount) {
        // scale carries no override, so it runs only through this call.
        scale(entity, matrices, amount);
    }
}
