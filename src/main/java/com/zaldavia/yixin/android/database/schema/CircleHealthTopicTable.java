/*
 * Holds the drop and create SQL for circle_health_topic, which has the same columns as
 * circle_doctor_topic.
 */
package com.zaldavia.yixin.android.database.schema;

public interface CircleHealthTopicTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "circle_health_topic");

    /**
     * No key is declared, so topic_id values may repeat. last_discuss_date and add_date are TEXT,
     * so they sort as strings, not as numbers.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS circle_health_topic(")
            .append("topic_id INTEGER").append(",")
            .append("owner_id TEXT").append(",")
            .append("content TEXT").append(",")
            .append("add_date TEXT").append(",")
            .append("last_discuss_id TEXT").append(",")
            .append("last_discuss_date TEXT").append(",")
            .append("excol_1 TEXT").append(",")
            .append("excol_2 TEXT").append(",")
            .append("excol_3 TEXT").append(");").toString();
}
