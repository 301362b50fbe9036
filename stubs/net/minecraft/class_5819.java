// Stand-in for Minecraft's Random (class_5819): a wrapper over java.util.Random; tests may seed or replace it.
package net.minecraft;

import java.util.Random;

public class class_5819 {
    private Random random;

    public class_5819(Random random) {
        this.random = random;
    }

    public void setRandom(Random random) {
        this.random = random;
    }

    public int method_43048(int bound) {
        return random.nextInt(bound);
    }

    public long method_43055() {
        return random.nextLong();
    }

    public boolean method_43056() {
        return random.nextBoolean();
    }

    public float method_43057() {
        return random.nextFloat();
    }

    public double method_43058() {
        return random.nextDouble();
    }
}
