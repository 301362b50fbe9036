// Stand-in for Fabric API's FabricBlockSettings: only what the mod calls.
package net.fabricmc.fabric.api.object.builder.v1.block;

import net.minecraft.class_4970;

public class FabricBlockSettings extends class_4970.class_2251 {
    private FabricBlockSettings(class_4970.class_2251 copy) {
        super(copy);
    }

    public static FabricBlockSettings copyOf(class_4970 block) {
        return new FabricBlockSettings(block.settings);
    }

    public FabricBlockSettings noCollision() {
        // Vanilla also clears opacity here; this stub only clears collision.
        this.collidable = false;
        return this;
    }

    public FabricBlockSettings breakInstantly() {
        this.breakInstantly = true;
        return this;
    }

    public FabricBlockSettings luminance(int luminance) {
        this.luminance = luminance;
        return this;
    }
}
