// Stand-in for Minecraft's Registry (class_2378): ids to values and back.
package net.minecraft;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration of " + id);
        }
        registry.byId.put(id, entry);
        registry.ids.put(entry, id);
        return entry;
    }

    /**
     * Gives null for an unknown id, where Minecraft's block and item registries give air.
     */
    public T method_10223(class_2960 id) {
        return byId.get(id);
    }

    public class_6880<T> method_47983(T value) {
        return new class_6880.class_6883<>(value);
    }

    public class_2960 getId(T value) {
        return ids.get(value);
    }

    public Collection<T> values() {
        return byId.values();
    }
}
