/*
 * Reads and writes the user's medical history and friend-doctor records in the SQLite database
 * that DatabaseManager hands out. Read methods walk a Cursor and turn each row into an entity
 * object, and write methods bind entity fields as arguments to SQL statements, so callers pass and
 * receive lists of entities rather than rows. A multi-row insert is built as one INSERT ... SELECT
 * ... UNION ALL SELECT statement. Parent-child pairs (familial diseases with their relations,
 * examinations with their items) are read through a LEFT JOIN grouped by parent id, and are
 * deleted together in a transaction. The constructor takes the database handle once and every
 * method shares it; the friend and urgency-contact queries also read the signed-in account uid
 * from AppContext.helper.
 */
package com.zaldavia.yixin.android.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.zaldavia.yixin.android.database.DatabaseManager;
import com.zaldavia.yixin.android.entity.ChatImage;
import com.zaldavia.yixin.android.entity.AvatarCache;
import com.zaldavia.yixin.android.entity.DiseaseHistory;
import com.zaldavia.yixin.android.entity.DrugUsedEntity;
import com.zaldavia.yixin.android.entity.FamilialDiseaseHistory;
import com.zaldavia.yixin.android.entity.FamilialDiseaseRelation;
import com.zaldavia.yixin.android.entity.MessageMedia;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.entity.PhysicalExaminationHistory;
import com.zaldavia.yixin.android.entity.PhysicalExaminationItems;
import com.zaldavia.yixin.android.entity.SurgeryHistory;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Keeps no cache. Each call runs its query again and builds new entity objects, so two calls
 * return separate lists.
 */
public class MedicalRecordDao {
    /**
     * Tag that the friend and urgency-contact methods pass to DebugLog.warn when a query throws.
     */
    private static final String TAG = MedicalRecordDao.class.getSimpleName();
    /**
     * Read methods that begin with a null test return an empty list when this handle is null.
     * Other methods use it directly.
     */
    private SQLiteDatabase database;
    
    /**
     * The handle is taken only here and never reassigned. A DAO created while DatabaseManager has
     * no database keeps a null handle for its whole life.
     */
    public MedicalRecordDao() {
        // 获取数据库
        this.database = DatabaseManager.getInstance().getDatabase();
    }
    
