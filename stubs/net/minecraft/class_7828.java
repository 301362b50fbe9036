// Stand-in for Minecraft's PlayerRemoveS2CPacket (class_7828): only what the mod calls.
package net.minecraft;

import java.util.List;
import java.util.UUID;

public class class_7828 implements class_2596 {
    public final List<UUID> uuids;

    public class_7828(List<UUID> uuids) {
        this.uuids = uuids;
    }
}
