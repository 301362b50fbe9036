// Stand-in for Minecraft's RenderLayer (class_1921): only what the mod calls.
package net.minecraft;

public class class_1921 {
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23026(class_2960 texture) {
        return new class_1921("eyes", texture);
    }

    @Override
    public String toString() {
        return name + " " + texture;
    }
}
