// Stand-in for Minecraft's TagKey (class_6862): a tag by id.
package net.minecraft;

public class class_6862<T> {
    private final class_2960 id;

    public class_6862(class_2960 id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "#" + id;
    }
}
