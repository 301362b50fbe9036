// Stand-in for Minecraft's StatusEffectInstance (class_1293): only what the mod calls.
package net.minecraft;

public class class_1293 {
    public final class_1291 effect;
    public int duration;
    public final int amplifier;

    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean visible) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    /**
     * Ambient, visible and showIcon are dropped here; Minecraft keeps them.
     */
    public class_1293(class_1291 effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this(effect, duration, amplifier, ambient, visible);
    }

    @Override
    public String toString() {
        return effect + " " + amplifier + " for " + duration + " ticks";
    }
}
