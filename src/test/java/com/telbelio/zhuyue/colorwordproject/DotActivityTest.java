/*
 * Plays DotActivity under Robolectric the way a player does: a level is opened by intent, a colour
 * is picked on its counter and grid cells are tapped. The tests then check the grid, counters,
 * tips, popups, stored progress and sounds. Expected values are read from res/xml/functions.xml
 * through levels(), so the tests follow the level data rather than fixed targets.
 */
package com.telbelio.zhuyue.colorwordproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbelio.zhuyue.colorwordproject.activity.DotActivity;
import com.telbelio.zhuyue.colorwordproject.model.DotModel;
import com.telbelio.zhuyue.colorwordproject.model.GameModel;
import com.telbelio.zhuyue.colorwordproject.util.DataBaseHelper;
import com.telbelio.zhuyue.colorwordproject.util.PlaySoundPool;
import com.telbelio.zhuyue.colorwordproject.util.SharedPreferrenceManager;
import com.telbelio.zhuyue.tuilidotsss.R;
import com.umeng.socialize.controller.UMServiceFactory;
import com.wanpu.pay.PayConnect;

import org.junit.Test;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class DotActivityTest extends GameTestBase {

    private static GridView grid(DotActivity game) {
        return game.findViewById(R.id.game_gridview);
    }

    /**
     * Returns the colour code held at a position; the adapter hands back the live DotModel, so the
     * value reflects every tap made so far.
     */
    private static int cell(DotActivity game, int position) {
        return ((DotModel) grid(game).getAdapter().getItem(position)).getColor();
    }

    private static String text(DotActivity game, int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    /** Counters stand in the order their colours first appear in the target. */
    private static List<Integer> counterColours(int[] target) {
        // For target 2,0,2,5 this gives [2,0,5], so a colour's index in this list is its counter's
        // child index.
        List<Integer> order = new ArrayList<Integer>();
        for (int colour : target) {
            if (!order.contains(colour)) {
                order.add(colour);
            }
        }
        return order;
    }

    private static int count(int[] target, int colour) {
        // Each counter starts full at count/count, e.g. 2/2 for colour 2 in 2,0,2,5.
        int count = 0;
        for (int each : target) {
            count += each == colour ? 1 : 0;
        }
        return count;
    }

    /** Picks each cell's colour on its counter and taps the cell, as a player would. */
    private static void place(DotActivity game, int[] target, int[] colours) {
        LinearLayout counters = game.findViewById(R.id.game_item_container);
        List<Integer> order = counterColours(target);
        for (int i = 0; i < colours.length; i++) {
            // The counter click selects a colour, and the cell tap then fills cell i with it; the
            // view is null and both position and id are i.
            counters.getChildAt(order.indexOf(colours[i])).performClick();
            grid(game).performItemClick(null, i, i);
        }
        // Idling once after all taps lets anything the taps queued on the main looper run before
        // the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensTheChosenLevelFromStoredRows() throws Exception {
        List<String[]> levels = levels();
        // Starting any level must have stored all 49 levels, which are read back in sort order and
        // matched to the XML target by target.
        DotActivity game = startLevel(2);

        List<GameModel> rows = DataBaseHelper.getHelper(app).getGameModelDao().queryBuilder().orderBy("sort", true).query();
        assertEquals(49, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(levels.get(i)[1], rows.get(i).getTarget());
        }

        int[] target = colours(levels.get(2)[1]);
        assertEquals(View.VISIBLE, game.findViewById(R.id.dot_game).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.dot_home).getVisibility());
        assertEquals(target.length, grid(game).getAdapter().getCount());
        // Targets are square, so the column count is the side length: 9 cells give 3 columns.
        assertEquals((int) Math.sqrt(target.length), grid(game).getNumColumns());
        LinearLayout counters = game.findViewById(R.id.game_item_container);
        List<Integer> order = counterColours(target);
        assertEquals(order.size(), counters.getChildCount());
        for (int c = 0; c < order.size(); c++) {
            int count = count(target, order.get(c));
            TextView shown = counters.getChildAt(c).findViewById(R.id.game_item_count);
            assertEquals(count + "/" + count, shown.getText().toString());
        }
        assertEquals(levels.get(2)[2], text(game, R.id.game_tip1_content));
        assertEquals(app.getString(R.string.buy2), text(game, R.id.game_tip2_content));
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_tip2_buy).getVisibility());
    }

    @Test
    public void placingTheTargetSolvesTheLevelAndOpensTheNext() throws Exception {
        int[] target = colours(levels().get(0)[1]);
        // The checkpoint is seeded to 4 so record and checkpoint can be told apart: solving must
        // write only the record, and writing the checkpoint afterwards must leave the record at 1.
        SharedPreferrenceManager.saveCheckPoint(app, 4);
        DotActivity game = startLevel(0);
        place(game, target, target);

        PopupWindow success = popup();
        assertTrue(success.isShowing());
        assertEquals(app.getString(R.string.list) + " 1",
                ((TextView) success.getContentView().findViewById(R.id.success_level)).getText().toString());
        assertEquals(1, SharedPreferrenceManager.getRecord(app));
        assertEquals("the record keeps the checkpoint", 4, SharedPreferrenceManager.getCheckPoint(app));
        SharedPreferrenceManager.saveCheckPoint(app, 5);
        assertEquals("the checkpoint keeps the record", 1, SharedPreferrenceManager.getRecord(app));
    }

    @Test
    public void tapsPlaceTakeBackAndStopAtZero() throws Exception {
        int[] target = colours(levels().get(5)[1]);
        DotActivity game = startLevel(5);
        LinearLayout counters = game.findViewById(R.id.game_item_container);
        // first is the colour of counter 0, since counters follow first appearance; tapping cells
        // 0 to count-1 with it drains that counter to 0.
        int first = target[0];
        int count = count(target, first);
        counters.getChildAt(0).performClick();
        assertTrue(counters.getChildAt(0).isSelected());
        for (int i = 0; i < count; i++) {
            grid(game).performItemClick(null, i, i);
            assertEquals(first, cell(game, i));
        }
        TextView shown = counters.getChildAt(0).findViewById(R.id.game_item_count);
        assertEquals("0/" + count, shown.getText().toString());

        // With the counter at 0, a further tap on an empty cell leaves it empty, colour code 9.
        grid(game).performItemClick(null, count, count);
        assertEquals(9, cell(game, count));

        // Tapping a filled cell empties it and returns one to the counter, so 0/3 becomes 1/3.
        grid(game).performItemClick(null, 0, 0);
        assertEquals(9, cell(game, 0));
        assertEquals("1/" + count, shown.getText().toString());
    }

    @Test
    public void aWrongGridDoesNotSolve() throws Exception {
        int[] target = colours(levels().get(1)[1]);
        // Swaps cell 0 with the first cell of another colour, so each colour count still matches
        // and only positions differ: 1,1,2,3 becomes 2,1,1,3.
        int[] wrong = target.clone();
        for (int i = 1; i < wrong.length; i++) {
            if (wrong[i] != wrong[0]) {
                wrong[0] = target[i];
                wrong[i] = target[0];
                break;
            }
        }
        DotActivity game = startLevel(1);
        place(game, target, wrong);
        // popup() returns null when no popup was made; either way no success popup may be showing,
        // and the record stays 0.
        assertTrue(popup() == null || !popup().isShowing());
        assertEquals(0, SharedPreferrenceManager.getRecord(app));
    }

    @Test
    public void replayingAClearedLevelKeepsTheRecord() throws Exception {
        // A record of 3 must not fall back to 1 when level 1 is solved again.
        SharedPreferrenceManager.setRecord(app, 3);
        int[] target = colours(levels().get(0)[1]);
        DotActivity game = startLevel(0);
        place(game, target, target);
        assertTrue(popup().isShowing());
        assertEquals(3, SharedPreferrenceManager.getRecord(app));
    }

    @Test
    public void successPopupReplaysOrGoesOn() throws Exception {
        List<String[]> levels = levels();
        int[] target = colours(levels.get(0)[1]);
        DotActivity game = startLevel(0);
        place(game, target, target);
        click(popup().getContentView(), R.id.success_refresh);
        for (int i = 0; i < target.length; i++) {
            assertEquals(9, cell(game, i));
        }

        place(game, target, target);
        // Next loads level index 1 in the same activity, so its cell count and first tip replace
        // those of level 1.
        click(popup().getContentView(), R.id.success_next);
        assertEquals(colours(levels.get(1)[1]).length, grid(game).getAdapter().getCount());
        assertEquals(levels.get(1)[2], text(game, R.id.game_tip1_content));

        // Index 48 is the last level, so next has no level to load: the home view comes back and a
        // second popup shows the finish text.
        int[] last = colours(levels.get(48)[1]);
        DotActivity end = startLevel(48);
        place(end, last, last);
        PopupWindow success = popup();
        click(success.getContentView(), R.id.success_next);
        assertEquals(View.VISIBLE, end.findViewById(R.id.dot_home).getVisibility());
        PopupWindow finish = popup();
        assertNotSame(success, finish);
        assertEquals(app.getString(R.string.finish_word),
                ((TextView) finish.getContentView().findViewById(R.id.pop_help_content)).getText().toString());
    }

    @Test
    public void tipTwoShowsOnlyOncePaidAndStaysBought() throws Exception {
        String tip2 = levels().get(3)[3];
        DotActivity game = startLevel(3);
        click(game.getWindow().getDecorView(), R.id.game_tip2_buy);
        assertEquals(app.getString(R.string.buy2), text(game, R.id.game_tip2_content));
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_tip2_buy).getVisibility());
        // An unpaid purchase leaves tip 2 hidden and shows a non-empty toast.
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());

        // setPaidForTest puts PayConnect in a paid state; GameTestBase clears it before each test.
        PayConnect.setPaidForTest(true);
        click(game.getWindow().getDecorView(), R.id.game_tip2_buy);
        assertEquals(tip2, text(game, R.id.game_tip2_content));
        assertEquals(View.GONE, game.findViewById(R.id.game_tip2_buy).getVisibility());

        // A new activity for the same level shows tip 2 at once, so the purchase is stored and not
        // just held in the view.
        DotActivity again = startLevel(3);
        assertEquals(tip2, text(again, R.id.game_tip2_content));
        assertEquals(View.GONE, again.findViewById(R.id.game_tip2_buy).getVisibility());
    }

    @Test
    public void gameBarGoesHomeListsLevelsAndAsksFriends() throws Exception {
        // Record 2 marks levels 1 and 2 as cleared, so index 2 is open and index 3 is locked.
        SharedPreferrenceManager.setRecord(app, 2);
        List<String[]> levels = levels();
        DotActivity game = startLevel(0);
        View decor = game.getWindow().getDecorView();

        click(decor, R.id.game_help);
        // For level index 0 the shared text is share_help1, then the 1-based number 1, then
        // share_help2.
        String asked = app.getString(R.string.share_help1) + 1 + app.getString(R.string.share_help2);
        assertTrue(UMServiceFactory.getUMSocialService("com.umeng.share").getShareMedia().getShareContent().contains(asked));

        click(decor, R.id.game_home);
        assertEquals(View.VISIBLE, game.findViewById(R.id.dot_home).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.dot_game).getVisibility());

        click(decor, R.id.game_list);
        GridView list = popup().getContentView().findViewById(R.id.pop_level_gridView1);
        list.performItemClick(null, 3, 3);
        assertEquals(View.GONE, game.findViewById(R.id.dot_game).getVisibility());

        click(decor, R.id.game_list);
        list = popup().getContentView().findViewById(R.id.pop_level_gridView1);
        list.performItemClick(null, 2, 2);
        assertEquals(View.VISIBLE, game.findViewById(R.id.dot_game).getVisibility());
        assertEquals(levels.get(2)[2], text(game, R.id.game_tip1_content));
    }

    @Test
    public void settingsSwitchMusicAndClickSound() throws Exception {
        DotActivity game = startLevel(0);
        click(game.getWindow().getDecorView(), R.id.home_set);
        PopupWindow setWindow = popup();
        View set = setWindow.getContentView();
        PlaySoundPool pool = PlaySoundPool.getInstance(app);

        click(set, R.id.pop_set_music);
        // Music starts on, so the first click turns it off, which the pool records as status 1.
        // The second click turns it back on and plays the bg track with loop -1, repeating.
        assertEquals(1, pool.status);
        click(set, R.id.pop_set_music);
        assertEquals(-1, sounds().getResourcePlaybacks(R.raw.bg).get(0).loop);
        // Calling playBg while the track already plays starts it again rather than skipping it,
        // which gives two playbacks.
        game.playBg();
        assertEquals("a second start plays the track again", 2, sounds().getResourcePlaybacks(R.raw.bg).size());

        click(set, R.id.pop_set_sound);
        // Sound is switched off first and old playbacks are cleared, so only the home click is
        // checked for a click sound.
        sounds().clearPlayed();
        click(game.getWindow().getDecorView(), R.id.game_home);
        assertFalse(sounds().wasResourcePlayed(R.raw.click));
        click(set, R.id.pop_set_sound);
        click(game.getWindow().getDecorView(), R.id.game_home);
        assertTrue(sounds().wasResourcePlayed(R.raw.click));
        assertTrue(setWindow.isShowing());
        click(set, R.id.pop_set_cancel);
        assertFalse(setWindow.isShowing());
    }

    @Test
    public void backgroundTrackStartsThreeSecondsIn() throws Exception {
        startLevel(0);
        // bg starts on a timer, so it must not have played at start or after 1.5 s.
        assertFalse(sounds().wasResourcePlayed(R.raw.bg));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sounds().wasResourcePlayed(R.raw.bg));
        // The java.util.Timer fires on its own thread, so real time must pass; the loop idles the
        // main looper every 100 ms, for up to 10 s, until bg plays.
        for (long end = System.currentTimeMillis() + 10000; !sounds().wasResourcePlayed(R.raw.bg)
                && System.currentTimeMillis() < end; Thread.sleep(100)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowSoundPool.Playback track = sounds().getResourcePlaybacks(R.raw.bg).get(0);
        // Loop -1 repeats the track without end, at full volume on both channels.
        assertEquals(-1, track.loop);
        assertEquals("left channel at full volume", 1.0F, track.leftVolume, 0);
        assertEquals("right channel at full volume", 1.0F, track.rightVolume, 0);
    }

    @Test
    public void backgroundTrackStaysOffWhenMusicIsOff() throws Exception {
        SharedPreferrenceManager.saveMusic(app, false);
        startLevel(0);
        // 3.5 s is past the 3 s start, yet with music saved as off the track never plays.
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sounds().wasResourcePlayed(R.raw.bg));
    }
}
