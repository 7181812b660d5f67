// Stand-in for Minecraft's ArmorTrimPattern (class_8056): named by its registry key only.
package net.minecraft;

public class class_8056 {
}
