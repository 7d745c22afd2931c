/*
 * Acts as a base activity that applies a saved colour theme before the UI is built and sets one of
 * three window backgrounds, plain or blurred. It listens for messaging broadcasts only while in
 * the foreground. Theme and background choices are read from the "com.example.ttsid" preferences
 * under "theme" and "bg". A single RegistrationReceiver, created in onCreate, is registered in
 * onResume and unregistered in onPause, so those calls must stay paired.
 */
package app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.rating.NotificationHelper;
import app.storage.Preferences;

import com.zennovik.ttsid.R;

import java.util.Random;

public class ThemedActivity extends AppCompatActivity {
    /**
     * Log tag taken from the runtime subclass name, so each screen logs under its own class.
     */
    public String tag = getClass().getSimpleName();

    public BroadcastReceiver receiver;

    /**
     * Returns "Blue" when no theme has been saved yet.
     */
    public String getThemeName() {
        SharedPreferences preferences = getSharedPreferences("com.example.ttsid", MODE_PRIVATE);
        return preferences.getString("theme", "Blue");
    }

    /**
     * bg values 2 and 3 pick alternate images; 1 or any other value keeps the default image.
     */
    public void applyBackground() {
        SharedPreferences preferences = getSharedPreferences("com.example.ttsid", MODE_PRIVATE);
        int bg = preferences.getInt("bg", 1);
        int res = R.mipmap.bg;
        switch (bg) {
            case 1:
                break;
            case 2:
                res = R.mipmap.bg2;
                break;
            case 3:
                res = R.mipmap.bg3;
        }
        getWindow().setBackgroundDrawable(ContextCompat.getDrawable(this, res));
    }

    /**
     * Chooses the image the same way as applyBackground, then blurs it before setting it as the
     * window background.
     */
    public void applyBlurredBackground() {
        SharedPreferences preferences = getSharedPreferences("com.example.ttsid", MODE_PRIVATE);
        int bg = preferences.getInt("bg", 1);
        int res = R.mipmap.bg;
        switch (bg) {
            case 1:
                break;
            case 2:
                res = R.mipmap.bg2;
                break;
            case 3:
                res = R.mipmap.bg3;
        }
        Window window = getWindow();
        Bitmap bm = BitmapFactory.decodeResource(getResources(), res);
        // The blur writes into a separate bitmap of the same size, so the source can be recycled
        // afterwards.
        Bitmap outputBitmap = Bitmap.createBitmap(bm.getWidth(), bm.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript rs = RenderScript.create(this);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bm);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outputBitmap);
        // 25 is the largest radius ScriptIntrinsicBlur accepts.
        theIntrinsic.setRadius(25.0f);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // The source bitmap and RenderScript context are released only after copyTo has filled the
        // output bitmap.
        bm.recycle();
        rs.destroy();
        window.setBackgroundDrawable(new BitmapDrawable(getResources(), outputBitmap));
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (!getPackageName().equalsIgnoreCase("com.example.ttsid")) {
            finish();
        }
        int style;
        // Any theme name not listed, including a misspelled one, falls back to the BlueGrey style.
        switch (getThemeName()) {
            case "Red":
                style = R.style.AppTheme_CustomTheme_Red;
                break;
            case "Pink":
                style = R.style.AppTheme_CustomTheme_Pink;
                break;
            case "Purple":
                style = R.style.AppTheme_CustomTheme_Purple;
                break;
            case "Indigo":
                style = R.style.AppTheme_CustomTheme_Indigo;
                break;
            case "Blue":
                style = R.style.AppTheme_CustomTheme_Blue;
                break;
            case "Cyan":
                style = R.style.AppTheme_CustomTheme_Cyan;
                break;
            case "Teal":
                style = R.style.AppTheme_CustomTheme_Teal;
                break;
            case "Green":
                style = R.style.AppTheme_CustomTheme_Green;
                break;
            case "Yellow":
                style = R.style.AppTheme_CustomTheme_Yellow;
                break;
            case "Orange":
                style = R.style.AppTheme_CustomTheme_Orange;
                break;
            case "Brown":
                style = R.style.AppTheme_CustomTheme_Brown;
                break;
            default:
                style = R.style.AppTheme_CustomTheme_BlueGrey;
        }
        // Runs in onCreate so subclasses that set their content view afterwards are inflated with
        // this theme.
        setTheme(style);

        // Created here once per activity instance; onResume registers it and onPause unregisters
        // it.
        receiver = new RegistrationReceiver(this);
        SharedPreferences global_prefs = getApplicationContext().getSharedPreferences("ah_firebase", MODE_PRIVATE);
        String regID = global_prefs.getString("regId", null);
        if (!TextUtils.isEmpty(regID)) Log.e(tag, "Firebase reg id: " + regID);
        else Log.e(tag, "Firebase Reg Id is not received yet!");
    }

    public void randomizeBackground() {
        // nextInt(3) + 1 yields 1, 2 or 3, the values the background switches recognise.
        int ran = new Random().nextInt(3) + 1;
        Preferences.put(this, "bg", ran);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns false when there is no active network.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    public void changeTheme(String theme) {
        Preferences.put(this, "theme", theme);
        // recreate runs onCreate again, which reads the new theme name and applies it.
        recreate();
    }

    @Override
    public void onPause() {
        // Must unregister the same receiver instance that onResume registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both actions go to one receiver, which tells them apart by action string.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("registrationComplete"));
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("pushNotification"));
        NotificationHelper.cancelNotifications(getApplicationContext());
    }
}
