/*
 * Holds the drop and create SQL for circle_doctor_images, which has the same column list as
 * circle_health_images.
 */
package com.zaldavia.yixin.android.database.schema;

public interface  CircleDoctorImagesTable {
    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "circle_doctor_images");

    /**
     * No key is declared, so inserting the same topic_id and image_id twice leaves two rows rather
     * than replacing the first one.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS circle_doctor_images(")
            .append("topic_id INTEGER").append(",")
            .append("image_id INTEGER").append(",")
            .append("thumbnail_url TEXT").append(",")
            .append("image_url TEXT").append(",")
            .append("thumbnail_path TEXT").append(",")
            .append("image_path TEXT").append(",")
            .append("excol_1 TEXT").append(",")
            .append("excol_2 TEXT").append(",")
            .append("excol_3 TEXT").append(");").toString();
}
