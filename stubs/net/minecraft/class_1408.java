// Stand-in for Minecraft's EntityNavigation (class_1408): moves a mob straight toward an entity.
package net.minecraft;

public class class_1408 {
    private final class_1308 mob;
    private class_1297 target;
    private double speed;

    public class_1408(class_1308 mob) {
        this.mob = mob;
    }

    public boolean method_6335(class_1297 target, double speed) {
        this.target = target;
        this.speed = speed;
        return true;
    }

    public void method_6340() {
        target = null;
    }

    /** One step of movement speed x speed toward the target, stopping a block short of it. */
    public void tick() {
        if (target == null || !target.method_5805() || target.method_37908() != mob.method_37908()) {
            target = null;
            return;
        }
        class_243 toTarget = target.method_19538().method_1020(mob.method_19538());
        double distance = toTarget.method_1033();
        double step = Math.min(mob.getMovementSpeed() * speed, distance - 1.0);
        if (step > 0) {
            class_243 to = mob.method_19538().method_1019(toTarget.method_1029().method_1021(step));
            mob.setPosition(to.field_1352, to.field_1351, to.field_1350);
        }
    }
}
