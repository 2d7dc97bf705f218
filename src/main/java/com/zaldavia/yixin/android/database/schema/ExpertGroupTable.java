/*
 * Holds the drop and create SQL for expert_group, a two-column table with no key, so pairs may
 * repeat.
 */
package com.zaldavia.yixin.android.database.schema;

public interface ExpertGroupTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "expert_group");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS expert_group(doctor_uid INTEGER,expert_uid INTEGER);";
    }
}
