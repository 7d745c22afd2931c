/*
 * Drives the crossword screen through Robolectric. Each test opens PuzzleActivity on a level,
 * presses its keypad keys, cells and buttons, and checks the board, the clue text, the dialogs and
 * the values left in SharedPreferences. The helpers find buttons by their text by walking the view
 * tree. After a button click they run the main looper, so posted work has finished before the
 * asserts. solve fills a whole board through the same keypad presses a player would make.
 */
package com.zennovik.ttsid;

import static com.zennovik.ttsid.TestSupport.app;
import static com.zennovik.ttsid.TestSupport.dialogText;
import static com.zennovik.ttsid.TestSupport.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.crossword.Clue;
import app.crossword.CrosswordCell;
import app.crossword.Progress;
import app.keypad.LetterKeyButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {

    // Puzzle 1 of tts.txt: taman, dalam across; meja, lunak, rem down.
    private static final String[] GRID = {
        ".taman..", "...e..r.", "...j..e.", "..dalam.", "....u...", "....n...", "....a...", "....k..."};

    /**
     * The preference file whose keys, such as progress1, hint and solved_level, these tests read
     * and preset.
     */
    private static SharedPreferences prefs() {
        return app().getSharedPreferences("com.example.ttsid", 0);
    }

    private static PuzzleActivity open(int level) {
        // The level fills both later Progress arguments. solvedPuzzle reads them back as
        // solved_level 3 and solved_tts_id 3, and the leading 0 as solved_group 0.
        Intent intent = new Intent(app(), PuzzleActivity.class).putExtra("tts_item", new Progress(0, level, level));
        return Robolectric.buildActivity(PuzzleActivity.class, intent).setup().get();
    }

    /**
     * Depth-first search for the first Button whose text equals text exactly. It gives null when
     * none matches, so click then fails with a NullPointerException.
     */
    private static View button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) return view;
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static void click(PuzzleActivity a, String text) {
        button(a.getWindow().getDecorView(), text).performClick();
        // Runs what the click posted to the main looper, without moving the clock, before the
        // caller asserts.
        idle(0);
    }

    private static void dialogButton(int id) {
        // Clicks a view inside the latest shown dialog, such as R.id.yesButton, then runs the
        // posted work.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(id).performClick();
        idle(0);
    }

    /**
     * Clicks the first letter key whose key matches, ignoring case, scanning the keypad row by
     * row. A letter absent from the keypad fails the test.
     */
    private static void type(PuzzleActivity a, String letter) {
        for (View[] row : a.keyboard.keyViews) {
            for (View key : row) {
                if (key instanceof LetterKeyButton && ((LetterKeyButton) key).getKey().equalsIgnoreCase(letter)) {
                    key.performClick();
                    return;
                }
            }
        }
        fail("no key " + letter);
    }

    /**
     * Relies on the activity: typing fills the current cell and moves along the clue, and
     * Berikutnya goes to the next clue. It runs once per clue, so crossing cells are typed twice
     * with the same letter. For puzzle 1 that is 5 rounds and 5+5+4+5+3 = 22 key presses.
     */
    private static void solve(PuzzleActivity a) {
        for (int i = 0; i < a.puzzle.clues.size(); i++) {
            // Each round starts from the clue the activity has current, not from clues.get(i).
            Clue clue = a.puzzle.currentClue;
            // The loop variable only counts the clue's cells. Each press types the letter the
            // current cell expects.
            for (CrosswordCell ignored : clue.cells) type(a, clue.getCurrentCell().getValidCharacter());
            click(a, "Berikutnya");
        }
    }

    private static String text(PuzzleActivity a, int row, int col) {
        return a.puzzle.cells[row][col].getText().toString();
    }

    private static String question(PuzzleActivity a) {
        return a.questionText.getText().toString();
    }

    // Grid from the puzzle, typing saved and restored, backspace, cell taps, next / previous clue.
    @Test
    public void solving() {
        PuzzleActivity a = open(1);
        // Rebuilds the board as one 64-character string in row order, to compare with GRID joined.
        // Each enabled cell gives its expected letter and every other cell a dot.
        StringBuilder grid = new StringBuilder();
        for (CrosswordCell[] row : a.puzzle.cells) {
            for (CrosswordCell cell : row) grid.append(cell.isEnabled() ? cell.getValidCharacter() : ".");
        }
        assertEquals(String.join("", GRID), grid.toString());
        assertEquals("TTS 1/1", a.titleView.getText().toString());
        assertEquals("Kebun bunga untuk bersantai", question(a));

        type(a, "t");
        type(a, "a");
        type(a, "m");
        // Each typed letter moved the current cell one step along taman: (0,1), (0,2), (0,3).
        assertEquals("TAM", text(a, 0, 1) + text(a, 0, 2) + text(a, 0, 3));
        a.puzzle.cells[0][3].performClick();
        // The key at row 0, column 6 of the keypad empties the selected cell and leaves the cell
        // before it current, as the next two asserts check.
        a.keyboard.keyViews[0][6].performClick();
        assertEquals("", text(a, 0, 3));
        assertSame(a.puzzle.cells[0][2], a.puzzle.getCurrentCell());
        // Two of the 18 letters remain, so the stored value is 2 * 100 / 18, which integer
        // division makes 11.
        assertEquals(2 * 100 / 18, prefs().getInt("progress1", -1));

        // (5,4) lies only in lunak, which runs down column 4 from row 3, so that clue becomes
        // current.
        a.puzzle.cells[5][4].performClick();
        assertEquals("Lawan keras", question(a));
        // (3,4) is where dalam crosses lunak. After two taps there, the across clue is current.
        a.puzzle.cells[3][4].performClick();
        a.puzzle.cells[3][4].performClick();
        assertEquals("Lawan luar", question(a));
        // Two steps back from dalam pass taman and wrap round to rem, the last clue. One step
        // forward from rem wraps to taman again.
        click(a, "Sebelumnya");
        click(a, "Sebelumnya");
        assertEquals("Alat untuk memperlambat kendaraan", question(a));
        click(a, "Berikutnya");
        assertEquals("Kebun bunga untuk bersantai", question(a));
        // Moving to a clue makes its first cell current even though that cell is already filled.
        assertSame(a.puzzle.cells[0][1], a.puzzle.getCurrentCell());

        // A second activity on the same level loads the saved letters. (0,3) was emptied before,
        // so only TA comes back.
        PuzzleActivity again = open(1);
        assertEquals("TA", text(again, 0, 1) + text(again, 0, 2) + text(again, 0, 3));
    }

    // All right gives the success dialog, the stored solved level and the navigation bar.
    @Test
    public void solvedPuzzle() {
        PuzzleActivity a = open(3);
        solve(a);
        // While the puzzle is unsolved, the typed board is kept under tts_data#3. A success
        // removes it, as checked after the dialog.
        assertTrue(prefs().contains("tts_data#3"));
        // The key at row 1, column 6 runs the whole-board check. On a full, right board it shows
        // the success dialog and stores the solved_* keys.
        a.keyboard.keyViews[1][6].performClick();
        assertEquals("TTS #1/3 Selesai", dialogText(R.id.title));
        assertEquals(3, prefs().getInt("solved_level", 0));
        assertEquals(0, prefs().getInt("solved_group", -1));
        assertEquals(3, prefs().getInt("solved_tts_id", 0));
        assertFalse(prefs().contains("tts_data#3"));
        // Closing the dialog swaps the keypad for the navigation bar.
        dialogButton(R.id.yesButton);
        assertEquals(View.VISIBLE, a.navLayout.getVisibility());
        assertEquals(View.GONE, a.keyboardLayout.getVisibility());

        // Level and Beranda start other screens: the level list for group 0 and MainMenuActivity.
        click(a, "Level");
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(PuzzleListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(0, list.getIntExtra("tts_group", -1));
        click(a, "Beranda");
        assertEquals(MainMenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Lanjut loads the next level in this same activity, so the title, clue and keypad change
        // with no new activity started.
        click(a, "Lanjut");
        assertEquals("TTS 1/4", a.titleView.getText().toString());
        assertEquals("Lawan sepi", question(a));
        assertEquals(View.VISIBLE, a.keyboardLayout.getVisibility());
    }

    // Check-all with an empty cell jumps to its clue; with a wrong letter marks it.
    @Test
    public void checkAllEmptyThenWrong() {
        PuzzleActivity a = open(1);
        solve(a);
        // (7,4) holds the last letter of lunak. Emptying it leaves exactly one blank cell on the
        // board.
        a.puzzle.cells[7][4].performClick();
        a.keyboard.keyViews[0][6].performClick();
        // Moving to another clue first shows that the check itself brings back the clue holding
        // the blank cell.
        click(a, "Berikutnya");
        a.keyboard.keyViews[1][6].performClick();
        assertEquals("Belum selesai", dialogText(R.id.title));
        assertTrue(dialogText(R.id.message).contains("kosong"));
        assertEquals("Lawan keras", question(a));
        assertSame(a.puzzle.cells[7][4], a.puzzle.getCurrentCell());
        dialogButton(R.id.yesButton);

        // The cell expects K, so O fills it wrongly. Only that cell is marked invalid, and (6,4),
        // with its right letter, stays unmarked.
        type(a, "o");
        a.keyboard.keyViews[1][6].performClick();
        assertEquals("Belum selesai", dialogText(R.id.title));
        assertTrue(dialogText(R.id.message).contains("salah"));
        assertTrue(a.puzzle.cells[7][4].isInvalid());
        assertFalse(a.puzzle.cells[6][4].isInvalid());
    }

    // The bonus tops hints up toward 20, at most 5; the solved level never moves back.
    @Test
    public void hintBonusOnSuccess() {
        // A solved level above the one played checks that a success on level 1 does not lower it.
        prefs().edit().putInt("solved_level", 5).commit();
        // Each pair is the hint count before the success and the count after. 20 stays 20 with no
        // bonus, 17 is capped at 20, and 12 gains the most, 5, reaching 17.
        for (int[] hints : new int[][] {{20, 20}, {17, 20}, {12, 17}}) {
            prefs().edit().putInt("hint", hints[0]).commit();
            // Each round opens a new activity. The hint count lives in preferences and is set anew
            // just before.
            PuzzleActivity a = open(1);
            solve(a);
            a.keyboard.keyViews[1][6].performClick();
            assertEquals(hints[1], prefs().getInt("hint", 0));
            assertEquals(String.valueOf(hints[1]), a.hintText.getText().toString());
            assertEquals(hints[0] < 20, dialogText(R.id.message).contains("bonus"));
        }
        assertEquals(5, prefs().getInt("solved_level", 0));
    }

    // A hint asks, reveals the letter and spends one, then needs no asking; none left: video, +10.
    @Test
    public void hints() {
        // Hints start at 20 here, since one spent leaves 19. The first tap asks in a dialog before
        // spending.
        PuzzleActivity a = open(1);
        a.hintText.performClick();
        assertEquals("Minta Petunjuk ?", dialogText(R.id.title));
        dialogButton(R.id.yesButton);
        // The hint fills the current cell, the first of taman, with its right letter.
        assertEquals("T", text(a, 0, 1));
        assertEquals(19, prefs().getInt("hint", 0));
        assertEquals("19", a.hintText.getText().toString());

        // Once granted, a later tap reveals a letter at once. The latest dialog is then the old,
        // closed one, so isShowing is false.
        a.hintText.performClick();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("A", text(a, 0, 2));
        assertEquals(18, prefs().getInt("hint", 0));

        // The count is set straight in preferences, so the next tap must read it from there.
        prefs().edit().putInt("hint", 0).commit();
        a.hintText.performClick();
        assertEquals("Petunjuk Habis !", dialogText(R.id.title));
        // With no hints left, the video button leaves 10, updates the label and shows a toast
        // containing +10.
        dialogButton(R.id.watchVideoButton);
        assertEquals(10, prefs().getInt("hint", 0));
        assertEquals("10", a.hintText.getText().toString());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("+10"));
    }

    // Ask a friend shares the current clue and its letter count through a chooser.
    @Test
    public void askFriend() {
        PuzzleActivity a = open(1);
        // One step back from taman wraps to rem, a three-letter clue, so the shared text says 3
        // Huruf.
        click(a, "Sebelumnya");
        click(a, "Tanya Teman");
        assertEquals("Ask a Friend ?", dialogText(R.id.title));
        dialogButton(R.id.yesButton);
        // The share goes out wrapped in a chooser. The text intent itself sits in its
        // EXTRA_INTENT.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared.contains("3 Huruf"));
        assertTrue(shared.contains("Alat untuk memperlambat kendaraan"));
    }

    // Back once warns; a second back within 4 s opens the level list (after the interstitial, if loaded).
    @Test
    public void backTwice() {
        PuzzleActivity a = open(1);
        // The first back only shows a toast and starts nothing.
        a.onBackPressed();
        assertEquals("Ketuk lagi untuk keluar", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // A second back right away opens the level list for group 0.
        a.onBackPressed();
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(PuzzleListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(0, list.getIntExtra("tts_group", -1));

        // An InterstitialAd on which no load was requested; back still has to reach the level
        // list.
        a.adManager.interstitialAd = new com.google.android.gms.ads.InterstitialAd(a);
        // Moving the clock 5 s, past the 4 s window, makes the next back a first press again, so
        // two presses are needed.
        idle(5000);
        a.onBackPressed();
        a.onBackPressed();
        assertEquals(PuzzleListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
