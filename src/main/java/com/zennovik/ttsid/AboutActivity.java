package com.zennovik.ttsid;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.update.ThemedActivity;

public class AboutActivity extends ThemedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_about);

        TextView textView = (TextView) findViewById(R.id.tAbout);

        // The version shown is this fixed string, not one read from the installed package.
        String versionName = "1.0";
        String text = "<b>TTS.ID " + versionName + "</b><br><br>"
                + "Permainan Teka teki silang (TTS) terbaru Berbahasa indonesia yang cukup menarik dan bisa dimainkan secara offline<br><br>Soal TTS terbaru dapat ditambahkan (didownload) via aplikasi secara berkala.<br><br>Jangan lupa like juga Halaman <b><a href='fb://facewebmodal/f?href=https://web.facebook.com/examplepage/'>Facebook TTS.ID</a></b> untuk mendapatkan informasi seputar update soal tts terbaru dan <b>KUIS BERHADIAH</b> pulsa.<br><br><br><a href='https://developer.example/app-privacy-policy-id'>Privacy Policy</a>"
                + "<br>";

        // Html.fromHtml turns the b, br and a tags into styled spans. Without the
        // LinkMovementMethod set on the next line, the link spans would not respond to taps.
        textView.setText(Html.fromHtml(text));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        TextView mTxtCopyright = (TextView)findViewById(R.id.tCopyRight);
        mTxtCopyright.setText("Copyright Example Developer 2019");
		
		Button update_aplk = (Button) findViewById(R.id.updateBtn);
		
		// Each tap starts a new UpdateActivity on top of this screen.
		update_aplk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, UpdateActivity.class);
                startActivity(intent);
            }
        });
		
    }

}
