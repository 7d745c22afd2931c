/*
 * Drives the editions grid and the level grid under Robolectric, checking each tile's label, badge
 * drawable and click result. State is seeded through Preferences and, for downloads, rows inserted
 * into the tts table, and a fresh activity is opened afterwards so its grid is built from that
 * state. A click goes through the grid's item-click path; a null started intent means the tile
 * started nothing, and in the locked cases a dialog is checked instead.
 */
package com.zennovik.ttsid;

import static com.zennovik.ttsid.TestSupport.app;
import static com.zennovik.ttsid.TestSupport.dialogText;
import static com.zennovik.ttsid.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.AdManager;
import app.crossword.Progress;
import app.storage.TtsDatabase;
import app.storage.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    /**
     * One entry string shared by every inserted row, in the H:/V: format with X,Y,answer,clue
     * fields and entries joined by |.
     */
    private static final String TTS_DATA = "H:0,1,taman,Kebun bunga untuk bersantai|H:3,2,dalam,Lawan luar"
            + "|V:0,3,meja,Perabot berkaki empat untuk menaruh barang|V:3,4,lunak,Lawan keras"
            + "|V:1,6,rem,Alat untuk memperlambat kendaraan";

    /**
     * Inserts count rows with tts_id 1001 upward and returns the row id of the first insert, kept
     * because first stays -1 until then; the unlock test compares it with the Progress ttsId.
     */
    private static long insertPuzzles(int count) {
        SQLiteDatabase db = new TtsDatabase(app()).getWritableDatabase();
        long first = -1;
        for (int i = 1; i <= count; i++) {
            ContentValues values = new ContentValues();
            values.put("tts_id", 1000 + i);
            values.put("rows", "8");
            values.put("cols", "8");
            values.put("tts_data", TTS_DATA);
            long id = db.insert("tts", null, values);
            if (first < 0) first = id;
        }
        db.close();
        return first;
    }

    /**
     * Builds and sets up the activity with tts_group in its intent, then calls idle(0) before the
     * grid is read.
     */
    private static <T extends Activity> T open(Class<T> screen, int group) {
        T activity = Robolectric.buildActivity(screen,
                new Intent(app(), screen).putExtra("tts_group", group)).setup().get();
        idle(0);
        return activity;
    }

    private static GridView grid(Activity activity) {
        return activity.findViewById(R.id.grid);
    }

    private static String label(GridView grid, int pos) {
        return ((TextView) grid.getChildAt(pos).findViewById(R.id.label)).getText().toString();
    }

    /**
     * Returns the resource id the badge icon was created from, so tiles are compared by drawable:
     * check box for done, edit for in progress, lock for locked.
     */
    private static int badge(GridView grid, int pos) {
        ImageView icon = grid.getChildAt(pos).findViewById(R.id.smalIcon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /**
     * Clicks through performItemClick with the adapter's item id so the activity's item listener
     * runs as for a tap, then returns the next started intent, or null when none was started.
     */
    private static Intent clickTile(Activity activity, int pos) {
        GridView grid = grid(activity);
        grid.performItemClick(grid.getChildAt(pos), pos, grid.getAdapter().getItemId(pos));
        idle(0);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test // Editions grid with Edisi 1 and Unduh...; an edition opens its levels, Unduh the update screen
    public void editionsOpenLevelsAndUpdate() {
        PuzzleGroupActivity groups = open(PuzzleGroupActivity.class, 0);
        GridView grid = grid(groups);
        // Without downloads there is only edition 1 plus the Unduh... tile, which leads to the
        // update screen.
        assertEquals(2, grid.getChildCount());
        assertEquals("Edisi 1", label(grid, 0));
        assertEquals("Unduh...", label(grid, 1));
        assertEquals(R.drawable.ic_edit_24dp, badge(grid, 0));
        Intent levels = clickTile(groups, 0);
        assertEquals(PuzzleListActivity.class.getName(), levels.getComponent().getClassName());
        assertEquals(0, levels.getIntExtra("tts_group", -1));
        assertEquals(UpdateActivity.class.getName(), clickTile(groups, 1).getComponent().getClassName());
    }

    @Test // Downloaded puzzles add editions; done / in progress / locked badges follow the solved group and level
    public void editionCountAndBadges() {
        insertPuzzles(150);
        Preferences.put(app(), "solved_group", 1);
        PuzzleGroupActivity groups = open(PuzzleGroupActivity.class, 0);
        GridView grid = grid(groups);
        // 150 downloads make two more editions of 100 and 50 puzzles, so three edition tiles plus
        // Unduh... give four.
        assertEquals(4, grid.getChildCount());
        assertEquals("Edisi 3", label(grid, 2));
        assertEquals("Unduh...", label(grid, 3));
        // With solved_group 1, the first tile shows done, the second in progress and the third
        // locked.
        assertEquals(R.drawable.ic_check_box_24dp, badge(grid, 0));
        assertEquals(R.drawable.ic_edit_24dp, badge(grid, 1));
        assertEquals(R.drawable.ic_lock_24dp, badge(grid, 2));
        assertEquals(2, clickTile(groups, 2).getIntExtra("tts_group", -1));
        assertEquals(UpdateActivity.class.getName(), clickTile(groups, 3).getComponent().getClassName());

        // Group 0 with all 112 levels solved gives the same badges as solved_group 1.
        Preferences.put(app(), "solved_group", 0);
        Preferences.put(app(), "solved_level", 112);
        grid = grid(open(PuzzleGroupActivity.class, 0));
        assertEquals(R.drawable.ic_check_box_24dp, badge(grid, 0));
        assertEquals(R.drawable.ic_edit_24dp, badge(grid, 1));
        assertEquals(R.drawable.ic_lock_24dp, badge(grid, 2));
    }

    @Test // Back on the editions shows the interstitial and finishes once it is dismissed
    public void backFromEditionsAfterInterstitial() {
        PuzzleGroupActivity groups = open(PuzzleGroupActivity.class, 0);
        AdManager ads = groups.adManager;
        // An array so the anonymous listener can set it; the listener records each callback and
        // then forwards it to the AdManager.
        boolean[] shown = {false};
        ads.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdOpened() {
                shown[0] = true;
                ads.onAdOpened();
            }

            @Override
            public void onAdClosed() {
                // The activity must still be open when the ad closes, before the AdManager handles
                // the close; finishing is asserted only after onBackPressed returns.
                assertFalse(groups.isFinishing());
                ads.onAdClosed();
            }
        });
        groups.onBackPressed();
        assertTrue(shown[0]);
        assertTrue(groups.isFinishing());
    }

    @Test // Edition 1 levels solved / open / locked; a locked one shows the dialog, an open one the puzzle
    public void levelsOfEditionOne() {
        // solved_level 2 marks levels 1 and 2 done, so tile 2 is the open level 3 and tile 3 is
        // locked.
        Preferences.put(app(), "solved_level", 2);
        PuzzleListActivity list = open(PuzzleListActivity.class, 0);
        GridView grid = grid(list);
        assertEquals(R.drawable.ic_check_box_24dp, badge(grid, 0));
        assertEquals(R.drawable.ic_check_box_24dp, badge(grid, 1));
        assertEquals(R.drawable.ic_edit_24dp, badge(grid, 2));
        assertEquals(R.drawable.ic_lock_24dp, badge(grid, 3));

        assertNull(clickTile(list, 3));
        assertEquals("Level masih Terkunci", dialogText(R.id.title));
        Intent puzzle = clickTile(list, 2);
        assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        // Level 3 of edition 1 carries puzzle id 3, as level and id coincide in that edition.
        Progress progress = (Progress) puzzle.getSerializableExtra("tts_item");
        assertEquals(0, progress.group);
        assertEquals(3, progress.level);
        assertEquals(3, progress.ttsId);
    }

    @Test // A downloaded edition stays locked until edition 1 is fully solved, then its level 1 opens
    public void downloadedEditionUnlocksAfterEditionOne() {
        long firstId = insertPuzzles(3);
        PuzzleListActivity list = open(PuzzleListActivity.class, 1);
        GridView grid = grid(list);
        assertEquals(3, grid.getChildCount());
        assertEquals(R.drawable.ic_lock_24dp, badge(grid, 0));
        assertNull(clickTile(list, 0));
        assertEquals("Level masih Terkunci", dialogText(R.id.title));
        assertTrue(dialogText(R.id.message).contains("seluruh level di edisi sebelumnya"));

        // Once all 112 levels of edition 1 are solved, level 1 of group 1 opens, and its ttsId is
        // the row id of the first inserted row rather than a level number.
        Preferences.put(app(), "solved_level", 112);
        list = open(PuzzleListActivity.class, 1);
        grid = grid(list);
        assertEquals(R.drawable.ic_edit_24dp, badge(grid, 0));
        assertEquals(R.drawable.ic_lock_24dp, badge(grid, 1));
        Progress progress = (Progress) clickTile(list, 0).getSerializableExtra("tts_item");
        assertEquals(1, progress.group);
        assertEquals(1, progress.level);
        assertEquals(firstId, progress.ttsId);
    }
}
