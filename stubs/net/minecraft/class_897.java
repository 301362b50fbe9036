// Stand-in for Minecraft's EntityRenderer (class_897): draws an entity as records in the frame.
package net.minecraft;

import java.util.List;

public abstract class class_897<T extends class_1297> {
    protected class_897(class_5617.class_5618 context) {
    }

    public abstract class_2960 method_3931(T entity);

    public void render(T entity, List<String> frame) {
        frame.add("texture " + method_3931(entity));
    }
}
