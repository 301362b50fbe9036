// Stand-in for Minecraft's ServerInfo (class_642): only what the mod calls.
package net.minecraft;

public class class_642 {
    public final String name;
    public final String address;

    public class_642(String name, String address, boolean local) {
        this.name = name;
        this.address = address;
    }
}
