/*
 * Runs the home screen: a full-width side drawer of options swaps fragments into one content
 * frame, opens store listings, and shows an in-layout exit panel when back is pressed. onCreate
 * starts two ad loads, sets the static AppState.isHomeScreen flag to true and calls setupViews,
 * which finds the views, wires them through setupListeners and shows the video fragment. Choosing
 * settings, background or hidden eyes clears that flag, and onBackPressed reads it to decide
 * between the exit panel and restarting this activity. Results from ExitActivity, launched with
 * request code 19999, decide in onActivityResult whether to finish or open this app's store page.
 */
package com.lordalio.hotvideolocker.videovault;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.support.exitpage.ExitActivity;
import com.lordalio.hotvideolocker.R;
import com.lordalio.hotvideolocker.SavePatternLockActivty;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.facebook.ads.NativeBannerAdView;

import unnamed.AnalyticsKit;
import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BackgroundFragment;
import unnamed.HiddenEyesFragment;
import unnamed.ReportingKit;
import unnamed.SdkLauncher;
import unnamed.SettingsFragment;
import unnamed.VideoFragment;

/**
 * Serves as the one click listener for the toolbar icons and drawer rows, so onClick below tells
 * them apart by view id.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener
{
    DrawerLayout drawerLayout;
    NavigationView navigationView;
    ActionBarDrawerToggle drawerToggle;
    AppBarLayout appBarLayout;
    /**
     * ivToogle opens the drawer, ivBack closes it, ivSetting shows the settings fragment and
     * ivGift opens NotificationDisplayClass.
     */
    ImageView ivSetting, ivBack, ivToogle, ivGift;
    /**
     * The ids of lout_video, lout_changeBackground, lout_hiddeneyes and lout_settings are also the
     * keys that showFragment maps to fragment classes.
     */
    LinearLayout loutAppLock, loutApp1, loutApp2, loutApp3, loutChangePass, loutPhoto, loutVideo, loutChangeBackground, loutHiddenEyes, loutSettings;
    public FrameLayout nativeAdsContainer;
    /**
     * Shown together with the exit panel in onBackPressed.
     */
    public FrameLayout exitNativeAdContainer;
    LinearLayout loutExit, loutMain;
    TextView tvTitle, tvText, tvNo, tvYes;
    /**
     * chooserType and mediaPath are written to the saved-state bundle under chooser_type and
     * media_path and read back after the activity is recreated.
     */
    private int chooserType;
    private String mediaPath;
    /**
     * Replaced by a new instance on every loadInterstitialAd call, so any listener set on the old
     * instance does not carry over.
     */
    private InterstitialAd interstitialAd;
    /**
     * Kept as a field because the listener's onAdLoaded passes it to NativeBannerAdView.render.
     */
    private NativeBannerAd nativeAd;

    /**
     * Views are found only after setContentView, so setupViews must run after it; both ad loads
     * are started first because they finish in the background.
     */
    @TargetApi(17)
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Starting the interstitial load here gives it time to be ready before the change-password
        // row is tapped.
        loadInterstitialAd();

        // The placement id comes from the fb_native string resource.
        nativeAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener()
        {
            @Override
            public void onMediaDownloaded(Ad ad) {
                Log.w("msg", "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.w("msg", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Renders into the 100-height banner template and appends it to
                // native_banner_ad_container, which is looked up in the layout at the moment the
                // ad arrives.
                View nativeAdView = NativeBannerAdView.render(MainActivity.this, nativeAd, NativeBannerAdView.Type.HEIGHT_100);
                LinearLayout nativeAdContainer = (LinearLayout) findViewById(R.id.native_banner_ad_container);
                nativeAdContainer.addView(nativeAdView);

                Log.w("msg", "Native ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                Log.w("msg", "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                Log.w("msg", "Native ad impression logged!");
            }
        });
        // Loading is asynchronous and the callbacks above fire later; on failure onError only
        // logs, so the banner container stays empty.
        nativeAd.loadAd();

        SdkLauncher.start(MainActivity.this, new ReportingKit(), new AnalyticsKit());
        // True marks the home screen, so onBackPressed shows the exit panel instead of restarting
        // the activity.
        AppState.isHomeScreen = true;
        SdkLauncher.start(MainActivity.this, new ReportingKit(), new AnalyticsKit());

        setupViews(); /* Initialize views and basic configurations for NavigationDrawer */
    }

    /************
     * Function to initialize views and basic configurations for NavigationDrawer
     ************/
    public void setupViews()
    {
        /* Toolbar */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The getSupportActionBar calls at the end of this method rely on the toolbar having been
        // installed as the action bar here.
        setSupportActionBar(toolbar);

        /* Drawer Layout */
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle ties the drawer to the toolbar, and syncState makes its icon match whether
        // the drawer is open right now.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        /* Navigation View */
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        /* Set width of Navigation Drawer */
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) navigationView.getLayoutParams();
        // The drawer is made as wide as the display in pixels, for example 1080 on a
        // 1080-pixel-wide screen, so when open it covers the whole screen.
        params.width = displayMetrics.widthPixels;
        navigationView.setLayoutParams(params);

        appBarLayout = (AppBarLayout) findViewById(R.id.lay_appbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // From API 21 the drawer is padded down by the status bar height, so its items start
            // below the status bar.
            navigationView.setPadding(0, getStatusBarHeight(), 0, 0);
        }

        /* IDs of View Items */
        ivSetting = (ImageView) findViewById(R.id.ivSetting);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivToogle = (ImageView) findViewById(R.id.ivToogle);
        ivGift = (ImageView) findViewById(R.id.ivGift);

        loutAppLock = (LinearLayout) findViewById(R.id.lout_applock);
        loutApp1 = (LinearLayout) findViewById(R.id.lout_app1);
        loutApp2 = (LinearLayout) findViewById(R.id.lout_app2);
        loutApp3 = (LinearLayout) findViewById(R.id.lout_app3);
        loutChangePass = (LinearLayout) findViewById(R.id.lout_changePass);
        loutPhoto = (LinearLayout) findViewById(R.id.lout_photo);
        loutVideo = (LinearLayout) findViewById(R.id.lout_video);
        loutSettings = (LinearLayout) findViewById(R.id.lout_settings);
        loutHiddenEyes = (LinearLayout) findViewById(R.id.lout_hiddeneyes);
        loutChangeBackground = (LinearLayout) findViewById(R.id.lout_changeBackground);

        loutExit = (LinearLayout) findViewById(R.id.loutExit);
        loutMain = (LinearLayout) findViewById(R.id.loutMain);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvText = (TextView) findViewById(R.id.tvText);
        tvNo = (TextView) findViewById(R.id.tvExit);
        tvYes = (TextView) findViewById(R.id.tvYes);
        exitNativeAdContainer = (FrameLayout) findViewById(R.id.nativeadsexit);

        // Must come after the lookups above, since every view it wires has to have been found
        // already.
        setupListeners();  /* Set listeners on view item */

        // The video fragment is the first screen, and showFragment also closes the drawer.
        showFragment(R.id.lout_video, "video");

        /* Hide the action bar's title and home button */
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator((Drawable) null);
    }

    /************
     * Function to get heights of status bar
     * @return value of status bar height
     ************/
    public int getStatusBarHeight()
    {
        // Stays 0 when the platform defines no status_bar_height dimension, so the drawer then
        // gets no top padding.
        int result = 0;
        // getIdentifier returns 0 when the name is not found, which is why only a positive id is
        // used.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
        {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /************
     * Function to set listeners on view item
     ************/
    public void setupListeners()
    {
        // Every view here is routed to this activity's onClick.
        ivBack.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
        loutAppLock.setOnClickListener(this);
        loutApp1.setOnClickListener(this);
        loutApp2.setOnClickListener(this);
        loutApp3.setOnClickListener(this);
        loutChangePass.setOnClickListener(this);
        loutPhoto.setOnClickListener(this);
        loutVideo.setOnClickListener(this);
        loutChangeBackground.setOnClickListener(this);
        loutSettings.setOnClickListener(this);
        loutHiddenEyes.setOnClickListener(this);
        ivToogle.setOnClickListener(this);
        ivGift.setOnClickListener(this);

        /* Animation on Gift Icon */
        ObjectAnimator scaleDown1 = ObjectAnimator.ofFloat(ivGift, "scaleX", 0.5f);
        // The icon shrinks from its current scale to 0.5 over 1000 ms and grows back, for a
        // 2000 ms cycle that repeats forever.
        scaleDown1.setRepeatMode(ValueAnimator.REVERSE);
        scaleDown1.setRepeatCount(ValueAnimator.INFINITE);
        scaleDown1.setDuration(1000);
        ObjectAnimator scaleDown2 = ObjectAnimator.ofFloat(ivGift, "scaleY", 0.5f);
        scaleDown2.setRepeatMode(ValueAnimator.REVERSE);
        scaleDown2.setRepeatCount(ValueAnimator.INFINITE);
        scaleDown2.setDuration(1000);
        AnimatorSet animSet = new AnimatorSet();
        // Both axes run together, so the gift icon shrinks and grows evenly rather than
        // stretching.
        animSet.play(scaleDown1).with(scaleDown2);
        animSet.start();

        nativeAdsContainer = (FrameLayout) findViewById(R.id.nativeads);
    }

    @Override
    public void onClick(View view)
    {
        // Ids with no matching case fall through and do nothing.
        switch (view.getId())
        {
            case R.id.lout_video:
                // The tag "video" must match the tag passed to showFragment; when that fragment is
                // already visible, only the drawer is closed, so no new instance replaces it.
                VideoFragment videoFragment = (VideoFragment)getSupportFragmentManager().findFragmentByTag("video");
                if (videoFragment != null && videoFragment.isVisible())
                {
                    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                    // The drawer opens from and closes to the end edge. Every openDrawer,
                    // closeDrawer and isDrawerOpen call here uses Gravity.END and must keep it.
                    drawerLayout.closeDrawer(Gravity.END); /* Close the Drawer */
                }
                else
                {
                    showFragment(R.id.lout_video, "video");
                }
                break;

            case R.id.ivSetting:
                // Clearing the flag makes back restart this activity instead of showing the exit
                // panel.
                AppState.isHomeScreen = false;
                showFragment(R.id.lout_settings, "setting");
                break;

            case R.id.ivBack:
                drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(Gravity.END);
                break;

            case R.id.ivGift:
                Intent inotification = new Intent(MainActivity.this, NotificationDisplayClass.class);
                startActivity(inotification);
                break;

            case R.id.ivToogle:
                // Uses the drawerLayout field set in setupViews.
                drawerLayout.openDrawer(Gravity.END);
                break;

            case R.id.lout_applock:
                // Each app row passes a package name to openPlayStore, which opens that app's
                // store page.
                openPlayStore("com.applock.tools.examplesoft");
                break;

            case R.id.lout_app1:
                openPlayStore("com.examplesoft.musicplayer.download.mp3player");
                break;

            case R.id.lout_app2:
                openPlayStore("com.examplesoft.steptoforward.internet.speed.test4g");
                break;

            case R.id.lout_app3:
                openPlayStore("tools.hdvideoplayer.android");
                break;

            case R.id.lout_photo:
                openPlayStore("com.examplesoft.photo.vault.locker");
                break;

            case R.id.lout_changePass:
                // With an ad ready, the listener is attached just before show and the dialog opens
                // once the ad is dismissed; with no ad ready, the dialog opens straight away.
                if (interstitialAd.isAdLoaded())
                {
                    interstitialAd.setAdListener(new InterstitialAdListener()
                    {
                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            // A fresh ad is requested first so a later tap may show one; this
                            // replaces the interstitialAd field.
                            loadInterstitialAd();
                            showChangePassDialog();
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }
                    });
                    interstitialAd.show();
                } else {
                    showChangePassDialog();
                }
                break;

            case R.id.lout_changeBackground:
                AppState.isHomeScreen = false;
                // The tag "back" matches the one showFragment stores BackgroundFragment under.
                BackgroundFragment backFragment = (BackgroundFragment)getSupportFragmentManager().findFragmentByTag("back");
                if (backFragment != null && backFragment.isVisible())
                {
                    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawerLayout.closeDrawer(Gravity.END); /* Close the Drawer */
                }
                else
                {
                    showFragment(R.id.lout_changeBackground, "back");
                }
                break;

            case R.id.lout_hiddeneyes:
                AppState.isHomeScreen = false;
                // The tag "hidden" matches the one showFragment stores HiddenEyesFragment under.
                HiddenEyesFragment hiddenFragment = (HiddenEyesFragment)getSupportFragmentManager().findFragmentByTag("hidden");
                if (hiddenFragment != null && hiddenFragment.isVisible())
                {
                    drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                    drawerLayout.closeDrawer(Gravity.END); /* Close the Drawer */
                }
                else
                {
                    showFragment(R.id.lout_hiddeneyes, "hidden");
                }
                break;

            case R.id.lout_settings:
                AppState.isHomeScreen = false;
                SettingsFragment settingFragment = (SettingsFragment)getSupportFragmentManager().findFragmentByTag("setting");
                // Unlike the other rows, settings closes the drawer below whether or not its
                // fragment was already visible.
                if (settingFragment == null || !settingFragment.isVisible())
                {
                    showFragment(R.id.lout_settings, "setting");
                }
                drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
                drawerLayout.closeDrawer(Gravity.END);
                break;
        }
    }

    public void loadInterstitialAd() {
        // Each call builds a new ad object from the fb_int string resource and starts loading it.
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_int));
        interstitialAd.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the current interstitial before the activity is torn down.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
    private void showChangePassDialog()
    {
        // Inflated with no parent because the dialog supplies its own window.
        View dialogBox = getLayoutInflater().inflate(R.layout.dialogue_changepass, null);
        AlertDialog.Builder alertDialogs = new AlertDialog.Builder(MainActivity.this);
        alertDialogs.setView(dialogBox);
        alertDialogs.setCancelable(true);

        LinearLayout loutPattern = (LinearLayout) dialogBox.findViewById(R.id.lout_pattern);
        LinearLayout loutPin = (LinearLayout) dialogBox.findViewById(R.id.lout_pin);

        // Created before the row listeners are set so they can capture it and dismiss it after
        // launching their screen.
        final AlertDialog dialog = alertDialogs.create();

        loutPattern.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both dialog choices use request code 1, but onActivityResult here acts only on
                // 19999, so those results reach only the superclass.
                startActivityForResult(new Intent(getBaseContext(), SavePatternLockActivty.class), 1);
                dialog.dismiss();
            }
        });

        loutPin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getBaseContext(), MainScreen.class);
                // MainScreen receives from_main set to true, which marks a launch from this
                // dialog.
                intent.putExtra("from_main", true);
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /************
     * Function to show different fragements as per selected option in navigation drawer
     * @param selectedOption ID of the view item subcategory of navigation drawer
     * @param screenName Tag under which the fragment is stored
     ************/
    public void showFragment(int selectedOption, String screenName)
    {
        // The tag each caller passes must match the one its click case looks up with
        // findFragmentByTag, for example "setting" for SettingsFragment.
        Fragment fragment = null;
        Class fragmentClass = null;

        if(selectedOption == R.id.lout_video)  /* Load Video Fragment */
        {
            fragmentClass = VideoFragment.class;
        }
        else if (selectedOption == R.id.lout_changeBackground) /* Load Change Background Fragment */
        {
            fragmentClass = BackgroundFragment.class;
        }
        else if (selectedOption == R.id.lout_hiddeneyes) /* Load Hidden Eyes Fragment */
        {
            fragmentClass = HiddenEyesFragment.class;
        }
        else if (selectedOption == R.id.lout_settings) /* Load Settings Fragment */
        {
            fragmentClass = SettingsFragment.class;
        }


        /**** Load the fragment as per the selected option ****/
        try
        {
            // newInstance needs a public no-argument constructor; if it throws, the stack trace is
            // printed and fragment stays null.
            fragment = (Fragment) fragmentClass.newInstance();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // replace swaps out whatever content_frame holds and stores the new fragment under
        // screenName; commit runs asynchronously, so a lookup by tag right away may not find it
        // yet.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment, screenName).commit();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(Gravity.END); /* Close the Drawer */
    }

    /************
     * Function to open applications in Play Store via their package names
     * @param packageName Package name of the (other) application to open
     ************/
    public void openPlayStore(String packageName)
    {
        try
        {
            // The market scheme opens the store app; ActivityNotFoundException means nothing
            // handles it, so the https page is opened instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }
        catch (android.content.ActivityNotFoundException anfe)
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Set on tvNo of the exit panel; it makes the main layout clickable again, sets RESULT_OK, and
     * launches ExitActivity with request code 19999, whose result is handled in onActivityResult.
     */
    class ExitClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            loutMain.setClickable(true);
            setResult(RESULT_OK);
            Intent intent = new Intent(MainActivity.this, ExitActivity.class);
            // CLEAR_TOP means that if an ExitActivity is already in the task, the activities above
            // it are closed and that instance receives the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, 19999);
        }
    }

    /**
     * Set on tvYes of the exit panel; it hides the panel, restores clicks on the main layout and
     * opens the URI stored in the more_from_us string.
     */
    class OpenMoreAppsListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            loutMain.setClickable(true);
            loutExit.setVisibility(View.GONE);
            String str = getString(R.string.more_from_us);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri data = Uri.parse(str);
            intent.setData(data);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed()
    {
        if (AppState.isHomeScreen)
        {
            /* If the drawer is open then close it on pressing back button */
            DrawerLayout drawerLayout = (DrawerLayout)findViewById(R.id.drawer_layout);
            if (drawerLayout.isDrawerOpen(Gravity.END))
            {
                drawerLayout.closeDrawer(Gravity.END);
            }
            else /* If drawer is closed then show the exit screen */
            {
                // The main layout stops taking clicks while the exit panel is showing; both panel
                // listeners turn clicks back on.
                loutMain.setClickable(false);
                loutExit.setVisibility(View.VISIBLE);
                exitNativeAdContainer.setVisibility(View.VISIBLE);

                tvTitle.setText("Thanks for using this " + getResources().getString(R.string.app_name) + " Application.");
                tvText.setText("Would you like to try more apps from us?");

                // New listeners are attached on every back press, replacing any set before.
                tvNo.setOnClickListener(new ExitClickListener());
                tvYes.setOnClickListener(new OpenMoreAppsListener());
            }
        }
        else
        {
            // Off the home screen, this instance finishes and a new MainActivity starts; its
            // onCreate sets isHomeScreen back to true and shows the video fragment again.
            finish();

            /* Restart MainActivity to go back to the home screen */
            Intent mainIntent = new Intent(MainActivity.this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            Log.w("my", "Fragment");
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();

        // The stored value is set to 1 before the service starts, so later onStart calls, in this
        // or any later instance, skip this block.
        if (AppUtils.getIntPref(getApplicationContext(), "is_service_firsttime") == 0)
        {
            // service has not been started yet
            Log.e("start service", "1");
            AppUtils.putIntPref(this, "is_service_firsttime", 1);
            AppUtils.startAppService(this);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // 19999 matches the ExitActivity launch; 29999 finishes this activity, 39999 opens this
        // app's own store page using the same market-then-https fallback as openPlayStore, and any
        // other result does nothing.
        if (requestCode == 19999)
        {
            if (resultCode == 29999)
            {
                finish();
            }
            else if (resultCode == 39999)
            {
                try
                {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intentRate = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intentRate);
                }
                catch (ActivityNotFoundException anfe)
                {
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
                    Intent intentRate = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intentRate);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Values are written before super, so they sit in the same bundle the framework saves.
        outState.putInt("chooser_type", this.chooserType);
        outState.putString("media_path", this.mediaPath);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Each key is read only when present, so a field keeps its current value if its key was
        // never saved.
        if (savedInstanceState != null)
        {
            if (savedInstanceState.containsKey("chooser_type"))
            {
                this.chooserType = savedInstanceState.getInt("chooser_type");
            }
            if (savedInstanceState.containsKey("media_path"))
            {
                this.mediaPath = savedInstanceState.getString("media_path");
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /* Results are empty when the request was interrupted */
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            // Only the first permission and its result are logged, and only when it was granted.
            Log.e("result", "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }
}
