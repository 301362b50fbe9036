// Stand-in for Minecraft's LocalDifficulty (class_1266): passed to initialize, read by nothing here.
package net.minecraft;

public class class_1266 {
}
