// Stand-in for NeoForge 21.1: model registration events (geometry loaders, additional models).
package net.neoforged.neoforge.client.event;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import net.minecraft.client.resources.model.ModelResourceLocation;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.model.geometry.IGeometryLoader;

public abstract class ModelEvent extends Event {
    public static class RegisterGeometryLoaders extends ModelEvent implements IModBusEvent {
        public static final Map<ResourceLocation, IGeometryLoader<?>> LOADERS = new LinkedHashMap<>();
        public void register(ResourceLocation key, IGeometryLoader<?> loader) { if (LOADERS.putIfAbsent(key, loader) != null) throw new IllegalStateException("Duplicate geometry loader " + key); }
    }
    public static class RegisterAdditional extends ModelEvent implements IModBusEvent {
        public static final Set<ModelResourceLocation> MODELS = new LinkedHashSet<>();
        /**
         * Any variant is accepted here; NeoForge rejects models whose variant is not the
         * standalone one.
         */
        public void register(ModelResourceLocation model) { MODELS.add(model); }
    }
}
