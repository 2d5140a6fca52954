/*
 * Saves and reads small app settings in SharedPreferences: a record and check point, music, sound
 * and ad switches, a service goal, a history goal, an order number and a login id. Each setter
 * opens its named file, edits it and commits synchronously. Each getter supplies a default when
 * the key is absent. Setters for the single-key files clear the file first, so only that one key
 * remains.
 */
package com.telbelio.zhuyue.colorwordproject.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Each setting lives in its own preferences file, opened in private mode.
 */
public class SharedPreferrenceManager {

    /**
     * commit writes to disk before returning, so a getRecord right after sees the new value.
     */
    public static void setRecord(Context cx,int record){
        SharedPreferences sp = cx.getSharedPreferences(CHECKPOINT,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // CHECKPOINT holds both the record and "point", so the file is not cleared before a write.
        editor.putInt(RESULT_RECORD,record);
        editor.commit();
    }

    /**
     * Returns 0 until a record has been saved.
     */
    public static int getRecord(Context cx){
        int record = cx.getSharedPreferences(CHECKPOINT,Context.MODE_PRIVATE)
                .getInt(RESULT_RECORD,0);
        return record;
    }

    public static void saveCheckPoint(Context cx, int checkPoint) {
        SharedPreferences sp = cx.getSharedPreferences(CHECKPOINT, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // The literal key point must match the one read in getCheckPoint.
        editor.putInt("point", checkPoint);
        editor.commit();
    }

    /**
     * Defaults to 1, so a fresh install starts at check point 1 rather than 0.
     */
    public static int getCheckPoint(Context cx) {
        int point = cx.getSharedPreferences(CHECKPOINT, Context.MODE_PRIVATE)
                .getInt("point", 1);
        return point;
    }

    /**
     * A null isOpen throws NullPointerException when it is unboxed for putBoolean, and nothing is
     * committed.
     */
    public static void saveMusic(Context cx, Boolean isOpen) {
        SharedPreferences sp = cx.getSharedPreferences(MUSIC, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Editor applies clear before any put in the same commit, whatever the call order, so the
        // new value survives the clear.
        editor.clear();
        editor.putBoolean("open", isOpen);
        editor.commit();
    }

    /**
     * Defaults to true, so music counts as on until false is saved.
     */
    public static Boolean getMusic(Context cx) {
        Boolean open = cx.getSharedPreferences(MUSIC, Context.MODE_PRIVATE)
                .getBoolean("open", true);
        return open;
    }

    /**
     * Same clear-then-put pattern as saveMusic, in the SOUNDYIN file.
     */
    public static void saveSoundYin(Context cx, Boolean isOpen) {
        SharedPreferences sp = cx.getSharedPreferences(SOUNDYIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putBoolean("open", isOpen);
        editor.commit();
    }

    /**
     * Defaults to true, so sound is on until it is turned off.
     */
    public static Boolean getSoundYin(Context cx) {
        Boolean open = cx.getSharedPreferences(SOUNDYIN, Context.MODE_PRIVATE)
                .getBoolean("open", true);
        return open;
    }

    public static void saveADOpen(Context cx, Boolean isOpen) {
        SharedPreferences sp = cx.getSharedPreferences(ADOPEN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putBoolean("open", isOpen);
        editor.commit();
    }

    /**
     * Also defaults to true when nothing is saved.
     */
    public static Boolean getADOpen(Context cx) {
        Boolean open = cx.getSharedPreferences(ADOPEN, Context.MODE_PRIVATE)
                .getBoolean("open", true);
        return open;
    }

    public static void saveServiceGoal(Context context, int serviceGoal) {
        SharedPreferences sp = context.getSharedPreferences(SERVICE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putInt("ser", serviceGoal);
        editor.commit();
    }

    /**
     * Returns 0 when no goal is saved.
     */
    public static int getServiceGoal(Context cx) {
        int serviceGoal = cx.getSharedPreferences(SERVICE, Context.MODE_PRIVATE)
                .getInt("ser", 0);
        return serviceGoal;
    }

    public static void saveHistory(Context context, int goal) {
        SharedPreferences sp = context.getSharedPreferences(HISTORY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putInt("goal", goal);
        editor.commit();
    }

    /**
     * Returns 0 until saveHistory has run.
     */
    public static int getHistoryGoal(Context cx) {
        int goal = cx.getSharedPreferences(HISTORY, Context.MODE_PRIVATE)
                .getInt("goal", 0);
        return goal;
    }

    public static void saveOrder(Context context, int order) {
        SharedPreferences sp = context.getSharedPreferences(ORDER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putInt("order", order);
        editor.commit();
    }

    public static int getOrder(Context cx) {
        int order = cx.getSharedPreferences(ORDER, Context.MODE_PRIVATE)
                .getInt("order", 0);
        return order;
    }

    /**
     * Passing null for loginId removes the key, per the Editor contract, so getLogin then returns
     * its default.
     */
    public static void saveLogin(Context context, String loginId) {
        SharedPreferences sp = context.getSharedPreferences(LOGIN, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.putString("id", loginId);
        editor.commit();
    }

    public static String getLogin(Context cx) {
        String login = cx.getSharedPreferences(LOGIN, Context.MODE_PRIVATE)
                .getString("id", "");
        return login;
    }

    /**
     * File names passed to getSharedPreferences; renaming one orphans the values already stored
     * under the old name.
     */
    public static final String LOGIN = "login";
    public static final String MUSIC = "MUSIC";
    public static final String SOUNDYIN = "SOUNDYIN";
    public static final String ADOPEN = "ADOPEN";
    public static final String SERVICE = "service";
    public static final String HISTORY = "history";
    public static final String ORDER = "order";
    public static final String CHECKPOINT = "CHECKPOINT";
    public static final String VERSION = "Version";
    /**
     * A key, not a file name: it sits inside the CHECKPOINT file next to point.
     */
    private static final String RESULT_RECORD = "RESULT_RECORD";
}
