// The host: plays Fabric Loader's and Minecraft's part so the mod runs here. It loads the mod from
// fabric.mod.json, starts the integrated server with its worlds, joins one player, ticks 20 times a
// second, renders the client frame, reads the console and prints what the player sees and hears.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.message.v1.ServerMessageEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1829;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2556;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_5321;
import net.minecraft.class_638;
import net.minecraft.class_7157;
import net.minecraft.class_7471;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private static final List<String> RECORDS = new ArrayList<>();
    private static boolean echo;
    private static boolean modLoaded;

    public final MinecraftServer server = new MinecraftServer();
    public final class_3222 player;
    public final class_310 client = class_310.method_1551();
    private volatile boolean running = true;

    /** Prints one line of what the player sees or hears, and keeps it for tests. */
    public static void print(String kind, String text) {
        String line = "[" + kind + "] " + text;
        synchronized (RECORDS) {
            RECORDS.add(line);
        }
        if (echo) {
            System.out.println(line);
        }
    }

    public static List<String> records() {
        synchronized (RECORDS) {
            return new ArrayList<>(RECORDS);
        }
    }

    public static void clearRecords() {
        synchronized (RECORDS) {
            RECORDS.clear();
        }
    }

    /** Loads the mod (once per JVM), starts a server with the mod's worlds and joins the player. */
    public static Host boot(Path gameDir) throws Exception {
        Files.createDirectories(gameDir);
        FabricLoader.getInstance().setGameDir(gameDir);
        if (!modLoaded) {
            loadMod();
            modLoaded = true;
        }
        return new Host();
    }

    private Host() throws IOException {
        forEachResource("data", root -> {
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(p -> p.getParent().getFileName().toString().equals("dimension")).toList()) {
                    String ns = root.relativize(file).getName(0).toString();
                    String name = file.getFileName().toString().replace(".json", "");
                    class_2960 type = new class_2960(json(file).get("type").getAsString());
                    JsonObject dimensionType = json(root.resolve(type.getNamespace()).resolve("dimension_type").resolve(type.method_12832() + ".json"));
                    server.addWorld(class_5321.method_29179(class_7924.field_41223, new class_2960(ns, name)), dimensionType.get("has_skylight").getAsBoolean());
                }
            }
        });
        CommandRegistrationCallback.EVENT.invoker().register(server.getCommandDispatcher(), new class_7157(), class_2170.class_5364.field_25419);
        class_3218 overworld = server.method_30002();
        player = new class_3222(server, overworld, new GameProfile(UUID.randomUUID(), "Player"));
        player.connected = true;
        player.permissionLevel = 4;
        player.method_5808(0.5, 64, 0.5, 0, 0);
        overworld.entities().add(player);
        server.method_3760().method_14571().add(player);
        client.field_1687 = new class_638(overworld.method_27983());
    }

    private static void loadMod() throws Exception {
        Class.forName(class_1802.class.getName()); // the game registers every vanilla item before mods load
        JsonObject mod = JsonParser.parseReader(reader("fabric.mod.json")).getAsJsonObject();
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.load(JsonParser.parseReader(reader(config.getAsString())).getAsJsonObject());
        }
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        for (JsonElement main : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) Class.forName(main.getAsString()).getDeclaredConstructor().newInstance()).onInitialize();
        }
        for (JsonElement client : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(client.getAsString()).getDeclaredConstructor().newInstance()).onInitializeClient();
        }
        class_310.method_1551().buildRenderers();
    }

    private static Reader reader(String resource) throws IOException {
        InputStream in = Host.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) throw new IOException("Missing resource " + resource);
        return new InputStreamReader(in, StandardCharsets.UTF_8);
    }

    private static JsonObject json(Path file) throws IOException {
        try (Reader in = Files.newBufferedReader(file)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }

    private interface PathAction {
        void accept(Path path) throws IOException;
    }

    /** Visits the resource folder in each classpath root that holds the mod's fabric.mod.json. */
    private static void forEachResource(String folder, PathAction action) throws IOException {
        for (URL url : java.util.Collections.list(Host.class.getClassLoader().getResources("fabric.mod.json"))) {
            URI uri = URI.create(url.toString());
            if (uri.getScheme().equals("jar")) {
                try (FileSystem jar = FileSystems.newFileSystem(uri, Map.of())) {
                    if (Files.isDirectory(jar.getPath(folder))) action.accept(jar.getPath(folder));
                }
            } else {
                Path root = Path.of(uri).getParent().resolve(folder);
                if (Files.isDirectory(root)) action.accept(root);
            }
        }
    }

    /** One tick of the server, then one client frame and client tick. */
    public void tick() {
        server.tick();
        client.render(player.method_37908());
        client.tick();
    }

    /** Runs one console line as the player, on the server thread. */
    public void run(String line) {
        line = line.trim();
        String[] w = line.split("\\s+");
        class_3218 world = player.method_51469();
        try {
            switch (w[0]) {
                case "" -> { }
                case "look" -> {
                    player.method_36456(Float.parseFloat(w[1]));
                    player.method_5847(Float.parseFloat(w[1]));
                    player.setPitch(Float.parseFloat(w[2]));
                }
                case "tp" -> player.method_20620(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                case "give" -> {
                    class_1792 item = class_7923.field_41178.method_10223(new class_2960(w[1]));
                    if (item == null) throw new IllegalArgumentException("unknown item " + w[1]);
                    class_1799 stack = new class_1799(item, w.length > 2 ? Integer.parseInt(w[2]) : 1);
                    player.method_7270(stack);
                    print("host", "gave " + stack);
                }
                case "slot" -> player.method_31548().field_7545 = Integer.parseInt(w[1]);
                case "place" -> {
                    class_2248 block = class_7923.field_41175.method_10223(new class_2960(w[1]));
                    if (block == null) throw new IllegalArgumentException("unknown block " + w[1]);
                    class_2338 pos = pos(w, 2);
                    // The block is set straight into the world, without going through
                    // UseBlockCallback or the game's item placement.
                    world.method_8501(pos, block.method_9564());
                    block.method_9567(world, pos, block.method_9564(), player, new class_1799(block));
                }
                case "break" -> {
                    class_2338 pos = pos(w, 1);
                    class_2680 state = world.method_8320(pos);
                    class_2586 blockEntity = world.method_8321(pos);
                    // Only the AFTER event fires. The game first fires
                    // PlayerBlockBreakEvents.BEFORE, which can cancel the break, and that never
                    // happens here.
                    state.method_26204().method_9576(world, pos, state, player);
                    world.method_8501(pos, class_2246.field_10124.method_9564());
                    PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, player, pos, state, blockEntity);
                }
                // The callback's result is ignored and the block itself is never used. The game
                // goes on to the block's own use when the callback passes.
                case "use" -> UseBlockCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, new class_3965(pos(w, 1), class_2350.field_11036));
                case "attack" -> {
                    class_1297 target = entity(w[1]);
                    if (AttackEntityCallback.EVENT.invoker().interact(player, world, class_1268.field_5808, target, null) == class_1269.field_5811) {
                        // Damage is just 1 plus the held sword's attackDamage. The game's own
                        // damage also weighs attack cooldown, critical hits and enchantments.
                        float damage = 1.0F + (player.method_6047().method_7909() instanceof class_1829 sword ? sword.attackDamage : 0.0F);
                        target.method_5643(world.method_48963().method_48802(player), damage);
                    }
                }
                case "sleep" -> {
                    class_2338 pos = player.method_24515();
                    // Only the ALLOW_SLEEPING event decides here, and no bed is needed. The game
                    // also checks the time of day and nearby monsters before the player sleeps.
                    if (EntitySleepEvents.ALLOW_SLEEPING.invoker().allowSleep(player, pos) == null) {
                        player.startSleeping(pos);
                        EntitySleepEvents.START_SLEEPING.invoker().onStartSleeping(player, pos);
                    }
                }
                case "wake" -> player.method_7358(false, true);
                case "hurt" -> {
                    class_1282 source = w.length > 2 && entity(w[2]) instanceof class_1309 attacker
                            ? world.method_48963().method_48812(attacker) : world.method_48963().generic();
                    player.method_5643(source, Float.parseFloat(w[1]));
                    print("host", String.format("health %.1f", player.method_6032()));
                }
                case "time" -> server.method_3738().forEach(each -> each.method_29199(Long.parseLong(w[1])));
                case "block" -> {
                    class_2338 pos = pos(w, 1);
                    String extra = world.method_8321(pos) instanceof class_2595 chest ? " " + contents(chest)
                            : world.method_8321(pos) instanceof class_2625 sign ? " \"" + sign.method_49853() + "\"" : "";
                    print("block", pos + " " + world.method_8320(pos) + extra);
                }
                case "take" -> {
                    if (!(world.method_8321(pos(w, 1)) instanceof class_2595 chest)) throw new IllegalArgumentException("no chest there");
                    int slot = Integer.parseInt(w[4]);
                    class_1799 stack = chest.method_5438(slot);
                    chest.method_5447(slot, class_1799.field_8037);
                    player.method_7270(stack);
                    print("host", "took " + stack);
                }
                case "entities" -> world.entities().forEach(e -> print("entity", e.describe() + String.format(" yaw %.1f pitch %.1f", e.method_36454(), e.method_36455())));
                case "screen" -> client.lastFrame().forEach(l -> print("screen", l));
                case "title" -> client.renderTitle().forEach(l -> print("title", l));
                case "quit" -> running = false;
                default -> {
                    if (line.startsWith("/")) {
                        command(line.substring(1), player.getCommandSource());
                    } else {
                        print("chat", "<" + player.method_5477().getString() + "> " + line);
                        // Only CHAT_MESSAGE fires. ALLOW_CHAT_MESSAGE, which the game checks first
                        // and which can stop the message, is never fired.
                        ServerMessageEvents.CHAT_MESSAGE.invoker().onChatMessage(new class_7471(class_2561.method_43470(line)), player, new class_2556.class_7602());
                    }
                }
            }
        } catch (RuntimeException e) {
            print("host", "cannot run \"" + line + "\": " + e);
        }
    }

    /** Runs a command as the given source; a syntax error is shown as the game shows it. */
    public int command(String command, class_2168 source) {
        try {
            return server.getCommandDispatcher().execute(command, source);
        } catch (CommandSyntaxException e) {
            // This exception's message is only the text it was given. Brigadier's own getMessage
            // adds the input position and context.
            print("chat", e.getMessage());
            return 0;
        }
    }

    private static class_2338 pos(String[] w, int from) {
        return new class_2338(Integer.parseInt(w[from]), Integer.parseInt(w[from + 1]), Integer.parseInt(w[from + 2]));
    }

    private class_1297 entity(String id) {
        class_1297 entity = player.method_37908().entityById(Integer.parseInt(id));
        if (entity == null) throw new IllegalArgumentException("no entity " + id);
        return entity;
    }

    private static String contents(class_2595 chest) {
        List<String> stacks = new ArrayList<>();
        for (int slot = 0; slot < chest.method_5439(); slot++) {
            if (!chest.method_5438(slot).method_7960()) stacks.add(slot + ": " + chest.method_5438(slot));
        }
        return stacks.toString();
    }

    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        echo = true;
        Host host = boot(Path.of("run"));
        print("host", "Player joined the overworld at 0.5 64 0.5; type /theecho ..., a player verb, or chat");
        Thread console = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    String input = line;
                    host.server.execute(() -> host.run(input));
                }
            } catch (IOException ignored) {
            }
            host.server.execute(() -> host.running = false);
        }, "Console");
        console.setDaemon(true);
        console.start();
        while (host.running) {
            long start = System.currentTimeMillis();
            host.tick();
            Thread.sleep(Math.max(0, 50 - (System.currentTimeMillis() - start)));
        }
        System.exit(0);
    }
}
