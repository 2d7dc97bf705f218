/*
 * Holds the drop and create SQL for circle_health_images, which has the same columns as
 * circle_doctor_images.
 */
package com.zaldavia.yixin.android.database.schema;

public interface  CircleHealthImagesTable {
    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "circle_health_images");

    /**
     * Nothing here is unique, so one topic_id can own any number of image rows, and an exact
     * repeat is also kept as a separate row.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS circle_health_images(")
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
