// Stand-in for Minecraft's ArmorTrim (class_8053): a trim of a material and a pattern.
package net.minecraft;

public record class_8053(class_5321<class_8054> material, class_5321<class_8056> pattern, boolean showInTooltip) {
    @Override
    public String toString() {
        return "trim " + material.value() + " " + pattern.value();
    }
}
