// Stand-in for Fabric API's EntitySleepEvents: only what the mod calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_2338;

public final class EntitySleepEvents {
    /** The first listener that gives a reason refuses the sleep. */
    public static final Event<AllowSleeping> ALLOW_SLEEPING = new Event<>(listeners -> (player, pos) -> {
        for (AllowSleeping listener : listeners) {
            class_1657.class_1658 reason = listener.allowSleep(player, pos);
            if (reason != null) return reason;
        }
        return null;
    });
    public static final Event<StartSleeping> START_SLEEPING = new Event<>(listeners -> (entity, pos) -> listeners.forEach(l -> l.onStartSleeping(entity, pos)));
    public static final Event<StopSleeping> STOP_SLEEPING = new Event<>(listeners -> (entity, pos) -> listeners.forEach(l -> l.onStopSleeping(entity, pos)));

    @FunctionalInterface
    public interface AllowSleeping {
        class_1657.class_1658 allowSleep(class_1657 player, class_2338 sleepingPos);
    }

    @FunctionalInterface
    public interface StartSleeping {
        void onStartSleeping(class_1309 entity, class_2338 sleepingPos);
    }

    @FunctionalInterface
    public interface StopSleeping {
        void onStopSleeping(class_1309 entity, class_2338 sleepingPos);
    }
}
