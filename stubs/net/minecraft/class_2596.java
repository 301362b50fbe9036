// Stand-in for Minecraft's Packet (class_2596): the common type of the packets the mod sends.
package net.minecraft;

public interface class_2596 {
}
