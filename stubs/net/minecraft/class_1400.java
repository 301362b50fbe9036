// Stand-in for Minecraft's ActiveTargetGoal (class_1400): targets the nearest player within follow range, and
// lets a target go once it is dead or in another world.
package net.minecraft;

public class class_1400<T extends class_1309> extends class_1352 {
    private final class_1308 mob;
    public final Class<T> targetClass;

    public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
        this.mob = mob;
        this.targetClass = targetClass;
    }

    @Override
    public boolean method_6264() {
        if (mob.hasLiveTargetHere()) {
            return false;
        }
        double range = mob.getAttributeValue(class_5134.field_23717);
        class_1309 nearest = null;
        for (class_1657 player : mob.method_37908().method_18456()) {
            if (targetClass.isInstance(player) && mob.method_18395(player) && mob.method_5739(player) <= range
                    && (nearest == null || mob.method_5858(player) < mob.method_5858(nearest))) {
                nearest = player;
            }
        }
        mob.method_5980(nearest);
        return nearest != null;
    }

    @Override
    public boolean method_6266() {
        return false;
    }
}
