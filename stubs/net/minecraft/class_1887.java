// Stand-in for Minecraft's Enchantment (class_1887): an enchantment by id.
package net.minecraft;

public class class_1887 {
    public final class_2960 id;

    public class_1887(String path) {
        this.id = new class_2960("minecraft", path);
    }
}
