// Stand-in for Minecraft's dedicated server start: loads the mod from fabric.mod.json as Fabric Loader and Cardinal Components do,
// then reads one action a line from standard input.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;

public class Main {
    private static boolean loaded;

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(System.out);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            try {
                server.run(line);
            } catch (RuntimeException e) {
                System.out.println("Error: " + e);
            }
        }
    }

    public static MinecraftServer start(PrintStream out) throws Exception {
        if (!loaded) {
            JsonObject entrypoints = JsonParser.parseReader(new InputStreamReader(Main.class.getResourceAsStream("/fabric.mod.json")))
                    .getAsJsonObject().getAsJsonObject("entrypoints");
            EntityComponentFactoryRegistry registry = new EntityComponentFactoryRegistry();
            for (JsonElement name : entrypoints.getAsJsonArray("cardinal-components-entity")) {
                ((EntityComponentInitializer) create(name)).registerEntityComponentFactories(registry);
            }
            for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                ((ModInitializer) create(name)).onInitialize();
            }
            loaded = true;
        }
        MinecraftServer server = new MinecraftServer(out);
        // The registry access and environment arguments are passed as null here, while Fabric API
        // hands command callbacks real values for both.
        CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher, null, null);
        return server;
    }

    private static Object create(JsonElement name) throws Exception {
        // Only plain string entries are read here, while Fabric Loader also accepts entrypoint
        // entries written as objects with a "value" field.
        return Class.forName(name.getAsString()).getDeclaredConstructor().newInstance();
    }
}
