// Stand-in for Minecraft's Team (class_268): a scoreboard team's prefix; a console shows no colour.
package net.minecraft;

public class class_268 {
    public final String name;
    public class_2561 prefix = class_2561.method_43470("");

    public class_268(String name) {
        this.name = name;
    }

    public void method_1138(class_2561 prefix) {
        this.prefix = prefix;
    }

    public void method_1141(class_124 color) {
    }
}
