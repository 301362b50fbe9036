// Stand-in for Minecraft's MinecraftClient (class_310): the integrated client. Each frame runs its
// queued tasks, renders the HUD into a recording DrawContext and draws each entity of the player's world.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();

    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();
    public final class_634 networkHandler = new class_634();
    public final Map<UUID, String> tabList = new LinkedHashMap<>();
    public final class_329 inGameHud = new class_329();
    public final class_442 titleScreen = new class_442();
    private final class_1144 soundManager = new class_1144();
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final Map<class_1299<?>, class_897<?>> renderers = new HashMap<>();
    private List<String> lastFrame = List.of();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_1144 method_1483() {
        return soundManager;
    }

    /** Runs the task on the client before the next frame. */
    public void execute(Runnable task) {
        tasks.add(task);
    }

    /** Builds a renderer for each registered entity type, as the client does once its mods are loaded. */
    public void buildRenderers() {
        class_5617.class_5618 context = new class_5617.class_5618();
        EntityRendererRegistry.factories().forEach((type, factory) -> renderers.put(type, factory.create(context)));
    }

    /** One client tick: the END_CLIENT_TICK listeners. */
    public void tick() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** One frame: the queued tasks, the HUD, then the entities of the world the player is in. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(class_1937 playerWorld) {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
        class_332 context = new class_332();
        inGameHud.method_1753(context, 1.0F);
        List<String> frame = new ArrayList<>(context.records);
        if (playerWorld != null) {
            for (class_1297 entity : playerWorld.entities()) {
                class_897 renderer = renderers.get(entity.getType());
                if (renderer != null) {
                    frame.add("entity " + entity.describe());
                    renderer.render(entity, frame);
                }
            }
        }
        lastFrame = frame;
    }

    public List<String> lastFrame() {
        return lastFrame;
    }

    /** One frame of the title screen, as its draw calls. */
    public List<String> renderTitle() {
        class_332 context = new class_332();
        titleScreen.method_25394(context, 0, 0, 1.0F);
        return context.records;
    }
}
