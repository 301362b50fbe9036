/*
 * Declares ten entity types, each built with FabricEntityTypeBuilder from its entity class
 * constructor and passed with a theecho id to class_2378.method_10230 on class_7923.field_41177.
 * All of this happens in static field initializers, so the types exist as soon as the class is
 * initialized; registerEntities only logs, and calling it is what triggers that initialization.
 * Every type uses the same class_1311.field_6302 argument. They differ only in id, the two floats
 * given to class_4048.method_18385, tracking range, and, for the boss alone, fire immunity.
 */
package net.quaderia.theecho.registry;

import net.quaderia.theecho.TheEchoMod;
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
import net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_4048;
import net.minecraft.class_7923;

public class ModEntities {
    /**
     * Tracking range is given in blocks: 64 here, the value shared by seven of the ten types; the
     * other three use 32 or 48.
     */
    public static final class_1299<EchoStalkerEntity> ECHO_STALKER = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("theecho", "echo_stalker"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, EchoStalkerEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.95f))
                    .trackRangeBlocks(64)
                    .build()
    );

    /**
     * Same builder chain as ECHO_STALKER; only the id and the second float (1.8f instead of 1.95f)
     * differ.
     */
    public static final class_1299<CopycatEntity> COPYCAT = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("theecho", "copycat"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, CopycatEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.8f))
                    .trackRangeBlocks(64)
                    .build()
    );

    /**
     * Uses the shortest tracking range in this class, 32 blocks, paired with the smallest floats,
     * 0.4f and 0.3f.
     */
    public static final class_1299<GlitchBugEntity> GLITCH_BUG = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("theecho", "glitch_bug"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, GlitchBugEntity::new)
                    .dimensions(class_4048.method_18385(0.4f, 0.3f))
                    .trackRangeBlocks(32)
                    .build()
    );

    /**
     * Shares the 0.4f first float with GLITCH_BUG but uses 0.8f and a 48-block range.
     */
    public static final class_1299<GlitchVirusEntity> GLITCH_VIRUS = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("theecho", "glitch_virus"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, GlitchVirusEntity::new)
                    .dimensions(class_4048.method_18385(0.4f, 0.8f))
                    .trackRangeBlocks(48)
                    .build()
    );

    /**
     * The only type here built with fireImmune(); its floats 0.7f and 2.4f are also unique in this
     * class.
     */
    public static final class_1299<EchoBossEntity> ECHO_BOSS = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("theecho", "echo_boss"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, EchoBossEntity::new)
                    .dimensions(class_4048.method_18385(0.7f, 2.4f))
                    .trackRangeBlocks(64)
                    .fireImmune()
                    .build()
    );

    /**
     * Same builder arguments as ECHO_STALKER except for a 48-block tracking range instead of 64.
     */
    public static final class_1299<CorruptedSteveEntity> CORRUPTED_STEVE = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("theecho", "corrupted_steve"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, CorruptedSteveEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.95f))
                    .trackRangeBlocks(48)
                    .build()
    );

    /**
     * Builder arguments match ECHO_STALKER exactly; only the id and the entity class differ.
     */
    public static final class_1299<HerobrineEntity> HEROBRINE = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("theecho", "herobrine"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, HerobrineEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 1.95f))
                    .trackRangeBlocks(64)
                    .build()
    );

    /**
     * VOID_WATCHER and DREAM_STALKER use the same builder arguments (0.6f, 2.9f, 64 blocks) but
     * are built separately, so changing one leaves the other as it is.
     */
    public static final class_1299<VoidWatcherEntity> VOID_WATCHER = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("theecho", "void_watcher"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, VoidWatcherEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 2.9f))
                    .trackRangeBlocks(64)
                    .build()
    );

    /**
     * Largest floats in this class, 1.4f and 2.7f, with the common 64-block range.
     */
    public static final class_1299<CorruptedGolemEntity> CORRUPTED_GOLEM = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("theecho", "corrupted_golem"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, CorruptedGolemEntity::new)
                    .dimensions(class_4048.method_18385(1.4f, 2.7f))
                    .trackRangeBlocks(64)
                    .build()
    );

    public static final class_1299<DreamStalkerEntity> DREAM_STALKER = class_2378.method_10230(
            class_7923.field_41177,
            new class_2960("theecho", "dream_stalker"),
            FabricEntityTypeBuilder.create(class_1311.field_6302, DreamStalkerEntity::new)
                    .dimensions(class_4048.method_18385(0.6f, 2.9f))
                    .trackRangeBlocks(64)
                    .build()
    );

    /**
     * Does no registering itself: the types above were already handed over by the static
     * initializers, which Java runs before this body on the first call. Repeated calls only log
     * again.
     */
    public static void registerEntities() {
        TheEchoMod.LOGGER.info("Registered entities for theecho");
    }
}
