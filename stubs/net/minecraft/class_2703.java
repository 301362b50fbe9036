// Stand-in for Minecraft's PlayerListS2CPacket (class_2703): only what the mod calls.
package net.minecraft;

import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

public class class_2703 implements class_2596 {
    public final EnumSet<class_5893> actions;
    public final List<class_3222> entries;

    public class_2703(EnumSet<class_5893> actions, Collection<class_3222> entries) {
        this.actions = actions;
        // Keeps the live players; Minecraft's packet snapshots each player's entry when built.
        this.entries = List.copyOf(entries);
    }

    public class_2703(class_5893 action, class_3222 entry) {
        this(EnumSet.of(action), List.of(entry));
    }

    public enum class_5893 {
        field_29136, field_40700, field_29138
    }
}
