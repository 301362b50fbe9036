// Stand-in for Minecraft's Item (class_1792): only what the mod calls.
package net.minecraft;

public class class_1792 implements class_1935 {
    public final class_1793 settings;

    public class_1792(class_1793 settings) {
        this.settings = settings;
    }

    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
    }

    @Override
    public class_1792 method_8389() {
        return this;
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41178.getId(this));
    }

    /** Item settings: what they are given is stored. */
    public static class class_1793 {
        public class_1814 rarity = class_1814.field_8906;
        public boolean fireproof;
        public int maxCount = 64;
    }
}
