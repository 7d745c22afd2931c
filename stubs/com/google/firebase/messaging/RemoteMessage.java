// Stand-in for Firebase's push message, kept over a plain Bundle (b_4). Convention of this
// stand-in: the notification body is the String under "notification.body" and "from" is the
// sender; every other String entry is a data entry. b() gives the data entries in the bundle's
// key order; c() gives the notification part, or null when there is no "notification.body".
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {

    private static final String KEY_FROM = "from";
    private static final String KEY_NOTIFICATION_BODY = "notification.body";

    public final Bundle b_4;

    public RemoteMessage(Bundle bundle) {
        b_4 = bundle;
    }

    /**
     * A null bundle has no data entries.
     */
    @SuppressWarnings("deprecation")
    public Map<String, String> b() {
        Map<String, String> data = new LinkedHashMap<>();
        if (b_4 == null) {
            return data;
        }
        for (String key : b_4.keySet()) {
            Object value = b_4.get(key);
            if (value instanceof String && !KEY_FROM.equals(key) && !KEY_NOTIFICATION_BODY.equals(key)) {
                data.put(key, (String) value);
            }
        }
        return data;
    }

    public Notification c() {
        if (b_4 == null || !b_4.containsKey(KEY_NOTIFICATION_BODY)) {
            return null;
        }
        return new Notification(b_4.getString(KEY_NOTIFICATION_BODY));
    }

    public static class Notification {

        // the body
        public final String a;

        private Notification(String body) {
            a = body;
        }
    }
}
