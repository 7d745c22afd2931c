package app.storage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's preferences, kept in the "com.example.ttsid" file that ThemedActivity also reads, and
 * the rate dialog that MainMenuActivity shows and its buttons dismiss.
 */
public final class Preferences {
    public static AlertDialog rateDialog;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("com.example.ttsid", Context.MODE_PRIVATE);
    }

    public static int get(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static String get(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void put(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
