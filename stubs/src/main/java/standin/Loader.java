// Stand-in host (plays the loader's part): loads a mod the way NeoForge does, registry by registry.
package standin;

import java.util.*;
import java.util.function.Function;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * Boots the game once, builds a mod event bus, runs the mod's constructor on it, and registers the
 * mod's annotated subscriber classes for the given dist. It then posts one RegisterEvent per
 * built-in registry (blocks, items, then the rest) and a capabilities event. Later calls only
 * subscribe classes for a new dist, and the first CLIENT load runs the client registration.
 */
public final class Loader {
    private Loader() {}
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    private static IEventBus modBus;
    private static List<Class<?>> subscribers;
    private static final Set<Class<?>> subscribed = new HashSet<>();
    private static boolean clientLoaded;

    public static HolderLookup.Provider registries() { return REGISTRIES; }

    // The game loads its mod once: a later call (e.g. as CLIENT after a server load) only adds what that dist needs.
    public static synchronized IEventBus load(Function<IEventBus, ?> modConstructor, String modPackage, Dist dist) {
        if (modBus == null) {
            // bus 8 logs through log4j-api: its simple logger rather than a warning that no backend is present
            if (System.getProperty("log4j2.loggerContextFactory") == null)
                System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
            Bootstrap.bootStrap();
            modBus = BusBuilder.builder().markerType(IModBusEvent.class).build();
            modConstructor.apply(modBus);
            subscribers = findSubscribers(modPackage);
            subscribe(dist);
            List<Registry<?>> order = new ArrayList<>(List.of(BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM));
            for (Registry<?> registry : BuiltInRegistries.all()) if (!order.contains(registry)) order.add(registry);
            for (Registry<?> registry : order) modBus.post(new RegisterEvent(registry));
            modBus.post(new RegisterCapabilitiesEvent());
        } else subscribe(dist);
        if (dist == Dist.CLIENT && !clientLoaded) { clientLoaded = true; ClientLoader.registerClient(modBus); }
        return modBus;
    }

    private static void subscribe(Dist dist) {
        for (Class<?> type : subscribers) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (!Arrays.asList(subscriber.value()).contains(dist) || !subscribed.add(type)) continue;
            (subscriber.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(type);
        }
    }

    // The mod's classes, from its directories and jars.
    private static List<Class<?>> findSubscribers(String modPackage) {
        List<Class<?>> found = new ArrayList<>();
        try {
            for (String file : Data.listed(modPackage.replace('.', '/') + "/")) {
                if (!file.endsWith(".class") || file.endsWith("-info.class")) continue;
                Class<?> type = Class.forName(modPackage + "." + file.substring(0, file.length() - 6).replace('/', '.'), false, Loader.class.getClassLoader());
                if (type.isAnnotationPresent(EventBusSubscriber.class)) found.add(type);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot scan the classes of " + modPackage, e);
        }
        return found;
    }
}
