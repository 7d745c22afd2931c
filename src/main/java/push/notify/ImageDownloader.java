/*
 * Wraps a URL for an image download and owns the input stream that the download opens. Use fromUrl
 * rather than the constructor to get null for empty or malformed strings. close shuts that stream.
 */
package push.notify;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.util.IOUtils;
import com.google.android.gms.tasks.Task;

import java.io.Closeable;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public final class ImageDownloader implements Closeable {
	public final URL url;
	public volatile InputStream inputStream;
	public Task<Bitmap> pendingBitmap;

	public ImageDownloader(final URL url) {
		this.url = url;
	}

	/**
	 * Returns null instead of throwing for empty or malformed URLs, so callers must check for
	 * null.
	 */
	public static ImageDownloader fromUrl(final String urlString) {
		if (TextUtils.isEmpty(urlString)) {
			return null;
		}
		try {
			return new ImageDownloader(new URL(urlString));
		} catch (MalformedURLException exception) {
			Log.w("FirebaseMessaging", "Not downloading image, bad URL: " + urlString);
			return null;
		}
	}

	@Override
	public final void close() {
		// Closes whatever stream is current; the field is volatile so a close on another thread
		// sees it.
		IOUtils.closeQuietly(inputStream);
	}
}
