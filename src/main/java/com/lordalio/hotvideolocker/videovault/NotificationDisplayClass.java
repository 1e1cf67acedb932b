/*
 * Shows the message layout. Its button opens the URI held in the more_from_us string with
 * ACTION_VIEW, and the system picks the app that handles it.
 */
package com.lordalio.hotvideolocker.videovault;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lordalio.hotvideolocker.R;

/**
 * The app's message to its user, opened by the gift icon and by the app's notification.
 */
public class NotificationDisplayClass extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        findViewById(R.id.btn_more_apps).setOnClickListener(v ->
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.more_from_us)))));
    }
}
