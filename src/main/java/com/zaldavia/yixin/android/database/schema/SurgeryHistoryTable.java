/*
 * Holds the drop and create SQL for surgery_history, a four-column table with no key; date is
 * stored as TEXT.
 */
package com.zaldavia.yixin.android.database.schema;

public interface SurgeryHistoryTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "surgery_history");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS surgery_history(id INTEGER,surgery_name TEXT,date TEXT,description TEXT);";
    }
}
