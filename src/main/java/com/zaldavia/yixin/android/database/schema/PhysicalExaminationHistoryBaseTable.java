/*
 * Holds the drop and create SQL for physical_examination_history_base; examination_id is plain
 * INTEGER, so it is neither unique nor auto-assigned.
 */
package com.zaldavia.yixin.android.database.schema;

public interface PhysicalExaminationHistoryBaseTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "physical_examination_history_base");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS physical_examination_history_base(examination_id INTEGER,address TEXT,add_date TEXT);";
    }
}
