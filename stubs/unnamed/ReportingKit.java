// Stand-in for the crash reporting kit: it only logs that it started.
package unnamed;

import android.content.Context;
import android.util.Log;

public class ReportingKit implements SdkLauncher.Kit {

    @Override
    public void start(Context context) {
        Log.i("ReportingKit", "started");
    }
}
