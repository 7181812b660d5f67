// Stand-in for Minecraft's ArmorTrimMaterials (class_8055): the keys that the Crowns mod uses.
package net.minecraft;

public class class_8055 {
    public static final class_5321<class_8054> field_42009 = class_5321.of(class_7924.field_42083, "gold");
    public static final class_5321<class_8054> field_42011 = class_5321.of(class_7924.field_42083, "diamond");
}
