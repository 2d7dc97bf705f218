/*
 * Holds the drop and create SQL for physical_examination_items.
 */
package com.zaldavia.yixin.android.database.schema;

public interface PhysicalExaminationItemsTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "physical_examination_items");


    /**
     * No foreign key is declared on examination_id, so these rows are not tied to
     * physical_examination_history_base by the schema. image_id is TEXT even though item_id is
     * INTEGER.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS physical_examination_items(")
            .append("examination_id INTEGER").append(",")
            .append("item_id INTEGER").append(",")
            .append("item_name TEXT").append(",")
            .append("item_result TEXT").append(",")
            .append("remark TEXT").append(",")
            .append("image_id TEXT").append(",")
            .append("image_path TEXT").append(");").toString();
}
