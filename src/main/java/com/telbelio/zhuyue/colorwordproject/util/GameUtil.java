/*
 * Maps a Constant color code to the drawable id of a circle of that color, used to show dots.
 */
package com.telbelio.zhuyue.colorwordproject.util;

import com.telbelio.zhuyue.tuilidotsss.R;

public class GameUtil {
    public static int getDot(int kind){
        int id;
        // Codes other than the listed ones, such as 7, 8 or -1, fall to default and get the
        // background circle, the same as COLOR_BG (9); getDot(4) returns the blue circle.
        switch (kind) {
            case Constant.COLOR_WHITE:
                id = R.drawable.shape_circle_white;
                break;
            case Constant.COLOR_BLACK:
                id = R.drawable.shape_circle_black;
                break;
            case Constant.COLOR_RED:
                id = R.drawable.shape_circle_red;
                break;
            case Constant.COLOR_GREEN:
                id = R.drawable.shape_circle_green;
                break;
            case Constant.COLOR_BLUE:
                id = R.drawable.shape_circle_blue;
                break;
            case Constant.COLOR_PURPLE:
                id = R.drawable.shape_circle_purple;
                break;
            case Constant.COLOR_YELLOW:
                id = R.drawable.shape_circle_yellow;
                break;
            case Constant.COLOR_BG:
                id = R.drawable.shape_circle_bg;
                break;
            default:
                id = R.drawable.shape_circle_bg;
                break;
        }
        return id;
    }
}
