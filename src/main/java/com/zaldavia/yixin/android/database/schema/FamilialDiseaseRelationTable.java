/*
 * Holds the drop and create SQL for familial_disease_relation, a three-column table with no key,
 * so id values can repeat.
 */
package com.zaldavia.yixin.android.database.schema;

public interface FamilialDiseaseRelationTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "familial_disease_relation");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS familial_disease_relation(id INTEGER,relation_code TEXT,is_cure TEXT);";
    }
}
