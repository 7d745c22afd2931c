/*
 * Stores one puzzle's group, level, id and a lock flag; being Serializable lets it travel as an
 * Intent extra.
 */
package app.crossword;

import java.io.Serializable;

public class Progress implements Serializable {
    public int group;
    public boolean locked;
    public int level;
    public int ttsId;

    public Progress(int group, int level, int ttsId) {
        this.group = group;
        this.level = level;
        this.ttsId = ttsId;
        // Every new Progress starts locked.
        locked = true;
    }

    public String getProgressText() {
        // group counts from zero, so group 0, level 10 shows "1/10".
        return (group + 1) + "/" + level;
    }
}
