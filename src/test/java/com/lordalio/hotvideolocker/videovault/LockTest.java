/*
 * Robolectric tests that drive the passcode pad, its confirmation, the PIN lock and the pattern
 * screens through their own views. Each test builds activities with start and feeds input with
 * type or draw. It then reads the outcome with filledDots, prompt, patternPrompt, next and
 * PrefUtils. hearClicks runs before every test and records each media data source the app opens
 * into clicks, which is how click sounds are counted. ScreensTest reuses start, type and
 * resourceOf.
 */
package com.lordalio.hotvideolocker.videovault;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lordalio.hotvideolocker.PatternLockActivity;
import com.lordalio.hotvideolocker.R;
import com.lordalio.hotvideolocker.SavePatternLockActivty;
import com.lordalio.hotvideolocker.utils.PatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import unnamed.PrefUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock screens: MainScreen's pad, ConfirmActivity, NewActivity1 and the pattern screens. */
@RunWith(RobolectricTestRunner.class)
public class LockTest {

    /**
     * Static so that the provider lambda, which is held in ShadowMediaPlayer's static state, and
     * the tests share one list. It is cleared before each test because a static list outlives a
     * single test.
     */
    static final List<DataSource> clicks = new ArrayList<>();

    @Before
    public void hearClicks() {
        clicks.clear();
        // Every data source set on a shadowed MediaPlayer passes through here, so one entry means
        // one click sound. Answering with a 50 ms clip and no preparation delay lets the player
        // accept the source instead of failing on unknown media.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            clicks.add(source);
            return new ShadowMediaPlayer.MediaInfo(50, 0);
        });
    }

    /**
     * setup() carries the activity through create, start, post-create, resume and visible, so its
     * views are inflated and styled before the test reads them.
     */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * Builds an explicit intent naming the screen itself with no extras, so from_main is absent
     * and the screen takes its default path.
     */
    public static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * Writes an int through PrefUtils in the application context. Screens pick such values up when
     * they start, so store before calling start.
     */
    static void store(String key, int value) {
        PrefUtils.putInt(RuntimeEnvironment.getApplication(), key, value);
    }

    /** Presses the pad's keys: digits, and 'c' for the clear key. */
    public static void type(Activity pad, String keys) {
        // 'c' maps to the clear key, and every other character is looked up by name as lout_num
        // plus that character. So "12c7" presses lout_num1, lout_num2, clear, lout_num7, and any
        // other key must be a digit that has such an id.
        for (char key : keys.toCharArray()) {
            int id = key == 'c' ? R.id.lout_clear : pad.getResources().getIdentifier("lout_num" + key, "id", pad.getPackageName());
            pad.findViewById(id).performClick();
        }
    }

    /**
     * A bitmap-backed drawable keeps its resource id on its bitmap's shadow, and any other
     * drawable keeps it on its own shadow. Comparing the result with R.drawable ids tells which
     * image a view shows.
     */
    public static int resourceOf(android.graphics.drawable.Drawable drawable) {
        return drawable instanceof BitmapDrawable
                ? shadowOf(((BitmapDrawable) drawable).getBitmap()).getCreatedFromResId()
                : shadowOf(drawable).getCreatedFromResId();
    }

    /**
     * Counts the four dot images that show feel_dot, giving 0 to 4 as the number of digits held.
     */
    static int filledDots(Activity pad) {
        int filled = 0;
        for (int id : new int[]{R.id.img_dot1, R.id.img_dot2, R.id.img_dot3, R.id.img_dot4}) {
            filled += resourceOf(((ImageView) pad.findViewById(id)).getDrawable()) == R.drawable.feel_dot ? 1 : 0;
        }
        return filled;
    }

    static String prompt(Activity pad) {
        return ((TextView) pad.findViewById(R.id.txt_enter_password)).getText().toString();
    }

    /**
     * Takes the oldest started intent not yet read, or null if there is none, so each call moves
     * on to the next one.
     */
    static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsThePadOnTheStoredBackgroundAndKeyStyle() {
        MainScreen pad = start(MainScreen.class);
        assertEquals("Enter Passcode", prompt(pad));
        assertEquals(0, filledDots(pad));
        assertEquals(R.drawable.background1, resourceOf(pad.findViewById(R.id.lout_main_passcode).getBackground()));
        assertEquals(R.drawable.squarenumber_press, resourceOf(pad.findViewById(R.id.lout_num5).getBackground()));

        // Style 1 gives heart keys and blue digit text, and a new pad is started to pick up the
        // stored values.
        store("valid_background", R.drawable.background3);
        store("valid_teme", 1);
        pad = start(MainScreen.class);
        assertEquals(R.drawable.background3, resourceOf(pad.findViewById(R.id.lout_main_passcode).getBackground()));
        assertEquals(R.drawable.heartnumber_press, resourceOf(pad.findViewById(R.id.lout_num0).getBackground()));
        assertEquals(pad.getColor(R.color.color_blue), ((TextView) pad.findViewById(R.id.txt_num7)).getCurrentTextColor());
    }

    @Test
    public void padFillsDotsClearsAndClicksOnlyWhenSoundIsOn() {
        MainScreen pad = start(MainScreen.class);
        // "12c7" traces 1, 2, clear, 7 and leaves one dot. All four presses, the clear included,
        // click while param_valid_sound is unset.
        type(pad, "12c7");
        assertEquals(1, filledDots(pad));
        assertEquals(4, clicks.size());

        // Value 1 turns the click off: the next digit still fills a dot, but clicks stays at 4.
        store("param_valid_sound", 1);
        type(pad, "8");
        assertEquals(2, filledDots(pad));
        assertEquals(4, clicks.size());
    }

    @Test
    public void fourDigitsGoToConfirmation() {
        MainScreen pad = start(MainScreen.class);
        // The fourth digit hands the PIN to ConfirmActivity in the Pin extra with from_main false,
        // and the pad finishes.
        type(pad, "1234");
        Intent confirm = next(pad);
        assertEquals(ConfirmActivity.class.getName(), confirm.getComponent().getClassName());
        assertEquals("1234", confirm.getStringExtra("Pin"));
        assertFalse(confirm.getBooleanExtra("from_main", true));
        assertTrue(pad.isFinishing());
    }

    @Test
    public void confirmationStoresTheSamePinOnly() {
        // login_type starts at 1 so that the match below shows confirmation resetting it to 0.
        store("login_type", 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmActivity.class).putExtra("Pin", "1234");
        ConfirmActivity confirm = start(ConfirmActivity.class, intent);
        // A mismatch shows the error, empties the dots, stores no pin and keeps the screen open
        // for another try.
        type(confirm, "9999");
        assertEquals("Passcodes do not match", prompt(confirm));
        assertEquals(0, filledDots(confirm));
        assertEquals("", PrefUtils.getString(confirm, "pin"));
        assertFalse(confirm.isFinishing());

        // The matching entry stores the PIN, sets login_type 0 and opens MainActivity.
        type(confirm, "1234");
        assertEquals("1234", PrefUtils.getString(confirm, "pin"));
        assertEquals(0, PrefUtils.getInt(confirm, "login_type"));
        assertEquals(MainActivity.class.getName(), next(confirm).getComponent().getClassName());
        assertTrue(confirm.isFinishing());

        // putExtra changes the same intent, which still carries Pin "1234". With from_main true
        // the screen returns RESULT_OK to its caller and starts nothing.
        confirm = start(ConfirmActivity.class, intent.putExtra("from_main", true));
        type(confirm, "1234");
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        assertNull(next(confirm));
    }

    @Test
    public void storedPinRoutesToTheLockOfItsType() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "pin", "1234");
        // With a PIN stored and login_type unset, MainScreen forwards straight to the PIN lock
        // NewActivity1 and finishes.
        MainScreen screen = start(MainScreen.class);
        assertEquals(NewActivity1.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());

        // login_type 1 routes to the pattern lock instead.
        store("login_type", 1);
        screen = start(MainScreen.class);
        assertEquals(PatternLockActivity.class.getName(), next(screen).getComponent().getClassName());

        // from_main true keeps the pad on screen even though a PIN is stored.
        screen = start(MainScreen.class, new Intent().putExtra("from_main", true));
        assertEquals("Enter Passcode", prompt(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pinLockOpensHomeForTheStoredPinOnly() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "pin", "1234");
        NewActivity1 lock = start(NewActivity1.class);
        // A wrong PIN only changes the prompt and starts nothing, while the stored one opens
        // MainActivity.
        type(lock, "9999");
        assertEquals("Wrong Passcode", prompt(lock));
        assertNull(next(lock));
        type(lock, "1234");
        assertEquals(MainActivity.class.getName(), next(lock).getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }

    /** Drags through the centres of the given cells of the activity's pattern view. */
    static void draw(Activity screen, int... cells) {
        PatternView view = (PatternView) screen.findViewById(R.id.pattern_view);
        for (int i = 0; i < cells.length; i++) {
            // The first cell presses down, the last lifts and the ones between move. A single cell
            // sends only ACTION_DOWN.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Cells number 0 to 8 row by row in a 3 by 3 grid: column is cell % 3, row is cell /
            // 3, and the centre sits at (2·column+1)/6 of the size. So cell 5 on a 300 by 300 view
            // lands at x 250, y 150.
            float x = view.getWidth() * (2 * (cells[i] % 3) + 1) / 6f, y = view.getHeight() * (2 * (cells[i] / 3) + 1) / 6f;
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        }
    }

    static String patternPrompt(Activity screen) {
        return ((TextView) screen.findViewById(R.id.txt_pattern)).getText().toString();
    }

    @Test
    public void patternViewJoinsEachDotOnceInOrder() {
        PatternLockActivity screen = start(PatternLockActivity.class);
        List<String> patterns = new ArrayList<>();
        ((PatternView) screen.findViewById(R.id.pattern_view)).setOnPatternListener(patterns::add);
        // The drag passes cell 3 three times, yet the listener gets "0367", so a dot that is
        // already joined is not added again.
        draw(screen, 0, 3, 3, 6, 7, 3);
        assertEquals("0367", patterns.get(0));
    }

    @Test
    public void savingNeedsFourDotsTwiceTheSame() {
        SavePatternLockActivty save = start(SavePatternLockActivty.class);
        // Three dots are refused with the minimum-length prompt.
        draw(save, 0, 1, 2);
        assertEquals("Join at least four dots", patternPrompt(save));
        // A first pattern followed by a different second one is rejected, and nothing is saved.
        draw(save, 0, 1, 2, 5);
        draw(save, 0, 1, 2, 4);
        assertEquals("Patterns do not match, draw a new pattern", patternPrompt(save));
        assertEquals("", PrefUtils.getString(save, "pattern"));

        // After a mismatch the screen starts over, so the pattern must be drawn twice again.
        // Saving stores it, sets login_type 1 and returns RESULT_OK.
        draw(save, 0, 1, 2, 5);
        draw(save, 0, 1, 2, 5);
        assertEquals("0125", PrefUtils.getString(save, "pattern"));
        assertEquals(1, PrefUtils.getInt(save, "login_type"));
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        assertTrue(save.isFinishing());
    }

    @Test
    public void patternLockOpensHomeForTheStoredPatternOnly() {
        PrefUtils.putString(RuntimeEnvironment.getApplication(), "pattern", "0125");
        PatternLockActivity lock = start(PatternLockActivity.class);
        // With 0125 stored, its first three dots alone are rejected without leaving the screen.
        draw(lock, 0, 1, 2);
        assertEquals("Wrong pattern, try again", patternPrompt(lock));
        assertNull(next(lock));
        draw(lock, 0, 1, 2, 5);
        assertEquals(MainActivity.class.getName(), next(lock).getComponent().getClassName());
        assertTrue(lock.isFinishing());
    }
}
