package app.novel.basic.service;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Services looked up by their interface. The app registers each implementation at its start;
 * callers ask for the interface and get the implementation, or null (or their fallback) when none
 * is registered.
 */
public final class Services {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private Services() {
    }

    /**
     * Registers the implementation of a service interface, replacing an earlier one.
     */
    public static <T> void register(Class<T> service, T implementation) {
        SERVICES.put(service, service.cast(implementation));
    }

    /**
     * The registered implementation of the interface, or null.
     */
    public static <T> T get(Class<T> service) {
        return service.cast(SERVICES.get(service));
    }

    /**
     * The registered implementation of the interface, or fallback when none is registered.
     */
    public static <T> T get(Class<T> service, T fallback) {
        T implementation = get(service);
        return implementation != null ? implementation : fallback;
    }

    /**
     * get(service, fallback) for Kotlin-style callers: bit 2 of mask leaves out the fallback.
     */
    public static <T> T get$default(Class<T> service, T fallback, int mask, Object unused) {
        return get(service, (mask & 2) != 0 ? null : fallback);
    }

    /**
     * Runs block with the registered implementation of the interface (or fallback); does nothing
     * when there is neither.
     */
    public static <T> void with(Class<T> service, Function1<? super T, Unit> block, T fallback) {
        use(get(service, fallback), block);
    }

    /**
     * with(service, block, fallback) for Kotlin-style callers: bit 4 of mask leaves out the
     * fallback.
     */
    public static <T> void with$default(Class<T> service, Function1<? super T, Unit> block, T fallback, int mask, Object unused) {
        with(service, block, (mask & 4) != 0 ? null : fallback);
    }

    /**
     * Runs block with the given service object unless it is null.
     */
    public static <T> void use(T service, Function1<? super T, Unit> block) {
        if (service != null) {
            block.invoke(service);
        }
    }
}
