/*
 * Codes shared across the game: screen states, the Intent extra key carrying a level, the level
 * count, and the color codes that GameUtil.getDot turns into dot drawables.
 */
package com.telbelio.zhuyue.colorwordproject.util;

public class Constant {
    public static final float DESIRED_SIZE = 480f;

    // 游戏页面游戏状态
    public static final int GAME_START = 1;
    public static final int GAME_OVER = 2;

    // 关卡Intent参数
    public static final String INTENT_LEVEL = "INTENT_LEVEL";

    // 关卡总数
    public static final int LEVEL_TOTAL = 49;

    // 颜色
    public static final int COLOR_WHITE = 0;
    public static final int COLOR_BLACK = 1;
    public static final int COLOR_RED = 2;
    public static final int COLOR_GREEN = 3;
    public static final int COLOR_BLUE = 4;
    public static final int COLOR_PURPLE = 5;
    public static final int COLOR_YELLOW = 6;
    /**
     * Codes 7 and 8 are unassigned; getDot maps them to the same drawable as COLOR_BG.
     */
    public static final int COLOR_BG = 9;

}
