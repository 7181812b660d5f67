// Stand-in for Minecraft's dedicated server: its players, scoreboard, commands and ticks, driven by one action a line.
package net.minecraft.server;

import java.io.PrintStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.IntStream;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2168;
import net.minecraft.class_2487;
import net.minecraft.class_2561;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_5455;
import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;

public class MinecraftServer {
    public final PrintStream out;
    public final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();
    public final class_5455 registries = new class_5455();
    private final class_3324 playerManager = new class_3324();
    private final class_269 scoreboard = new class_269();
    private final Map<String, UUID> uuids = new HashMap<>();
    /**
     * Component data saved on leave stays only in memory for this process, while Minecraft writes
     * player data to disk and keeps it across restarts.
     */
    private final Map<UUID, class_2487> saved = new HashMap<>();
    private int ticks;

    public MinecraftServer(PrintStream out) {
        this.out = out;
    }

    public int method_3780() {
        return ticks;
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_269 method_3845() {
        return scoreboard;
    }

    public void run(String line) {
        String[] words = line.trim().split(" +", 3);
        if (words[0].startsWith("/")) {
            command(new class_2168(this, null), line.trim());
        } else if (words.length < 2) {
            out.println("Unknown action: " + line);
        } else if (words[0].equals("join")) {
            join(words[1]);
        } else if (words[0].equals("tick")) {
            // Ticks run back to back with no delay between them, while the real server spaces its
            // ticks over time.
            for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                ticks++;
                ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
            }
        } else {
            boolean typed = words[1].startsWith("/");
            class_3222 player = playerManager.method_14566(typed ? words[0] : words[1]);
            if (player == null) out.println((typed ? words[0] : words[1]) + " is not online");
            else if (typed) command(new class_2168(this, player), line.trim().substring(words[0].length()).trim());
            else switch (words[0]) {
                case "leave" -> leave(player);
                case "die" -> die(player);
                case "wear" -> player.field_7512.method_34254(player.method_31548().field_7548.set(3, new class_1799(new class_1792(words[2]))));
                case "show" -> show(player);
                default -> out.println("Unknown action: " + line);
            }
        }
    }

    private void command(class_2168 source, String command) {
        try {
            dispatcher.execute(command.substring(1), source);
        } catch (CommandSyntaxException e) {
            source.method_9226(() -> class_2561.method_43470(e.getMessage()), false);
        }
    }

    private void join(String name) {
        class_3222 player = new class_3222(this, name, uuids.computeIfAbsent(name, n -> UUID.randomUUID()));
        class_2487 tag = saved.get(player.method_5667());
        if (tag != null) {
            for (ComponentKey<?> key : EntityComponentFactoryRegistry.PLAYER_KEYS) {
                key.get(player).readFromNbt(tag.method_10562(key.id.toString()), registries);
            }
        }
        playerManager.method_14571().add(player);
        out.println(name + " joined the game");
        // The packet sender is passed as null here, while Fabric API gives join listeners a real
        // sender.
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_3244(player), null, this);
    }

    private void leave(class_3222 player) {
        class_2487 tag = new class_2487();
        for (ComponentKey<?> key : EntityComponentFactoryRegistry.PLAYER_KEYS) {
            class_2487 data = new class_2487();
            key.get(player).writeToNbt(data, registries);
            tag.method_10566(key.id.toString(), data);
        }
        saved.put(player.method_5667(), tag);
        playerManager.method_14571().remove(player);
        out.println(player.method_5820() + " left the game");
    }

    private void die(class_3222 player) {
        // The damage source is null and the amount is fixed here, while Fabric API passes the
        // actual damage source and amount that caused the death.
        if (!ServerLivingEntityEvents.ALLOW_DEATH.invoker().allowDeath(player, null, Float.MAX_VALUE)) return;
        out.println(player.method_5820() + " died");
        class_3222 respawned = new class_3222(this, player.method_5820(), player.method_5667());
        for (ComponentKey<?> key : EntityComponentFactoryRegistry.PLAYER_KEYS) {
            key.strategy.copyForRespawn(key.get(player), key.get(respawned), registries);
        }
        List<class_3222> players = playerManager.method_14571();
        players.set(players.indexOf(player), respawned);
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(player, respawned, false);
    }

    private void show(class_3222 player) {
        class_268 team = scoreboard.method_1164(player.method_5820());
        class_1661 inventory = player.method_31548();
        out.println((team == null ? "" : team.prefix.getString()) + player.method_5820()
                + " | head: " + inventory.field_7548.get(3)
                + " | cursor: " + player.field_7512.method_34255()
                + " | inventory: " + IntStream.range(0, inventory.method_5439())
                        .filter(slot -> slot != 39 && !inventory.method_5438(slot).method_7960())
                        .mapToObj(slot -> slot + "=" + inventory.method_5438(slot)).toList());
    }
}
