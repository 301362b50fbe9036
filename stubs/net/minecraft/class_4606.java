// Stand-in for Minecraft's EyesFeatureRenderer (class_4606): draws its eyes layer.
package net.minecraft;

import java.util.List;

public abstract class class_4606<T extends class_1297, M extends class_583<T>> extends class_3887<T, M> {
    public class_4606(class_3883<T, M> context) {
        super(context);
    }

    public abstract class_1921 method_23193();

    @Override
    public void render(T entity, List<String> frame) {
        frame.add("layer " + method_23193());
    }
}
