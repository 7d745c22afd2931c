/*
 * Callbacks for the yes, no and watch-video buttons of a dialog.
 */
package app.dialog;

public interface ActionListener {

    void onYes();

    void onNo();

    void onWatchVideo();
}
