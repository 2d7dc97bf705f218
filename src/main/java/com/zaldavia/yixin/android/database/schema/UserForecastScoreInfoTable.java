/*
 * Holds the drop and create SQL for user_forecast_score_info, a three-column INTEGER table with no
 * key.
 */
package com.zaldavia.yixin.android.database.schema;

public interface UserForecastScoreInfoTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "user_forecast_score_info");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS user_forecast_score_info(forecast_id INTEGER,forecast_type INTEGER,score INTEGER);";
    }
}
