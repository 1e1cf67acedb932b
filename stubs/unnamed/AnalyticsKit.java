// Stand-in for the analytics kit: it only logs that it started.
package unnamed;

import android.content.Context;
import android.util.Log;

public class AnalyticsKit implements SdkLauncher.Kit {

    @Override
    public void start(Context context) {
        Log.i("AnalyticsKit", "started");
    }
}
