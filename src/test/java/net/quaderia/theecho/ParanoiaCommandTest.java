/*
 * Runs the /theecho paranoia commands through the host. A value of 0.5 is stored on the server,
 * read back in chat and, after a tick, mirrored by the client. A value above 1.0 is refused before
 * it reaches either side.
 */
package net.quaderia.theecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import host.Host;
import java.nio.file.Path;
import net.quaderia.theecho.client.TheEchoClient;
import net.quaderia.theecho.paranoia.ParanoiaManager;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ParanoiaCommandTest {
    @TempDir
    Path dir;

    @Test
    void setAndGetParanoiaReachTheClient() throws Exception {
        Host host = Game.start(dir);
        host.run("/theecho setparanoia 0.5");
        host.run("/theecho getparanoia");
        // The client's copy is checked only after a tick.
        host.tick();
        assertTrue(Game.saw("chat", "Current paranoia for Player is: 0.5"));
        assertEquals(0.5F, TheEchoClient.getClientParanoia());
    }

    @Test
    void paranoiaAboveOneIsRefused() throws Exception {
        Host host = Game.start(dir);
        // The client value is compared with what it read before the command rather than with a
        // constant.
        float clientBefore = TheEchoClient.getClientParanoia();
        host.run("/theecho setparanoia 1.5");
        host.tick();
        // The refusal text is the float argument's upper-bound error, so server paranoia stays at
        // the 0 it starts with.
        assertTrue(Game.saw("chat", "Float must not be more than 1.0, found 1.5"));
        assertEquals(0.0F, ParanoiaManager.getParanoia(host.player));
        assertEquals(clientBefore, TheEchoClient.getClientParanoia());
    }
}
