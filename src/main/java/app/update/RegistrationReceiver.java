/*
 * Handles two local broadcasts for a themed activity: on "registrationComplete" it subscribes the
 * device to the "global" messaging topic, and on "pushNotification" it shows the message text as a
 * long toast.
 */
package app.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.firebase.messaging.FirebaseMessaging;

public class RegistrationReceiver extends BroadcastReceiver {
    public final ThemedActivity owner;

    public RegistrationReceiver(ThemedActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("registrationComplete")) {
            FirebaseMessaging.getInstance().subscribeToTopic("global");
        } else if (intent.getAction().equals("pushNotification")) {
            String message = intent.getStringExtra("message");
            // The toast uses the owner's application context rather than the receiver's context
            // argument.
            Toast.makeText(owner.getApplicationContext(), "Push notification: " + message, Toast.LENGTH_LONG).show();
        }
    }
}
