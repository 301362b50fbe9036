/*
 * Defines the echo stalker's mesh and poses it each frame. getTexturedModelData describes six
 * named boxes under one root, and the constructor looks them up by those same names, so a rename
 * on one side must be matched on the other. method_2819 sets the head angles, the leg swing and an
 * arm pose chosen by the entity's stalker state. method_2828 draws everything through the root, of
 * which the six parts are children.
 */
package net.quaderia.theecho.client.renderer;

import net.quaderia.theecho.entity.EchoStalkerEntity;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;
import net.minecraft.class_583;
import net.minecraft.class_630;

@Environment(EnvType.CLIENT)
public class EchoStalkerModel extends class_583<EchoStalkerEntity> {
    private final class_630 root;
    private final class_630 head;
    private final class_630 body;
    private final class_630 rightArm;
    private final class_630 leftArm;
    private final class_630 rightLeg;
    private final class_630 leftLeg;

    public EchoStalkerModel(class_630 modelPart) {
        this.root = modelPart;
        this.head = modelPart.method_32086("head");
        this.body = modelPart.method_32086("body");
        this.rightArm = modelPart.method_32086("right_arm");
        this.leftArm = modelPart.method_32086("left_arm");
        this.rightLeg = modelPart.method_32086("right_leg");
        this.leftLeg = modelPart.method_32086("left_leg");
    }

    public static class_5607 getTexturedModelData() {
        class_5609 modelData = new class_5609();
        class_5610 modelPartData = modelData.method_32111();

        // The head box spans y -36 to -28 and the body spans -28 to -12, so the head sits directly
        // on the body; both use the zero pivot.
        modelPartData.method_32117("head", class_5606.method_32108()
                .method_32101(0, 0).method_32097(-4.0f, -36.0f, -4.0f, 8.0f, 8.0f, 8.0f),
                class_5603.field_27701);

        modelPartData.method_32117("body", class_5606.method_32108()
                .method_32101(16, 16).method_32097(-4.0f, -28.0f, -2.0f, 8.0f, 16.0f, 4.0f),
                class_5603.field_27701);

        // Arms are 2px wide (-1.0f to 1.0f)
        modelPartData.method_32117("right_arm", class_5606.method_32108()
                .method_32101(40, 16).method_32097(-1.0f, 0.0f, -1.0f, 2.0f, 24.0f, 2.0f),
                class_5603.method_32090(-5.0f, -28.0f, 0.0f));

        // Both arms pivot at shoulder height -28, 5 px either side of centre, and hang 24 px down
        // to y -4. They share texture region (40, 16), so both show the same pixels.
        modelPartData.method_32117("left_arm", class_5606.method_32108()
                .method_32101(40, 16).method_32097(-1.0f, 0.0f, -1.0f, 2.0f, 24.0f, 2.0f),
                class_5603.method_32090(5.0f, -28.0f, 0.0f));

        // Legs are 2px wide (-1.0f to 1.0f)
        modelPartData.method_32117("right_leg", class_5606.method_32108()
                .method_32101(0, 16).method_32097(-1.0f, 0.0f, -1.0f, 2.0f, 20.0f, 2.0f),
                class_5603.method_32090(-2.0f, -12.0f, 0.0f));

        // The legs pivot at -12, the bottom of the body, and reach 20 px down to y 8. Both share
        // texture region (0, 16).
        modelPartData.method_32117("left_leg", class_5606.method_32108()
                .method_32101(0, 16).method_32097(-1.0f, 0.0f, -1.0f, 2.0f, 20.0f, 2.0f),
                class_5603.method_32090(2.0f, -12.0f, 0.0f));

        // All the texture offsets above are laid out in this 64 by 64 texture space.
        return class_5607.method_32110(modelData, 64, 64);
    }

    @Override
    public void method_2819(EchoStalkerEntity entity, float limbAngle, float limbDistance, float animationProgress, float headYaw, float headPitch) {
        // The angles arrive in degrees, and 0.017453292 is pi over 180, so 90 degrees becomes
        // about 1.571 radians. The 0.15 added below is about 8.6 degrees.
        this.head.field_3675 = headYaw * 0.017453292F;
        this.head.field_3654 = headPitch * 0.017453292F + 0.15F; // Slightly angle head down

        // The legs swing on a cosine of the walk phase, with the left leg shifted by pi so the two
        // move opposite each other. The amplitude is 1.4 times limbDistance, so a limbDistance of
        // 0.5 gives at most ±0.7 radians.
        this.rightLeg.field_3654 = (float) (Math.cos(limbAngle * 0.6662F) * 1.4F * limbDistance);
        this.leftLeg.field_3654 = (float) (Math.cos(limbAngle * 0.6662F + 3.1415927F) * 1.4F * limbDistance);

        int state = entity.getStalkerState();
        if (state == EchoStalkerEntity.STATE_HUNTING) {
            // Parallel forward — arms propped out in front
            this.rightArm.field_3654 = -1.3F + (float) (Math.sin(animationProgress * 0.4F) * 0.15F);
            // The arms are held at -1.3 radians of pitch, about 74 degrees, with a ±0.15 sway; the
            // left arm runs half a cycle behind the right.
            this.leftArm.field_3654 = -1.3F + (float) (Math.sin(animationProgress * 0.4F + 3.1415927F) * 0.15F);
            // Both arms get all three angles set here, so no twitch roll left over from the idle
            // branch carries into the hunting pose.
            this.rightArm.field_3675 = -0.1F;
            this.leftArm.field_3675 = 0.1F;
            this.rightArm.field_3674 = 0.0F;
            this.leftArm.field_3674 = 0.0F;
        } else {
            // Hanging arms
            this.rightArm.field_3654 = (float) (Math.sin(animationProgress * 0.05F) * 0.05F);
            // The idle sway is ±0.05 radians on a slow phase, with the two arms opposite in sign.
            this.leftArm.field_3654 = (float) (Math.sin(animationProgress * 0.05F) * -0.05F);
            
            // Occasional random twitching
            if (entity.method_6051().method_43057() < 0.04f) {
                // The check runs on every pose, and the roll is cleared whenever it fails, so a
                // twitch lasts only as long as the check keeps passing.
                this.rightArm.field_3674 = 0.15F * (float) Math.sin(animationProgress * 2.0f);
                this.leftArm.field_3674 = -0.15F * (float) Math.cos(animationProgress * 2.0f);
            } else {
                this.rightArm.field_3674 = 0.0F;
                this.leftArm.field_3674 = 0.0F;
            }
            
            // Clears the ±0.1 yaw set by the hunting branch, because part angles persist on the
            // model between calls.
            this.rightArm.field_3675 = 0.0F;
            this.leftArm.field_3675 = 0.0F;
        }
    }

    @Override
    public void method_2828(class_4587 matrices, class_4588 vertexConsumer, int light, int overlay, float red, float green, float blue, float alpha) {
        // Only root is drawn; the six parts are reached as its children, with light, overlay and
        // color passed on unchanged.
        this.root.method_22699(matrices, vertexConsumer, light, overlay, red, green, blue, alpha);
    }
}
