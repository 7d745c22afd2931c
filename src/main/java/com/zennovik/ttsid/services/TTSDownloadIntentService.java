/*
 * Downloads new puzzles in the background and saves them to the local SQLite table tts.
 * onHandleIntent takes the ResultReceiver from the intent, keeps it in a field and requests every
 * puzzle after the stored last id with trans_type=2. The reply goes to the DownloadCallback built
 * with this service and the receiver. saveTtsData inserts each puzzle, records its id as
 * last_tts_id and reports progress as a percentage string, or "-1" on failure.
 */
package com.zennovik.ttsid.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Log;

import app.download.DownloadCallback;
import app.network.VolleyClient;
import app.storage.TtsDatabase;
import app.storage.TtsProgressManager;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Jika akan diterapkan object json memiliki attribute ykg ada di method ini
 * tinggal modifiy aja durhaka?
 */
public class TTSDownloadIntentService extends IntentService {
    /**
     * Set by onHandleIntent; saveTtsData sends progress through this field but failures through
     * its receiver parameter.
     */
    public ResultReceiver resultReceiver;

    public TtsProgressManager prefsHelper;

    public TTSDownloadIntentService() {
        super("tts download from api");
        prefsHelper = new TtsProgressManager(this);
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // A null intent does nothing, so neither progress nor a failure value is sent.
        if(intent != null){
            resultReceiver = intent.getParcelableExtra("receiver");
            final ResultReceiver receiver = resultReceiver;

            VolleyClient client = new VolleyClient(this);
            client.setListener(new DownloadCallback(this,receiver));

            long id = prefsHelper.getLastTtsId();
            String url = System.getProperty("tts.server", "https://tts-server.example")
                    + "/droid-apps/api/TTS_Pintar?trans_type=2&id="+id;
            client.sendRequest(url, null);
        }
    }

    public final void saveTtsData(JSONObject response, ResultReceiver receiver) {
        Bundle bundle = new Bundle();
        // Saving Data
        try {
            if (response.getBoolean("status")) {
                TtsDatabase database = new TtsDatabase(this);
                JSONArray ttsData = response.getJSONArray("data");
                // An empty array runs no iterations and sends no progress at all, not even 100.
                int max = ttsData.length();
                // i counts from 1, so the last row reports exactly 100; with max 3 the values sent
                // are 33, 66 and 100.
                for (int i = 1; i <= max; i++) {
                    JSONObject tts = ttsData.getJSONObject(i - 1);

                    // Rows are saved in array order and last_tts_id is overwritten each time, so
                    // it ends as the last element's id, which need not be the largest.
                    int first_id = tts.getInt("id");
                    int rows = tts.getInt("rows");
                    int cols = tts.getInt("cols");
                    String puzzle = tts.getString("tts");
                    String TABLE_TTS = "tts";
                    // The database is opened and closed again for each row.
                    SQLiteDatabase db = database.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("tts_id", first_id);
                    values.put("rows", rows);
                    values.put("cols", cols);
                    values.put("tts_data", puzzle);
                    // Inserting Row
                    long last_id = db.insert(TABLE_TTS, null, values);
                    Log.e("insertDB final", "OK");
                    db.close(); // Closing database connection

                    // Saving last id
                    SharedPreferences.Editor editor = prefsHelper.context
                            .getSharedPreferences("com.zennovik.ttsid", MODE_PRIVATE).edit();
                    // Stores the puzzle's server "id", which the next check and download send.
                    editor.putLong("last_tts_id",first_id).apply();

                    bundle.putString("progress",i*100/max + "");
                    resultReceiver.send(1, bundle);
                    // Pauses 10 ms after each row before the next one.
                    Thread.sleep(10);
                }
            }else{
                // A false status sends -1 through the receiver parameter and saves nothing.
                bundle.putString("progress","-1");
                receiver.send(1, bundle);
            }
        } catch (Exception e) {
            // Any error, such as a missing key, sends -1; rows already inserted, and the
            // last_tts_id written for them, stay in place.
            bundle.putString("progress","-1");
            receiver.send(1, bundle);
        }
    }
}
