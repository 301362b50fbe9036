// Stand-in for Minecraft's Block (class_2248): only what the mod calls.
package net.minecraft;

import org.jetbrains.annotations.Nullable;

public class class_2248 extends class_4970 implements class_1935 {
    private class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings) {
        super(settings);
    }

    /** Built on first use, after registration, since the open property follows the id. */
    public class_2680 method_9564() {
        if (defaultState == null) {
            String path = String.valueOf(class_7923.field_41175.getId(this));
            boolean openable = path.contains("door") || path.contains("fence_gate");
            defaultState = new class_2680(this, openable ? Boolean.FALSE : null);
        }
        return defaultState;
    }

    public void method_9567(class_1937 world, class_2338 pos, class_2680 state, @Nullable class_1309 placer, class_1799 itemStack) {
    }

    public void method_9576(class_1937 world, class_2338 pos, class_2680 state, class_1657 player) {
    }

    @Override
    public class_1792 method_8389() {
        return class_1802.blockItem(this);
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41175.getId(this));
    }
}
