// Stand-in for Minecraft's TitleScreen (class_442): its render ends with the mixins aimed at its tail.
package net.minecraft;

import host.Mixins;

public class class_442 extends class_437 {
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        Mixins.tail(this, "method_25394", context, mouseX, mouseY, delta);
    }
}
