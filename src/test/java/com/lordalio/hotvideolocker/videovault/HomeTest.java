/*
 * Each test builds a fresh MainActivity through its full start-up and checks one area by clicking
 * views and reading the intents, dialogs and logs that Robolectric records instead of carrying
 * out. home, settled, click and target are shared helpers. After any drawer change, call settled
 * before reading the drawer's state, because the drawer moves only when the looper clock advances.
 * Started activities and services are recorded, not launched, so each check reads the next
 * recorded intent.
 */
package com.lordalio.hotvideolocker.videovault;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.support.exitpage.ExitActivity;
import com.lordalio.hotvideolocker.R;
import com.lordalio.hotvideolocker.SavePatternLockActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.AppService;
import unnamed.AppState;
import unnamed.VideoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen: its drawer, links, exit panel, service and saved state. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    static MainActivity home() {
        // setup takes the activity through create, start, resume and visible, so everything its
        // start-up does has already happened.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the drawer's animation run to its end; the gift icon's animation never ends. */
    static DrawerLayout settled(Activity home) {
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // Sixty steps of 16 ms advance the clock by about a second, and computeScroll moves the
        // drawer one frame per step.
        for (int step = 0; step < 60; step++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        return drawer;
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String target(Intent intent) {
        // Explicit intents are compared by class name, and implicit ones, such as store links, by
        // their data URI.
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void homeOpensWithToolbarFullWidthDrawerVideosAndBanner() {
        MainActivity home = home();
        assertEquals(0, home.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_TITLE);
        assertEquals(home.getResources().getDisplayMetrics().widthPixels, home.findViewById(R.id.nav_view).getLayoutParams().width);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof VideoFragment);
        LinearLayout banner = (LinearLayout) home.findViewById(R.id.native_banner_ad_container);
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        assertTrue(AppState.isHomeScreen);
        // Start-up must log under both tags; ShadowLog keeps every log line so it can be read back
        // here.
        assertFalse(ShadowLog.getLogsForTag("ReportingKit").isEmpty());
        assertFalse(ShadowLog.getLogsForTag("AnalyticsKit").isEmpty());
    }

    @Test
    public void drawerOpensFromTheToggleAndClosesFromBackAndItems() {
        MainActivity home = home();
        // Each closer is tried on a freshly opened drawer; END is the side the drawer slides in
        // from.
        for (int closer : new int[]{R.id.ivBack, R.id.lout_video, R.id.lout_settings}) {
            click(home, R.id.ivToogle);
            assertTrue(settled(home).isDrawerOpen(Gravity.END));
            click(home, closer);
            assertFalse(settled(home).isDrawerOpen(Gravity.END));
        }
    }

    @Test
    public void changePasswordShowsTheAdThenOffersPatternOrPin() {
        MainActivity home = home();
        click(home, R.id.lout_changePass);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.lout_pattern).performClick();
        // The pattern screen is started for a result with request code 1, and the chooser dialog
        // closes once a choice is made.
        ShadowActivity.IntentForResult pattern = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SavePatternLockActivty.class.getName(), target(pattern.intent));
        assertEquals(1, pattern.requestCode);
        assertFalse(dialog.isShowing());

        click(home, R.id.lout_changePass);
        // The second click opens a new dialog, which is read again as the latest one.
        ShadowDialog.getLatestDialog().findViewById(R.id.lout_pin).performClick();
        Intent pin = shadowOf(home).getNextStartedActivity();
        assertEquals(MainScreen.class.getName(), target(pin));
        // from_main tells the PIN screens they were opened from home, which is the extra
        // ConfirmActivity reads.
        assertTrue(pin.getBooleanExtra("from_main", false));
    }

    @Test
    public void storeLinksOpenTheMarketOrElseTheWebPage() {
        MainActivity home = home();
        click(home, R.id.lout_applock);
        // Activity checks are still off, so the store intent is recorded as started even though
        // nothing could handle it.
        assertEquals("market://details?id=com.applock.tools.examplesoft", target(shadowOf(home).getNextStartedActivity()));

        String web = "https://play.google.com/store/apps/details?id=tools.hdvideoplayer.android";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // From here an intent that nothing resolves fails to start, as on a device. Only the web
        // intent, which the fake browser answers, can start, so its URL being recorded shows that
        // home fell back from the store link.
        shadowOf(app).checkActivities(true);
        click(home, R.id.lout_app3);
        assertEquals(web, target(shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void giftOpensTheMessageScreen() {
        MainActivity home = home();
        click(home, R.id.ivGift);
        Intent gift = shadowOf(home).getNextStartedActivity();
        assertEquals(NotificationDisplayClass.class.getName(), target(gift));

        // Started with the exact intent the home sent, as the system would start it.
        NotificationDisplayClass message = Robolectric.buildActivity(NotificationDisplayClass.class, gift).setup().get();
        click(message, R.id.btn_more_apps);
        assertEquals(home.getString(R.string.more_from_us), target(shadowOf(message).getNextStartedActivity()));
    }

    @Test
    public void backClosesTheDrawerThenShowsTheExitPanel() {
        MainActivity home = home();
        click(home, R.id.ivToogle);
        settled(home);
        // The first back only closes the open drawer, and the exit panel stays hidden.
        home.onBackPressed();
        assertFalse(settled(home).isDrawerOpen(Gravity.END));
        View exitPanel = home.findViewById(R.id.loutExit);
        assertEquals(View.GONE, exitPanel.getVisibility());

        // With the drawer closed, back shows the exit panel.
        home.onBackPressed();
        assertEquals(View.VISIBLE, exitPanel.getVisibility());
        assertTrue(((TextView) home.findViewById(R.id.tvTitle)).getText().toString().contains(home.getString(R.string.app_name)));
        // Yes opens the more_from_us page and hides the panel again.
        click(home, R.id.tvYes);
        assertEquals(home.getString(R.string.more_from_us), target(shadowOf(home).getNextStartedActivity()));
        assertEquals(View.GONE, exitPanel.getVisibility());

        home.onBackPressed();
        click(home, R.id.tvExit);
        ShadowActivity.IntentForResult exit = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(ExitActivity.class.getName(), target(exit.intent));
        // The two result codes lead to different outcomes: 39999 opens this app's own store page
        // and leaves home open, while 29999 finishes home.
        shadowOf(home).receiveResult(exit.intent, 39999, null);
        assertEquals("market://details?id=" + home.getPackageName(), target(shadowOf(home).getNextStartedActivity()));
        assertFalse(home.isFinishing());
        shadowOf(home).receiveResult(exit.intent, 29999, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backOffHomeRestartsHome() {
        // Both ways into settings are tried, each on a new home.
        for (int settings : new int[]{R.id.lout_settings, R.id.ivSetting}) {
            MainActivity home = home();
            click(home, settings);
            home.onBackPressed();
            // Back from settings starts a new home and finishes this one instead of returning to
            // the vault in place.
            assertEquals(MainActivity.class.getName(), target(shadowOf(home).getNextStartedActivity()));
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void firstHomeStartsTheServiceOnceAndItPostsTheMessage() {
        home();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(AppService.class.getName(), target(service));
        // A second home in the same run records no service start.
        home();
        assertNull(shadowOf(app).getNextStartedService());

        // Runs the service directly with flags 0 and start id 1, as the system would for the
        // recorded intent.
        AppService appService = Robolectric.buildService(AppService.class, service).create().startCommand(0, 1).get();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        // The notification's PendingIntent keeps the intent it wraps, and the shadow exposes that
        // intent for the check.
        Intent open = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(NotificationDisplayClass.class.getName(), target(open));
        // Stopped by its own stopSelf after posting.
        assertTrue(shadowOf(appService).isStoppedBySelf());
    }

    @Test
    public void instanceStateKeepsChooserTypeAndMediaPathAndPermissionResultsAreLogged() {
        Bundle saved = new Bundle();
        saved.putInt("chooser_type", 3);
        saved.putString("media_path", "/vault/a.mp4");
        // setup(saved) hands the bundle to the activity as restored state, so the round trip
        // through saveInstanceState shows that both values are kept.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup(saved);
        Bundle again = new Bundle();
        controller.saveInstanceState(again);
        assertEquals(3, again.getInt("chooser_type"));
        assertEquals("/vault/a.mp4", again.getString("media_path"));

        String[] camera = {Manifest.permission.CAMERA};
        // -1 is PERMISSION_DENIED and logs nothing under "result"; 0 is PERMISSION_GRANTED and
        // logs the message that is matched character for character.
        controller.get().onRequestPermissionsResult(1, camera, new int[]{-1});
        assertTrue(ShadowLog.getLogsForTag("result").isEmpty());
        controller.get().onRequestPermissionsResult(1, camera, new int[]{0});
        assertEquals("Permission: " + camera[0] + "was 0", ShadowLog.getLogsForTag("result").get(0).msg);
    }
}
