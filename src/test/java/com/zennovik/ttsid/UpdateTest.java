/*
 * Exercises the puzzle update flow against a local HTTP server that server.TtsServer starts before
 * each test; the app is pointed at it through the tts.server system property. Each test sets
 * last_tts_id, opens UpdateActivity and polls the main looper with waitFor until one of its panels
 * (checking, download, not available or offline) becomes visible. A single idle would not be
 * enough for that. The download tests run the download service by hand, since Robolectric only
 * records a started service. They then check the stored puzzles, the notification and playing a
 * downloaded puzzle.
 */
package com.zennovik.ttsid;

import static com.zennovik.ttsid.TestSupport.app;
import static com.zennovik.ttsid.TestSupport.idle;
import static com.zennovik.ttsid.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.ResultReceiver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import app.crossword.Progress;
import app.storage.TtsDatabase;

import com.sun.net.httpserver.HttpServer;
import com.zennovik.ttsid.services.TTSDownloadIntentService;

import java.net.ServerSocket;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private HttpServer tts;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and base uses the port actually bound.
        tts = server.TtsServer.start(0, "stubs/server/puzzles.txt");
        base = "http://127.0.0.1:" + tts.getAddress().getPort();
        // The tests switch the server the app contacts through this property, as the offline test
        // does with a closed port. stopServer clears it so it does not carry into other tests.
        System.setProperty("tts.server", base);
    }

    @After
    public void stopServer() {
        System.clearProperty("tts.server");
        tts.stop(0);
    }

    /**
     * The last puzzle id that the update check compares with the server. With the puzzle file used
     * here, 0 finds puzzles to download, 3 finds 2 and 5 finds none.
     */
    private static void setLastId(long id) {
        app().getSharedPreferences("com.zennovik.ttsid", Context.MODE_PRIVATE)
                .edit().putLong("last_tts_id", id).commit();
    }

    private static UpdateActivity open() {
        return Robolectric.buildActivity(UpdateActivity.class).setup().get();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static String text(UpdateActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    // The texts of every view the screen shows, so a finished check can be held to not read "Tunggu...".
    private static String shownText(View view) {
        // isShown is false when the view or any ancestor is hidden, so a whole hidden panel adds
        // nothing.
        if (!view.isShown()) return "";
        // A TextView, a Button included, contributes its own text and is not searched further.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        String all = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all += shownText(((ViewGroup) view).getChildAt(i));
        }
        return all;
    }

    private static String shownText(UpdateActivity activity) {
        // Starts from the root view so every panel of the window is searched, not only
        // checkingInfo.
        return shownText(activity.findViewById(R.id.checkingInfo).getRootView());
    }

    private static UpdateActivity openDownloadPanel() throws Exception {
        // Last id 0 makes every puzzle on the server new, so the check ends on the download panel.
        setLastId(0);
        UpdateActivity activity = open();
        waitFor(() -> shown(activity.downloadInfo));
        return activity;
    }

    // The about text and its update button.
    @Test
    public void aboutOpensUpdate() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.tAbout)).getText().toString().contains("TTS.ID 1.0"));
        about.findViewById(R.id.updateBtn).performClick();
        Intent next = shadowOf(about).getNextStartedActivity();
        assertEquals(UpdateActivity.class.getName(), next.getComponent().getClassName());
    }

    // New puzzles give the download panel, none the unavailable panel and its recheck.
    @Test
    public void checkShowsDownloadOrUnavailable() throws Exception {
        UpdateActivity fresh = openDownloadPanel();
        assertEquals("Download Soal", fresh.downloadButton.getText().toString());
        assertTrue(shownText(fresh).contains("Update soal tersedia"));

        // With 5 as the last id nothing is newer, so the unavailable panel appears and the
        // download panel stays hidden.
        setLastId(5);
        UpdateActivity activity = open();
        waitFor(() -> shown(activity.notAvailableInfo));
        assertFalse(shown(activity.downloadInfo));
        // Recheck shows the checking panel at once, before any reply has arrived.
        activity.findViewById(R.id.recek).performClick();
        assertTrue(shown(activity.checkingInfo));
        waitFor(() -> shown(activity.notAvailableInfo));
        assertFalse(shown(activity.downloadInfo));
        // Once the reply is handled, no visible text still reads Tunggu....
        assertFalse(shownText(activity).contains("Tunggu..."));

        // Recheck reads the last id anew, so lowering it to 0 turns the same screen back to the
        // download panel.
        setLastId(0);
        activity.findViewById(R.id.recek).performClick();
        waitFor(() -> shown(activity.downloadInfo));
        assertFalse(shown(activity.notAvailableInfo));
        assertEquals("Download Soal", activity.downloadButton.getText().toString());
    }

    // No network or a server that doesn't answer give the offline panel; a tap rechecks.
    @Test
    public void offlinePanelAndRecheck() throws Exception {
        setLastId(0);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so the second half can restore it.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the activity shows the offline panel without reaching the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        UpdateActivity activity = open();
        waitFor(() -> shown(activity.offlineInfo));
        assertEquals("Perangkat Offline", text(activity, R.id.tOffline));
        assertFalse(shownText(activity).contains("Sedang memeriksa"));

        shadowOf(cm).setActiveNetworkInfo(network);
        // Binding port 0 and closing the socket leaves a port with nothing listening on it, so the
        // check cannot connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("tts.server", "http://127.0.0.1:" + closed.getLocalPort());
        }
        activity.offlineInfo.performClick();
        // The tap hides the offline panel right away while the new check runs.
        assertFalse(shown(activity.offlineInfo));
        waitFor(() -> shown(activity.offlineInfo));
        // The same panel now carries the connection-failure text in place of the offline one.
        assertEquals("Gagal terhubung ke server!", text(activity, R.id.tOffline));
        assertFalse(shown(activity.downloadInfo));
        assertFalse(shownText(activity).contains("Sedang memeriksa"));

        // Pointed back at the running server, a tap rechecks and finds the puzzles.
        System.setProperty("tts.server", base);
        activity.offlineInfo.performClick();
        waitFor(() -> shown(activity.downloadInfo));
        assertFalse(shown(activity.offlineInfo));
    }

    // The download stores the puzzles, reports 100%, notifies, and the new edition plays.
    @Test
    public void downloadStoresAndPlaysNewEdition() throws Exception {
        UpdateActivity activity = openDownloadPanel();
        activity.downloadButton.performClick();
        // The button stays disabled while the download runs.
        assertFalse(activity.downloadButton.isEnabled());
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(TTSDownloadIntentService.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started services, so the test builds the service with the same
        // intent and calls onHandleIntent on the test thread.
        TTSDownloadIntentService service =
                Robolectric.buildIntentService(TTSDownloadIntentService.class, intent).create().get();
        service.onHandleIntent(intent);

        waitFor(() -> shownText(activity).contains("Download selesai"));
        assertEquals("100%", activity.progressText.getText().toString());
        // All 5 puzzles are stored, and last_tts_id becomes 5.
        assertEquals(5, new TtsDatabase(app()).countPuzzles());
        assertEquals(5L, app().getSharedPreferences("com.zennovik.ttsid", Context.MODE_PRIVATE)
                .getLong("last_tts_id", 0));
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification, whose title ends in a space.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("Download selesai ", shadowOf(nm).getAllNotifications().get(0).extras
                .getCharSequence(Notification.EXTRA_TITLE).toString());

        // Now up to date, a recheck ends on the unavailable panel.
        UpdateActivity.recheckUpdate(activity);
        waitFor(() -> shown(activity.notAvailableInfo));

        PuzzleGroupActivity groups = Robolectric.buildActivity(PuzzleGroupActivity.class).setup().get();
        GridView grid = groups.findViewById(R.id.grid);
        // Three tiles: Edisi 1, Edisi 2 and a last Unduh... tile.
        assertEquals(3, grid.getAdapter().getCount());
        String[] labels = {"Edisi 1", "Edisi 2", "Unduh..."};
        for (int i = 0; i < 3; i++) {
            View tile = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], ((TextView) tile.findViewById(R.id.label)).getText().toString());
        }

        // findNextId(0) gives the id of a stored puzzle. It is opened in group 1 to check it
        // renders: an 8-row board, an enabled cell at (1,3) and its clue text.
        int firstId = new TtsDatabase(app()).findNextId(0);
        Intent play = new Intent(app(), PuzzleActivity.class).putExtra("tts_item", new Progress(1, 1, firstId));
        PuzzleActivity puzzle = Robolectric.buildActivity(PuzzleActivity.class, play).setup().get();
        assertEquals(8, puzzle.puzzle.rowCount);
        assertTrue(puzzle.puzzle.cells[1][3].isEnabled());
        assertEquals("Alat untuk menyalakan api", puzzle.questionText.getText().toString());
    }

    // The server's puzzle id is kept as the last id, so the next check finds nothing new.
    @Test
    public void downloadKeepsServerIdForNextCheck() throws Exception {
        // From last id 3 the server sends only 2 puzzles. After storing them, a recheck must find
        // nothing new.
        setLastId(3);
        UpdateActivity activity = open();
        waitFor(() -> shown(activity.downloadInfo));
        activity.downloadButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedService();
        Robolectric.buildIntentService(TTSDownloadIntentService.class, intent).create().get().onHandleIntent(intent);
        waitFor(() -> shownText(activity).contains("Download selesai"));
        assertEquals(2, new TtsDatabase(app()).countPuzzles());
        UpdateActivity.recheckUpdate(activity);
        waitFor(() -> shown(activity.notAvailableInfo));
    }

    // A "status": false or a broken reply reports -1: the failure toast, button enabled.
    @Test
    public void failedDownloadReportsAndReenables() throws Exception {
        UpdateActivity activity = openDownloadPanel();
        // Built without an intent, since only saveTtsData is called, with replies made up below.
        TTSDownloadIntentService service =
                Robolectric.buildIntentService(TTSDownloadIntentService.class).create().get();
        // Two bad replies: status false, and status true with data a number instead of puzzle
        // data.
        for (String reply : new String[] {"{\"status\": false}", "{\"status\": true, \"data\": 7}"}) {
            // Reset so the toast checked is the one from this round.
            ShadowToast.reset();
            activity.downloadButton.performClick();
            assertFalse(activity.downloadButton.isEnabled());
            // The receiver the activity put in the service intent carries the result back to the
            // screen.
            ResultReceiver receiver = shadowOf(activity).getNextStartedService().getParcelableExtra("receiver");
            service.saveTtsData(new JSONObject(reply), receiver);
            // Runs the main looper so the result sent to the receiver is handled before the
            // asserts.
            idle(100);
            assertEquals("Unduh Soal gagal (pastikan jaringan normal)!", ShadowToast.getTextOfLatestToast());
            assertTrue(activity.downloadButton.isEnabled());
        }
        // Neither reply stored a puzzle.
        assertEquals(0, new TtsDatabase(app()).countPuzzles());
    }

    // Back leaves the update screen.
    @Test
    public void backLeavesUpdate() {
        UpdateActivity activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
