// Stand-in for Minecraft's EntityModelLayers (class_5602): only what the mod calls; the layer's vanilla id is a guess.
package net.minecraft;

public class class_5602 {
    public static final class_5601 field_27638 = new class_5601(new class_2960("minecraft", "player"), "main");
}
