/*
 * Every screen and the service read and write through these static methods, all against one
 * private preferences file, so a key written in one place is read elsewhere under the same name.
 * Missing keys read as "" or 0, which callers treat as not set.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store: the PIN, the pattern, the lock type and the user's settings.
 */
public class PrefUtils {

    private static final String STORE = "video_vault";

    private static SharedPreferences store(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when none is stored. */
    public static String getString(Context context, String key) {
        return store(context).getString(key, "");
    }

    /** The stored number, or 0 when none is stored. */
    public static int getInt(Context context, String key) {
        return store(context).getInt(key, 0);
    }

    /**
     * Returns exactly what getInt returns.
     */
    public static int getStoredInt(Context context, String key) {
        return getInt(context, key);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after the write sees the new value.
        store(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        store(context).edit().putInt(key, value).apply();
    }

    /** Re-reads the store from disk, so that what another screen or the service wrote is seen. */
    @SuppressWarnings("deprecation")
    public static void sync(Context context) {
        context.getSharedPreferences(STORE, Context.MODE_MULTI_PROCESS);
    }
}
