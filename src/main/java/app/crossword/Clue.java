/*
 * Holds one crossword clue: its text, its id, its cells in answer order and a cursor index into
 * those cells. The board calls selectCells, focusCell and resetCells to change how the clue's
 * cells are drawn, and index marks which cell receives the next letter.
 */
package app.crossword;

import java.util.ArrayList;

public class Clue {
    public String text;
    public int id;
    public int index;
    public ArrayList<CrosswordCell> cells = new ArrayList<>();

    public Clue() {
    }

    public void resetCells() {
        int size = cells.size();
        for (int i = 0; i < size; i++) {
            CrosswordCell cell = cells.get(i);
            cell.resetState();
        }
    }

    public void focusCell(final CrosswordCell cell) {
        cell.focus();
        int size = cells.size();
        for (int i = 0; i < size; i++) {
            // If the cell is not in this clue, index keeps its old value.
            if (cell.equals(cells.get(i))) {
                this.index = i;
            }
        }
    }

    public void moveToStart() {
        this.index = 0;
        cells.get(index).focus();
    }

    public CrosswordCell getCurrentCell() {
        return this.cells.get(index);
    }

    public void selectCells() {
        int size = cells.size();
        for (int i = 0; i < size; i++) {
            CrosswordCell cell = cells.get(i);
            cell.select();
        }
    }
}
