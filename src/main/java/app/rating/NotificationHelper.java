/*
 * Builds and posts the app's notifications on the "chanel-id" channel under the fixed id 101, so
 * each one replaces the last. showNotificationWithImage tries to download and decode the photo URL
 * into a big-picture notification. A missing photo, a non-URL string, a failed download or an
 * undecodable image falls back to showPlainNotification, an inbox-style notification. The static
 * helpers report whether the app has a foreground process and clear all of the app's
 * notifications.
 */
package app.rating;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;

import com.zennovik.ttsid.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class NotificationHelper {
    public Context context;
    public NotificationHelper(Context context) {
        this.context = context;
    }

    public void showNotificationWithImage(String title, String message, final String action, final Intent intent, final String photo) {
        // TextUtils.isEmpty is true for both null and "", so nothing is posted and the intent is
        // left untouched.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Sets flags on the caller's own Intent object. A tap then brings back an existing
        // instance of the target activity rather than stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier pending intent with the same
        // code, so a tap delivers the newest intent's extras.
        final PendingIntent contentIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Points at the raw "notif" resource through the android.resource scheme, using its
        // generated resource id.
        final Uri defaultSound =  Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + R.raw.notif);

        if (!(TextUtils.isEmpty(photo))) {

            // Only strings longer than four characters that match the WEB_URL pattern are fetched;
            // anything else goes to the plain branch.
            if (photo != null && photo.length() > 4 && Patterns.WEB_URL.matcher(photo).matches()) {
                Bitmap bigPicture = null;
                HttpURLConnection urlconnection = null;
                // The image is fetched synchronously on the calling thread. An IOException leaves
                // bigPicture null, and decodeStream also returns null for data it cannot decode.
                try {
                    URL url = new URL(photo);
                    urlconnection = (HttpURLConnection) url.openConnection();
                    urlconnection.setDoInput(true);
                    urlconnection.connect();
                    InputStream input = urlconnection.getInputStream();
                    bigPicture = BitmapFactory.decodeStream(input);
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Disconnecting also closes the input stream.
                    if (urlconnection != null) {
                        urlconnection.disconnect();
                    }
                }

                if (bigPicture != null) {
                    NotificationCompat.BigPictureStyle bfs = new NotificationCompat.BigPictureStyle();

                    bfs.setBigContentTitle(title);
                    // The summary gets the message with HTML markup removed, while setContentText
                    // below receives the raw message.
                    bfs.setSummaryText(Html.fromHtml(message).toString());

                    bfs.bigPicture(bigPicture);

                    NotificationManager notificationManager;
                    // The channel id must match the channel created below for the notification to
                    // show on API 26 and later.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "chanel-id");
                    builder.setSmallIcon(R.mipmap.ic_launcher);
                    builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_launcher));
                    builder.setTicker(title);
                    builder.setWhen(0L);
                    builder.setAutoCancel(true);
                    builder.setSound(defaultSound);
                    builder.setContentTitle(title);
                    builder.setContentIntent(contentIntent);
                    builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
                    builder.setStyle(bfs);
                    builder.setWhen(0L);
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_launcher));
                    builder.setContentText(message);
                    notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);

                    // Notification channels exist from API 26. The channel must be registered
                    // before notify, or the notification is not shown there.
                    if (Build.VERSION.SDK_INT >= 26) {
                            notificationManager.createNotificationChannel(new NotificationChannel("chanel-id", "TTS Notification", NotificationManager.IMPORTANCE_HIGH));
                    }

                    // Uses the same id 101 as showPlainNotification, so a big-picture notification
                    // and a plain one replace each other.
                    notificationManager.notify(101, builder.build());
                } else {
                    this.showPlainNotification(R.mipmap.ic_launcher, title, message, action, contentIntent, defaultSound);
                }

            } else {
                // A photo that is not a web address posts the plain notification as well.
                this.showPlainNotification(R.mipmap.ic_launcher, title, message, action, contentIntent, defaultSound);
            }

        } else {
            // Only this no-photo branch also plays the sound through playSound, in addition to the
            // sound set on the notification.
            this.showPlainNotification(R.mipmap.ic_launcher, title, message, action, contentIntent, defaultSound);
            this.playSound();
        }
    }

    public void showNotification(String title, String message, final String action, Intent intent) {
        // A null photo always takes the plain-notification-plus-sound branch.
        this.showNotificationWithImage(title, message, action, intent, null);
    }

    /**
     * Starts at true and becomes false only if a process with foreground importance lists this
     * app's package; other processes are ignored.
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        boolean isInBackground = true;
        for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
            if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                final String[] pkgList = processInfo.pkgList;
                for (String pkg : pkgList) {
                    if (pkg.equals(context.getPackageName())) {
                        isInBackground = false;
                    }
                }
            }
        }
        return isInBackground;
    }

    /**
     * Removes every notification this app has posted, not just id 101.
     */
    public static void cancelNotifications(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    /**
     * Posts one inbox-style notification whose single line is the message; the channel setup and
     * id 101 match the big-picture path.
     */
    public final void showPlainNotification(int smallIcon, String title, String message, String action, PendingIntent intent, Uri sound) {
        final NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine(message);
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "chanel-id");
        builder.setSmallIcon(smallIcon);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_launcher));
        builder.setTicker(title);
        builder.setWhen(0L);
        builder.setSound(sound);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(intent);
        builder.setStyle(inboxStyle);
        builder.setDefaults(NotificationCompat.DEFAULT_VIBRATE | NotificationCompat.DEFAULT_LIGHTS);
        builder.setWhen(0L);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // The later setLargeIcon call replaces the earlier one, so the large icon ends up as the
        // smallIcon argument.
        builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), smallIcon));
        builder.setContentText(message);
        NotificationManager notificationManager = (NotificationManager)this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel("chanel-id", "TTS Notification", NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(101, builder.build());
    }
    /**
     * Plays the same raw "notif" sound, this time addressed by type and name. Any exception,
     * including a null Ringtone, is printed and swallowed.
     */
    public void playSound() {
        try {
            Uri mNotificationSound = Uri.parse("android.resource://"+context.getPackageName()+"/raw/notif");
            Ringtone r = RingtoneManager.getRingtone(context, mNotificationSound);
            r.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
