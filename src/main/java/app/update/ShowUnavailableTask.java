/*
 * Runnable that switches UpdateActivity to the state where no puzzle update is available. It shows
 * only the not-available panel, wires the recheck link, fills the info text from HTML, and
 * relabels the button for checking. ShowDownloadTask is its counterpart and shows the download
 * panel instead.
 */
package app.update;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.zennovik.ttsid.R;
import com.zennovik.ttsid.UpdateActivity;

public class ShowUnavailableTask implements Runnable {
    public final UpdateActivity activity;

    public ShowUnavailableTask(UpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.checkingInfo.setVisibility(View.GONE);
        activity.notAvailableInfo.setVisibility(View.VISIBLE);
        activity.downloadInfo.setVisibility(View.GONE);
        activity.offlineInfo.setVisibility(View.GONE);

        TextView recek = (TextView) activity.findViewById(R.id.recek);


        // A click calls UpdateActivity.recheckUpdate with this activity; each run sets a new
        // listener, replacing the earlier one.
        recek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateActivity.recheckUpdate(activity);
            }
        });

        activity.infoText.setText(Html.fromHtml("<b>Update soal belum tersedia saat ini !</b><br/><br/>Kamu bisa Cek Update secara berkala untuk mendapatkan soal-soal TTS terbaru <br/><br/>Update soal akan tersedia setiap  1 atau 2 minggu sekali di hari sabtu atau minggu dan bisa anda download secara online<br/><br/><br/>Jangan lupa like juga Halaman <b><a href='fb://facewebmodal/f?href=https://fanpage.example/'>Facebook  TTS Pintar 2019</a></b> untuk mendapatkan informasi seputar update soal tts pintar dan <b>KUIS BERHADIAH</b> pulsa :)"));

        // Without LinkMovementMethod, the link in the HTML text is drawn but does not respond to
        // taps.
        activity.infoText.setMovementMethod(LinkMovementMethod.getInstance());
        activity.downloadButton.setText("Cek Update...");
        // The "checkUpdate" tag records the button's current action, in contrast to the "download"
        // tag set by ShowDownloadTask.
        activity.downloadButton.setTag("checkUpdate");
    }
}
