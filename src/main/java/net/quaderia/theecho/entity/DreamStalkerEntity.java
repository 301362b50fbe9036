/*
 * class_1560 subclass that keeps its parent's goals, adds a top-priority target goal for players,
 * and overrides two methods to return constants.
 */
package net.quaderia.theecho.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1400;
import net.minecraft.class_1560;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class DreamStalkerEntity extends class_1560 {
    public DreamStalkerEntity(class_1299<? extends class_1560> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createDreamStalkerAttributes() {
        // Attributes start from the generic hostile set in class_1588 rather than one from
        // class_1560. They then set 50 health, 0.32 speed, 6 attack damage and a 40-block follow
        // range.
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 50.0D)
                .method_26868(class_5134.field_23719, 0.32D)
                .method_26868(class_5134.field_23721, 6.0D)
                .method_26868(class_5134.field_23717, 40.0D);
    }

    @Override
    protected void method_5959() {
        // super runs first so the parent's goals remain. The player target goes in at priority 0,
        // ahead of anything registered at 1 or later.
        super.method_5959();
        this.field_6185.method_6277(0, new class_1400(this, class_1657.class, true));
    }

    @Override
    public boolean method_7028() {
        // Always returns true, whatever state the parent holds.
        return true;
    }

    @Override
    public int method_29507() {
        // This is a constant 1000, whatever the parent would otherwise report.
        return 1000; // Lasts very long
    }
}
