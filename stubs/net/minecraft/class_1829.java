// Stand-in for Minecraft's SwordItem (class_1829): only what the mod calls.
package net.minecraft;

public class class_1829 extends class_1792 {
    public final float attackDamage;
    public final float attackSpeed;

    public class_1829(class_1834 material, int attackDamage, float attackSpeed, class_1792.class_1793 settings) {
        super(settings);
        this.attackDamage = attackDamage + material.attackDamage;
        this.attackSpeed = attackSpeed;
    }
}
