// Stand-in for Minecraft's SpawnReason (class_3730): only what the mod calls; what each one means
// in vanilla is not known here.
package net.minecraft;

public enum class_3730 {
    field_16459, field_16461, field_16471
}
