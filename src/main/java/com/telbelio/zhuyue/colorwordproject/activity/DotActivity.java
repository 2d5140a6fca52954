/*
 * Runs a colour-dot puzzle: level definitions are parsed from an XML resource into a local
 * database table, read back in sort order, and the chosen level's comma-separated target colours
 * become a 2x2, 3x3 or 4x4 grid of empty cells. A palette row counts how many of each colour are
 * left; taps on the grid place the selected colour or take a placed dot back, and after each
 * placement the grid is compared with the target. A solved level opens a success popup, may unlock
 * the next level in preferences and sends an analytics event. The same activity also drives the
 * home panel, level-list, help, settings and quit popups, delayed background music, a paid second
 * tip and social sharing.
 */
package com.telbelio.zhuyue.colorwordproject.activity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbelio.zhuyue.colorwordproject.adapter.DotAdapter;
import com.telbelio.zhuyue.colorwordproject.model.DotModel;
import com.telbelio.zhuyue.colorwordproject.model.GameModel;
import com.telbelio.zhuyue.colorwordproject.model.ShowModel;
import com.telbelio.zhuyue.colorwordproject.popupwindow.PopupwindowTool;
import com.telbelio.zhuyue.colorwordproject.util.Constant;
import com.telbelio.zhuyue.colorwordproject.util.DataBaseHelper;
import com.telbelio.zhuyue.colorwordproject.util.GameUtil;
import com.telbelio.zhuyue.colorwordproject.util.ImageTools;
import com.telbelio.zhuyue.colorwordproject.util.PlaySoundPool;
import com.telbelio.zhuyue.colorwordproject.util.SharedPreferrenceManager;
import com.telbelio.zhuyue.tuilidotsss.R;
import com.j256.ormlite.dao.Dao;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.TencentWbShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;
import com.umeng.update.UmengUpdateAgent;
import com.wanpu.pay.PayConnect;
import com.wanpu.pay.PayResultListener;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The game panel and the home panel live in one layout and are swapped by visibility; game state
 * is held in targetList, dotList and showModelList, which must be rebuilt together by initGame
 * whenever the level changes.
 */
public class DotActivity extends FragmentActivity implements View.OnClickListener {
    private DotAdapter adapter;

    /**
     * Colour each cell must end with, one entry per grid cell in grid order; its size sets both
     * the grid shape and the size of dotList.
     */
    private List<Integer> targetList = new ArrayList<Integer>();
    /**
     * Current colour of each cell and the adapter's backing list; kept the same length and order
     * as targetList so judge can compare by index.
     */
    private List<DotModel> dotList = new ArrayList<DotModel>();
    /**
     * Every level, sorted by the sort column; targetFlag indexes into it, so its order decides
     * which level is "next".
     */
    private List<GameModel> gameModelList = new ArrayList<GameModel>();

    private GridView gameGrid;
    private LinearLayout gameLinear, homeLinear, itemContainerLinear;
    private Button homeBtn, gameListBtn, helpBtn, buyBtn;
    private TextView tipText1, tipText2;

    /**
     * Zero-based index of the level being played; the player sees and analytics mostly receive
     * targetFlag + 1.
     */
    private int targetFlag = 0;
    private int gridWidth;

    /**
     * One entry per distinct target colour with its total and remaining counts; showItemList holds
     * the palette views at the same indices, so index i in one always belongs to index i in the
     * other.
     */
    private List<ShowModel> showModelList = new ArrayList<ShowModel>();
    private List<ViewHolder> showItemList = new ArrayList<ViewHolder>();
    /**
     * Index into showModelList of the palette colour that a tap on an empty cell will place.
     */
    private int selectFlag = 0;

    private long firstTime = 0;
    /**
     * Replaced by the number of rows read in queryInfo; compared with targetFlag + 1 to detect the
     * last level.
     */
    private int levelTotal = Constant.LEVEL_TOTAL;
    /**
     * True only while initXML runs its own queryInfo, which stops an empty table from triggering
     * another parse.
     */
    private boolean readingBack = false;
    private Timer musicTimer;
    private Handler musicHandler;
    /**
     * Whether the looping background track has been started; once set, playBg resumes the stream
     * instead of starting a second one.
     */
    private boolean isPlayed = false;
    private FeedbackAgent agent;
    private PopupwindowTool popupwindowTool;

    private String channelString;
    String orderId = "", userId = "", goodsName, goodsDesc;
    /**
     * Amount passed to the payment call in buyTip2 for the second tip.
     */
    float price = 2;
    String time = "";
    String notifyUrl = "";

