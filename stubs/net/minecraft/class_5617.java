// Stand-in for Minecraft's EntityRendererFactory (class_5617): builds a renderer from a Context.
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    /** Builds model parts from the registered layers; a vanilla layer gets a plain biped tree. */
    class class_5618 {
        /**
         * Any layer without a registered provider, even an unknown one, gets the biped here,
         * whereas Minecraft's model loader throws for a missing layer.
         */
        public class_630 method_32167(class_5601 layer) {
            EntityModelLayerRegistry.TexturedModelDataProvider provider = EntityModelLayerRegistry.get(layer);
            return (provider != null ? provider.createModelData() : biped()).createModel();
        }

        private static class_5607 biped() {
            class_5609 data = new class_5609();
            class_5610 root = data.method_32111();
            root.method_32117("head", class_5606.method_32108().method_32097(-4, -8, -4, 8, 8, 8), class_5603.field_27701);
            root.method_32117("body", class_5606.method_32108().method_32097(-4, 0, -2, 8, 12, 4), class_5603.field_27701);
            root.method_32117("right_arm", class_5606.method_32108().method_32097(-3, -2, -2, 4, 12, 4), class_5603.method_32090(-5, 2, 0));
            root.method_32117("left_arm", class_5606.method_32108().method_32097(-1, -2, -2, 4, 12, 4), class_5603.method_32090(5, 2, 0));
            root.method_32117("right_leg", class_5606.method_32108().method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32090(-1.9F, 12, 0));
            root.method_32117("left_leg", class_5606.method_32108().method_32097(-2, 0, -2, 4, 12, 4), class_5603.method_32090(1.9F, 12, 0));
            return class_5607.method_32110(data, 64, 64);
        }
    }
}
