/*
 * Drives the home screen as the system would launch it: the launcher activity is resolved from the
 * manifest and HomeActivity is built with that intent. The tests open each popup from the home
 * buttons and check its content, what it saves and that it closes. They also check that only open
 * levels start DotActivity and that the chosen level is passed on.
 */
package com.telbelio.zhuyue.colorwordproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telbelio.zhuyue.colorwordproject.activity.AppApplication;
import com.telbelio.zhuyue.colorwordproject.activity.DotActivity;
import com.telbelio.zhuyue.colorwordproject.activity.HomeActivity;
import com.telbelio.zhuyue.colorwordproject.activity.WXEntryActivity;
import com.telbelio.zhuyue.colorwordproject.util.Constant;
import com.telbelio.zhuyue.colorwordproject.util.SharedPreferrenceManager;
import com.telbelio.zhuyue.tuilidotsss.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class HomeActivityTest extends GameTestBase {

    private HomeActivity startHome() throws Exception {
        // Resolving the launcher intent within the package checks that the manifest declares
        // exactly one launcher and that it is HomeActivity.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(main, 0);
        assertEquals(1, launchers.size());
        assertEquals(HomeActivity.class.getName(), launchers.get(0).activityInfo.name);
        return Robolectric.buildActivity(HomeActivity.class, main).setup().get();
    }

    @Test
    public void startShowsHomeUnderTheApplication() throws Exception {
        HomeActivity home = startHome();
        // The application must be AppApplication, not the default Application.
        assertTrue(home.getApplication() instanceof AppApplication);
        assertEquals(app.getString(R.string.play), ((TextView) home.findViewById(R.id.home_play)).getText().toString());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_help).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_set).getVisibility());
    }

    @Test
    public void helpShowsTheRulesAndClosesOnTap() throws Exception {
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.home_help);
        PopupWindow help = popup();
        assertTrue(help.isShowing());
        TextView content = help.getContentView().findViewById(R.id.pop_help_content);
        assertEquals(app.getString(R.string.help_content), content.getText().toString());
        // Help closes on a tap on its container, not on a button.
        click(help.getContentView(), R.id.pop_help_container);
        assertFalse(help.isShowing());
    }

    @Test
    public void settingsAreSavedAndShownAgain() throws Exception {
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.home_set);
        PopupWindow set = popup();
        // With fresh preferences, music starts checked.
        assertTrue(((CheckBox) set.getContentView().findViewById(R.id.pop_set_music)).isChecked());
        click(set.getContentView(), R.id.pop_set_music);
        click(set.getContentView(), R.id.pop_set_sound);
        // Each checkbox click saves its preference at once, while the popup is still open.
        assertFalse(SharedPreferrenceManager.getMusic(app));
        assertFalse(SharedPreferrenceManager.getSoundYin(app));
        click(set.getContentView(), R.id.pop_set_container);
        assertFalse(set.isShowing());

        // A new settings popup reads the saved values back, so both boxes now start unchecked.
        click(home.getWindow().getDecorView(), R.id.home_set);
        PopupWindow second = popup();
        View again = second.getContentView();
        assertFalse(((CheckBox) again.findViewById(R.id.pop_set_music)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.pop_set_sound)).isChecked());
        click(again, R.id.pop_set_cancel);
        assertFalse(second.isShowing());
    }

    @Test
    public void levelGridFollowsTheRecordAndStartsOnlyOpenLevels() throws Exception {
        // Record 2 marks levels 1 and 2 as cleared.
        SharedPreferrenceManager.setRecord(app, 2);
        HomeActivity home = startHome();
        click(home.getWindow().getDecorView(), R.id.home_play);
        PopupWindow levels = popup();
        GridView grid = levels.getContentView().findViewById(R.id.pop_level_gridView1);
        assertEquals(Constant.LEVEL_TOTAL, grid.getAdapter().getCount());
        // Cleared levels show 3 stars and the next open level shows a visible empty bar. Locked
        // index 3 has an INVISIBLE bar, which still keeps its space.
        float[] stars = {3, 3, 0};
        for (int i = 0; i < 4; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            RatingBar rating = cell.findViewById(R.id.adapter_level_star);
            assertEquals("" + (i + 1), ((TextView) cell.findViewById(R.id.adapter_level_name)).getText().toString());
            if (i < 3) {
                assertEquals(View.VISIBLE, rating.getVisibility());
                assertEquals(stars[i], rating.getRating(), 0);
            } else {
                assertEquals(View.INVISIBLE, rating.getVisibility());
            }
        }
        // The views getView built above were never laid out, so sizes are taken from the grid's
        // first laid-out child.
        View shown = grid.getChildAt(0);
        RatingBar row = shown.findViewById(R.id.adapter_level_star);
        int width = row.getWidth();
        row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // A width at least the natural, unconstrained size shows the bar is not clipped; a scaled
        // width inside the padding shows it fits the cell.
        assertTrue("all three stars are drawn", width >= row.getMeasuredWidth());
        assertTrue("the stars fit in the cell",
                width * row.getScaleX() <= shown.getWidth() - shown.getPaddingLeft() - shown.getPaddingRight());

        // Locked index 3 starts nothing and leaves the list open.
        grid.performItemClick(null, 3, 3);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(levels.isShowing());

        List<String[]> tips = levels();
        // Index 2, the open level, and index 0, a cleared one, each close the list and start
        // DotActivity. The started intent is then launched to check that the tip of the chosen
        // level shows.
        for (int level : new int[]{2, 0}) {
            click(home.getWindow().getDecorView(), R.id.home_play);
            levels = popup();
            ((GridView) levels.getContentView().findViewById(R.id.pop_level_gridView1)).performItemClick(null, level, level);
            assertFalse(levels.isShowing());
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(DotActivity.class.getName(), started.getComponent().getClassName());
            // startGame is used rather than buildActivity directly, so this game's music timer is
            // cancelled after the test.
            DotActivity game = startGame(started);
            assertEquals(tips.get(level)[2], ((TextView) game.findViewById(R.id.game_tip1_content)).getText().toString());
        }
    }

    @Test
    public void backAsksBeforeQuitting() throws Exception {
        HomeActivity home = startHome();
        // Back opens a quit popup instead of finishing; cancel closes it and keeps the activity.
        home.onBackPressed();
        PopupWindow quit = popup();
        click(quit.getContentView(), R.id.pop_quit_cancel);
        assertFalse(quit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // A second back followed by ok finishes the activity.
        click(popup().getContentView(), R.id.pop_quit_ok);
        assertTrue(home.isFinishing());
    }

    @Test
    public void weChatEntryFinishesAtOnce() {
        // The WeChat entry activity is already finishing when setup returns.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }
}
