/*
 * Holds the drop and create SQL for talk_res_record; res_path is both NOT NULL and the primary
 * key, so each path has exactly one row.
 */
package com.zaldavia.yixin.android.database.schema;

public interface TalkResRecordTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "talk_res_record");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS talk_res_record(res_path TEXT NOT NULL PRIMARY KEY,count TEXT NOT NULL DEFAULT 0);";
    }
}
