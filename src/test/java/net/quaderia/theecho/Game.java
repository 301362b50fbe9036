package net.quaderia.theecho;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Host;
import java.nio.file.Path;
import java.security.Permission;
import java.util.List;
import java.util.Random;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2338;
import net.minecraft.class_3218;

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

    static <T> List<T> all(Host host, Class<T> type) {
        return host.player.method_51469().entities().stream().filter(type::isInstance).map(type::cast).toList();
    }

    static String block(class_3218 world, int x, int y, int z) {
        return world.method_8320(new class_2338(x, y, z)).toString();
    }

    static <T extends class_1297> T spawn(Host host, class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(host.player.method_51469());
        entity.method_5808(x, y, z, 0.0F, 0.0F);
        host.player.method_51469().method_8649(entity);
        return entity;
    }

    interface Body {
        void run() throws Exception;
    }

    /** Runs the body with System.exit turned into an exception, then checks the client quit with status 1. */
    static void withoutExit(Body body) throws Exception {
        int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            body.run();
            Thread.sleep(3300);
            assertEquals(1, status[0]);
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
