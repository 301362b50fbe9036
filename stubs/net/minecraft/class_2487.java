// Stand-in for Minecraft's NbtCompound (class_2487): a map of named values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2487 implements class_2520 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public boolean method_10545(String key) {
        return values.containsKey(key);
    }

    public int method_10550(String key) {
        return values.get(key) instanceof Integer i ? i : 0;
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    public boolean method_10577(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public void method_10556(String key, boolean value) {
        values.put(key, value);
    }

    public class_2520 method_10566(String key, class_2520 element) {
        values.put(key, element);
        return element;
    }

    public class_2520 get(String key) {
        // The int and boolean setters store plain Java values here, so this gives null for them,
        // where Minecraft's NbtCompound returns the NbtInt or NbtByte element.
        return values.get(key) instanceof class_2520 e ? e : null;
    }

    /** The compound under key, created when absent. */
    public class_2487 getOrCreateCompound(String key) {
        if (!(values.get(key) instanceof class_2487)) {
            values.put(key, new class_2487());
        }
        return (class_2487) values.get(key);
    }

    /** A deep copy: nested compounds and lists are copied too. */
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        values.forEach((key, value) -> copy.values.put(key, copyOf(value)));
        return copy;
    }

    private static Object copyOf(Object value) {
        if (value instanceof class_2487 compound) {
            return compound.copy();
        }
        if (value instanceof class_2499 list) {
            class_2499 copy = new class_2499();
            list.forEach(element -> copy.add((class_2520) copyOf(element)));
            return copy;
        }
        return value;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
