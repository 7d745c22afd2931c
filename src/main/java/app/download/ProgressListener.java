/*
 * Callback that receives a progress message as a string.
 */
package app.download;

public interface ProgressListener {
    void onProgress(String progress);
}
