/*
 * Holds the drop and create SQL for circle_health_discuss, whose columns mirror
 * circle_doctor_discuss.
 */
package com.zaldavia.yixin.android.database.schema;

public interface CircleHealthDiscussTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "circle_health_discuss");

    /**
     * Without a primary key, _id is an ordinary column that the inserting code must fill itself.
     * The three columns after excol_3 are appended last, so the final one carries the ");".
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS circle_health_discuss(")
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
