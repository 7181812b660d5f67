// Stand-in for Minecraft's Enchantment (class_1887): named by its registry key only.
package net.minecraft;

public class class_1887 {
}
