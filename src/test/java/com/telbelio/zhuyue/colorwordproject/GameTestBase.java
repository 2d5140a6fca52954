/*
 * Tests start levels through startLevel or startGame, which record each activity so
 * cancelMusicTimers can stop its timer later. The helpers that click or fetch a popup idle the
 * main looper, so work queued on it has run before anything is checked. Level data is read from
 * the XML resource itself, so the tests stay in step with it.
 */
package com.telbelio.zhuyue.colorwordproject;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.media.SoundPool;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;

import com.telbelio.zhuyue.colorwordproject.activity.DotActivity;
import com.telbelio.zhuyue.colorwordproject.popupwindow.PopupwindowTool;
import com.telbelio.zhuyue.colorwordproject.util.Constant;
import com.telbelio.zhuyue.colorwordproject.util.DataBaseHelper;
import com.telbelio.zhuyue.colorwordproject.util.PlaySoundPool;
import com.telbelio.zhuyue.tuilidotsss.R;
import com.wanpu.pay.PayConnect;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.xmlpull.v1.XmlPullParser;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Shared set-up: the game keeps singletons in static fields, which outlive one test's application,
 * so each test starts them afresh; DotActivity's music timers are cancelled after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected final Application app = RuntimeEnvironment.getApplication();
    private final List<DotActivity> games = new ArrayList<DotActivity>();

    @Before
    public void freshSingletons() throws Exception {
        // set(null, null) writes a static field, so no instance is needed; clearing helper and
        // instance drops the objects an earlier test left behind.
        field(DataBaseHelper.class, "helper").set(null, null);
        field(PlaySoundPool.class, "instance").set(null, null);
        PopupwindowTool.viewTool = null;
        // The popup played flag and the payment state are reset too, since DotActivityTest turns
        // payment on.
        PopupwindowTool.setPlayed(false);
        PayConnect.setPaidForTest(false);
    }

    @After
    public void cancelMusicTimers() throws Exception {
        // A java.util.Timer keeps its thread until cancelled, so each started game's music timer
        // would otherwise outlive its test.
        for (DotActivity game : games) {
            ((Timer) field(DotActivity.class, "musicTimer").get(game)).cancel();
        }
    }

    protected static Field field(Class<?> owner, String name) throws Exception {
        // getDeclaredField finds private fields of owner itself but not inherited ones;
        // setAccessible lets the tests read or write them.
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Starts DotActivity as HomeActivity does, with a 0-based level. */
    protected DotActivity startLevel(int level) {
        return startGame(new Intent(app, DotActivity.class).putExtra(Constant.INTENT_LEVEL, level));
    }

    protected DotActivity startGame(Intent intent) {
        // setup() carries the activity through create, start and resume until it is visible, and
        // each started game is recorded for cleanup.
        DotActivity game = Robolectric.buildActivity(DotActivity.class, intent).setup().get();
        games.add(game);
        return game;
    }

    /** Each level of res/xml/functions.xml as {id, target, tip1, tip2}. */
    protected List<String[]> levels() throws Exception {
        List<String[]> levels = new ArrayList<String[]>();
        XmlResourceParser parser = app.getResources().getXml(R.xml.functions);
        // Every parse event is visited and only function start tags are kept; a missing attribute
        // comes back null.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && parser.getName().equals("function")) {
                levels.add(new String[]{parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "target"),
                        parser.getAttributeValue(null, "tip1"), parser.getAttributeValue(null, "tip2")});
            }
        }
        return levels;
    }

    protected static int[] colours(String target) {
        // For example, "0,1,2,3" gives {0,1,2,3}, while a part with spaces makes parseInt throw.
        String[] parts = target.split(",");
        int[] colours = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            colours[i] = Integer.parseInt(parts[i]);
        }
        return colours;
    }

    protected static PopupWindow popup() {
        // getLatestPopupWindow returns the newest popup made, which may be one shown earlier in
        // the test, or null if none was made.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static View click(View root, int id) {
        View view = root.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return view;
    }

    protected ShadowSoundPool sounds() throws Exception {
        PlaySoundPool pool = PlaySoundPool.getInstance(app);
        // Reads the private SoundPool of the PlaySoundPool singleton, so its shadow can report
        // what was played, with loop and volume.
        return shadowOf((SoundPool) field(PlaySoundPool.class, "soundPool").get(pool));
    }
}
