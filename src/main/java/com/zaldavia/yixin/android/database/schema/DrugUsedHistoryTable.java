/*
 * Holds the drop and create SQL for drug_used_history, a three-column table with no key, so id may
 * repeat.
 */
package com.zaldavia.yixin.android.database.schema;

public interface DrugUsedHistoryTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "drug_used_history");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS drug_used_history(id INTEGER,drug_name TEXT,reaction TEXT);";
    }
}
