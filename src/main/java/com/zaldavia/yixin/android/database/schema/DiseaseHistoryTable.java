/*
 * Holds the drop and create SQL for disease_history; buildCreateSql returns one literal, and id
 * carries no key constraint.
 */
package com.zaldavia.yixin.android.database.schema;

public interface DiseaseHistoryTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "disease_history");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS disease_history(id INTEGER,disease_name TEXT,confirm_date TEXT,description TEXT,is_cure TEXT);";
    }
}
