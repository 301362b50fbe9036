// Stand-in for Minecraft's ServerCommandSource (class_2168): the player's, or the console's when there is none.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import host.Host;
import java.util.function.Supplier;

public class class_2168 {
    private final class_3222 player;
    private final int level;

    public class_2168(class_3222 player, int level) {
        this.player = player;
        this.level = level;
    }

    public boolean method_9259(int level) {
        return this.level >= level;
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /**
     * broadcastToOps is ignored, and the feedback is only printed.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        Host.print("chat", feedback.get().getString());
    }

    public void method_9213(class_2561 message) {
        Host.print("chat", message.getString());
    }
}
