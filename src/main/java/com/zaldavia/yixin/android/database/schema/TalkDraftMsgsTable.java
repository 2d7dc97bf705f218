/*
 * Holds the drop and create SQL for talk_draft_msgs, allowing one draft per talk_id and reg_uid
 * pair, with talk_id required.
 */
package com.zaldavia.yixin.android.database.schema;

public interface TalkDraftMsgsTable {

    String dropSql = String.format("DROP TABLE IF EXISTS %s;", "talk_draft_msgs");

    String createSql = buildCreateSql();

    static String buildCreateSql() {
        return "CREATE TABLE IF NOT EXISTS talk_draft_msgs(talk_id TEXT NOT NULL,reg_uid INTEGER,content TEXT,PRIMARY KEY(talk_id,reg_uid));";
    }
}
