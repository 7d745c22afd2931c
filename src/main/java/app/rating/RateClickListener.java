/*
 * Opens the store page with an ACTION_VIEW intent from the held activity, then dismisses
 * Preferences.rateDialog, which must be set by then or a NullPointerException follows.
 */
package app.rating;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.storage.Preferences;

import com.zennovik.ttsid.MainMenuActivity;

/**
 * Opens the store page, as the menu's rate button does, and closes the rate dialog.
 */
public final class RateClickListener implements View.OnClickListener {
    public final MainMenuActivity activity;

    public RateClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zennovik.ttsid")));
        } catch (ActivityNotFoundException e) {
            // With no app able to open the link, the trace is printed and the dialog is still
            // dismissed.
            e.printStackTrace();
        }
        Preferences.rateDialog.dismiss();
    }
}
