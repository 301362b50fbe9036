// Stand-in for Minecraft's EntityData (class_1315): the data passed through initialize.
package net.minecraft;

public interface class_1315 {
}
