// Stand-in for androidx's NotificationCompat: the Builder collects what the caller sets and builds
// a real android.app.Notification with the platform's Notification.Builder; BigPictureStyle and
// InboxStyle become the platform's styles of the same names.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.util.ArrayList;

public class NotificationCompat {

    public static final int DEFAULT_VIBRATE = Notification.DEFAULT_VIBRATE;
    public static final int DEFAULT_LIGHTS = Notification.DEFAULT_LIGHTS;
    public static final int PRIORITY_HIGH = 1;

    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    /**
     * Cuts overly long text to 5120 characters; null stays null.
     */
    static CharSequence limitCharSequenceLength(CharSequence cs) {
        if (cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH) {
            return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return cs;
    }

    /**
     * Empty here, unlike androidx's Style, which keeps a reference to its builder and its own big
     * content title and summary text.
     */
    public abstract static class Style {
    }

    public static class BigPictureStyle extends Style {

        private CharSequence bigContentTitle;
        private CharSequence summaryText;
        private boolean summaryTextSet;
        private Bitmap picture;

        public BigPictureStyle setBigContentTitle(CharSequence title) {
            bigContentTitle = limitCharSequenceLength(title);
            return this;
        }

        // shown only once set
        public BigPictureStyle setSummaryText(CharSequence cs) {
            summaryText = limitCharSequenceLength(cs);
            summaryTextSet = true;
            return this;
        }

        public BigPictureStyle bigPicture(Bitmap bitmap) {
            picture = bitmap;
            return this;
        }
    }

    /**
     * Holds only lines. androidx's InboxStyle also takes a big content title and summary text,
     * which this stub cannot set.
     */
    public static class InboxStyle extends Style {

        private final ArrayList<CharSequence> lines = new ArrayList<>();

        public InboxStyle addLine(CharSequence cs) {
            lines.add(limitCharSequenceLength(cs));
            return this;
        }
    }

    /**
     * Has only these setters. androidx's Builder offers many more, such as actions, extras and
     * progress.
     */
    public static class Builder {

        private final Context context;
        private final String channelId;
        private int smallIcon;
        private CharSequence ticker;
        private long when = System.currentTimeMillis();
        private PendingIntent contentIntent;
        private int priority;
        private CharSequence title;
        private CharSequence text;
        private Bitmap largeIcon;
        private boolean autoCancel;
        private Uri sound;
        private int defaults;
        private Style style;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        public Builder setSmallIcon(int icon) {
            smallIcon = icon;
            return this;
        }

        public Builder setTicker(CharSequence cs) {
            ticker = limitCharSequenceLength(cs);
            return this;
        }

        public Builder setWhen(long time) {
            when = time;
            return this;
        }

        public Builder setContentIntent(PendingIntent intent) {
            contentIntent = intent;
            return this;
        }

        public Builder setPriority(int value) {
            priority = value;
            return this;
        }

        public Builder setLargeIcon(Bitmap icon) {
            largeIcon = icon;
            return this;
        }

        public Builder setAutoCancel(boolean cancel) {
            autoCancel = cancel;
            return this;
        }

        public Builder setSound(Uri uri) {
            sound = uri;
            return this;
        }

        public Builder setContentTitle(CharSequence cs) {
            title = limitCharSequenceLength(cs);
            return this;
        }

        public Builder setContentText(CharSequence cs) {
            text = limitCharSequenceLength(cs);
            return this;
        }

        // Notification.DEFAULT_* flags
        public Builder setDefaults(int flags) {
            defaults = flags;
            return this;
        }

        public Builder setStyle(Style value) {
            style = value;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Notification build() {
            Notification.Builder builder = new Notification.Builder(context, channelId);
            builder.setSmallIcon(smallIcon);
            builder.setContentTitle(title);
            builder.setContentText(text);
            builder.setLargeIcon(largeIcon);
            builder.setTicker(ticker);
            builder.setWhen(when);
            builder.setAutoCancel(autoCancel);
            builder.setSound(sound);
            builder.setDefaults(defaults);
            builder.setPriority(priority);
            builder.setContentIntent(contentIntent);
            if (style instanceof BigPictureStyle) {
                BigPictureStyle bigPicture = (BigPictureStyle) style;
                Notification.BigPictureStyle platformStyle = new Notification.BigPictureStyle();
                platformStyle.bigPicture(bigPicture.picture);
                platformStyle.setBigContentTitle(bigPicture.bigContentTitle);
                if (bigPicture.summaryTextSet) {
                    platformStyle.setSummaryText(bigPicture.summaryText);
                }
                builder.setStyle(platformStyle);
            } else if (style instanceof InboxStyle) {
                Notification.InboxStyle platformStyle = new Notification.InboxStyle();
                for (CharSequence line : ((InboxStyle) style).lines) {
                    platformStyle.addLine(line);
                }
                builder.setStyle(platformStyle);
            }
            return builder.build();
        }
    }
}
