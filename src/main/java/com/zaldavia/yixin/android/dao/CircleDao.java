/*
 * Reads and writes circle posts, their images and comments, comment notifications and follow
 * records in one SQLite database obtained from DatabaseManager. The int type argument selects the
 * tables: 1 means circle_health_topic with the health image and discussion tables, 3 means
 * circle_my_album with those same health image and discussion tables, and any other value means
 * the doctor tables. Query methods map cursor columns into PostDetail, CircleHealthImages,
 * NotifyMessage and CircleCommentMessage, and take display names and avatars from
 * PersonalInfoManager. insertTopics, insertComment and the update methods write fields back with
 * the same field-to-column mapping the readers use. Many methods log database errors and return a
 * default value, but a few let exceptions reach the caller.
 */
package com.zaldavia.yixin.android.dao;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.CircleCommentMessage;
import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.entity.NotifyMessage;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The only instance state is the database handle below, so every method works directly against
 * that shared handle and keeps nothing cached between calls.
 */
@SuppressLint("NewApi")
public class CircleDao {
    /**
     * Used as the log tag for every DebugLog call in this class.
     */
    private static final String   TAG      = CircleDao.class.getSimpleName();

    /**
     * Fetched once when the DAO is constructed. Every query, and the transactions in insertTopics
     * and deleteTopic, then runs on this same handle.
     */
    private SQLiteDatabase        database = DatabaseManager.getInstance().getDatabase();

