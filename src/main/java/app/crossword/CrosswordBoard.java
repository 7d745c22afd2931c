/*
 * Builds and drives a crossword grid. The constructor loads a puzzle for the current item, sizes
 * the grid from it and fills a TableLayout with cells, restoring saved letters. loadClues must
 * then run once to turn each puzzle entry into a Clue, give the clue's cells their answer letters
 * and ids, and install the tap handler that switches between clues. After that, enterLetter writes
 * typed letters into the current clue, saves each one through the progress manager and stores a
 * fill percentage in Preferences. currentClue is the state that taps and typing share.
 */
package app.crossword;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import app.dialog.CompletionListener;
import app.keypad.LetterKeyButton;
import app.storage.Preferences;
import app.storage.TtsDatabase;
import app.storage.TtsLoader;
import app.storage.TtsProgressManager;
import app.util.UriBuilder;

import com.zennovik.ttsid.R;

import java.util.ArrayList;
import java.util.HashMap;

public class CrosswordBoard implements CompletionListener {

    public int rowCount = 15;
    public int columnCount = 15;
    public Board puzzleData;
    /**
     * Indexed [row][col] and filled by buildGrid; only cells that an answer passes through in
     * loadClues become enabled.
     */
    public CrosswordCell[][] cells;
    public HashMap<Integer, Clue> clues;
    public Clue currentClue;
    public Activity activity;
    public Context context;
    /**
     * Set by loadClues to the number of distinct answer cells, so a crossing cell counts once;
     * updateProgress divides by it.
     */
    public int unfilledCount;
    public int clueCount;
    /**
     * Counts cells holding a letter: it starts from the letters restored in buildGrid and grows in
     * enterLetter when a blank cell gets a letter.
     */
    public int filledCount;

    public ArrayList<CrosswordCell> wrongCells;
    public CellSelectionListener selectionListener;
    public CellCoordinateListener coordinateListener;

    public HashMap<Integer, String> clueTexts;
    public ArrayList<CrosswordCell> cellList;
    public boolean completed;
    public TtsProgressManager progressManager;
    public Progress currentItem;
    public CompletionListener completionListener;

    public CrosswordBoard(final Activity activity, final TableLayout boardTable, final Progress currentItem) {
        this.currentItem = currentItem;
        this.activity = activity;
        this.context = boardTable.getContext();
        this.clues = new HashMap<>();
        this.clueTexts = new HashMap<>();
        this.cellList = new ArrayList<>();
        this.wrongCells = new ArrayList<>();

        progressManager = new TtsProgressManager(context);

        Board board;
        // Group 0 reads the puzzle from TtsLoader and other groups from TtsDatabase, both keyed by
        // ttsId.
        if (currentItem.group == 0) {
            // created on first use
            if (progressManager.ttsLoader == null) {
                progressManager.ttsLoader = new TtsLoader();
            }
            board = progressManager.ttsLoader.load(currentItem.ttsId);
        } else {
            board = new TtsDatabase(context).loadPuzzle(currentItem.ttsId);
        }
        this.puzzleData = board;
        this.clueCount = puzzleData.entries.size();
        this.rowCount = puzzleData.rows;
        this.columnCount = puzzleData.cols;
        this.cells = new CrosswordCell[rowCount][columnCount];

        // Must run before loadClues, which reads cells from the filled array.
        buildGrid(boardTable);
    }

    /**
     * Clears the table and adds rowCount rows of columnCount cells, each with its saved letter
     * restored. Every cell starts disabled; loadClues enables the ones that belong to answers.
     */
    public void buildGrid(final TableLayout clayout) {
        clayout.removeAllViews();
        TableLayout.LayoutParams tableRowLP = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT, 1.0f);
        int cellSize = 0;
        CrosswordCell cell;

