package b.b.b.a.g.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The game's preferences, kept in the "com.example.ttsid" file that ThemedActivity also reads, and
 * the rate dialog that MainMenuActivity shows and its buttons dismiss.
 */
public final class su1 {
    public static AlertDialog d_3;

    private static SharedPreferences a(Context context) {
        return context.getSharedPreferences("com.example.ttsid", Context.MODE_PRIVATE);
    }

    public static int a(Context context, String key, int defaultValue) {
        return a(context).getInt(key, defaultValue);
    }

    public static String a(Context context, String key, String defaultValue) {
        return a(context).getString(key, defaultValue);
    }

    public static void a(Context context, String key) {
        a(context).edit().remove(key).apply();
    }

    public static void b(Context context, String key, int value) {
        a(context).edit().putInt(key, value).apply();
    }

    public static void b(Context context, String key, String value) {
        a(context).edit().putString(key, value).apply();
    }
}
