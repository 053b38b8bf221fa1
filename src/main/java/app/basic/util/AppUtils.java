/*
 * Gives the app one device id per process. The id is the cached static value if there is one, else
 * the platform's ANDROID_ID, else a random id kept in private preferences so it survives restarts.
 * The method is synchronized, so concurrent first calls compute and store only one value.
 */
package app.basic.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id the app sends to the server (the "device" form field).
 */
public final class AppUtils {

    private static final String PREFS = "app_device";
    private static final String KEY_DEVICE_ID = "device_id";

    private static String deviceId;

    private AppUtils() {
    }

    /**
     * ANDROID_ID, or a random id kept in preferences when the platform gives none. The value is
     * cached, so every request of a run sends the same id.
     */
    @SuppressLint("HardwareIds")
    public static synchronized String getDeviceId(Context context) {
        if (deviceId != null) {
            return deviceId;
        }
        // Falls back to the given context when getApplicationContext returns null.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            SharedPreferences prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            id = prefs.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                // A 36-character UUID minus its four hyphens leaves 32 hex characters.
                id = UUID.randomUUID().toString().replace("-", "");
                // apply writes in the background; the static cache already covers the rest of this
                // run.
                prefs.edit().putString(KEY_DEVICE_ID, id).apply();
            }
        }
        deviceId = id;
        return id;
    }
}
