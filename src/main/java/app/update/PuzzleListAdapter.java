/*
 * Shows the numbered puzzles of one group as a list, each unlocked, in progress or locked. Locking
 * is based on how many puzzles of currentLevel are solved in the progress store. Each bind rereads
 * the store and writes the resulting lock state back into that row's Progress object, so the
 * list's data changes as rows are drawn.
 */
package app.update;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.crossword.Progress;

import app.storage.TtsProgressManager;

import com.zennovik.ttsid.R;

import java.util.List;

public class PuzzleListAdapter extends BaseAdapter {

    public Context context;
    public List<Progress> puzzles;
    public TtsProgressManager progressStore;
    public int currentLevel;

    public PuzzleListAdapter(Context context, List<Progress> puzzles, int currentLevel) {
        this.context = context;
        this.puzzles = puzzles;
        progressStore = new TtsProgressManager(context);
        this.currentLevel = currentLevel;
    }

    @Override
    public int getCount() {
        return puzzles.size();
    }

    @Override
    public Object getItem(int i) {
        return puzzles.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the puzzle's group, not its index, so all rows of one group share the same id.
        return puzzles.get(i).group;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Progress puzzle = puzzles.get(position);
        // lastLevel is the number of solved puzzles, and it decides the lock boundary below.
        int lastLevel = progressStore.getSolvedLevel(currentLevel);
        // For a group after the first with a stored value of -1, the first puzzle opens only if
        // the previous group is complete. For currentLevel 1 that means group 0 reached 112
        // (lastLevel becomes 0); for later groups it means 100; otherwise lastLevel is -1 and
        // every row stays locked.
        if (currentLevel >= 1) {
            if (progressStore.getSolvedLevel(currentLevel) == -1) {
                if (currentLevel == 1) //if current level is level 1
                {
                    lastLevel = progressStore.getSolvedLevel(0) == 112 ? 0 : -1; //if level 0 is complete, then show level 1
                } else {
                    lastLevel = progressStore.getSolvedLevel(currentLevel - 1) == 100 ? 0 : -1; //else, if last of current level-1 is complete, then show first level of current level
                }
            } else {
                lastLevel = progressStore.getSolvedLevel(currentLevel);
            }
        }
        int level = position + 1;
        ItemViewHolder holder;
        View v;
        if (convertView == null) {
            holder = new ItemViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.puzzle_list_item, null);
            holder.numberText = v.findViewById(R.id.textView);
            holder.lockIcon = v.findViewById(R.id.smalIcon);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (ItemViewHolder) v.getTag();
        }
        holder.numberText.setText(String.valueOf(level));
        // With lastLevel 3: positions 0 to 2 get a check, position 3 gets the edit icon, and
        // positions 4 and up are locked.
        if (position >= lastLevel + 1) {
            holder.numberText.setTextColor(Color.LTGRAY);
            holder.numberText.setBackgroundResource(R.drawable.lock_item_style);
            holder.lockIcon.setImageResource(R.drawable.ic_lock_24dp);
            // Writes the lock state onto the shared Progress item so click handling can read it
            // after binding.
            puzzle.locked = true;
        } else {
            holder.numberText.setTextColor(Color.WHITE);
            holder.numberText.setBackgroundResource(R.drawable.button_style);
            if (position < lastLevel)
                holder.lockIcon.setImageResource(R.drawable.ic_check_box_24dp);
            else
                holder.lockIcon.setImageResource(R.drawable.ic_edit_24dp);
            puzzle.locked = false;
        }
        return v;
    }

    public static class ItemViewHolder {
        public TextView numberText;
        public ImageView lockIcon;
    }
}
