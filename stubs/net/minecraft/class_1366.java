// Stand-in for Minecraft's MeleeAttackGoal (class_1366): walks to a living target in its world and hits it within reach.
package net.minecraft;

public class class_1366 extends class_1352 {
    private final class_1314 mob;
    private final double speed;
    private int cooldown;

    public class_1366(class_1314 mob, double speed, boolean pauseWhenMobIdle) {
        this.mob = mob;
        this.speed = speed;
    }

    @Override
    public boolean method_6264() {
        return mob.hasLiveTargetHere();
    }

    @Override
    public boolean method_6266() {
        // Keeps any live target here; Minecraft also drops a target that is a creative or
        // spectator player.
        return method_6264();
    }

    @Override
    public void start() {
        cooldown = 0;
    }

    @Override
    public void tick() {
        class_1309 target = mob.method_5968();
        mob.method_5942().method_6335(target, speed);
        cooldown = Math.max(cooldown - 1, 0);
        double width = mob.getType().dimensions.width();
        double reach = width * 2.0 * width * 2.0 + target.getType().dimensions.width();
        if (cooldown <= 0 && mob.method_5858(target) <= reach) {
            cooldown = 20;
            mob.method_6104(class_1268.field_5808);
            mob.method_6121(target);
        }
    }

    @Override
    public void stop() {
        mob.method_5942().method_6340();
    }
}
