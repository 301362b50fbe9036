/*
 * EchoStalkerEntity is a hostile mob with two states, stalking and hunting, stored under
 * STALKER_STATE in field_6011. Server-side, method_5773 acts only when the target is a class_1657.
 * While stalking it sometimes teleports behind the player, freezes while watched and then
 * vanishes, or chases when unwatched; while hunting it chases faster and screams. The first call
 * to method_5643 switches stalking to hunting, and StalkerMeleeAttackGoal allows melee only in
 * that state. State and lookTicks round-trip through NBT.
 */
package net.quaderia.theecho.entity;

import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.quaderia.theecho.registry.ModSounds;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1366;
import net.minecraft.class_1400;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

import org.jetbrains.annotations.Nullable;

public class EchoStalkerEntity extends class_1588 {
   public static final int STATE_STALKING = 0;
   public static final int STATE_HUNTING = 1;
   /**
    * Key for the state value in field_6011. method_5693 registers its STATE_STALKING default, and
    * all access goes through getStalkerState and setStalkerState.
    */
   private static final class_2940<Integer> STALKER_STATE = class_2945.method_12791(
      EchoStalkerEntity.class, class_2943.field_13327
   );
   /**
    * Counts consecutive calls in which the player looks at the stalker. It resets to 0 on any
    * unwatched stalking call, and past 60 the stalker vanishes.
    */
   private int lookTicks = 0;
   /**
    * Shared by both states and not reset on a switch, so the hunting scream timing continues from
    * the count built up while stalking. It is not saved, so the count restarts after a reload.
    */
   private int soundTicks = 0;

   public EchoStalkerEntity(class_1299<? extends class_1588> entityType, class_1937 world) {
      super(entityType, world);
      this.field_6194 = 15;
   }

   @Override
   protected void method_5693() {
      super.method_5693();
      // Must be registered here, before getStalkerState or setStalkerState can read or write it.
      this.field_6011.method_12784(STALKER_STATE, STATE_STALKING);
   }

   public int getStalkerState() {
      return this.field_6011.method_12789(STALKER_STATE);
   }

   public void setStalkerState(int state) {
      this.field_6011.method_12778(STALKER_STATE, state);
   }

   protected void method_5959() {
      this.field_6201.method_6277(0, new class_1347(this));
      // Melee attack goal - only active when hunting
      this.field_6201.method_6277(1, new StalkerMeleeAttackGoal(this, 1.2, false));
      this.field_6185.method_6277(1, new class_1400(this, class_1657.class, true));
   }

   public static class_5132.class_5133 createStalkerAttributes() {
      return class_1588.method_26918()
         .method_26868(class_5134.field_23716, 40.0)
         .method_26868(class_5134.field_23719, 0.3)
         .method_26868(class_5134.field_23721, 10.0)
         .method_26868(class_5134.field_23717, 64.0);
   }

   @Override
   public void method_5773() {
      super.method_5773();
      if (this.method_37908().method_8608()) return;

      class_1309 target = this.method_5968();
      // With no target, or a target that is not a class_1657, nothing below runs.
      if (!(target instanceof class_1657 player)) return;

      int state = this.getStalkerState();

      if (state == STATE_STALKING) {
         // Teleport to behind player
         if (this.field_5974.method_43057() < 0.0025F) {
            // Reached with a 0.0025 chance per call, about once every 400 calls. The offset is
            // three blocks along the negated method_5828 vector, truncated to ints.
            class_243 backVec = player.method_5828(1.0F).method_1021(-3.0);
            class_2338 targetPos = player.method_24515().method_10069(
               (int) backVec.field_1352, 0, (int) backVec.field_1350
            );

            // Only the destination block is tested with method_26215, not the block above it.
            if (this.method_37908().method_8320(targetPos).method_26215()) {
               this.method_5808(
                  targetPos.method_10263() + 0.5,
                  targetPos.method_10264(),
                  targetPos.method_10260() + 0.5,
                  player.method_36454(), 0.0F
               );
               this.method_37908().method_43128(
                  null, this.method_23317(), this.method_23318(), this.method_23321(),
                  class_3417.field_14879, class_3419.field_15251, 1.0F, 0.5F
               );
            }
         }

         // Checked after any teleport in the same call, so a stalker that lands in view freezes at
         // once.
         boolean beingLookedAt = this.isPlayerLookingAtMe(player);

         if (beingLookedAt) {
            // FREEZE
            this.method_5942().method_6340();
            this.method_6125(0.0F);
            this.lookTicks++;

            double distanceSq = this.method_5858(player);
            // Distances are compared as squares: 20 is about 4.47 blocks and 64 is 8 blocks. At 6
            // blocks, 36 passes the second test, so it vanishes without a jumpscare.
            if (distanceSq < 20.0) {
               // CLOSE RANGE SCARE: Trigger jumpscare then vanish
               if (player instanceof class_3222 serverPlayer) {
                  ParanoiaManager.forceTriggerJumpscare(serverPlayer);
               }
               // vanish ends with method_31472, so this stalker takes no further actions.
               this.vanish();
            } else if (distanceSq < 64.0 || this.lookTicks > 60) {
               // Mid range, or watched for too long: just vanish
               this.vanish();
            }
         } else {
            // CHASE
            this.lookTicks = 0;
            // Movement runs only while the stalker is not being watched.
            this.method_6125(0.35F);
            this.method_5942().method_6335(player, 1.0);
            this.soundTicks++;

            // Plays on every 100th unwatched stalking call.
            if (this.soundTicks % 100 == 0) {
               this.method_37908().method_43128(
                  null, this.method_23317(), this.method_23318(), this.method_23321(),
                  ModSounds.STALKER_STALKING, class_3419.field_15251, 1.0F, 0.8F
               );
            }
         }
      } else if (state == STATE_HUNTING) {
         // The hunting state never checks the player's gaze, so the stalker keeps closing in.
         this.method_6125(0.45F);
         this.method_5942().method_6335(player, 1.3);
         this.soundTicks++;

         // Screams on every 40th hunting call, faster than the stalking sound.
         if (this.soundTicks % 40 == 0) {
            this.method_37908().method_43128(
               null, this.method_23317(), this.method_23318(), this.method_23321(),
               ModSounds.STALKER_SCREAM, class_3419.field_15251, 1.2F, 0.9F
            );
         }
      }
   }

