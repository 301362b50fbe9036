// Stand-in for Minecraft's ClientWorld (class_638): the client's view of the world it is connected to.
package net.minecraft;

import host.Host;

public class class_638 extends class_1937 {
    public class_638(class_5321<class_1937> key) {
        super(null, key, false, false);
    }

    @Override
    public boolean method_8608() {
        return true;
    }

    public void method_8525() {
        Host.print("client", "disconnect from " + method_27983());
        class_310.method_1551().field_1687 = null;
    }
}
