// Stand-in for Minecraft's SoundManager (class_1144): sounds the client plays are printed.
package net.minecraft;

import host.Host;

public class class_1144 {
    public void method_4873(class_1109 sound) {
        Host.print("sound", String.format("%s volume %.2f pitch %.2f (client)", sound.sound, sound.volume, sound.pitch));
    }
}
