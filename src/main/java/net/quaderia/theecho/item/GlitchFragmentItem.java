/*
 * Plain item type that adds no behaviour to its base class.
 */
package net.quaderia.theecho.item;

import net.minecraft.class_1792;

public class GlitchFragmentItem extends class_1792 {
    public GlitchFragmentItem(class_1792.class_1793 settings) {
        super(settings);
    }
}
