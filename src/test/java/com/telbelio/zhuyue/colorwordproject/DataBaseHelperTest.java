/*
 * Checks that DataBaseHelper ends with both tables empty and the file at version 3 when the stored
 * version differs from its own in either direction. Each pass stores one game row and one level
 * row through the helper's DAOs and closes it. It then rewrites the version with a raw
 * SQLiteDatabase and opens a fresh helper on the same file.
 */
package com.telbelio.zhuyue.colorwordproject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.telbelio.zhuyue.colorwordproject.model.GameModel;
import com.telbelio.zhuyue.colorwordproject.model.LevelInfo;
import com.telbelio.zhuyue.colorwordproject.util.DataBaseHelper;

import org.junit.Test;

public class DataBaseHelperTest extends GameTestBase {

    private static void store(DataBaseHelper helper) throws Exception {
        GameModel game = new GameModel();
        game.setId("1");
        game.setTarget("0,1,2,3");
        helper.getGameModelDao().createOrUpdate(game);
        LevelInfo level = new LevelInfo();
        level.level_id = "1";
        helper.getLevelInfoDao().createOrUpdate(level);
        // Proves the row was written, so any emptiness after reopening comes from the version
        // change.
        assertEquals(1, helper.getGameModelDao().queryForAll().size());
    }

    @Test
    public void upgradeAndDowngradeRebuildEmptyTables() throws Exception {
        String path = app.getDatabasePath("colorfeima.db").getPath();
        // 2 is below and 4 is above the expected version 3, so this covers both upgrade and
        // downgrade.
        for (int storedVersion : new int[]{2, 4}) {
            DataBaseHelper helper = new DataBaseHelper(app);
            store(helper);
            helper.close();
            SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
            db.setVersion(storedVersion);
            db.close();

            helper = new DataBaseHelper(app);
            assertTrue(helper.getGameModelDao().queryForAll().isEmpty());
            assertTrue(helper.getLevelInfoDao().queryForAll().isEmpty());
            assertEquals(3, helper.getReadableDatabase().getVersion());
            helper.close();
        }
    }
}
