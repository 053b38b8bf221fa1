package app.novel.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.lanlatra.basic.app.App;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whether the device has a connected network, and tells registered listeners (on the main
 * thread) when that changes. While any listener is registered it watches the default network
 * through a ConnectivityManager callback.
 */
public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Handler mainHandler;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * The connected state the listeners last heard of (or that held when watching began).
     */
    private boolean lastConnected;

    public static NetworkMonitor get() {
        return INSTANCE;
    }

    public Network getCurrentNetwork() {
        ConnectivityManager manager = connectivityManager();
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return new Network(info != null && info.isConnected());
    }

    /**
     * Adds a listener that hears each later change of the connected state.
     */
    public synchronized void register(Listener listener) {
        if (listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (networkCallback == null) {
            startWatching();
        }
    }

    public synchronized void unregister(Listener listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && networkCallback != null) {
            ConnectivityManager manager = connectivityManager();
            if (manager != null) {
                manager.unregisterNetworkCallback(networkCallback);
            }
            networkCallback = null;
        }
    }

    private void startWatching() {
        lastConnected = getCurrentNetwork().isConnected();
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        Handler handler = mainHandler;
        ConnectivityManager manager = connectivityManager();
        if (manager == null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(android.net.Network network) {
                handler.post(NetworkMonitor.this::checkNetwork);
            }

            @Override
            public void onLost(android.net.Network network) {
                handler.post(NetworkMonitor.this::checkNetwork);
            }
        };
        manager.registerDefaultNetworkCallback(networkCallback);
    }

    /**
     * Reads the connected state again and tells the listeners if it changed.
     */
    private void checkNetwork() {
        Network current = getCurrentNetwork();
        synchronized (this) {
            if (current.isConnected() == lastConnected) {
                return;
            }
            lastConnected = current.isConnected();
        }
        for (Listener listener : listeners) {
            listener.onNetworkChanged(current);
        }
    }

    private static ConnectivityManager connectivityManager() {
        return (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static final class Network {
        private final boolean connected;

        Network(boolean connected) {
            this.connected = connected;
        }

        public boolean isConnected() {
            return connected;
        }
    }

    public interface Listener {
        void onNetworkChanged(Network network);
    }
}