   private boolean isPlayerLookingAtMe(class_1657 player) {
      // Both vectors are normalized, so the dot product is the cosine of the angle between them.
      // Above 0.75 means within about 41 degrees of the player's view, and only then does
      // method_6057 decide.
      class_243 lookVec = player.method_5828(1.0F).method_1029();
      class_243 stalkerVec = new class_243(
         this.method_23317() - player.method_23317(),
         this.method_23320() - player.method_23320(),
         this.method_23321() - player.method_23321()
      ).method_1029();

      double dot = lookVec.method_1026(stalkerVec);
      if (dot > 0.75) {
         return player.method_6057(this);
      }
      return false;
   }

   private void vanish() {
      for (int i = 0; i < 20; i++) {
         double rx = this.method_23317() + (this.field_5974.method_43058() - 0.5) * 1.5;
         double ry = this.method_23318() + this.field_5974.method_43058() * 2.0;
         double rz = this.method_23321() + (this.field_5974.method_43058() - 0.5) * 1.5;

         // Particles go through the server world fetched from method_8503 using the world's key.
         // vanish is called only from the server-side part of method_5773.
         this.method_37908().method_8503().method_3847(this.method_37908().method_27983()).method_14199(
            class_2398.field_11237, rx, ry, rz, 1, 0.0, 0.0, 0.0, 0.05
         );
      }

      this.method_37908().method_43128(
         null, this.method_23317(), this.method_23318(), this.method_23321(),
         ModSounds.STALKER_DISAPPEAR, class_3419.field_15251, 1.0F, 1.0F
      );

      // Called after the effects, so they use the position before removal.
      this.method_31472();
   }

   @Override
   public boolean method_5643(class_1282 source, float amount) {
      // The switch happens on the first call in the stalking state, before super decides the
      // damage. The scream plays only then, and both branches return super's result.
      if (this.getStalkerState() == STATE_STALKING) {
         this.setStalkerState(STATE_HUNTING);
         this.method_37908().method_43128(
            null, this.method_23317(), this.method_23318(), this.method_23321(),
            ModSounds.STALKER_SCREAM, class_3419.field_15251, 1.5F, 0.8F
         );
         return super.method_5643(source, amount);
      }
      return super.method_5643(source, amount);
   }

   @Override
   public void method_5652(class_2487 nbt) {
      super.method_5652(nbt);
      // lookTicks is saved so a reloaded watched stalker keeps its progress toward the 60-call
      // limit.
      nbt.method_10569("StalkerState", this.getStalkerState());
      nbt.method_10569("LookTicks", this.lookTicks);
   }

   @Override
   public void method_5749(class_2487 nbt) {
      super.method_5749(nbt);
      // Missing keys leave the registered default state and a lookTicks of 0.
      if (nbt.method_10545("StalkerState")) {
         this.setStalkerState(nbt.method_10550("StalkerState"));
      }
      if (nbt.method_10545("LookTicks")) {
         this.lookTicks = nbt.method_10550("LookTicks");
      }
   }

   @Nullable
   protected class_3414 method_5994() {
      // Chooses the ambient sound from the current state.
      return this.getStalkerState() == STATE_HUNTING ? ModSounds.STALKER_SCREAM : ModSounds.STALKER_STALKING;
   }

   protected class_3414 method_6011(class_1282 source) {
      return ModSounds.PARANOIA_GLITCH;
   }

   protected class_3414 method_6002() {
      return ModSounds.STALKER_DISAPPEAR;
   }

   // === Custom Melee Attack Goal - only attacks when hunting ===
   private static class StalkerMeleeAttackGoal extends class_1366 {
      private final EchoStalkerEntity stalker;

      public StalkerMeleeAttackGoal(EchoStalkerEntity mob, double speed, boolean pauseWhenMobIdle) {
         super(mob, speed, pauseWhenMobIdle);
         this.stalker = mob;
      }

      /**
       * The state test comes first, so super's start and continue checks run only while hunting.
       * Outside NBT loading, the shown code switches state only from stalking to hunting.
       */
      @Override
      public boolean method_6264() {
         // Only start attacking when hunting
         return stalker.getStalkerState() == EchoStalkerEntity.STATE_HUNTING && super.method_6264();
      }

      @Override
      public boolean method_6266() {
         // Continue attacking only while hunting
         return stalker.getStalkerState() == EchoStalkerEntity.STATE_HUNTING && super.method_6266();
      }
   }
}
