/*
 * Callback that tells a listener which cell was chosen and which cells to highlight with it.
 */
package app.crossword;

import java.util.ArrayList;

public interface CellSelectionListener {
    void onCellSelected(CrosswordCell cell, ArrayList<CrosswordCell> highlight);
}
