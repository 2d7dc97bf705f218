/*
 * Holds the drop and create SQL for doc_practice_sites.
 */
package com.zaldavia.yixin.android.database.schema;

public interface DocPracticeSitesTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "doc_practice_sites");

    /**
     * practice_id is the rowid alias even though it is declared eighth, because column position
     * does not matter for PRIMARY KEY. doc_uid has no constraint, so one doctor may have many site
     * rows.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS doc_practice_sites(")
            .append("doc_uid INTEGER").append(",")
            .append("province_id INTEGER").append(",")
            .append("city_id INTEGER").append(",")
            .append("area_id INTEGER").append(",")
            .append("practice_site TEXT").append(",")
            .append("detail_place TEXT").append(",")
            .append("appoint_price INTEGER").append(",")
            .append("practice_id INTEGER PRIMARY KEY").append(",")
            .append("excol_1 TEXT").append(");").toString();
}
