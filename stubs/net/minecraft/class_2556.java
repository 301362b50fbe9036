// Stand-in for Minecraft's MessageType (class_2556): its Parameters are handed to chat listeners.
package net.minecraft;

public class class_2556 {
    public static class class_7602 {
    }
}