    private PlaySoundPool playSoundPool;

    private final String mPageName = "DotActivity";

    private DataBaseHelper dataBaseHelper;
    private Dao<GameModel, String> gameModelDao;
    private TextView setBtn, helpBtn2, playBtn;

    // 友盟分享服务
    private UMSocialService mController;

    /**
     * The order below matters: initView creates gameGrid before initData attaches the adapter,
     * initData fills gameModelList before initGame reads it, and the popup callbacks are set
     * before any popup can show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_dot);
        // The string resource is the fallback channel; manifest meta-data UMENG_CHANNEL replaces
        // it when the package info can be read, and if the lookup throws NameNotFoundException the
        // resource value stays.
        channelString = getResources().getString(R.string.channel);
        ApplicationInfo appInfo = null;
        try {
            appInfo = this.getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            channelString = appInfo.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        initView();
        initData();
        initPopupwindow();
        // Level index passed by the launching intent; 0 (the first level) when the extra is
        // absent.
        targetFlag = getIntent().getIntExtra(Constant.INTENT_LEVEL, 0);
        initGame();
        // The game panel is shown first; the home panel is reached only through the home button or
        // after the last level.
        controlGameHome(true);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        gameLinear = (LinearLayout) findViewById(R.id.dot_game);
        homeLinear = (LinearLayout) findViewById(R.id.dot_home);
        homeBtn = (Button) findViewById(R.id.game_home);
        gameListBtn = (Button) findViewById(R.id.game_list);
        helpBtn = (Button) findViewById(R.id.game_help);
        buyBtn = (Button) findViewById(R.id.game_tip2_buy);

        tipText1 = (TextView) findViewById(R.id.game_tip1_content);
        tipText2 = (TextView) findViewById(R.id.game_tip2_content);

        itemContainerLinear = (LinearLayout) findViewById(R.id.game_item_container);

        gameGrid = (GridView) findViewById(R.id.game_gridview);
        gameGrid.getBackground().setAlpha(99);
        // Every grid tap is routed with its cell index, which is also the index into dotList and
        // targetList.
        gameGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                excuteOneTap(position);
            }
        });
        homeBtn.setOnClickListener(this);
        gameListBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        helpBtn.setOnClickListener(this);
        // Home panel buttons share this activity's onClick with the game buttons, so one switch
        // serves both panels.
        initHome();
    }

    /**
     * 切换游戏界面和主界面
     *
     * @param flag true 显示游戏界面，false 显示主界面
     */
    private void controlGameHome(boolean flag) {
        if (flag) {
            gameLinear.setVisibility(View.VISIBLE);
            homeLinear.setVisibility(View.GONE);
        } else {
            gameLinear.setVisibility(View.GONE);
            homeLinear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 当滴按钮点击
     *
     * @param position 点击的位置
     */
    private void excuteOneTap(int position) {
        // 9 表示空白
        if (dotList.get(position).getColor() != Constant.COLOR_BG) {
            // A filled cell is cleared and gives its dot back to the palette; the loop finds the
            // palette entry with the cell's colour, keeping the last match, and select stays 0 if
            // none matches. Palette colours are distinct because initShow merges duplicates.
            int select = 0;
            for (int i = 0; i < showModelList.size(); i++) {
                if (dotList.get(position).getColor() == showModelList.get(i)
                        .getColor()) {
                    select = i;
                }
            }
            // Example: palette red at 1/2 after one placement; tapping that red cell sets it to
            // the background colour and the count goes back to 2/2.
            dotList.get(position).setColor(Constant.COLOR_BG);
            int self = showModelList.get(select).getSelfCount() + 1;
            showModelList.get(select).setSelfCount(self);
            adapter.notifyDataSetChanged();
            setSelfCount(select);
        } else {
            // An empty cell takes the selected colour only while that colour has dots left, so
            // placed dots of a colour never exceed its total; at 0 the tap does nothing.
            if (showModelList.get(selectFlag).getSelfCount() > 0) {
                dotList.get(position).setColor(
                        showModelList.get(selectFlag).getColor());
                int self = showModelList.get(selectFlag).getSelfCount() - 1;
                showModelList.get(selectFlag).setSelfCount(self);
                adapter.notifyDataSetChanged();
                setSelfCount(selectFlag);
                // The win check runs only after a placement, never after taking a dot back.
                judge();
            }
        }
    }

    /**
     * 对比每个位置的颜色是否与目标一致，一致则过关
     */
    private void judge() {
        // Compares every cell with its target by index; the loop does not stop early, and one
        // mismatch leaves result false.
        boolean result = true;
        for (int i = 0; i < targetList.size(); i++) {
            if (targetList.get(i) != dotList.get(i).getColor()) {
                result = false;
            }
        }

        if (result) {// 选中的是正确的
            popupwindowTool.showSuccessWindow(DotActivity.this, gameGrid,
                    targetFlag);
            // The stored record is the highest unlocked level index and moves up only when the
            // level just solved equals it. Example: record 3, solving level 3 stores 4; solving
            // level 1 leaves 3.
            int record = SharedPreferrenceManager.getRecord(DotActivity.this);
            if (record == targetFlag) {
                SharedPreferrenceManager.setRecord(DotActivity.this, targetFlag + 1);
            }
            Map<String, String> map = new HashMap<String, String>();
            // Analytics receive the one-based level number and the solve time in milliseconds.
            map.put("level", "" + (targetFlag + 1));
            map.put("add_time", "" + System.currentTimeMillis());
            MobclickAgent.onEvent(DotActivity.this, "levelId", map);
        }
    }

    /**
     * 初始化各种
     */
    private void initData() {
        // Sound loads first because the music timer started below plays through the same pool; the
        // DAO must exist before initXML writes rows with it.
        initSound(DotActivity.this);
        dataBaseHelper = DataBaseHelper.getHelper(DotActivity.this);
        try {
            gameModelDao = dataBaseHelper.getGameModelDao();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        initXML();
        // The adapter wraps the dotList instance itself, so later clear/add calls on dotList need
        // only notifyDataSetChanged.
        adapter = new DotAdapter(this, dotList);
        gameGrid.setAdapter(adapter);
        addMusicTimer();

        // The payment service is set up here with the channel; buyTip2, the pay listener and
        // onDestroy all fetch this instance later.
        PayConnect.getInstance("YOUR_WANPU_APP_ID", channelString, DotActivity.this);
        agent = new FeedbackAgent(this);
        agent.sync();
        agent.openAudioFeedback();// 打开语音

        // 首先在运行时初始化
        mController = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Platforms and their handlers are registered before any share content is attached.
        configPlatforms();
        setShareContent();

        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.update(DotActivity.this);
        // Automatic page tracking is turned off because onResume and onPause report this page by
        // name themselves.
        MobclickAgent.openActivityDurationTrack(false);//禁止默认的页面统计方式
        MobclickAgent.updateOnlineConfig(this);
    }

    /**
     * 初始化 需要个数
     */
    private void initTarget() {
        // The target string is split on commas and each part parsed as an integer, e.g. "1,2,1,3"
        // gives [1, 2, 1, 3]; a part that is not an integer throws NumberFormatException here.
        GameModel gameModel = gameModelList.get(targetFlag);
        if (gameModel != null) {
            String[] targetArray = gameModel.getTarget().split(",");
            targetList.clear();
            for (int i = 0; i < targetArray.length; i++) {
                targetList.add(Integer.parseInt(targetArray[i]));
            }
            // The width grows 81dp per column: 4 cells give 2 columns and 162dp, 9 give 3 and
            // 243dp, 16 give 4 and 324dp. Other sizes keep whatever gridWidth and column count
            // were set before.
            if (targetList.size() == 4) {
                gridWidth = ImageTools.dip2px(DotActivity.this, 162);

                gameGrid.setNumColumns(2);
            } else if (targetList.size() == 9) {
                gridWidth = ImageTools.dip2px(DotActivity.this, 243);

                gameGrid.setNumColumns(3);
            } else if (targetList.size() == 16) {
                gridWidth = ImageTools.dip2px(DotActivity.this, 324);
                gameGrid.setNumColumns(4);
            }
            gameGrid.getLayoutParams().width = gridWidth;
            tipText1.setText(gameModel.getTip1());
            // A bought level shows its second tip and hides the buy button; an unbought one shows
            // the buy prompt text and the button instead.
            boolean isBuy = gameModel.isBuy();
            if (isBuy) {
                tipText2.setText(gameModel.getTip2());
                buyBtn.setVisibility(View.GONE);
            } else {
                buyBtn.setVisibility(View.VISIBLE);
                tipText2.setText(getResources().getString(R.string.buy2));
            }
            // Counts are rebuilt before the palette views, because setShow reads showModelList to
            // create them.
            initShow();
            setShow();
        }
    }

    /**
     * Marks the current level bought, writes it, then reloads all levels; queryInfo replaces the
     * list objects, so the model is fetched again before its tip is shown. The outer catch also
     * covers an out-of-range targetFlag.
     */
    private void updateGameModelBuy() {
        try {
            gameModelList.get(targetFlag).setBuy(true);
            try {
                gameModelDao.createOrUpdate(gameModelList.get(targetFlag));
            } catch (SQLException e) {
                e.printStackTrace();
            }
            queryInfo();
            GameModel gameModel = gameModelList.get(targetFlag);
            tipText2.setText(gameModel.getTip2());
            buyBtn.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 统计目标数量
     */
    private void initShow() {
        // Groups target colours in first-seen order and starts every remaining count at its total.
        // Example: [1, 2, 1, 3] gives colour 1 at 2/2, colour 2 at 1/1 and colour 3 at 1/1.
        showModelList.clear();
        for (int i = 0; i < targetList.size(); i++) {
            boolean isHave = false;
            for (int s = 0; s < showModelList.size(); s++) {
                if (targetList.get(i) == showModelList.get(s).getColor()) {
                    isHave = true;
                    int total = showModelList.get(s).getTotalCount() + 1;
                    showModelList.get(s).setTotalCount(total);
                    showModelList.get(s).setSelfCount(total);
                }
            }
            if (!isHave) {
                ShowModel showModel = new ShowModel();
                showModel.setColor(targetList.get(i));
                showModel.setTotalCount(1);
                showModel.setSelfCount(1);
                showModelList.add(showModel);
            }
        }
    }

    /**
     * 编辑顶部 待选颜色个数
     */
    private void setShow() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Old palette views and holders are dropped together so showItemList indices keep matching
        // showModelList.
        itemContainerLinear.removeAllViews();
        showItemList.clear();
        for (int i = 0; i < showModelList.size(); i++) {
            // Copied into a final local so each click listener keeps its own palette index.
            final int position = i;
            ShowModel showModel = showModelList.get(position);
            View view = LayoutInflater.from(DotActivity.this).inflate(
                    R.layout.ui_game_item, null);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.itemLinear = (LinearLayout) view
                    .findViewById(R.id.game_item_linear);
            viewHolder.itemText = (TextView) view
                    .findViewById(R.id.game_item_count);
            viewHolder.itemImage = (ImageView) view
                    .findViewById(R.id.game_item_image);
            viewHolder.itemText.setText(showModel.getSelfCount() + "/"
                    + showModel.getTotalCount());
            viewHolder.itemImage.setBackground(getResources().getDrawable(
                    GameUtil.getDot(showModel.getColor())));
            viewHolder.itemLinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A palette click plays the click sound and makes that colour the one placed
                    // by the next tap on an empty cell.
                    playSound();
                    setSelectItem(position);
                }
            });
            showItemList.add(viewHolder);
            itemContainerLinear.addView(view, params);
        }
    }

    /**
     * 更新，总数量/自己
     *
     * @param position 第几个
     */
    private void setSelfCount(int position) {
        // Refreshes one palette label as remaining/total, e.g. "1/2" when one of two dots is
        // placed.
        ShowModel showModel = showModelList.get(position);
        showItemList.get(position).itemText.setText(showModel.getSelfCount()
                + "/" + showModel.getTotalCount());
    }

    /**
     * 初始化当前关卡
     */
    private void initGame() {
        // Used for the first level, the next-level, refresh and level-list callbacks. The palette
        // is rebuilt and its first colour selected, which needs at least one target cell, then
        // every cell is reset to the background colour.
        initTarget();
        setSelectItem(0);
        dotList.clear();
        for (int i = 0; i < targetList.size(); i++) {
            DotModel dotModel = new DotModel();
            dotModel.setId(i);
            dotModel.setColor(Constant.COLOR_BG);
            dotList.add(dotModel);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 解析xml
     */
    private void initXML() {
        // Each function tag's attributes are read by position (0 id, 1 target, 2 tip1, 3 tip2), so
        // attribute order in the XML matters; the id must be numeric because it also becomes the
        // sort key.
        XmlResourceParser parser = getResources().getXml(R.xml.functions);
        try {
            // The list is cleared but not filled here; rows go to the database and queryInfo below
            // copies them back in sort order.
            gameModelList.clear();
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equalsIgnoreCase("function")) {
                            GameModel product = new GameModel();
                            String id = parser.getAttributeValue(0);
                            product.setId(id);
                            product.setTarget(parser.getAttributeValue(1));
                            product.setTip1(parser.getAttributeValue(2));
                            product.setTip2(parser.getAttributeValue(3));
                            // The bought flag is read from the existing row before createOrUpdate
                            // overwrites it, so a purchase survives the re-parse done on every
                            // launch.
                            boolean buy = queryBuy(id);
                            product.setBuy(buy);
                            product.setSort(Integer.parseInt(id));
                            try {
                                gameModelDao.createOrUpdate(product);
                            } catch (SQLException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Advances to the next parse event; the loop ends at END_DOCUMENT or when an
                // exception leaves the try block.
                eventType = parser.next();
            }

        } catch (XmlPullParserException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        parser.close();
        // An empty table after the parse is not parsed again, or the two methods would call each
        // other without end.
        readingBack = true;
        queryInfo();
        readingBack = false;
    }

    private void queryInfo() {
        try {
            // Loads all rows in ascending sort order and replaces gameModelList with them;
            // levelTotal becomes the row count.
            List<GameModel> list = gameModelDao.queryBuilder().orderBy("sort", true).query();
            if (list != null && list.size() > 0) {
                gameModelList.clear();
                for (int i = 0; i < list.size(); i++) {
                    gameModelList.add(list.get(i));
                }
                levelTotal = gameModelList.size();
            } else if (!readingBack) {
                initXML();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored bought flag for one level id; false when there is no row yet or the query
     * throws.
     */
    private boolean queryBuy(String id) {
        boolean buy = false;
        try {
            GameModel gameModel = gameModelDao.queryForId(id);
            if (gameModel != null) {
                buy = gameModel.isBuy();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return buy;
    }

    /**
     * 选择游戏玩时候的一种
     *
     * @param position
     */
    private void setSelectItem(int position) {
        // Every palette item is unselected before one is selected, so exactly one shows as chosen;
        // an index outside showItemList throws.
        selectFlag = position;
        for (int i = 0; i < showItemList.size(); i++) {
            showItemList.get(i).itemLinear.setSelected(false);
        }
        showItemList.get(position).itemLinear.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Every button press plays the click sound before the switch dispatches on the view id.
        playSound();
        switch (v.getId()) {
            case R.id.game_home:
                controlGameHome(false);
                break;

            case R.id.game_help:
                // The help share text names the current one-based level, then the share board
                // opens with it.
                setShareHelpContent();
                shareToCircle();
                break;


            case R.id.game_list:
                // The game's level button and the home play button open the same level list.
                popupwindowTool.showLevelWindow(DotActivity.this, v);
                break;

            case R.id.game_tip2_buy:
                buyTip2();
                break;

            case R.id.home_help:
                popupwindowTool.showHelpWindow(DotActivity.this, v,
                        getResources().getString(R.string.help_content));
                break;
            case R.id.home_set:
                popupwindowTool.showSetWindow(DotActivity.this, v, agent);
                break;
            case R.id.home_play:
                popupwindowTool.showLevelWindow(DotActivity.this, v);
                break;
        }
    }

    /**
     * 启动计时器，3秒后播放背景音乐
     */

    private void addMusicTimer() {
        // TimerTask runs on the timer's background thread, so it only posts a message and playBg
        // runs on the handler's thread.
        final TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                musicHandler.sendMessage(message);
            }
        };
        try {
            // A timer left from an earlier call is cancelled first so only one delayed start is
            // pending.
            if (musicTimer != null) {
                musicTimer.cancel();
                musicTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A daemon timer does not keep the process alive; it fires once after 3 * 1 * 1000 = 3000
        // ms.
        musicTimer = new Timer(true);
        musicTimer.schedule(task, 3 * 1 * 1000);
        // The handler is created after scheduling; the task reads musicHandler only when it fires
        // 3 seconds later. Being built in onCreate, it belongs to the main thread's looper.
        musicHandler = new Handler() {
            public void handleMessage(Message msg) {
                playBg();
            }
        };
    }

    /**
     * 初始化声音池
     *
     *
     */
    public void initSound(Context context) {
        // Pool id 1 is the click sound and id 2 the background track; playSound, playBg, onPause,
        // onResume and onDestroy all rely on these ids.
        try {
            playSoundPool = PlaySoundPool.getInstance(context);
            playSoundPool.loadSfx(R.raw.click, 1);
            playSoundPool.loadSfx(R.raw.bg, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放声音
     */
    public void playSound() {
        try {
            // The click plays once, with no loop, only when the sound preference is on; failures
            // are only logged.
            if (SharedPreferrenceManager.getSoundYin(this)) {
                playSoundPool.play(1, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放背景音乐
     */
    public void playBg() {
        try {
            // With music enabled, the first call starts track 2 looping without end and tells the
            // popup tool it has started; later calls resume it instead.
            if (SharedPreferrenceManager.getMusic(this)) {
                if (isPlayed) {
                    playSoundPool.resume(2);
                } else {
                    isPlayed = true;
                    PopupwindowTool.setPlayed(true);
                    playSoundPool.play(2, -1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background music pauses while the activity is hidden and page timing for this screen ends.
     */
    @Override
    public void onPause() {
        super.onPause();
        //暂停音乐
        playSoundPool.pause(2);
        MobclickAgent.onPageEnd(mPageName);//统计页面
        MobclickAgent.onPause(this);
    }

    /**
     * Music resumes only when the music preference is on, so turning it off leaves the paused
     * stream silent.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);//统计页面
        MobclickAgent.onResume(this);
        try {
            if (SharedPreferrenceManager.getMusic(getApplicationContext())) {
                playSoundPool.resume(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the payment service set up in initData before the activity is torn down, then stops
     * the background track.
     */
    @Override
    public void onDestroy() {
        // 关闭万普支付服务
        PayConnect.getInstance(this).close();
        super.onDestroy();
        playSoundPool.stop(2);
    }

    /**
     * Back does not finish the activity directly; it plays the click and opens the quit popup.
     */
    @Override
    public void onBackPressed() {
        playSound();
        popupwindowTool.showQuitWindow(DotActivity.this, gameLinear);
    }

    /**
     * Volume keys change the ring stream with the system volume UI and are consumed; mute is
     * consumed with no action, and any other key gets default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean nDown = true;
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:// 声音调小
                mAudioManager.adjustStreamVolume(
                        AudioManager.STREAM_RING,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_UP:// 声音调大
                mAudioManager.adjustStreamVolume(
                        AudioManager.STREAM_RING,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
                break;
            case KeyEvent.KEYCODE_VOLUME_MUTE:
                break;
            default:
                nDown = super.onKeyDown(keyCode, event);
                break;
        }
        return nDown;
    }


    /**
     * 找到 主界面控件
     */
    private void initHome() {

        // Binds the home panel's settings, help and play buttons to this activity's onClick.
        setBtn = (TextView) findViewById(R.id.home_set);
        helpBtn2 = (TextView) findViewById(R.id.home_help);
        playBtn = (TextView) findViewById(R.id.home_play);
        playBtn.setOnClickListener(this);
        helpBtn2.setOnClickListener(this);
        setBtn.setOnClickListener(this);
    }

    /**
     * 弹框的各种回调
     */
    private void initPopupwindow() {
        // Registers the callbacks the shared popup tool calls back into this activity for next,
        // refresh, share and level selection.
        popupwindowTool = PopupwindowTool.getInstancePopupwindowTool();
        popupwindowTool.setOnNextClickListener(new PopupwindowTool.OnNextClickListener() {

            @Override
            public void onClick(PopupWindow popWindow) {
                // On the last level the home panel and a finish message are shown instead.
                // Example: with 20 levels, targetFlag 19 gives 20 == 20.
                if (levelTotal == targetFlag + 1) {
                    controlGameHome(false);
                    popWindow.dismiss();
                    popupwindowTool
                            .showHelpWindow(DotActivity.this,homeLinear,
                                    getResources().getString(
                                            R.string.finish_word));
                } else {
                    // Otherwise the next level is built before the success popup is closed.
                    targetFlag = targetFlag + 1;
                    initGame();
                    popWindow.dismiss();
                }
            }
        });

        popupwindowTool.setOnRefreshClickListener(new PopupwindowTool.OnRefreshClickListener() {

            @Override
            public void onClick(PopupWindow popWindow) {
                // Restarts the current level from an empty grid; this callback does not close the
                // popup.
                initGame();
            }
        });
        popupwindowTool.setOnShareClickListener(new PopupwindowTool.OnShareClickListener() {

            @Override
            public void onClick(PopupWindow popupWindow) {
                // Loads the general share text in place of any help text set earlier, then opens
                // the share board.
                setShareContent();
                shareToCircle();
            }
        });

        popupwindowTool.setOnListItemClickListener(new PopupwindowTool.OnListItemClickListener() {

            @Override
            public void onClick(int position) {
                // Only levels up to the stored record can be opened. Example: record 3 allows
                // positions 0 to 3, and a tap on 4 is ignored.
                int level = SharedPreferrenceManager
                        .getRecord(DotActivity.this);
                if (position <= level) {
                    targetFlag = position;
                    initGame();
                    controlGameHome(true);
                }
            }
        });
    }

    /**
     * 监听器：万普支付结果的回调
     */
    private class MyPayResultListener implements PayResultListener {

        /**
         * Result code 0 is success: it shows the result text and amount, closes the pay view,
         * unlocks the tip, confirms the order and logs an event; any other code only shows the
         * result text.
         */
        @Override
        public void onPayFinish(Context payViewContext, String orderId,
                                int resultCode, String resultString, int payType, float amount,
                                String goodsName) {
            if (resultCode == 0) {
                Toast.makeText(getApplicationContext(),
                        resultString + "\uff1a" + amount + "\u5143", Toast.LENGTH_LONG).show();
                PayConnect.getInstance(DotActivity.this).closePayView(payViewContext);
                //更新游戏游戏提示
                updateGameModelBuy();
                PayConnect.getInstance(DotActivity.this).confirm(orderId, payType);
                Map<String, String> map = new HashMap<String, String>();
                // This event logs the zero-based targetFlag, unlike the one-based level sent from
                // judge.
                map.put("level", "" + targetFlag);
                map.put("add_time", "" + System.currentTimeMillis());
                MobclickAgent.onEvent(DotActivity.this, "zhifu", map);
            } else {
                Toast.makeText(getApplicationContext(), resultString,
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 购买第二个提示。。。
     */
    private void buyTip2() {
        // The device id is the buyer id and the current time in milliseconds the order id; the
        // description carries the one-based level, and the result arrives in MyPayResultListener.
        userId = PayConnect.getInstance(DotActivity.this).getDeviceId(DotActivity.this);
        orderId = System.currentTimeMillis() + "";
        goodsName = getResources().getString(R.string.tip2) + "";
        goodsDesc = getResources().getString(R.string.buy) + (targetFlag + 1)
                + "--" + getResources().getString(R.string.tip2);
        PayConnect.getInstance(DotActivity.this).pay(DotActivity.this, orderId, userId,
                price, goodsName, goodsDesc, notifyUrl,
                new MyPayResultListener());
    }

    /**
     * Builds one content object per platform from the same text, icon and URL; the circle uses the
     * text as its title, and the two microblog contents get the URL appended to the text. Failures
     * are only logged.
     */
    private void setShareContent() {
        try {
            String targetUrl = getResources().getString(R.string.share_url);
            String titlesString = getResources().getString(R.string.app_name);
            String contentsString = getResources().getString(R.string.share_word);
            UMImage urlImage = new UMImage(DotActivity.this, R.drawable.app_icon);
            //微信
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(contentsString);
            weixinContent.setTitle(titlesString);
            weixinContent.setTargetUrl(targetUrl);
            weixinContent.setShareMedia(urlImage);
            mController.setShareMedia(weixinContent);
            //朋友圈
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(contentsString);
            circleMedia.setTitle(contentsString);
            circleMedia.setShareMedia(urlImage);
            circleMedia.setTargetUrl(targetUrl);
            mController.setShareMedia(circleMedia);
            //缺省的，
            urlImage.setTargetUrl(targetUrl);
            //空间
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setShareContent(contentsString);
            qzone.setTargetUrl(targetUrl);
            qzone.setTitle(titlesString);
            qzone.setShareMedia(urlImage);
            mController.setShareMedia(qzone);
            //qq
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setShareContent(contentsString);
            qqShareContent.setTitle(titlesString);
            qqShareContent.setTargetUrl(targetUrl);
            mController.setShareMedia(qqShareContent);
            //新浪
            SinaShareContent sinaContent = new SinaShareContent();
            sinaContent.setShareContent(contentsString + targetUrl);
            sinaContent.setShareImage(urlImage);
            mController.setShareMedia(sinaContent);
            //腾讯微博
            TencentWbShareContent tencent = new TencentWbShareContent();
            tencent.setShareContent(contentsString + targetUrl);
            tencent.setShareImage(urlImage);
            mController.setShareMedia(tencent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same per-platform setup as setShareContent, but the text places the one-based level between
     * two string resources; an OutOfMemoryError from building the content is caught as well.
     */
    private void setShareHelpContent() {
        try {
            int target = targetFlag + 1;
            String targetUrl = getResources().getString(R.string.share_url);
            String titlesString = getResources().getString(R.string.app_name);
            String contentsString = getResources().getString(R.string.share_help1)
                    + target + getResources().getString(R.string.share_help2);
            UMImage urlImage = new UMImage(DotActivity.this, R.drawable.app_icon);
            //微信
            WeiXinShareContent weixinContent = new WeiXinShareContent();
            weixinContent.setShareContent(contentsString);
            weixinContent.setTitle(titlesString);
            weixinContent.setTargetUrl(targetUrl);
            weixinContent.setShareMedia(urlImage);
            mController.setShareMedia(weixinContent);
            //朋友圈
            CircleShareContent circleMedia = new CircleShareContent();
            circleMedia.setShareContent(contentsString);
            circleMedia.setTitle(contentsString);
            circleMedia.setShareMedia(urlImage);
            circleMedia.setTargetUrl(targetUrl);
            mController.setShareMedia(circleMedia);

            //缺省的，
            urlImage.setTargetUrl(targetUrl);
            //空间
            QZoneShareContent qzone = new QZoneShareContent();
            qzone.setShareContent(contentsString);
            qzone.setTargetUrl(targetUrl);
            qzone.setTitle(titlesString);
            qzone.setShareMedia(urlImage);
            mController.setShareMedia(qzone);
            //qq
            QQShareContent qqShareContent = new QQShareContent();
            qqShareContent.setShareContent(contentsString);
            qqShareContent.setTitle(titlesString);
            qqShareContent.setTargetUrl(targetUrl);
            mController.setShareMedia(qqShareContent);
            //新浪
            SinaShareContent sinaContent = new SinaShareContent();
            sinaContent.setShareContent(contentsString + targetUrl);
            sinaContent.setShareImage(urlImage);
            mController.setShareMedia(sinaContent);
            //腾讯微博
            TencentWbShareContent tencent = new TencentWbShareContent();
            tencent.setShareContent(contentsString + targetUrl);
            tencent.setShareImage(urlImage);
            mController.setShareMedia(tencent);
        }catch (Exception e){
            e.printStackTrace();
        }catch (OutOfMemoryError e1){
            e1.printStackTrace();
        }
    }

    /**
     * Opens the share board with whatever content was set last and the platforms listed in
     * addCustomPlatforms, not only the circle; failures are only logged.
     */
    private void shareToCircle() {
        try {
            mController.openShare(DotActivity.this, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single sign-on handlers for the two microblog platforms go first, then the chat and QQ
     * handlers and the platform list.
     */
    private void configPlatforms() {
        // 添加新浪SSO授权
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        // 添加腾讯微博SSO授权
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        // 添加微信、QQ等平台
        addCustomPlatforms();
    }

    private void addCustomPlatforms() {
        //添加微信、微信朋友圈平台
        addWXPlatform();
        //添加QQ、Qzone平台
        addQQQZonePlatform();
        // Sets which platforms the share board offers and in what order.
        mController.getConfig().setPlatforms(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT);
    }

    /**
     * 添加微信平台分享
     */
    private void addWXPlatform() {
        // 注意：在微信授权的时候，需要传入两个参数，微信的appId和对应的AppSecret
        String appId = "YOUR_WEIXIN_APP_ID";
        // Two handlers are registered with the same credentials; the second is flagged for the
        // circle channel so both chat targets work.
        String appSecret = "YOUR_WEIXIN_APP_SECRET";
        // 添加微信平台
        UMWXHandler wxHandler = new UMWXHandler(this, appId, appSecret);
        wxHandler.addToSocialSDK();
        //支持微信朋友圈
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId,
                appSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * 添加qq平台分享
     */
    private void addQQQZonePlatform() {
        // QQ and QZone handlers share one app id and key and are added to the social SDK.
        String appId = "YOUR_QQ_APP_ID";
        String appKey = "YOUR_QQ_APP_KEY";
        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, appId, appKey);
        qqSsoHandler.addToSocialSDK();
        // 添加QZone平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, appId, appKey);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * Holds the views of one palette item; its index in showItemList matches its model in
     * showModelList.
     */
    public class ViewHolder {
        LinearLayout itemLinear;
        TextView itemText;
        ImageView itemImage;
    }
}
