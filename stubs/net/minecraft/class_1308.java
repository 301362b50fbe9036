// Stand-in for Minecraft's MobEntity (class_1308): goals, target and navigation, shared by the mobs below it.
package net.minecraft;

public class class_1308 extends class_1309 {
    public final class_1355 field_6201 = new class_1355();
    public final class_1355 field_6185 = new class_1355();
    public int field_6194;
    private final class_1408 navigation = new class_1408(this);
    private class_1309 target;
    private boolean aiDisabled;

    public class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        method_5959();
    }

    protected void method_5959() {
    }

    public class_1315 method_5943(class_3218 world, class_1266 difficulty, class_3730 reason, class_1315 entityData, class_2487 nbt) {
        return entityData;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!aiDisabled && !method_37908().method_8608() && method_5805()) {
            // The step toward the target set last tick comes first, so a stop after this tick holds.
            navigation.tick();
            field_6185.tick();
            field_6201.tick();
        }
    }

    public class_1309 method_5968() {
        return target;
    }

    /** Whether its target is alive and in its own world, the only one its goals chase, hit and keep. */
    public boolean hasLiveTargetHere() {
        return target != null && target.method_5805() && target.method_37908() == method_37908();
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public class_1408 method_5942() {
        return navigation;
    }

    public void method_5977(boolean aiDisabled) {
        this.aiDisabled = aiDisabled;
    }

    public boolean isAiDisabled() {
        return aiDisabled;
    }

    @Override
    public boolean method_6121(class_1297 target) {
        return target.method_5643(method_48923().method_48812(this), (float) getAttributeValue(class_5134.field_23721));
    }

    protected class_3414 method_5994() {
        return null;
    }

    @Override
    public String describe() {
        return super.describe() + (target == null ? "" : " target #" + target.getId());
    }
}
