/*
 * Does all its work inside onStartCommand, so every start posts again, not only the first. It
 * keeps no state between starts and cannot be bound.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.lordalio.hotvideolocker.R;
import com.lordalio.hotvideolocker.videovault.NotificationDisplayClass;

/**
 * The app's service: posts the app's message once as a notification whose tap opens
 * NotificationDisplayClass, then stops itself.
 */
public class AppService extends Service {

    static final String CHANNEL = "vault";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Channels exist only from Android 8; creating a channel that already exists leaves it in
        // place, so a repeated start adds no second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, NotificationDisplayClass.class), PendingIntent.FLAG_IMMUTABLE);
        // The notification id is always 1, so a later post replaces the earlier one instead of
        // adding another.
        manager.notify(1, new NotificationCompat.Builder(this, CHANNEL)
                .setSmallIcon(R.drawable.ic_gift)
                .setContentTitle(getString(R.string.notification_title))
                .setContentText(getString(R.string.notification_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
        // stopSelf with this startId stops the service only if no newer start has arrived;
        // START_NOT_STICKY keeps the system from restarting it after it is killed.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
