package push.notify;

import android.content.Intent;

/**
 * Receives the intent that IntentCallback hands on when its task completes.
 */
public interface IntentListener {
	void onIntent(Intent intent);
}
