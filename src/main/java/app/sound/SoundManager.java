/*
 * Loads three short sounds into a SoundPool and plays them at the media volume read when the
 * object is built. init stores one shared instance in a static field, replacing any earlier one.
 * playSound does nothing until a sample has finished loading.
 */
package app.sound;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.zennovik.ttsid.R;

import java.util.HashMap;

public class SoundManager {

    public static SoundManager instance;
    public static final String TAG = SoundManager.class.toString();
    public SoundPool soundPool;
    public HashMap<Integer, Integer> soundIds;
    /**
     * Current media volume over its maximum, for example 7 of 15 gives about 0.47; it is not
     * updated later.
     */
    public float volume;
    public int  priority = 1;
    public int     loop = 0;
    public float   rate = 1.0f;
    public boolean     loaded = false;

    public SoundManager(final Activity activity) {
        final Context context = activity.getBaseContext();

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        this.volume = actualVolume / maxVolume;

        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Up to ten sounds can play at once on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 100);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // Set when any sample finishes loading, so the other samples may still be loading.
                loaded = true;
            }
        });
        soundIds = new HashMap<>();
        // soundIds maps 1, 2 and 3 to the ids that load returns from the pool.
        soundIds.put(1, soundPool.load(context, R.raw.click, 1));
        soundIds.put(2, soundPool.load(context, R.raw.congrat, 1));
        soundIds.put(3, soundPool.load(context, R.raw.incorrect, 1));
    }

    public static void init(Activity activity) {
        instance = new SoundManager(activity);
    }

    public void playSound(final int key) {
        if (loaded) {
            Log.i(SoundManager.TAG, "!!!!!!!!!!!!!! playSound_1 !!!!!!!!!!");
            // key is passed to the pool as the sound id; a loop of 0 plays once and a rate of 1.0
            // keeps normal speed.
            soundPool.play(key, volume, volume, priority, loop, rate);
        }
    }
}
