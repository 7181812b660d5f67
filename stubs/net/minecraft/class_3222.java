// Stand-in for Minecraft's ServerPlayerEntity (class_3222): only what the Crowns mod and the stand-in server use.
package net.minecraft;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1309 {
    public final MinecraftServer field_13995;
    public final class_1703 field_7498 = new class_1703();
    public final class_1703 field_7512 = field_7498;
    private final String name;
    private final UUID uuid;
    private final class_1661 inventory = new class_1661();

    public class_3222(MinecraftServer server, String name, UUID uuid) {
        this.field_13995 = server;
        this.name = name;
        this.uuid = uuid;
    }

    public class_2561 method_5477() {
        return class_2561.method_43470(name);
    }

    public String method_5820() {
        return name;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public class_5455 method_56673() {
        return field_13995.registries;
    }

    public void method_43496(class_2561 message) {
        field_13995.out.println("[" + name + "] " + message.getString());
    }

    /**
     * Only prints "name dropped stack"; Minecraft spawns the stack as an item entity.
     */
    public void method_7328(class_1799 stack, boolean retainOwnership) {
        field_13995.out.println(name + " dropped " + stack);
    }
}
