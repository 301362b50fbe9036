// Stand-in for Minecraft's InGameHud (class_329): its render ends with the mixins aimed at its tail.
package net.minecraft;

import host.Mixins;

public class class_329 {
    public void method_1753(class_332 context, float tickDelta) {
        Mixins.tail(this, "method_1753", context, tickDelta);
    }
}
