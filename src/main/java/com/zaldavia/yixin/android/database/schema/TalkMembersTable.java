/*
 * Holds the drop and create SQL for talk_members.
 */
package com.zaldavia.yixin.android.database.schema;

public interface TalkMembersTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "talk_members");

    /**
     * The three-part key admits each member uid once per talk_id and reg_uid, and all three key
     * columns are NOT NULL.
     */
    String createSql = new StringBuilder("CREATE TABLE IF NOT EXISTS talk_members(")
            .append("talk_id TEXT NOT NULL").append(",") // 讨论组id
            .append("reg_uid INTEGER NOT NULL").append(",") // 注册uid
            .append("uid INTEGER NOT NULL").append(",") // 讨论组成员uid
            .append("excol_1 TEXT").append(",")
            .append("excol_2 TEXT").append(",")
            .append("excol_3 TEXT")
            .append(",PRIMARY KEY(talk_id,reg_uid,uid));").toString();
}
