/*
 * Holds the drop and create SQL for circle_doctor_discuss, whose columns match
 * circle_health_discuss one for one.
 */
package com.zaldavia.yixin.android.database.schema;

public interface CircleDoctorDiscussTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "circle_doctor_discuss");

    /**
     * _id is declared as plain INTEGER, not PRIMARY KEY, so it is not a rowid alias and gets no
     * automatic value, and rows with equal _id may coexist. Because accepter_name closes the
     * statement, a new column added after it must take over the ");".
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS circle_doctor_discuss(")
            .append("_id INTEGER").append(",")
            .append("topic_id INTEGER").append(",")
            .append("uid INTEGER").append(",")
            .append("content TEXT").append(",")
            .append("add_date TEXT").append(",")
            .append("excol_1 TEXT").append(",")
            .append("excol_2 TEXT").append(",")
            .append("excol_3 TEXT").append(",")
            .append("accepter_uid INTEGER").append(",") // 回复对象的uid
            .append("sender_name TEXT").append(",") // 回复人姓名
            .append("accepter_name TEXT").append(");").toString(); // 被回复人姓名
}
