// Stand-in for Minecraft's FeatureRenderer (class_3887): a layer drawn over an entity's model.
package net.minecraft;

import java.util.List;

public abstract class class_3887<T extends class_1297, M extends class_583<T>> {
    protected final class_3883<T, M> context;

    public class_3887(class_3883<T, M> context) {
        this.context = context;
    }

    public abstract void render(T entity, List<String> frame);
}
