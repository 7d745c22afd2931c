/*
 * Callback interface that receives a grid position as a row and column pair.
 */
package app.crossword;

public interface CellCoordinateListener {
    void onCellChanged(int row, int col);
}
