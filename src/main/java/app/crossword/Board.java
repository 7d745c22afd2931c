/*
 * Holds a crossword grid's size and its clue list. addAcross and addDown each append one
 * PuzzleEntry tagged with a direction code, and getClueCount reports the total of both kinds.
 */
package app.crossword;

import java.util.ArrayList;

public class Board {
    public int cols;
    /**
     * Across and down entries share this one list, in the order they were added.
     */
    public ArrayList<PuzzleEntry> entries;
    public int rows;

    public Board(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
        this.entries = new ArrayList<>();
    }

    public int getColumnCount() {
        return this.cols;
    }

    /**
     * The answer and clue are passed to PuzzleEntry in swapped order, clue before answer, to match
     * its constructor's parameter order.
     */
    public void addAcross(int row, int col, String answer, String clue) {
        // Direction code 1 marks across.
        this.entries.add(new PuzzleEntry(1, row, col, clue, answer));
    }

    public int getRowCount() {
        return this.rows;
    }

    public void addDown(int row, int col, String answer, String clue) {
        // Direction code 2 marks down.
        this.entries.add(new PuzzleEntry(2, row, col, clue, answer));
    }

    /**
     * Counts across and down entries together, so two across and three down clues give 5.
     */
    public int getClueCount() {
        return this.entries.size();
    }
}
