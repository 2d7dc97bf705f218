/*
 * Holds the drop and create SQL for circle_doctor_topic; the same nine columns appear in
 * circle_health_topic and circle_my_album.
 */
package com.zaldavia.yixin.android.database.schema;

public interface CircleDoctorTopicTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "circle_doctor_topic");

    /**
     * topic_id has no key or unique constraint, so duplicate topics are accepted. owner_id and
     * last_discuss_id have TEXT affinity, so numbers written to them are stored as text.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS circle_doctor_topic(")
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
