package app.rating;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import b.b.b.a.g.a.su1;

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
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zennovik.ttsid")));
        su1.d_3.dismiss();
    }
}
