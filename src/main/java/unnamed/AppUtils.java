/*
 * getIntPref and putIntPref pass straight through to PrefUtils, so they share its store and its
 * default of 0 for a missing key.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public class AppUtils {

    public static int getIntPref(Context context, String key) {
        return PrefUtils.getInt(context, key);
    }

    public static void putIntPref(Context context, String key, int value) {
        PrefUtils.putInt(context, key, value);
    }

    /** Starts the app's service, which posts the app's message as a notification. */
    public static void startAppService(Context context) {
        context.startService(new Intent(context, AppService.class));
    }
}
