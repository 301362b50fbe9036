// Stand-in for Fabric API's FabricItemSettings: only what the mod calls.
package net.fabricmc.fabric.api.item.v1;

import net.minecraft.class_1792;
import net.minecraft.class_1814;

public class FabricItemSettings extends class_1792.class_1793 {
    public FabricItemSettings rarity(class_1814 rarity) {
        this.rarity = rarity;
        return this;
    }

    public FabricItemSettings fireproof() {
        this.fireproof = true;
        return this;
    }

    /**
     * Vanilla throws here if max damage is set; this stub does not check.
     */
    public FabricItemSettings maxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }
}
