/*
 * Sends server players into the theecho:black_void dimension when method_9548 is called with one,
 * rebuilding the arrival scenery on every visit. If that world resolves, it lays a 7×7 platform at
 * y 69 around the origin. It also lays a second 7×7 platform at y 68 around (100, 100), with a
 * three-block pillar, a chest holding a named, tagged item, and a sign. It then moves the player
 * above the origin platform. Finally it removes all void watchers already in that world and spawns
 * a fresh ring of them, each on its own support block. If the dimension does not resolve, nothing
 * happens.
 */
package net.quaderia.theecho.block;

import net.quaderia.theecho.entity.VoidWatcherEntity;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.quaderia.theecho.registry.ModEntities;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2625;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_4970;
import net.minecraft.class_5321;
import net.minecraft.class_7924;
import net.minecraft.class_8242;

public class VoidPortalBlock extends class_2248 {
    public VoidPortalBlock(class_4970.class_2251 settings) {
        super(settings);
    }

    @Override
    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
        if (!world.method_8608() && entity instanceof class_3222 player) {
            // The key is rebuilt on each call from a fixed identifier, and a null world from the
            // lookup skips everything below.
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, new class_2960("theecho", "black_void"));
            class_3218 destWorld = player.method_5682().method_3847(key);
            
            if (destWorld != null) {
                // Spawn a small platform
                for (int x = -3; x <= 3; x++) {
                    for (int z = -3; z <= 3; z++) {
                        destWorld.method_8501(new class_2338(x, 69, z), class_2246.field_10458.method_9564());
                    }
                }
                
                // Add a small pillar at (100, 69, 100) to "Take the file"
                class_2338 pillarPos = new class_2338(100, 69, 100);
                // This platform sits at y 68, one block lower than the arrival platform, so the
                // pillar base at y 69 rests on it.
                for(int x = 97; x <= 103; x++) {
                    for(int z = 97; z <= 103; z++) {
                        destWorld.method_8501(new class_2338(x, 68, z), class_2246.field_10458.method_9564()); // Floating platform
                    }
                }
                // Three stacked blocks fill y 69, 70 and 71, and the chest then goes at y 72.
                destWorld.method_8501(pillarPos, class_2246.field_10002.method_9564());
                destWorld.method_8501(pillarPos.method_10084(), class_2246.field_10002.method_9564());
                destWorld.method_8501(pillarPos.method_10086(2), class_2246.field_10002.method_9564());
                
                // Place a Chest on the pillar
                class_2338 chestPos = pillarPos.method_10086(3);
                destWorld.method_8501(chestPos, class_2246.field_10034.method_9564());
                // The block entity is fetched after the block is set and is checked by type. If no
                // chest entity comes back, the file item is not added.
                class_2586 be = destWorld.method_8321(chestPos);
                if (be instanceof class_2595 chest) {
                    class_1799 fileStack = new class_1799(class_1802.field_8407);
                    fileStack.method_7977(class_2561.method_43470("§4§lCorrupted File"));
                    // The TheEchoEscapeFile boolean tag marks this stack apart from ordinary items
                    // of the same kind.
                    fileStack.method_7948().method_10556("TheEchoEscapeFile", true);
                    // The file is written into slot 13 of the chest on every visit.
                    chest.method_5447(13, fileStack);
                }
                
                // Place a hint sign nearby
                destWorld.method_8501(pillarPos.method_10084().method_10078(), class_2246.field_10121.method_9564());
                // The sign stands next to the pillar's middle block, at y 70.
                class_2586 signBe = destWorld.method_8321(pillarPos.method_10084().method_10078());
                if (signBe instanceof class_2625 sign) {
                    class_8242 frontText = sign.method_49853()
                        .method_49857(0, class_2561.method_43470("Take the file"))
                        .method_49857(1, class_2561.method_43470("To recover"))
                        .method_49857(2, class_2561.method_43470("The simulation"))
                        .method_49857(3, class_2561.method_43470("Thread"));
                    sign.method_49840(frontText, true);
                }
                
                // The player lands at (0.5, 70, 0.5), centred on the arrival platform, keeping
                // their own two rotation values.
                player.method_14251(destWorld, 0.5, 70.0, 0.5, player.method_36454(), player.method_36455());
                player.method_7353(class_2561.method_43470("§cWelcome to the Void. They are watching you. Always.§r"), false);
                ParanoiaManager.writeCreepyWarningLog();

                // Spawn void watchers in ring around the center, in place of those from earlier visits
                destWorld.method_18198(ModEntities.VOID_WATCHER, e -> true).forEach(e -> e.method_31472());
                // The bound is drawn again each time the loop condition is checked. The loop
                // always runs at least 15 times and at most 24, and the higher counts are less
                // likely.
                for (int i = 0; i < 15 + destWorld.field_9229.method_43048(10); i++) {
                    double angle = destWorld.field_9229.method_43058() * 2.0 * Math.PI;
                    // r ranges from 8 up to just under 26, so every watcher stands outside the
                    // arrival platform.
                    double r = 8.0 + destWorld.field_9229.method_43058() * 18.0;
                    // Truncation toward zero means that, for example, angle 0 with r 10.7 puts the
                    // watcher at (10, 70, 0).
                    int sx = (int) (Math.cos(angle) * r);
                    int sz = (int) (Math.sin(angle) * r);
                    class_2338 watcherPos = new class_2338(sx, 70, sz);
                    
                    // Place a block under each watcher so they don't fall
                    destWorld.method_8501(watcherPos.method_10074(), class_2246.field_10458.method_9564());
                    
                    VoidWatcherEntity watcher = ModEntities.VOID_WATCHER.method_5883(destWorld);
                    if (watcher != null) {
                        // Each watcher gets a random facing between 0 and 360.
                        watcher.method_5808(watcherPos.method_10263() + 0.5, watcherPos.method_10264(), watcherPos.method_10260() + 0.5, destWorld.field_9229.method_43057() * 360.0f, 0);
                        watcher.method_5943(destWorld, destWorld.method_8404(watcherPos), class_3730.field_16461, null, null);
                        destWorld.method_8649(watcher);
                    }
                }
            }
        }
    }
}
