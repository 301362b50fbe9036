// Stand-in for Minecraft's AbstractBlock (class_4970): only what the mod calls.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public abstract class class_4970 {
    public final class_2251 settings;

    protected class_4970(class_2251 settings) {
        this.settings = settings;
    }

    public void method_9548(class_2680 state, class_1937 world, class_2338 pos, class_1297 entity) {
    }

    /** Block settings: what they are given is stored. */
    public static class class_2251 {
        public boolean collidable = true;
        public int luminance;
        public boolean breakInstantly;
        public final Set<class_6862<class_2248>> tags = new HashSet<>();

        public class_2251() {
        }

        protected class_2251(class_2251 copy) {
            this.collidable = copy.collidable;
            this.luminance = copy.luminance;
            this.breakInstantly = copy.breakInstantly;
        }
    }
}
