package unnamed;

/**
 * App-wide state that the screens share while the app runs.
 */
public class AppState {

    /** True while the home screen shows the video vault, so that back shows the exit panel. */
    public static boolean isHomeScreen;
}
