// Stand-in for Cardinal Components API's EntityComponentFactoryRegistry: only the player components that the Crowns mod registers.
package org.ladysnake.cca.api.v3.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.class_3222;
import org.ladysnake.cca.api.v3.component.Component;
import org.ladysnake.cca.api.v3.component.ComponentKey;

public class EntityComponentFactoryRegistry {
    public static final List<ComponentKey<?>> PLAYER_KEYS = new ArrayList<>();

    public <C extends Component> void registerForPlayers(ComponentKey<C> key, Function<class_3222, ? extends C> factory, RespawnCopyStrategy strategy) {
        key.factory = factory;
        key.strategy = strategy;
        PLAYER_KEYS.add(key);
    }
}
