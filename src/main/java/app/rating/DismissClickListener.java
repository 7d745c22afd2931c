/*
 * Closes the rate dialog kept in the static Preferences.rateDialog field.
 */
package app.rating;

import android.view.View;

import app.storage.Preferences;

public final class DismissClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        Preferences.rateDialog.dismiss();
    }
}
