package push.notify;

import android.content.Intent;

import push.notify.f;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Completion ignores the task's result and success; the stored intent is always passed to the
 * callback.
 */
public final class IntentCallback implements OnCompleteListener {

	public final f onComplete;

	public final Intent intent;

	public IntentCallback(final f callback, final Intent intent) {
		onComplete = callback;
		this.intent = intent;
	}

	@Override
	public final void onComplete(final Task task) {
		onComplete.a_6(intent);
	}
}
