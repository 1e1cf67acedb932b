/*
 * Wraps a Context to answer whether a PIN lock is set; PrefUtils returns "" for a missing key,
 * which counts as no PIN.
 */
package unnamed;

import android.content.Context;

public class PasscodeHelper {

    private final Context context;

    public PasscodeHelper(Context context) {
        this.context = context;
    }

    /** True when a PIN is stored. */
    public boolean isEnabled() {
        return !PrefUtils.getString(context, "pin").isEmpty();
    }
}