    /**
     * 查询圈子内容，由于需要做分页查询，所以此处传入查询条件
     */
    public final ArrayList queryTopics(int topicid, int pageCount, long attentionUid, int type) {
        // Picks the topic table from type: 1 is health, 3 is the album table, and any other value
        // falls through to the doctor table.
        String topicTable = null;
        if (type == 1) {
            topicTable = "circle_health_topic";
        } else if (type == 3) {
            topicTable = "circle_my_album";
        } else {
            topicTable = "circle_doctor_topic";
        }
        ArrayList topics = new ArrayList();
        StringBuffer sb = new StringBuffer();
        // The columns are listed explicitly, so cursor indexes 0 to 4 below are always topic_id,
        // owner_id, add_date, content and excol_1, in that order.
        sb.append("SELECT ").append("topic_id").append(",").append("owner_id").append(",").append("add_date")//
                .append(",").append("content").append(",").append("excol_1").append(" FROM ").append(topicTable);
        // A WHERE clause is added only when paging (topicid not 0) or filtering by owner (type not
        // 1). For type 1 with topicid 0, the query returns the newest rows of the whole table.
        if (topicid != 0 || type != 1) {
            sb.append(" WHERE ");
            List whereList = new ArrayList();
            if (topicid != 0) {
                // Keyset paging: only rows with a topic_id below the given id are returned, so
                // passing 0 starts from the newest page.
                whereList.add("topic_id < " + topicid);
            }
            if (type != 1) {
                // The owner filter applies to every type except 1, so attentionUid is ignored for
                // health topics. The format yields a leading space, for example " owner_id=42".
                whereList.add(String.format(" %s=%s", "owner_id", attentionUid));
            }
            sb.append(CommonUtils.joinList(whereList, " AND "));
        }
        // Example with topicid 500, type 2, attentionUid 42 and pageCount 10: SELECT
        // topic_id,owner_id,add_date,content,excol_1 FROM circle_doctor_topic WHERE topic_id < 500
        // AND  owner_id=42 ORDER BY add_date DESC LIMIT 10.
        sb.append(" ORDER BY add_date DESC ").append("LIMIT " + pageCount);
        DebugLog.debug(TAG, "queryCircleContent = " + sb);
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sb.toString(), null);
            // When no rows match, the method returns an empty list, never null.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int id = 0;
                PostDetail topic = null;
                while (!cursor.isAfterLast()) {
                    // The PostDetail fields carry different columns than their names suggest.
                    // commentCount holds topic_id, topicId holds owner_id, content holds add_date,
                    // displayText holds content, and version holds excol_1. insertTopics writes
                    // them back the same way.
                    id = cursor.getInt(0);
                    topic = new PostDetail();
                    topic.commentCount = id;
                    topic.topicId = cursor.getLong(1);
                    // The owner's profile is looked up by owner_id, which sits in topicId. When no
                    // profile exists, title, sort, likeCount and status keep their defaults.
                    PersonalInfo other = PersonalInfoManager.getInstance().getUserDetail(topic.topicId);
                    if (other != null) {
                        topic.title = other.getDisplayName();
                    }
                    topic.content = cursor.getString(2);
                    topic.displayText = cursor.getString(3);

                    // Images and comments are fetched by topic_id with one extra query each per
                    // row, so a page of N topics issues 2N further queries.
                    topic.images = queryTopicImages(id, type);
                    // A row without excol_1 is reported as version "2".
                    topic.version = cursor.getString(4) == null ? "2" : cursor.getString(4);

                    // The topic is added before its comments are loaded. If queryTopicDiscuss or a
                    // later step throws, the catch below ends the whole loop, and the list keeps
                    // this topic and every earlier one.
                    topics.add(topic);
                    topic.comments = queryTopicDiscuss(id, type);
                    if (other != null) {
                        // sort, likeCount and status come from the owner's profile, not from the
                        // topic row.
                        topic.sort = other.sort;
                        topic.likeCount = other.likeCount;
                        topic.status = other.status;
                    }
                    // The avatar is decoded from the cached bytes of the owner. cover stays null
                    // when no bytes are stored.
                    byte[] bs = PersonalInfoManager.getInstance().getAvatarBytes(topic.topicId);
                    if (bs != null) {
                        topic.cover = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Any database or decoding error stops the scan. The topics gathered so far are still
            // returned.
            DebugLog.error(TAG, "queryCircleContent -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return topics;
    }

    /**
     * 查询话题内容及其图片缩略图路径
     */
    private String[] queryTopicSummary(String uid, int type) {
        // Returns the topic text and one image thumbnail path for a single topic as a two-element
        // array [content, thumbnail_path], or null when the topic is not found or the query fails.
        StringBuffer stringBuffer = null;
        String topicTable = null;
        String imageTable = null;
        if (type == 1) {
            topicTable = "circle_health_topic";
            imageTable = "circle_health_images";
        } else if (type == 3) {
            topicTable = "circle_my_album";
            imageTable = "circle_health_images";
        } else {
            topicTable = "circle_doctor_topic";
            imageTable = "circle_doctor_images";
        }
        stringBuffer = new StringBuffer();
        stringBuffer.append("SELECT ").append(" a.content, b.thumbnail_path");//
        stringBuffer.append(" FROM ").append(topicTable).append(" a");//
        // LEFT JOIN keeps a topic that has no images. Its row comes back with a null
        // thumbnail_path, so res[1] may be null while res[0] is set.
        stringBuffer.append(" LEFT JOIN ").append(imageTable).append(" b");//
        stringBuffer.append(" ON a.topic_id = b.topic_id");
        // uid is concatenated straight into the SQL and compared with topic_id, so it must be a
        // numeric string.
        stringBuffer.append(" WHERE a.topic_id").append(" = " + uid);
        DebugLog.debug(TAG, "queryCircleContent = " + stringBuffer);
        Cursor cursor = null;
        String[] res = null;
        try {
            cursor = database.rawQuery(stringBuffer.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                res = new String[2];
                cursor.moveToFirst();
                // The break means only the first joined row is read. For a topic with several
                // images, the query sets no order, so it does not fix which thumbnail comes first.
                while (!cursor.isAfterLast()) {
                    res[0] = cursor.getString(0);
                    res[1] = cursor.getString(1);
                    break;
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "queryOneCircleContent -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * 根据话题ID查询话题
     */
    public final PostDetail getTopic(int uid, int type) {
        // Loads one topic by topic_id with the same columns and field mapping as queryTopics.
        // Unlike queryTopics, it loads neither comments nor likeCount.
        StringBuffer stringBuffer = null;
        String topicTable = null;
        if (type == 1) {
            topicTable = "circle_health_topic";
        } else if (type == 3) {
            topicTable = "circle_my_album";
        } else {
            topicTable = "circle_doctor_topic";
        }
        stringBuffer = new StringBuffer();
        stringBuffer.append("SELECT ").append("topic_id").append(",").append(
                "owner_id").append(",").append("add_date")//
                .append(",").append("content").append(",").append(
                        "excol_1")//
                .append(" FROM ").append(topicTable)//
                .append(" WHERE ").append("topic_id").append(" = " + uid);
        Cursor cursor = null;
        PostDetail topic = null;
        try {
            cursor = database.rawQuery(stringBuffer.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                PersonalInfo client = null;
                // If several rows matched, each pass replaces topic, so the last row read is the
                // one returned.
                while (!cursor.isAfterLast()) {
                    topic = new PostDetail();
                    // commentCount receives topic_id and topicId receives owner_id, matching
                    // queryTopics.
                    topic.commentCount = cursor.getInt(0);
                    topic.topicId = cursor.getLong(1);
                    client = PersonalInfoManager.getInstance().getUserDetail(topic.topicId);
                    if (client != null) {
                        topic.title = client.getDisplayName();
                    }
                    topic.content = cursor.getString(2);
                    topic.displayText = cursor.getString(3);
                    // cursor.getInt(0) is the topic_id, the same value stored in commentCount
                    // above.
                    topic.images = queryTopicImages(cursor.getInt(0), type);
                    topic.version = cursor.getString(4) == null ? "2" : cursor.getString(4);
                    if (client != null) {
                        topic.sort = client.sort;
                        topic.status = client.status;
                    }
                    byte[] bs = PersonalInfoManager.getInstance().getAvatarBytes(topic.topicId);
                    if (bs != null) {
                        topic.cover = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "queryCircleContent -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returns null when no row matches or when any step throws.
        return topic;
    }

    /**
     * 查询与圈子内容相关的图片信息
     */
    private ArrayList queryTopicImages(int topicId, int type) {
        // Returns an empty list, not null, when the topic has no images. Types 1 and 3 share
        // circle_health_images.
        ArrayList images = new ArrayList();
        StringBuffer sb = new StringBuffer();
        String imageTable = null;
        if (type == 1 || type == 3) {
            imageTable = "circle_health_images";
        } else {
            imageTable = "circle_doctor_images";
        }
        sb.append("SELECT ").append("*").append("  FROM ").append(imageTable)//
                .append(" WHERE ").append("topic_id").append(" = ").append(topicId)//
                .append(" ORDER BY ").append("image_id").append(" ASC ");
        // rawQuery sits outside the try and no catch follows, so SQL errors reach the caller. In
        // queryTopics and getTopic, those are caught by the caller's own handler.
        Cursor cursor = database.rawQuery(sb.toString(), null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                CircleHealthImages entity = null;
                while (!cursor.isAfterLast()) {
                    entity = new CircleHealthImages();
                    // topicId comes from the argument rather than from the row.
                    entity.topicId = topicId;
                    // Columns are read by position from SELECT *, so these indexes depend on the
                    // table's column order. getTopicImages uses the same positions, and both must
                    // change together with the schema.
                    entity.imageId = cursor.getInt(1);
                    entity.thumbnailUrl = cursor.getString(2);
                    entity.thumbnailPath = cursor.getString(4);
                    entity.imageUrl = cursor.getString(3);
                    entity.imagePath = cursor.getString(5);
                    images.add(entity);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }

    /**
     * 查询与圈子内容相关的评论信息
     */
    private ArrayList queryTopicDiscuss(int topicId, int type) {
        // Returns every comment of one topic as NotifyMessage objects, oldest first, or an empty
        // list when there are none. Types 1 and 3 share circle_health_discuss.
        ArrayList comments = new ArrayList();
        StringBuffer sb = new StringBuffer();
        String discussTable = null;
        if (type == 1 || type == 3) {
            discussTable = "circle_health_discuss";
        } else {
            discussTable = "circle_doctor_discuss";
        }
        sb.append("SELECT ").append("*").append("  FROM ").append(discussTable)//
                .append(" WHERE ").append("topic_id").append(" = ").append(topicId)//
                .append(" ORDER BY ").append("add_date").append(" ASC ");
        // As in queryTopicImages, errors from this query are not caught here and reach the caller.
        Cursor cursor = database.rawQuery(sb.toString(), null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                NotifyMessage comment = null;
                while (!cursor.isAfterLast()) {
                    comment = new NotifyMessage();
                    // These positional reads fill the fields that insertComment writes by name.
                    // There, timestamp goes to uid, msgId to accepter_uid, type to _id and subType
                    // to topic_id.
                    comment.timestamp = cursor.getLong(2);
                    comment.msgId = cursor.getLong(8);
                    comment.content = cursor.getString(3);
                    // add_date is looked up by column name, not position, and kept as its stored
                    // string in extra.
                    comment.extra = cursor.getString(cursor.getColumnIndex("add_date"));
                    comment.subType = cursor.getInt(1);
                    comment.type = cursor.getInt(0);
                    // For type 2, sender and accepter names come from the stored columns. For all
                    // other types, they are resolved from the current profiles of the two uids and
                    // stay null when a profile is missing.
                    if (type == 2) {
                        comment.sender = cursor.getString(9);
                        comment.preview = cursor.getString(10);
                    } else {
                        PersonalInfo info = PersonalInfoManager.getInstance().getUserDetail(comment.timestamp);
                        if (info != null) {
                            comment.sender = info.getDisplayName();
                        }
                        info = PersonalInfoManager.getInstance().getUserDetail(comment.msgId);
                        if (info != null) {
                            comment.preview = info.getDisplayName();
                        }
                    }
                    comments.add(comment);
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return comments;
    }

    /**
     * 批量插入圈子内容
     */
    @SuppressWarnings("rawtypes")
    public final boolean insertTopics(List topicIds, int type) {
        // First pass: keep only topics whose topic_id, held in commentCount, is not yet stored,
        // using getTopicById as an existence probe.
        List topics = new ArrayList();
        for (PostDetail elements : (List<PostDetail>) topicIds) {

            // getTopicById has no catch, so a query error here leaves this method before any
            // transaction begins.
            PostDetail myTopic = getTopicById(elements.commentCount, type);
            if (myTopic == null) {
                topics.add(elements);
            }

        }
        // Returns false when every topic already exists. In that case their images and comments
        // are not written either, because those are only collected for new topics.
        if (topics.size() == 0)
            return false;
        String imageTable = null;
        String discussTable = null;
        String tableName = null;
        if (type == 1) {
            imageTable = "circle_health_images";
            discussTable = "circle_health_discuss";
            tableName = "circle_health_topic";
        } else if (type == 3) {
            imageTable = "circle_health_images";
            discussTable = "circle_health_discuss";
            tableName = "circle_my_album";
        } else {
            imageTable = "circle_doctor_images";
            discussTable = "circle_doctor_discuss";
            tableName = "circle_doctor_topic";
        }

        boolean res = false;
        // All new topics go into one multi-row statement. For two topics it becomes INSERT INTO
        // t(owner_id,content,topic_id,add_date,excol_1) SELECT ?,?,?,?,? UNION ALL SELECT
        // ?,?,?,?,?; with ten bound values.
        StringBuffer sql = new StringBuffer("INSERT INTO ").append(tableName).append("(");
        sql.append("owner_id").append(",");
        sql.append("content").append(",");
        sql.append("topic_id").append(",");
        sql.append("add_date").append(",");
        sql.append("excol_1");
        sql.append(")");

        // Five bind values per new topic. indexTopic both counts the rows written and indexes into
        // args, so after the loop it equals args.length.
        String[] args = new String[5 * topics.size()];
        PostDetail tmpTopic = null;
        int indexTopic = 0;

        int indexImage = 0;
        int indexDiscuss = 0;

        // Each statement buffer is paired with the parameter list at the same index. Entry i of
        // relateImagePrams holds the values for relateImageSqls entry i, and likewise for the
        // discussion lists.
        List relateImageSqls = new ArrayList();
        List relateImagePrams = new ArrayList();
        List relateDiscuss = new ArrayList();
        List relateDiscussPrams = new ArrayList();

        for (int tIndex = 0; tIndex < topics.size(); tIndex++) {
            tmpTopic = (PostDetail) topics.get(tIndex);
            // The first row opens with SELECT and every later row is joined with UNION ALL SELECT,
            // which turns the INSERT into a multi-row insert.
            if (indexTopic == 0) {
                sql.append(" SELECT ");
            } else {
                sql.append(" UNION ALL SELECT ");
            }
            // The values follow the column list order. owner_id gets topicId, content gets
            // displayText, topic_id gets commentCount, add_date gets content, and excol_1 gets
            // version.
            String topicId = tmpTopic.topicId + "";
            String content = tmpTopic.displayText.toString();
            String owerName = tmpTopic.commentCount + "";
            String addTime = tmpTopic.content;
            String extra = tmpTopic.version;

            // 插入圈子内容
            sql.append("?,?,?,?,?");

            args[indexTopic++] = topicId;
            args[indexTopic++] = content;
            args[indexTopic++] = owerName;
            args[indexTopic++] = addTime;
            args[indexTopic++] = extra;
            // 插入圈子内容图片摘要信息
            List images = tmpTopic.images;
            if (images != null && images.size() > 0) {
                CircleHealthImages imgModel = null;
                StringBuffer imageSql = null;
                List imageParam = null;
                for (int index = 0; index < images.size(); index++) {
                    imgModel = (CircleHealthImages) images.get(index);
                    // An image already stored under this topic_id and image_id is skipped, so
                    // re-syncing a known topic does not duplicate its images.
                    if (imageExists(imageTable, tmpTopic.commentCount + "", String.valueOf(imgModel.imageId))) {
                        continue;
                    }
                    // indexImage counts bind values, 6 per image, and is never reset between
                    // topics, so a new statement starts every 20 images across the whole call.
                    // With 25 new images, values 0 to 114 fill the first statement (20 rows, 120
                    // values) and 120 starts a second one with 5 rows.
                    if (indexImage % 120 == 0) { // 新的SQL开始
                        imageSql = new StringBuffer("INSERT INTO ").append(imageTable).append("(");
                        imageSql.append("image_id").append(",");
                        imageSql.append("thumbnail_url").append(",");
                        imageSql.append("image_url").append(",");
                        imageSql.append("thumbnail_path").append(",");
                        imageSql.append("image_path").append(",");
                        imageSql.append("topic_id");
                        imageSql.append(")");

                        imageParam = new ArrayList();

                        imageSql.append(" SELECT ");
                        relateImageSqls.add(imageSql);
                        relateImagePrams.add(imageParam);
                    } else { // 在首次的基础上添加UNION ALL 然后插入数据

                        // Continues the statement opened most recently, together with the
                        // parameter list that belongs to it.
                        StringBuffer tmpSql  = (StringBuffer) relateImageSqls.get(relateImageSqls.size() - 1);
                        tmpSql.append(" UNION ALL SELECT ");
                        
                        imageSql = tmpSql;

                        List tmpParams = (List) relateImagePrams.get(relateImagePrams.size() - 1);
                        imageParam = tmpParams;
                    }

                    // Six placeholders match the six columns in the statement header above.
                    imageSql.append("?,?,?,?,?,?");

                    String imageId = String.valueOf(imgModel.imageId);
                    String imageUrl = imgModel.thumbnailUrl;
                    String largeImageUrl = imgModel.imageUrl;
                    // The image rows take the topic's commentCount as their topic_id, the same key
                    // the topic row was stored under.
                    String subDirName = tmpTopic.commentCount + "";
                    String downloadPath = imgModel.thumbnailPath;
                    String downloadPath2 = imgModel.imagePath;
                    imageParam.add(imageId);
                    imageParam.add(imageUrl);
                    imageParam.add(largeImageUrl);
                    imageParam.add(downloadPath);
                    imageParam.add(downloadPath2);
                    imageParam.add(subDirName);
                    // 每条记录6个参数，每条语句最多20条记录
                    indexImage += 6;
                }
            }

            // 插入圈子内容评论
            List commonts = tmpTopic.comments;
            if (commonts != null && commonts.size() > 0) {
                NotifyMessage commont = null;
                StringBuffer discussBuffer = null;
                List discussParams = null;
                for (int index = 0; index < commonts.size(); index++) {
                    commont = (NotifyMessage) commonts.get(index);
                    // A comment already stored under this topic_id and _id (from commont.type) is
                    // skipped.
                    if (commentExists(discussTable, tmpTopic.commentCount + "", String.valueOf(commont.type))) {
                        continue;
                    }
                    // Same batching as the images, with 8 values per comment, so 160 values or 20
                    // comments per statement. The counter again runs across all topics.
                    if (indexDiscuss % 160 == 0) {
                        discussBuffer = new StringBuffer("INSERT INTO ").append(discussTable)
                                .append("(");

                        discussBuffer.append("topic_id").append(",");
                        discussBuffer.append("uid").append(",");
                        discussBuffer.append("content").append(",");
                        discussBuffer.append("accepter_uid").append(",");
                        discussBuffer.append("add_date").append(",");
                        discussBuffer.append("sender_name").append(",");
                        discussBuffer.append("accepter_name").append(",");
                        discussBuffer.append("_id");
                        discussBuffer.append(")");

                        discussParams = new ArrayList();

                        discussBuffer.append(" SELECT ");
                        relateDiscuss.add(discussBuffer);
                        relateDiscussPrams.add(discussParams);
                    } else {

                        StringBuffer tmpSql = (StringBuffer) relateDiscuss.get(relateDiscuss.size() - 1);
                        tmpSql.append(" UNION ALL SELECT ");

                        discussBuffer = tmpSql;

                        List tmpParams = (List) relateDiscussPrams.get(relateDiscussPrams.size() - 1);
                        discussParams = tmpParams;
                    }

                    // The values follow the column list order. topic_id gets subType, uid gets
                    // timestamp, accepter_uid gets msgId, add_date gets extra, sender_name gets
                    // sender, accepter_name gets preview, and _id gets type.
                    String subType = commont.subType + "";
                    String sender = commont.timestamp + "";
                    String discussContent = commont.content.toString();
                    String otherId = commont.msgId + "";
                    String discussAddTime = commont.extra;
                    String senderName = commont.sender;
                    String acceptName = commont.preview;
                    String discussId = commont.type + "";

                    // This must produce eight placeholders to match the eight columns and the
                    // eight values added below.
                    discussBuffer.append(CommonUtils.buildPlaceholders(8));

                    discussParams.add(subType);
                    discussParams.add(sender);
                    discussParams.add(discussContent);
                    discussParams.add(otherId);
                    discussParams.add(discussAddTime);
                    discussParams.add(senderName);
                    discussParams.add(acceptName);
                    discussParams.add(discussId);
                    // 每条记录8个参数，每条语句最多20条记录
                    indexDiscuss += 8;
                }
            }
        }
        sql.append(";");

        try {

            // The topic rows, image statements and comment statements all run in one transaction.
            // An exception in any of them skips setTransactionSuccessful, so nothing is committed
            // and the method returns false.
            database.beginTransaction(); // 手动设置开始事务
            database.execSQL(sql.toString(), args);

            // A non-zero counter means at least one image statement was created.
            if (indexImage > 0) {
                for (int i = 0; i < relateImageSqls.size(); i++) {
                    StringBuffer buffer = (StringBuffer) relateImageSqls.get(i);
                    buffer.append(";");
                    List list = (List) relateImagePrams.get(i);
                    // The parameter list becomes the Object[] of bind values for execSQL.
                    database.execSQL(buffer.toString(), list.toArray());
                }
            }

            // 批量插入圈子内容评论
            if (indexDiscuss > 0) {
                for (int i = 0; i < relateDiscuss.size(); i++) {
                    StringBuffer buffer = (StringBuffer) relateDiscuss.get(i);
                    buffer.append(";");
                    List list = (List) relateDiscussPrams.get(i);
                    database.execSQL(buffer.toString(), list.toArray());
                }
            }
            database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交

            res = true;
        } catch (Exception e) {
            DebugLog.error(TAG, "batchInsertCircle -- execute db error, info=" + e.getMessage());
        } finally {
            // Runs on both success and failure. It commits only when setTransactionSuccessful was
            // reached, and otherwise rolls back.
            database.endTransaction(); // 处理完成
        }
        return res;
    }

    /**
     * 插入圈子内容评论
     */
    public final long insertComment(NotifyMessage comment, int type) {
        // Types 1 and 3 write to the health discussion table and every other type writes to the
        // doctor table.
        String tableName = "circle_health_discuss";
        if (type != 1 && type != 3) {
            tableName = "circle_doctor_discuss";
        }
        ContentValues values = new ContentValues();
        // The NotifyMessage fields map to columns as queryTopicDiscuss reads them. type becomes
        // _id, subType becomes topic_id, timestamp becomes uid, and msgId becomes accepter_uid.
        values.put("_id", comment.type);
        
        long res = 0L;
        values.put("topic_id", comment.subType);
        values.put("uid", comment.timestamp);
        values.put("sender_name", comment.sender);
        values.put("accepter_uid", comment.msgId);
        values.put("accepter_name", comment.preview);
        values.put("content", comment.content.toString());
        values.put("add_date", comment.extra);

        // A comment already stored under this topic_id and _id is not written again, and the
        // method returns 1. Otherwise it returns the insert result, which is the new row id or -1
        // when SQLiteDatabase.insert fails. It returns 0 if an exception escapes.
        if(commentExists(tableName, comment.subType+"", comment.type+""))
        {
            res = 1L;
        }
        else
        {
            try {
                res = database.insert(tableName, null, values);
            } catch (Exception e) {
                DebugLog.error(TAG, "InsertCircleComment -- execute db error, info=" + e.getMessage());
            }
        }
        return res;
    }

    /**
     * 查询圈子图片是否存在
     */
    private boolean imageExists(String imageTable, String subDir, String imageId) {
        // Returns true when at least one row matches the topic_id and image_id. A query error is
        // logged and counted as not existing.
        boolean res = false;
        Cursor cursor = null;
        // Both values are concatenated unquoted, so they must be numeric strings for the
        // comparison to work.
        String sql = "SELECT * FROM " + imageTable + " WHERE topic_id = " + subDir + " AND image_id = "
                + imageId;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                res = true;
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "checkCircleImageExists -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return res;
    }

    /**
     * 查询圈子评论是否存在
     */
    private boolean commentExists(String discussTable, String topicId, String discussId) {
        boolean res = false;
        Cursor cursor = null;
        // Works like imageExists but keys on topic_id and the comment's _id. Errors count as not
        // existing.
        String sql = "SELECT * FROM " + discussTable + " WHERE topic_id = " + topicId + " AND _id = "
                + discussId;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                res = true;
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "checkCircleCommentExists -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * 根据评论ID查询圈子评论是否存在
     */
    public final boolean commentExistsById(String commentId, int type) {
        boolean res = false;
        Cursor cursor = null;
        // Only type 1 selects circle_health_discuss here. Every other type, 3 included, reads
        // circle_doctor_discuss.
        String tableName = "circle_health_discuss";
        if (type != 1) {
            tableName = "circle_doctor_discuss";
        }

        // The id is bound as a parameter. Only _id is checked, not topic_id.
        String sql = "SELECT * FROM " + tableName + " WHERE _id = ?";
        try {
            cursor = database.rawQuery(sql, new String[] { commentId });
            if (cursor != null && cursor.getCount() > 0) {
                res = true;
            }
        } catch (Exception e) {
            DebugLog.error(TAG, "checkCircleCommentExists -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return res;
    }

    /**
     * 插入评论消息，相同评论已存在时不再插入
     */
    public final long insertCommentMessage(CircleCommentMessage ccm) {
        @SuppressWarnings("rawtypes")
        Map map = new HashMap();
        // send_time is filled from avatarUrl, and getCommentMessages reads the same column
        // position back into avatarUrl. The discussId goes into excol_1 as text and serves as the
        // duplicate key.
        ContentValues values = new ContentValues();
        values.put("type", ccm.type);
        values.put("topic_id", ccm.topicId);
        values.put("sender_uid", ccm.senderUid);
        values.put("name", ccm.name);
        values.put("comment", ccm.comment);
        values.put("send_time", ccm.avatarUrl);
        values.put("excol_1", ccm.discussId + "");
        // Collects the excol_1 values of rows already stored for this discussId.
        map = queryExcolMap(ccm.discussId + "");

        boolean execflag = true;
        if (map.size() > 0) {
            // Every pass tests the same key, so the outcome equals map.containsKey(discussId). An
            // empty map leaves execflag true and the message is inserted.
            for (int i = 0; i < map.size(); i++) {
                if (map.containsKey(ccm.discussId + "")) {
                    execflag = false;
                } else {
                    execflag = true;
                }
            }
        }
        long res = 0L;
        if (execflag) {
            try {
                res = database.insert("circle_comment_message", null, values);
            } catch (Exception e) {
                DebugLog.error(TAG, "InsertCircleCommentMessage -- execute db error, info="
                        + e.getMessage());
            }
        }
        // Returns 0 when the message was a duplicate or the insert threw. Otherwise it returns the
        // value of SQLiteDatabase.insert, a row id or -1.
        return res;
    }

    /**
     * Returns a map whose keys and values are the excol_1 values of rows matching id. If an
     * excol_1 value is not an integer, parseInt throws, the catch ends the scan, and the entries
     * gathered so far are returned.
     */
    private Map queryExcolMap(String id) {
        CircleCommentMessage ccm = null;
        Cursor cursor = null;
        // The id is appended unquoted, so excol_1 is compared as a number, for example excol_1=17.
        String sql = "select * from circle_comment_message where excol_1="
                + id;
        Map map = new HashMap();
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                ccm = new CircleCommentMessage();
                // ccm is only a scratch holder for each parsed id and is never returned.
                ccm.position = cursor.getCount();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ccm.discussId = Integer
                            .parseInt(cursor.getString(cursor.getColumnIndex("excol_1")));
                    map.put(ccm.discussId + "", ccm.discussId + "");
                    cursor.moveToNext();
                }
            }
       
        } catch (Exception ex) {
            ex.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return map;

    }

    /**
     * 获取指定类型最新的一条评论消息
     */
    public final CircleCommentMessage getCommentMessage(int type) {
        // Returns the newest notification of one type, with position set to how many notifications
        // of that type exist, or null when there are none or the query fails.
        CircleCommentMessage ccm = null;
        Cursor cursor = null;
        String sql = "SELECT * FROM circle_comment_message WHERE type=" + type
                + " ORDER BY send_time DESC";
        try {
            cursor = database.rawQuery(sql, null);

            if (cursor != null && cursor.getCount() > 0) {
                ccm = new CircleCommentMessage();
                ccm.position = cursor.getCount();
                cursor.moveToFirst();
                // Only the first row is read because of the break. With send_time DESC ordering,
                // that is the latest message.
                while (!cursor.isAfterLast()) {
                    ccm.type = type;
                    ccm.topicId = cursor.getInt(1);
                    ccm.senderUid = cursor.getLong(2);
                    ccm.name = cursor.getString(3);
                    ccm.comment = cursor.getString(4);

                    PersonalInfo client = PersonalInfoManager.getInstance().getUserDetail(ccm.senderUid);
                    // The stored name is replaced only by a non-empty nickname from the sender's
                    // current profile.
                    if (client != null && !TextUtils.isEmpty(client.nickName)) {
                        ccm.name = client.nickName;
                    }
                    // avatar stays null when no cached bytes exist. This method supplies no
                    // default image.
                    byte[] bs = PersonalInfoManager.getInstance().getAvatarBytes(ccm.senderUid);
                    if (bs != null) {
                        ccm.avatar = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return ccm;
    }

    /**
     * 获取指定类型的全部评论消息，读取后删除这些消息
     */
    @SuppressLint("NewApi")
    public final ArrayList getCommentMessages(int type) {
        // Reads all notifications of one type, newest first, then removes them from the table, so
        // each message is returned once. It returns null, not an empty list, when none exist.
        ArrayList<CircleCommentMessage> messages = null;
        CircleCommentMessage ccm = null;
        Cursor cursor = null;
        String sql = "SELECT * FROM circle_comment_message WHERE type=" + type
                + " ORDER BY send_time DESC";
        // whereClause and whereArgs are for the delete at the end and remove every row of this
        // type.
        String whereClause = String.format("%s=?", "type");
        String[] whereArgs = { type + "" };
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                messages = new ArrayList<CircleCommentMessage>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ccm = new CircleCommentMessage();
                    ccm.type = type;

                    ccm.topicId = cursor.getInt(1);
                    ccm.senderUid = cursor.getLong(2);
                    ccm.name = cursor.getString(3);

                    ccm.comment = cursor.getString(4);
                    // Column 6 is read back into avatarUrl and matches the send_time value written
                    // by insertCommentMessage.
                    ccm.avatarUrl = cursor.getString(6);

                    PersonalInfo client = PersonalInfoManager.getInstance().getUserDetail(ccm.senderUid);

                    if (client != null && !TextUtils.isEmpty(client.nickName)) {
                        ccm.name = client.nickName;
                    }
                    byte[] bs = PersonalInfoManager.getInstance().getAvatarBytes(ccm.senderUid);
                    // Without cached avatar bytes, the bundled default header image is used, so
                    // avatar is never null here.
                    if (bs == null) {
                        ccm.avatar = BitmapFactory.decodeResource(AppContext.context.getResources(),
                                com.zaldavia.yixin.android.R.drawable.global_default_header_small);
                    } else {
                        ccm.avatar = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                    }

                    // The topic summary is looked up in the tables for this type. A topic that no
                    // longer exists gives null, and the message keeps no thumbnail or text.
                    String[] res = queryTopicSummary(ccm.topicId+"", type);
                    if(res != null){
                        if(!TextUtils.isEmpty(res[1])){
                            // The thumbnail is decoded from the local file path stored with the
                            // topic's image.
                            ccm.thumbnail = BitmapFactory.decodeFile(res[1]);
                        }
                        if(!TextUtils.isEmpty(res[0])){
                            // The preview is capped at 50 characters. An 80-character post yields
                            // its first 50, and a 30-character post is kept whole.
                            ccm.displayText = res[0].subSequence(0,
                                    res[0].length() > 50 ? 50 : res[0].length()); 
                            }
                     }
                    messages.add(ccm);
                    cursor.moveToNext();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The delete runs after the cursor is closed and outside the try, so it runs even when
        // reading threw. Its own exceptions reach the caller.
        database.delete("circle_comment_message", whereClause, whereArgs);
        return messages;
    }

    /**
     * 更新圈子图片
     */
    public final long updateTopicImage(CircleHealthImages image, int type) {
        // Returns 0 for a null image. Otherwise it returns the number of rows updated, and
        // database exceptions reach the caller.
        long res = -1L;
        if (image == null) {
            return 0L;
        }
        String imageTable = null;
        // The row is matched on both topic_id and image_id.
        String whereClause = String.format("%s=? and %s=?", "topic_id",
                "image_id");
        String[] whereArgs = { image.topicId+"", image.imageId+"" };
        ContentValues values = new ContentValues();
        // Only the local file paths change. The stored URLs are left as they are.
        values.put("thumbnail_path", image.thumbnailPath);
        values.put("image_path", image.imagePath);
        if (type == 1 || type == 3) {
            imageTable = "circle_health_images";  
            res = database.update(imageTable, values, whereClause, whereArgs);
        } else {
            imageTable = "circle_doctor_images";  
            res = database.update(imageTable, values, whereClause, whereArgs);
        }
        
        return res;
    }

    /**
     * 查询与圈子内容相关的图片信息
     */
    public final ArrayList getTopicImages(int topicId, int type) {
        // Unlike queryTopicImages, returns null when the topic has no images, catches and logs
        // errors, sets no order, and tags each image's extraCode with type.
        ArrayList<CircleHealthImages> images = null;
        CircleHealthImages entity = null;
        Cursor cursor = null;
        StringBuffer sb = new StringBuffer();
        String imageTable = null;
        if (type == 1 || type == 3) {
            imageTable = "circle_health_images";
        } else {
            imageTable = "circle_doctor_images";
        }
        sb.append("SELECT ").append("*").append("  FROM ").append(imageTable)//
                .append(" WHERE ").append("topic_id").append(" = " + topicId);
        try {
            cursor = database.rawQuery(sb.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                images = new ArrayList<CircleHealthImages>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    entity = new CircleHealthImages();
                    entity.imageId = cursor.getInt(1);
                    entity.topicId = topicId;
                    entity.thumbnailUrl = cursor.getString(2);
                    entity.thumbnailPath = cursor.getString(4);
                    entity.imageUrl = cursor.getString(3);
                    entity.imagePath = cursor.getString(5);
                    entity.extraCode = type;
                    images.add(entity);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            DebugLog.error(TAG, "queryCircleContent -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return images;
    }

    /**
     * 获取每个医生圈子内容最新的ID
     */
    private HashMap getLatestTopicIds() {
        // Builds a map from each doctor owner_id to the highest topic_id stored for that owner, or
        // returns null when the table is empty or the query fails.
        HashMap<String, String> unreadHealthNumMap = null;
        Cursor cursor = null;

        // Groups circle_doctor_topic by owner_id and takes max(topic_id) for each group. The ORDER
        // BY has no effect on the map built below.
        String sql = CommonUtils.joinWithSpace("SELECT max(", "topic_id", "),", "owner_id", " FROM",
                "circle_doctor_topic", "GROUP BY", "owner_id", "ORDER BY", "topic_id", "DESC");

        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                unreadHealthNumMap = new HashMap<String, String>(20);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Column 1 is owner_id, the key, and column 0 is max(topic_id), the value,
                    // both as strings.
                    unreadHealthNumMap.put(cursor.getString(1), cursor.getString(0));
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return unreadHealthNumMap;
    }

    /**
     * 更新或插入关注信息
     */
    public final void updateAttentions(List attentions, String regId) {
        // Each entry is a HashMap with string values under "uid", "title" and "fans". An existing
        // follow row for uid and regId is updated, and a missing one is inserted.
        int attentionTitleCount = 0;
        String attentionId = null;
        int attentionsCount = 0;
        // The latest local topic ids are read once before the loop and used to decide the
        // new-message flag.
        HashMap map = getLatestTopicIds();
        for (Object object : attentions) {
            HashMap hashMap = (HashMap) object;
            String newMessageBlock = "";
            attentionId = (String) hashMap.get("uid");
            // title and fans must parse as integers. A missing or non-numeric value throws
            // NumberFormatException, which is not caught, so processing stops and earlier entries
            // stay written.
            attentionTitleCount = Integer.parseInt((String) hashMap.get("title"));
            attentionsCount = Integer.parseInt((String) hashMap.get("fans"));
            String sql = "";
            Object[] bindArgs = null;
            if (attentionExists(attentionId, regId)) {
                if (map != null && map.containsKey(attentionId)) {
                    String t = (String) map.get(attentionId);
                    // If the local maximum for this owner is "120" and title is 125, the row gets
                    // hava_new_msg = 1. With title 120, the flag is left unchanged.
                    if (attentionTitleCount > Integer.parseInt(t)) {
                        newMessageBlock = ",hava_new_msg = 1";
                    }
                }
                // When newMessageBlock is empty, only attention_cnt is updated and the existing
                // hava_new_msg value stays as it is.
                sql = CommonUtils.joinWithSpace("UPDATE ", "attention_uids", "SET",
                        "attention_cnt", "=", "?",
                        // 更新新消息标志
                        newMessageBlock,
                        // 更新条件
                        "WHERE ", "attention_uid", "=", "?", "AND",
                        "reg_uid", "=", "?");
                // The order of the bind values matches the three placeholders: the count, then
                // attention_uid, then reg_uid.
                bindArgs = new Object[] { attentionsCount, attentionId, regId };

            } else {
                sql = CommonUtils.joinWithSpace("INSERT INTO ", "attention_uids", "(",
                        // 字段
                        "attention_uid", ",", "reg_uid", ",",
                        "attention_cnt", ")", //
                        "VALUES(",//
                        "?", ",", "?", ",", "?", ")");
                // A new row stores the uid, the registered user and the count. hava_new_msg is not
                // set on insert.
                bindArgs = new Object[] { attentionId, regId, attentionsCount };

            }
            DebugLog.debug(TAG, ("updateDoctor" + " SQL=" + sql));
            try {
                // A failed statement is logged and the loop continues with the next entry.
                database.execSQL(sql, bindArgs);
            } catch (Exception e) {
                DebugLog.error(TAG, "updateDoctor -- execute db error, info=" + e.getMessage());
            }

        }

    }

    /**
     * 检查关注是否存在
     * 动态关注列表以注册uid区分
     */
    private boolean attentionExists(String attentionId, String regId) {
        Cursor cursor = null;
        boolean res = false;
        getLatestTopicIds();
        String sql = CommonUtils.joinWithSpace("SELECT * FROM ", "attention_uids", "WHERE",
                "attention_uid", "=", "?", "AND",
                "reg_uid", "=", "?");
        try {
            // Both ids are bound as parameters. A follow row counts as existing when one matches
            // both attention_uid and reg_uid.
            cursor = database.rawQuery(sql, new String[] { attentionId, regId });
            if (cursor == null) {
                return res;
            }
            if (cursor.getCount() > 0) {
                res = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    
        return res;
    }

    /**
     * 获取关注记录中的关注数
     */
    public final long getAttentionCount(long regId, long attentionId) {
        Cursor cursor = null;
        long attentionCount = 0L;
        // Both ids are concatenated as numbers into the SQL.
        String sql = CommonUtils.joinWithSpace("SELECT * FROM ", "attention_uids", "WHERE",
                "attention_uid", "=", attentionId + "", "AND",
                "reg_uid", "=", regId + "");
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // The count is read from column 5 of the first matching row. It is 0 when no
                    // row matches or the query fails.
                    attentionCount = cursor.getLong(5);
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return attentionCount;
    }

    /**
     * 更新关注此表用户评论更新时间
     */
    public final long updateLastSyncDiscuss(long regId, long attentionId, long sysTime) {
        // 拼写条件
        String whereClause = String.format("%s=? AND %s=?", "reg_uid",
                "attention_uid");
        // 设置条件内容
        String[] whereArgs = { regId + "", attentionId + "" };

        // Sets last_sync_discuss on the row for this registered user and followed user. Returns
        // the number of rows updated, or -1 when the update throws.
        ContentValues values = new ContentValues();
        // 设置动态评论时间
        values.put("last_sync_discuss", sysTime);

        long res = -1L;
        try {
            res = database.update("attention_uids", values, whereClause, whereArgs);
        } catch (Exception e) {
            DebugLog.error(TAG, ("updateCircleDoctorDiscussUpdateTime") + " -- execute db error, info="
                    + e.getMessage());
        }

        return res;
    }

    /**
     * 获取最新的动态id
     */
    @SuppressLint("NewApi")
    public final ArrayList getRecentTopicIds(int type, long ownerId) {
        Cursor cursor = null;

        // 检索3天前的圈子数据,但是最多只拿100条数据
        long lastDay = (System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L) / 1000;
        // STRFTIME('%s', add_date) turns add_date into Unix seconds so it can be compared with
        // lastDay. lastDay is now minus 259,200,000 ms (three days), divided by 1000.
        String sql;
        if (type == 1) {
            sql = CommonUtils.joinWithSpace("SELECT * ", "FROM",
                    "circle_health_topic", "WHERE", "STRFTIME('%s',",
                    "add_date", ") >", lastDay + "", "LIMIT 100");
        } else if (type == 3) {
            sql = CommonUtils.joinWithSpace("SELECT * ", "FROM",
                    "circle_my_album", "WHERE", "STRFTIME('%s',",
                    "add_date", ") >", lastDay + "", "LIMIT 100");
        } else {

            // Only the doctor table is also filtered by owner_id. For types 1 and 3, ownerId is
            // ignored.
            sql = CommonUtils.joinWithSpace("SELECT * ", "FROM",
                    "circle_doctor_topic", "WHERE", "STRFTIME('%s',",
                    "add_date", ") >", lastDay + "", "AND",
                    "owner_id", "=", ownerId + "", "LIMIT 100");
        }

        ArrayList<String> topicIds = null;
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {

                topicIds = new ArrayList<String>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // The first column of each row is collected as a string. Without ORDER BY, the
                    // query does not fix which 100 rows are returned when more match, and the
                    // method returns null when none match.
                    topicIds.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }


        } catch (Exception e) {
            DebugLog.error(TAG, ("getLastTopicId") + " -- execute db error, info=" + e.getMessage());
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }

        return topicIds;
    }

    /**
     * 获取话题中他人发表的最新评论ID
     */
    public final int getMaxCommentId(int type, String topicId) {
        Cursor cursor = null;
        String sql = "";
        // Type 1 reads the health discussion table, and every other type, 3 included, reads the
        // doctor discussion table.
        if (type == 1) {
            // Rows whose uid equals the current account's uid are excluded, and the row with the
            // highest _id is kept, so the result is the newest comment by someone else.
            sql = CommonUtils.joinWithSpace("SELECT * ", "FROM", "circle_health_discuss",
                    "WHERE", "topic_id", "=", "?", "AND",
                    "uid", " <> ", String.valueOf(AppContext.helper.getValue("key.account.uid")), "ORDER BY",
                    "_id", "DESC", "LIMIT 1");
        } else {
            sql = CommonUtils.joinWithSpace("SELECT * ", "FROM", "circle_doctor_discuss",
                    "WHERE", "topic_id", "=", "?", "AND",
                    "uid", " <> ", String.valueOf(AppContext.helper.getValue("key.account.uid")), "ORDER BY",
                    "_id", "DESC", "LIMIT 1");
        }

        DebugLog.debug(TAG, "getMaxCommentId SQL=" + sql);

        int maxValue = 0;
        try {
            cursor = database.rawQuery(sql, new String[] { topicId });
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Returns column 0 of that row. It is 0 when no other user has commented or
                    // the query fails.
                    maxValue = cursor.getInt(0);
                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            DebugLog.error(TAG, ("getMaxCommentId") + " -- execute db error, info=" + e.getMessage());
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        return maxValue;
    }

    /**
     * 获取某个话题的主人。
     */
    public final long getTopicOwnerUid(long topicId) {
        Cursor cursor = null;
        // Always reads circle_doctor_topic, whatever kind of topic the id belongs to.
        String sql = CommonUtils.joinWithSpace("SELECT * ", "FROM",
                "circle_doctor_topic", "WHERE", "topic_id", "=",
                topicId + "");
        long uid = 0;
      
        try {
            cursor = database.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
            
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Column 1 of the first matching row is returned. It is 0 when the topic is
                    // not found.
                    uid = cursor.getLong(1);
                    break;
                }
        
            }

        } catch (Exception e) {
            DebugLog.error(TAG, ("getTopicUidByTopicId") + " -- execute db error, info="
                    + e.getMessage());
        } finally {

            if (cursor != null) {
                cursor.close();
            }
        }
        return uid;
    }
    
    /**
     * 根据话题ID查询话题，不存在时返回null
     */
    public final PostDetail getTopicById(long topicId, int type) {
        // Returns a PostDetail with only commentCount (column 0) and topicId (column 1) filled, or
        // null when no row matches. insertTopics uses it as an existence check.
        PostDetail topic = null;
        String tableName = null;
        if(type == 1){
              tableName = "circle_health_topic";
        }else if(type == 3){
            tableName = "circle_my_album";
       }else{
            tableName = "circle_doctor_topic";
        }
        

        String sql = CommonUtils.joinWithSpace("SELECT * FROM ",
                tableName, "WHERE", "topic_id", "=",
                topicId + "");
       
        // rawQuery sits outside the try and no catch follows, so query errors reach the caller.
        Cursor cursor = database.rawQuery(sql, null);
        try {
            if (cursor != null && cursor.getCount() > 0) {
                topic  = new PostDetail();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    topic.commentCount = cursor.getInt(0);
                    topic.topicId = cursor.getLong(1);
                    break;
                }

            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return topic;
    }


    /**
     * 删除话题
     */
    public final long deleteTopic(int type, int topicId){

        // These defaults are the doctor tables. Types 1 and 3 both switch to the health image and
        // discussion tables, and differ only in the topic table.
        String tableName = "circle_doctor_topic";
        String imageTable = "circle_doctor_images";
        String discussTable = "circle_doctor_discuss";
        if (type == 1) {
            tableName = "circle_health_topic";
            imageTable = "circle_health_images";
            discussTable = "circle_health_discuss";
        }else if(type == 3){
            tableName = "circle_my_album";
            imageTable = "circle_health_images";
            discussTable = "circle_health_discuss";
        }
        // The topic row, its images and its comments are deleted in one transaction, so either all
        // three deletes commit or none do.
        database.beginTransaction();
        long result = 0;
        try {
            // The delete count stored here is replaced below, so it never reaches the caller.
            result = database.delete(tableName, String.format("%s=?", "topic_id"),
                    new String[] { topicId + "" });

            database.delete(imageTable, String.format("%s=?", "topic_id"),
                    new String[] { topicId + "" });

            database.delete(discussTable, String.format("%s=?", "topic_id"),
                    new String[] { topicId + "" });

            database.setTransactionSuccessful(); // 设置事务处理成功，不设置会自动回滚不提交
            // Success always returns 1, even when no row matched the topic id. An exception
            // returns -1 and rolls back.
            result = 1;
        } catch (Exception e) {
            result = -1;
            DebugLog.error(TAG, "DeleteTopic -- execute db error, info="
                    + e.getMessage());
        } finally {
            database.endTransaction(); // 处理完成
        }
        return result;
    }  
    
    /**
     * 删除评论
     */
    public final long deleteComment(int type, int topicId, int commentId){
        
        // Types 1 and 3 use circle_health_discuss, and every other type uses
        // circle_doctor_discuss.
        String tableName = "circle_doctor_discuss";
        if (type == 1) {
            tableName = "circle_health_discuss";      
        }else if(type == 3){
            tableName = "circle_health_discuss";
        }

       long result = 0;
        try {
           
            // The comment must match both topic_id and _id. Returns the number of rows deleted, or
            // -1 when the delete throws.
            result = database.delete(tableName, String.format("%s=? AND %s=?", "topic_id", "_id"),
                    new String[] { topicId + "", commentId + "" });

        } catch (Exception e) {
            result = -1;
            DebugLog.error(TAG, "DeleteTopicComment -- execute db error, info="
                    + e.getMessage());
        }
        return result;
    }  
    
    /**
     * 更新话题状态
     */
    public final long updateTopicStatus(PostDetail topic, int type, String status){

        String tableName = "circle_health_topic";
        if(type == 1){
          tableName = "circle_health_topic";
        }else if(type == 3){
            tableName = "circle_my_album";
        }else{
            tableName = "circle_doctor_topic";
        }
        // 设置条件
        String whereClause = String.format("%s=?", "topic_id");
        // 设置条件内容
        String[] whereArgs = { topic.commentCount + "" };

        // The status is written into excol_1, which queryTopics and getTopic read back into
        // version. The row is matched by topic.commentCount, which holds topic_id.
        ContentValues values = new ContentValues();

        values.put("excol_1", status);

        // -1 remains only when the update throws. Otherwise the number of updated rows is
        // returned.
        long result = -1L;
        try {
            result = database.update(tableName, values, whereClause, whereArgs);
        } catch (Exception e) {
            DebugLog.error(TAG, "updateCircleStatus -- execute db error, info="
                    + e.getMessage());
        }
        return result;
    }   
    /**
     * 删除话题相关所有数据
     */
    public final void deleteTopicData(int topicId, int type){

        // Deletes from the same three tables as deleteTopic, but without a transaction, catch or
        // result. If one delete throws, the later ones do not run and the earlier ones stay
        // committed.
        String tableName = "circle_doctor_topic";
        String imageTable = "circle_doctor_images";
        String discussTable = "circle_doctor_discuss";
     
        if (type == 1) {
            tableName = "circle_health_topic";
            imageTable = "circle_health_images";
            discussTable = "circle_health_discuss";
        }else if(type == 3){
            tableName = "circle_my_album";
            imageTable = "circle_health_images";
            discussTable = "circle_health_discuss";
        }


     database.delete(tableName, String.format("%s=?", "topic_id"),
              new String[] { topicId + "" });

      database.delete(imageTable, String.format("%s=?", "topic_id"),
             new String[] { topicId + "" });

       database.delete(discussTable, String.format("%s=?", "topic_id"),
              new String[] { topicId + "" });
    }   
}
