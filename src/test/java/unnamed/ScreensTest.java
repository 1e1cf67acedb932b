/*
 * Robolectric tests that open the drawer's screens from MainActivity by clicking their items, then
 * check what each screen saves and how the lock screens look or act afterwards. open clicks an
 * item, lets the main looper run the pending fragment work and returns whatever fragment sits in
 * content_frame. Videos are added through a faked picker result, and background and key style
 * choices are read back from the pad. The hidden eyes switch is checked against a wrong PIN on
 * NewActivity1.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.VideoView;

import com.lordalio.hotvideolocker.R;
import com.lordalio.hotvideolocker.videovault.MainActivity;
import com.lordalio.hotvideolocker.videovault.MainScreen;
import com.lordalio.hotvideolocker.videovault.NewActivity1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;

import static com.lordalio.hotvideolocker.videovault.LockTest.resourceOf;
import static com.lordalio.hotvideolocker.videovault.LockTest.start;
import static com.lordalio.hotvideolocker.videovault.LockTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer's screens, opened through the home screen's items as a user opens them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Fragment transactions commit later on the main looper, so idling it first makes
     * findFragmentById see the newly shown fragment rather than the previous one or null.
     */
    static Fragment open(MainActivity home, int item) {
        home.findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void addedVideoIsListedAndPlays() throws Exception {
        MainActivity home = start(MainActivity.class);
        Fragment videos = open(home, R.id.lout_video);
        ListView list = (ListView) videos.getView().findViewById(R.id.list_videos);
        // A fresh vault lists nothing.
        assertEquals(0, list.getCount());

        // The add button asks for any video through ACTION_GET_CONTENT, and the test answers that
        // request with a 3-byte file in the cache.
        videos.getView().findViewById(R.id.btn_add_video).performClick();
        Intent pick = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("video/*", pick.getType());
        File picked = new File(app.getCacheDir(), "holiday.mp4");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Returns the picked file's URI as the result of the pick request. The list then names the
        // file, and the copy under VideoFragment.vault holds the same 3 bytes.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        assertEquals(1, list.getCount());
        assertEquals("holiday.mp4", list.getItemAtPosition(0));
        assertEquals(3, new File(VideoFragment.vault(app), "holiday.mp4").length());

        // Tapping the entry plays the vault copy, not the picked file in the cache.
        shadowOf(list).performItemClick(0);
        VideoView player = (VideoView) videos.getView().findViewById(R.id.video_view);
        ShadowVideoView shadowPlayer = shadowOf(player);
        assertTrue(shadowPlayer.getVideoPath().endsWith("vault/holiday.mp4"));
        assertEquals(ShadowVideoView.START, shadowPlayer.getCurrentVideoState());
    }

    @Test
    public void chosenBackgroundIsTheLockScreensBackground() {
        MainActivity home = start(MainActivity.class);
        Fragment backgrounds = open(home, R.id.lout_changeBackground);
        ((ViewGroup) backgrounds.getView().findViewById(R.id.lout_backgrounds)).getChildAt(2).performClick();
        assertEquals(R.drawable.background3, PrefUtils.getInt(app, "valid_background"));
        MainScreen pad = start(MainScreen.class);
        assertEquals(R.drawable.background3, resourceOf(pad.findViewById(R.id.lout_main_passcode).getBackground()));
    }

    @Test
    public void settingsStoreSoundAndKeyStyleAndStayWhileShown() {
        MainActivity home = start(MainActivity.class);
        Fragment settings = open(home, R.id.ivSetting);
        Switch sound = (Switch) settings.getView().findViewById(R.id.switch_sound);
        // The sound switch is on by default, and turning it off stores 1 in param_valid_sound, the
        // value LockTest also uses for silence.
        assertTrue(sound.isChecked());
        sound.performClick();
        assertEquals(1, PrefUtils.getInt(app, "param_valid_sound"));
        RadioGroup styles = (RadioGroup) settings.getView().findViewById(R.id.radio_key_style);
        // The fourth radio child stores style 3, which gives star keys on the pad.
        styles.getChildAt(3).performClick();
        assertEquals(3, PrefUtils.getInt(app, "valid_teme"));
        // Reopening settings through lout_settings yields the same fragment instance, so a screen
        // already shown is not rebuilt.
        assertSame(settings, open(home, R.id.lout_settings));

        MainScreen pad = start(MainScreen.class);
        assertEquals(R.drawable.starnumber_press, resourceOf(pad.findViewById(R.id.lout_num1).getBackground()));
        // Silent: with no media info given to Robolectric, a click sound would fail here.
        type(pad, "1");
    }

    @Test
    public void hiddenEyesPhotographsAWrongPinOnlyWhenOn() {
        MainActivity home = start(MainActivity.class);
        Switch hiddenEyes = (Switch) open(home, R.id.lout_hiddeneyes).getView().findViewById(R.id.switch_hidden_eyes);
        // Turning hidden eyes on stores 1 and requests the camera permission from the home screen.
        hiddenEyes.performClick();
        assertEquals(1, PrefUtils.getInt(app, "hidden_eyes"));
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        // Grants the camera and registers one front-facing camera at id 0, so the lock has a
        // camera to photograph with.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        PrefUtils.putString(app, "pin", "1234");
        // Sound is off for the same reason as in the settings test.
        PrefUtils.putInt(app, "param_valid_sound", 1);
        NewActivity1 lock = start(NewActivity1.class);
        type(lock, "9999");
        // A fresh home screen is opened to list the photos taken so far, and the one wrong PIN
        // produced exactly one.
        ViewGroup photos = (ViewGroup) open(start(MainActivity.class), R.id.lout_hiddeneyes).getView().findViewById(R.id.lout_photos);
        assertEquals(1, photos.getChildCount());

        // With the switch off, another wrong PIN adds no file, so the photo folder still holds
        // one.
        PrefUtils.putInt(app, "hidden_eyes", 0);
        type(lock, "9999");
        assertEquals(1, HiddenEyesFragment.photos(app).list().length);
    }
}
