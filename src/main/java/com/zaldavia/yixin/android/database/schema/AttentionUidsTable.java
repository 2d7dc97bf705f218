/*
 * Holds the drop and create SQL for attention_uids, a table keyed by the pair of reg_uid and
 * attention_uid.
 */
package com.zaldavia.yixin.android.database.schema;

public interface AttentionUidsTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "attention_uids");


    /**
     * The composite key rejects a second row with the same pair, such as reg_uid 5 with
     * attention_uid 9, while either value alone may repeat in other rows.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS attention_uids(")
            .append("reg_uid INTEGER").append(",")
            .append("attention_uid INTEGER").append(",")
            .append("attention_cnt INTEGER").append(",")
            .append("last_sync_time INTEGER").append(",")
            .append("hava_new_msg INTEGER").append(",")
            .append("last_sync_discuss INTEGER").append(",")
            .append("PRIMARY KEY(reg_uid,attention_uid));").toString();
}
