/*
 * Handles the rate dialog's "don't show again" button: it saves a flag that stops the prompt, then
 * closes the shared dialog.
 */
package app.rating;

import android.content.SharedPreferences;
import android.view.View;

import app.storage.Preferences;

public final class DontShowAgainClickListener implements View.OnClickListener {
    public final SharedPreferences.Editor prefEditor;

    @Override
    public final void onClick(View view) {
        // With a null editor nothing is saved, but the dialog still closes.
        if (this.prefEditor != null) {
            this.prefEditor.putBoolean("dontshowagain", true);
            // commit writes synchronously, so the flag is stored before the dialog closes.
            this.prefEditor.commit();
        }

        Preferences.rateDialog.dismiss();
    }

    public DontShowAgainClickListener(SharedPreferences.Editor editor) {
        super();
        this.prefEditor = editor;
    }
}
