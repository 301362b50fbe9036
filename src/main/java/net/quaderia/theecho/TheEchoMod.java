/*
 * Sets the mod up when its initializer runs. It calls the registration helpers for sounds,
 * entities, blocks, event triggers and commands. It then registers the debug core block, an item
 * form of it and three items under the mod's namespace, and attaches default attributes to ten
 * entity types. The block and item instances are static fields, built when the class loads, so
 * they already exist when onInitialize registers them. Last, it hooks a start-of-server-tick
 * callback that drives per-player paranoia, a global timer and the debug core's climax countdown
 * on every server tick.
 */
package net.quaderia.theecho;

import net.quaderia.theecho.block.DebugCoreBlock;
import net.quaderia.theecho.command.ModCommands;
import net.quaderia.theecho.entity.CopycatEntity;
import net.quaderia.theecho.entity.CorruptedGolemEntity;
import net.quaderia.theecho.entity.CorruptedSteveEntity;
import net.quaderia.theecho.entity.DreamStalkerEntity;
import net.quaderia.theecho.entity.EchoBossEntity;
import net.quaderia.theecho.entity.EchoStalkerEntity;
import net.quaderia.theecho.entity.GlitchBugEntity;
import net.quaderia.theecho.entity.GlitchVirusEntity;
import net.quaderia.theecho.entity.HerobrineEntity;
import net.quaderia.theecho.entity.VoidWatcherEntity;
import net.quaderia.theecho.event.CreepyEventTriggers;
import net.quaderia.theecho.item.GlitchDetectorItem;
import net.quaderia.theecho.item.GlitchFragmentItem;
import net.quaderia.theecho.item.StableThreadItem;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.quaderia.theecho.registry.ModBlocks;
import net.quaderia.theecho.registry.ModEntities;
import net.quaderia.theecho.registry.ModSounds;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.item.v1.FabricItemSettings;
import net.fabricmc.fabric.api.object.builder.v1.block.FabricBlockSettings;
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.class_1747;
import net.minecraft.class_1792;
import net.minecraft.class_1814;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TheEchoMod implements ModInitializer {
    /**
     * MOD_ID is the namespace for every identifier registered below and also the logger name.
     * DebugCoreBlock builds its reward lookup from the same literal "theecho", so the two must
     * stay in step.
     */
    public static final String MOD_ID = "theecho";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    // --- BLOCKS ---
    public static final class_2248 DEBUG_CORE = new DebugCoreBlock(FabricBlockSettings.copyOf(class_2246.field_10540));

    // --- ITEMS ---
    public static final class_1792 STABLE_THREAD = new StableThreadItem(new FabricItemSettings()
            .rarity(class_1814.field_8904)
            .fireproof());

    public static final class_1792 GLITCH_FRAGMENT = new GlitchFragmentItem(new FabricItemSettings()
            .rarity(class_1814.field_8907));

    /**
     * The detector stacks to at most one per slot, unlike the other two items.
     */
    public static final class_1792 GLITCH_DETECTOR = new GlitchDetectorItem(new FabricItemSettings()
            .rarity(class_1814.field_8903)
            .maxCount(1));

    @Override
    public void onInitialize() {
        LOGGER.info("The Echo horror mod initializing... Prepare to feel watched.");

        // Register sounds
        ModSounds.registerSounds();

        // Register entities
        ModEntities.registerEntities();

        ModBlocks.registerBlocks();

        // Register trigger events
        CreepyEventTriggers.registerEvents();

        // Register commands
        ModCommands.registerCommands();

        // Register blocks
        class_2378.method_10230(class_7923.field_41175, new class_2960(MOD_ID, "debug_core"), DEBUG_CORE);
        // The debug core is registered twice under the same path: once in the block registry and
        // once in the item registry, as an item wrapping DEBUG_CORE with its own rarity. That item
        // entry is what a player holds in order to place the core.
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "debug_core"), new class_1747(DEBUG_CORE, new FabricItemSettings().rarity(class_1814.field_8904)));

        // Register items
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "stable_thread"), STABLE_THREAD);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "glitch_fragment"), GLITCH_FRAGMENT);
        class_2378.method_10230(class_7923.field_41178, new class_2960(MOD_ID, "glitch_detector"), GLITCH_DETECTOR);

        // Register Attributes
        FabricDefaultAttributeRegistry.register(ModEntities.ECHO_STALKER, EchoStalkerEntity.createStalkerAttributes());
        // Each call pairs an entity type from ModEntities with the attribute builder from that
        // entity's own class. DebugCoreBlock and VoidPortalBlock create ECHO_STALKER and
        // VOID_WATCHER instances at run time.
        FabricDefaultAttributeRegistry.register(ModEntities.COPYCAT, CopycatEntity.createCopycatAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.GLITCH_BUG, GlitchBugEntity.createBugAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.GLITCH_VIRUS, GlitchVirusEntity.createVirusAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.ECHO_BOSS, EchoBossEntity.createBossAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.CORRUPTED_STEVE, CorruptedSteveEntity.createSteveAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.HEROBRINE, HerobrineEntity.createHerobrineAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.VOID_WATCHER, VoidWatcherEntity.createWatcherAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.CORRUPTED_GOLEM, CorruptedGolemEntity.createGolemAttributes());
        FabricDefaultAttributeRegistry.register(ModEntities.DREAM_STALKER, DreamStalkerEntity.createDreamStalkerAttributes());

        // Register paranoia tick loop
        ServerTickEvents.START_SERVER_TICK.register(server -> {
            // Tick all online players
            server.method_3760().method_14571().forEach(ParanoiaManager::tickPlayer);
            // Within one callback, the global timer runs after the per-player ticks, and the
            // climax tick runs after both.
            ParanoiaManager.tickGlobalTimer(server);
            
            // Tick climax system
            for (class_3218 world : server.method_3738()) {
                // tickClimax is called once for each world. It returns early for every world
                // except the one holding the active core, so the countdown drops by one per server
                // tick, not once per world.
                DebugCoreBlock.tickClimax(world);
            }
        });
    }
}
