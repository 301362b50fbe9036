// Stand-in for Minecraft's Items (class_1802): the items the mod names, and an item for each vanilla block.
package net.minecraft;

public class class_1802 {
    static {
        class_2248 air = class_2246.field_10124;
        for (class_2248 block : class_7923.field_41175.values()) {
            class_2960 id = class_7923.field_41175.getId(block);
            if (id.getNamespace().equals("minecraft") && block != air) {
                class_2378.method_10230(class_7923.field_41178, id, new class_1747(block, new class_1792.class_1793()));
            }
        }
    }

    public static final class_1792 field_8328 = class_2246.field_10515.method_8389();
    public static final class_1792 field_8884 = item("flint_and_steel");
    public static final class_1792 field_8407 = item("paper");
    public static final class_1792 field_8620 = item("iron_ingot");
    public static final class_1792 field_8477 = item("diamond");
    public static final class_1792 field_8449 = item("gold_ingot"); // guess: the third hallway chest item

    private static class_1792 item(String id) {
        return class_2378.method_10230(class_7923.field_41178, new class_2960("minecraft", id), new class_1792(new class_1792.class_1793()));
    }

    /** The item of a block; loading this class first gives every vanilla block its item. */
    static class_1792 blockItem(class_2248 block) {
        return class_1747.BY_BLOCK.get(block);
    }
}
