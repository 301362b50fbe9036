// Stand-in for Minecraft's UpdateSelectedSlotS2CPacket (class_2735): only what the mod calls.
package net.minecraft;

public class class_2735 implements class_2596 {
    public final int slot;

    public class_2735(int slot) {
        this.slot = slot;
    }
}
