// Stand-in for Minecraft's Formatting (class_124): only what the mod calls.
package net.minecraft;

public enum class_124 {
    field_1054('e'), field_1056('o'), field_1060('a'), field_1061('c'), field_1062('3'), field_1067('l'), field_1076('d'), field_1079('4');

    public final char code;

    class_124(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
