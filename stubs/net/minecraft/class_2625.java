// Stand-in for Minecraft's SignBlockEntity (class_2625): front and back text.
package net.minecraft;

public class class_2625 extends class_2586 {
    private class_8242 front = new class_8242();
    private class_8242 back = new class_8242();

    public class_2625(class_2338 pos) {
        super(pos);
    }

    public class_8242 method_49853() {
        return front;
    }

    public boolean method_49840(class_8242 text, boolean front) {
        if (front) {
            this.front = text;
        } else {
            this.back = text;
        }
        // Always true; Minecraft's sign returns false when the text is unchanged.
        return true;
    }
}
