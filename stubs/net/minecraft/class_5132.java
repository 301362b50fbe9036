// Stand-in for Minecraft's DefaultAttributeContainer (class_5132): base values by attribute.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_5132 {
    /** Default attributes by entity type, as FabricDefaultAttributeRegistry registers them. */
    public static final Map<class_1299<?>, class_5132> DEFAULTS = new HashMap<>();
    private final Map<class_1320, Double> values;

    private class_5132(Map<class_1320, Double> values) {
        this.values = values;
    }

    public Map<class_1320, Double> values() {
        return values;
    }

    public static class class_5133 {
        private final Map<class_1320, Double> values = new HashMap<>();

        public class_5133 method_26868(class_1320 attribute, double value) {
            values.put(attribute, value);
            return this;
        }

        public class_5132 build() {
            return new class_5132(new HashMap<>(values));
        }
    }
}
