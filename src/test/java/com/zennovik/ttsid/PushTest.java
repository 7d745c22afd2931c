/*
 * Exercises the push path under Robolectric: the messaging service's token and message handlers,
 * and the push.notify helpers BundleCreator, ImageDownloader and IntentCallback. Whether a message
 * becomes a toast or a notification is steered by the process importance set on the shadow
 * ActivityManager, and results are read from the latest toast, the shadow NotificationManager or
 * stored preferences. Messages are built from a Bundle whose data key holds one JSON string, and
 * one test serves a picture from a loopback HTTP server so the download path runs locally.
 */
package com.zennovik.ttsid;

import static com.zennovik.ttsid.TestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;
import com.zennovik.ttsid.fcm.MyFirebaseMessagingService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import push.notify.BundleCreator;
import push.notify.ImageDownloader;
import push.notify.IntentCallback;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /**
     * Makes the shadow ActivityManager list only the app's own process, at the given importance,
     * so each test picks the foreground or background case.
     */
    private static void appImportance(int importance) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = app().getPackageName();
        info.pkgList = new String[] {app().getPackageName()};
        info.importance = importance;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(info));
    }

    /**
     * The whole payload travels as one JSON string under data, with from set; image is passed on
     * as given, which below is empty, a loopback address or plain text.
     */
    private static RemoteMessage dataMessage(String title, String message, String image) throws Exception {
        JSONObject data = new JSONObject().put("title", title).put("message", message)
                .put("is_background", false).put("image", image).put("timestamp", "2019-01-01 10:00:00")
                .put("payload", new JSONObject().put("id", 1));
        Bundle bundle = new Bundle();
        bundle.putString("from", "sender");
        bundle.putString("data", data.toString());
        return new RemoteMessage(bundle);
    }

    /**
     * Asserts exactly one notification is posted and returns it; because later calls still expect
     * one, each new message must replace the earlier notification rather than add another.
     */
    private static Notification onlyNotification() {
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        return shadowOf(nm).getAllNotifications().get(0);
    }

    // A new token is stored and broadcast; the resumed menu subscribes to "global".
    @Test
    public void newTokenStoredAndSubscribes() {
        // Clears the recorded topics so only this test's subscription counts; the menu is set up
        // before the token arrives.
        FirebaseMessaging.getInstance().subscribedTopics.clear();
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        service().onNewToken("token-1");
        // The token is kept under regId in the ah_firebase preferences file.
        assertEquals("token-1", app().getSharedPreferences("ah_firebase", Context.MODE_PRIVATE)
                .getString("regId", null));
        assertTrue(FirebaseMessaging.getInstance().subscribedTopics.contains("global"));
    }

    // In the foreground a data or notification-only message is broadcast as a toast.
    @Test
    public void foregroundMessagesShowToast() throws Exception {
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        Robolectric.buildActivity(MainMenuActivity.class).setup();
        MyFirebaseMessagingService service = service();
        service.onMessageReceived(dataMessage("Soal baru", "Edisi 2 sudah ada", ""));
        assertEquals("Push notification: Edisi 2 sudah ada", ShadowToast.getTextOfLatestToast());

        // A message with only notification.body and no data still yields a toast, and neither
        // foreground message posts a notification.
        Bundle bundle = new Bundle();
        bundle.putString("notification.body", "Halo pemain");
        service.onMessageReceived(new RemoteMessage(bundle));
        assertEquals("Push notification: Halo pemain", ShadowToast.getTextOfLatestToast());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
    }

    // In the background a data message is a notification, with its picture if it has a web one.
    @Test
    public void backgroundMessageIsNotificationWithPicture() throws Exception {
        // A cached process counts as background, so messages become notifications instead of
        // toasts.
        appImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        MyFirebaseMessagingService service = service();
        service.onMessageReceived(dataMessage("Soal baru", "Edisi 2 sudah ada", ""));
        Notification plain = onlyNotification();
        assertEquals("Soal baru", plain.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Edisi 2 sudah ada", plain.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(plain.extras.get(Notification.EXTRA_PICTURE));

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, read back through getAddress; the handler
        // answers with the 4 by 4 PNG built above.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/pic.png", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        // The download must finish within onMessageReceived, since the server is stopped in
        // finally right after it returns and the picture is still expected.
        try {
            String url = "http://127.0.0.1:" + images.getAddress().getPort() + "/pic.png";
            service.onMessageReceived(dataMessage("Gambar", "Lihat soalnya", url));
        } finally {
            images.stop(0);
        }
        Notification picture = onlyNotification();
        assertEquals("Gambar", picture.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertNotNull(picture.extras.get(Notification.EXTRA_PICTURE));

        // An image value that is not an address still gives a notification with the text, only
        // without a picture.
        service.onMessageReceived(dataMessage("Teks", "Tanpa gambar", "bukan alamat"));
        assertEquals("Tanpa gambar", onlyNotification().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    // BundleCreator reads the safe-parcel message and refuses one that overreads its end.
    @Test
    public void bundleCreatorReadsSafeParcel() {
        Bundle bundle = new Bundle();
        bundle.putString("data", "{\"title\":\"x\"}");
        bundle.putString("from", "sender");
        // A well-formed parcel yields a RemoteMessage whose data map holds only the data key, so
        // from is not part of it.
        RemoteMessage message = (RemoteMessage) new BundleCreator().createFromParcel(safeParcel(bundle, 0));
        Map<String, String> data = message.getData();
        assertEquals(Collections.singletonMap("data", "{\"title\":\"x\"}"), data);
        // Cutting four bytes from the declared size makes the Bundle read run past the object's
        // end, which must throw IllegalStateException.
        assertThrows(IllegalStateException.class,
                () -> new BundleCreator().createFromParcel(safeParcel(bundle, 4)));
    }

    // Object header, one unknown field 7 (an int), field 2 = the Bundle; the object size is cut by shortBy.
    private static Parcel safeParcel(Bundle bundle, int shortBy) {
        // Writes the Bundle to a throwaway parcel to learn its size, so the declared sizes can be
        // computed before the real parcel is written.
        Parcel measure = Parcel.obtain();
        measure.writeBundle(bundle);
        int bundleSize = measure.dataSize();
        measure.recycle();
        Parcel parcel = Parcel.obtain();
        parcel.writeInt(0xFFFF4F45);
        // Declared object size: four ints (field 7 header, its value, field 2 header, its length)
        // plus the Bundle, minus shortBy.
        parcel.writeInt(4 + 4 + 4 + 4 + bundleSize - shortBy);
        // Field header with the length 4 in the high 16 bits and the field number 7 in the low 16
        // bits, followed by its int value 42.
        parcel.writeInt((4 << 16) | 7);
        parcel.writeInt(42);
        // Header for field 2 whose length is written as the next int, here the measured Bundle
        // size.
        parcel.writeInt(0xFFFF0002);
        parcel.writeInt(bundleSize);
        parcel.writeBundle(bundle);
        // Rewinds so createFromParcel reads from the start.
        parcel.setDataPosition(0);
        return parcel;
    }

    // ImageDownloader refuses empty and malformed addresses; close() closes quietly.
    @Test
    public void imageDownloaderAddressesAndQuietClose() {
        // Empty, null and scheme-less strings give null instead of a downloader.
        assertNull(ImageDownloader.fromUrl(""));
        assertNull(ImageDownloader.fromUrl(null));
        assertNull(ImageDownloader.fromUrl("no-scheme"));
        ImageDownloader downloader = ImageDownloader.fromUrl("http://127.0.0.1/x.png");
        assertEquals("http://127.0.0.1/x.png", downloader.url.toString());

        AtomicBoolean closed = new AtomicBoolean();
        // A stream whose close throws; downloader.close() must still return after calling it.
        downloader.inputStream = new InputStream() {
            @Override
            public int read() {
                return -1;
            }

            @Override
            public void close() throws IOException {
                closed.set(true);
                throw new IOException("broken");
            }
        };
        downloader.close();
        assertTrue(closed.get());
    }

    // IntentCallback hands its intent on when the task completes.
    @Test
    public void intentCallbackHandsIntentOn() {
        Intent intent = new Intent("pushNotification");
        AtomicReference<Intent> got = new AtomicReference<>();
        // got::set serves as the IntentListener, and an empty Task is enough, since only the
        // handing-on of the very same Intent instance is checked.
        new IntentCallback(got::set, intent).onComplete(new Task<Object>() { });
        assertSame(intent, got.get());
    }
}
