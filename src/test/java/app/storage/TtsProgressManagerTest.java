/*
 * Checks under Robolectric which puzzle TtsProgressManager.nextPuzzle picks from the solved group,
 * level and id kept in Preferences, and that every built-in puzzle loads into a consistent board.
 * Downloaded puzzles are inserted straight into the tts table of TtsDatabase, and the solved state
 * is rewritten before each nextPuzzle call, so each assertion traces one step of the walk through
 * the editions.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import app.crossword.Board;
import app.crossword.Progress;
import app.crossword.PuzzleEntry;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TtsProgressManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final TtsProgressManager manager = new TtsProgressManager(context);
    private final TtsDatabase database = new TtsDatabase(context);

    private void download(int count) {
        for (int i = 0; i < count; i++) {
            ContentValues values = new ContentValues();
            values.put("tts_id", i + 1);
            values.put("rows", 8);
            values.put("cols", 8);
            values.put("tts_data", "H:0,0,kata,Satuan bahasa|V:0,1,api,Panas dan menyala");
            database.getWritableDatabase().insert("tts", null, values);
        }
    }

    /**
     * Writes the solved state as the tests expect it stored: group 0 keeps its level under
     * solved_level, group g under solved_level_g, e.g. solved_level_2 for group 2.
     */
    private void solved(int group, int level, int ttsId) {
        Preferences.put(context, "solved_group", group);
        Preferences.put(context, group == 0 ? "solved_level" : "solved_level_" + group, level);
        Preferences.put(context, "solved_tts_id", ttsId);
    }

    /**
     * Renders a Progress as group/level/ttsId so one string assertion covers all three fields; a
     * null Progress stays null for assertNull.
     */
    private static String text(Progress progress) {
        return progress == null ? null : progress.group + "/" + progress.level + "/" + progress.ttsId;
    }

    // Edition 1: its 112 levels in order; after the last, the end of the game without downloads.
    @Test
    public void nextPuzzleWalksEditionOne() {
        assertEquals("0/1/1", text(manager.nextPuzzle(database)));
        solved(0, 111, 111);
        assertEquals("0/112/112", text(manager.nextPuzzle(database)));
        solved(0, 112, 112);
        assertNull(manager.nextPuzzle(database));
    }

    // Downloaded editions: 100 to an edition, the last one partial.
    @Test
    public void nextPuzzleWalksDownloadedEditions() {
        download(150);
        solved(0, 112, 112);
        assertEquals("1/1/1", text(manager.nextPuzzle(database)));
        solved(1, 7, 7);
        assertEquals("1/8/8", text(manager.nextPuzzle(database)));
        solved(1, 100, 100);
        // Level 100 closes group 1, so the next puzzle is group 2 level 1, which carries
        // downloaded id 101, that is (2 - 1) * 100 + 1.
        assertEquals("2/1/101", text(manager.nextPuzzle(database)));
        solved(2, 49, 149);
        assertEquals("2/50/150", text(manager.nextPuzzle(database)));
        solved(2, 50, 150);
        // Level 50 of group 2 is id 150, the last of the 150 inserted rows, so nothing is left.
        assertNull(manager.nextPuzzle(database));
    }

    // Every built-in puzzle fits its grid, its crossings agree and the keypad can show its letters.
    @Test
    public void everyBuiltInPuzzleIsPlayable() {
        for (int id = 1; id <= 112; id++) {
            Board board = manager.loadPuzzle(id);
            HashMap<Integer, Character> letters = new HashMap<>();
            assertTrue(board.getClueCount() >= 2);
            for (PuzzleEntry entry : board.entries) {
                int row = entry.row;
                int col = entry.col;
                assertTrue(entry.answer.chars().distinct().count() <= 12);
                for (char letter : entry.answer.toCharArray()) {
                    assertTrue("puzzle " + id, row < board.getRowCount() && col < board.getColumnCount());
                    // Cells are keyed as row * 100 + col, distinct while columns stay below 100; a
                    // second entry crossing the same cell must carry the same letter.
                    Character before = letters.put(row * 100 + col, letter);
                    assertTrue("puzzle " + id, before == null || before == letter);
                    // Direction 1 steps along the row, any other value steps down the column.
                    if (entry.direction == 1) col++; else row++;
                }
            }
        }
    }
}
