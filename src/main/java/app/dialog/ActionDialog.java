/*
 * Wraps a custom AlertDialog that asks the player a question and reports the answer through two
 * listeners. The constructor inflates the layout, keeps its views and routes every button click to
 * onClick. showSuccess and showFailure choose which buttons are visible before showing the dialog,
 * and each click dismisses the dialog after any listener calls.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennovik.ttsid.R;

public class ActionDialog implements View.OnClickListener {

    public AlertDialog dialog;
    public TextView messageView;
    public TextView titleView;
    public ImageView iconView;

    public Button watchVideoButton;
    public Button yesButton;
    public Button noButton;
    public Button nextLevelButton;
    public Button gotoHomeButton;
    public Button gotoMenuButton;

    public ActionListener listener;
    /**
     * Notified after listener.onYes each time the yes button is pressed.
     */
    public CompletionListener completionListener;

    public int action;

    public ActionDialog(final Activity activity) {
        final LayoutInflater inflater = activity.getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_layout, null, false);

        titleView = (TextView) view.findViewById(R.id.title);
        messageView = (TextView) view.findViewById(R.id.message);

        yesButton = (Button) view.findViewById(R.id.yesButton);
        yesButton.setOnClickListener(this);

        noButton = (Button) view.findViewById(R.id.noButton);
        noButton.setOnClickListener(this);

        watchVideoButton = (Button) view.findViewById(R.id.watchVideoButton);
        watchVideoButton.setOnClickListener(this);

        nextLevelButton = (Button) view.findViewById(R.id.nextLevelButton);
        nextLevelButton.setOnClickListener(this);

        gotoHomeButton = (Button) view.findViewById(R.id.gotoHomeButton);
        gotoHomeButton.setOnClickListener(this);

        gotoMenuButton = (Button) view.findViewById(R.id.gotoMenuButton);
        gotoMenuButton.setOnClickListener(this);

        iconView = (ImageView) view.findViewById(R.id.icon);

        dialog = new AlertDialog.Builder(activity.getWindow().getContext(), R.style.mydialog).create();
        dialog.setView(view);
        // A transparent window lets the inflated layout supply the whole look, and the window
        // wraps its content in both directions.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor a tap outside closes it, so only a button click dismisses it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Shows or hides the next-level, menu and home buttons together.
     */
    public final void setNavigationVisible(final boolean visible) {
        nextLevelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        gotoMenuButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        gotoHomeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Only the yes button shows, so the player can only confirm.
     */
    public void showSuccess() {
        setNavigationVisible(false);

        noButton.setVisibility(View.GONE);
        watchVideoButton.setVisibility(View.GONE);
        yesButton.setVisibility(View.VISIBLE);
        dialog.show();
    }

    /**
     * Offers yes and no; the video and navigation buttons stay hidden.
     */
    public void showFailure() {
        setNavigationVisible(false);

        noButton.setVisibility(View.VISIBLE);
        watchVideoButton.setVisibility(View.GONE);
        yesButton.setVisibility(View.VISIBLE);
        dialog.show();
    }

    @Override
    public void onClick(final View view) {
        if (view.getId() == R.id.yesButton) {
            if (listener != null) listener.onYes();
            // Yes notifies listener first and then completionListener; either one may be unset.
            if (completionListener != null) completionListener.onConfirmed();
        } else if (view.getId() == R.id.noButton) {
            if (listener != null) listener.onNo();
        } else if (view.getId() == R.id.watchVideoButton) {
            if (listener != null) listener.onWatchVideo();
        } else if (view.getId() == R.id.gotoHomeButton) {
        } else if (view.getId() == R.id.gotoMenuButton) {
        } else if (view.getId() == R.id.nextLevelButton) {
        }
        // Reached for every button, including the navigation ones that run nothing else.
        dialog.dismiss();
    }
}
