/*
 * Draws the echo stalker with EchoStalkerModel and a base texture, then draws the eyes layer on
 * top.
 */
package net.quaderia.theecho.client.renderer;

import net.quaderia.theecho.client.TheEchoClient;
import net.quaderia.theecho.entity.EchoStalkerEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class EchoStalkerRenderer extends class_927<EchoStalkerEntity, EchoStalkerModel> {
    private static final class_2960 TEXTURE = new class_2960("theecho", "textures/entity/echo_stalker.png");

    public EchoStalkerRenderer(class_5617.class_5618 context) {
        // The model part comes from the layer TheEchoClient registers under
        // MODEL_ECHO_STALKER_LAYER, so that registration must exist before this constructor runs.
        super(context, new EchoStalkerModel(context.method_32167(TheEchoClient.MODEL_ECHO_STALKER_LAYER)), 0.5f);
        // The eyes layer receives this renderer as its context, which ties it to this renderer's
        // model.
        this.method_4046(new EchoStalkerEyesLayer(this));
    }

    @Override
    public class_2960 method_3931(EchoStalkerEntity entity) {
        return TEXTURE;
    }
}
