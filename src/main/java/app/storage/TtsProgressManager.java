/*
 * Keeps a player's crossword progress in preferences and picks the next puzzle to play. Answers
 * are saved per puzzle as a string of "key:letter|" records, under a key that includes the group
 * only when the group is nonzero. Group 0 is a fixed list of 112 levels loaded through TtsLoader.
 * Groups from 1 up take puzzles from TtsDatabase in runs of 100, and nextPuzzle walks these groups
 * from the saved solved group and level.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.crossword.Board;
import app.crossword.Progress;

import app.util.UriBuilder;

import java.util.ArrayList;
import java.util.List;

public class TtsProgressManager {
    public Context context;
    public TtsLoader ttsLoader;

    public TtsProgressManager(Context context) {
        this.context = context;
    }

    /**
     * The cell key joins a two-digit row and column. Example: cellRow 3 and cellCol 12 give "03"
     * and "12", so the key is "0312" and a new record reads "0312:A|".
     */
    public void saveAnswer(int mPuzzleGroup, int mPuzzleId, int cellRow, int cellCol, String jawaban) {
        String ttsData= getTtsData(mPuzzleGroup, mPuzzleId);

        String col;
        String row;

        row = String.valueOf(cellRow);
        col = String.valueOf(cellCol);

        if (row.length() == 1) {
            row = UriBuilder.pad("0", row);
        }
        if (col.length() == 1) {
            col = UriBuilder.pad("0", col);
        }

        row = UriBuilder.pad(row, col);

        // Stored data defaults to "|", so a length above 1 means at least one record exists.
        if(ttsData.length() > 1) {
            int keyIndex = ttsData.indexOf(row);

            if(keyIndex != -1) {
                // With a four-character key, keyIndex + 5 skips the key and its colon and lands on
                // the stored letter. Here only jawaban's first character is written, while a new
                // record stores the whole of jawaban.
                char[] ttsDataChars = ttsData.toCharArray();
                ttsDataChars[keyIndex + 5] = jawaban.charAt(0);
                ttsData = String.copyValueOf(ttsDataChars);
            } else {
                ttsData += row + ":" + jawaban + "|";
            }
        } else {
            ttsData += row + ":" + jawaban + "|";
        }

        //Save progress to persistent memory
        if (mPuzzleGroup == 0) {
            Preferences.put(context, "tts_data#" + mPuzzleId, ttsData);
        } else {
            Preferences.put(context, "tts_data#" + mPuzzleGroup + "_" + mPuzzleId, ttsData);
        }
    }


    ///Return last solved group
    public int getSolvedGroup() {
        int solvedGroup = Preferences.get(context, "solved_group", 0);

        return solvedGroup;
    }

    public long getLastTtsId() {
        // Reads last_tts_id straight from the app's named preferences file instead of through
        // Preferences, and gives 0 when it is unset.
        SharedPreferences sp = context.getSharedPreferences("com.zennovik.ttsid", Context.MODE_PRIVATE);
        return sp.getLong("last_tts_id", 0);
    }

    public String getTtsData(int group, int ttsId) {
        if(group == 0) {
            return Preferences.get(context, "tts_data#" + ttsId, "|");
        }

        return Preferences.get(context, "tts_data#"+group+"_" + ttsId, "|");
    }

    ///Return last solved puzzle
    public int getSolvedLevel(int mPuzzleGroup) {
        //Ini level terakhir
        int level = 0;

        if(mPuzzleGroup == 0) {
            level = Preferences.get(context, "solved_level", 0);
        } else {
            // The default is -1 for groups other than 0 and 0 for group 0.
            level = Preferences.get(context, "solved_level_" + mPuzzleGroup, -1);
        }


       return level;
    }

    ///Return game hint
    public int getHintCount() {
        // A player with no saved count starts with 20 hints.
        return Preferences.get(context, "hint", 20);
    }

    ///Add game hint
    public void addHint(int points) {
        int currentPoints = getHintCount()+points;
        Preferences.put(context, "hint", currentPoints);
    }

    ///Load puzzle into memory
    public Board loadPuzzle(int mPuzzleId) {
        if(ttsLoader == null) {
            ttsLoader  = new TtsLoader();
        }
        return ttsLoader.load(mPuzzleId);
    }

    ///Create level list
    public List<Progress> buildLevelList() {
        List<Progress> puzzles = new ArrayList<Progress>();
        // Builds 112 entries for group 0 whose level and id are both i+1, so the first entry is
        // level 1, id 1.
        int totalPuzzles=112;

        for (int i = 0; i < totalPuzzles; i++) {
            puzzles.add(new Progress(0, i+1,i+1));
        }

        return puzzles;
    }

    public Progress nextPuzzle(TtsDatabase database) {
        int solvedGroup = getSolvedGroup();
        int solvedLevel = getSolvedLevel(solvedGroup);
        int puzzleCount = database.countPuzzles();
        int groups;
        boolean hasNext = true;

        int mPuzzleGroup = solvedGroup;
        int mPuzzleId = 0;

        // Example: 250 puzzles give 250/100+1 = 3, plus 1 for the remainder of 50, so groups is 4.
        // Groups 1 and 2 then hold 100 each and group 3 holds 50. With 0 puzzles, only group 0
        // exists.
        groups = puzzleCount == 0 ? 1 : (puzzleCount/100)+1;

        if (puzzleCount % 100 > 0 ) {
            groups += 1;
        }

        if(solvedGroup == 0) {
            mPuzzleGroup = 0;

            // After level 112 of group 0, play moves to group 1, level 1, at the first database
            // id, if the database holds any group.
            if(solvedLevel < 112) {
                solvedLevel = solvedLevel + 1;
                mPuzzleId = solvedLevel;
            } else {
                if ( groups > 1) {
                    mPuzzleGroup = solvedGroup + 1;
                    solvedLevel = 1;
                    mPuzzleId = database.findNextId(0);
                } else {
                    hasNext = false;
                }
            }
        } else if (solvedGroup < (groups-1)) {
            // A full group of 100 rolls over to level 1 of the next group. In both cases the id is
            // the row that follows the saved solved_tts_id.
            if(solvedLevel >= 100) {
                solvedGroup += 1;
                solvedLevel = 1;
            } else {
                solvedLevel = solvedLevel + 1;
            }
            mPuzzleGroup = solvedGroup;
            mPuzzleId = database.findNextId(Preferences.get(context, "solved_tts_id", 0));
        } else if (solvedGroup == (groups-1)) {
            mPuzzleGroup = solvedGroup;
            int remainder = database.countPuzzles() % 100;
            // The last group ends at the remainder, or at 100 when the count is an exact multiple
            // of 100; past that there is no next puzzle.
            if (solvedLevel >= (remainder > 0 ? remainder : 100)) {
                hasNext = false;
            } else {
                solvedLevel = solvedLevel + 1;
                mPuzzleId = database.findNextId(Preferences.get(context, "solved_tts_id", 0));
            }
        }

        // Null means no puzzle is left. A saved group above groups - 1 matches no branch and
        // yields a Progress with id 0.
        if(hasNext) {
            return new Progress(mPuzzleGroup, solvedLevel, mPuzzleId);
        }

        return null;
    }
}
