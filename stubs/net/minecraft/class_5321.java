// Stand-in for Minecraft's RegistryKey (class_5321), which here also serves as the registry entry that it names.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    public static <T> class_5321<T> of(class_5321<class_2378<T>> registry, String path) {
        return new class_5321<>(registry.value(), class_2960.method_60655("minecraft", path));
    }
}
