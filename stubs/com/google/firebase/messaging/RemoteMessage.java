// Stand-in for Firebase's push message, kept over a plain Bundle. Convention of this stand-in: the
// notification body is the String under "notification.body" and "from" is the sender; every other
// String entry is a data entry. getData() gives the data entries in the bundle's key order;
// getNotification() gives the notification part, or null when there is no "notification.body".
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String KEY_FROM = "from";
    private static final String KEY_NOTIFICATION_BODY = "notification.body";

    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle == null ? null : bundle.getString(KEY_FROM);
    }

    /**
     * A null bundle has no data entries.
     */
    @SuppressWarnings("deprecation")
    public Map<String, String> getData() {
        Map<String, String> data = new LinkedHashMap<>();
        if (bundle == null) {
            return data;
        }
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !KEY_FROM.equals(key) && !KEY_NOTIFICATION_BODY.equals(key)) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (bundle == null || !bundle.containsKey(KEY_NOTIFICATION_BODY)) {
            return null;
        }
        return new Notification(bundle.getString(KEY_NOTIFICATION_BODY));
    }

    public static class Notification {

        private final String body;

        private Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
