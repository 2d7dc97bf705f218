/*
 * Holds the drop and create SQL for use_search_docs_history; keystring is required, _id is the
 * rowid alias, and type defaults to 1.
 */
package com.zaldavia.yixin.android.database.schema;

public interface UseSearchDocsHistoryTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "use_search_docs_history");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS use_search_docs_history(_id INTEGER PRIMARY KEY,type INTEGER DEFAULT 1,keystring TEXT NOT NULL,excol_1 TEXT,excol_2 TEXT);";
    }
}
