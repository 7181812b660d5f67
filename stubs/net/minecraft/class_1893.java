// Stand-in for Minecraft's Enchantments (class_1893): the key that the Crowns mod uses.
package net.minecraft;

public class class_1893 {
    public static final class_5321<class_1887> field_9113 = class_5321.of(class_7924.field_41265, "binding_curse");
}
