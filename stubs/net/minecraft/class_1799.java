// Stand-in for Minecraft's ItemStack (class_1799): only what the mod calls.
package net.minecraft;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799((class_1792) null, 0);

    private final class_1792 item;
    private int count;
    private class_2487 nbt;

    public class_1799(class_1935 item) {
        this(item, 1);
    }

    public class_1799(class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = this.item == null ? 0 : count;
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7947() {
        return count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_31574(class_1792 item) {
        return this.item == item;
    }

    public boolean method_7985() {
        return nbt != null;
    }

    public class_2487 method_7969() {
        return nbt;
    }

    public class_2487 method_7948() {
        if (nbt == null) {
            nbt = new class_2487();
        }
        return nbt;
    }

    public class_2487 method_7911(String key) {
        return method_7948().getOrCreateCompound(key);
    }

    public class_1799 method_7977(class_2561 name) {
        method_7911("display").method_10566("Name", class_2519.method_23256(class_2561.class_2562.method_10867(name)));
        return this;
    }

    public void method_7978(class_1887 enchantment, int level) {
        class_2499 list = method_7948().get("Enchantments") instanceof class_2499 l ? l : new class_2499();
        class_2487 entry = new class_2487();
        entry.method_10566("id", class_2519.method_23256(enchantment.id.toString()));
        // The level is stored as an int here, where Minecraft writes it as a short.
        entry.method_10569("lvl", level);
        list.add(entry);
        method_7948().method_10566("Enchantments", list);
    }

    /**
     * Unlike Minecraft's copy, which returns the shared empty stack when this one is empty, this
     * always builds a new stack.
     */
    public class_1799 method_7972() {
        class_1799 copy = new class_1799(item, count);
        copy.nbt = nbt == null ? null : nbt.copy();
        return copy;
    }

    @Override
    public String toString() {
        return method_7960() ? "empty" : item + " x" + count + (nbt == null ? "" : " " + nbt);
    }
}
