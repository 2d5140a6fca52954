/*
 * A second set of game constants: font names, state codes, a size, color codes, an activity
 * request code and direction codes, each a plain static value.
 */
package com.telbelio.zhuyue.colorwordproject.util;

public class ConstantUtil {

    /**
     * 尺寸
     */
    public static final int LINES_LEN = 50;

    public final static String FONT_NAME = "font";
    public final static String FONT_NAME_RESULT = "result";
    public final static String FONT_NAME_TIMER = "timer";

    public final static int GAME_START = 1;
    public final static int GAME_OVER = 2;
    public final static float DESIRED_SIZE = 480f;

    /**
     * These color numbers differ from Constant's (red is 0 here and 2 there), so codes from the
     * two classes must not be mixed.
     */
    public static final int COLOR_RED = 0;
    public static final int COLOR_GREEN = 1;
    public static final int COLOR_BLUE = 2 ;
    public static final int COLOR_WHITE = 3;
    public static final int COLOR_BLACK = 4;

    /**
     * Evaluates to 1712.
     */
    public final static int REQUEST_RESULT_GAME = 856 * 2;//跳转游戏中！！

    /**
     * ORIENTAL_NONE, 5, stands apart from the four directions 1 to 4.
     */
    public final static int ORIENTAL_UP = 1;
    public final static int ORIENTAL_DOWN = 2;
    public final static int ORIENTAL_LEFT = 3;
    public final static int ORIENTAL_RIGHT = 4;
    public final static int ORIENTAL_NONE = 5;

}
