/*
 * Adds an extra drawing pass over the echo stalker model using a render layer built from the eyes
 * texture.
 */
package net.quaderia.theecho.client.renderer;

import net.quaderia.theecho.entity.EchoStalkerEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_3883;
import net.minecraft.class_4606;

@Environment(EnvType.CLIENT)
public class EchoStalkerEyesLayer extends class_4606<EchoStalkerEntity, EchoStalkerModel> {
    /**
     * Built once, when the class loads, from class_1921.method_23026. Every call returns the same
     * instance, so all stalkers share it.
     */
    private static final class_1921 SKIN = class_1921.method_23026(new class_2960("theecho", "textures/entity/echo_stalker_eyes.png"));

    public EchoStalkerEyesLayer(class_3883<EchoStalkerEntity, EchoStalkerModel> featureRendererContext) {
        super(featureRendererContext);
    }

    @Override
    public class_1921 method_23193() {
        return SKIN;
    }
}
