// Stand-in for Minecraft's ItemStack (class_1799): an item, its components and enchantments.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null);
    private final class_1792 item;
    private final Map<class_9334<?>, Object> components = new LinkedHashMap<>();
    private final Map<class_5321<class_1887>, Integer> enchantments = new LinkedHashMap<>();

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public boolean method_7960() {
        return item == null;
    }

    public boolean method_57826(class_9334<?> type) {
        return components.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_57379(class_9334<? super T> type, T value) {
        return (T) components.put(type, value);
    }

    public void method_7978(class_5321<class_1887> enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public class_2561 method_7964() {
        return method_57826(class_9334.field_49631) ? (class_2561) components.get(class_9334.field_49631) : class_2561.method_43470(item.name());
    }

    @Override
    public String toString() {
        // Tests read this name, components and enchantments text; Minecraft's ItemStack prints its
        // count and item id instead.
        if (method_7960()) return "empty";
        StringBuilder text = new StringBuilder(method_7964().getString());
        components.forEach((type, value) -> { if (type != class_9334.field_49631) text.append(", ").append(value); });
        enchantments.forEach((key, level) -> text.append(", ").append(key.value()).append(' ').append(level));
        return text.toString();
    }
}
