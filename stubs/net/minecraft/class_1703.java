// Stand-in for Minecraft's ScreenHandler (class_1703): the stack on the cursor; there is no client to send updates to.
package net.minecraft;

public class class_1703 {
    private class_1799 cursor = class_1799.field_8037;

    public class_1799 method_34255() {
        return cursor;
    }

    public void method_34254(class_1799 stack) {
        cursor = stack;
    }

    public void method_7623() {
    }
}
