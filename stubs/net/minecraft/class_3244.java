// Stand-in for Minecraft's ServerPlayNetworkHandler (class_3244): packets to the host's client are printed.
package net.minecraft;

import host.Host;
import java.util.Map;
import java.util.UUID;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14364(class_2596 packet) {
        // Packets to any player but the host's are dropped; Minecraft sends each packet over that
        // player's connection.
        if (!player.connected) return;
        Map<UUID, String> tabList = class_310.method_1551().tabList;
        if (packet instanceof class_2703 list) {
            for (class_3222 entry : list.entries) {
                if (list.actions.contains(class_2703.class_5893.field_29136)) {
                    tabList.put(entry.method_5667(), entry.method_5477().getString());
                    Host.print("tab", "+ " + entry.method_5477().getString() + " (ping " + entry.field_13967 + ")");
                } else if (list.actions.contains(class_2703.class_5893.field_29138)) {
                    Host.print("tab", entry.method_5477().getString() + " ping " + entry.field_13967);
                }
            }
        } else if (packet instanceof class_7828 remove) {
            for (UUID uuid : remove.uuids) {
                Host.print("tab", "- " + tabList.remove(uuid));
            }
        } else if (packet instanceof class_2735 selected) {
            Host.print("client", "selected slot " + selected.slot);
        } else if (packet instanceof class_2767 sound) {
            Host.print("sound", String.format("%s %s volume %.2f pitch %.2f at %.1f %.1f %.1f", sound.sound.comp_349(), sound.category, sound.volume, sound.pitch, sound.x, sound.y, sound.z));
        }
    }
}
