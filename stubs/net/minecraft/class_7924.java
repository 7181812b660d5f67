// Stand-in for Minecraft's RegistryKeys (class_7924): the registries that the Crowns mod uses.
package net.minecraft;

public class class_7924 {
    public static final class_5321<class_2378<class_1887>> field_41265 = root("enchantment");
    public static final class_5321<class_2378<class_8056>> field_42082 = root("trim_pattern");
    public static final class_5321<class_2378<class_8054>> field_42083 = root("trim_material");

    private static <T> class_5321<class_2378<T>> root(String path) {
        return new class_5321<>(class_2960.method_60655("minecraft", "root"), class_2960.method_60655("minecraft", path));
    }
}
