/*
 * Turns results sent to this ResultReceiver into progress callbacks, delivered on the given
 * handler.
 */
package app.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public class ProgressReceiver extends ResultReceiver {

    public ProgressListener listener;

    public ProgressReceiver(final Handler handler) {
        super(handler);
    }

    @Override
    public void onReceiveResult(int resultCode, Bundle resultData) {
        // Only result code 1 is read for a "progress" string; other codes are dropped.
        if (resultCode == 1) {
            final String progress = resultData.getString("progress");
            if (listener != null) listener.onProgress(progress);
        }
    }
}
