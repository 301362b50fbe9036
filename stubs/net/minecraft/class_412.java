// Stand-in for Minecraft's ConnectScreen (class_412): connecting prints the address; nothing is contacted.
package net.minecraft;

import host.Host;

public class class_412 extends class_437 {
    public static void method_36877(class_437 parent, class_310 client, class_639 address, class_642 info, boolean quickPlay) {
        Host.print("client", "connect " + address + " (" + info.name + ")");
    }
}
