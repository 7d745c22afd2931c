// Stand-in for the compat library's notification builder (shortened name a.f.e.h): collects what
// the caller sets and builds a real android.app.Notification with the platform's
// Notification.Builder. N carries the small icon, ticker and time; f is the content intent and
// l the priority.
package a.f.e;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class h {

    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public Notification N = new Notification();
    public PendingIntent f;
    public int l;

    private final Context context;
    private final String channelId;
    private CharSequence title;
    private CharSequence text;
    private Bitmap largeIcon;
    private boolean autoCancel;
    private Uri sound;
    private int defaults;
    private Object style;

    public h(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        N.when = System.currentTimeMillis();
    }

    /**
     * Cuts overly long text to 5120 characters; null stays null.
     */
    public static CharSequence d(CharSequence cs) {
        if (cs != null && cs.length() > MAX_CHARSEQUENCE_LENGTH) {
            return cs.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return cs;
    }

    // large icon
    public h a(Bitmap icon) {
        largeIcon = icon;
        return this;
    }

    // auto-cancel
    public h a(boolean cancel) {
        autoCancel = cancel;
        return this;
    }

    // sound
    public h a(Uri uri) {
        sound = uri;
        return this;
    }

    // title
    public h b(CharSequence cs) {
        title = d(cs);
        return this;
    }

    // content text
    public h a(CharSequence cs) {
        text = d(cs);
        return this;
    }

    // defaults (Notification.DEFAULT_* flags)
    public h a(int flags) {
        defaults = flags;
        return this;
    }

    // big-picture style
    public h a(f bigPicture) {
        style = bigPicture;
        return this;
    }

    // inbox style
    public h a(i inbox) {
        style = inbox;
        return this;
    }

    @SuppressWarnings("deprecation")
    public Notification a() {
        Notification.Builder builder = new Notification.Builder(context, channelId);
        builder.setSmallIcon(N.icon);
        builder.setContentTitle(title);
        builder.setContentText(text);
        builder.setLargeIcon(largeIcon);
        builder.setTicker(N.tickerText);
        builder.setWhen(N.when);
        builder.setAutoCancel(autoCancel);
        builder.setSound(sound);
        builder.setDefaults(defaults);
        builder.setPriority(l);
        builder.setContentIntent(f);
        if (style instanceof f) {
            f bigPicture = (f) style;
            Notification.BigPictureStyle platformStyle = new Notification.BigPictureStyle();
            platformStyle.bigPicture(bigPicture.picture);
            platformStyle.setBigContentTitle(bigPicture.b);
            if (bigPicture.d) {
                platformStyle.setSummaryText(bigPicture.c);
            }
            builder.setStyle(platformStyle);
        } else if (style instanceof i) {
            Notification.InboxStyle platformStyle = new Notification.InboxStyle();
            for (CharSequence line : ((i) style).e) {
                platformStyle.addLine(line);
            }
            builder.setStyle(platformStyle);
        }
        return builder.build();
    }
}
