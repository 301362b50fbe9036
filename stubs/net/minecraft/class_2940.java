// Stand-in for Minecraft's TrackedData (class_2940): a key into a DataTracker.
package net.minecraft;

public class class_2940<T> {
    public final int id;
    public final class_2941<T> handler;

    public class_2940(int id, class_2941<T> handler) {
        this.id = id;
        this.handler = handler;
    }
}
