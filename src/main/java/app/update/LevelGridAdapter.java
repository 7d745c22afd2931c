/*
 * Drives a grid of puzzle "editions" plus one final download row, marking each edition as done, in
 * progress or locked from saved progress. The constructor sizes the grid from the puzzle count,
 * and updateLevelCount can resize it later. getView reads the stored solved group and per-group
 * solved count on every bind, and records the in-progress edition in currentLevel. That field
 * later decides which row after it is shown as editable.
 */
package app.update;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.storage.TtsProgressManager;

import com.zennovik.ttsid.R;

public class LevelGridAdapter extends BaseAdapter {
    public int levelCount;

    public Context context;
    public TtsProgressManager progressStore;
    public int currentLevel;
    public int puzzleCount;

    public LevelGridAdapter(Context context, int puzzleCount) {
        this.context = context;
        this.puzzleCount = puzzleCount;
        progressStore = new TtsProgressManager(context);

        updateLevelCount(puzzleCount);
    }

    /**
     * Splits puzzles into groups of 100, rounding up. For example, 250 gives 2 full groups plus 1
     * for the remainder of 50, so 3 groups and levelCount 5. Zero or negative counts give 0 groups
     * and levelCount 2. Callers must still call notifyDataSetChanged themselves.
     */
    public final void updateLevelCount(int puzzleCount) {
        int groupCount = 0;
        if (puzzleCount > 0) {
            if (puzzleCount <= 100)
                groupCount = 1;
            else {
                groupCount = puzzleCount / 100;
                groupCount += puzzleCount % 100 > 0 ? 1 : 0;
            }
        }
        this.levelCount = groupCount + 1 + 1;   // +1 extra edition item; +1 for the download item
    }

    @Override
    public int getCount() {
        return levelCount;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data object; callers identify rows by position or id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are one-based: position 0 gets id 1.
        return position + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        View v;
        if (convertView == null) {
            holder = new GroupViewHolder();
            v = LayoutInflater.from(context).inflate(R.layout.puzzle_group_item, null);
            holder.icon = v.findViewById(R.id.groupIcon);
            holder.label = v.findViewById(R.id.label);
            holder.badge = v.findViewById(R.id.smalIcon);
            v.setTag(holder);
        } else {
            v = convertView;
            holder = (GroupViewHolder) v.getTag();
        }
        // Every position except the last is an edition; the last is the download row.
        if (position < levelCount - 1) {
            holder.icon.setImageResource(R.drawable.ic_apps_24dp);
            String text = "Edisi " + (position + 1);
            holder.label.setText(text);
            holder.badge.setVisibility(View.VISIBLE);
            int openLevel = progressStore.getSolvedGroup();
            // Groups below the stored solved group are shown as completed.
            if (position < openLevel) {
                holder.badge.setImageResource(R.drawable.ic_check_box_24dp);
            } else if (position == openLevel) {
                // Binding has a side effect: currentLevel remembers this row, so the later
                // "position == currentLevel" branch depends on this row having been bound first.
                currentLevel = position;
                int solvedLevel = progressStore.getSolvedLevel(openLevel);
                // Group 0 expects 112 puzzles and the other groups 100. The group at levelCount -
                // 2 expects the remainder, e.g. 250 puzzles with openLevel 3 gives 250 % 100 = 50.
                int levelTotal = 112;
                if (openLevel > 0) {
                    if (openLevel == levelCount - 2) {
                        int n = puzzleCount % 100;
                        levelTotal = n > 0 ? n : 100;
                    } else {
                        levelTotal = 100;
                    }
                }
                // A fully solved open group counts as done, and currentLevel moves to the next row
                // so that row gets the edit badge.
                if (solvedLevel == levelTotal) {
                    holder.badge.setImageResource(R.drawable.ic_check_box_24dp);
                    Log.e("last level", solvedLevel + "");
                    currentLevel++;
                } else
                    holder.badge.setImageResource(R.drawable.ic_edit_24dp);
            } else if (position == currentLevel)
                holder.badge.setImageResource(R.drawable.ic_edit_24dp);

            else holder.badge.setImageResource(R.drawable.ic_lock_24dp);
        } else {
            // Download row: no badge, update icon and fixed label.
            holder.icon.setImageResource(R.drawable.update);
            holder.label.setText("Unduh...");
            holder.badge.setVisibility(View.GONE);
        }
        return v;
    }

    public static class GroupViewHolder {
        public ImageView icon;
        public TextView label;
        public ImageView badge;
    }
}
