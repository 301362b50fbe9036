// Stand-in for Minecraft's BlockState (class_2680): a block and its open property, if it has one.
package net.minecraft;

import java.util.Objects;

public class class_2680 {
    private final class_2248 block;
    private final Boolean open;

    class_2680(class_2248 block, Boolean open) {
        this.block = block;
        this.open = open;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public boolean method_26164(class_6862<class_2248> tag) {
        return block.settings.tags.contains(tag);
    }

    public boolean method_26212(class_1937 world, class_2338 pos) {
        return !method_26215() && block.settings.collidable;
    }

    public boolean method_28498(class_2769<?> property) {
        return property == class_2741.field_12537 && open != null;
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!method_28498(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        }
        return (T) open;
    }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!method_28498(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        }
        // A new state object on every call, matched by equals; Minecraft shares each block state
        // as one instance, so with returns the cached state and == comparisons hold.
        return new class_2680(block, (Boolean) value);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2680 s && s.block == block && Objects.equals(s.open, open);
    }

    @Override
    public int hashCode() {
        return Objects.hash(block, open);
    }

    @Override
    public String toString() {
        return block + (open == null ? "" : "[open=" + open + "]");
    }
}
