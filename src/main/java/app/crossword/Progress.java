package app.crossword;

import java.io.Serializable;

/**
 * Serializable so it can travel as the "tts_item" Intent extra.
 */
public class Progress implements Serializable {
    public int group;
    public boolean active;
    public int level;
    public int total;

    public Progress(int level, int total, int group) {
        this.level = level;
        this.total = total;
        this.group = group;
        active = true;
    }

    public String getProgressText() {
        // level counts from zero, so level 0 of 10 shows "1/10".
        return (level + 1) + "/" + total;
    }
}
