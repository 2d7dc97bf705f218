/*
 * Stores and reads per-forecast scores in the user_forecast_score_info table of the shared
 * database that DatabaseManager supplies when the object is built. Rows are matched on the pair of
 * forecast type and forecast id. saveScore inserts a new row, updateScore rewrites the row for a
 * pair, and queryScore reads one back. queryScores and queryScoresCount read every row of one
 * forecast type, and they return an empty map or zero instead of failing.
 */
package com.zaldavia.yixin.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.UserForecastScoreInfo;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.HashMap;

public class UserForecastScoreDao {

    /**
     * Set once in the constructor, so every method works on the handle the DatabaseManager
     * singleton held at that moment.
     */
    private SQLiteDatabase db;

    private static final String TAG = UserForecastScoreDao.class.getSimpleName();

    public UserForecastScoreDao() {
        this.db = DatabaseManager.getInstance().getDatabase();
    }

    /**
     * 保存个人易滚评分
     */
    public final boolean saveScore (UserForecastScoreInfo userForcastScore) {
        boolean ret = false;
        // Only forecast types 1 and 2 are stored; a null argument or any other type returns false
        // without touching the table.
        if (userForcastScore != null && (userForcastScore.forecastType == 1 || userForcastScore.forecastType == 2)) {
            ContentValues values = new ContentValues();
            values.put("forecast_type", userForcastScore.forecastType);
            values.put("forecast_id", userForcastScore.forecastId);
            values.put("score", userForcastScore.score);

            db.insert("user_forecast_score_info", null, values);
            ret = true;
        }
        return ret;
    }

    /**
     * 查询个人易滚评分
     */
    public final UserForecastScoreInfo queryScore (UserForecastScoreInfo userForcastScore) {
        UserForecastScoreInfo ret = null;
        if (userForcastScore != null) {
            Cursor cursor = null;
            try {
                String selection = "forecast_type=? AND forecast_id=?";
                String[] selectionArgs = new String[]{String.valueOf(userForcastScore.forecastType), String.valueOf(userForcastScore.forecastId)};
                // Null columns select every column, so the position read below depends on the
                // table's own column order.
                cursor = db.query("user_forecast_score_info", null, selection, selectionArgs, null, null, null);
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    ret = new UserForecastScoreInfo();
                    ret.forecastType = userForcastScore.forecastType;
                    ret.forecastId = userForcastScore.forecastId;
                    // Only the first matching row is used. The score comes from the column at
                    // index 2, while type and id are copied from the argument rather than read
                    // back.
                    ret.score = cursor.getInt(2);
                }
            } catch (Exception e) {
                DebugLog.warn(TAG, "UserForecastScoreDao -- query, info=" + e.getMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        // Null when the argument is null, no row matches, or the query throws.
        return ret;
    }

    /**
     * 更新个人易滚评分
     */
    public final boolean updateScore(UserForecastScoreInfo userForcastScore, int score) {
        boolean ret = false;
        // A score of -9999 is rejected along with a null argument, and both return false.
        if (userForcastScore != null && score != -9999) {
            ContentValues values = new ContentValues();
            values.put("forecast_type", userForcastScore.forecastType);
            values.put("forecast_id", userForcastScore.forecastId);
            values.put("score", score);

            String selection = "forecast_type=? AND forecast_id=?";
            String[] selectionArgs = new String[]{String.valueOf(userForcastScore.forecastType), String.valueOf(userForcastScore.forecastId)};

            // Type and id are written back with the values they are matched on, so in effect only
            // the score changes; true means at least one row matched.
            int affectedRows = db.update("user_forecast_score_info", values, selection, selectionArgs);
            if (affectedRows > 0) {
                ret = true;
            }
        }
        return ret;
    }


    public final HashMap queryScores(int ForecastType) {
        HashMap scores = null;
        if (db == null) {
            scores = new HashMap();
        } else {
            Cursor cursor = null;
            try {
                String selection = "forecast_type=?";
                String[] selectionArgs = new String[]{String.valueOf(ForecastType)};
                cursor = db.query("user_forecast_score_info",null,selection,selectionArgs,null,null,null);
                if (cursor != null && cursor.getCount() > 0) {
                    scores = new HashMap();
                    cursor.moveToFirst();
                    while(!cursor.isAfterLast()) {
                        // Each row maps the int at column index 0 to the score at index 2; if two
                        // rows share the first value, the later row overwrites the earlier one.
                        scores.put(cursor.getInt(0), cursor.getInt(2));
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                DebugLog.warn(TAG, "UserForecastScoreColumns-queryScores, info=" + e.getMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
            // Keeps the result non-null, so no rows or a caught exception still give an empty map.
            if (scores == null) {
                scores = new HashMap();
            }
        }
        return scores;
    }

    public final int queryScoresCount(int ForecastType){
        int count = 0;
        if (db != null) {
            Cursor cursor = null;
            try {
                String selection = "forecast_type=?";
                String[] selectionArgs = new String[]{String.valueOf(ForecastType)};
                cursor = db.query("user_forecast_score_info",null,selection,selectionArgs,null,null,null);
                if (cursor != null && cursor.getCount() > 0) {
                    // Counts the matching rows of a full query; zero when there is no database, no
                    // row, or an exception.
                    count = cursor.getCount();
                }
            } catch (Exception e) {
                DebugLog.warn(TAG, "UserForecastScoreColumns-queryScoresCount, info=" + e.getMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
        }
        return count;
    }
}
