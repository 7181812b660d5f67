/*
 * Registers a player data component under the identifier crowns:player_data and gives each player
 * a fresh CrownsData, which is then kept across respawns.
 */
package net.renvibex;

import net.minecraft.class_2960;

import org.ladysnake.cca.api.v3.component.ComponentKey;
import org.ladysnake.cca.api.v3.component.ComponentRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentFactoryRegistry;
import org.ladysnake.cca.api.v3.entity.EntityComponentInitializer;
import org.ladysnake.cca.api.v3.entity.RespawnCopyStrategy;

public class CrownsComponents implements EntityComponentInitializer {

    // Data component
    public static final ComponentKey<CrownsData> PLAYER_DATA =
            ComponentRegistry.getOrCreate(class_2960.method_60655("crowns", "player_data"), CrownsData.class);

    @Override
    public void registerEntityComponentFactories(EntityComponentFactoryRegistry registry) {
        // ALWAYS_COPY carries the old entity's data into the respawned player whatever the respawn
        // reason, so title and links survive death.
        registry.registerForPlayers(PLAYER_DATA, player -> new CrownsData(), RespawnCopyStrategy.ALWAYS_COPY);
    }
}
