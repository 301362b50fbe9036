// Stand-in for Minecraft's ChestBlockEntity (class_2595): a 27-slot inventory.
package net.minecraft;

import java.util.Arrays;

public class class_2595 extends class_2586 {
    private final class_1799[] stacks = new class_1799[27];

    public class_2595(class_2338 pos) {
        super(pos);
        Arrays.fill(stacks, class_1799.field_8037);
    }

    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    public void method_5447(int slot, class_1799 stack) {
        // Only stores the stack; Minecraft's chest also marks itself dirty.
        stacks[slot] = stack;
    }
}
