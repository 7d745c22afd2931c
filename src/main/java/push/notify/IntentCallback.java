/*
 * Completion listener that hands a stored Intent to an IntentListener when a Task finishes.
 */
package push.notify;

import android.content.Intent;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class IntentCallback implements OnCompleteListener {

	public final IntentListener callback;

	public final Intent intent;

	public IntentCallback(final IntentListener callback, final Intent intent) {
		this.callback = callback;
		this.intent = intent;
	}

	@Override
	public final void onComplete(final Task task) {
		// Forwards the intent whether the task succeeded, failed or was cancelled; the task result
		// is ignored.
		callback.onIntent(intent);
	}
}
