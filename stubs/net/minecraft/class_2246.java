// Stand-in for Minecraft's Blocks (class_2246): the blocks the mod names. Where MAPPINGS gives no name
// the id below is a guess picked from the mod's use of the block, marked "guess".
package net.minecraft;

public class class_2246 {
    public static final class_2248 field_10124 = block("air", passable(0));
    public static final class_2248 field_10340 = block("stone");
    public static final class_2248 field_28888 = block("deepslate");
    public static final class_2248 field_27165 = block("tuff");
    public static final class_2248 field_10115 = block("andesite");
    public static final class_2248 field_10508 = block("diorite");
    public static final class_2248 field_10474 = block("granite");
    public static final class_2248 field_10445 = block("cobblestone");
    public static final class_2248 field_29031 = block("cobbled_deepslate");
    public static final class_2248 field_9989 = block("mossy_cobblestone");
    public static final class_2248 field_9987 = block("bedrock");
    public static final class_2248 field_10540 = block("obsidian");
    public static final class_2248 field_22423 = block("crying_obsidian");
    public static final class_2248 field_10336 = block("torch", passable(14));
    public static final class_2248 field_10099 = block("wall_torch", passable(14));
    public static final class_2248 field_10523 = block("redstone_torch", passable(7));
    public static final class_2248 field_10034 = block("chest");
    public static final class_2248 field_10380 = block("trapped_chest");
    public static final class_2248 field_16328 = block("barrel");
    public static final class_2248 field_10381 = block("coal_block");
    public static final class_2248 field_10515 = block("netherrack");
    public static final class_2248 field_10205 = block("gold_block");
    public static final class_2248 field_10036 = block("fire", passable(15));
    public static final class_2248 field_10164 = block("lava", passable(15));
    public static final class_2248 field_10382 = block("water", passable(0));
    public static final class_2248 field_10214 = block("grass", passable(0));
    public static final class_2248 field_10316 = block("nether_portal", passable(11));
    public static final class_2248 field_10219 = block("grass_block");
    public static final class_2248 field_10566 = block("dirt");
    public static final class_2248 field_10253 = block("coarse_dirt");
    public static final class_2248 field_10402 = block("mycelium");
    public static final class_2248 field_10260 = block("spawner");
    public static final class_2248 field_10091 = block("redstone_wire", passable(0));
    public static final class_2248 field_10121 = block("oak_sign", passable(0));
    public static final class_2248 field_16330 = block("lectern");
    public static final class_2248 field_10576 = block("iron_bars");
    public static final class_2248 field_10102 = block("sand");
    public static final class_2248 field_10161 = block("oak_planks", tagged(class_3481.field_15471));
    public static final class_2248 field_10343 = block("cobweb", passable(0));
    public static final class_2248 field_10188 = block("rail", passable(0));
    public static final class_2248 field_10056 = block("stone_bricks");
    public static final class_2248 field_22110 = block("soul_lantern", solid(10));
    public static final class_2248 field_10418 = block("coal_ore");
    public static final class_2248 field_29219 = block("deepslate_coal_ore");
    public static final class_2248 field_10212 = block("iron_ore");
    public static final class_2248 field_29027 = block("deepslate_iron_ore");
    public static final class_2248 field_27120 = block("copper_ore");
    public static final class_2248 field_29221 = block("deepslate_copper_ore");
    public static final class_2248 field_10571 = block("gold_ore");
    public static final class_2248 field_29026 = block("deepslate_gold_ore");
    public static final class_2248 field_10080 = block("redstone_ore");
    public static final class_2248 field_29030 = block("deepslate_redstone_ore");
    public static final class_2248 field_10090 = block("lapis_ore");
    public static final class_2248 field_29028 = block("deepslate_lapis_ore");
    public static final class_2248 field_10442 = block("diamond_ore");
    public static final class_2248 field_29029 = block("deepslate_diamond_ore");
    public static final class_2248 field_10013 = block("emerald_ore");
    public static final class_2248 field_29220 = block("deepslate_emerald_ore");
    // Members of the log and leaves tags, so that those tags hold a block, and an openable block.
    public static final class_2248 field_10431 = block("oak_log", tagged(class_3481.field_15475));
    public static final class_2248 field_10503 = block("oak_leaves", tagged(class_3481.field_15503));
    /**
     * Registered as non-collidable here, whereas a closed Minecraft door blocks movement.
     */
    public static final class_2248 field_10149 = block("oak_door", passable(0));
    public static final class_2248 field_10327 = block("beacon"); // guess: replaces a placed Debug Core
    public static final class_2248 field_10458 = block("black_concrete"); // guess: void platforms, what planks turn into
    public static final class_2248 field_10541 = block("blackstone"); // guess: what logs turn into
    public static final class_2248 field_10376 = block("tall_grass", passable(0)); // guess: a plant phantom lava may replace
    public static final class_2248 field_10002 = block("polished_blackstone"); // guess: pillars, obelisk top
    public static final class_2248 field_10171 = block("redstone_block"); // guess: obelisk eyes
    public static final class_2248 field_10485 = block("lodestone"); // guess: ritual centre
    public static final class_2248 field_10075 = block("dark_oak_planks", tagged(class_3481.field_15471)); // guess: roofs and floors
    public static final class_2248 field_10314 = block("red_wool"); // guess: village beds
    public static final class_2248 field_22092 = block("chain"); // guess: by the village well
    public static final class_2248 field_10272 = block("glass_pane"); // guess: church windows
    public static final class_2248 field_10206 = block("purple_concrete"); // guess: dream arena floor
    public static final class_2248 field_28892 = block("deepslate_tiles"); // guess: hallway ceiling
    public static final class_2248 field_28900 = block("deepslate_bricks"); // guess: hallway walls
    public static final class_2248 field_28904 = block("cracked_deepslate_bricks"); // guess: hallway accents

    private static class_2248 block(String id) {
        return block(id, new class_4970.class_2251());
    }

    private static class_2248 block(String id, class_4970.class_2251 settings) {
        return class_2378.method_10230(class_7923.field_41175, new class_2960("minecraft", id), new class_2248(settings));
    }

    private static class_4970.class_2251 passable(int luminance) {
        class_4970.class_2251 settings = solid(luminance);
        settings.collidable = false;
        return settings;
    }

    private static class_4970.class_2251 solid(int luminance) {
        class_4970.class_2251 settings = new class_4970.class_2251();
        settings.luminance = luminance;
        return settings;
    }

    private static class_4970.class_2251 tagged(class_6862<class_2248> tag) {
        class_4970.class_2251 settings = new class_4970.class_2251();
        settings.tags.add(tag);
        return settings;
    }
}
