/*
 * A process-wide singleton that keeps values in a two-level map, class to key to value, plus a
 * list of callbacks per class. The get and put forms without a key resolve the key through
 * currentKey, which reads the User stored under the null key, so logging in or out changes which
 * values those calls see. Changes to the maps hold the lock. Callbacks run outside it on a copy of
 * the list, so a callback may put, register or unregister without deadlock or concurrent
 * modification.
 */
package app.core.base.common;

import com.lanlatra.basic.bean.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The app's typed value store. Each value is kept under its class and a key: the null key holds
 * what belongs to nobody in particular (the logged-in User itself, and whatever was kept while
 * logged out); a logged-in user's values are kept under that user's id. Callbacks registered for
 * a class hear every put and remove of it.
 */
public final class Global {
    private static final Global INSTANCE = new Global();

    private final Map<Class<?>, Map<String, Object>> values = new HashMap<>();
    private final Map<Class<?>, List<Callback<?>>> callbacks = new HashMap<>();

    public static Global getInstance() {
        return INSTANCE;
    }

    /**
     * The key of the current user's values: the logged-in user's id, else null.
     */
    public synchronized String currentKey() {
        // The User itself always lives under the null key.
        User user = get(User.class, null);
        return user != null ? user.getId() : null;
    }

    public <T> T get(Class<T> clazz) {
        // For example, when user "42" is logged in, get(Book.class) reads values[Book]["42"]; when
        // logged out, it reads values[Book][null].
        return get(clazz, clazz == User.class ? null : currentKey());
    }

    public synchronized <T> T get(Class<T> clazz, String key) {
        Map<String, Object> byKey = values.get(clazz);
        // Returns null when the class was never stored or the key has no value.
        return byKey != null ? clazz.cast(byKey.get(key)) : null;
    }

    public <T> void put(Class<T> clazz, T value) {
        put(clazz, clazz == User.class ? null : currentKey(), value);
    }

    public <T> void put(Class<T> clazz, String key, T value) {
        synchronized (this) {
            // HashMap accepts a null key, which the logged-out slot and the User entry depend on.
            values.computeIfAbsent(clazz, c -> new HashMap<>()).put(key, value);
        }
        notifyChanged(clazz, key, value);
    }

    public <T> void remove(Class<T> clazz, String key) {
        synchronized (this) {
            Map<String, Object> byKey = values.get(clazz);
            // containsKey tells a stored null apart from an absent key; removing an absent key
            // notifies nobody.
            if (byKey == null || !byKey.containsKey(key)) {
                return;
            }
            byKey.remove(key);
        }
        notifyChanged(clazz, key, null);
    }

    public <T> void register(Class<T> clazz, Callback<T> callback) {
        register(clazz, callback, true);
    }

    /**
     * Adds a callback for the class; with notify it hears the current value at once.
     */
    public <T> void register(Class<T> clazz, Callback<T> callback, boolean notify) {
        synchronized (this) {
            callbacks.computeIfAbsent(clazz, c -> new ArrayList<>()).add(callback);
        }
        if (notify) {
            // Delivers the current user's value, possibly null, outside the lock on the caller's
            // thread.
            callback.onChanged(get(clazz));
        }
    }

    /**
     * Removes a callback added with register.
     */
    public synchronized <T> void unregister(Class<T> clazz, Callback<T> callback) {
        List<Callback<?>> registered = callbacks.get(clazz);
        if (registered != null) {
            // Removes only one matching entry, so a callback registered twice needs two
            // unregisters.
            registered.remove(callback);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> void notifyChanged(Class<T> clazz, String key, T value) {
        // Values kept under another user's key do not concern the current listeners.
        if (clazz != User.class && !Objects.equals(key, currentKey())) {
            return;
        }
        List<Callback<?>> list;
        synchronized (this) {
            List<Callback<?>> registered = callbacks.get(clazz);
            if (registered == null) {
                return;
            }
            // A copy, so callbacks run without the lock and may change the registrations while
            // being called.
            list = new ArrayList<>(registered);
        }
        for (Callback<?> callback : list) {
            ((Callback<T>) callback).onChanged(value);
        }
    }

    public interface Callback<T> {
        void onChanged(T value);
    }
}
