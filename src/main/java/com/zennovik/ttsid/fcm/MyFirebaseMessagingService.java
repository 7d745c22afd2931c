/*
 * Receives Firebase Cloud Messaging callbacks. A new registration token is saved in private
 * preferences and announced by a local broadcast, and each incoming message is routed by payload
 * kind. A notification payload only broadcasts and plays a sound while the app is in the
 * foreground. A data payload is parsed into a JSONObject and passed to handleDataPayload. In the
 * foreground that method does the same broadcast; in the background it posts a tray notification
 * aimed at MainMenuActivity. NotificationHelper supplies the foreground test, the sound and the
 * notifications.
 */
package com.zennovik.ttsid.fcm;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.rating.NotificationHelper;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zennovik.ttsid.MainMenuActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    /**
     * Assigned only in the background branch of handleDataPayload; the foreground paths use local
     * instances instead.
     */
    public NotificationHelper notificationHelper;

    @Override
    public void onNewToken(String s) {
        Log.e("NEW_TOKEN", s);
        SharedPreferences.Editor editor = getApplicationContext()
                .getSharedPreferences("ah_firebase", MODE_PRIVATE).edit();
        editor.putString("regId", s);
        // commit writes synchronously, so regId is stored before the broadcast below goes out.
        editor.commit();

        sendRegistrationToServer(s);

        // Notify UI that registration has completed
        Intent registrationComplete = new Intent("registrationComplete");
        registrationComplete.putExtra("token", s);
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }

    /**
     * Only logs the token; no request is sent from here.
     */
    private void sendRegistrationToServer(final String token) {
        Log.e(TAG, "sendRegistrationToServer: " + token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.e(TAG, "From: " + remoteMessage.getFrom());

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            Log.e(TAG, "Notification Body: " + remoteMessage.getNotification().getBody());
            handleNotification(remoteMessage.getNotification().getBody());
        }

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try {
                // Any parse or handling error is logged and the data payload is dropped;
                // handleDataPayload also catches its own exceptions.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                handleDataPayload(json);
            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }


    /**
     * Only the foreground case is handled; in the background a notification payload leads to
     * nothing here.
     */
    private void handleNotification(String message) {
        if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
            // app is in foreground, broadcast the push message
            Intent pushNotification = new Intent("pushNotification");
            pushNotification.putExtra("message", message);
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            // play notification sound
            NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
            notificationHelper.playSound();
        }
    }

    public final void handleDataPayload(JSONObject json) {
        Log.e(TAG, "push json: " + json.toString());

        try {
            // Every key read below is required: a missing one throws JSONException, and the
            // message is dropped after logging.
            JSONObject data = json.getJSONObject("data");

            String title = data.getString("title");
            String message = data.getString("message");
            // is_background is only logged; the branch below uses
            // NotificationHelper.isAppInBackground instead.
            boolean isBackground = data.getBoolean("is_background");
            String imageUrl = data.getString("image");
            String timestamp = data.getString("timestamp");
            JSONObject payload = data.getJSONObject("payload");

            Log.e(TAG, "title: " + title);
            Log.e(TAG, "message: " + message);
            Log.e(TAG, "isBackground: " + isBackground);
            Log.e(TAG, "payload: " + payload.toString());
            Log.e(TAG, "imageUrl: " + imageUrl);
            Log.e(TAG, "timestamp: " + timestamp);


            if (!NotificationHelper.isAppInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

                // play notification sound
                NotificationHelper notificationHelper = new NotificationHelper(getApplicationContext());
                notificationHelper.playSound();

            } else {
                // app is in background, show the notification in notification tray
                Intent resultIntent = new Intent(getApplicationContext(), MainMenuActivity.class);
                resultIntent.putExtra("message", message);

                // check for image attachment
                if (TextUtils.isEmpty(imageUrl)) {
                    notificationHelper =  new NotificationHelper(getApplicationContext());
                    // NEW_TASK together with CLEAR_TASK starts MainMenuActivity in a fresh task,
                    // clearing any existing one.
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationHelper.showNotification(title, message,timestamp, resultIntent);
                } else {
                    // image is present, show notification with image
                    notificationHelper =  new NotificationHelper(getApplicationContext());
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    notificationHelper.showNotificationWithImage(title, message,timestamp, resultIntent, imageUrl);
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Json Exception: " + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, "Exception: " + e.getMessage());
        }
    }
}
