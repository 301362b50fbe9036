// Stand-in for Minecraft's ServerBossBar (class_3213): the players who see it; the host's player's view is printed.
package net.minecraft;

import host.Host;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class class_3213 extends class_1259 {
    private final Set<class_3222> players = new LinkedHashSet<>();
    private int shownPercent = -1;

    public class_3213(class_2561 name, class_1259.class_1260 color, class_1259.class_1261 style) {
        super(name, color, style);
    }

    public void method_14088(class_3222 player) {
        if (players.add(player)) {
            shownPercent = -1;
            show(player, "+ ");
        }
    }

    public void method_14089(class_3222 player) {
        if (players.remove(player) && player.connected) {
            Host.print("bossbar", "- " + name.getString());
        }
    }

    public Collection<class_3222> method_14092() {
        return List.copyOf(players);
    }

    public void method_14094() {
        for (class_3222 player : method_14092()) {
            method_14089(player);
        }
    }

    @Override
    public void method_5408(float percent) {
        // Minecraft sends an update only when the value changes; here nothing goes out, and the
        // host player's line prints only when the rounded whole percent changes.
        super.method_5408(percent);
        for (class_3222 player : players) {
            show(player, "");
        }
    }

    /** Prints what the host's player sees when the bar appears or its whole percent changes. */
    private void show(class_3222 player, String prefix) {
        int whole = Math.round(percent * 100);
        if (player.connected && (!prefix.isEmpty() || whole != shownPercent)) {
            shownPercent = whole;
            Host.print("bossbar", prefix + name.getString() + " " + whole + "%");
        }
    }
}
