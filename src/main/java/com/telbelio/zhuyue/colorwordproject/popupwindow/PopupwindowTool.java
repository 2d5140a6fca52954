/*
 * Builds the game's full-screen popup windows for help, settings, quitting, level success and
 * level selection. Each get method inflates a layout, wires its buttons and returns the window
 * without showing it, and the matching show method displays it centered over the given parent.
 * Clicks in the success and level windows go to listener fields that the caller sets on the shared
 * instance from getInstancePopupwindowTool. Dismissing any of these windows plays the click sound
 * through playSound when the sound preference is on. Background music is controlled by playBg and
 * pauseBg, which use the static isPlayed flag to choose between starting the track and resuming
 * it.
 */
package com.telbelio.zhuyue.colorwordproject.popupwindow;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.telbelio.zhuyue.colorwordproject.adapter.LevelAdapter;
import com.telbelio.zhuyue.colorwordproject.model.LevelInfo;
import com.telbelio.zhuyue.colorwordproject.util.Constant;
import com.telbelio.zhuyue.colorwordproject.util.PlaySoundPool;
import com.telbelio.zhuyue.colorwordproject.util.SharedPreferrenceManager;
import com.telbelio.zhuyue.tuilidotsss.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PopupwindowTool {
	/**
	 * Shared instance; listeners set on it apply to every window it builds afterwards.
	 */
	public static PopupwindowTool viewTool = null;
	/**
	 * Only the one-argument constructor sets this; the singleton uses the no-argument constructor,
	 * so this stays null and every method works from its own context parameter.
	 */
	public Context context;

	public PopupwindowTool() {
	}

	public PopupwindowTool(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Creates the shared instance lazily on first call; synchronized so that concurrent first
	 * calls create only one.
	 */
	public static synchronized PopupwindowTool getInstancePopupwindowTool() {
		if (viewTool == null)
			viewTool = new PopupwindowTool();
		return viewTool;
	}

	/**
	 * 关卡框里的列表点击事件
	 * 
	 */
	public interface OnListItemClickListener {
		void onClick(int which);
	}

	/**
	 * Read at click time through doOnListItemClickListener, so replacing it also changes what an
	 * already open level window calls.
	 */
	public OnListItemClickListener onListItemClickListener;

	public void setOnListItemClickListener(
			OnListItemClickListener onListItemClickListener) {
		this.onListItemClickListener = onListItemClickListener;
	}

	/**
	 * Receives the grid's zero-based position: tapping the first level passes 0, not 1.
	 */
	public void doOnListItemClickListener(int which) {
		if (onListItemClickListener != null)
			onListItemClickListener.onClick(which);
	}

	/**
	 * 成功框中的重新开始的点击事件
	 * 
	 */
	public interface OnRefreshClickListener {
		void onClick(PopupWindow pop);
	}

	public OnRefreshClickListener onRefreshClickListener;

	public void setOnRefreshClickListener(
			OnRefreshClickListener onRefreshClickListener) {
		this.onRefreshClickListener = onRefreshClickListener;
	}

	/**
	 * Called before the success window dismisses itself, so the listener gets a window that is
	 * still showing.
	 */
	public void doOnRefreshClickListener(PopupWindow pop) {
		if (onRefreshClickListener != null)
			onRefreshClickListener.onClick(pop);
	}

	/**
	 * 成功框中的下一关的点击事件
	 * 
	 */
	public interface OnNextClickListener {
		void onClick(PopupWindow pop);
	}

	public OnNextClickListener onNextClickListener;

	public void setOnNextClickListener(
			OnNextClickListener onNextClickListener) {
		this.onNextClickListener = onNextClickListener;
	}

	public void doOnNextClickListener(PopupWindow pop) {
		if (onNextClickListener != null)
			onNextClickListener.onClick(pop);
	}

	/**
	 * 成功框中的分享的点击事件
	 * 
	 */
	public interface OnShareClickListener {
		void onClick(PopupWindow pop);
	}

	public OnShareClickListener onShareClickListener;

	public void setOnShareClickListener(
			OnShareClickListener onShareClickListener) {
		this.onShareClickListener = onShareClickListener;
	}

	/**
	 * Unlike refresh and next, the share click leaves the success window open.
	 */
	public void doOnShareClickListener(PopupWindow pop) {
		if (onShareClickListener != null)
			onShareClickListener.onClick(pop);
	}

	/**
	 * 帮助页面
	 * 
	 */
	public void showHelpWindow(final Context context, View parent,
			String content) {
		PopupWindow window = getHelpWindow(context, content);
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Tapping anywhere on the container dismisses the help window, and the dismissal plays the
	 * click sound.
	 */
	public PopupWindow getHelpWindow(final Context context, String content) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_help, null, false);

		TextView tv = (TextView) view.findViewById(R.id.pop_help_content);
		tv.setText(content);
		LinearLayout setlay = (LinearLayout) view
				.findViewById(R.id.pop_help_container);

		final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		window.setFocusable(true);
		window.setOutsideTouchable(false);
		// A background drawable is set so the window reacts to the back key and can be dismissed
		// with it.
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				playSound(context);
			}
		});

		setlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		return window;
	}

	/**
	 * 设置界面
	 * 
	 */
	public void showSetWindow(Context context, View parent,
			final FeedbackAgent fb) {
		PopupWindow window = getSetWindow(context, fb);
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	public PopupWindow getSetWindow(final Context context,
			final FeedbackAgent fb) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_set, null, false);

		ImageButton cancel = (ImageButton) view
				.findViewById(R.id.pop_set_cancel);
		CheckBox music = (CheckBox) view.findViewById(R.id.pop_set_music);
		CheckBox sound = (CheckBox) view.findViewById(R.id.pop_set_sound);
		TextView opinion = (TextView) view.findViewById(R.id.pop_set_opinion);

		LinearLayout setlay = (LinearLayout) view
				.findViewById(R.id.pop_set_container);
		// The checkboxes take their saved states before any listener is attached, so setting them
		// here neither writes preferences nor starts or pauses music.
		if (SharedPreferrenceManager.getMusic(context))
			music.setChecked(true);
		else
			music.setChecked(false);
		if (SharedPreferrenceManager.getSoundYin(context))
			sound.setChecked(true);
		else
			sound.setChecked(false);
		final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		music.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// The value is saved before playBg runs because playBg rereads the music
				// preference; without this order, checking the box would not start the track.
				SharedPreferrenceManager.saveMusic(context, isChecked);
				if (isChecked)
					playBg(context);
				else
					pauseBg(context);
			}
		});
		sound.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SharedPreferrenceManager.saveSoundYin(context, isChecked);
			}
		});
		opinion.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any exception from opening the feedback screen is printed and swallowed, so the
				// settings window stays usable.
				try {
					fb.startFeedbackActivity();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				playSound(context);
			}
		});

		setlay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		return window;
	}

	/**
	 * 提示退出框
	 * 
	 */
	public PopupWindow showQuitWindow(Context context, View parent) {
		PopupWindow quitWindow = getQuitWindow(context);
		quitWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
		return quitWindow;
	}

	public PopupWindow getQuitWindow(final Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_quit, null, false);

		ImageButton cancel = (ImageButton) view
				.findViewById(R.id.pop_quit_cancel);
		ImageButton ok = (ImageButton) view.findViewById(R.id.pop_quit_ok);

		final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				playSound(context);
			}
		});
		cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Analytics is notified before System.exit(0) because the exit ends the process
				// immediately.
				MobclickAgent.onKillProcess(context);
				System.exit(0);
				window.dismiss();
			}
		});
		return window;
	}

	/**
	 * 游戏成功界面
	 * 
	 */
	public PopupWindow showSuccessWindow(Context context, View parent,
			int targetFlag) {
		PopupWindow window = getSuccessWindow(context, targetFlag);
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);
		return window;
	}

	/**
	 * The level label is the list string plus targetFlag + 1: for example, a targetFlag of 4 shows
	 * the list text followed by " 5". The praise line is picked at random from the game_success
	 * string array.
	 */
	public PopupWindow getSuccessWindow(final Context context, int targetFlag) {
		String[] array = context.getResources()
				.getStringArray(R.array.game_success);
		Random random = new Random();
		View view = LayoutInflater.from(context).inflate(R.layout.pop_success,
				null, false);

		TextView level = (TextView) view.findViewById(R.id.success_level);
		TextView praise = (TextView) view.findViewById(R.id.success_praise);
		TextView share = (TextView) view.findViewById(R.id.success_share);
		LinearLayout refresh = (LinearLayout) view
				.findViewById(R.id.success_refresh);
		LinearLayout next = (LinearLayout) view.findViewById(R.id.success_next);

		String levelText = context.getResources().getString(R.string.list)
				+ " " + (targetFlag + 1);
		level.setText(levelText);
		// Picks an index from 0 to length - 1; an empty game_success array would make nextInt
		// throw IllegalArgumentException.
		int ran = random.nextInt(array.length);
		praise.setText(array[ran]);

		final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		window.setAnimationStyle(R.style.mypopwindow_anim_style);
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				playSound(context);
			}
		});

		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doOnShareClickListener(window);
			}
		});
		refresh.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doOnRefreshClickListener(window);
				window.dismiss();
			}
		});
		next.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doOnNextClickListener(window);
				window.dismiss();
			}
		});
		return window;
	}

	/**
	 * 关卡展示框
	 * 
	 */
	public void showLevelWindow(Context context, View parent) {
		PopupWindow window = getLevelWindow(context);
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Fills the grid from initLevelList through LevelAdapter. A tapped item passes its position to
	 * the list listener and then closes the window, which slides in with the left animation style.
	 */
	public PopupWindow getLevelWindow(final Context context) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.popupwindow_level, null, false);

		TextView name = (TextView) view.findViewById(R.id.pop_level_name);
		ImageButton back = (ImageButton) view.findViewById(R.id.pop_level_back);
		GridView gv = (GridView) view.findViewById(R.id.pop_level_gridView1);

		List<LevelInfo> list = initLevelList(context);

		LevelAdapter adapter = new LevelAdapter(context, list);
		gv.setAdapter(adapter);

		final PopupWindow window = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		window.setFocusable(true);
		window.setOutsideTouchable(false);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setAnimationStyle(R.style.mypopwindow_anim_left);
		window.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				playSound(context);
			}
		});

		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				doOnListItemClickListener(position);
				window.dismiss();
			}
		});

		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});

		return window;
	}

	/**
	 * Uses the saved record as the boundary between levels. Every index below it gets star "3" and
	 * type "1", the index equal to it gets star "0" and type "1", and every later index gets star
	 * "0" and type "0". For example, a record of 2 gives levels "1" and "2" three stars and gives
	 * level "3" type "1". A record at or above LEVEL_TOTAL gives all levels three stars. The steps
	 * field is never set here.
	 */
	public List<LevelInfo> initLevelList(Context context) {
		int total = Constant.LEVEL_TOTAL;
		List<LevelInfo> list = new ArrayList<LevelInfo>();
		list.clear();
		int cur = SharedPreferrenceManager.getRecord(context);
		for (int i = 0; i < total; i++) {
			if (i < cur) {
				LevelInfo levelinfo = new LevelInfo();
				// Evaluated left to right as integer addition and then concatenation, so i = 0
				// gives "1".
				levelinfo.level_id = i + 1 + "";
				levelinfo.star = "3";
				levelinfo.type = "1";
				list.add(levelinfo);
			} else if (i == cur) {
				LevelInfo levelinfo = new LevelInfo();
				levelinfo.level_id = i + 1 + "";
				levelinfo.star = "0";
				levelinfo.type = "1";
				list.add(levelinfo);
			} else if (i > cur) {
				LevelInfo levelinfo = new LevelInfo();
				levelinfo.level_id = i + 1 + "";
				levelinfo.star = "0";
				levelinfo.type = "0";
				list.add(levelinfo);
			}
		}
		return list;
	}

	/**
	 * Plays entry 1 of the shared PlaySoundPool only when the sound preference is on. Exceptions
	 * are caught so that a failing pool cannot break a window's dismissal.
	 */
	public void playSound(Context con) {
		try {
			PlaySoundPool p = PlaySoundPool.getInstance(con);
			if (SharedPreferrenceManager.getSoundYin(con))
				p.play(1, 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when the music preference is off. On the first call it marks isPlayed and plays
	 * entry 2 with -1, and every later call resumes entry 2 instead.
	 */
	public void playBg(Context con) {
		try {
			PlaySoundPool p = PlaySoundPool.getInstance(con);
			if (SharedPreferrenceManager.getMusic(con)) {
				if (isPlayed)
					p.resume(2);
				else
				{
					isPlayed = true;
					p.play(2, -1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pauses entry 2 regardless of preferences; because isPlayed stays true, a later playBg
	 * resumes the track rather than restarting it.
	 */
	public void pauseBg(Context con) {
		try {
			PlaySoundPool p = PlaySoundPool.getInstance(con);
			p.pause(2);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static, so it is shared across instances. Calling setPlayed(false) makes the next playBg
	 * call play entry 2 again instead of resuming it.
	 */
	public static boolean isPlayed = false;

	public static boolean isPlayed() {
		return isPlayed;
	}

	public static void setPlayed(boolean isPlayed) {
		PopupwindowTool.isPlayed = isPlayed;
	}
}
