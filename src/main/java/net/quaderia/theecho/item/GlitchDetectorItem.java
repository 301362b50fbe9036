/*
 * While the item sits in any slot of a server player's inventory, each inventory tick looks for
 * living EchoStalkerEntity instances within 30 blocks. If the first one found is behind the
 * player, it plays a high click and shows an action-bar warning. The click rate comes from the
 * player's tick age and the distance, so the item keeps no state.
 */
package net.quaderia.theecho.item;

import java.util.List;

import net.quaderia.theecho.entity.EchoStalkerEntity;
import net.minecraft.class_1297;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class GlitchDetectorItem extends class_1792 {

    public GlitchDetectorItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public void method_7888(class_1799 stack, class_1937 world, class_1297 entity, int slot, boolean selected) {
        if (!world.method_8608() && entity instanceof class_3222 player) {
            List<EchoStalkerEntity> stalkers = world.method_8390(EchoStalkerEntity.class, player.method_5829().method_1014(30.0D), e -> e.method_5805());
            if (!stalkers.isEmpty()) {
                // The first stalker the query returns is used; it is not chosen by distance.
                EchoStalkerEntity stalker = stalkers.get(0);
                
                double dist = player.method_5739(stalker);
                class_243 toStalker = stalker.method_19538().method_1020(player.method_19538()).method_1029();
                class_243 lookVec = player.method_5828(1.0F).method_1029();
                
                // Both vectors are unit length, so the dot product is the cosine of the angle
                // between them.
                double dot = toStalker.method_1026(lookVec);
                
                // Only clicks while the stalker is behind the player; closer means faster clicking
                if (dot < 0.0D) {
                    // For example, 10 blocks gives an interval of 12 ticks, and 2 blocks gives 2,
                    // which is raised to the floor of 3.
                    int interval = Math.max(3, (int) (dist * 1.2D));
                    if (player.field_6012 % interval == 0) {
                        player.method_37908().method_43128(null, player.method_23317(), player.method_23318(), player.method_23321(), class_3417.field_14611, class_3419.field_15248, 1.0f, 1.8f + (float)(world.field_9229.method_43057() * 0.4D));
                        player.method_7353(class_2561.method_43470("§c[!] GLITCH DETECTOR CLICKING [!]"), true);
                    }
                }
            }
        }
    }
}
