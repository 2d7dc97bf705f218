/*
 * Holds the drop and create SQL for dim_treatment_msg.
 */
package com.zaldavia.yixin.android.database.schema;

public interface DimTreatmentMsgTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "dim_treatment_msg");

    /**
     * Because msg_id is an INTEGER PRIMARY KEY it aliases the rowid: an insert with msg_id null
     * gets the next id, and a plain insert with an existing msg_id fails on the key.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS dim_treatment_msg(")
            .append("msg_id INTEGER PRIMARY KEY").append(",")
            .append("title TEXT").append(",")
            .append("publish_date TEXT").append(",")
            .append("thumbnail_url TEXT").append(",")
            .append("image_url TEXT").append(",")
            .append("thumbnail_path TEXT").append(",")
            .append("image_path TEXT").append(",")
            .append("content TEXT").append(",")
            .append("excol_1 TEXT").append(",")
            .append("excol_2 TEXT").append(",")
            .append("excol_3 TEXT").append(");").toString();
}
