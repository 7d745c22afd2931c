/*
 * Runnable that switches UpdateActivity to its download state: it shows only the download panel
 * and sets the button label and the caption.
 */
package app.update;

import android.view.View;

import com.zennovik.ttsid.UpdateActivity;

public class ShowDownloadTask implements Runnable {
    public final UpdateActivity activity;

    public ShowDownloadTask(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkingInfo.setVisibility(View.GONE);
        activity.notAvailableInfo.setVisibility(View.GONE);
        activity.downloadInfo.setVisibility(View.VISIBLE);
        activity.offlineInfo.setVisibility(View.GONE);
        activity.downloadButton.setText("Download Soal");
        activity.downloadCaption.setText("Update soal tersedia\n Silahkan download dan pastikan jaringannya ok");
        // The "download" tag records the button's current action, in contrast to the "checkUpdate"
        // tag set by ShowUnavailableTask.
        activity.downloadButton.setTag("download");
    }
}