        DisplayMetrics displayM = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayM);
        // Cells are square and share the screen width: at 1080 pixels and 15 columns each cell is
        // at least 71 pixels.
        cellSize = (displayM.widthPixels / columnCount) - 1;
        
        TypedValue mBackground = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.themeBackground, mBackground, true);

        for (int i = 0; i < rowCount; i++) {
            TableRow tr = new TableRow(this.context);
            tr.setLayoutParams(tableRowLP);
            for (int j = 0; j < columnCount; j++) {
                cell = new CrosswordCell(context);
                cell.setBackgroundColor(Color.TRANSPARENT);
                cell.setMinWidth(cellSize);
                cell.setMinHeight(cellSize);

                // Read again for each cell, although it depends only on group and level.
                final String tts = progressManager.getTtsData(currentItem.group, currentItem.level);
                String rowString = String.valueOf(i);
                String colString = String.valueOf(j);

                // Single-digit indices go through UriBuilder.pad with "0" before the key is
                // formed; two-digit indices are used as they are.
                if (rowString.length() == 1) {
                    rowString = UriBuilder.pad("0", rowString);
                }
                if (colString.length() == 1) {
                    colString = UriBuilder.pad("0", colString);
                }

                // the saved letter sits 5 characters after the "rrcc" key
                final String key = rowString + colString;
                final int index = tts.indexOf(key);

                String cellText = "";
                if (index != -1) {
                    char[] chars = tts.toCharArray();
                    String text = String.valueOf(chars[index + 5]);

                    // A "#" at that position leaves the cell blank; any other character is shown
                    // in upper case.
                    if (!text.equalsIgnoreCase("#")) {
                        cellText = text.toUpperCase();
                    }
                }

                // Restored letters count toward filledCount, so progress continues from the saved
                // state.
                if (cellText.length() > 0) {
                    filledCount++;
                }

                cell.setText(cellText);

                cells[i][j] = cell;
                tr.addView(cell);
            }

            clayout.addView(tr);
        }
    }

    /**
     * Runs once per board: puzzleData is cleared at the end. Each entry becomes a clue whose id is
     * its list position.
     */
    public void loadClues() {
        unfilledCount = 0;
        CrosswordCell cell;
        cellList.clear();
        clues.clear();

        // i is the clue id and the map key, and it is also the id that each of the clue's cells
        // records.
        int i = 0;
        for (final PuzzleEntry entry : puzzleData.entries) {
            // A direction of 1 runs across; anything else runs down.
            int row = entry.row;
            int col = entry.col;
            Log.e("TTS:", "ROW: " + row + ", COL:" + col);
            String s = entry.clue.trim().toLowerCase();
            clueTexts.put(i, s);
            Clue newClue = new Clue();
            clues.put(i, newClue);
            newClue.text = entry.clue;
            newClue.id = i;

            // Cell letters come from the answer, one per character.
            String answer = entry.answer;
            int size = answer.length();

            for (int k = 0; k < size; k++) {
                char key = answer.charAt(k);
                cell = cells[row][col];

                // A cell becomes enabled only at its first setCellData, so a crossing cell reached
                // by a second entry is not counted again: two crossing five-letter answers give 9.
                if (!cell.isEnabled()) {
                    unfilledCount++;
                }

                // A crossing cell gets this listener once per entry, and the later one replaces
                // the earlier. The handler reads only board fields, so either one behaves the
                // same.
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View item) {
                        CrosswordCell cell = (CrosswordCell) item;
                        if (currentClue.cells.contains(cell)) {
                            // Tapping a selected or invalid cell of the current clue moves the
                            // cursor there: the old cursor cell goes back to selected and the
                            // tapped cell is focused.
                            if (cell.isSelected() || cell.isInvalid()) {
                                final CrosswordCell currCell_ = currentClue.getCurrentCell();
                                currCell_.select();
                                currentClue.focusCell(cell);
                                return;
                            }

                            // Reaching this line means the tapped cell is the focused one; only a
                            // cell with two clue ids can switch direction.
                            if (!cell.isLinked()) return;

                            // switch to the crossing clue
                            currentClue.resetCells();
                            // Ids are stored in entry order, so the crossing clue is whichever of
                            // the two ids is not the current clue's id.
                            final int firstId = cell.getHCellID();
                            final int secondId = (currentClue.id == firstId) ?
                                    cell.getVCellID() :
                                    cell.getHCellID();

                            currentClue = clues.get(secondId);
                            currentClue.selectCells();
                            currentClue.focusCell(cell);

                            if (selectionListener != null) selectionListener.onCellSelected(cell, currentClue.cells);

                        } else {
                            // A cell outside the current clue opens the first clue that added it,
                            // with the cursor placed on the tapped cell.
                            currentClue.resetCells();
                            int id = cell.getHCellID();
                            currentClue = clues.get(id);
                            final Clue clue = currentClue;

                            final int size = clue.cells.size();
                            for (int i = 0; i < size; i++) {
                                final CrosswordCell activeCell = clue.cells.get(i);
                                activeCell.select();
                                if (activeCell.equals(cell)) {
                                    clue.index = i;
                                }
                            }

                            cell.focus();
                            if (selectionListener != null) {
                                selectionListener.onCellSelected(cell, currentClue.cells);
                            }
                        }
                    }
                });

                // Appends clue id i to the cell's ids and enables the cell with its answer letter.
                cell.setCellData(row, col, i, key);
                newClue.cells.add(cell);

                if (entry.direction == 1) {
                    col++;
                } else {
                    row++;
                }
            }
            i++;
        }

        // Starts with the first entry's clue selected and its first cell focused. An empty entry
        // list would leave currentClue null, and the next call would throw NullPointerException.
        currentClue = clues.get(0);
        currentClue.selectCells();
        currentClue.moveToStart();

        puzzleData = null;
    }

    /**
     * Needs loadClues first; an unfilledCount of 0 throws ArithmeticException. For example, 30 of
     * 120 gives 25. The key for group 2, level 5 is "progress2_5".
     */
    public void updateProgress(int value) {
        int max = unfilledCount;
        // Integer division truncates, so 1 of 3 gives 33.
        int percentage = (value * 100) / max;

        final int group = currentItem.group;
        final int level = currentItem.level;
        // Group 0 keys leave out the group, so level 5 in group 0 gives "progress5".
        final String key = group == 0 ? "progress" + level : "progress" + group + "_" + level;

        Preferences.put(progressManager.context, key, percentage);
    }

    /**
     * Writes the letter into the cursor cell of the current clue, saves it, then moves the cursor
     * forward within the clue. The cursor never leaves the clue: on the clue's last cell it stays
     * where it is.
     */
    public final void enterLetter(final String key) {
        final CrosswordCell cell = currentClue.getCurrentCell();
        final CharSequence text = cell.getText();
        int length = text.toString().trim().length();
        // Only a blank cell raises filledCount, so overwriting a letter leaves progress unchanged.
        if (length == 0) {
            filledCount++;
            updateProgress(filledCount);
        }

        // This String overload clears an invalid mark on the cell and focuses the cell.
        cell.setText(key.toUpperCase());
        int row = cell.getRow();
        int col = cell.getCol();

        // Each letter is saved right away, keyed by group, level, row and column.
        progressManager.saveAnswer(currentItem.group, currentItem.level, row, col, key);

        final Clue clue = currentClue;
        if (clue.index < clue.cells.size() - 1) {
            final CrosswordCell prevCell = clue.getCurrentCell();
            clue.index++;
            boolean foundNext = false;

            // jump to the next empty cell of the clue, if any
            for (int i = clue.index; i < clue.cells.size(); i++) {
                CrosswordCell nextCell = clue.cells.get(i);
                if (nextCell.isEmpty()) {
                    prevCell.select();
                    nextCell.focus();
                    clue.index = i;
                    foundNext = true;
                    break;
                }
            }

            // With no empty cell ahead, the cursor moves just one step, for example from 1 to 2.
            if (!foundNext) {
                CrosswordCell nextCell = clue.cells.get(clue.index);
                prevCell.select();
                nextCell.focus();
            }
        }
    }

    public CrosswordCell getCurrentCell() {
        return currentClue.getCurrentCell();
    }

    /**
     * Takes the key button's letter as stored; enterLetter upper-cases it for display.
     */
    public void onKeyPressed(LetterKeyButton key) {
        enterLetter(key.getKey());
    }

    /**
     * Passes a dialog confirmation on to completionListener when one is set.
     */
    @Override
    public void onConfirmed() {
        if (completionListener != null) completionListener.onConfirmed();
    }
}
