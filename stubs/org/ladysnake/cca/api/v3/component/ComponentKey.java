// Stand-in for Cardinal Components API's ComponentKey: gives each provider its component, made by the registered factory when first asked for.
package org.ladysnake.cca.api.v3.component;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Function;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import org.ladysnake.cca.api.v3.entity.RespawnCopyStrategy;

public final class ComponentKey<C extends Component> {
    public final class_2960 id;
    public Function<class_3222, ? extends C> factory;
    public RespawnCopyStrategy strategy;
    private final Map<Object, C> components = new WeakHashMap<>();

    ComponentKey(class_2960 id) {
        this.id = id;
    }

    /**
     * Makes the component on first ask; Cardinal Components throws when absent.
     */
    public C get(Object provider) {
        return components.computeIfAbsent(provider, player -> factory.apply((class_3222) player));
    }
}
