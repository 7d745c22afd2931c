/*
 * Checks a server for new crossword puzzles and lets the user download them, while switching among
 * four info panels. onCreate wires the views and calls startUpdateCheck. That method creates the
 * shared Handler and then either asks the server how many puzzles follow the last stored id or
 * shows the offline panel. checkForUpdate posts a task that shows the download or unavailable
 * panel one second later. A tap on the button tagged "download" starts TTSDownloadIntentService
 * with a ProgressReceiver that reports back through onProgress. At 100 percent the page shows the
 * completion text and posts a system notification built with an intent for PuzzleGroupActivity.
 */
package com.zennovik.ttsid;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.update.ThemedActivity;
import app.update.UpdateClickListener;
import app.update.ShowDownloadTask;
import app.update.ShowUnavailableTask;
import app.ads.AdCallback;
import app.ads.AdManager;
import app.download.ProgressListener;
import app.download.ProgressReceiver;
import app.network.ResponseCallback;
import app.network.VolleyClient;
import app.rating.NotificationHelper;
import app.storage.TtsProgressManager;

import com.zennovik.ttsid.services.TTSDownloadIntentService;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONObject;

/**
 * Clas ini berfungsi untuk mengupdate soal TTS dari server ke aplikasi.
 *
 */
public class UpdateActivity extends ThemedActivity implements ProgressListener {

    /**
     * Holds the interstitial ad; onBackPressed reads its ad and sets its callback before showing
     * it.
     */
    public AdManager adManager;

    /**
     * Supplies the Context whose private preferences hold last_tts_id, which checkForUpdate reads.
     */
    public TtsProgressManager progressManager;

    public ProgressBar downloadProgress;
    /**
     * Created lazily in startUpdateCheck. checkForUpdate, showOffline, onProgress and
     * onCheckUpdateClick all post to it, so startUpdateCheck must run before any of them.
     */
    public Handler handler;
    /**
     * downloadCaption is found by the same view id as captionText, so both names write to one
     * TextView.
     */
    public TextView progressText, downloadCaption;
    public Button downloadButton;

    /**
     * The four panels; startUpdateCheck and showOffline each leave exactly one of them visible.
     */
    public TextView checkingInfo;
    public RelativeLayout notAvailableInfo;
    public RelativeLayout downloadInfo;
    public LinearLayout offlineInfo;

    public TextView infoText;
    public TextView captionText;
    public TextView offlineTitle;
    public TextView offlineDescription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        applyBlurredBackground();

        progressManager = new TtsProgressManager(this);

        adManager = new AdManager(this);




        checkingInfo = (TextView) findViewById(R.id.checkingInfo);
        notAvailableInfo = (RelativeLayout) findViewById(R.id.notAvailableInfo);
        downloadInfo = (RelativeLayout) findViewById(R.id.downloadInfo);
        offlineInfo = (LinearLayout) findViewById(R.id.offlineInfo);

        checkingInfo.setVisibility(View.VISIBLE);
        notAvailableInfo.setVisibility(View.GONE);
        downloadInfo.setVisibility(View.GONE);
        offlineInfo.setVisibility(View.GONE);
        offlineInfo.setOnClickListener(new UpdateClickListener(this));

        captionText = (TextView) findViewById(R.id.captionText);
        infoText = (TextView) findViewById(R.id.infoText);

        downloadProgress = (ProgressBar) findViewById(R.id.downloadProgress);
        progressText = (TextView) findViewById(R.id.progressText);
        downloadCaption = (TextView) findViewById(R.id.captionText);
        downloadButton = (Button) findViewById(R.id.downloadButton);
        // The tag picks the branch in onCheckUpdateClick; with "checkUpdate" a tap reruns the
        // check instead of downloading.
        downloadButton.setTag("checkUpdate");


