// Stand-in for Minecraft's Text (class_2561): only what the mod calls.
package net.minecraft;

import com.google.gson.JsonObject;
import com.mojang.brigadier.Message;

public interface class_2561 extends Message {
    static class_5250 method_43470(String text) {
        return new class_5250(text);
    }

    class class_2562 {
        /** Writes the text as a JSON text component. */
        public static String method_10867(class_2561 text) {
            JsonObject json = new JsonObject();
            json.addProperty("text", text.getString());
            return json.toString();
        }
    }
}
