package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ColorUtils {

    /** The colour of a colour resource. */
    public static int getColor(Context context, int colorId) {
        return ContextCompat.getColor(context, colorId);
    }
}
