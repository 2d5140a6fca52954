/*
 * Stores and reads one long record in the Shared_og preferences file, kept apart from
 * SharedPreferrenceManager's int record, which uses another file and key.
 */
package com.telbelio.zhuyue.colorwordproject.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedUtil {

    private static final String RESULT_RECORD = "result_record";
    private static final String SHARED_OG = "Shared_og";

    public static void setRecord(Context cx,long millsPass){
        SharedPreferences sp = cx.getSharedPreferences(SHARED_OG,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putLong(RESULT_RECORD,millsPass);
        edit.commit();
    }

    /**
     * Returns 0 when nothing has been saved.
     */
    public static long getRecord(Context cx){
        return cx.getSharedPreferences(SHARED_OG, Context.MODE_PRIVATE).getLong(RESULT_RECORD,0);
    }
}
