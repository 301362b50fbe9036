// Stand-in for Minecraft's EntityType (class_1299): a factory with its dimensions and tracking range.
package net.minecraft;

public class class_1299<T extends class_1297> {
    public static final class_1299<class_1538> field_6112 = vanilla("lightning_bolt", class_1538::new, 0.0F, 0.0F);
    public static final class_1299<class_1593> field_6078 = vanilla("phantom", class_1593::new, 0.9F, 0.5F);
    public static final class_1299<class_1542> field_6052 = vanilla("item", null, 0.25F, 0.25F);
    public static final class_1299<class_1303> field_6044 = vanilla("experience_orb", null, 0.5F, 0.5F);
    public static final class_1299<class_3222> field_6097 = vanilla("player", null, 0.6F, 1.8F);

    private final class_4049<T> factory;
    public final class_1311 spawnGroup;
    public final class_4048 dimensions;
    public final int trackRange;
    public final boolean fireImmune;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int trackRange, boolean fireImmune) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.trackRange = trackRange;
        this.fireImmune = fireImmune;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String id, class_4049<T> factory, float width, float height) {
        return class_2378.method_10230(class_7923.field_41177, new class_2960("minecraft", id),
                new class_1299<>(factory, class_1311.field_6302, class_4048.method_18385(width, height), 64, false));
    }

    public T method_5883(class_1937 world) {
        // Gives null for types with no factory, so item and experience orb create nothing here;
        // Minecraft builds both.
        return factory == null ? null : factory.create(this, world);
    }

    @Override
    public String toString() {
        return String.valueOf(class_7923.field_41177.getId(this));
    }

    @FunctionalInterface
    public interface class_4049<T extends class_1297> {
        T create(class_1299<T> type, class_1937 world);
    }
}
