// Stand-in for Firebase's push service base class: a plain Service. The push host calls
// onNewToken with a new token and onMessageReceived with a message (under Robolectric a run calls
// them on the created service); both do nothing here, for the app's service to override.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
