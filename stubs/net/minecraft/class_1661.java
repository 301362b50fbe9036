// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots, 4 armor, the offhand (slot 40).
package net.minecraft;

import java.util.Arrays;
import java.util.List;

public class class_1661 {
    public final List<class_1799> field_7547 = Arrays.asList(filled(36));
    private final class_1799[] armor = filled(4);
    private final class_1799[] offHand = filled(1);
    public int field_7545;

    public class_1661(class_1657 player) {
    }

    private static class_1799[] filled(int size) {
        class_1799[] stacks = new class_1799[size];
        Arrays.fill(stacks, class_1799.field_8037);
        return stacks;
    }

    public int method_5439() {
        return 41;
    }

    public class_1799 method_5438(int slot) {
        if (slot < 36) return field_7547.get(slot);
        return slot < 40 ? armor[slot - 36] : offHand[0];
    }

    public void method_5447(int slot, class_1799 stack) {
        if (slot < 36) {
            field_7547.set(slot, stack);
        } else if (slot < 40) {
            armor[slot - 36] = stack;
        } else {
            offHand[0] = stack;
        }
    }

    /** Takes this very stack out of the inventory. */
    public void method_7378(class_1799 stack) {
        for (int slot = 0; slot < method_5439(); slot++) {
            if (method_5438(slot) == stack) {
                method_5447(slot, class_1799.field_8037);
                return;
            }
        }
    }

    /** Puts the stack in the first empty main slot, the hotbar first. */
    public boolean insert(class_1799 stack) {
        // Never merges into a stack of the same item, unlike Minecraft, which fills such stacks,
        // the held ones first, before an empty slot.
        for (int slot = 0; slot < 36; slot++) {
            if (field_7547.get(slot).method_7960()) {
                field_7547.set(slot, stack);
                return true;
            }
        }
        return false;
    }
}
