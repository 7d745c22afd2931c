package app.crossword;

/**
 * answer and clue are trimmed, so both must be non-null.
 */
public class PuzzleEntry {
    public int row;
    public int col;
    public int direction;
    public String answer;
    public String clue;

    public PuzzleEntry(int row, int col, int direction, String answer, String clue) {
        this.row = row;
        this.col = col;
        this.direction = direction;
        this.answer = answer.trim();
        this.clue = clue.trim();
    }
}
