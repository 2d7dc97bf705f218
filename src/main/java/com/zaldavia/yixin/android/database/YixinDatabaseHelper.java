package com.zaldavia.yixin.android.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zaldavia.yixin.android.database.schema.AlertRecordTable;
import com.zaldavia.yixin.android.database.schema.AttentionUidsTable;
import com.zaldavia.yixin.android.database.schema.CircleCommentMessageTable;
import com.zaldavia.yixin.android.database.schema.CircleDoctorDiscussTable;
import com.zaldavia.yixin.android.database.schema.CircleDoctorImagesTable;
import com.zaldavia.yixin.android.database.schema.CircleDoctorTopicTable;
import com.zaldavia.yixin.android.database.schema.CircleHealthDiscussTable;
import com.zaldavia.yixin.android.database.schema.CircleHealthImagesTable;
import com.zaldavia.yixin.android.database.schema.CircleHealthTopicTable;
import com.zaldavia.yixin.android.database.schema.CircleMyAlbumTable;
import com.zaldavia.yixin.android.database.schema.DimTreatmentMsgTable;
import com.zaldavia.yixin.android.database.schema.DiseaseHistoryTable;
import com.zaldavia.yixin.android.database.schema.DocColleagueTable;
import com.zaldavia.yixin.android.database.schema.DocPracticeSitesTable;
import com.zaldavia.yixin.android.database.schema.DrugUsedHistoryTable;
import com.zaldavia.yixin.android.database.schema.ExpertFriendTable;
import com.zaldavia.yixin.android.database.schema.ExpertGroupTable;
import com.zaldavia.yixin.android.database.schema.FamilialDiseaseBaseHistoryTable;
import com.zaldavia.yixin.android.database.schema.FamilialDiseaseRelationTable;
import com.zaldavia.yixin.android.database.schema.FriendUidsTable;
import com.zaldavia.yixin.android.database.schema.FriendsNotifyTable;
import com.zaldavia.yixin.android.database.schema.HomeDocServiceTable;
import com.zaldavia.yixin.android.database.schema.LocalContactsTable;
import com.zaldavia.yixin.android.database.schema.MobileMatchHistoryTable;
import com.zaldavia.yixin.android.database.schema.MyFavoritesTable;
import com.zaldavia.yixin.android.database.schema.MyFriendDoctorInfoTable;
import com.zaldavia.yixin.android.database.schema.MyFriendDoctorTable;
import com.zaldavia.yixin.android.database.schema.NearUserTable;
import com.zaldavia.yixin.android.database.schema.PhysicalExaminationHistoryBaseTable;
import com.zaldavia.yixin.android.database.schema.PhysicalExaminationItemsTable;
import com.zaldavia.yixin.android.database.schema.SurgeryHistoryTable;
import com.zaldavia.yixin.android.database.schema.TalkDraftMsgsTable;
import com.zaldavia.yixin.android.database.schema.TalkInfoTable;
import com.zaldavia.yixin.android.database.schema.TalkMembersTable;
import com.zaldavia.yixin.android.database.schema.TalkMsgsExTable;
import com.zaldavia.yixin.android.database.schema.TalkMsgsTable;
import com.zaldavia.yixin.android.database.schema.TalkResRecordTable;
import com.zaldavia.yixin.android.database.schema.UrgencyInfoTable;
import com.zaldavia.yixin.android.database.schema.UseSearchDocsHistoryTable;
import com.zaldavia.yixin.android.database.schema.UserForecastScoreInfoTable;
import com.zaldavia.yixin.android.database.schema.YixinNumberAvatarsTable;
import com.zaldavia.yixin.android.database.schema.YixinNumbersTable;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;

final class YixinDatabaseHelper extends SQLiteOpenHelper
{
    private File databaseFile;
    
    YixinDatabaseHelper(Context context)
    {
        // Schema version 10 here must match the 10 used in getWritableDatabase; change them
        // together.
        super(context, "yixindb", null, 10);
        databaseFile = context.getDatabasePath("yixindb");
    }
    
