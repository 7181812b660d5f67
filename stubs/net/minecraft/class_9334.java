// Stand-in for Minecraft's DataComponentTypes and ComponentType (class_9334, class_9331): the item components that the Crowns mod sets.
package net.minecraft;

public final class class_9334<T> {
    public static final class_9334<class_2561> field_49631 = new class_9334<>(); // CUSTOM_NAME
    public static final class_9334<class_9300> field_49630 = new class_9334<>(); // UNBREAKABLE
    public static final class_9334<class_8053> field_49607 = new class_9334<>(); // TRIM
}
