// Stand-in for Minecraft's Registry (class_2378): gives the entry of a key that belongs to it.
package net.minecraft;

public record class_2378<T>(class_2960 id) {
    public class_5321<T> method_40290(class_5321<T> key) {
        if (!key.registry().equals(id)) throw new IllegalStateException("Missing key in " + id + ": " + key.value());
        return key;
    }
}
