/*
 * GlitchBugEntity is a small mob built on class_1614 with its own attribute set. When its
 * method_6121 succeeds server-side against a class_3222, it moves the player's selected hotbar
 * slot, has a 40% chance to fire jumpscare type 1 through ParanoiaManager, and plays a sound. On
 * the server, death drops one GLITCH_FRAGMENT.
 */
package net.quaderia.theecho.entity;

import net.quaderia.theecho.TheEchoMod;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1588;
import net.minecraft.class_1614;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2561;
import net.minecraft.class_2735;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class GlitchBugEntity extends class_1614 {
   public GlitchBugEntity(class_1299<? extends class_1614> entityType, class_1937 world) {
      super(entityType, world);
   }

   public static class_5132.class_5133 createBugAttributes() {
      // Starts from the class_1588 base builder, not one belonging to class_1614.
      return class_1588.method_26918()
         .method_26868(class_5134.field_23716, 6.0)
         .method_26868(class_5134.field_23719, 0.35)
         .method_26868(class_5134.field_23721, 1.0);
   }

   @Override
   public boolean method_6121(class_1297 target) {
      boolean success = super.method_6121(target);

      // All side effects need a successful hit, a non-client world and a class_3222 target. Failed
      // hits return super's false unchanged.
      if (success && !this.method_37908().method_8608() && target instanceof class_3222 player) {
         // Slot shuffle logic
         shuffleActiveSlot(player);
         
         // Paranoia event trigger (40% chance)
         if (this.field_5974.method_43057() < 0.4F) {
             ParanoiaManager.triggerJumpscareType(player, 1);
         }

         // Sound effect
         this.method_37908().method_43128(
            null, this.method_23317(), this.method_23318(), this.method_23321(),
            class_3417.field_19199, class_3419.field_15251, 1.0F, 1.5F
         );
      }
      return success;
   }

   private void shuffleActiveSlot(class_3222 player) {
      int current = player.method_31548().field_7545;
      // Adding 1 to 8, taking method_43048(8) as 0 to 7, then wrapping mod 9 never lands on the
      // same slot. For example, current 7 with a roll of 3 gives (7 + 3 + 1) % 9 = 2.
      int next = (current + this.field_5974.method_43048(8) + 1) % 9;
      player.method_31548().field_7545 = next;
      // Sends the new slot index to the player's client so its selection matches the change made
      // here.
      player.field_13987.method_14364(new class_2735(next));
      player.method_7353(class_2561.method_43470("§c[ERROR]: Hotbar thread pointer overflow§r"), true);
   }

   @Override
   public void method_6078(class_1282 source) {
      // super runs first, and the fragment drop is added afterwards only when method_8608 is
      // false.
      super.method_6078(source);
      if (!this.method_37908().method_8608()) {
         this.method_5775(new class_1799(TheEchoMod.GLITCH_FRAGMENT, 1));
      }
   }
}
