/*
 * Runs one crossword level. It builds a CrosswordBoard from the Progress item passed in the
 * intent, sends keypad input and clue navigation to the board, and checks the finished grid. The
 * board reports back through the listener interfaces this class implements, which refresh the
 * keypad letters, clue text and header. Hints are spent from TtsProgressManager behind a shared
 * confirmation dialog whose action field decides what onYes does, and rewarded video ads add more.
 * Leaving the screen or moving to the next level goes through an interstitial ad when one is
 * loaded, and the navigation then waits for the ad's dismissal callback.
 */
package com.zennovik.ttsid;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.update.ThemedActivity;
import app.ads.AdCallback;
import app.ads.AdLoadListener;
import app.ads.AdManager;
import app.crossword.CellCoordinateListener;
import app.crossword.CellSelectionListener;
import app.crossword.Clue;
import app.crossword.CrosswordBoard;
import app.crossword.CrosswordCell;
import app.crossword.Progress;
import app.dialog.ActionDialog;
import app.dialog.ActionListener;
import app.dialog.CompletionListener;
import app.keypad.KeyPad;
import app.keypad.KeyPressListener;
import app.keypad.LetterKeyButton;
import app.keypad.SpecialKeyButton;
import app.sound.SoundManager;
import app.storage.Preferences;
import app.storage.TtsDatabase;
import app.storage.TtsProgressManager;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;

import java.util.ArrayList;

