/*
 * Holds the drop and create SQL for urgency_info.
 */
package com.zaldavia.yixin.android.database.schema;

public interface UrgencyInfoTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "urgency_info");


    /**
     * uid INTEGER PRIMARY KEY is the rowid alias, so each uid has at most one row; an INSERT OR
     * REPLACE with an existing uid overwrites that row. The two contact slots and the doctor slot
     * are all TEXT.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS urgency_info(")
            .append("uid INTEGER PRIMARY KEY").append(",")
            .append("allergic_drug TEXT").append(",")
            .append("contact1_name TEXT").append(",")
            .append("contact1_mobile TEXT").append(",")
            .append("contact2_name TEXT").append(",")
            .append("contact2_mobile TEXT").append(",")
            .append("doctor_name TEXT").append(",")
            .append("doctor_mobile TEXT").append(",")
            .append("excol_1 TEXT").append(",")
            .append("excol_2 TEXT").append(",")
            .append("excol_3 TEXT").append(",")
            .append("excol_4 TEXT").append(",")
            .append("excol_5 TEXT").append(");").toString();
}
