/*
 * Shows the puzzle groups as a grid sized from the number of puzzles in the database. Tapping a
 * group opens its level list, and the last cell opens UpdateActivity. The count is read again on
 * restart so puzzles added meanwhile appear. Back shows an interstitial when one is loaded and
 * finishes on its dismissal.
 */
package com.zennovik.ttsid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import app.update.LevelGridAdapter;
import app.update.ThemedActivity;
import app.ads.AdCallback;
import app.ads.AdManager;
import app.sound.SoundManager;
import app.storage.TtsDatabase;

import com.google.android.gms.ads.AdView;

public class PuzzleGroupActivity extends ThemedActivity implements AdapterView.OnItemClickListener {
  public LevelGridAdapter adapter;
  public TtsDatabase dbHelper;
  public AdManager adManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_puzzle_group);
    applyBlurredBackground();
    SoundManager.init(this);
    adManager = new AdManager(this);
    adManager.initInterstitial();
    GridView grid = (GridView) findViewById(R.id.grid);
    grid.setOnItemClickListener(this);
    dbHelper = new TtsDatabase(this);
    int puzzleCount = dbHelper.countPuzzles();
    adapter = new LevelGridAdapter(this, puzzleCount);
    grid.setAdapter(adapter);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    SoundManager.instance.playSound(1);
    Intent intent;
    // jumlah group dikurangi satu = tombol download
    if (position < adapter.levelCount - 1) {
      intent = new Intent(this, PuzzleListActivity.class);
      intent.putExtra("tts_group", position);
    } else intent = new Intent(this, UpdateActivity.class);
    startActivity(intent);
  }

  @Override
  public void onRestart() {
    super.onRestart();
    adapter.updateLevelCount(dbHelper.countPuzzles());
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onBackPressed() {
    if (adManager.interstitialAd.isLoaded()) {
      adManager.adCallback =
          new AdCallback() {
            @Override
            public void onAdDismissed() {
              finish();
            }

            @Override
            public void onAdFailed() {}
          };
      adManager.interstitialAd.show();
    } else AdView.a();
  }
}
