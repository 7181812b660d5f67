// Stand-in for Minecraft's ArmorTrimPatterns (class_8057): the keys that the Crowns mod uses.
package net.minecraft;

public class class_8057 {
    public static final class_5321<class_8056> field_42020 = class_5321.of(class_7924.field_42082, "ward");
    public static final class_5321<class_8056> field_43225 = class_5321.of(class_7924.field_42082, "host");
}
