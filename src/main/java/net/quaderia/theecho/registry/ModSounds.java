/*
 * Creates seven sound objects with class_3414.method_47908, each from a theecho id kept in a
 * matching _ID constant. They are handed to class_2378.method_10230 only when registerSounds runs.
 * Creation therefore happens at class initialization, while the handover waits for that explicit
 * call, so the call is needed once. A second call repeats every handover with the same ids.
 */
package net.quaderia.theecho.registry;

import net.quaderia.theecho.TheEchoMod;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class ModSounds {

    /**
     * Ids are kept as separate constants so the same object feeds both method_47908 here and the
     * later method_10230 call; the paths use dotted names such as paranoia.whisper.
     */
    public static final class_2960 PARANOIA_WHISPER_ID = new class_2960("theecho", "paranoia.whisper");
    public static final class_3414 PARANOIA_WHISPER = class_3414.method_47908(PARANOIA_WHISPER_ID);

    public static final class_2960 PARANOIA_FOOTSTEP_ID = new class_2960("theecho", "paranoia.footstep");
    public static final class_3414 PARANOIA_FOOTSTEP = class_3414.method_47908(PARANOIA_FOOTSTEP_ID);

    public static final class_2960 PARANOIA_GLITCH_ID = new class_2960("theecho", "paranoia.glitch");
    public static final class_3414 PARANOIA_GLITCH = class_3414.method_47908(PARANOIA_GLITCH_ID);

    public static final class_2960 STALKER_STALKING_ID = new class_2960("theecho", "stalker.stalking");
    public static final class_3414 STALKER_STALKING = class_3414.method_47908(STALKER_STALKING_ID);

    public static final class_2960 STALKER_SCREAM_ID = new class_2960("theecho", "stalker.scream");
    public static final class_3414 STALKER_SCREAM = class_3414.method_47908(STALKER_SCREAM_ID);

    public static final class_2960 STALKER_DISAPPEAR_ID = new class_2960("theecho", "stalker.disappear");
    public static final class_3414 STALKER_DISAPPEAR = class_3414.method_47908(STALKER_DISAPPEAR_ID);

    public static final class_2960 STALKER_JUMPSCARE_ID = new class_2960("theecho", "stalker.jumpscare");
    public static final class_3414 STALKER_JUMPSCARE = class_3414.method_47908(STALKER_JUMPSCARE_ID);

    /**
     * Pairs each _ID with its own sound; a mismatched pair would store one sound under another's
     * id. Adding a sound needs both a new field pair above and a line here, or the sound is
     * created but never handed over.
     */
    public static void registerSounds() {
        class_2378.method_10230(class_7923.field_41172, PARANOIA_WHISPER_ID, PARANOIA_WHISPER);
        class_2378.method_10230(class_7923.field_41172, PARANOIA_FOOTSTEP_ID, PARANOIA_FOOTSTEP);
        class_2378.method_10230(class_7923.field_41172, PARANOIA_GLITCH_ID, PARANOIA_GLITCH);
        class_2378.method_10230(class_7923.field_41172, STALKER_STALKING_ID, STALKER_STALKING);
        class_2378.method_10230(class_7923.field_41172, STALKER_SCREAM_ID, STALKER_SCREAM);
        class_2378.method_10230(class_7923.field_41172, STALKER_DISAPPEAR_ID, STALKER_DISAPPEAR);
        class_2378.method_10230(class_7923.field_41172, STALKER_JUMPSCARE_ID, STALKER_JUMPSCARE);
        TheEchoMod.LOGGER.info("Registered custom sounds for theecho");
    }
}
