// Stand-in for Minecraft's ServerAddress (class_639): a host and port.
package net.minecraft;

public class class_639 {
    private final String host;
    private final int port;

    private class_639(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /** "host" or "host:port"; the port defaults to 25565. */
    public static class_639 method_2950(String address) {
        int colon = address.lastIndexOf(':');
        if (colon > 0) {
            try {
                return new class_639(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1)));
            } catch (NumberFormatException ignored) {
            }
        }
        return new class_639(address, 25565);
    }

    @Override
    public String toString() {
        return host + ":" + port;
    }
}
