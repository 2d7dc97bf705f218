/*
 * Holds the SQL that drops and creates alert_record, whose id INTEGER PRIMARY KEY makes id
 * SQLite's rowid alias.
 */
package com.zaldavia.yixin.android.database.schema;

public interface AlertRecordTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "alert_record");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS alert_record(id INTEGER PRIMARY KEY,content TEXT NOT NULL,time TEXT NOT NULL,frequency INTEGER DEFAULT 1,add_time TEXT);";
    }
}
