package push.notify;

import android.content.Intent;

/**
 * Receives the intent that IntentCallback hands on when its task completes.
 */
public interface f {
	void a_6(Intent intent);
}
