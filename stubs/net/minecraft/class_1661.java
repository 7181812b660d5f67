// Stand-in for Minecraft's PlayerInventory (class_1661): 36 main slots, 4 armour slots (36 to 39, the helmet last) and the off-hand.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class class_1661 {
    private final List<class_1799> slots = new ArrayList<>(Collections.nCopies(41, class_1799.field_8037));
    public final List<class_1799> field_7548 = slots.subList(36, 40);

    public int method_5439() {
        return slots.size();
    }

    public class_1799 method_5438(int slot) {
        return slots.get(slot);
    }

    public void method_5447(int slot, class_1799 stack) {
        slots.set(slot, stack);
    }

    /**
     * Fills only the first empty main slot, never merging into matching stacks as Minecraft does.
     */
    public boolean method_7394(class_1799 stack) {
        int free = slots.subList(0, 36).indexOf(class_1799.field_8037);
        if (free < 0) return false;
        slots.set(free, stack);
        return true;
    }
}
