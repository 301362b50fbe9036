// Stand-in for Minecraft's LivingEntity (class_1309): health, damage and death, effects, hands.
package net.minecraft;

import host.Host;
import java.util.LinkedHashMap;
import java.util.Map;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;

public class class_1309 extends class_1297 {
    public int field_6235;
    public float field_6283;
    private final Map<class_1320, Double> attributes = new LinkedHashMap<>();
    private final Map<class_1291, class_1293> effects = new LinkedHashMap<>();
    private float health;
    private float movementSpeed;
    private boolean dead;
    private class_1309 attacker;
    private class_1799 mainHand = class_1799.field_8037;
    private class_1799 offHand = class_1799.field_8037;

    public class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
        class_5132 defaults = class_5132.DEFAULTS.get(type);
        attributes.putAll((defaults != null ? defaults : createLivingAttributes().build()).values());
        this.health = method_6063();
        this.movementSpeed = (float) getAttributeValue(class_5134.field_23719);
    }

    public static class_5132.class_5133 createLivingAttributes() {
        return new class_5132.class_5133()
                .method_26868(class_5134.field_23716, 20.0)
                .method_26868(class_5134.field_23719, 0.7)
                .method_26868(class_5134.field_23718, 0.0)
                .method_26868(class_5134.field_23724, 0.0);
    }

    public double getAttributeValue(class_1320 attribute) {
        return attributes.getOrDefault(attribute, 0.0);
    }

    // --- Health, damage and death ---

    public float method_6032() {
        return health;
    }

    public void method_6033(float health) {
        this.health = Math.max(0.0F, Math.min(health, method_6063()));
    }

    public float method_6063() {
        return (float) getAttributeValue(class_5134.field_23716);
    }

    @Override
    public boolean method_5805() {
        return super.method_5805() && health > 0.0F;
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // Refuses all damage while field_6008 exceeds 10; Minecraft still lets a bigger hit
        // through for the difference.
        if (dead || health <= 0.0F || field_6008 > 10) {
            return false;
        }
        // Takes the full amount with no armor, enchantment or effect reduction, unlike Minecraft.
        health -= amount;
        field_6008 = 20;
        field_6235 = 10;
        if (source.method_5529() instanceof class_1309 living) {
            attacker = living;
        }
        if (health <= 0.0F) {
            if (this instanceof class_3222 player && !ServerPlayerEvents.ALLOW_DEATH.invoker().allowDeath(player, source, amount)) {
                return true;
            }
            method_6078(source);
        }
        return true;
    }

    public void method_6078(class_1282 source) {
        if (dead) return;
        dead = true;
        boolean causedByPlayer = source.method_5529() instanceof class_1657;
        method_16077(source, causedByPlayer);
        method_6099(source, 0, causedByPlayer);
        if (this instanceof class_3222 player) {
            // The player respawns at once; in Minecraft a dead player waits for the client to ask.
            dead = false;
            player.respawn();
        } else {
            // Removed at once; Minecraft keeps a dead mob through its death animation first.
            method_31472();
        }
    }

    protected void method_16077(class_1282 source, boolean causedByPlayer) {
    }

    protected void method_6099(class_1282 source, int lootingMultiplier, boolean allowDrops) {
    }

    public class_1309 method_6124() {
        return attacker;
    }

    public boolean method_18395(class_1309 target) {
        return target.method_5805();
    }

    public boolean method_6121(class_1297 target) {
        return false;
    }

    public void method_6104(class_1268 hand) {
    }

    protected class_3414 method_6011(class_1282 source) {
        return null;
    }

    protected class_3414 method_6002() {
        return null;
    }

    // --- Tick, movement and effects ---

    @Override
    public void method_5773() {
        super.method_5773();
        if (field_6008 > 0) field_6008--;
        if (field_6235 > 0) field_6235--;
        // Only counts durations down; Minecraft also applies each effect every tick.
        effects.values().removeIf(effect -> --effect.duration <= 0);
    }

    public float getMovementSpeed() {
        return movementSpeed;
    }

    public void method_6125(float movementSpeed) {
        this.movementSpeed = movementSpeed;
    }

    public boolean method_6092(class_1293 effect) {
        // Replaces an effect of the same kind outright; Minecraft merges a stronger or longer one
        // in.
        effects.put(effect.effect, effect);
        if (this instanceof class_3222 && !method_37908().method_18456().isEmpty()) {
            Host.print("effect", effect.toString());
        }
        return true;
    }

    public Map<class_1291, class_1293> effects() {
        return effects;
    }

    public class_5819 method_6051() {
        return field_5974;
    }

    /** Line of sight: no collidable block on the segment between the two eyes. */
    public boolean method_6057(class_1297 other) {
        if (other.method_37908() != method_37908()) return false;
        class_243 from = method_33571();
        class_243 step = other.method_33571().method_1020(from);
        int steps = (int) Math.ceil(step.method_1033() / 0.2);
        for (int i = 1; i < steps; i++) {
            class_243 p = from.method_1019(step.method_1021((double) i / steps));
            class_2338 pos = class_2338.ofFloored(p.field_1352, p.field_1351, p.field_1350);
            if (method_37908().method_8320(pos).method_26212(method_37908(), pos)) return false;
        }
        return true;
    }

    // --- Hands ---

    public class_1799 method_5998(class_1268 hand) {
        return hand == class_1268.field_5808 ? method_6047() : method_6079();
    }

    public class_1799 method_6047() {
        return mainHand;
    }

    public class_1799 method_6079() {
        return offHand;
    }

    @Override
    public String describe() {
        return super.describe() + String.format(" health %.1f", health);
    }
}
