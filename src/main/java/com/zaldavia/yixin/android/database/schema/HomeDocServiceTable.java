/*
 * Holds the drop and create SQL for home_doc_service.
 */
package com.zaldavia.yixin.android.database.schema;

public interface HomeDocServiceTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "home_doc_service");


    /**
     * server_id is plain INTEGER with no key, so the same service can be stored more than once.
     * price, status and server_type have INTEGER affinity, so numeric strings written to them are
     * converted to integers.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS home_doc_service(")
            .append("server_id INTEGER").append(",")
            .append("doc_uid INTEGER").append(",")
            .append("ser_title TEXT").append(",")
            .append("server_type INTEGER").append(",")
            .append("price INTEGER").append(",")
            .append("content TEXT").append(",")
            .append("status INTEGER").append(",")
            .append("excol_1 TEXT").append(",")
            .append("excol_2 TEXT").append(",")
            .append("excol_3 TEXT").append(");").toString();

}
