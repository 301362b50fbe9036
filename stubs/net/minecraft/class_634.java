// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): handed to packet receivers, read by nothing here.
package net.minecraft;

public class class_634 {
}
