/*
 * Builds an on-screen keyboard of two rows of seven keys and refreshes its letters for a set of
 * cells. Columns 0 to 5 hold letter keys, and column 6 holds backspace on the first row and
 * check-all on the second. Each key's click goes through listener, which is read at click time and
 * so can be set after construction. Letter keys have no key value until updateLetters runs.
 */
package app.keypad;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.crossword.CrosswordCell;

import com.zennovik.ttsid.R;

import java.util.ArrayList;
import java.util.Collections;

public class KeyPad {
    public KeyPressListener listener;
    /**
     * The letters chosen for the keys by the last updateLetters call.
     */
    public ArrayList<String> displayedLetters;
    /**
     * All 26 letters: five vowels first in a fixed order, then the consonants in a random order
     * fixed at construction.
     */
    public ArrayList<String> letterBank;
    public View keyViews[][];
    public TableLayout keyPadTable;
    public Context context;

    public KeyPad(final Activity activity, final TableLayout keyPadTable) {
        this.context = keyPadTable.getContext();
        this.keyPadTable = keyPadTable;
        this.keyViews = new View[2][7];
        this.displayedLetters = new ArrayList<>();

        letterBank = new ArrayList<>();
        // The string holds the 21 consonants, and index i picks one on each pass.
        for (int i = 0; i < 21; i++) {
            letterBank.add(String.valueOf("bcdfghjklmnpqrstvwxyz".charAt(i)));
        }
        Collections.shuffle(letterBank);
        // Each insert goes to the front, so the bank begins o, e, u, i, a.
        letterBank.add(0, "a");
        letterBank.add(0, "i");
        letterBank.add(0, "u");
        letterBank.add(0, "e");
        letterBank.add(0, "o");

        TableLayout.LayoutParams tableRowLP = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1.0f);
        int cellSize = 0;
        DisplayMetrics displayM = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayM);
        // Keys share the screen width in seven columns: at 1080 pixels each key is at least 153
        // pixels, and special keys ask for 25 more.
        cellSize = (displayM.widthPixels / 7) - 1;

        for (int row = 0; row < 2; row++) {
            TableRow tr = new TableRow(context);
            tr.setLayoutParams(tableRowLP);

            for (int col = 0; col < 7; col++) {
                View button;
                // the last column holds the backspace and check-all keys
                if (col == 6) {
                    SpecialKeyButton specialKey = new SpecialKeyButton(context);
                    button = specialKey;
                    specialKey.setMinimumHeight(cellSize + 25);
                    specialKey.setMinimumWidth(cellSize + 25);
                    specialKey.setOnClickListener(new SpecialKeyClickListener(this, specialKey));
                    if (row == 0) {
                        specialKey.setImageResource(R.drawable.ic_backspace_24dp);
                        specialKey.setBackgroundResource(R.drawable.keypad_backspace_style);
                        specialKey.setKeyPadType(2);
                    } else {
                        specialKey.setImageResource(R.drawable.ic_done_all_24dp);
                        specialKey.setBackgroundResource(R.drawable.keypad_checkall_style);
                        specialKey.setKeyPadType(3);
                    }

                    keyViews[row][col] = button;
                } else {
                    LetterKeyButton letterKey = new LetterKeyButton(context);
                    button = letterKey;
                    letterKey.setMinHeight(cellSize);
                    letterKey.setMinWidth(cellSize);
                    letterKey.setOnClickListener(new LetterKeyClickListener(this, letterKey));
                    letterKey.setKeyPadType(1);
                    keyViews[row][col] = button;
                }
                tr.addView(button);
            }

            this.keyPadTable.addView(tr);
        }
    }

    /**
     * Puts each distinct answer letter of cellList on the keys, pads with bank letters, shuffles,
     * then assigns the letters left to right and top to bottom to the 12 letter keys.
     */
    public void updateLetters(final ArrayList<CrosswordCell> cellList) {
        displayedLetters.clear();
        for (final CrosswordCell cell : cellList) {
            final String c = String.valueOf(cell.getChar());
            if (!displayedLetters.contains(c)) {
                displayedLetters.add(c);
            }
        }

        int bankIndex = 0;
        int size = displayedLetters.size();

        // fill up to 12 letters from the bank
        while (size < 12) {
            // Bank letters are taken in order, so vowels go in first: with two distinct consonant
            // answer letters, the ten letters added begin o, e, u, i, a.
            String s = letterBank.get(bankIndex);
            if (!displayedLetters.contains(s)) {
                displayedLetters.add(s);
                size++;
            }
            bankIndex++;
        }

        // Shuffling mixes the answer letters in with the padding, so they do not sit first.
        Collections.shuffle(displayedLetters);

        int x = 0;
        // Only the 12 letter keys in columns 0 to 5 are filled; if more than 12 letters were
        // collected, those shuffled past position 11 get no key.
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 6; j++) {
                View btn = keyViews[i][j];
                if (btn instanceof LetterKeyButton) {
                    ((LetterKeyButton) btn).setKey(displayedLetters.get(x));
                    x++;
                }
            }
        }
    }
}
