package app.rating;

import android.view.View;

import b.b.b.a.g.a.su1;

/**
 * Dismisses without saving anything, so the rate dialog can return on the next launch.
 */
public final class DismissClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        su1.d_3.dismiss();
    }
}
