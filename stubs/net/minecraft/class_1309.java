// Stand-in for Minecraft's LivingEntity (class_1309): what dies.
package net.minecraft;

public class class_1309 {
}