        startUpdateCheck();

    }

    @Override
    public void onBackPressed() {
        // The activity finishes only from onAdDismissed; without a ready ad, back leaves at once.
        if(adManager.interstitialAd != null && adManager.interstitialAd.isLoaded()){
            // Assigned before show() is invoked so the dismissal is caught.
            adManager.adCallback = new AdCallback() {
                @Override
                public void onAdDismissed() {
                    finish();
                }

                @Override
                public void onAdShown() {

                }
            };
            adManager.interstitialAd.show();
        }else{
            super.onBackPressed();
        }
    }

    public void onCheckUpdateClick(View v){
        // The tag is compared case-insensitively, and any value other than "download" reruns the
        // check.
        if (((String) downloadButton.getTag()).equalsIgnoreCase("download")){

            // Stays disabled until onProgress receives -1 or 100, so the button cannot be tapped
            // while the service runs.
            downloadButton.setEnabled(false);
            downloadProgress.setProgress(0);
            downloadProgress.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);

            Intent intent = new Intent(this, TTSDownloadIntentService.class);
            // The Handler is made on this thread, so the receiver's results are handled here; the
            // receiver travels to the service as a Parcelable extra.
            ProgressReceiver receiver = new ProgressReceiver(new Handler());
            receiver.listener = this;
            intent.putExtra("receiver", receiver);
            startService(intent);
        }else{
            // startUpdateCheck already calls checkForUpdate when the network is up. The delayed
            // call below runs one second later in either case and uses the handler that
            // startUpdateCheck creates.
            startUpdateCheck();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkForUpdate();
                }
            },1000);
        }
    }

    // "recek" and a tap on the offline panel run the check again.
    public static void recheckUpdate(UpdateActivity activity){
        activity.startUpdateCheck();
    }

    public final void startUpdateCheck(){
        checkingInfo.setVisibility(View.VISIBLE);
        notAvailableInfo.setVisibility(View.GONE);
        downloadInfo.setVisibility(View.GONE);
        offlineInfo.setVisibility(View.GONE);
        captionText.setText("Tunggu...\n\n Sedang memeriksa update soal terbaru !");
        if (handler==null){
            handler = new Handler();
        }

        if(isNetworkAvailable()){
            checkForUpdate();
        }else{
            showOffline("Perangkat Offline", "Periksa mobile data/wifi anda!");
        }
    }

    public void checkForUpdate(){
        VolleyClient client = new VolleyClient(this);
        client.listener = new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                // Only a JSON object with a count above 0 leads to the download panel. A count of
                // 0 or less, or a response of another type, shows the unavailable panel.
                if(response instanceof JSONObject){
                    JSONObject respJSON = (JSONObject) response;
                    try{
                        int countTTS = respJSON.getInt("count");
                        if(countTTS > 0){
                            handler.postDelayed(new ShowDownloadTask(UpdateActivity.this), 1000);
                        }else{
                            handler.postDelayed(new ShowUnavailableTask(UpdateActivity.this), 1000);
                        }
                    }catch(Exception e){
                        showOffline("Koneksi lemah!", "Pastikan koneksi dalam keadaan baik");
                    }
                }else{
                    handler.postDelayed(new ShowUnavailableTask(UpdateActivity.this), 1000);
                }
            }

            @Override
            public void onError(Object response) {
                showOffline("Gagal terhubung ke server!",
                        "Server mungkin sedang maintenance!");
            }
        };

        SharedPreferences prefs = progressManager.context
                .getSharedPreferences("com.zennovik.ttsid", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing has been saved yet, so the first check asks from id 0.
        long lastId = prefs.getLong("last_tts_id",0);

        // trans_type=1 only asks how many puzzles follow lastId; the service fetches them with
        // trans_type=2.
        // The system property tts.server points the app at another server, such as the stand-in.
        String url = System.getProperty("tts.server", "https://tts-server.example")
                + "/droid-apps/api/TTS_Pintar?trans_type=1&id="+lastId;
        client.sendRequest(url, null);
    }

    public final void showOffline(String title, String desc){
        // The panel switch waits one second, like the other result tasks, while the titles below
        // are set at once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkingInfo.setVisibility(View.GONE);
                notAvailableInfo.setVisibility(View.GONE);
                downloadInfo.setVisibility(View.GONE);
                offlineInfo.setVisibility(View.VISIBLE);
            }
        }, 1000);
        offlineTitle = (TextView) findViewById(R.id.tOffline);
        offlineTitle.setText(title);
        offlineDescription = (TextView) findViewById(R.id.tOfflineDes);
        offlineDescription.setText(desc);
    }
    @Override
    public void onProgress(String msg) {
        // msg must be a decimal integer, or parseInt throws; -1 is the failure value, and it
        // re-enables the button so the user can try again.
        int res = Integer.parseInt(msg);
        if(res == -1){
            Toast.makeText(UpdateActivity.this,
                    "Unduh Soal gagal (pastikan jaringan normal)!", Toast.LENGTH_LONG).show();
            if(!downloadButton.isEnabled())
                downloadButton.setEnabled(true);
            return;
        }
        // Example: "40" shows "40%" and sets the bar's progress to 40.
        progressText.setText(msg+"%");
        downloadProgress.setProgress(Integer.parseInt(msg));
        // The service's last row has i equal to max, so 100 arrives once for each completed
        // download.
        if(downloadProgress.getProgress() == 100){
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    downloadButton.setVisibility(View.INVISIBLE);
                    downloadProgress.setVisibility(View.INVISIBLE);
                    progressText.setVisibility(View.VISIBLE);
                    downloadCaption.setText("Download selesai\nSoal TTS terbaru berhasil ditambahkan !");
                    showDownloadComplete();
                }
            }, 1000);

            // Re-enabled here even though the posted task hides the button a second later.
            if(!downloadButton.isEnabled())
                downloadButton.setEnabled(true);

            return;
        }
        downloadCaption.setText("Tunggu...\nSedang melakukan proses download ");
    }

    public final void showDownloadComplete(){
        Intent intent = new Intent(this, PuzzleGroupActivity.class);
        Calendar calendar = new GregorianCalendar();
        // Calendar.HOUR is the 12-hour field (0 to 11) and neither part is zero-padded, so 12:05
        // in the afternoon gives "0:5".
        String timeStamp = calendar.get(Calendar.HOUR) + ":" + calendar.get(Calendar.MINUTE);
        NotificationHelper notificationHelper = new NotificationHelper(this);
        notificationHelper.showNotificationWithImage("Download selesai ",
                "Soal TTS terbaru berhasil ditambahkan, cek disini!",
                timeStamp, intent, null);
    }

}
