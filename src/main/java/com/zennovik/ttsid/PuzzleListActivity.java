/*
 * Lists the levels of one group, chosen by the "tts_group" extra, and opens PuzzleActivity with
 * the tapped level's Progress under "tts_item". Group 0 comes from the progress manager, while
 * other groups read puzzle ids straight from the tts table. Tapping a locked level only shows a
 * dialog explaining the lock.
 */
package com.zennovik.ttsid;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.update.PuzzleListAdapter;
import app.update.ThemedActivity;
import app.crossword.Progress;
import app.dialog.ActionDialog;
import app.sound.SoundManager;
import app.storage.TtsDatabase;
import app.storage.TtsProgressManager;

import java.util.ArrayList;
import java.util.List;

public class PuzzleListActivity extends ThemedActivity implements AdapterView.OnItemClickListener {

  public int groupIndex;
  public PuzzleListAdapter adapter;
  public TtsProgressManager ttsRepository;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_puzzle_list);
    applyBlurredBackground();
    Intent intent = getIntent();
    // A missing extra falls back to group 0, which the header shows as "Edisi 1".
    groupIndex = intent.getIntExtra("tts_group", 0);
    TextView header = (TextView) findViewById(R.id.headerTitle);

    header.setText("TTS Edisi " + (groupIndex + 1));

    SoundManager.init(this);
    ttsRepository = new TtsProgressManager(this);
    GridView grid = (GridView) findViewById(R.id.grid);
    grid.setOnItemClickListener(this);

    // load list of puzzle from database
    List<Progress> list;
    if (groupIndex == 0) {
      list = ttsRepository.buildLevelList();
    } else {
      TtsDatabase dbHelper = new TtsDatabase(this);
      list = new ArrayList<>();
      int idx = 1;
      // Each later group is a window of 100 rows. Group 2 gives offset 100, so rows 101 to 200
      // become levels 1 to 100, and each Progress holds the group, the level number and the row's
      // id.
      int from = (groupIndex * 100) - 100;
      String q = "SELECT id FROM tts LIMIT " + from + ",100";
      SQLiteDatabase db = dbHelper.getWritableDatabase();
      Cursor cursor = db.rawQuery(q, null);
      while (cursor.moveToNext()) {
        long id = cursor.getLong(cursor.getColumnIndex("id"));
        Progress archive = new Progress(groupIndex, idx, (int) id);
        list.add(archive);
        idx++;
      }
      cursor.close();
      db.close();
    }
    // configure adapter
    adapter = new PuzzleListAdapter(this, list, groupIndex);
    grid.setAdapter(adapter);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SoundManager.instance.playSound(1);
    if (adapter.puzzles.get(position).locked) {
      SoundManager.instance.playSound(3);

      ActionDialog dialog = new ActionDialog(this);
      dialog.titleView.setText("Level masih Terkunci");
      dialog.messageView.setText("Untuk membukanya kamu harus menyelesaikan level sebelumnya !");
      // The first level of any group after the first gets a message about the previous edition
      // instead.
      if (groupIndex > 0 && position == 0)
        dialog.messageView.setText("Untuk membukanya kamu harus menyelesaikan seluruh level di edisi sebelumnya !");
      dialog.iconView.setImageResource(R.drawable.lock);
      dialog.dialog.setCanceledOnTouchOutside(true);
      dialog.dialog.setCancelable(true);
      dialog.showSuccess();
      return;
    }
    Progress item = adapter.puzzles.get(position);
    Intent intent = new Intent(this, PuzzleActivity.class);
    intent.putExtra("tts_item", item);
    startActivity(intent);
  }

  @Override
  public void onRestart() {
    super.onRestart();
    adapter.notifyDataSetChanged();
  }
}
