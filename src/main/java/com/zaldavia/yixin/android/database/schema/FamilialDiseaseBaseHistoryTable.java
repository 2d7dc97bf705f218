/*
 * Holds the drop and create SQL for familial_disease_base_history; is_sicken and is_cure are TEXT,
 * and id is unkeyed.
 */
package com.zaldavia.yixin.android.database.schema;

public interface FamilialDiseaseBaseHistoryTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "familial_disease_base_history");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS familial_disease_base_history(id INTEGER,disease_name TEXT,is_sicken TEXT,is_cure TEXT);";
    }
}
