// Stand-in for Cardinal Components API's RespawnCopyStrategy: how a player's component passes to the player object made on respawn.
package org.ladysnake.cca.api.v3.entity;

import net.minecraft.class_2487;
import net.minecraft.class_7225;
import org.ladysnake.cca.api.v3.component.Component;

public enum RespawnCopyStrategy {
    /**
     * Only ALWAYS_COPY exists, unlike Cardinal Components, which has other strategies.
     */
    ALWAYS_COPY;

    public void copyForRespawn(Component from, Component to, class_7225.class_7874 registries) {
        class_2487 tag = new class_2487();
        from.writeToNbt(tag, registries);
        to.readFromNbt(tag, registries);
    }
}
