// Stand-in for Minecraft's SoundEvents (class_3417): the sounds the mod plays, each named after its field since the vanilla ids are not known here.
package net.minecraft;

public class class_3417 {
    public static final class_3414 field_14541 = of("field_14541");
    public static final class_6880.class_6883<class_3414> field_14564 = new class_6880.class_6883<>(of("field_14564"));
    public static final class_3414 field_14608 = of("field_14608");
    public static final class_3414 field_14611 = of("field_14611");
    public static final class_6880.class_6883<class_3414> field_14622 = new class_6880.class_6883<>(of("field_14622"));
    public static final class_3414 field_14625 = of("field_14625");
    public static final class_3414 field_14627 = of("field_14627");
    public static final class_3414 field_14664 = of("field_14664");
    public static final class_3414 field_14669 = of("field_14669");
    public static final class_3414 field_14671 = of("field_14671");
    public static final class_6880.class_6883<class_3414> field_14681 = new class_6880.class_6883<>(of("field_14681"));
    public static final class_3414 field_14696 = of("field_14696");
    public static final class_3414 field_14702 = of("field_14702");
    public static final class_3414 field_14713 = of("field_14713");
    public static final class_3414 field_14716 = of("field_14716");
    public static final class_6880.class_6883<class_3414> field_14725 = new class_6880.class_6883<>(of("field_14725"));
    public static final class_3414 field_14726 = of("field_14726");
    public static final class_3414 field_14729 = of("field_14729");
    public static final class_3414 field_14778 = of("field_14778");
    public static final class_3414 field_14792 = of("field_14792");
    public static final class_6880.class_6883<class_3414> field_14793 = new class_6880.class_6883<>(of("field_14793"));
    public static final class_3414 field_14797 = of("field_14797");
    public static final class_3414 field_14802 = of("field_14802");
    public static final class_3414 field_14813 = of("field_14813");
    public static final class_3414 field_14819 = of("field_14819");
    public static final class_3414 field_14823 = of("field_14823");
    public static final class_3414 field_14833 = of("field_14833");
    public static final class_3414 field_14865 = of("field_14865");
    public static final class_3414 field_14879 = of("field_14879");
    public static final class_3414 field_14898 = of("field_14898");
    public static final class_3414 field_14911 = of("field_14911");
    public static final class_3414 field_14956 = of("field_14956");
    public static final class_3414 field_14958 = of("field_14958");
    public static final class_3414 field_14982 = of("field_14982");
    public static final class_6880.class_6883<class_3414> field_14995 = new class_6880.class_6883<>(of("field_14995"));
    public static final class_3414 field_15057 = of("field_15057");
    public static final class_3414 field_15081 = of("field_15081");
    public static final class_3414 field_15102 = of("field_15102");
    public static final class_3414 field_15115 = of("field_15115");
    public static final class_3414 field_15130 = of("field_15130");
    public static final class_3414 field_15136 = of("field_15136");
    public static final class_3414 field_15152 = of("field_15152");
    public static final class_3414 field_15193 = of("field_15193");
    public static final class_3414 field_15195 = of("field_15195");
    public static final class_3414 field_15203 = of("field_15203");
    public static final class_3414 field_17265 = of("field_17265");
    public static final class_6880.class_6883<class_3414> field_18311 = new class_6880.class_6883<>(of("field_18311"));
    public static final class_3414 field_19198 = of("field_19198");
    public static final class_3414 field_19199 = of("field_19199");
    public static final class_3414 field_38065 = of("field_38065");
    public static final class_3414 field_38068 = of("field_38068");
    public static final class_3414 field_38075 = of("field_38075");

    /**
     * Each id is the field name in the minecraft namespace, not the id Minecraft's SoundEvents
     * uses, and nothing is registered in the sound event registry as Minecraft does.
     */
    private static class_3414 of(String name) {
        return class_3414.method_47908(new class_2960("minecraft", name));
    }
}