public class PuzzleActivity extends ThemedActivity
    implements CellSelectionListener, KeyPressListener, ActionListener, CellCoordinateListener, CompletionListener, AdLoadListener {

  public TableLayout gridTable;
  public TextView questionText, titleView, hintText;
  public CrosswordBoard puzzle;
  public TtsProgressManager hintManager;
  public TtsDatabase dbHelper;
  public KeyPad keyboard;
  public Progress currentItem;
  public ActionDialog dialog;
  public RelativeLayout navLayout;
  public LinearLayout adLayout, keyboardLayout;
  public AdView adView;
  /**
   * True when the next hint click should ask for confirmation before a letter is revealed.
   */
  public boolean hintReady = true;
  public AdManager adManager;
  /**
   * Time in milliseconds of the last back press that showed the exit warning; it starts at zero,
   * so the first press only warns.
   */
  public long lastBackTime = 0L;
  /**
   * Kept so the warning toast can be cancelled when the second back press leaves the screen.
   */
  public Toast toast;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_puzzle);
    applyBackground();

    adManager = new AdManager(this);
    adManager.initAdService();
    adManager.initInterstitial();
    adManager.loadListener = this;
    // Keeps the display awake while the level is open.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

    SoundManager.init(this);
    dialog = new ActionDialog(this);
    dialog.listener = this;
    titleView = (TextView) findViewById(R.id.title);
    gridTable = (TableLayout) findViewById(R.id.table);
    TableLayout keyboard = (TableLayout) findViewById(R.id.keyboard);
    questionText = (TextView) findViewById(R.id.tQuestion);
    keyboardLayout = (LinearLayout) findViewById(R.id.keyboardLayout);
    navLayout = (RelativeLayout) findViewById(R.id.navLayout);
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    // The grid table's height is set to the screen width in pixels, so on a portrait screen it
    // fills a square area under the header.
    int screenWidth = metrics.widthPixels;
    RelativeLayout.LayoutParams gridParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth);
    gridParams.addRule(RelativeLayout.BELOW, R.id.header);
    gridTable.setLayoutParams(gridParams);

    hintManager = new TtsProgressManager(this);
    hintText = (TextView) findViewById(R.id.hint);
    hintText.setText(String.valueOf(hintManager.getHintCount()));

    // The board and the title both read this item, so the "tts_item" extra must hold a Progress,
    // as PuzzleListActivity puts it.
    currentItem = (Progress) getIntent().getSerializableExtra("tts_item");
    puzzle = new CrosswordBoard(this, gridTable, currentItem);
    // The board reports selection, header and completion changes back to this activity through
    // these three listeners.
    puzzle.selectionListener = this;
    puzzle.coordinateListener = this;
    puzzle.completionListener = this;
    puzzle.loadClues();
    // update header title
    titleView.setText("TTS " + currentItem.getProgressText());

    // configure keyboard
    this.keyboard = new KeyPad(this, keyboard);
    // Relies on loadClues having set currentClue; the keypad letters come from that clue's cells.
    this.keyboard.updateLetters(puzzle.currentClue.cells);
    this.keyboard.listener = this;

    // update question
    questionText.setText(puzzle.currentClue.text);

    adView = new AdView(this);
    adLayout = (LinearLayout) findViewById(R.id.adLayout);
    // Clearing the slot first leaves a single banner in it.
    adLayout.removeAllViews();
    adLayout.addView(adView);
    adManager.loadBannerAd(adView, 2);
  }

  /**
   * Board callback after a cell or clue is chosen. The keypad is refilled from the given cells,
   * and the question text follows puzzle.currentClue rather than the cell argument.
   */
  @Override
  public void onCellSelected(CrosswordCell cell, ArrayList<CrosswordCell> cells) {
    // update keyboard & question
    this.keyboard.updateLetters(cells);
    questionText.setText(puzzle.currentClue.text);
  }

  /**
   * Every key press plays the click sound and turns the hint confirmation back on. Letter keys go
   * to the board, while backspace and check-all are handled here against the board's state.
   */
  @Override
  public void onKeyPressed(View v) {
    // enable hint after typing
    hintReady = true;

    SoundManager.instance.playSound(1);
    if (v instanceof LetterKeyButton) {
      LetterKeyButton button = (LetterKeyButton) v;
      // Only character-type letter keys are forwarded to the board.
      if (button.isCharacterType()) {
        puzzle.onKeyPressed(button);
      }
    } else if (v instanceof SpecialKeyButton) {
      SpecialKeyButton specialKey = (SpecialKeyButton) v;
      if (specialKey.isBackspaceKey()) {
        CrosswordCell cell = puzzle.currentClue.getCurrentCell();
        Clue clue = puzzle.currentClue;
        // Counted before the cell is cleared.
        if (cell.getText().toString().trim().length() > 0) {
          puzzle.filledCount--;
        }
        cell.resetState();
        cell.setText("");
        // The clue's cursor steps back one cell but stops at the first cell. The erased cell is
        // the one under the cursor before this step, so at index 0 the same cell stays selected.
        if (clue.index > 0) {
          clue.index--;
        }
        clue.cells.get(clue.index).select();
        puzzle.updateProgress(puzzle.filledCount);
        // store the erased cell as empty
        puzzle.progressManager.saveAnswer(
            puzzle.currentItem.group, puzzle.currentItem.level, cell.getRow(), cell.getCol(), "#");
      } else if (specialKey.isCheckAllKey()) {
        // Check-all scans the clues in list order. Wrong cells are gathered only up to the first
        // empty cell. Finding an empty cell clears them, selects that cell's clue, reports it
        // through the selection listener and ends the scan, which leads to the "still empty"
        // dialog below.
        puzzle.wrongCells.clear();
        int size = puzzle.clues.size();
        boolean noEmptyCell = true;
        // jump to the first empty cell, collecting wrong cells on the way
        search:
        for (int i = 0; i < size; i++) {
          Clue clue = puzzle.clues.get(i);
          for (CrosswordCell cell : clue.cells) {
            if (cell.isEmpty()) {
              puzzle.wrongCells.clear();
              puzzle.currentClue.resetCells();
              clue.selectCells();
              clue.focusCell(cell);
              puzzle.currentClue = clue;
              if (puzzle.selectionListener != null) {
                puzzle.selectionListener.onCellSelected(cell, puzzle.currentClue.cells);
              }
              noEmptyCell = false;
              break search;
            }
            if (!cell.matchesAnswer()) {
              puzzle.wrongCells.add(cell);
            }
          }
        }
        // This branch runs only when no clue has an empty cell; an empty wrongCells list then
        // means every cell matches its answer.
        if (noEmptyCell) {
          if (puzzle.wrongCells.isEmpty()) {
            SoundManager.instance.playSound(2);
            puzzle.completed = true;
            ActionDialog resultDialog = new ActionDialog(this);
            resultDialog.completionListener = puzzle;
            // Concatenation runs left to right, so group + 1 is added as integers before the
            // slash: group 0, level 3 gives "1/3".
            String number = puzzle.currentItem.group + 1 + "/" + puzzle.currentItem.level;
            resultDialog.titleView.setText("TTS #" + number + " Selesai");
            String message =
                "Selamat, kamu sudah berhasil menyelesaikan soal teka-teki silang di level #" + number + " ini !.";
            // The bonus tops the hint count up toward 20, adding at most 5. With 17 hints the
            // bonus is 3 and the count reaches 20. With 10 hints it is 5 and the count reaches 15.
            // At 20 or more nothing is added.
            int bonus = 20 - puzzle.progressManager.getHintCount();
            if (bonus > 0) {
              if (bonus >= 5) {
                message = message + "\n\nSelamat kamu mendapatkan +5 bonus tambahan petunjuk.";
                puzzle.progressManager.addHint(5);
              } else {
                message = message + "\n\nSelamat kamu mendapatkan bonus tambahan petunjuk.";
                puzzle.progressManager.addHint(bonus);
              }
            }
            resultDialog.messageView.setText(message);
            resultDialog.iconView.setImageResource(R.drawable.piala3);
            resultDialog.showSuccess();
            // Solved-level records only move forward, so replaying an older level keeps the higher
            // stored level. Group 0 uses "solved_level" and other groups append the group, e.g.
            // "solved_level_2".
            if (puzzle.currentItem.level > puzzle.progressManager.getSolvedLevel(puzzle.currentItem.group)) {
              int group = puzzle.currentItem.group;
              int level = puzzle.currentItem.level;
              Preferences.put(puzzle.progressManager.context, group == 0 ? "solved_level" : "solved_level_" + group, level);
              Preferences.put(puzzle.progressManager.context, "solved_tts_id", puzzle.currentItem.ttsId);
              Preferences.put(puzzle.progressManager.context, "solved_group", puzzle.currentItem.group);
            }
            int group = puzzle.currentItem.group;
            int level = puzzle.currentItem.level;
            // The level's stored entry is removed once it is solved. Group 0 uses "tts_data#" plus
            // the level, and other groups add the group, e.g. group 2, level 7 gives
            // "tts_data#2_7".
            Preferences.remove(puzzle.progressManager.context, group == 0 ? "tts_data#" + level : "tts_data#" + group + "_" + level);
          } else {
            SoundManager.instance.playSound(3);
            puzzle.completed = false;
            ActionDialog resultDialog = new ActionDialog(this);
            resultDialog.titleView.setText("Belum selesai");
            resultDialog.messageView.setText(
                "Coba periksa kembali, teka-teki yang kamu kerjakan sepertinya masih ada yang salah !");
            resultDialog.iconView.setImageResource(R.drawable.invalid);
            resultDialog.showSuccess();
            // Wrong cells are marked only here, where the whole grid was filled.
            for (CrosswordCell cell : puzzle.wrongCells) {
              cell.markInvalid();
            }
          }
        } else {
          SoundManager.instance.playSound(3);
          ActionDialog resultDialog = new ActionDialog(this);
          resultDialog.titleView.setText("Belum selesai");
          resultDialog.messageView.setText(
              "Coba periksa kembali, teka-teki yang kamu kerjakan sepertinya masih ada yang kosong!");
          resultDialog.iconView.setImageResource(R.drawable.invalid);
          resultDialog.showSuccess();
        }
        // The hint counter is redrawn only after a solve, the one path here that can add hints.
        if (puzzle.completed) hintText.setText(String.valueOf(hintManager.getHintCount()));
      }
    }
  }

  /**
   * Returns to the current group's level list. With an interstitial loaded, navigation waits for
   * onAdDismissed, and onAdFailed does nothing, so then no navigation happens from the callback.
   * CLEAR_TOP with SINGLE_TOP reuses a list activity already in the task instead of stacking a new
   * one.
   */
  public void onGotoMenuClick(View v) {
    SoundManager.instance.playSound(1);
    if (adManager.interstitialAd.isLoaded()) {
      adManager.adCallback =
          new AdCallback() {
            @Override
            public void onAdDismissed() {
              Intent intent = new Intent(PuzzleActivity.this, PuzzleListActivity.class);
              intent.putExtra("tts_group", currentItem.group);
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
              startActivity(intent);
            }

            @Override
            public void onAdFailed() {}
          };
      adManager.interstitialAd.show();
    } else {
      Intent intent = new Intent(this, PuzzleListActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      intent.putExtra("tts_group", currentItem.group);
      startActivity(intent);
    }
  }

  /**
   * Same ad-then-navigate flow as onGotoMenuClick, but it goes to the main menu and passes no
   * group.
   */
  public void onGotoHomeClick(View v) {
    SoundManager.instance.playSound(1);
    if (adManager.interstitialAd.isLoaded()) {
      adManager.adCallback =
          new AdCallback() {
            @Override
            public void onAdDismissed() {
              Intent intent = new Intent(PuzzleActivity.this, MainMenuActivity.class);
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
              startActivity(intent);
            }
          };
      adManager.interstitialAd.show();
    } else {
      Intent intent = new Intent(this, MainMenuActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent);
    }
  }

  /**
   * Moves on to the next level, after the interstitial is dismissed when one is loaded.
   */
  public void onNextTTS(View v) {
    SoundManager.instance.playSound(1);
    if (adManager.interstitialAd.isLoaded()) {
      adManager.adCallback =
          new AdCallback() {
            @Override
            public void onAdDismissed() {
              loadNextPuzzle();
            }
          };
      adManager.interstitialAd.show();
    } else loadNextPuzzle();
  }

  /**
   * hintManager.nextPuzzle picks the following level. Null means none is left, and the player is
   * then sent to the group screen.
   */
  public final void loadNextPuzzle() {
    // The database helper is created on first use and reused afterwards.
    if (dbHelper == null) dbHelper = new TtsDatabase(this);
    currentItem = hintManager.nextPuzzle(dbHelper);
    if (currentItem == null) {
      Toast.makeText(this, "Semua level sudah berhasil dipecahkan !", Toast.LENGTH_LONG).show();
      Intent intent = new Intent(this, PuzzleGroupActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      startActivity(intent);
    } else {
      // update header title
      titleView.setText("TTS #" + currentItem.getProgressText());
      // Reverses onConfirmed: the keypad comes back and the navigation bar is hidden.
      keyboardLayout.setVisibility(View.VISIBLE);
      navLayout.setVisibility(View.GONE);
      adManager.refreshBanner();
      // load the next puzzle into the board
      puzzle.currentItem = currentItem;
      // Group 0 levels load through the progress manager; other groups load straight from a new
      // TtsDatabase.
      puzzle.puzzleData =
          currentItem.group == 0
              ? puzzle.progressManager.loadPuzzle(currentItem.ttsId)
              : new TtsDatabase(puzzle.context).loadPuzzle(currentItem.ttsId);
      puzzle.clueCount = puzzle.puzzleData.getClueCount();
      puzzle.rowCount = puzzle.puzzleData.getRowCount();
      puzzle.columnCount = puzzle.puzzleData.getColumnCount();
      // The board's sizes and cell array are set for the new level before buildGrid and loadClues
      // run.
      puzzle.cells = new CrosswordCell[puzzle.rowCount][puzzle.columnCount];
      puzzle.buildGrid(gridTable);
      puzzle.loadClues();
      // The listeners are called by hand so the keypad, question and header follow the new current
      // clue, as they do after onCreate.
      if (puzzle.selectionListener != null) {
        puzzle.selectionListener.onCellSelected(puzzle.currentClue.getCurrentCell(), puzzle.currentClue.cells);
      }
      if (puzzle.coordinateListener != null) {
        // Sets the header to "(group+1)/level", replacing the title set above. Group 1, level 4
        // gives "TTS 2/4".
        puzzle.coordinateListener.onCellChanged(currentItem.group, currentItem.level);
      }
    }
  }

  @Override
  public void onYes() {
    SoundManager.instance.playSound(1);
    // dialog.action: 1 reveals a hint and 2 shares the current clue.
    int action = dialog.action;
    // petunjuk
    if (action == 1) {
      revealHint();
      // Later hint clicks then reveal at once until a key is pressed or the dialog is declined.
      hintReady = false;
    }
    // pertanyaan
    else if (action == 2) {
      // The share text gives the clue's letter count and its text; a clue of 5 cells puts 5 before
      // the question.
      String message =
          "BANTU JAWAB TTS DONG !.\n"
              + puzzle.currentClue.cells.size()
              + " Huruf, pertanyaannya: ("
              + puzzle.currentClue.text
              + "). Kira-kira apa yah jawabannya ?\n";

      // Any exception while opening the share chooser is dropped, and the player stays on the
      // puzzle.
      try {
        String url = "https://play.google.com/store/apps/details?id=com.example.ttsid";
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "TTS.ID");
        share.putExtra(Intent.EXTRA_TEXT, url + " \n\n" + message);
        startActivity(Intent.createChooser(share, "Tanya melalui :"));
      } catch (Exception e) {
      }
    }
  }

  /**
   * Declining turns the confirmation back on for the next hint click.
   */
  @Override
  public void onNo() {
    SoundManager.instance.playSound(1);
    hintReady = true;
  }

  /**
   * With hints left, this asks first when hintReady is true and otherwise reveals at once. With
   * none left, the same dialog is switched to offer a rewarded video: its yes button is hidden and
   * the watch-video and no buttons are shown.
   */
  public void onHintClick(View v) {
    SoundManager.instance.playSound(1);
    dialog.iconView.setImageResource(R.drawable.hint_large);
    dialog.action = 1; // minta petunjuk
    // check hint count
    if (hintManager.getHintCount() > 0) {
      if (hintReady) {
        // minta hint
        dialog.titleView.setText("Minta Petunjuk ?");
        String message =
            "1 huruf yang benar akan terbuka. Saat ini masih tersisa "
                + hintManager.getHintCount()
                + " petunjuk. Mau minta petunjuk ?";

        dialog.messageView.setText(message);
        dialog.showFailure();
      } // huruf langsung dibuka meski masih ada sisa hint, tanpa konfirmasi
      else {
        revealHint();
      }
    } else {
      // konfirmasi hint habis kepada user, tonton video
      dialog.titleView.setText("Petunjuk Habis !");
      dialog
          .messageView
          .setText(
              "Kamu bisa tonton iklan video untuk mendapatkan +10 tambahan petunjuk.Tonton Video ?");
      dialog.setNavigationVisible(false);
      dialog.yesButton.setVisibility(View.GONE);
      dialog.watchVideoButton.setVisibility(View.VISIBLE);
      dialog.noButton.setVisibility(View.VISIBLE);
      dialog.dialog.show();
    }
  }

  /**
   * Shows the ad service's video; the +10 hint credit is handled separately in onRewarded.
   */
  @Override
  public void onWatchVideo() {
    SoundManager.instance.playSound(1);
    adManager.adService.show();
  }

  // reveals the current cell's letter and spends one hint
  public final void revealHint() {
    // The cell under the board's cursor gets the valid-text colour and bold type before its
    // correct letter is entered. onHintClick calls this directly only when the hint count is above
    // zero.
    CrosswordCell cell = puzzle.getCurrentCell();
    cell.setTextColor(puzzle.context.getResources().getColor(R.color.colorValidText));
    cell.setTypeface(Typeface.DEFAULT_BOLD);
    puzzle.enterLetter(cell.getValidCharacter());
    hintManager.addHint(-1);
    hintText.setText(String.valueOf(hintManager.getHintCount()));
  }

  /**
   * Clears the current clue's highlight and selects the next clue from its first cell, wrapping
   * past the last: with 5 clues, id 4 goes to 0. Clue ids are used as positions in puzzle.clues.
   */
  public void onNextQuestionClick(View v) {
    SoundManager.instance.playSound(1);
    puzzle.currentClue.resetCells();
    int index = puzzle.currentClue.id;
    int next = index < puzzle.clueCount - 1 ? index + 1 : 0;
    puzzle.currentClue = puzzle.clues.get(next);
    puzzle.currentClue.selectCells();
    puzzle.currentClue.moveToStart();
    if (puzzle.selectionListener != null) {
      puzzle.selectionListener.onCellSelected(puzzle.currentClue.getCurrentCell(), puzzle.currentClue.cells);
    }
  }

  /**
   * Mirror of onNextQuestionClick going backwards: id 0 wraps to clues.size() - 1, so with 5 clues
   * it goes to 4.
   */
  public void onPrevQuestionClick(View v) {
    SoundManager.instance.playSound(1);
    puzzle.currentClue.resetCells();
    int index = puzzle.currentClue.id;
    if (index <= 0) {
      index = puzzle.clues.size();
    }
    index--;
    puzzle.currentClue = puzzle.clues.get(index);
    puzzle.currentClue.selectCells();
    puzzle.currentClue.moveToStart();
    if (puzzle.selectionListener != null) {
      puzzle.selectionListener.onCellSelected(puzzle.currentClue.getCurrentCell(), puzzle.currentClue.cells);
    }
  }

  /**
   * Sets dialog.action to 2, so confirming in onYes opens the share chooser.
   */
  public void onAskFriendClick(View v) {
    SoundManager.instance.playSound(1);
    dialog.iconView.setImageResource(R.drawable.people);
    dialog.action = 2;
    dialog.titleView.setText("Ask a Friend ?");
    dialog.messageView.setText("Kamu bisa tanya teman kamu lewat FB, WA, Email dll. Ingin minta bantuan Teman ?");
    dialog.showFailure();
  }

  /**
   * Completion callback that swaps the keypad for the navigation bar; loadNextPuzzle swaps them
   * back.
   */
  @Override
  public void onConfirmed() {
    navLayout.setVisibility(View.VISIBLE);
    keyboardLayout.setVisibility(View.GONE);
  }

  /**
   * Back must be pressed twice to leave. A press more than 4000 ms after the last warning only
   * shows the toast again. Warned at t, a press at t+3000 leaves, while one at t+5000 warns again.
   */
  @Override
  public void onBackPressed() {
    if (lastBackTime < System.currentTimeMillis() - 4000L) {
      toast = Toast.makeText(this, "Ketuk lagi untuk keluar", Toast.LENGTH_LONG);
      toast.show();
      lastBackTime = System.currentTimeMillis();
    } else {
      if (toast != null) {
        toast.cancel();
      }
      AdView.a();
      if (adManager.interstitialAd.isLoaded()) {
        adManager.adCallback =
            new AdCallback() {
              @Override
              public void onAdDismissed() {
                Intent intent = new Intent(PuzzleActivity.this, PuzzleListActivity.class);
                intent.putExtra("tts_group", currentItem.group);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
              }
            };
        adManager.interstitialAd.show();
      } else {
        // Without a loaded ad, back opens the level list at once.
        Intent intent = new Intent(PuzzleActivity.this, PuzzleListActivity.class);
        intent.putExtra("tts_group", currentItem.group);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
      }
    }
  }

  /**
   * Header callback from the board; loadNextPuzzle also calls it to rewrite the title.
   */
  @Override
  public void onCellChanged(int group, int level) {
    // group is zero-based, so group 0 shows as 1.
    titleView.setText("TTS " + (group + 1) + "/" + level);
  }

  /**
   * Reward callback from the ad manager; it adds 10 hints whatever the reward item holds.
   */
  @Override
  public void onRewarded(RewardItem reward) {
    hintManager.addHint(10);
    hintText.setText(String.valueOf(hintManager.getHintCount()));
    Toast.makeText(this, "Kamu mendapatkan +10 tambahan bonus petunjuk!", Toast.LENGTH_SHORT).show();
  }
}
