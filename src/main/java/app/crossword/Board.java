package app.crossword;

import java.util.ArrayList;

public class Board {
    public int cols;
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

    public void addAcross(int row, int col, String clue, String answer) {
        // Direction code 1 marks across. The answer goes before the clue here, unlike this
        // method's parameters.
        this.entries.add(new PuzzleEntry(1, row, col, answer, clue));
    }

    public int getRowCount() {
        return this.rows;
    }

    public void addDown(int row, int col, String clue, String answer) {
        // Direction code 2 marks down, with answer and clue in the same swapped order.
        this.entries.add(new PuzzleEntry(2, row, col, answer, clue));
    }

    public int getClueCount() {
        return this.entries.size();
    }
}
