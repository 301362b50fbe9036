// Stand-in for Minecraft's BossBar (class_1259): only what the mod calls.
package net.minecraft;

public class class_1259 {
    protected class_2561 name;
    protected float percent = 1.0F;
    public final class_1260 color;
    public final class_1261 style;

    public class_1259(class_2561 name, class_1260 color, class_1261 style) {
        this.name = name;
        this.color = color;
        this.style = style;
    }

    public void method_5408(float percent) {
        this.percent = percent;
    }

    public void method_5413(class_2561 name) {
        this.name = name;
    }

    /** The colors the mod names; what the field stands for in vanilla is not known here. */
    public enum class_1260 {
        field_5784
    }

    /** The styles the mod names; what the field stands for in vanilla is not known here. */
    public enum class_1261 {
        field_5791
    }
}
