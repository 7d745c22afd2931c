/*
 * Runs the main menu. onCreate sets up the background, ads, sounds, storage, progress and theme
 * radio group. It then counts launches for a rate prompt and routes every button through the
 * single onClick switch. A Progress from TtsProgressManager decides whether Play opens the next
 * puzzle or the group list. onRestart relabels the Play button, and the back key must be pressed
 * twice to exit.
 */
package com.zennovik.ttsid;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.update.ShareHelper;
import app.update.ThemedActivity;
import app.ads.AdManager;
import app.ads.NoOpAdListener;
import app.crossword.Progress;
import app.rating.DismissClickListener;
import app.rating.DontShowAgainClickListener;
import app.rating.RateClickListener;
import app.sound.SoundManager;
import app.storage.Preferences;
import app.storage.TtsDatabase;
import app.storage.TtsProgressManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

public class MainMenuActivity extends ThemedActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public TtsProgressManager levelManager;
    public TtsDatabase levelStore;
    public ShareHelper shareHelper;
    public AdManager adManager;
    public Button playButton;
    public Toast toastBack;
    /**
     * Time of the back press that last showed the exit toast; the initial 0 makes the first press
     * always show it.
     */
    public long backPressedTimestamp = 0;

    @Override
    public void onBackPressed() {
        // "Ketuk lagi untuk keluar" means "Tap again to exit". With a toast shown at t=10000, a
        // press at 13000 finishes the activity, since 10000 is not below 9000. A press at 15000
        // shows the toast again, since 10000 is below 11000.
        if (backPressedTimestamp < System.currentTimeMillis() - 4000) {
            toastBack = Toast.makeText(this, "Ketuk lagi untuk keluar", Toast.LENGTH_LONG);
            toastBack.show();
            backPressedTimestamp = System.currentTimeMillis();
        } else {
            if(toastBack != null){
                toastBack.cancel();
            }
            finish();
            AdView.a();
        }
    }

    @Override
    public void onClick(View view) {
        // Every menu button plays click sound 1, including the share case that returns early, so
        // SoundManager.init must already have run.
        SoundManager.instance.playSound(1);
        Intent intent = null;
        switch (view.getId()) {
            case R.id.playBtn:
                // A null result means no puzzle is left to play. The user is then told all levels
                // are solved and sent to the group list instead.
                Progress progress = levelManager.nextPuzzle(levelStore);
                if (progress != null) {
                    intent = new Intent(this, PuzzleActivity.class);
                    // Progress is Serializable, which lets it travel as the "tts_item" extra to
                    // PuzzleActivity.
                    intent.putExtra("tts_item", progress);
                    startActivity(intent);
                    return;
                } else {
                    Toast.makeText(this, "Semua level sudah berhasil dipecahkan !", Toast.LENGTH_LONG)
                            .show();
                    intent = new Intent(this, PuzzleGroupActivity.class);
                }
                break;
            case R.id.shareBtn:
                // Share starts its own chooser through ShareHelper, so it returns before the
                // shared startActivity below.
                shareHelper.shareAppLink("Share via", "Anda diundang untuk  bermain TTS.ID");
                return;
            case R.id.rateItBtn:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zennovik.ttsid"));
                break;
            case R.id.ttsBtn:
                intent = new Intent(this, PuzzleGroupActivity.class);
                break;
            case R.id.aboutBtn:
                intent = new Intent(this, AboutActivity.class);
                break;
        }
        if (intent != null) {
            // Without an app store, the rate link has nothing to open it.
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        randomizeBackground();
        applyBlurredBackground();
        MobileAds.initialize(this, new NoOpAdListener());
        // Must run before any click, because onClick calls SoundManager.instance.
        SoundManager.init(this);

        levelStore = new TtsDatabase(this);
        // themeGroup must be set before checkCurrentTheme reads it.
        themeGroup = (RadioGroup) findViewById(R.id.radioGroup);
        checkCurrentTheme();
        // The listener is attached after the initial check, so restoring the saved theme at
        // startup does not call changeTheme.
        themeGroup.setOnCheckedChangeListener(this);
        levelManager = new TtsProgressManager(this);
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        shareHelper = new ShareHelper(this);
        adManager = new AdManager(this);
		
		//Banner AM
        AdView bannerView = new AdView(this);
        LinearLayout layoutItemAdView =  (LinearLayout) findViewById(R.id.bottomAd);
        layoutItemAdView.setVisibility(View.VISIBLE);
        layoutItemAdView.addView(bannerView);
        // The banner is created in code and added to the bottomAd container, which is made visible
        // before the ad loads.
        adManager.loadBannerAd(bannerView, 2);
		
        // playButton must be assigned before the onRestart call below, which sets its label.
        playButton = (Button) findViewById(R.id.playBtn);
        playButton.setOnClickListener(this);
        // Calling onRestart here gives the Play button its "Mulai" or "Lanjut" label on first
        // launch too, not only when returning to the activity.
        onRestart();
        findViewById(R.id.ttsBtn).setOnClickListener(this);
        findViewById(R.id.aboutBtn).setOnClickListener(this);
        findViewById(R.id.shareBtn).setOnClickListener(this);
        findViewById(R.id.rateItBtn).setOnClickListener(this);

            SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);

            // Once "dontshowagain" is true, launches are no longer counted and the dialog never
            // appears.
            if (!prefs.getBoolean("dontshowagain", false)) {
                SharedPreferences.Editor editor = prefs.edit();

                // The count includes the current launch, so the third launch stores 3.
                long launch_count = prefs.getLong("launch_count", 0L);
                launch_count += 1;
                editor.putLong("launch_count", launch_count);

                // The first-launch time is written only once, when no value has been stored yet.
                Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0L);
                if (date_firstLaunch == 0L) {
                    date_firstLaunch = System.currentTimeMillis();
                    editor.putLong("date_firstlaunch", date_firstLaunch);
                }
                final long date_millisecondsOf72H = 259200000L;
                // 259200000 ms is 72 hours. Say the first launch was at T: the dialog appears on a
                // launch that is at least the third and happens at or after T + 259200000.
                if ((launch_count >= 3L) && (System.currentTimeMillis() >= date_firstLaunch + date_millisecondsOf72H)) {

                    LayoutInflater inflater = getLayoutInflater();
                    View dialoglayout = inflater.inflate(R.layout.dialog_rate_layout, null, false);
                    TextView mTxtTitle = (TextView) dialoglayout.findViewById(R.id.message);
                    mTxtTitle.setText("Suka dengan game TTS.ID ?\n\nBerikan Rate dan review terbaik\nagar update soal TTS Terbaru selalu hadir!");

                    Button btnRateNow = (Button) dialoglayout.findViewById(R.id.rateBtn);
                    btnRateNow.setOnClickListener(new RateClickListener(this));

                    Button btnDontShowAgain = (Button) dialoglayout.findViewById(R.id.forgetBtn);
                    // The same editor is shared with this listener, so "don't show again" is
                    // written through it later, after the commit below.
                    btnDontShowAgain.setOnClickListener(new DontShowAgainClickListener(editor));

                    Button btnWaitingDude = (Button) dialoglayout.findViewById(R.id.waitBtn);
                    btnWaitingDude.setOnClickListener(new DismissClickListener());

                    // Kept in Preferences.rateDialog so the button listeners can dismiss it.
                    Preferences.rateDialog = new AlertDialog.Builder(getWindow().getContext(), R.style.mydialog).create();
                    Preferences.rateDialog.setView(dialoglayout);
                    Preferences.rateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    Preferences.rateDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The window feature has to be requested before show is called.
                    Preferences.rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // With both cancel options off, the back key and outside touches leave the
                    // dialog open; only its three buttons close it.
                    Preferences.rateDialog.setCancelable(false);
                    Preferences.rateDialog.setCanceledOnTouchOutside(false);
                    Preferences.rateDialog.show();
                }
                // show returns right away, so the launch count and first-launch time are committed
                // before any dialog button is pressed.
                editor.commit();
            }

        TextView mTxtPrivacyPolicy = (TextView) findViewById(R.id.privacyPolicy);
        mTxtPrivacyPolicy.setText(Html.fromHtml("Dengan memasang dan menggunakan aplikasi ini berarti anda setuju dengan <a href='https://developer.example/app-privacy-policy-id'>kebijakan privasi</a> kami."));
        mTxtPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }
    public RadioGroup themeGroup;

    /**
     * Checks the first radio button whose tag, trimmed and compared ignoring case, equals the
     * current theme name. If none matches, the check state is left unchanged.
     */
    public void checkCurrentTheme() {
        int count = themeGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = (RadioButton) themeGroup.getChildAt(i);
            if (((String) radioButton.getTag()).trim().equalsIgnoreCase(getThemeName())) {
                radioButton.setChecked(true);
                return;
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each radio button's tag holds the theme name passed to changeTheme.
        changeTheme((String) ((RadioButton) radioGroup.findViewById(checkedId)).getTag());
        checkCurrentTheme();
    }

    /**
     * "Mulai" (start) is shown only when the solved group is 0 and that group's solved level is 0;
     * any other progress, such as group 0 level 3, shows "Lanjut" (continue).
     */
    @Override
    public void onRestart() {
        super.onRestart();
        int currentGroup = levelManager.getSolvedGroup();
        playButton.setText(levelManager.getSolvedLevel(currentGroup) == 0 && currentGroup == 0 ? "Mulai" : "Lanjut");
    }
}
