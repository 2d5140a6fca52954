/*
 * Home screen of the game: three text buttons open full-screen popups for help, settings and level
 * choice, and the back key opens a quit confirmation instead of leaving. Each popup is built anew
 * on every tap, dismisses itself from its own listeners, and is shown centred using helpBtn2 as
 * the anchor view. The level popup rebuilds the shared levelList from the saved progress record
 * before giving it to a LevelAdapter, and a tap on an unlocked cell starts DotActivity with that
 * cell's position. A click effect loaded by initSound under id 1 is played by playSound before
 * each action, but only while the sound preference is on.
 */
package com.telbelio.zhuyue.colorwordproject.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbelio.zhuyue.colorwordproject.adapter.LevelAdapter;
import com.telbelio.zhuyue.colorwordproject.model.LevelInfo;
import com.telbelio.zhuyue.colorwordproject.util.Constant;
import com.telbelio.zhuyue.colorwordproject.util.DataBaseHelper;
import com.telbelio.zhuyue.colorwordproject.util.PlaySoundPool;
import com.telbelio.zhuyue.colorwordproject.util.SharedPreferrenceManager;
import com.telbelio.zhuyue.tuilidotsss.R;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends Activity implements OnClickListener {

    private TextView playBtn;
    /**
     * Besides opening help, this view is the anchor passed to showAtLocation for every popup.
     */
    private TextView helpBtn2;
    private TextView setBtn;
    /**
     * Shared sound pool from PlaySoundPool.getInstance; it stays null if initSound fails, and
     * playSound then fails inside its own try block.
     */
    private PlaySoundPool playSoundPool;

    private DataBaseHelper dataBaseHelper;
    /**
     * Stays null when getLevelInfoDao throws, since initData only prints the exception.
     */
    private Dao<LevelInfo, String> levelInfoDao;  //游戏关卡表

    /**
     * Number of cells the level grid always gets, locked or not.
     */
    private int levelTotal = Constant.LEVEL_TOTAL;
    /**
     * One list object reused by every level popup; initLevelList clears and refills it in place
     * rather than replacing it.
     */
    private List<LevelInfo> levelList = new ArrayList<LevelInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_home);

        // Views are bound before initData so the listeners exist by the time loading starts.
        initView();

        initData();
    }

    private void initView() {

        this.setBtn = (TextView) findViewById(R.id.home_set);
        this.helpBtn2 = (TextView) findViewById(R.id.home_help);
        this.playBtn = (TextView) findViewById(R.id.home_play);

        this.playBtn.setOnClickListener(this);
        this.helpBtn2.setOnClickListener(this);
        this.setBtn.setOnClickListener(this);

    }

    private void initData() {
        dataBaseHelper = new DataBaseHelper(this);
        try {
            levelInfoDao = dataBaseHelper.getLevelInfoDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Loads the click effect now so it is ready for the first button tap.
        initSound(this);
    }

    /**
     * Treats the saved record as the count of cleared levels: a cell before it gets three stars
     * and is unlocked, the cell equal to it is unlocked with zero stars, and later cells are
     * locked. With levelTotal 5 and record 2, levels 1 and 2 show three stars, level 3 is open
     * with none, and levels 4 and 5 are locked. A record of 0 opens only level 1; a record of
     * levelTotal or more marks every level cleared.
     */
    private void initLevelList() {
        this.levelList.clear();

        int levelCurrent = SharedPreferrenceManager.getRecord(this);

        // level_id is one-based while i is zero-based, so cell i shows the text i + 1.
        for (int i = 0; i < levelTotal; i++) {
            if (i < levelCurrent) {
                LevelInfo info = new LevelInfo();
                info.level_id = "" + (i + 1);
                info.star = "3";
                info.type = "1";
                this.levelList.add(info);
            } else if (i == levelCurrent) {
                LevelInfo info = new LevelInfo();
                info.level_id = "" + (i + 1);
                info.star = "0";
                info.type = "1";
                this.levelList.add(info);

            } else if (i > levelCurrent) {
                LevelInfo info = new LevelInfo();
                info.level_id = "" + (i + 1);
                info.star = "0";
                info.type = "0";
                this.levelList.add(info);
            }
        }

    }

    /**
     * Builds the level-choice popup around a grid filled from fresh progress data; the grid's
     * click listener enforces the same unlock rule that initLevelList uses for display.
     */
    public PopupWindow getLevelWindow(final Context ct) {
        PopupWindow popupWindow;
        View view = getLayoutInflater().inflate(
                R.layout.popupwindow_level, null, false);

        TextView levelName = (TextView) view.findViewById(R.id.pop_level_name);
        ImageButton back = (ImageButton) view.findViewById(R.id.pop_level_back);
        GridView levelGrid = (GridView) view.findViewById(R.id.pop_level_gridView1);

        // Must run before the adapter is created so the grid shows progress as it is now, not as
        // of the last opening.
        initLevelList();
        LevelAdapter adapter = new LevelAdapter(ct, levelList);
        levelGrid.setAdapter(adapter);

        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        // Giving the popup a background lets it react to the back key and touches on older
        // platform versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_left);
        levelGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(final AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position is zero-based and the record counts cleared levels, so position <=
                // record allows every cleared level plus the next one. With record 2, positions 0
                // to 2 start a game and a tap on position 3 does nothing.
                if (position <= SharedPreferrenceManager.getRecord(HomeActivity.this)) {
                    Intent intent = new Intent();
                    intent.setClass(ct, DotActivity.class);
                    // Sends the zero-based grid position, not the one-based level_id shown in the
                    // cell.
                    intent.putExtra(Constant.INTENT_LEVEL, position);
                    ct.startActivity(intent);
                    playSound();
                    popupWindow.dismiss();
                }
            }
        });

        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * Builds the exit confirmation: OK finishes this activity, while cancel only closes the popup
     * and leaves the home screen open.
     */
    public PopupWindow getQuitWindow(final Context ct) {
        PopupWindow popupWindow;
        View view = getLayoutInflater().inflate(
                R.layout.popupwindow_quit, null, false);

        ImageButton cancelBtn = (ImageButton) view.findViewById(R.id.pop_quit_cancel);
        ImageButton okBtn = (ImageButton) view.findViewById(R.id.pop_quit_ok);
        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeActivity.this.finish();
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * Builds the help popup; a tap anywhere on its container closes it.
     */
    public PopupWindow getHelpWindow(final Context ct) {
        PopupWindow popupWindow;
        View view = getLayoutInflater().inflate(
                R.layout.popupwindow_help, null, false);

        LinearLayout container = (LinearLayout) view.findViewById(R.id.pop_help_container);
        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * Builds the settings popup, with two checkboxes that mirror and save the music and sound
     * preferences.
     */
    public PopupWindow getSetWindow(final Context ct) {
        PopupWindow popupWindow;
        View view = getLayoutInflater().inflate(
                R.layout.popupwindow_set, null, false);

        ImageButton backBtn = (ImageButton) view.findViewById(R.id.pop_set_cancel);
        CheckBox musicCB = (CheckBox) view.findViewById(R.id.pop_set_music);
        CheckBox soundCB = (CheckBox) view.findViewById(R.id.pop_set_sound);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.pop_set_container);

        // The checked states are set before any listener is attached, so restoring them does not
        // trigger a save.
        boolean musicFlag = SharedPreferrenceManager.getMusic(ct);
        if (musicFlag) {
            musicCB.setChecked(true);
        } else {
            musicCB.setChecked(false);
        }

        boolean soundFlag = SharedPreferrenceManager.getSoundYin(ct);
        if (soundFlag) {
            soundCB.setChecked(true);
        } else {
            soundCB.setChecked(false);
        }

        musicCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Each toggle is written straight away, so no separate save step is needed when
                // the popup closes.
                SharedPreferrenceManager.saveMusic(ct, isChecked);
            }
        });

        soundCB.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // playSound reads this preference on every call, so turning sound off takes effect
                // from the next tap.
                SharedPreferrenceManager.saveSoundYin(ct, isChecked);
            }
        });

        popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Both a tap on the container and the back button close the popup; the toggles are already
        // saved.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        return popupWindow;
    }

    /**
     * Plays the click before choosing a popup, so every button sounds, including ones whose popup
     * then comes up.
     */
    @Override
    public void onClick(View v) {
        playSound();
        switch (v.getId()) {
            case R.id.home_help:
                PopupWindow helpPop = getHelpWindow(this);
                helpPop.showAtLocation(helpBtn2, Gravity.CENTER, 0, 0);
                break;
            case R.id.home_set:
                PopupWindow setPop = getSetWindow(this);
                // Anchored to helpBtn2 like every other popup; Gravity.CENTER with zero offsets
                // centres it on screen.
                setPop.showAtLocation(helpBtn2, Gravity.CENTER, 0, 0);
                break;
            case R.id.home_play:
                PopupWindow playPop = getLevelWindow(this);
                playPop.showAtLocation(helpBtn2, Gravity.CENTER, 0, 0);
                break;
        }
    }

    /**
     * Does not call super, so the back key never closes the activity directly; only the quit
     * popup's OK button does.
     */
    @Override
    public void onBackPressed() {
        playSound();
        PopupWindow quitPop = getQuitWindow(this);
        quitPop.showAtLocation(helpBtn2, Gravity.CENTER, 0, 0);
    }

    /**
     * Registers R.raw.click under id 1, the id playSound plays; any failure is printed and the
     * screen keeps working without sound.
     */
    public void initSound(Context context) {
        try {
            playSoundPool = PlaySoundPool.getInstance(context);
            playSoundPool.loadSfx(R.raw.click, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception, including a null pool after a failed initSound, is caught and printed, so a
     * missing sound never interrupts a click.
     */
    public void playSound() {
        try {
            if (SharedPreferrenceManager.getSoundYin(this)) {
                playSoundPool.play(1, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
