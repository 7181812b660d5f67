// Stand-in for Minecraft's Items (class_1802): the two helmets that the Crowns mod uses.
package net.minecraft;

public class class_1802 {
    public static final class_1792 field_8283 = new class_1792("Chainmail Helmet");
    public static final class_1792 field_8862 = new class_1792("Golden Helmet");
}
