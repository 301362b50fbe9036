// Stand-in for Minecraft's EntityHitResult (class_3966): handed to attack callbacks, read by nothing here.
package net.minecraft;

public class class_3966 {
}
