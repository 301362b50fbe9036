/*
 * Iron-golem subclass with raised health and damage whose goal setup is replaced so that it
 * targets players.
 */
package net.quaderia.theecho.entity;

import net.minecraft.class_1299;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1379;
import net.minecraft.class_1400;
import net.minecraft.class_1439;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class CorruptedGolemEntity extends class_1439 {
    public CorruptedGolemEntity(class_1299<? extends class_1439> entityType, class_1937 world) {
        super(entityType, world);
    }

    public static class_5132.class_5133 createGolemAttributes() {
        // Builds on the class_1439 attribute set and overrides health to 80 and attack damage to 8
        // along with the speed.
        return class_1439.method_26886()
                .method_26868(class_5134.field_23716, 80.0D)
                .method_26868(class_5134.field_23719, 0.26D) // Faster than normal (0.25 is normal)
                .method_26868(class_5134.field_23721, 8.0D);
    }

    @Override
    protected void method_5959() {
        // The superclass method is not called, so none of its goals are registered; only the three
        // goals below and the one player-targeting goal exist.
        this.field_6201.method_6277(1, new class_1347(this));
        this.field_6201.method_6277(2, new class_1366(this, 1.2D, false));
        this.field_6201.method_6277(3,
                new class_1379(this, 0.8D));
        this.field_6185.method_6277(1, new class_1400(this, class_1657.class, true));
    }
}
