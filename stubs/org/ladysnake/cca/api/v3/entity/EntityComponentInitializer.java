// Stand-in for Cardinal Components API's EntityComponentInitializer: the "cardinal-components-entity" entrypoint.
package org.ladysnake.cca.api.v3.entity;

public interface EntityComponentInitializer {
    void registerEntityComponentFactories(EntityComponentFactoryRegistry registry);
}