    /**
     * Reads every disease_history row, mapping columns by position: 0 id, 1 name, 2 confirm date,
     * 3 description, 4 cure flag. This is the same order as the column list in
     * insertDiseaseHistories, and it assumes the table declares its columns in that order. If a
     * row fails to map, the error is printed and the rows already read are returned.
     */
    public final List getDiseaseHistories() {
        if (database == null) {
            return new ArrayList();
        }
        List list = new ArrayList();
        // 执行查询
        Cursor cursor = null;
        try {
            // Passing null for columns, selection and ordering returns all columns of all rows.
            // There is no ORDER BY, so rows come in whatever order SQLite yields.
            cursor = database.query("disease_history",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            // Both tests guard moveToFirst. An empty table leaves the list empty.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DiseaseHistory diseaseHistory = new DiseaseHistory();
                    diseaseHistory.recordId = cursor.getInt(0);
                    diseaseHistory.diseaseName = cursor.getString(1);
                    diseaseHistory.confirmDate = cursor.getString(2);
                    diseaseHistory.description = cursor.getString(3);
                    diseaseHistory.cureStatus = cursor.getString(4);
                    list.add(diseaseHistory);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when mapping a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Never null. A null cursor gives an empty list, and an error gives the rows read up to
        // that point.
        return list;
    }
    
    /**
     * Inserts every entry with a single statement, so SQLite stores all the rows or none of them.
     * An empty list returns true without touching the database, and a null list throws
     * NullPointerException before any SQL is built. Any exception from execSQL is swallowed and
     * reported as false.
     */
    public final boolean insertDiseaseHistories(List list) {
        if (list.size() == 0) {
            return true;
        }
        
        // For two entries the finished text is INSERT INTO disease_history(...) SELECT ?,?,?,?,?
        // UNION ALL SELECT ?,?,?,?,?; with ten arguments, five per entry in column order.
        StringBuffer sb = new StringBuffer("INSERT INTO disease_history(id,disease_name,confirm_date,description,is_cure)");
        // Five slots per entry, filled by the loop in the same order as the column list.
        Object[] objArr = new Object[list.size() * 5];
        int i = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            DiseaseHistory diseaseHistory = (DiseaseHistory) iterator.next();
            // i is zero only before the first entry, because each pass advances it by five. So
            // only the first entry opens with a bare SELECT.
            if (i == 0) {
                sb.append(" SELECT ");
            } else {
                sb.append(" UNION ALL SELECT ");
            }
            int recordId = Integer.valueOf(diseaseHistory.recordId);
            String diseaseName = diseaseHistory.diseaseName;
            String confirmDate = diseaseHistory.confirmDate;
            String description = diseaseHistory.description;
            String cureStatus = diseaseHistory.cureStatus;
            sb.append("?,?,?,?,?");
            // The chained counters fill slots i to i+4. For the second entry i starts at 5, and
            // the entry fills slots 5 through 9.
            int i2 = i + 1;
            objArr[i] = recordId;
            int i3 = i2 + 1;
            objArr[i2] = diseaseName;
            int i4 = i3 + 1;
            objArr[i3] = confirmDate;
            int i5 = i4 + 1;
            objArr[i4] = description;
            objArr[i5] = cureStatus;
            i = i5 + 1;
        }
        sb.append(";");
        try {
            // execSQL binds each object by its type: Integer ids as integers, Strings as text, and
            // null fields as SQL NULL.
            this.database.execSQL(sb.toString(), objArr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Deletes by recordId. Returns true for any non-null entity, even when no row had that id. An
     * exception from delete is not caught here and reaches the caller.
     */
    public final boolean deleteDiseaseHistory(DiseaseHistory diseaseHistory) {
        if (diseaseHistory != null) {
            String[] strArr = new String[1];
            strArr[0] = String.valueOf(diseaseHistory.recordId);
            database.delete("disease_history",
                    "id = ?",
                    strArr);
            return true;
        }
        return false;
    }
    
    /**
     * Rewrites name, date, description and cure flag of the row whose id equals i. The entity's
     * own recordId is not used, so callers pass the target id separately. Returns false for a null
     * entity or when execSQL throws; an id that matches no row still returns true.
     */
    public final boolean updateDiseaseHistory(DiseaseHistory diseaseHistory, int i) {
        if (diseaseHistory != null) {
            StringBuffer sb = new StringBuffer("UPDATE disease_history SET disease_name=?,confirm_date=?,description=?,is_cure=? WHERE id=?;");
            Object[] objArr = new Object[5];
            objArr[0] = diseaseHistory.diseaseName;
            objArr[1] = diseaseHistory.confirmDate;
            objArr[2] = diseaseHistory.description;
            objArr[3] = diseaseHistory.cureStatus;
            // The id is bound as decimal text, so i = 7 binds "7".
            objArr[4] = String.valueOf(i);
            try {
                this.database.execSQL(sb.toString(), objArr);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Reads all drug_used_history rows: column 0 is the id, 1 the drug name and 2 the reaction,
     * matching the column list in insertDrugUsedHistories. Errors are printed, and the rows read
     * so far are returned.
     */
    public final List getDrugUsedHistories() {
        if (database == null) {
            return new ArrayList();
        }
        
        List list = new ArrayList();
        // 执行查询
        Cursor cursor = null;
        try {
            cursor = database.query("drug_used_history",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    DrugUsedEntity entity = new DrugUsedEntity();
                    entity.id = cursor.getInt(0);
                    entity.drugName = cursor.getString(1);
                    entity.reaction = cursor.getString(2);
                    list.add(entity);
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
        return list;
    }
    
    /**
     * Uses the same single-statement INSERT ... SELECT ... UNION ALL build as
     * insertDiseaseHistories, with three slots per entry. A list of three entries binds nine
     * arguments. An empty list returns true without running any SQL.
     */
    public final boolean insertDrugUsedHistories(List list) {
        if (list.size() == 0) {
            return true;
        }
        StringBuffer buffer = new StringBuffer("INSERT INTO drug_used_history(id,drug_name,reaction)");
        Object[] objArr = new Object[list.size() * 3];
        int i = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            DrugUsedEntity drugUsedEntity = (DrugUsedEntity) iterator.next();
            if (i == 0) {
                buffer.append(" SELECT ");
            } else {
                buffer.append(" UNION ALL SELECT ");
            }
            int id = drugUsedEntity.id;
            // An empty or null name or reaction is bound as the four-letter text NULL, not as an
            // SQL NULL. getDrugUsedHistories therefore reads it back as that text.
            String drugName = TextUtils.isEmpty(drugUsedEntity.drugName) ? "NULL":drugUsedEntity.drugName;
            String reaction = TextUtils.isEmpty(drugUsedEntity.reaction) ? "NULL":drugUsedEntity.reaction;
            buffer.append("?,?,?");
            // Slot i holds the id, i+1 the name and i+2 the reaction; i then moves on by three.
            int i2 = i + 1;
            objArr[i] = id;
            int i3 = i2 + 1;
            objArr[i2] = drugName;
            objArr[i3] = reaction;
            i = i3 + 1;
        }

        buffer.append(";");
        try {
            this.database.execSQL(buffer.toString(), objArr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Deletes the row whose id equals entity.id. Returns true for any non-null entity whether or
     * not a row matched, and lets a delete exception reach the caller.
     */
    public final boolean deleteDrugUsedHistory(DrugUsedEntity entity) {
        if (entity != null) {
            String[] strArr = new String[1];
            strArr[0] = String.valueOf(entity.id);
            database.delete("drug_used_history",
                    "id = ?",
                    strArr);
            return true;
        }
        return false;
    }
    
    /**
     * Matches the row by i, not by entity.id. Name and reaction are bound exactly as given, so the
     * empty-to-NULL substitution of the insert path does not happen here. Returns false for null
     * or when execSQL throws.
     */
    public final boolean updateDrugUsedHistory(DrugUsedEntity entity, int i) {
        if (entity != null) {
            StringBuffer sb = new StringBuffer("UPDATE drug_used_history SET drug_name=?,reaction=? WHERE id=?;");
            Object[] objArr = new Object[3];
            objArr[0] = entity.drugName;
            objArr[1] = entity.reaction;
            objArr[2] = String.valueOf(i);
            try {
                this.database.execSQL(sb.toString(), objArr);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Reads all surgery_history rows by position: 0 id, 1 name, 2 date, 3 description, matching
     * the column list in insertSurgeryHistories.
     */
    public final List getSurgeryHistories() {
        if (database == null) {
            return new ArrayList();
        }
        List list = new ArrayList();
        // 执行查询
        Cursor cursor = null;
        try {
            cursor = database.query("surgery_history",
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SurgeryHistory surgeryHistory = new SurgeryHistory();
                    surgeryHistory.surgeryId = cursor.getInt(0);
                    surgeryHistory.surgeryName = cursor.getString(1);
                    surgeryHistory.date = cursor.getString(2);
                    surgeryHistory.description = cursor.getString(3);
                    list.add(surgeryHistory);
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
        return list;
    }
    
    /**
     * Four slots per entry. Two surgeries produce SELECT ?,?,?,? UNION ALL SELECT ?,?,?,? with
     * eight arguments in one statement. An empty list returns true with no SQL.
     */
    public final boolean insertSurgeryHistories(List list) {
        if (list.size() == 0) {
            return true;
        }
        StringBuffer sb = new StringBuffer("INSERT INTO surgery_history(id,surgery_name,date,description)");
        Object[] objArr = new Object[list.size() * 4];
        int i = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            SurgeryHistory surgeryHistory = (SurgeryHistory) iterator.next();
            if (i == 0) {
                sb.append(" SELECT ");
            } else {
                sb.append(" UNION ALL SELECT ");
            }
            int surgeryId = surgeryHistory.surgeryId;
            String surgeryName = surgeryHistory.surgeryName;
            String date = surgeryHistory.date;
            String description = surgeryHistory.description;
            sb.append("?,?,?,?");
            // i6 equals i+4, so the next entry starts right after this entry's description slot.
            int i3 = i + 1;
            objArr[i] = surgeryId;
            int i4 = i3 + 1;
            objArr[i3] = surgeryName;
            int i5 = i4 + 1;
            objArr[i4] = date;
            int i6 = i5 + 1;
            objArr[i5] = description;
            i = i6;
        }
        sb.append(";");
        try {
            this.database.execSQL(sb.toString(), objArr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Deletes by surgeryId. Returns true for any non-null argument, and a delete exception reaches
     * the caller.
     */
    public final boolean deleteSurgeryHistory(SurgeryHistory surgeryHistory) {
        if (surgeryHistory != null) {
            String[] strArr = new String[1];
            strArr[0] = String.valueOf(surgeryHistory.surgeryId);
            database.delete("surgery_history",
                    "id = ?",
                    strArr);
            return true;
        }
        return false;
    }
    
    /**
     * Updates name, date and description of the row whose id is i. The arguments are a String
     * array, so every value, the id included, is bound as text. Returns false for null or when
     * execSQL throws.
     */
    public final boolean updateSurgeryHistory(SurgeryHistory surgeryHistory, int i) {
        if (surgeryHistory != null) {
            StringBuffer sb = new StringBuffer("UPDATE surgery_history SET surgery_name=?,date=?,description=? WHERE id=?;");
            String[] objArr = new String[4];
            objArr[0] = surgeryHistory.surgeryName;
            objArr[1] = surgeryHistory.date;
            objArr[2] = surgeryHistory.description;
            objArr[3] = String.valueOf(i);
            try {
                this.database.execSQL(sb.toString(), objArr);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Joins each familial disease with its relation rows and rebuilds the one-to-many shape. The
     * result has one FamilialDiseaseHistory per distinct a.id, each carrying the relations whose
     * id equals that disease id. ORDER BY a.id plus LinkedHashMap insertion order returns the
     * diseases in ascending id. Errors are printed, and whatever was grouped before the error is
     * dropped, because the list is only filled after the cursor loop.
     */
    public final List getFamilialDiseases() {
        if (database == null) {
            return new ArrayList();
        }

        List list = new ArrayList();
        // 执行查询
        Cursor cursor = null;
        try {
            // Both tables have an is_cure column; positions 3 and 6 keep the disease flag and the
            // relation flag apart.
            StringBuffer sb = new StringBuffer("SELECT a.id, a.disease_name, a.is_sicken , a.is_cure, ");
            sb.append("b.id, b.relation_code, b.is_cure FROM familial_disease_base_history a ");
            sb.append("LEFT JOIN familial_disease_relation b ON a.id=b.id ORDER BY a.id;");
            cursor = database.rawQuery(sb.toString(), null);
            // The first map keeps one history per disease id, and the second collects relations
            // under the same key. Both preserve insertion order, so the final loop follows the
            // sorted row order.
            LinkedHashMap linkedHashMap = new LinkedHashMap<Integer, FamilialDiseaseHistory>();
            LinkedHashMap linkedHashMap2 = new LinkedHashMap<Integer, ArrayList>();
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // A disease with several relations appears on several joined rows. Only its
                    // first row builds the history object; later rows only add relations.
                    if (!linkedHashMap.containsKey(cursor.getInt(0))) {
                        FamilialDiseaseHistory familialDiseaseHistory = new FamilialDiseaseHistory();
                        familialDiseaseHistory.id = cursor.getInt(0);
                        familialDiseaseHistory.diseaseName = cursor.getString(1);
                        familialDiseaseHistory.isSicken = cursor.getString(2);
                        familialDiseaseHistory.isCure = cursor.getString(3);
                        linkedHashMap.put(familialDiseaseHistory.id, familialDiseaseHistory);
                    }

                    if (!linkedHashMap2.containsKey(cursor.getInt(0))) {
                        ArrayList arrayList = new ArrayList();
                        linkedHashMap2.put(cursor.getInt(0), arrayList);
                    }

                    // Columns 4 to 6 come from familial_disease_relation. Its id is the id of the
                    // disease the relation belongs to, which is the join condition.
                    FamilialDiseaseRelation familialDiseaseRelation = new FamilialDiseaseRelation();
                    familialDiseaseRelation.id = cursor.getInt(4);
                    familialDiseaseRelation.relationCode = cursor.getString(5);
                    familialDiseaseRelation.isCure = cursor.getString(6);
                    ((ArrayList) linkedHashMap2.get(cursor.getInt(0))).add(familialDiseaseRelation);
                    cursor.moveToNext();
                }
            }
            // The two maps share keys because both are filled from column 0 of the same row, so
            // each history receives exactly the list collected for it.
            Iterator it = linkedHashMap.keySet().iterator();
            while (it.hasNext()) {
                Integer num = (Integer) it.next();
                FamilialDiseaseHistory familialDiseaseHistory2 = (FamilialDiseaseHistory) linkedHashMap.get(num);
                familialDiseaseHistory2.familialDiseaseRelationList = (List) linkedHashMap2.get(num);
                list.add(familialDiseaseHistory2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * Inserts one disease and, if it has relations, all of them. With relations, both writes run
     * in one transaction, so a failing relation insert also rolls back the disease row. Returns
     * false for null or when an exception is thrown.
     */
    public final boolean insertFamilialDisease(FamilialDiseaseHistory familialDiseaseHistory) {
        if (familialDiseaseHistory == null) {
            return false;
        } else {
            ContentValues values = new ContentValues();
            values.put("id", familialDiseaseHistory.id);
            values.put("disease_name", familialDiseaseHistory.diseaseName);
            values.put("is_sicken", familialDiseaseHistory.isSicken);
            values.put("is_cure", familialDiseaseHistory.isCure);

            // Built up front but used only when there are relations. Each relation row gets the
            // disease id as its id, which is what getFamilialDiseases joins on.
            StringBuffer sb = new StringBuffer("INSERT INTO familial_disease_relation(id,relation_code,is_cure)");
            // Without relations only the base row is written, and no transaction is opened.
            if (familialDiseaseHistory.familialDiseaseRelationList == null
                    || familialDiseaseHistory.familialDiseaseRelationList.size() <= 0) {//没有关联
                try {
                    this.database.insert("familial_disease_base_history", null, values);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else {//带关联插入
                Object[] objArr = new Object[familialDiseaseHistory.familialDiseaseRelationList.size() * 3];
                int i = 0;
                for (FamilialDiseaseRelation familialDiseaseRelation : (List<FamilialDiseaseRelation>) familialDiseaseHistory.familialDiseaseRelationList) {
                    if (i == 0) {
                        sb.append(" SELECT ");
                    } else {
                        sb.append(" UNION ALL SELECT ");
                    }
                    String relationCode = familialDiseaseRelation.relationCode;
                    String isCure = familialDiseaseRelation.isCure;
                    // The disease id is bound as decimal text and is the same for every relation
                    // row, so id 12 binds "12" each time.
                    String historyId = new StringBuilder(String.valueOf(familialDiseaseHistory.id)).toString();
                    sb.append("?,?,?");
                    int i2 = i + 1;
                    objArr[i] = historyId;
                    int i3 = i2 + 1;
                    objArr[i2] = relationCode;
                    objArr[i3] = isCure;
                    i = i3 + 1;
                }
                sb.append(";");
                try {
                    // setTransactionSuccessful is reached only if both writes complete. On an
                    // exception the catch returns false, and endTransaction in finally then rolls
                    // both writes back.
                    this.database.beginTransaction();
                    this.database.insert("familial_disease_base_history",
                            null,
                            values);
                    this.database.execSQL(sb.toString(), objArr);
                    this.database.setTransactionSuccessful();
                    return true;
                } catch (Exception e) {
                    return false;
                } finally {
                    this.database.endTransaction();
                }
            }
        }
    }
    
    /**
     * Removes the disease and every relation with the same id inside one transaction, so either
     * both tables lose the rows or neither does. Returns false for null or when a delete throws.
     */
    public final boolean deleteFamilialDisease(FamilialDiseaseHistory familialDiseaseHistory) {
        if (familialDiseaseHistory != null) {
            int id = familialDiseaseHistory.id;
            String[] strArr = new String[1];
            strArr[0] = String.valueOf(id);
            String[] strArr2 = new String[1];
            strArr2[0] = String.valueOf(id);
            try {
                database.beginTransaction();
                database.delete("familial_disease_base_history",
                        "id = ?",
                        strArr);
                database.delete("familial_disease_relation",
                        "id = ?",
                        strArr2);
                database.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                database.endTransaction();
            }
        }
        return false;
    }
    
    /**
     * Removes only the relation rows of the disease and keeps the base row. A null argument throws
     * NullPointerException before the try, because the id is read first. Returns false only when
     * delete throws. updateFamilialDisease only adds relation rows and removes none, so existing
     * relations stay unless this runs first.
     */
    public final boolean deleteFamilialDiseaseRelations(FamilialDiseaseHistory familialDiseaseHistory) {
        boolean deleteSuccess = true;
        String[] strArr = new String[1];
        strArr[0] = String.valueOf(familialDiseaseHistory.id);
        try {
            database.delete("familial_disease_relation",
               "id = ?",
               strArr);
        } catch (Exception e) {
            deleteSuccess = false;
        }
        return deleteSuccess;
    }
    
    /**
     * Rewrites the base row whose id equals i and, when relations are present, inserts them in the
     * same transaction. The relation rows are keyed by the entity's id, while the base update
     * matches i. The two refer to the same disease only when the caller passes i equal to that id.
     */
    public final boolean updateFamilialDisease(FamilialDiseaseHistory familialDiseaseHistory, int i) {
        if (familialDiseaseHistory != null) {
            StringBuffer sb = new StringBuffer("UPDATE familial_disease_base_history SET disease_name=?,is_sicken=?,is_cure=? WHERE id=?;");
            String[] objArr = new String[4];
            objArr[0] = familialDiseaseHistory.diseaseName;
            objArr[1] = familialDiseaseHistory.isSicken;
            objArr[2] = familialDiseaseHistory.isCure;
            objArr[3] = String.valueOf(i);
            StringBuffer sb2 = new StringBuffer("INSERT INTO familial_disease_relation(id,relation_code,is_cure)");
            if (familialDiseaseHistory.familialDiseaseRelationList == null
                    || familialDiseaseHistory.familialDiseaseRelationList.size() <= 0) {//没有关联
                try {
                    this.database.execSQL(sb.toString(), objArr);
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else {
                // Three slots per relation: the disease id as an Integer, the relation code and
                // the cure flag. Two relations give six arguments.
                Object[] objArr2 = new Object[familialDiseaseHistory.familialDiseaseRelationList.size() * 3];
                int i2 = 0;
                for (FamilialDiseaseRelation familialDiseaseRelation : (List<FamilialDiseaseRelation>) familialDiseaseHistory.familialDiseaseRelationList) {
                    if (i2 == 0) {
                        sb2.append(" SELECT ");
                    } else {
                        sb2.append(" UNION ALL SELECT ");
                    }
                    String relationCode = familialDiseaseRelation.relationCode;
                    String isCure = familialDiseaseRelation.isCure;
                    int id = familialDiseaseHistory.id;
                    sb2.append("?,?,?");
                    int i3 = i2 + 1;
                    objArr2[i2] = Integer.valueOf(id);
                    int i4 = i3 + 1;
                    objArr2[i3] = relationCode;
                    objArr2[i4] = isCure;
                    i2 = i4 + 1;
                }
                sb2.append(";");
                try {
                    // Both statements share one transaction, so an exception in either leaves
                    // neither applied.
                    this.database.beginTransaction();
                    this.database.execSQL(sb.toString(), objArr);
                    this.database.execSQL(sb2.toString(), objArr2);
                    this.database.setTransactionSuccessful();
                    return true;
                } catch (Exception e) {
                    return false;
                } finally {
                    this.database.endTransaction();
                }
            }
        }
        return false;
    }
    
    /**
     * Reads each examination with its items through a LEFT JOIN ordered by examination id. The
     * flat rows are regrouped into one history per id, each holding its item list, in ascending id
     * order.
     */
    public final List getPhysicalExaminations() {
        if (database == null) {
            return new ArrayList();
        }
        
        List list = new ArrayList();
        // 执行查询
        Cursor cursor =  null;
        try {
            // Positions 0 to 2 come from the base table and 3 to 9 from the item. Column 3 repeats
            // the examination id from the item side.
            StringBuffer sb = new StringBuffer("SELECT a.examination_id, a.add_date, a.address, ");
            sb.append("b.examination_id, b.item_id, b.item_name, b.item_result, b.remark, b.image_id, b.image_path");
            sb.append(" FROM physical_examination_history_base a LEFT JOIN physical_examination_items b ON ");
            sb.append("a.examination_id=b.examination_id ORDER BY a.examination_id;");
            cursor = database.rawQuery(sb.toString(), null);
            LinkedHashMap linkedHashMap = new LinkedHashMap<Integer, PhysicalExaminationHistory>();
            LinkedHashMap linkedHashMap2 = new LinkedHashMap<Integer, ArrayList>();

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    if (!linkedHashMap.containsKey(cursor.getInt(0))) {
                        PhysicalExaminationHistory physicalExaminationHistory = new PhysicalExaminationHistory();
                        physicalExaminationHistory.examinationId = cursor.getInt(0);
                        physicalExaminationHistory.addDate = cursor.getString(1);
                        physicalExaminationHistory.address = cursor.getString(2);
                        linkedHashMap.put(physicalExaminationHistory.examinationId, physicalExaminationHistory);
                    }
                    // Items are grouped by a.examination_id (column 0), which is the key used to
                    // attach lists below. An examination without items keeps an empty list.
                    if (!linkedHashMap2.containsKey(cursor.getInt(0))) {
                        ArrayList arrayList = new ArrayList();
                        linkedHashMap2.put(cursor.getInt(0), arrayList);
                    }
                    PhysicalExaminationItems physicalExaminationItems = new PhysicalExaminationItems();
                    physicalExaminationItems.examinationId = cursor.getInt(3);
                    physicalExaminationItems.itemId = cursor.getInt(4);
                    physicalExaminationItems.itemName = cursor.getString(5);
                    physicalExaminationItems.itemResult = cursor.getString(6);
                    physicalExaminationItems.remark = cursor.getString(7);
                    physicalExaminationItems.imageId = cursor.getString(8);
                    physicalExaminationItems.imagePath = cursor.getString(9);
                    // b.examination_id is null only on the single LEFT JOIN row of an examination
                    // that has no items. That row adds no item.
                    if (!cursor.isNull(3))
                        ((ArrayList) linkedHashMap2.get(cursor.getInt(0))).add(physicalExaminationItems);
                    cursor.moveToNext();
                }
            }
            // Item lists are attached under the same key used to collect them, and the maps
            // preserve the sorted row order.
            Iterator it = linkedHashMap.keySet().iterator();
            while (it.hasNext()) {
                Integer num = (Integer) it.next();
                PhysicalExaminationHistory physicalExaminationHistory2 = (PhysicalExaminationHistory) linkedHashMap.get(num);
                physicalExaminationHistory2.physicalExaminationItemsList = (List) linkedHashMap2.get(num);
                list.add(physicalExaminationHistory2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    
    /**
     * Reads the items of examination i only. The filter is built by appending an int, so it holds
     * only a number. Columns map by position: 0 examination id, 1 item id, 2 name, 3 result, 4
     * remark, 5 image id, 6 image path, the same order as the column list in
     * insertExaminationItem.
     */
    public final List getExaminationItems(int i) {
        if (database == null) {
            return new ArrayList();
        }
        List list = new ArrayList();
        // 执行查询
        Cursor cursor =  null;
        try {
            StringBuffer sb = new StringBuffer("examination_id = ").append(i);
            cursor = database.query("physical_examination_items",
                    null,
                    sb.toString(),
                    null,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PhysicalExaminationItems physicalExaminationItems = new PhysicalExaminationItems();
                    physicalExaminationItems.examinationId = cursor.getInt(0);
                    physicalExaminationItems.itemId = cursor.getInt(1);
                    physicalExaminationItems.itemName = cursor.getString(2);
                    physicalExaminationItems.itemResult = cursor.getString(3);
                    physicalExaminationItems.remark = cursor.getString(4);
                    physicalExaminationItems.imageId = cursor.getString(5);
                    physicalExaminationItems.imagePath = cursor.getString(6);
                    list.add(physicalExaminationItems);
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
        return list;
    }
    
    /**
     * Writes only the base row; items are added separately through insertExaminationItem. Returns
     * false for null or when insert throws.
     */
    public final boolean insertPhysicalExamination(PhysicalExaminationHistory physicalExaminationHistory) {
        if (physicalExaminationHistory == null) {
            return false;
        }
        boolean result = true;
        ContentValues cv = new ContentValues();
        cv.put("examination_id", Integer.valueOf(physicalExaminationHistory.examinationId));
        cv.put("add_date", physicalExaminationHistory.addDate);
        cv.put("address", physicalExaminationHistory.address);
        try {
            database.insert("physical_examination_history_base",
                    null,
                    cv);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
    
    /**
     * Inserts one item with a single-row INSERT ... SELECT. Both ids are bound as decimal text, so
     * examination 3, item 15 binds "3" and "15". Returns false for null or when execSQL throws.
     */
    public final boolean insertExaminationItem(PhysicalExaminationItems physicalExaminationItems) {
        if (physicalExaminationItems == null)
            return false;

        StringBuffer sb = new StringBuffer(
                "INSERT INTO physical_examination_items(examination_id,item_id,item_name,item_result,remark,image_id,image_path)");
        Object[] objArr = new Object[7];
        sb.append(" SELECT ");
        String examinationId = new StringBuilder(String.valueOf(physicalExaminationItems.examinationId)).toString();
        String itemId = new StringBuilder(String.valueOf(physicalExaminationItems.itemId)).toString();
        String itemName = physicalExaminationItems.itemName;
        String itemResult = physicalExaminationItems.itemResult;
        String remark = physicalExaminationItems.remark;
        String imageId = physicalExaminationItems.imageId;
        String imagePath = physicalExaminationItems.imagePath;
        sb.append("?,?,?,?,?,?,?");
        objArr[0] = examinationId;
        objArr[1] = itemId;
        objArr[2] = itemName;
        objArr[3] = itemResult;
        objArr[4] = remark;
        objArr[5] = imageId;
        objArr[6] = imagePath;
        sb.append(";");
        try {
            database.execSQL(sb.toString(), objArr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Sets image_path for the one item identified by examination id, item id and image id
     * together. All four values are bound as text. String.valueOf turns a null image id into the
     * text null.
     */
    public final boolean updateExaminationItemImagePath(PhysicalExaminationItems physicalExaminationItems) {
        if (physicalExaminationItems != null) {
            StringBuffer sb = new StringBuffer("UPDATE physical_examination_items SET image_path=? WHERE examination_id=? AND item_id=? AND image_id=?;");
            String[] objArr = new String[4];
            objArr[0] = physicalExaminationItems.imagePath;
            objArr[1] = String.valueOf(physicalExaminationItems.examinationId);
            objArr[2] = String.valueOf(physicalExaminationItems.itemId);
            objArr[3] = String.valueOf(physicalExaminationItems.imageId);
            try {
                this.database.execSQL(sb.toString(), objArr);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Deletes the base row and all its items by examination_id in one transaction, so neither
     * table is left half cleared. Returns false for null or when a delete throws.
     */
    public final boolean deletePhysicalExamination(PhysicalExaminationHistory physicalExaminationHistory) {
        if (physicalExaminationHistory != null) {
            int examinationId = physicalExaminationHistory.examinationId;
            String[] strArr = new String[1];
            strArr[0] = String.valueOf(examinationId);
            String[] strArr2 = new String[1];
            strArr2[0] = String.valueOf(examinationId);
            try {
                database.beginTransaction();
                database.delete("physical_examination_history_base",
                        "examination_id = ?",
                        strArr);
                database.delete("physical_examination_items",
                        "examination_id = ?",
                        strArr2);
                database.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                database.endTransaction();
            }
        }
        return false;
    }
    
    /**
     * Matches on item_id alone, so it removes every item row with that item id, whichever
     * examination it belongs to. Returns false for null or when delete throws.
     */
    public final boolean deleteExaminationItem(PhysicalExaminationItems physicalExaminationItems) {
        if (physicalExaminationItems != null) {
            String[] strArr = new String[1];
            strArr[0] = String.valueOf(physicalExaminationItems.itemId);
            try {
                database.delete("physical_examination_items",
                        "item_id = ?",
                        strArr);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Updates date and address of the examination whose id is i; its items are left unchanged.
     * Returns false for null or when execSQL throws.
     */
    public final boolean updatePhysicalExamination(PhysicalExaminationHistory physicalExaminationHistory, int i) {
        if (physicalExaminationHistory != null) {
            StringBuffer sb = new StringBuffer("UPDATE physical_examination_history_base SET add_date=?,address=? WHERE examination_id=?;");
            String[] objArr = new String[3];
            objArr[0] = physicalExaminationHistory.addDate;
            objArr[1] = physicalExaminationHistory.address;
            objArr[2] = String.valueOf(i);
            try {
                this.database.execSQL(sb.toString(), objArr);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
    
    /**
     * Reads near_user rows of type i into MessageMedia objects: uid from column 0, name from 1,
     * count from 2 and type from 3. The filter is appended from an int, so it holds only a number.
     * Errors are printed, and the rows read so far are returned.
     */
    public final List getNearUsers(int i) {
        if (database == null) {
            return new ArrayList();
        }
        List list = new ArrayList();
        // 执行查询
        Cursor cursor =  null;
        try {
            StringBuffer sb = new StringBuffer("type = ").append(i);
            cursor = database.query("near_user",
                    null,
                    sb.toString(),
                    null,
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    MessageMedia messageMedia = new MessageMedia();
                    messageMedia.uid = cursor.getInt(0);
                    messageMedia.name = cursor.getString(1);
                    messageMedia.count = cursor.getInt(2);
                    messageMedia.type = cursor.getInt(3);
                    list.add(messageMedia);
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
        return list;
    }
    
    /**
     * Four slots per user, in the order uid, name, dis, type; the count field is written to the
     * dis column. Two users give eight arguments in one statement. An empty list returns true with
     * no SQL.
     */
    public final boolean insertNearUsers(List list) {
        if (list.size() == 0) {
            return true;
        }
        StringBuffer sb = new StringBuffer("INSERT INTO near_user(uid,name,dis,type)");
        Object[] objArr = new Object[list.size() * 4];
        int i = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            MessageMedia nearUser = (MessageMedia) iterator.next();
            if (i == 0) {
                sb.append(" SELECT ");
            } else {
                sb.append(" UNION ALL SELECT ");
            }
            // The uid is widened to long before boxing, so its argument is a Long.
            long uid = nearUser.uid;
            String name = nearUser.name;
            int count = nearUser.count;
            int type = nearUser.type;
            sb.append("?,?,?,?");
            int i4 = i + 1;
            objArr[i] = uid;
            int i5 = i4 + 1;
            objArr[i4] = name;
            int i6 = i5 + 1;
            objArr[i5] = count;
            objArr[i6] = type;
            i = i6 + 1;
        }
        sb.append(";");
        try {
            this.database.execSQL(sb.toString(), objArr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Clears all near users of type i and always returns true. An exception from delete reaches
     * the caller.
     */
    public final boolean deleteNearUsers(int i) {
        String[] strArr = new String[1];
        strArr[0] = String.valueOf(i);
        database.delete("near_user",
               "type = ?",
               strArr);
        return true;
    }
    
    /**
     * Lists the signed-in account's friends in group groupType, each joined with its yixin_numbers
     * profile row. The account uid is bound as a parameter, and groupType is appended directly as
     * a number. Column 0 (group_type) is not read; groupType is copied from the argument, which
     * the WHERE clause makes equal for every row. Errors are logged and yield an empty list, never
     * null.
     */
    public final List getAllMyDoctors(int groupType) {
        // 查询参数
        String[] params = { String.valueOf(AppContext.helper.getLong("key.account.uid")) };
        // 执行查询
        Cursor cursor = null;
        List<PersonalBaseInfo> list = null;
        try {
            StringBuffer sb = new StringBuffer("SELECT a.group_type, a.friend_uid, b.mobile, b.nickname, ");
            sb.append("b.remark, b.role, b.auth_doctor, b.client_profile_version, b.server_profile_version, ");
            sb.append("b.client_thumbavatar_version, b.client_avatar_version, b.server_avatar_version, b.normal_sub_role ");
            sb.append("FROM friend_uids a LEFT JOIN yixin_numbers b ON a.friend_uid=b.uid ");
            // With ascending order SQLite sorts a NULL remark lowest, so friends without a remark
            // come first. Nickname and then uid break ties.
            sb.append("WHERE a.reg_uid=? AND a.group_type=").append(groupType).append(" ORDER BY b.remark ASC ,b.nickname ASC ,b.uid ASC;");
            cursor = database.rawQuery(sb.toString(), params);

            if (cursor != null && cursor.getCount() > 0) {
                // Created only when there are rows. The null test after the query supplies an
                // empty list otherwise.
                list = new ArrayList<PersonalBaseInfo>(cursor.getCount());
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PersonalBaseInfo personalBaseInfo = new PersonalBaseInfo();
                    personalBaseInfo.uid = cursor.getLong(1);
                    personalBaseInfo.mobile = cursor.getString(2);
                    personalBaseInfo.nickName = cursor.getString(3);
                    personalBaseInfo.remark = cursor.getString(4);
                    personalBaseInfo.role = cursor.getInt(5);
                    // subRole comes from column 12, normal_sub_role, the last selected column.
                    personalBaseInfo.subRole = cursor.getInt(12);
                    personalBaseInfo.authDoctor = cursor.getInt(6);
                    personalBaseInfo.groupType = groupType;
                    // Each friend gets its own PersonalVersion holding the client and server
                    // profile and avatar versions from columns 7 to 11.
                    personalBaseInfo.versionObj = new PersonalVersion();
                    personalBaseInfo.versionObj.clientProfileVersion = cursor.getInt(7);
                    personalBaseInfo.versionObj.serverProfileVersion = cursor.getInt(8);
                    personalBaseInfo.versionObj.clientThumbAvatarVersion = cursor.getInt(9);
                    personalBaseInfo.versionObj.clientAvatarVersion = cursor.getInt(10);
                    personalBaseInfo.versionObj.serverAvatarVersion = cursor.getInt(11);

                    list.add(personalBaseInfo);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.warn(TAG, "queryAllMyDoctors -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (list == null) {
            list = new ArrayList<PersonalBaseInfo>();
        }
        return list;
    }
    
    /**
     * Reads every my_friend_doctor row into ChatImage objects: msgId from column 0 and type from
     * column 1, the friend_uid and num values that insertMyFriendDoctors writes. Exceptions are
     * not caught here and reach the caller.
     */
    public final List getMyFriendDoctors() {
        if (database == null) {
            return new ArrayList();
        }
        List list = new ArrayList();
        // 执行查询
        Cursor cursor = database.query("my_friend_doctor",
                null,
                null,
                null,
                null,
                null,
                null,
                null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ChatImage chatImage = new ChatImage();
                chatImage.msgId = cursor.getLong(0);
                chatImage.type = cursor.getInt(1);
                list.add(chatImage);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
    
    /**
     * Looks up friend_uid j. The loop replaces chatImage on each row, so with several matches the
     * last one wins. With no match, or a null database, an empty ChatImage is returned rather than
     * null. Column 2 fills time.
     */
    public final ChatImage getMyFriendDoctor(long j) {
        if (database == null) {
            return new ChatImage();
        }
        ChatImage chatImage = new ChatImage();
        // 执行查询
        StringBuffer sb = new StringBuffer("friend_uid = ").append(j);
        Cursor cursor = database.query("my_friend_doctor",
                null,
                sb.toString(),
                null,
                null,
                null,
                null,
                null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                ChatImage chatImage2 = new ChatImage();
                chatImage2.msgId = cursor.getLong(0);
                chatImage2.type = cursor.getInt(1);
                chatImage2.time = cursor.getLong(2);
                chatImage = chatImage2;
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return chatImage;
    }
    
    /**
     * Two slots per entry: msgId goes to friend_uid and type to num. Three doctors bind six
     * arguments in one statement. An empty list returns true with no SQL.
     */
    public final boolean insertMyFriendDoctors(List list) {
        if (list.size() == 0) {
            return true;
        }
        StringBuffer sb = new StringBuffer("INSERT INTO my_friend_doctor(friend_uid,num)");
        Object[] objArr = new Object[list.size() * 2];
        int i = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            ChatImage chatImage = (ChatImage) iterator.next();
            if (i == 0) {
                sb.append(" SELECT ");
            } else {
                sb.append(" UNION ALL SELECT ");
            }
            long msgId = chatImage.msgId;
            int type = chatImage.type;
            sb.append("?,?");
            int i3 = i + 1;
            objArr[i] = msgId;
            int i4 = i3 + 1;
            objArr[i3] = type;
            i = i4;
        }
        sb.append(";");
        try {
            this.database.execSQL(sb.toString(), objArr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Returns the my_friend_doctor_info rows for friend_uid j, with uid from column 0 and groupId
     * from column 1. insertMyFriendDoctorInfos stores these same fields as friend_uid and
     * friend_doctor_uid.
     */
    public final List getMyFriendDoctorInfos(long j) {
        if (database == null) {
            return new ArrayList();
        }
        List list = new ArrayList();
        // 执行查询
        StringBuffer sb = new StringBuffer("friend_uid = ").append(j);
        Cursor cursor =  database.query("my_friend_doctor_info",
                null,
                sb.toString(),
                null,
                null,
                null,
                null,
                null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                AvatarCache avatarCache = new AvatarCache();
                avatarCache.uid = cursor.getLong(0);
                avatarCache.groupId = cursor.getLong(1);
                list.add(avatarCache);
                cursor.moveToNext();
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return list;
    }
    
    /**
     * Binds uid and groupId as Long pairs, so two entries give four arguments. An empty list
     * returns true with no SQL.
     */
    public final boolean insertMyFriendDoctorInfos(List list) {
        if (list.size() == 0) {
            return true;
        }
        StringBuffer sb = new StringBuffer("INSERT INTO my_friend_doctor_info(friend_uid,friend_doctor_uid)");
        Object[] objArr = new Object[list.size() * 2];
        int i = 0;
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            AvatarCache avatarCache = (AvatarCache) iterator.next();
            if (i == 0) {
                sb.append(" SELECT ");
            } else {
                sb.append(" UNION ALL SELECT ");
            }
            long uid = avatarCache.uid;
            long groupId = avatarCache.groupId;
            sb.append("?,?");
            int i2 = i + 1;
            objArr[i] = uid;
            int i3 = i2 + 1;
            objArr[i2] = groupId;
            i = i3;
        }
        sb.append(";");
        try {
            this.database.execSQL(sb.toString(), objArr);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Empties both friend-doctor tables in one transaction, so a failure leaves both untouched.
     * The result is true even when a delete throws; the error only shows in the log.
     */
    public final boolean deleteAllMyFriendDoctors() {
        // 删除所有好友医生
        try {
            database.beginTransaction();
            database.delete("my_friend_doctor",
                   null,
                   null);
            database.delete("my_friend_doctor_info",
                    null,
                    null);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            DebugLog.warn(TAG, "deleteAllMyFriendDoctor -- execute db error, info=" + e.getMessage());
        } finally {
            database.endTransaction();
        }
        return true;
    }
    
    /**
     * lastGetTime is the new last_get_time and friendUid is the friend_uid to match. Both are bound as
     * decimal text.
     */
    public final boolean updateMyFriendDoctorLastGetTime(long lastGetTime, long friendUid) {
        // Returns false only when execSQL throws. A friendUid that matches no row still returns
        // true.
        boolean result = true;
        StringBuffer sb = new StringBuffer("UPDATE my_friend_doctor SET last_get_time=? WHERE friend_uid=?;");
        String[] objArr = new String[2];
        objArr[0] = String.valueOf(lastGetTime);
        objArr[1] = String.valueOf(friendUid);
        try {
            this.database.execSQL(sb.toString(), objArr);
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
    
    /**
     * Same query as getAllMyDoctors but without the group filter and without the group_type and
     * normal_sub_role columns, so the indices run from uid at 0 to the server avatar version at
     * 10. Because of the LEFT JOIN, a friend with no yixin_numbers row still yields an entry, with
     * null profile text. Errors are logged and yield an empty list.
     */
    public final List getAllFriends() {
        // 查询参数
        String[] params = { String.valueOf(AppContext.helper.getLong("key.account.uid"))};
        // 执行查询
        Cursor cursor = null;
        List<PersonalBaseInfo> list = null;
        try {
            StringBuffer sb = new StringBuffer("SELECT a.friend_uid, b.mobile, b.nickname, b.remark, b.role, ");
            sb.append("b.auth_doctor, b.client_profile_version, b.server_profile_version, ");
            sb.append("b.client_thumbavatar_version, b.client_avatar_version, b.server_avatar_version ");
            sb.append("FROM friend_uids a LEFT JOIN yixin_numbers b ON a.friend_uid=b.");
            sb.append("uid WHERE a.reg_uid=? ORDER BY b.remark ASC ,b.nickname ASC ,b.uid ASC;");
            cursor = database.rawQuery(sb.toString(),
                    params);

            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<PersonalBaseInfo>(cursor.getCount());
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PersonalBaseInfo personalBaseInfo = new PersonalBaseInfo();
                    personalBaseInfo.uid = cursor.getLong(0);
                    personalBaseInfo.mobile = cursor.getString(1);
                    personalBaseInfo.nickName = cursor.getString(2);
                    personalBaseInfo.remark = cursor.getString(3);
                    personalBaseInfo.role = cursor.getInt(4);
                    personalBaseInfo.authDoctor = cursor.getInt(5);
                    personalBaseInfo.versionObj = new PersonalVersion();
                    personalBaseInfo.versionObj.clientProfileVersion = cursor.getInt(6);
                    personalBaseInfo.versionObj.serverProfileVersion = cursor.getInt(7);
                    personalBaseInfo.versionObj.clientThumbAvatarVersion = cursor.getInt(8);
                    personalBaseInfo.versionObj.clientAvatarVersion = cursor.getInt(9);
                    personalBaseInfo.versionObj.serverAvatarVersion = cursor.getInt(10);
                    list.add(personalBaseInfo);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.warn(TAG, "getAllFriends -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (list == null) {
            list = new ArrayList<PersonalBaseInfo>();
        }
        return list;
    }
    
    /**
     * Finds friends whose nickname contains searchText through an inner join, so only uids present
     * in both tables are returned. SELECT * over a,ud returns the yixin_numbers columns first and
     * the friend_uids columns after. The fixed indices (0 uid, 1 mobile, 3 role, 5 nickname, 7
     * remark, 19 to 24 auth and versions) therefore depend on the declared column order of both
     * tables.
     */
    public final List searchFriends(String searchText) {
        // 执行查询
        Cursor cursor = null;
        List<PersonalBaseInfo> list = null;
        try {
            StringBuffer sql = new StringBuffer("SELECT * FROM yixin_numbers a,friend_uids ud ");
            sql.append(" WHERE a.uid==ud.friend_uid AND a.nickname LIKE ?;");
            // The text is wrapped in percent signs for a contains match, so "li" is bound as %li%.
            // A null searchText becomes %null% through string concatenation.
            String[] params = { "%" + searchText + "%" };
            cursor = database.rawQuery(sql.toString(), params);
            if (cursor != null && cursor.getCount() > 0) {
                list = new ArrayList<PersonalBaseInfo>(cursor.getCount());
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    PersonalBaseInfo personalBaseInfo = new PersonalBaseInfo();
                    personalBaseInfo.uid = cursor.getLong(0);
                    personalBaseInfo.mobile = cursor.getString(1);
                    personalBaseInfo.nickName = cursor.getString(5);
                    personalBaseInfo.remark = cursor.getString(7);
                    personalBaseInfo.role = cursor.getInt(3);
                    personalBaseInfo.authDoctor = cursor.getInt(19);
                    personalBaseInfo.versionObj = new PersonalVersion();
                    personalBaseInfo.versionObj.clientProfileVersion = cursor.getInt(20);
                    personalBaseInfo.versionObj.serverProfileVersion = cursor.getInt(21);
                    personalBaseInfo.versionObj.clientThumbAvatarVersion = cursor.getInt(22);
                    personalBaseInfo.versionObj.clientAvatarVersion = cursor.getInt(23);
                    personalBaseInfo.versionObj.serverAvatarVersion = cursor.getInt(24);
                    list.add(personalBaseInfo);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            DebugLog.warn(TAG, "getAllFriends -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (list == null) {
            list = new ArrayList<PersonalBaseInfo>();
        }
        return list;
    }
    
    /**
     * Resolves the first emergency contact to a uid. The inner query reads contact1_mobile from
     * the signed-in account's urgency_info row, and the outer query finds the yixin_numbers uid
     * with that mobile. Returns -1 when either lookup finds nothing or the query throws. If
     * several numbers share the mobile, the first row returned is used.
     */
    public final long getContact1Uid() {
        long uid = -1;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT uid FROM yixin_numbers WHERE mobile=( SELECT contact1_mobile FROM urgency_info WHERE uid=");
        // The account uid is a long appended as digits, so the statement needs no bound arguments.
        sql.append(AppContext.helper.getLong("key.account.uid")).append(");");
        // 执行查询
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                uid = cursor.getLong(0);
            }
        } catch (Exception e) {
            DebugLog.warn(TAG, "getContact1Uid -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uid;
    }
    
    /**
     * Same two-step lookup as getContact1Uid, using contact2_mobile. -1 means no match or an
     * error.
     */
    public final long getContact2Uid() {
        long uid = -1;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT uid FROM yixin_numbers WHERE mobile=( SELECT contact2_mobile FROM urgency_info WHERE uid=");
        sql.append(AppContext.helper.getLong("key.account.uid")).append(");");
        // 执行查询
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                uid = cursor.getLong(0);
            }
        } catch (Exception e) {
            DebugLog.warn(TAG, "getContact2Uid -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uid;
    }
    
    /**
     * Same two-step lookup, using the doctor_mobile column of the account's urgency_info row.
     * Returns -1 when nothing matches or the query throws.
     */
    public final long getDoctorUid() {
        long uid = -1;
        StringBuffer sql = new StringBuffer();
        sql.append("SELECT uid FROM yixin_numbers WHERE mobile=( SELECT doctor_mobile FROM urgency_info WHERE uid=");
        sql.append(AppContext.helper.getLong("key.account.uid")).append(");");
        // 执行查询
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql.toString(), null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                uid = cursor.getLong(0);
            }
        } catch (Exception e) {
            DebugLog.warn(TAG, "getContact2Uid -- execute db error, info=" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return uid;
    }
}
