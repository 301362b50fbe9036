// Stand-in for Minecraft's LookAtEntityGoal (class_1361): turns its mob toward the nearest living entity of the
// target type within range, in its own world, while there is one.
package net.minecraft;

public class class_1361 extends class_1352 {
    private final class_1308 mob;
    public final Class<? extends class_1309> targetType;
    public final float range;
    private class_1309 target;

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range) {
        this(mob, targetType, range, 0.02F);
    }

    public class_1361(class_1308 mob, Class<? extends class_1309> targetType, float range, float chance) {
        // The chance is ignored, so the goal starts whenever a target is in range; Minecraft
        // starts it only with that probability.
        this.mob = mob;
        this.targetType = targetType;
        this.range = range;
    }

    @Override
    public boolean method_6264() {
        target = null;
        for (class_1297 entity : mob.method_37908().entities()) {
            if (entity != mob && targetType.isInstance(entity) && entity.method_5805() && mob.method_5739(entity) <= range
                    && (target == null || mob.method_5858(entity) < mob.method_5858(target))) {
                target = (class_1309) entity;
            }
        }
        return target != null;
    }

    @Override
    public void tick() {
        double dx = target.method_23317() - mob.method_23317();
        double dy = target.method_23320() - mob.method_23320();
        double dz = target.method_23321() - mob.method_23321();
        float yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F;
        mob.method_36456(yaw);
        mob.method_5847(yaw);
        mob.setPitch((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
    }
}
