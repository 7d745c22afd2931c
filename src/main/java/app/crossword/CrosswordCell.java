/*
 * A grid square that shows one letter and tracks its answer letter, its position, the ids of the
 * clues that pass through it and one of four display states. The state methods swap the background
 * drawable and the text color. An invalid cell keeps its look through resetState and select until
 * new text is written into it. Cells start disabled and become part of a puzzle only through
 * setCellData.
 */
package app.crossword;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.widget.TableRow;

import androidx.appcompat.widget.AppCompatTextView;

import com.zennovik.ttsid.R;

import java.util.ArrayList;

public class CrosswordCell extends AppCompatTextView {

    public char letter;
    public int row;
    public int col;
    public boolean enabled;
    public String letterText;
    /**
     * Clue ids in the order the clues claimed this cell; a crossing cell holds two.
     */
    public ArrayList<Integer> cellIds;

    public enum CellState {
        NORMAL_CELL,
        SELECTED_CELL,
        FOCUS_CELL,
        INVALID_CELL
    }

    public CellState state = CellState.NORMAL_CELL;

    /**
     * Reports the puzzle flag rather than the View's own enabled state, so it is false for cells
     * that no answer passes through.
     */
    @Override
    public boolean isEnabled() {
        return enabled;
    }

    public void setCellData(final int row, final int col, final int id, final char letter) {
        this.row = row;
        this.col = col;
        this.cellIds.add(id);
        this.letter = letter;
        this.letterText = String.valueOf(letter).toUpperCase();
        this.enabled = true;
        setBackgroundResource(R.drawable.cell_style);
    }

    public CrosswordCell(final Context context) {
        super(context);
        cellIds = new ArrayList<>();
        enabled = false;
        setGravity(Gravity.CENTER);
        setTypeface(getTypeface(), Typeface.BOLD);
        setTextColor(Color.BLACK);
        setShadowLayer(2, 1, 1, Color.WHITE);

        TableRow.LayoutParams tableRowLP = new TableRow.LayoutParams(TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.MATCH_PARENT, 1.0f);
        setLayoutParams(tableRowLP);
        tableRowLP.setMargins(2, 2, 2, 2);
    }

    public char getChar() {
        return letter;
    }

    public int getCol() {
        return col;
    }

    /**
     * Returns the id of the first clue that added this cell.
     */
    public int getHCellID() {
        return cellIds.get(0);
    }

    public ArrayList<Integer> getIds() {
        return cellIds;
    }

    public int getRow() {
        return row;
    }

    /**
     * Falls back to the first id when only one clue uses the cell.
     */
    public int getVCellID() {
        if (cellIds.size() > 1){
            return cellIds.get(1);
        }

        return cellIds.get(0);
    }

    public String getValidCharacter() {
        return String.valueOf(letter);
    }

    @Override
    public boolean isSelected() {
        return state == CellState.SELECTED_CELL;
    }

    /**
     * Invalid cells keep their look; only cells in other states return to normal.
     */
    public void resetState() {
        if (state != CellState.INVALID_CELL) {
            state = CellState.NORMAL_CELL;
            setBackgroundResource(R.drawable.cell_style);
            setTextColor(Color.BLACK);
        }
    }

    public void focus() {
        state = CellState.FOCUS_CELL;
        setBackgroundResource(R.drawable.cell_focus_style);
    }

    public void markInvalid() {
        setBackgroundResource(R.drawable.cell_invalid_style);
        setTextColor(Color.WHITE);
        state = CellState.INVALID_CELL;
    }

    // a cell shared by a horizontal and a vertical clue
    public boolean isLinked(){
        return cellIds.size() == 2;
    }

    public boolean isEmpty() {
        return getText().toString().trim().length() == 0;
    }

    public boolean isInvalid() {
        return (state == CellState.INVALID_CELL);
    }

    /**
     * Compares the trimmed text with the answer letter, ignoring case, so "a" matches a cell whose
     * answer is "A".
     */
    public boolean matchesAnswer() {
        return getText().toString().trim().equalsIgnoreCase(letterText);
    }

    public void select() {
        if (state != CellState.INVALID_CELL) {
            setBackgroundResource(R.drawable.cell_selected_style);
            state = CellState.SELECTED_CELL;
            setTextColor(Color.WHITE);
        }
    }

    /**
     * Calls with a String argument reach this overload. Writing text into an invalid cell ends
     * that state and focuses the cell.
     */
    public void setText(final String s) {
        super.setText(s);
        if (state == CellState.INVALID_CELL) {
            state = CellState.SELECTED_CELL;
            this.focus();
        }
    }
}
