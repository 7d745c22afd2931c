// Stand-in for androidx's LocalBroadcastManager: broadcasts inside the app only. One manager per
// application; a receiver may be registered under several filters and unregistering it removes
// them all. sendBroadcast delivers at once, on the caller's thread, to each receiver with a
// matching filter (once per receiver, however many of its filters match).
package androidx.localbroadcastmanager.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class LocalBroadcastManager {

    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<IntentFilter> filters = new ArrayList<>();

    private LocalBroadcastManager(Context appContext) {
        this.appContext = appContext;
    }

    /**
     * A new application (as a new test run gets) gets a new manager, so no receiver outlives the
     * application it was registered in.
     */
    public static LocalBroadcastManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        synchronized (LocalBroadcastManager.class) {
            if (instance == null || instance.appContext != app) {
                instance = new LocalBroadcastManager(app);
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (receivers) {
            receivers.add(receiver);
            filters.add(filter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (receivers) {
            for (int i = receivers.size() - 1; i >= 0; i--) {
                if (receivers.get(i) == receiver) {
                    receivers.remove(i);
                    filters.remove(i);
                }
            }
        }
    }

    /**
     * Returns true when at least one receiver got the intent.
     */
    public boolean sendBroadcast(Intent intent) {
        String action = intent.getAction();
        String type = intent.resolveTypeIfNeeded(appContext.getContentResolver());
        List<BroadcastReceiver> targets = new ArrayList<>();
        synchronized (receivers) {
            for (int i = 0; i < receivers.size(); i++) {
                BroadcastReceiver receiver = receivers.get(i);
                if (targets.contains(receiver)) {
                    continue;
                }
                int match = filters.get(i).match(action, type, intent.getScheme(), intent.getData(),
                        intent.getCategories(), "LocalBroadcastManager");
                if (match >= 0) {
                    targets.add(receiver);
                }
            }
        }
        // Delivered outside the lock, so a receiver may register or unregister while handling it.
        for (BroadcastReceiver receiver : targets) {
            receiver.onReceive(appContext, intent);
        }
        return !targets.isEmpty();
    }
}