    @Override
    public synchronized SQLiteDatabase getWritableDatabase()
    {
        // An existing file is opened directly and its version handled below rather than by the
        // base helper; a missing file goes to the base helper, which creates it.
        if (databaseFile.exists())
        {
            SQLiteDatabase database = SQLiteDatabase.openDatabase(databaseFile.toString(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            int oldVersion = database.getVersion();
            DebugLog.debug(DatabaseManager.TAG, String.format("old database version is %s", oldVersion));
            if (oldVersion != 10)
            {
                // Create or upgrade and the new version number commit together; if a statement
                // throws, the version is not set to 10 and the next call tries again.
                database.beginTransaction();
                try
                {
                    // Version 0 means the file exists but no schema version was ever stored, so
                    // the full schema is built.
                    if (oldVersion == 0)
                    {
                        onCreate(database);
                    }
                    else
                    {
                        // A stored version above 10 also lands here: every oldVersion block is
                        // skipped and only the table statements at the top of onUpgrade run.
                        onUpgrade(database, oldVersion, 10);
                    }
                    database.setVersion(10);
                    database.setTransactionSuccessful();
                }
                finally
                {
                    database.endTransaction();
                }
            }
            return database;
        }
        else
        {
            return super.getWritableDatabase();
        }
    }
    
    @Override
    public void onCreate(SQLiteDatabase database)
    {
        // Full schema for a new database. A table added here must also go into onUpgrade, or
        // upgraded databases will lack it.
        database.execSQL(LocalContactsTable.createSql);
        database.execSQL(YixinNumbersTable.createSql);
        database.execSQL(YixinNumberAvatarsTable.createSql);
        database.execSQL(UrgencyInfoTable.createSql);
        database.execSQL(FriendUidsTable.createSql);
        database.execSQL(AttentionUidsTable.createSql);
        database.execSQL(FriendsNotifyTable.createSql);
        database.execSQL(TalkInfoTable.createSql);
        database.execSQL(TalkMsgsTable.createSql);
        database.execSQL(TalkMembersTable.createSql);
        database.execSQL(TalkDraftMsgsTable.createSql);
        database.execSQL(TalkResRecordTable.createSql);
        database.execSQL(AlertRecordTable.createSql);
        database.execSQL(DiseaseHistoryTable.createSql);
        database.execSQL(SurgeryHistoryTable.createSql);
        database.execSQL(DimTreatmentMsgTable.createSql);
        database.execSQL(FamilialDiseaseBaseHistoryTable.createSql);
        database.execSQL(FamilialDiseaseRelationTable.createSql);
        database.execSQL(DrugUsedHistoryTable.createSql);
        database.execSQL(UserForecastScoreInfoTable.createSql);
        database.execSQL(CircleHealthTopicTable.createSql);
        database.execSQL(CircleHealthImagesTable.createSql);
        database.execSQL(CircleHealthDiscussTable.createSql);
        database.execSQL(PhysicalExaminationHistoryBaseTable.createSql);
        database.execSQL(PhysicalExaminationItemsTable.createSql);
        database.execSQL(CircleDoctorTopicTable.createSql);
        database.execSQL(CircleDoctorImagesTable.createSql);
        database.execSQL(CircleDoctorDiscussTable.createSql);
        database.execSQL(MobileMatchHistoryTable.createSql);
        database.execSQL(NearUserTable.createSql);
        database.execSQL(CircleCommentMessageTable.createSql);
        database.execSQL(MyFriendDoctorTable.createSql);
        database.execSQL(MyFriendDoctorInfoTable.createSql);
        DebugLog.debug(DatabaseManager.TAG, "YiXinDb-->onCreate-->" + database.getVersion());
        database.execSQL(MyFavoritesTable.createSql);
        database.execSQL(UseSearchDocsHistoryTable.createSql);
        database.execSQL(DocPracticeSitesTable.createSql);
        database.execSQL(DocColleagueTable.createSql);
        database.execSQL(ExpertGroupTable.createSql);
        database.execSQL(HomeDocServiceTable.createSql);
        database.execSQL(TalkMsgsExTable.createSql);
        database.execSQL(ExpertFriendTable.createSql);
        database.execSQL(CircleMyAlbumTable.createSql);
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion)
    {
        DebugLog.debug(DatabaseManager.TAG, "YiXinDb-->onUpgrade-->" + oldVersion + "," + newVersion);
        // Runs on every upgrade whatever oldVersion is, so these statements also meet databases
        // that already have these tables.
        database.execSQL(MyFavoritesTable.createSql);
        database.execSQL(UseSearchDocsHistoryTable.createSql);
        database.execSQL(DocPracticeSitesTable.createSql);
        database.execSQL(DocColleagueTable.createSql);
        database.execSQL(HomeDocServiceTable.createSql);
        database.execSQL(ExpertGroupTable.createSql);
        database.execSQL(TalkMsgsExTable.createSql);
        database.execSQL(ExpertFriendTable.createSql);
        database.execSQL(CircleMyAlbumTable.createSql);
        // Blocks are cumulative. Example: from version 5, the blocks for versions below 6, 8, 9
        // and 10 run. No block exists for 7.
        if (oldVersion < 4)
        {
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN clinic_name TEXT");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN work_state INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN desc_state TEXT");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN bg_style INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN cnt_family INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN cnt_comment INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN cnt_attention INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN cnt_appoit INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN cnt_product INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN cnt_consult INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN last_cnt_sync_time INTEGER");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN last_dep_sync_time INTEGER");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN last_rec_sync_time INTEGER");
        }
        if (oldVersion < 5)
        {
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN cnt_kservice INTEGER DEFAULT 0");
        }
        if (oldVersion < 6)
        {
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN doc_video_url TEXT");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN doc_honor TEXT");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN doc_introduce TEXT");
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN doc_k_server_qualification INTEGER DEFAULT 0");
        }
        if (oldVersion < 8)
        {
            // Uses the account uid read from PreferenceStore, so only the current account's rows
            // are removed.
            deleteTalkMsgsEx(database, "1");
            deleteTalkMsgsEx(database, "5");
        }
        if (oldVersion < 9)
        {
            // A failure here is printed and swallowed, so the version 10 column below is still
            // added.
            StringBuffer sbSql = new StringBuffer("DELETE FROM talk_msgs WHERE type=13 OR type=14");
            try
            {
                database.execSQL(sbSql.toString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        if (oldVersion < 10)
        {
            database.execSQL("ALTER TABLE yixin_numbers ADD COLUMN normal_sub_role INTEGER DEFAULT 0");
        }
    }
    
    /**
     * Deletes rows whose talk_id holds "-", msgType, any two characters, then "-". Example:
     * msgType "1" gives the pattern %-1__-%. Errors are printed and ignored.
     */
    private static void deleteTalkMsgsEx(SQLiteDatabase database, String msgType)
    {
        StringBuffer sbSql = new StringBuffer();
        sbSql.append("DELETE FROM talk_msgs_ex WHERE reg_uid=")
                .append(AppContext.helper.getValue("key.account.uid"));
        sbSql.append(" AND talk_id like \"%-").append(msgType)
                .append("__-%\";");
        try
        {
            database.execSQL(sbSql.toString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
