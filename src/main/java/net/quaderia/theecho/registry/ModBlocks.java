/*
 * Builds the single VOID_PORTAL block from settings copied from class_2246.field_10316, with
 * collision removed, instant breaking and luminance 10. It is handed to class_2378.method_10230
 * under theecho:void_portal inside a static field initializer.
 */
package net.quaderia.theecho.registry;

import net.quaderia.theecho.block.VoidPortalBlock;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class ModBlocks {

    public static final class_2248 VOID_PORTAL = class_2378.method_10230(
            class_7923.field_41175,
            new class_2960("theecho", "void_portal"),
            new VoidPortalBlock(FabricBlockSettings.copyOf(class_2246.field_10316)
                    .noCollision()
                    .breakInstantly()
                    .luminance(10)
            )
    );

    /**
     * Empty body, yet calling it still forces class initialization, which runs the VOID_PORTAL
     * initializer above.
     */
    public static void registerBlocks() {
    }
}
