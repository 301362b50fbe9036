// Stand-in for Minecraft's ExperienceOrbEntity (class_1303): only what the mod calls.
package net.minecraft;

public class class_1303 extends class_1297 {
    public final int amount;

    private class_1303(class_1937 world, class_243 pos, int amount) {
        super(class_1299.field_6044, world);
        this.amount = amount;
        setPosition(pos.field_1352, pos.field_1351, pos.field_1350);
    }

    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        // One orb takes it all; Minecraft splits the amount into several.
        world.method_8649(new class_1303(world, pos, amount));
    }

    @Override
    public String describe() {
        return super.describe() + " " + amount + " xp";
    }
}
