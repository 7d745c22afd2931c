/*
 * Launches MainMenuActivity under Robolectric from the manifest's launch intent and checks what
 * the menu shows and what each button starts. Preferences such as theme and solved_level, and the
 * apprater counters, are written before a launch so the next setup reads them; the tests then
 * click views and read the next started activity, the latest toast or the latest alert dialog. The
 * rate dialog test walks its launch-count and elapsed-time rules one launch at a time.
 */
package com.zennovik.ttsid;

import static com.zennovik.ttsid.TestSupport.app;
import static com.zennovik.ttsid.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import app.crossword.Progress;
import app.storage.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Asserts the launcher activity is MainMenuActivity before building it, and returns the
     * controller so a test can reach the activity again after it is recreated.
     */
    private static ActivityController<MainMenuActivity> start() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        assertEquals(MainMenuActivity.class.getName(), launch.getComponent().getClassName());
        ActivityController<MainMenuActivity> controller =
                Robolectric.buildActivity(MainMenuActivity.class, launch).setup();
        idle(0);
        return controller;
    }

    private static MainMenuActivity launch() {
        return start().get();
    }

    private static boolean checked(MainMenuActivity menu, int id) {
        return ((RadioButton) menu.findViewById(id)).isChecked();
    }

    /**
     * Clicks the view and returns the next started intent, or null when the click started nothing.
     */
    private static Intent clickAndGetStarted(MainMenuActivity menu, int id) {
        menu.findViewById(id).performClick();
        idle(0);
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test // The launcher's menu with blurred background, theme check, Play label, privacy text, banner
    public void launcherOpensTheMenu() {
        MainMenuActivity menu = launch();
        Drawable background = menu.getWindow().getDecorView().getBackground();
        assertTrue(background instanceof BitmapDrawable);
        // A created-from id of -1 shows the background bitmap was not inflated from a resource.
        assertEquals(-1, shadowOf(background).getCreatedFromResId());
        assertTrue(checked(menu, R.id.themeBlue));
        assertEquals("Mulai", ((TextView) menu.findViewById(R.id.playBtn)).getText().toString());
        String privacy = ((TextView) menu.findViewById(R.id.privacyPolicy)).getText().toString();
        assertTrue(privacy, privacy.contains("kebijakan privasi"));
        ViewGroup ad = menu.findViewById(R.id.bottomAd);
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("com.google.android.gms.ads.AdView", ad.getChildAt(0).getClass().getName());
        assertEquals(View.VISIBLE, ad.getChildAt(0).getVisibility());

        // Green and three solved levels, read on the next launch, move the checked radio button
        // and change the Play label from Mulai to Lanjut.
        Preferences.put(app(), "theme", "Green");
        Preferences.put(app(), "solved_level", 3);
        menu = launch();
        assertTrue(checked(menu, R.id.themeGreen));
        assertFalse(checked(menu, R.id.themeBlue));
        assertEquals("Lanjut", ((TextView) menu.findViewById(R.id.playBtn)).getText().toString());
    }

    @Test // Checking a colour stores it and recreates the menu in that theme
    public void themeChangeRecreatesTheMenu() {
        ActivityController<MainMenuActivity> controller = start();
        MainMenuActivity menu = controller.get();
        menu.findViewById(R.id.themeRed).performClick();
        idle(0);
        assertEquals("Red", Preferences.get(app(), "theme", ""));
        // Reads the activity again from the controller and checks that its theme name, resolved
        // colorPrimary and checked button all follow the stored Red.
        MainMenuActivity recreated = controller.get();
        assertEquals("Red", recreated.getThemeName());
        TypedValue primary = new TypedValue();
        recreated.getTheme().resolveAttribute(android.R.attr.colorPrimary, primary, true);
        assertEquals(0xFFF44336, primary.data);
        assertTrue(checked(recreated, R.id.themeRed));
    }

    @Test // Play opens the next unsolved puzzle
    public void playOpensTheNextPuzzle() {
        MainMenuActivity menu = launch();
        Intent started = clickAndGetStarted(menu, R.id.playBtn);
        assertEquals(PuzzleActivity.class.getName(), started.getComponent().getClassName());
        Progress progress = (Progress) started.getSerializableExtra("tts_item");
        assertEquals(0, progress.group);
        assertEquals(1, progress.level);
        assertEquals(1, progress.ttsId);
        // A single click must start exactly one activity; a second queued start would fail here.
        assertNull(shadowOf(menu).getNextStartedActivity());

        // Five solved levels make level 6, puzzle id 6, the next one, and the same menu picks up
        // the new value on the next click.
        Preferences.put(app(), "solved_level", 5);
        progress = (Progress) clickAndGetStarted(menu, R.id.playBtn).getSerializableExtra("tts_item");
        assertEquals(6, progress.level);
        assertEquals(6, progress.ttsId);
    }

    @Test // With every level solved, Play shows a toast and opens the editions
    public void playWithAllSolvedOpensTheEditions() {
        // All 112 levels of edition 1 solved with no downloads leaves no next puzzle, so Play
        // falls back to the editions screen.
        Preferences.put(app(), "solved_level", 112);
        MainMenuActivity menu = launch();
        Intent started = clickAndGetStarted(menu, R.id.playBtn);
        assertEquals("Semua level sudah berhasil dipecahkan !", ShadowToast.getTextOfLatestToast());
        assertEquals(PuzzleGroupActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test // Share starts a chooser with the invitation, rate opens the store page
    public void shareAndRateButtons() {
        MainMenuActivity menu = launch();
        Intent chooser = clickAndGetStarted(menu, R.id.shareBtn);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the ACTION_SEND intent in EXTRA_INTENT, and its text must hold the
        // invitation.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Anda diundang"));
        Intent rate = clickAndGetStarted(menu, R.id.rateItBtn);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertTrue(rate.getDataString().startsWith("market://details?id="));
    }

    /**
     * Returns the latest alert dialog only while it is showing, so a dialog left over from an
     * earlier launch counts as none.
     */
    private static AlertDialog shownRateDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * Every rate dialog button must close the dialog.
     */
    private static void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
    }

    @Test // The rate dialog needs 3 launches and 72 h; rate now, never again, later
    public void rateDialogRules() {
        SharedPreferences rater = app().getSharedPreferences("apprater", 0);
        // With launch_count at 1 the three-launch rule is not met, even though 73 hours passes the
        // 72-hour wait.
        long past = System.currentTimeMillis() - 73 * 3600_000L;
        rater.edit().putLong("launch_count", 1).putLong("date_firstlaunch", past).commit();
        launch();
        assertNull(shownRateDialog());
        // Now the count is enough but the first launch was only an hour ago, so the time rule
        // holds the dialog back.
        rater.edit().putLong("launch_count", 2)
                .putLong("date_firstlaunch", System.currentTimeMillis() - 3600_000L).commit();
        launch();
        assertNull(shownRateDialog());

        // With the old first-launch date restored both rules pass, and the dialog shows on this
        // and later launches until the never-again button sets dontshowagain.
        rater.edit().putLong("date_firstlaunch", past).commit();
        launch();
        // Later only closes the dialog, so it shows again on the next launch.
        click(shownRateDialog(), R.id.waitBtn);
        MainMenuActivity menu = launch();
        click(shownRateDialog(), R.id.rateBtn);
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("market://details?id="));
        launch();
        click(shownRateDialog(), R.id.forgetBtn);
        assertTrue(rater.getBoolean("dontshowagain", false));
        launch();
        assertNull(shownRateDialog());
    }

    @Test // One back shows the exit toast, a second within 4 s leaves the menu
    public void backTwiceLeavesTheMenu() {
        MainMenuActivity menu = launch();
        // The first back only shows the toast; the second, right after, falls within the 4-second
        // window and finishes the activity.
        menu.onBackPressed();
        assertEquals("Ketuk lagi untuk keluar", ShadowToast.getTextOfLatestToast());
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
