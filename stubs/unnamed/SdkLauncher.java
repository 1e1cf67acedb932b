// Stand-in for the crash and analytics SDK launcher: starts each kit it is given.
package unnamed;

import android.content.Context;

public class SdkLauncher {

    public interface Kit {
        void start(Context context);
    }

    public static void start(Context context, Kit... kits) {
        for (Kit kit : kits) {
            kit.start(context);
        }
    }
}
