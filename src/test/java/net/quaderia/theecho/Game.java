package net.quaderia.theecho;

import host.Host;
import java.nio.file.Path;
import java.util.List;
import java.util.Random;

/** Test helpers: boot the mod through the host, tick it, and read what the player saw and heard. */
final class Game {
    private Game() {
    }

    /** Boots a new game in gameDir; the mod's desktop file goes under it too, as user.home points there. */
    static Host start(Path gameDir) throws Exception {
        System.setProperty("user.home", gameDir.toString());
        Host.clearRecords();
        return Host.boot(gameDir);
    }

    static void ticks(Host host, int n) {
        for (int i = 0; i < n; i++) {
            host.tick();
        }
    }

    /** Waits for tasks the mod runs off the server thread, then ticks so their queued work runs. */
    static void after(Host host, long millis) throws InterruptedException {
        Thread.sleep(millis + 150);
        ticks(host, 2);
    }

    static List<String> lines(String kind) {
        return Host.records().stream().filter(l -> l.startsWith("[" + kind + "] ")).map(l -> l.substring(kind.length() + 3)).toList();
    }

    static boolean saw(String kind, String text) {
        return lines(kind).stream().anyMatch(l -> l.contains(text));
    }

    /** A Random whose draws are all the given value, to make a chance certain. */
    static Random fixed(float value) {
        return new Random() {
            @Override
            public float nextFloat() {
                return value;
            }

            @Override
            public double nextDouble() {
                return value;
            }

            @Override
            public int nextInt(int bound) {
                return (int) (value * bound);
            }

            @Override
            public boolean nextBoolean() {
                return value < 0.5F;
            }
        };
    }
}
