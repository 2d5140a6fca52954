/*
 * Opens the SQLite database through ORMLite, creates the LevelInfo and GameModel tables, and hands
 * out cached DAOs for them. getHelper keeps one shared instance, and callers then fetch a DAO and
 * work through it. Any version change, up or down, drops both tables and recreates them empty, so
 * stored rows do not survive a version bump.
 */
package com.telbelio.zhuyue.colorwordproject.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telbelio.zhuyue.colorwordproject.model.GameModel;
import com.telbelio.zhuyue.colorwordproject.model.LevelInfo;
import com.telbelio.zhuyue.tuilidotsss.R;
import com.j256.ormlite.android.AndroidConnectionSource;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class DataBaseHelper  extends OrmLiteSqliteOpenHelper {
    private static final String TAG = "DataBaseHelper";
    private static final String DATABASE_NAME = "colorfeima.db";
    private static final int DATABASE_VERSION = 3;


    private Dao<LevelInfo,String> levelInfoDao;
    private Dao<GameModel,String> gameModelDao;

    private static DataBaseHelper helper = null;
    private static Context context;

    private static final AtomicInteger usageCounter = new AtomicInteger(0);

    public DataBaseHelper(Context context){
        // The last argument is the raw resource from which ORMLite reads its table configuration;
        // the null factory selects the default cursor factory.
        super(context, DATABASE_NAME, null, DATABASE_VERSION,R.raw.data_config);
    }

    /**
     * Synchronized so that concurrent first calls build only one helper. That helper keeps the
     * context it was built with; later calls only overwrite the static context field.
     */
    public static synchronized DataBaseHelper getHelper(Context cx){
        DataBaseHelper.context = cx;
        if (helper == null){
            helper = new DataBaseHelper(cx);
        }

        usageCounter.incrementAndGet();
        return helper;
    }

    @Override
    public void close() {
        super.close();
    }

    public void open() {
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        try{
            TableUtils.createTableIfNotExists(connectionSource, LevelInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, GameModel.class);

        } catch (SQLException e){
            // A failure is logged and rethrown, so the open is rolled back, not left with tables
            // missing.
            Log.i(TAG,"sqlexception="+e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {

        if (newVersion > oldVersion){
            try{
                // The true flag ignores errors, so a missing table does not stop the drop. Going
                // from version 2 to 3, for example, empties both tables before onCreate rebuilds
                // them.
                TableUtils.dropTable(connectionSource,LevelInfo.class,true);
                TableUtils.dropTable(connectionSource,GameModel.class,true);

                onCreate(sqLiteDatabase,connectionSource);
            }catch (SQLException e){
                e.printStackTrace();
                // Rethrown so the upgrade is rolled back and the old tables stay.
                throw new RuntimeException(e);
            }
        }

    }

    /**
     * SQLiteOpenHelper's default downgrade throws, so this override wraps the raw database in a
     * connection source and reuses the drop-and-recreate path below.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onDowngrade(db, new AndroidConnectionSource(db), oldVersion, newVersion);
    }

    public void onDowngrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        if (newVersion < oldVersion){
            try{
                TableUtils.dropTable(connectionSource,LevelInfo.class,true);
                TableUtils.dropTable(connectionSource,GameModel.class,true);

                onCreate(db,connectionSource);
            }catch (SQLException e){
                e.printStackTrace();
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Created on the first call and reused afterwards; a SQLException from getDao leaves the field
     * null, so the next call retries.
     */
    public Dao<LevelInfo,String> getLevelInfoDao() throws SQLException{
        if (levelInfoDao == null){
            levelInfoDao = getDao(LevelInfo.class);
        }
        return levelInfoDao;
    }
    public Dao<GameModel,String> getGameModelDao() throws SQLException{
        if (gameModelDao == null){
            gameModelDao = getDao(GameModel.class);
        }
        return gameModelDao;
    }
}
