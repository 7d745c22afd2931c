/*
 * Button listener that calls UpdateActivity.recheckUpdate with the activity it was built with.
 */
package app.update;

import android.view.View;

import com.zennovik.ttsid.UpdateActivity;

public class UpdateClickListener implements View.OnClickListener {

    public final UpdateActivity activity;

    public UpdateClickListener(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdateActivity.recheckUpdate(activity);
    }
}
