// Stand-in for Minecraft's PlayerEntity (class_1657): only what the mod calls.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;

public class class_1657 extends class_1309 {
    private final GameProfile profile;
    private final class_1661 inventory = new class_1661(this);
    private class_2338 sleepingPos;

    public class_1657(class_1937 world, GameProfile profile) {
        super(class_1299.field_6097, world);
        this.profile = profile;
        this.uuid = profile.getId();
    }

    @Override
    public class_2561 method_5477() {
        return class_2561.method_43470(profile.getName());
    }

    @Override
    public float getEyeHeight() {
        // Fixed standing eye height; Minecraft lowers it when the player sneaks, swims or sleeps.
        return 1.62F;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    @Override
    public class_1799 method_6047() {
        return inventory.method_5438(inventory.field_7545);
    }

    @Override
    public class_1799 method_6079() {
        return inventory.method_5438(40);
    }

    public boolean method_7270(class_1799 stack) {
        return inventory.insert(stack);
    }

    /** Drops the stack from the player's eyes into its world. */
    public class_1542 method_7328(class_1799 stack, boolean retainOwnership) {
        // Drops at eye height with no throw; Minecraft drops 0.3 below the eyes and throws the
        // item the way the player looks.
        class_1542 item = new class_1542(method_37908(), method_23317(), method_23320(), method_23321(), stack);
        method_37908().method_8649(item);
        return item;
    }

    public void method_7353(class_2561 message, boolean overlay) {
    }

    public boolean isSleeping() {
        return sleepingPos != null;
    }

    public void startSleeping(class_2338 pos) {
        sleepingPos = pos;
    }

    public void method_7358(boolean skipSleepTimer, boolean updateSleepingPlayers) {
        if (sleepingPos != null) {
            class_2338 pos = sleepingPos;
            sleepingPos = null;
            EntitySleepEvents.STOP_SLEEPING.invoker().onStopSleeping(this, pos);
        }
    }

    @Override
    public String describe() {
        return super.describe().replace("minecraft:player", profile.getName());
    }

    /** The sleep failure reasons the mod names; what the field stands for in vanilla is not known here. */
    public enum class_1658 {
        field_7531
    }
}
