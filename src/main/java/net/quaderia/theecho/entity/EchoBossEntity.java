/*
 * EchoBossEntity is a three-stage boss whose stage comes only from current health, read as an
 * absolute value. Server-side, each method_5773 call syncs bossBar with players inside a 64-block
 * box and picks a new target when needed. It fires onPhaseTransition once per stage change,
 * tracked through previousPhase, then advances phaseTickCounter and runs the current stage's tick
 * method, whose modulo checks schedule minion waves, teleports and sounds. On death it broadcasts,
 * credits a player to ParanoiaManager and clears the bar. method_16077 spawns all loot by hand,
 * and both counters round-trip through NBT.
 */
package net.quaderia.theecho.entity;

import java.util.List;

import net.quaderia.theecho.TheEchoMod;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import net.quaderia.theecho.registry.ModEntities;
import net.minecraft.class_124;
import net.minecraft.class_1259;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1347;
import net.minecraft.class_1361;
import net.minecraft.class_1366;
import net.minecraft.class_1379;
import net.minecraft.class_1400;
import net.minecraft.class_1542;
import net.minecraft.class_1588;
import net.minecraft.class_1639;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_3213;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class EchoBossEntity extends class_1639 {
   /**
    * Built once per entity; its player set is kept in step by method_5773, method_5837 and
    * method_5742, and method_6078 empties it.
    */
   private final class_3213 bossBar;
   /**
    * Counts server-side method_5773 calls and is shared by all three stage methods, with no reset
    * on a stage change. For example, entering phase 2 at 590 gives a wave at 600 and the first
    * teleport at 800.
    */
   private int phaseTickCounter = 0;
   /**
    * Starts at 1 and is saved to NBT, so a reloaded boss does not replay a transition it has
    * already shown.
    */
   private int previousPhase = 1;

   public EchoBossEntity(class_1299<? extends class_1639> entityType, class_1937 world) {
      super(entityType, world);
      this.bossBar = new class_3213(
         class_2561.method_43470("§4§lTHE ECHO"),
         class_1259.class_1260.field_5784,
         class_1259.class_1261.field_5791
      );
      this.field_6194 = 500;
   }

   // === Attributes ===
   public static class_5132.class_5133 createBossAttributes() {
      // getCurrentPhase compares against fixed values of 100 and 50, not fractions of method_6063,
      // so its stage boundaries depend on the first value set here.
      return class_1588.method_26918()
         .method_26868(class_5134.field_23716, 200.0)
         .method_26868(class_5134.field_23721, 8.0)
         .method_26868(class_5134.field_23719, 0.35)
         .method_26868(class_5134.field_23717, 64.0)
         .method_26868(class_5134.field_23718, 0.5)
         .method_26868(class_5134.field_23724, 6.0);
   }

   // === AI Goals ===
   protected void method_5959() {
      this.field_6201.method_6277(0, new class_1347(this));
      this.field_6201.method_6277(1, new class_1366(this, 1.2, false));
      this.field_6201.method_6277(5, new class_1379(this, 0.8));
      this.field_6201.method_6277(6, new class_1361(this, class_1657.class, 16.0F));
      this.field_6185.method_6277(1, new class_1400(this, class_1657.class, false));
   }

   public boolean method_5753() {
      return true;
   }

   public void method_5982() {
   }

   @Override
   public boolean method_18395(class_1309 target) {
      // Any class_1657 is accepted outright, and the superclass check is never consulted for it.
      if (target instanceof class_1657) return true;
      return super.method_18395(target);
   }

   // === Phase System ===
   public int getCurrentPhase() {
      // Boundaries fall to the lower stage: 150 gives 1, exactly 100 gives 2, exactly 50 gives 3,
      // and 0 gives 3.
      float health = this.method_6032();
      if (health > 100.0F) return 1;
      if (health > 50.0F) return 2;
      return 3;
   }

   @Override
   public void method_5773() {
      super.method_5773();
      // Nothing below runs when method_8608 is true, so bar updates, stage timers and spawns
      // happen only on one side.
      if (this.method_37908().method_8608()) return; // Server only

      // Update boss bar
      this.bossBar.method_5408(this.method_6032() / this.method_6063());
      
      // Add nearby players to boss bar
      List<class_3222> nearbyPlayers = this.method_37908().method_8390(
         class_3222.class, 
         new class_238(this.method_24515()).method_1014(64.0), 
         player -> true
      );
      
      // Every player in range is added on each call, so someone entering the box joins the bar on
      // the next call.
      for (class_3222 player : nearbyPlayers) {
         this.bossBar.method_14088(player);
      }
      
      // Remove players who left range
      for (class_3222 player : this.bossBar.method_14092().toArray(new class_3222[0])) {
         // The loop walks an array copy of method_14092, so removals from the bar do not change
         // the sequence being iterated.
         if (!nearbyPlayers.contains(player)) {
            this.bossBar.method_14089(player);
         }
      }

      // Computed once so the transition check and the switch below see the same stage within one
      // call.
      int currentPhase = this.getCurrentPhase();

      // Find target
      if ((this.method_5968() == null || !this.method_5968().method_5805()) && this.field_6012 % 20 == 0) {
         // Retargeting runs only when field_6012 is a multiple of 20 and the current target is
         // null or fails method_5805. It takes the nearest class_1657 within 64 blocks.
         class_1657 nearest = this.method_37908().method_18460(this, 64.0);
         if (nearest != null) {
            this.method_5980(nearest);
         }
      }

      // Phase transition
      if (currentPhase != this.previousPhase) {
         // A single large hit can skip a stage. Going from 150 to 40 health passes (1, 3), so only
         // the stage-3 branch runs and the stage-2 message never appears.
         this.onPhaseTransition(this.previousPhase, currentPhase);
         this.previousPhase = currentPhase;
      }

      // Incremented before the switch, so every stage method sees the updated count.
      phaseTickCounter++;

      // Ability cooldowns based on phase
      switch (currentPhase) {
         // With a count of 600, stage 1 or 2 spawns a wave. Stage 3 passes both its 300 and 200
         // checks, spawning a wave and then teleporting.
         case 1 -> this.tickPhaseOne();
         case 2 -> this.tickPhaseTwo();
         case 3 -> this.tickPhaseThree();
      }
   }

   /**
    * Healing across a boundary also counts as a transition. Going from 3 to 2 replays the stage-2
    * sound and message, and a move to stage 1 only updates previousPhase.
    */
   private void onPhaseTransition(int fromPhase, int toPhase) {
      if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

      if (toPhase == 2) {
         serverWorld.method_43128(
            null, this.method_23317(), this.method_23318(), this.method_23321(),
            class_3417.field_38075, class_3419.field_15251, 2.0F, 0.6F
         );
         this.broadcastMessage("§4§l[THE ECHO]§r §cYou only make me stronger...");
      } else if (toPhase == 3) {
         serverWorld.method_43128(
            null, this.method_23317(), this.method_23318(), this.method_23321(),
            class_3417.field_15203, class_3419.field_15251, 2.0F, 0.5F
         );
         // Applied once with an Integer.MAX_VALUE duration. method_5749 applies it again for a
         // boss restored in stage 3, because the restored previousPhase keeps this transition from
         // firing a second time.
         this.method_6092(new class_1293(class_1294.field_5904, Integer.MAX_VALUE, 1, false, false, false));
         this.broadcastMessage("§4§l[THE ECHO]§r §4I AM EVERYTHING. I AM NOTHING. I AM THE ECHO.");
      }
   }

   private void tickPhaseOne() {
      // Spawn glitch bugs every 30 seconds
      if (this.phaseTickCounter % 600 == 0 && this.phaseTickCounter > 0) {
         // The taunt goes only to the current target, and only when it is a class_3222.
         this.spawnMinionWave(3);
         
         // Whisper taunt
         class_1309 target = this.method_5968();
         if (target instanceof class_3222 player) {
            player.method_7353(
               class_2561.method_43470("§c§oYou cannot escape what you've become...")
                  .method_27692(class_124.field_1056), false
            );
         }
      }
   }

   private void tickPhaseTwo() {
      // Teleport every 20 seconds
      if (this.phaseTickCounter % 400 == 0 && this.phaseTickCounter > 0) {
         // At 1200 both this check and the 600 check below pass, so the teleport runs before the
         // wave in the same call.
         this.teleportBehindTarget();
      }
      // Spawn minions every 30 seconds
      if (this.phaseTickCounter % 600 == 0 && this.phaseTickCounter > 0) {
         this.spawnMinionWave(3);
      }
   }

   private void tickPhaseThree() {
      // Spawn minions every 15 seconds
      if (this.phaseTickCounter % 300 == 0 && this.phaseTickCounter > 0) {
         // At 600 this check passes along with the 200 check below; the 40 check also passes,
         // since 600 is a multiple of 40.
         this.spawnMinionWave(3);
      }
      
      // Teleport every 10 seconds
      if (this.phaseTickCounter % 200 == 0 && this.phaseTickCounter > 0) {
         this.teleportBehindTarget();
      }

      // Ambient sound every 2 seconds
      if (this.phaseTickCounter % 40 == 0 && this.method_37908() instanceof class_3218 serverWorld) {
         // Runs on every multiple of 40, independent of the wave and teleport schedule.
         serverWorld.method_43128(
            null, this.method_23317(), this.method_23318(), this.method_23321(),
            class_3417.field_38068, class_3419.field_15251, 1.5F, 0.8F
         );
      }
   }

   private void teleportBehindTarget() {
      class_1309 target = this.method_5968();
      // Without a target the boss stays put, with no sound or particles.
      if (target == null) return;

      // The scaled vector is cast to int, which truncates toward zero, and only its X and Z are
      // used. For example, a vector of (0.3, y, -0.95) becomes (-0.75, 2.375), giving an offset of
      // (0, 2).
      class_243 behindVec = target.method_5828(1.0F).method_1021(-2.5);
      class_2338 teleportPos = target.method_24515().method_10069(
         (int) behindVec.field_1352, 0, (int) behindVec.field_1350
      );

      // Candidates are tried in order: the computed spot, one block up, then one block down. If
      // none passes canTeleportTo, nothing happens.
      if (this.canTeleportTo(teleportPos) || this.canTeleportTo(teleportPos.method_10084()) ||
          this.canTeleportTo(teleportPos.method_10074())) {
         class_2338 validPos = this.canTeleportTo(teleportPos) ? teleportPos :
                               this.canTeleportTo(teleportPos.method_10084()) ? teleportPos.method_10084() :
                               teleportPos.method_10074();

         // The +0.5 centers the boss in the chosen block, and Y is the block's base. Yaw is the
         // target's method_36454 plus 180.
         this.method_5808(
            validPos.method_10263() + 0.5,
            validPos.method_10264(),
            validPos.method_10260() + 0.5,
            target.method_36454() + 180.0F,
            0.0F
         );

         if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_43128(
               null, this.method_23317(), this.method_23318(), this.method_23321(),
               class_3417.field_14879, class_3419.field_15251, 1.2F, 0.4F
            );
            // Position is read after method_5808, so particles and sound appear at the
            // destination.
            serverWorld.method_14199(
               class_2398.field_23190,
               this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
               15, 0.3, 0.5, 0.3, 0.05
            );
         }
      }
   }

   private boolean canTeleportTo(class_2338 pos) {
      // Both the block and the one above it must pass method_26215, giving a gap two blocks tall.
      return this.method_37908().method_8320(pos).method_26215() &&
             this.method_37908().method_8320(pos.method_10084()).method_26215();
   }

   private void spawnMinionWave(int count) {
      if (!(this.method_37908() instanceof class_3218 serverWorld)) return;

      for (int i = 0; i < count; i++) {
         // A null result is skipped, so a wave can have fewer than count minions.
         GlitchBugEntity minion = ModEntities.GLITCH_BUG.method_5883(serverWorld);
         if (minion != null) {
            // For inputs in [0, 1), (x - 0.5) * 6.0 spans about ±3. The int cast truncates toward
            // zero, so 2.7 becomes 2 and -2.7 becomes -2, keeping minions within two blocks per
            // axis.
            double offsetX = (this.field_5974.method_43058() - 0.5) * 6.0;
            double offsetZ = (this.field_5974.method_43058() - 0.5) * 6.0;
            class_2338 spawnPos = this.method_24515().method_10069((int) offsetX, 0, (int) offsetZ);
            minion.method_5808(
               spawnPos.method_10263() + 0.5,
               spawnPos.method_10264(),
               spawnPos.method_10260() + 0.5,
               this.field_5974.method_43057() * 360.0F,
               0.0F
            );
            serverWorld.method_8649(minion);
         }
      }

      // Plays once per wave, even when no minion spawned.
      serverWorld.method_43128(
         null, this.method_23317(), this.method_23318(), this.method_23321(),
         class_3417.field_15193, class_3419.field_15251, 1.2F, 0.7F
      );
   }

   // === Death ===
   @Override
   public void method_6078(class_1282 damageSource) {
      // Death particles
      if (this.method_37908() instanceof class_3218 serverWorld) {
         // Particles, sounds, broadcast and the ParanoiaManager call need class_3218. Clearing the
         // bar and the super call below run regardless.
         serverWorld.method_14199(
            class_2398.field_23190,
            this.method_23317(), this.method_23318() + 1.0, this.method_23321(),
            50, 1.0, 1.5, 1.0, 0.1
         );

         serverWorld.method_43128(
            null, this.method_23317(), this.method_23318(), this.method_23321(),
            class_3417.field_15136, class_3419.field_15251, 2.0F, 0.5F
         );
         
         serverWorld.method_43128(
            null, this.method_23317(), this.method_23318(), this.method_23321(),
            class_3417.field_14956, class_3419.field_15252, 2.0F, 0.8F
         );

         this.broadcastMessage("§4§l[THE ECHO]§r §7...the signal fades...");
         
         // Notify the paranoia system, falling back to the nearest player
         class_1297 attacker = damageSource.method_5529();
         // Credit goes to a class_3222 returned by method_5529. Otherwise it goes to the nearest
         // class_1657 within 128 blocks, and only if that is a class_3222. With neither,
         // ParanoiaManager is not called.
         if (attacker instanceof class_3222 player) {
            ParanoiaManager.onBossDefeated(player);
         } else {
            class_1657 nearest = serverWorld.method_18460(this, 128.0);
            if (nearest instanceof class_3222 player) {
               ParanoiaManager.onBossDefeated(player);
            }
         }
      }

      // Clears bar membership before super runs, so no player keeps the bar of a dead boss.
      this.bossBar.method_14094();
      super.method_6078(damageSource);
   }

   @Override
   protected void method_16077(class_1282 damageSource, boolean causedByPlayer) {
      // Drop special loot
      if (!causedByPlayer) return;

      // Reached only when causedByPlayer is true; any other death drops nothing from here.
      if (this.method_37908() instanceof class_3218 serverWorld) {
         // Guaranteed: Stable Thread
         class_1542 threadDrop = new class_1542(serverWorld, this.method_23317(), this.method_23318() + 0.5, this.method_23321(),
            new class_1799(TheEchoMod.STABLE_THREAD, 1));
         threadDrop.method_6988();
         serverWorld.method_8649(threadDrop);

         // Lots of Glitch Fragments
         int fragmentCount = 3 + this.field_5974.method_43048(4); // 3-6 fragments
         for (int i = 0; i < fragmentCount; i++) {
            // Each fragment is scattered up to half a block from the boss on X and Z.
            class_1542 fragDrop = new class_1542(serverWorld,
               this.method_23317() + (this.field_5974.method_43058() - 0.5),
               this.method_23318() + 0.5,
               this.method_23321() + (this.field_5974.method_43058() - 0.5),
               new class_1799(TheEchoMod.GLITCH_FRAGMENT, 1));
            fragDrop.method_6988();
            serverWorld.method_8649(fragDrop);
         }

         // Drop experience
         class_1303.method_31493(serverWorld, this.method_19538(), 500);
      }
   }

   @Override
   protected void method_6099(class_1282 source, int lootingMultiplier, boolean allowDrops) {
      // We handle drops manually instead
   }

   // === Helpers ===
   private void broadcastMessage(String message) {
      // Uses the same 64-block box as the bar sync in method_5773, so messages reach the players
      // the bar covers.
      List<class_3222> nearbyPlayers = this.method_37908().method_8390(
         class_3222.class,
         new class_238(this.method_24515()).method_1014(64.0),
         player -> true
      );
      for (class_3222 player : nearbyPlayers) {
         player.method_7353(class_2561.method_43470(message), false);
      }
   }

   // === NBT ===
   @Override
   public void method_5652(class_2487 nbt) {
      super.method_5652(nbt);
      // Saving PreviousPhase stops a boss saved in stage 3 from reloading at 1 and replaying its
      // transitions. The counter keeps the wave and teleport schedule going.
      nbt.method_10569("PhaseTickCounter", this.phaseTickCounter);
      nbt.method_10569("PreviousPhase", this.previousPhase);
   }

   @Override
   public void method_5749(class_2487 nbt) {
      super.method_5749(nbt);
      // A missing key keeps the field's default of 0 or 1.
      if (nbt.method_10545("PhaseTickCounter")) {
         this.phaseTickCounter = nbt.method_10550("PhaseTickCounter");
      }
      if (nbt.method_10545("PreviousPhase")) {
         this.previousPhase = nbt.method_10550("PreviousPhase");
      }
      // Re-apply phase 3 effects on load
      if (this.getCurrentPhase() == 3) {
         this.method_6092(new class_1293(class_1294.field_5904, Integer.MAX_VALUE, 1, false, false, false));
      }
      this.bossBar.method_5413(class_2561.method_43470("§4§lTHE ECHO"));
   }

   @Override
   public void method_5837(class_3222 player) {
      super.method_5837(player);
      // Adds the player to the bar here, alongside the range-based syncing in method_5773.
      this.bossBar.method_14088(player);
   }

   @Override
   public void method_5742(class_3222 player) {
      super.method_5742(player);
      // Mirrors method_5837 by removing the player from the bar.
      this.bossBar.method_14089(player);
   }
}
