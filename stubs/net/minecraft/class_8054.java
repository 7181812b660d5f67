// Stand-in for Minecraft's ArmorTrimMaterial (class_8054): named by its registry key only.
package net.minecraft;

public class class_8054 {
}
