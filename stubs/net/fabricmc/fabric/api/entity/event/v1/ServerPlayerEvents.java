// Stand-in for Fabric API's ServerPlayerEvents: only what the mod calls.
package net.fabricmc.fabric.api.entity.event.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1282;
import net.minecraft.class_3222;

public final class ServerPlayerEvents {
    /** A listener that returns false cancels the death. */
    public static final Event<AllowDeath> ALLOW_DEATH = new Event<>(listeners -> (player, source, amount) -> {
        for (AllowDeath listener : listeners) {
            if (!listener.allowDeath(player, source, amount)) return false;
        }
        return true;
    });

    @FunctionalInterface
    public interface AllowDeath {
        boolean allowDeath(class_3222 player, class_1282 damageSource, float damageAmount);
    }
}
