/*
 * Holds the drop and create SQL for doc_colleague, where type becomes 1 whenever an insert leaves
 * it out.
 */
package com.zaldavia.yixin.android.database.schema;

public interface DocColleagueTable {
    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "doc_colleague");
    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS doc_colleague(doctor_uid INTEGER,colleague_uid INTEGER,type INTEGER DEFAULT 1);";
    }

}
