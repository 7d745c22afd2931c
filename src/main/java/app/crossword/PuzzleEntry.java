package app.crossword;

/**
 * clue and answer are trimmed, so both must be non-null.
 */
public class PuzzleEntry {
    public int direction;
    public int row;
    public int col;
    public String clue;
    public String answer;

    public PuzzleEntry(int direction, int row, int col, String clue, String answer) {
        this.direction = direction;
        this.row = row;
        this.col = col;
        this.clue = clue.trim();
        this.answer = answer.trim();
    }
}
