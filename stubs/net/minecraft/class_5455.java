// Stand-in for Minecraft's DynamicRegistryManager (class_5455): the registries that a player's world holds.
package net.minecraft;

/**
 * Makes a new registry on every call and never throws, unlike Minecraft, which returns the one it
 * holds.
 */
public class class_5455 implements class_7225.class_7874 {
    public <E> class_2378<E> method_30530(class_5321<class_2378<E>> key) {
        return new class_2378<>(key.value());
    }
}
