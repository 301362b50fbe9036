/*
 * A hostile mob whose attributes set field_23719 and field_23721 to 0.0, field_23717 to 64, and
 * field_23716 to 100. Its only goal is a class_1361 aimed at players with a 64.0 range and a 1.0
 * chance argument. The constructor calls method_5875(false). Damage goes straight through to the
 * superclass, and the three sound methods return fixed sounds.
 */
package net.quaderia.theecho.entity;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1361;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class VoidWatcherEntity extends class_1588 {
    public VoidWatcherEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
        super(entityType, world);
        this.method_5875(false);
    }

    public static class_5132.class_5133 createWatcherAttributes() {
        return class_1588.method_26918()
                .method_26868(class_5134.field_23716, 100.0)
                .method_26868(class_5134.field_23719, 0.0)
                .method_26868(class_5134.field_23721, 0.0)
                .method_26868(class_5134.field_23717, 64.0);
    }

    @Override
    protected void method_5959() {
        this.field_6201.method_6277(1, new class_1361(this, class_1657.class, 64.0F, 1.0F));
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Passes source and amount through unchanged, so behaviour matches the superclass.
        return super.method_5643(source, amount);
    }

    @Override
    protected class_3414 method_5994() {
        return class_3417.field_38068;
    }

    @Override
    protected class_3414 method_6011(class_1282 source) {
        return class_3417.field_14797;
    }

    @Override
    protected class_3414 method_6002() {
        return class_3417.field_14608;
    }
}
