/*
 * Sends an ACTION_SEND plain-text intent, with the subject TTS.ID and the message followed by a
 * blank line and the store address as its text, through a chooser titled chooserTitle and started
 * from the held activity.
 */
package app.update;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares a message together with the app's store link through a chooser.
 */
public class ShareHelper {
    public final Activity activity;

    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    public void shareAppLink(String chooserTitle, String message) {
        String url = "https://play.google.com/store/apps/details?id=com.example.ttsid";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "TTS.ID");
        share.putExtra(Intent.EXTRA_TEXT, message + " \n\n" + url);
        activity.startActivity(Intent.createChooser(share, chooserTitle));
    }
}
