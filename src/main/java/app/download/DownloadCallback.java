/*
 * Handles the result of a puzzle download request. A JSONObject result is handed to the download
 * service to store, with the receiver passed along; results of any other type are ignored and
 * errors are only logged.
 */
package app.download;

import android.os.ResultReceiver;
import android.util.Log;

import app.network.ResponseCallback;

import com.zennovik.ttsid.services.TTSDownloadIntentService;

import org.json.JSONObject;

public class DownloadCallback implements ResponseCallback {

    public final TTSDownloadIntentService service;
    public final ResultReceiver receiver;

    public DownloadCallback(final TTSDownloadIntentService service, final ResultReceiver receiver) {
        this.service = service;
        this.receiver = receiver;
    }

    @Override
    public void onResponse(Object result) {
        if (result instanceof JSONObject) {
            final JSONObject object = (JSONObject) result;
            this.service.saveTtsData(object, receiver);
        }
    }

    @Override
    public void onError(Object error) {
        final String TAG = "Download TTS Error: ";
        // error must be non-null, since toString is called on it.
        Log.e(TAG, error.toString());
    }
}
