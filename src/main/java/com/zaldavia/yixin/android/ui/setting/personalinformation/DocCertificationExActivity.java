/*
 * Shows and edits up to nine certification photos for the uid passed in the launching intent, in
 * three groups of three slots: practice, employee and card. On create it looks for each of the
 * nine type files in the certification directory, draws those that exist and passes the others to
 * PersonalInfoManager; replies then arrive in processResult as numbered messages. A tap opens a
 * filled slot in a full-size viewer or picks a source for the next empty slot, and a long press
 * opens an action dialog for a filled slot if the auth state allows it. A new photo from the
 * camera, crop or gallery is scaled, saved under its type's fixed path and passed to
 * FavoriteResponseHandler.saveRecord for upload. The click handlers store the chosen type, slot
 * and paths in fields, and the later dialogs, activity results and replies read those fields, so
 * the handlers must run first.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.DimTreatmentMsg;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is both the click and the long-click listener for all nine slot views, and each
 * handler tells the slots apart by view id.
 */
public class DocCertificationExActivity extends BaseActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Log tag for DebugLog calls, including those in the static delete helper.
     */
    private static final String TAG = DocCertificationExActivity.class.getSimpleName();
    /**
     * Intent extra with the uid whose photos are shown; onCreate reads it with a default of 0.
     */
    public static final String INTENT_KEY_USER_UID_DC = "intent.key.user.uid.dc";

    public static final String INTENT_KEY_PAGE_TYPE = "intent.key.page.type";
    /**
     * Intent extra with the auth state, read with a default of -1; both permission checks let that
     * value make changes.
     */
    public static final String DOC_AUTH_STATE = "doc_auth_state";

    private static final int PHOTO_TACK = 11; // 拍照标记
    private static final int PHOTO_LOCAL_SELECT = 12;// 从相册中选取照片标记
    /**
     * startCamara and startPhotoCutter both request PHOTO_CUT, so a camera shot and a cropped
     * image reach the same result branch.
     */
    private static final int PHOTO_CUT = 13;// 相片裁切

    /**
     * Slot views by group; initView also copies them into practiceViews, employeeViews and
     * cardViews so updateLayoutView can reach them by index.
     */
    private ImageView ivPractice1, ivPractice2, ivPractice3;
    private ImageView ivEmployee1, ivEmployee2, ivEmployee3;
    private ImageView ivCardC1, ivCardC2, ivCardC3;

    /**
     * Placeholder drawn in the first empty slot of a group; decoded once in onCreate.
     */
    private Bitmap bmpThumbAdd;

    /**
     * Scratch file for the camera or crop output of the current type, built by makeTmpPhotoPath
     * and deleted after most PHOTO_CUT results.
     */
    String tempPhotoPath;
    /**
     * File that saveCertifitionPhotoToSDcard writes and saveRecord sends; every click path that
     * opens a dialog sets it, and an upload reply copies it into the stored entry.
     */
    String savePhotoPath;
    String currSlectPicPath;
    /**
     * Type number, 1 to 9, of the photo being added, replaced or deleted; it goes with saveRecord
     * and picks the local file to remove on a delete reply.
     */
    int currSlectType;
    /**
     * Photo type numbers: 1 to 3 practice, 4 to 6 employee, 7 to 9 card. They also pick the file
     * names in makeTmpPhotoPath and makeSavePhotoPath and are the keys of filePathMap.
     */
    public static final int SELECT_PHOTO_PRACTICE_1 = 1;
    public static final int SELECT_PHOTO_PRACTICE_2 = 2;
    public static final int SELECT_PHOTO_PRACTICE_3 = 3;

    public static final int SELECT_PHOTO_EMPLOYEE_1 = 4;
    public static final int SELECT_PHOTO_EMPLOYEE_2 = 5;
    public static final int SELECT_PHOTO_EMPLOYEE_3 = 6;

    public static final int SELECT_PHOTO_CARDC_1 = 7;
    public static final int SELECT_PHOTO_CARDC_2 = 8;
    public static final int SELECT_PHOTO_CARDC_3 = 9;

    /**
     * Slot constant of the last long-pressed view; minus the group's first constant it gives the
     * slot index, 0 to 2, that a delete reply removes.
     */
    private int currSelectedPhoto = SELECT_PHOTO_PRACTICE_1;
    /**
     * Slot index, 0 to 2 within its group, of the last tapped or long-pressed view; upload and
     * delete replies compare it with the group list size.
     */
    private int currSelViewIndex;
    /**
     * Both dialogs are built the first time they are needed and reused afterwards.
     */
    private Dialog selectImageDiaog1 = null; // 选择图片的提示对话框
    private Dialog selectImageDiaog2 = null; // 上传图片的提示对话框
    /**
     * Holds the launching intent during onCreate; enterBigPicViewActivity and startCamara later
     * overwrite it with their own intents.
     */
    private Intent intent = null;
    /**
     * Used in every file path and manager request of this screen; 0 when the extra is missing.
     */
    long useUid; // 查看用户的uid
    private long myUid; //本地账户Uid

    /**
     * Values 1 and 2 block changes in both permission checks.
     */
    private int authState; //当前医生的认证状态
    /**
     * Decoded thumbnails indexed as group times 3 plus slot: practice 0 to 2, employee 3 to 5,
     * card 6 to 8. onClick treats a null entry as an empty slot, so a thumbnail that failed to
     * decode also reads as empty.
     */
    private Bitmap[] mBmp = new Bitmap[9];
    public PersonalInfo myInfo;

    FavoriteResponseHandler mSettingManager = null;
    private PersonalInfoManager mPersonalManager = null;


    /**
     * Each group list holds DimTreatmentMsg entries in slot order: the entry at position i is
     * drawn in view i whatever its type number, so the order follows arrival and not type.
     */
    private ArrayList practiceList = new ArrayList();// 医生执行证
    private ArrayList employeeList = new ArrayList();// 雇佣证明
    private ArrayList cardList = new ArrayList();// 身份证

    /**
     * Views indexed by slot, filled in initView and read by updateLayoutView.
     */
    private ImageView practiceViews[] = new ImageView[3];
    private ImageView employeeViews[] = new ImageView[3];
    private ImageView cardViews[] = new ImageView[3];

    /**
     * Maps each type requested in getAllThumbPic to its target path; a delete reply removes the
     * entry for its type. Keys are autoboxed Integers.
     */
    private Map filePathMap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.doc_certification_ex_layout);
        // Both managers are shared singletons; onResume gives them this screen's handler.
        mSettingManager = FavoriteResponseHandler.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance();
        intent = this.getIntent();
        useUid = intent.getLongExtra(INTENT_KEY_USER_UID_DC, 0);
        // The account uid is only used to load myInfo.
        myUid = AppContext.helper.getLong("key.account.uid");
        authState = intent.getIntExtra(DOC_AUTH_STATE, -1);
        myInfo = PersonalInfoManager.getInstance().getUserDetail(myUid);
        // initView must run before getAllThumbPic, because a file already on disk is drawn into
        // the slot arrays at once.
        initView();
        // The placeholder and filePathMap must also exist before getAllThumbPic, which uses both.
        bmpThumbAdd = BitmapFactory.decodeResource(getResources(), R.drawable.cardcarema_img);
        filePathMap = new HashMap();
        getAllThumbPic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both managers get mUiHandler again on every resume, so replies sent while this screen is
        // in front are delivered to it.
        mSettingManager.setHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
    }

    private void initView() {
        // Sets the title and both instruction texts, shows the bottom bar, then binds the nine
        // slot views.
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.contacts_address_title);
        titleLayout.getCenterText().setText(R.string.doc_certification);
        TextView mbottomBtn = (TextView) findViewById(R.id.textBottom);
        mbottomBtn.setVisibility(View.VISIBLE);
        LinearLayout llBottom = (LinearLayout) findViewById(R.id.llButtom);
        llBottom.setVisibility(View.VISIBLE);

        TextView tvInstruction = (TextView) findViewById(R.id.tvInstruction1);
        tvInstruction.setText(R.string.doc_task_practice_instruction);
        TextView tvInstruction2 = (TextView) findViewById(R.id.tvInstruction2);
        tvInstruction2.setText(R.string.doc_task_employ_instruction);

        ivPractice1 = (ImageView) findViewById(R.id.imageView1);
        ivPractice2 = (ImageView) findViewById(R.id.imageView2);
        ivPractice3 = (ImageView) findViewById(R.id.imageView3);
        ivEmployee1 = (ImageView) findViewById(R.id.imageView5);
        ivEmployee2 = (ImageView) findViewById(R.id.imageView6);
        ivEmployee3 = (ImageView) findViewById(R.id.imageView7);
        ivCardC1 = (ImageView) findViewById(R.id.imageView9);
        ivCardC2 = (ImageView) findViewById(R.id.imageView10);
        ivCardC3 = (ImageView) findViewById(R.id.imageView11);

        // The arrays let updateLayoutView reach a slot as view i of a group.
        practiceViews[0] = ivPractice1;
        practiceViews[1] = ivPractice2;
        practiceViews[2] = ivPractice3;

        employeeViews[0] = ivEmployee1;
        employeeViews[1] = ivEmployee2;
        employeeViews[2] = ivEmployee3;

        cardViews[0] = ivCardC1;
        cardViews[1] = ivCardC2;
        cardViews[2] = ivCardC3;

        // Every slot shares this activity as click and long-click listener, and the handlers use
        // the view id to find the group and slot.
        ivPractice1.setOnClickListener(this);
        ivPractice2.setOnClickListener(this);
        ivPractice3.setOnClickListener(this);
        ivEmployee1.setOnClickListener(this);
        ivEmployee2.setOnClickListener(this);
        ivEmployee3.setOnClickListener(this);
        ivCardC1.setOnClickListener(this);
        ivCardC2.setOnClickListener(this);
        ivCardC3.setOnClickListener(this);

        ivPractice1.setOnLongClickListener(this);
        ivPractice2.setOnLongClickListener(this);
        ivPractice3.setOnLongClickListener(this);
        ivEmployee1.setOnLongClickListener(this);
        ivEmployee2.setOnLongClickListener(this);
        ivEmployee3.setOnLongClickListener(this);
        ivCardC1.setOnLongClickListener(this);
        ivCardC2.setOnLongClickListener(this);
        ivCardC3.setOnLongClickListener(this);
    }

    private void getAllThumbPic() {
        // For each type 1 to 9 this either draws the photo already saved at makeSavePhotoPath or
        // asks the personal manager for it. Local files are handed over in type order, so when the
        // files for types 1 and 3 exist the practice list becomes [1, 3], drawn in slots 0 and 1.
        for (int i = 1; i <= 9; ++i) {
            try {
                // The directory is checked on every pass; a failure to create it is only printed.
                File file = new File(AppStoragePaths.docCertificationDir);
                if (!file.exists()) // 如果不存在，则创建
                {
                    file.mkdirs();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String filepath = DocCertificationExActivity.makeSavePhotoPath(useUid, i);
            File file = new File(filepath);
            // Goes through processAfterDownload with a built entry, as if the file had just been
            // downloaded.
            if (file.exists()) {//已存则走去缩略图流程
                DimTreatmentMsg dtm = new DimTreatmentMsg();
                dtm.uid = useUid;
                dtm.type = i;
                dtm.path = filepath;
                processAfterDownload(dtm);
            } else {
                // A progress dialog is shown for each missing type, and the manager gets the uid,
                // the type and the path the file should have.
                showProgressDialog(getString(R.string.progress_dialog_title_net),
                        getString(R.string.personal_doc_certification_progress_dialog_downloading_msg));
                mPersonalManager.saveUserPairText(useUid, i, filepath);
                // Remembers the target path for each requested type.
                filePathMap.put(i, filepath);
            }
        }
    }

    //更新第index个view widget
    private void updateLayoutView(ArrayList mList, int index) {
        // Redraws one group (index 0 practice, 1 employee, 2 card) from its list: each entry is
        // decoded at up to 128 px on the long edge and stored in mBmp at 3 times index plus i.
        // mBmp entries past the list size are not touched here, so the delete reply clears the
        // stale one first.
        for (int i = 0; i < mList.size(); i++) {
            Bitmap bmpTemp = getSuitableWHBitmap(((DimTreatmentMsg) mList.get(i)).path, 128);
            if (index == 0) {
                mBmp[i] = bmpTemp;
                practiceViews[i].setImageBitmap(bmpTemp);
            } else if (index == 1) {
                mBmp[i + 3] = bmpTemp;
                employeeViews[i].setImageBitmap(bmpTemp);
            } else if (index == 2) {
                mBmp[i + 6] = bmpTemp;
                cardViews[i].setImageBitmap(bmpTemp);
            }
        }

        // With fewer than three entries, the first free view gets the placeholder and the view
        // after it is blanked, matching onClick, which only accepts an add on the slot right after
        // the last filled one. Example: an employee list of size 1 draws view 0, puts the
        // placeholder on view 1 and clears view 2; size 0 puts it on view 0, clears view 1 and
        // leaves view 2 as it was.
        if (mList.size() < 3) {
            switch (index) {
                case 0:
                    practiceViews[mList.size()].setImageBitmap(bmpThumbAdd);
                    if (mList.size() + 1 < 3) {
                        practiceViews[mList.size() + 1].setImageBitmap(null);
                    }
                    break;
                case 1:
                    employeeViews[mList.size()].setImageBitmap(bmpThumbAdd);
                    if (mList.size() + 1 < 3) {
                        employeeViews[mList.size() + 1].setImageBitmap(null);
                    }
                    break;
                case 2:
                    cardViews[mList.size()].setImageBitmap(bmpThumbAdd);
                    if (mList.size() + 1 < 3) {
                        cardViews[mList.size() + 1].setImageBitmap(null);
                    }
                    break;
            }
        }
    }

    // 删除拍照后的临时文件
    private void deleteTmpPhotoFile() {
        // Uses the tempPhotoPath set by the last click; the result of the delete is ignored.
        File file = new File(tempPhotoPath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Builds the scratch path in the temp directory from useUid and the type; any type outside 1
     * to 8 gets the cardc3 name. Example: uid 42 and type 5 give tempDir + "42_employee2.imgj".
     */
    private String makeTmpPhotoPath(int selectType) {
        if (selectType == SELECT_PHOTO_PRACTICE_1) {
            return AppStoragePaths.tempDir + String.valueOf(useUid) + "_practice1.imgj";
        } else if (selectType == SELECT_PHOTO_PRACTICE_2) {
            return AppStoragePaths.tempDir + String.valueOf(useUid) + "_practice2.imgj";
        } else if (selectType == SELECT_PHOTO_PRACTICE_3) {
            return AppStoragePaths.tempDir + String.valueOf(useUid) + "_practice3.imgj";
        } else if (selectType == SELECT_PHOTO_EMPLOYEE_1) {
            return AppStoragePaths.tempDir + String.valueOf(useUid) + "_employee1.imgj";
        } else if (selectType == SELECT_PHOTO_EMPLOYEE_2) {
            return AppStoragePaths.tempDir + String.valueOf(useUid) + "_employee2.imgj";
        } else if (selectType == SELECT_PHOTO_EMPLOYEE_3) {
            return AppStoragePaths.tempDir + String.valueOf(useUid) + "_employee3.imgj";
        } else if (selectType == SELECT_PHOTO_CARDC_1) {
            return AppStoragePaths.tempDir + String.valueOf(useUid) + "_cardc1.imgj";
        } else if (selectType == SELECT_PHOTO_CARDC_2) {
            return AppStoragePaths.tempDir + String.valueOf(useUid) + "_cardc2.imgj";
        } else {
            return AppStoragePaths.tempDir + String.valueOf(useUid) + "_cardc3.imgj";
        }
    }

    /**
     * Same naming as makeTmpPhotoPath but in the certification directory and for any uid. It is
     * static, so DeleteDocCertificationFiles can find the saved file for each uid and type.
     */
    public static String makeSavePhotoPath(long uid, int selectType) {
        if (selectType == SELECT_PHOTO_PRACTICE_1) {
            return AppStoragePaths.docCertificationDir + String.valueOf(uid) + "_practice1.imgj";
        } else if (selectType == SELECT_PHOTO_PRACTICE_2) {
            return AppStoragePaths.docCertificationDir + String.valueOf(uid) + "_practice2.imgj";
        } else if (selectType == SELECT_PHOTO_PRACTICE_3) {
            return AppStoragePaths.docCertificationDir + String.valueOf(uid) + "_practice3.imgj";
        } else if (selectType == SELECT_PHOTO_EMPLOYEE_1) {
            return AppStoragePaths.docCertificationDir + String.valueOf(uid) + "_employee1.imgj";
        } else if (selectType == SELECT_PHOTO_EMPLOYEE_2) {
            return AppStoragePaths.docCertificationDir + String.valueOf(uid) + "_employee2.imgj";
        } else if (selectType == SELECT_PHOTO_EMPLOYEE_3) {
            return AppStoragePaths.docCertificationDir + String.valueOf(uid) + "_employee3.imgj";
        } else if (selectType == SELECT_PHOTO_CARDC_1) {
            return AppStoragePaths.docCertificationDir + String.valueOf(uid) + "_cardc1.imgj";
        } else if (selectType == SELECT_PHOTO_CARDC_2) {
            return AppStoragePaths.docCertificationDir + String.valueOf(uid) + "_cardc2.imgj";
        } else {
            return AppStoragePaths.docCertificationDir + String.valueOf(uid) + "_cardc3.imgj";
        }

    }

    /**
     * Deletes all nine saved photos of a uid; missing files are skipped, and an exception on one
     * file is swallowed so the loop goes on to the next type.
     */
    public static void DeleteDocCertificationFiles(long uid) {
        for (int i = 1; i <= 9; ++i) {
            String path = DocCertificationExActivity.makeSavePhotoPath(uid, i);

            File tempFile = new File(path);
            try {
                if (tempFile.exists()) {
                    tempFile.delete();
                    DebugLog.debug(TAG, "Delete file : " + tempFile.getName());
                }
            } catch (Exception e) {
            }
        }
    }

    // 在界面上直接删除资质时，保存在sd卡上的图片也要删除
    private void deleteOneDocCertificationFile(long uid, int selectType) {
        // The file removed is the one named for the given type, not for the slot it was drawn in.
        String path = DocCertificationExActivity.makeSavePhotoPath(uid, selectType);

        File file = new File(path);
        try {
            if (file.exists()) {
                file.delete();
                DebugLog.debug(TAG, "Delete file : " + file.getName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes fileName scaled so its longer edge is at most maxWH, keeping the aspect ratio with
     * integer division; smaller images keep their size. Returns null when the file is missing, its
     * bounds are not positive, the decode fails, or an exception or OutOfMemoryError is thrown.
     */
    private Bitmap getSuitableWHBitmap(String fileName, int maxWH) {
        Bitmap bitmap = null;

        int width = 0;
        int height = 0;
        int targetWidth = 0;
        int targetHeight = 0;

        try {
            File tempFile = new File(fileName);
            if (tempFile.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // 设置为true,decodeFile不会返回图片，只会返回图片大小等信息，可以节约不必要的内存开支。
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(fileName, opts);

                width = opts.outWidth;
                height = opts.outHeight;
                // A file that is not a decodable image leaves outWidth or outHeight at or below
                // zero, so nothing is decoded and null is returned.
                if (width > 0 && height > 0) {
                    if (width > maxWH || height > maxWH) {
                        // 按比例缩放，长边为maxWH
                        if (width >= height) {
                            // Example: 3000x2000 with maxWH 1024 gives 1024x682 (2000*1024/3000 =
                            // 682.67, truncated); with 128 it gives 128x85.
                            targetWidth = maxWH;
                            targetHeight = height * maxWH / width;
                        } else {
                            // Portrait example: 2000x3000 with maxWH 1024 gives 682x1024.
                            targetWidth = width * maxWH / height;
                            targetHeight = maxWH;
                        }
                    } else {
                        targetWidth = width;
                        targetHeight = height;
                    }
                    // BitmapUtil gets the target size; the result is only logged here before it is
                    // returned.
                    bitmap = BitmapUtil.decodeScaledBitmap(
                            fileName, targetWidth, targetHeight);
                    try {
                        if (bitmap != null) {
                            DebugLog.info(TAG, "bitmap---->" + bitmap.getWidth()
                                    + "x" + bitmap.getHeight() + "");
                        } else {
                            DebugLog.info(TAG, "bitmap---->" + "null" + "");
                        }
                    } catch (Exception e) {

                    }

                }
            }
        } catch (Exception ex) {
            bitmap = null;
        } catch (OutOfMemoryError err) {
            // OutOfMemoryError is an Error and not an Exception, so it needs its own catch; the
            // null that results makes saveCertifitionPhotoToSDcard return false.
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Writes bmp to savePhotoPath, which a click handler must have set beforehand. Returns false
     * for a null bitmap or a null file from BitmapUtil.saveBitmap and true when the written file
     * exists; an exception after the null check also yields true.
     */
    private boolean saveCertifitionPhotoToSDcard(Bitmap bmp) {
        boolean saveOK = false;
        if (bmp != null) {
            try {
                // The certification directory is created before writing because the saved files
                // live there.
                File file = new File(AppStoragePaths.docCertificationDir);
                if (!file.exists()) // 如果不存在，则创建
                {
                    file.mkdirs();
                }

                file = BitmapUtil.saveBitmap(bmp, savePhotoPath);

                if (file == null) {
                    return saveOK;
                }
                if (file.exists()) {
                    saveOK = true;
                }

            } catch (Exception ex) {
                saveOK = true; // FIXME: 没有什么特别好的方法验证是否保存成功
            }

        }

        return saveOK;
    }

    @Override
    public void onClick(View v) {
        // Each case records the slot index, then opens the viewer for a filled slot or, for an
        // empty one, picks a type and shows the source dialog. The second and third slots accept
        // an add only when the slot before them is filled, so a new photo always goes into the
        // slot right after the last filled one.
        switch (v.getId()) {
            case R.id.imageView1:
                currSelViewIndex = 0;
                if (mBmp[0] != null) {
                    enterBigPicViewActivity(((DimTreatmentMsg) practiceList.get(0)).path);
                } else {
                    // Picks the lowest type in the group that no entry uses: the candidates are 1
                    // to 3, minus each entry's type. Integer.valueOf makes remove work by value
                    // and not by index. Example: entries of types 1 and 3 leave [2], so type 2 is
                    // added.
                    List mList = new ArrayList();
                    for (int i = 0; i < 3; i++) {
                        mList.add(i + 1);
                    }
                    for (int i = 0; i < practiceList.size(); i++) {
                        mList.remove(Integer.valueOf(((DimTreatmentMsg) practiceList.get(i)).type));
                    }
                    currSlectType = (Integer) mList.get(0);
                    // Both paths are fixed by the type before the dialog opens; the activity
                    // result reads them later.
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    savePhotoPath = makeSavePhotoPath(useUid, currSlectType);
                    showAlertDialog1();
                }
                break;
            case R.id.imageView2:
                currSelViewIndex = 1;
                if (mBmp[1] != null) {
                    enterBigPicViewActivity(((DimTreatmentMsg) practiceList.get(1)).path);
                } else {
                    // A tap on slot 1 while slot 0 is empty does nothing.
                    if (mBmp[0] != null) {
                        List mList = new ArrayList();
                        for (int i = 0; i < 3; i++) {
                            mList.add(i + 1);
                        }
                        for (int i = 0; i < practiceList.size(); i++) {
                            mList.remove(Integer.valueOf(((DimTreatmentMsg) practiceList.get(i)).type));
                        }
                        currSlectType = (Integer) mList.get(0);
                        tempPhotoPath = makeTmpPhotoPath(currSlectType);
                        savePhotoPath = makeSavePhotoPath(useUid, currSlectType);
                        showAlertDialog1();
                    }
                }
                break;
            case R.id.imageView3:
                currSelViewIndex = 2;
                if (mBmp[2] != null) {
                    enterBigPicViewActivity(((DimTreatmentMsg) practiceList.get(2)).path);
                } else if (mBmp[1] != null) {
                    List mList = new ArrayList();
                    for (int i = 0; i < 3; i++) {
                        mList.add(i + 1);
                    }
                    for (int i = 0; i < practiceList.size(); i++) {
                        mList.remove(Integer.valueOf(((DimTreatmentMsg) practiceList.get(i)).type));
                    }
                    currSlectType = (Integer) mList.get(0);
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    savePhotoPath = makeSavePhotoPath(useUid, currSlectType);
                    showAlertDialog1();
                }
                break;
            case R.id.imageView5:
                currSelViewIndex = 0;
                if (mBmp[3] != null) {
                    enterBigPicViewActivity(((DimTreatmentMsg) employeeList.get(0)).path);
                } else {
                    // Employee slots use candidates 4 to 6 and mBmp offsets 3 to 5.
                    List mList = new ArrayList();
                    for (int i = 0; i < 3; i++) {
                        mList.add(i + 4);
                    }
                    for (int i = 0; i < employeeList.size(); i++) {
                        mList.remove(Integer.valueOf(((DimTreatmentMsg) employeeList.get(i)).type));
                    }
                    currSlectType = (Integer) mList.get(0);
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    savePhotoPath = makeSavePhotoPath(useUid, currSlectType);
                    showAlertDialog1();
                }
                break;
            case R.id.imageView6:
                currSelViewIndex = 1;
                if (mBmp[4] != null) {
                    enterBigPicViewActivity(((DimTreatmentMsg) employeeList.get(1)).path);
                } else {
                    if (mBmp[3] != null) {
                        List mList = new ArrayList();
                        for (int i = 0; i < 3; i++) {
                            mList.add(i + 4);
                        }
                        for (int i = 0; i < employeeList.size(); i++) {
                            mList.remove(Integer.valueOf(((DimTreatmentMsg) employeeList.get(i)).type));
                        }
                        currSlectType = (Integer) mList.get(0);
                        tempPhotoPath = makeTmpPhotoPath(currSlectType);
                        savePhotoPath = makeSavePhotoPath(useUid, currSlectType);
                        showAlertDialog1();
                    }
                }
                break;
            case R.id.imageView7:
                currSelViewIndex = 2;
                if (mBmp[5] != null) {
                    enterBigPicViewActivity(((DimTreatmentMsg) employeeList.get(2)).path);
                } else if (mBmp[4] != null) {
                    List mList = new ArrayList();
                    for (int i = 0; i < 3; i++) {
                        mList.add(i + 4);
                    }
                    for (int i = 0; i < employeeList.size(); i++) {
                        mList.remove(Integer.valueOf(((DimTreatmentMsg) employeeList.get(i)).type));
                    }
                    currSlectType = (Integer) mList.get(0);
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    savePhotoPath = makeSavePhotoPath(useUid, currSlectType);
                    showAlertDialog1();
                }
                break;
            case R.id.imageView9:
                currSelViewIndex = 0;
                if (mBmp[6] != null) {
                    enterBigPicViewActivity(((DimTreatmentMsg) cardList.get(0)).path);
                } else {
                    // Card slots use candidates 7 to 9 and mBmp offsets 6 to 8.
                    List mList = new ArrayList();
                    for (int i = 0; i < 3; i++) {
                        mList.add(i + 7);
                    }
                    for (int i = 0; i < cardList.size(); i++) {
                        mList.remove(Integer.valueOf(((DimTreatmentMsg) cardList.get(i)).type));
                    }
                    currSlectType = (Integer) mList.get(0);
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    savePhotoPath = makeSavePhotoPath(useUid, currSlectType);
                    showAlertDialog1();
                }
                break;
            case R.id.imageView10:
                currSelViewIndex = 1;
                if (mBmp[7] != null) {
                    enterBigPicViewActivity(((DimTreatmentMsg) cardList.get(1)).path);
                } else {
                    if (mBmp[6] != null) {
                        List mList = new ArrayList();
                        for (int i = 0; i < 3; i++) {
                            mList.add(i + 7);
                        }
                        for (int i = 0; i < cardList.size(); i++) {
                            mList.remove(Integer.valueOf(((DimTreatmentMsg) cardList.get(i)).type));
                        }
                        currSlectType = (Integer) mList.get(0);
                        tempPhotoPath = makeTmpPhotoPath(currSlectType);
                        savePhotoPath = makeSavePhotoPath(useUid, currSlectType);
                        showAlertDialog1();
                    }
                }
                break;
            case R.id.imageView11:
                currSelViewIndex = 2;
                if (mBmp[8] != null) {
                    enterBigPicViewActivity(((DimTreatmentMsg) cardList.get(2)).path);
                } else {
                    if (mBmp[7] != null) {
                        List mList = new ArrayList();
                        for (int i = 0; i < 3; i++) {
                            mList.add(i + 7);
                        }
                        for (int i = 0; i < cardList.size(); i++) {
                            mList.remove(Integer.valueOf(((DimTreatmentMsg) cardList.get(i)).type));
                        }
                        currSlectType = (Integer) mList.get(0);
                        tempPhotoPath = makeTmpPhotoPath(currSlectType);
                        savePhotoPath = makeSavePhotoPath(useUid, currSlectType);
                        showAlertDialog1();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Each case records the slot index and the slot constant. For a filled slot it then takes
        // the type from the list entry in that slot, which can differ from the slot number, and
        // points the paths at that type's files before the permission check.
        switch (view.getId()) {
            case R.id.imageView1:
                currSelViewIndex = 0;
                currSelectedPhoto = SELECT_PHOTO_PRACTICE_1;
                if (mBmp[0] != null) {
                    // Example: with practiceList [type 1, type 3], a long press on slot 1 sets
                    // currSelectedPhoto to 2 and currSlectType to 3.
                    currSlectType = ((DimTreatmentMsg) practiceList.get(0)).type;
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    currSlectPicPath = makeSavePhotoPath(useUid, currSlectType);
                    // A replacement keeps the existing file name, so the new photo is written over
                    // the saved one.
                    savePhotoPath = currSlectPicPath;

                    if (isAllowModfiyCertification()) {
                        showAlertDialog2();
                    }
                }
                break;
            case R.id.imageView2:
                currSelViewIndex = 1;
                currSelectedPhoto = SELECT_PHOTO_PRACTICE_2;
                if (mBmp[1] != null) {
                    currSlectType = ((DimTreatmentMsg) practiceList.get(1)).type;
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    currSlectPicPath = makeSavePhotoPath(useUid, currSlectType);
                    savePhotoPath = currSlectPicPath;
                    if (isAllowModfiyCertification()) {
                        showAlertDialog2();
                    }
                }
                break;
            case R.id.imageView3:
                currSelViewIndex = 2;
                currSelectedPhoto = SELECT_PHOTO_PRACTICE_3;
                if (mBmp[2] != null) {
                    currSlectType = ((DimTreatmentMsg) practiceList.get(2)).type;
                    currSlectPicPath = makeSavePhotoPath(useUid, currSlectType);
                    savePhotoPath = currSlectPicPath;

                    if (isAllowModfiyCertification()) {
                        showAlertDialog2();
                    }
                }
                break;
            case R.id.imageView5:
                currSelViewIndex = 0;
                currSelectedPhoto = SELECT_PHOTO_EMPLOYEE_1;
                if (mBmp[3] != null) {
                    currSlectType = ((DimTreatmentMsg) employeeList.get(0)).type;
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    currSlectPicPath = makeSavePhotoPath(useUid, currSlectType);
                    savePhotoPath = currSlectPicPath;
                    if (isAllowModfiyCertification()) {
                        showAlertDialog2();
                    }
                }
                break;
            case R.id.imageView6:
                currSelViewIndex = 1;
                currSelectedPhoto = SELECT_PHOTO_EMPLOYEE_2;
                if (mBmp[4] != null) {
                    currSlectType = ((DimTreatmentMsg) employeeList.get(1)).type;
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    currSlectPicPath = makeSavePhotoPath(useUid, currSlectType);
                    savePhotoPath = currSlectPicPath;
                    if (isAllowModfiyCertification()) {
                        showAlertDialog2();
                    }
                }
                break;
            case R.id.imageView7:
                currSelViewIndex = 2;
                currSelectedPhoto = SELECT_PHOTO_EMPLOYEE_3;
                if (mBmp[5] != null) {
                    currSlectType = ((DimTreatmentMsg) employeeList.get(2)).type;
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    currSlectPicPath = makeSavePhotoPath(useUid, currSlectType);
                    savePhotoPath = currSlectPicPath;
                    if (isAllowModfiyCertification()) {
                        showAlertDialog2();
                    }
                }
                break;
            case R.id.imageView9:
                currSelViewIndex = 0;
                currSelectedPhoto = SELECT_PHOTO_CARDC_1;
                if (mBmp[6] != null) {
                    currSlectType = ((DimTreatmentMsg) cardList.get(0)).type;
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    currSlectPicPath = makeSavePhotoPath(useUid, currSlectType);
                    savePhotoPath = currSlectPicPath;
                    // Card slots use the type-aware check, which also blocks type 7 under state
                    // 11.
                    if (isAllowModfiyCertification2(currSlectType)) {
                        showAlertDialog2();
                    }
                }
                break;
            case R.id.imageView10:
                currSelViewIndex = 1;
                currSelectedPhoto = SELECT_PHOTO_CARDC_2;
                if (mBmp[7] != null) {
                    currSlectType = ((DimTreatmentMsg) cardList.get(1)).type;
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    currSlectPicPath = makeSavePhotoPath(useUid, currSlectType);
                    savePhotoPath = currSlectPicPath;
                    if (isAllowModfiyCertification2(currSlectType)) {
                        showAlertDialog2();
                    }
                }
                break;
            case R.id.imageView11:
                currSelViewIndex = 2;
                currSelectedPhoto = SELECT_PHOTO_CARDC_3;
                if (mBmp[8] != null) {
                    currSlectType = ((DimTreatmentMsg) cardList.get(2)).type;
                    tempPhotoPath = makeTmpPhotoPath(currSlectType);
                    currSlectPicPath = makeSavePhotoPath(useUid, currSlectType);
                    savePhotoPath = currSlectPicPath;
                    if (isAllowModfiyCertification2(currSlectType)) {
                        showAlertDialog2();
                    }
                }
                break;
        }
        // The long press is consumed only when the action dialog is up, so Android does not also
        // call onClick when the finger lifts.
        return selectImageDiaog2 != null && selectImageDiaog2.isShowing();
    }

    /**
     * 进入大图查看界面
     */
    private void enterBigPicViewActivity(String selectPhotoPath) {
        // Reuses the intent field; the viewer receives the path under the key
        // "docCertificationFilePath".
        intent = new Intent(DocCertificationExActivity.this, DocCertificationPicViewActivity.class);
        intent.putExtra("docCertificationFilePath", selectPhotoPath);
        startActivity(intent);
    }

    public void showAlertDialog1() {
        // The dialog and its listener are built once for this activity, and later calls show the
        // same instance; the listener holds this activity.
        if (selectImageDiaog1 == null) {
            ListDialogBuilder listDialogBuilder = new ListDialogBuilder(this);
            listDialogBuilder.setItems(R.array.select_image_type,
                    new DocCertSourceClickListener(this));
            selectImageDiaog1 = listDialogBuilder.create();
        }
        selectImageDiaog1.show();
    }

    public void showAlertDialog2() {
        // Same lazy build for the action dialog; onLongClick reads isShowing on it right after
        // this call.
        if (selectImageDiaog2 == null) {
            ListDialogBuilder listDialogBuilder = new ListDialogBuilder(this);
            listDialogBuilder.setItems(R.array.certificate_image_type,
                    new DocCertUploadClickListener(this));
            selectImageDiaog2 = listDialogBuilder.create();
        }
        selectImageDiaog2.show();
    }

    public void startCamara() {
        // The temp directory must exist so the camera can write its output file there.
        File file = new File(AppStoragePaths.tempDir);
        if (!file.exists()) // 如果不存在，则创建
        {
            try {
                file.mkdirs();// 创建文件夹
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // The camera writes the full-size image to tempPhotoPath through EXTRA_OUTPUT. The request
        // code is PHOTO_CUT, so the result goes straight to the scale, save and upload branch
        // without a crop; the other extras are hints for the camera app.
        Uri uri = Uri.fromFile(new File(tempPhotoPath));
        intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("autofocus", true);
        intent.putExtra("fullScreen", false);
        intent.putExtra("showActionIcons", false);
        startActivityForResult(intent, PHOTO_CUT);
    }

    public void startAlbum() {
        // Gallery pick from external images; onActivityResult turns the returned content URI into
        // a file path.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, PHOTO_LOCAL_SELECT);
    }

    public void startPhotoCutter(Uri uri) {
        // Crops the image at uri into tempPhotoPath. return-data false asks for the result as a
        // file and not as a bitmap in the result intent, and the result comes back as PHOTO_CUT.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        File file = new File(AppStoragePaths.tempDir);
        if (!file.exists()) // 如果不存在，则创建
        {
            try {
                file.mkdirs();// 创建文件夹
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(new File(tempPhotoPath)));
        startActivityForResult(intent, PHOTO_CUT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_TACK:
                if (resultCode == RESULT_OK) {
                    // Crops the shot with tempPhotoPath as both input and output.
                    startPhotoCutter(Uri.fromFile(new File(tempPhotoPath)));
                }
                break;
            case PHOTO_CUT:
                if (resultCode == RESULT_OK) {
                    // Scales the temp image to at most 1024 px on the long edge and writes it to
                    // savePhotoPath.
                    boolean saveOK = saveCertifitionPhotoToSDcard(getSuitableWHBitmap(tempPhotoPath, 1024));
                    if (saveOK) {
                        DebugLog.debug(TAG, "saveFile OK");
                        // The saved copy stays in the certification directory whether or not an
                        // upload starts.
                        if (!CommonUtils.checkNetworkAvailable()) {
                            // 无网络时不上传，也不删除临时文件
                            break;
                        }
                        showProgressDialog(getString(R.string.progress_dialog_title_net),
                                getString(R.string.personal_doc_certification_progress_dialog_uploading_msg));
                        // Uploads with the type and path the click handler chose; the reply is
                        // placed into a slot using currSelViewIndex.
                        mSettingManager.saveRecord(useUid, currSlectType, savePhotoPath);

                    } else {
                        DebugLog.debug(TAG, "saveFile error");
                    }
                }
                // Reached after an upload starts, after a failed save and after a cancelled
                // result; only the no-network break skips it.
                deleteTmpPhotoFile();
                break;
            case PHOTO_LOCAL_SELECT:
                if (resultCode == RESULT_OK && data != null) {
                    boolean willUpload = false;
                    // The picked content URI is resolved to a file path through the DATA column.
                    Uri selectedImage = data.getData();
                    String[] filePathColumns = {MediaStore.Images.Media.DATA};
                    Cursor c = null;
                    String picPath = null;
                    try {
                        c = getContentResolver().query(selectedImage,
                                filePathColumns, null, null, null);
                        if (c != null) {
                            if (c.moveToFirst()) {
                                int columnIndex = c
                                        .getColumnIndex(filePathColumns[0]);
                                picPath = c.getString(columnIndex);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        picPath = null;
                    } finally {
                        // The cursor is closed in finally even when the query throws.
                        if (c != null) {
                            c.close();
                        }
                    }

                    // A null, empty or missing path skips the upload and only logs.
                    if (picPath != null && picPath.length() != 0) {
                        File checkFile = new File(picPath);

                        if (checkFile.exists()) {
                            willUpload = true;
                        }
                    }

                    if (willUpload) {
                        // Same save as the camera path, reading the picked file directly, so there
                        // is no temp file to delete. Without a network nothing is uploaded and no
                        // message is shown.
                        boolean saveOK = saveCertifitionPhotoToSDcard(getSuitableWHBitmap(picPath, 1024));
                        if (saveOK) {
                            DebugLog.debug(TAG, "saveFile OK-->12");
                            if (CommonUtils.checkNetworkAvailable()) {
                                showProgressDialog(getString(R.string.progress_dialog_title_net),
                                        getString(R.string.personal_doc_certification_progress_dialog_uploading_msg));
                                mSettingManager.saveRecord(useUid, currSlectType, savePhotoPath);
                            }

                        } else {
                            DebugLog.debug(TAG, "saveFile error-->12");
                        }
                    } else {
                        DebugLog.debug(TAG, "willUpload --> false");
                    }

                }
                break;
        }
    }

    private int setBmpNull(int position, int state) {
        // Returns the mBmp offset within a group to clear after a delete, given the slot index and
        // the list size before the removal. For slots 0 and 1 it is size minus 1, the last filled
        // slot, because later entries shift down and leave that slot holding a stale bitmap; slot
        // 2 always gives 2, and other sizes give -1. Example: size 3 and slot 0 return 2, and
        // updateLayoutView then redraws slots 0 and 1 and puts the placeholder on slot 2.
        int index = -1;
        switch (position) {
            case 0:
                if (state == 3) {
                    index = 2;
                } else if (state == 2) {
                    index = 1;
                } else if (state == 1) {
                    index = 0;
                }
                break;
            case 1:
                if (state == 3) {
                    index = 2;
                } else if (state == 2) {
                    index = 1;
                } else if (state == 1) {
                    index = 0;
                }
                break;
            case 2:
                index = 2;
                break;
        }
        return index;
    }

    // 认证状态为1或2时不允许修改
    private boolean isAllowModfiyCertification() {
        // Any value other than 1 and 2, including -1 when no state was passed, allows changes; the
        // branch for 0, 3 and 11 changes nothing.
        if (authState == 2
                || authState == 1) {
            return false;
        } else if (authState == 0
                || authState == 3
                || authState == 11) {

        }
        return true;
    }

    private boolean isAllowModfiyCertification2(int certificationType) {
        // Starts as true: state 11 blocks type 7 only, states 1 and 2 block every type, and 0 or 3
        // set true again. Example: state 11 with type 8 stays true, and with type 7 it is false.
        boolean allowModify = true;


        if (authState == 11) {
            if (certificationType == SELECT_PHOTO_CARDC_1) {
                allowModify = false;
            }
        }
        if (authState == 2
                || authState == 1) {
            allowModify = false;
        } else if (authState == 0
                || authState == 3) {

            allowModify = true;
        }

        return allowModify;
    }

    /**
     * 执行从网络上获取或从本地sd卡上获取一张图片后的操作
     * 1:刷新UI界面，设置ImageView
     *
     * @param msg : 对应的结构,包括账户uid号,数据类型,存放地址
     */
    private void processAfterDownload(DimTreatmentMsg msg) {
        // Appends the entry to its group's list and redraws that group, so it takes the next free
        // slot in arrival order; a null msg or a type outside 1 to 9 is ignored.
        if (msg != null) {
            switch (msg.type) {
                case SELECT_PHOTO_PRACTICE_1:
                case SELECT_PHOTO_PRACTICE_2:
                case SELECT_PHOTO_PRACTICE_3:
                    practiceList.add(msg);
                    updateLayoutView(practiceList, 0);
                    break;
                case SELECT_PHOTO_EMPLOYEE_1:
                case SELECT_PHOTO_EMPLOYEE_2:
                case SELECT_PHOTO_EMPLOYEE_3:
                    employeeList.add(msg);
                    updateLayoutView(employeeList, 1);
                    break;
                case SELECT_PHOTO_CARDC_1:
                case SELECT_PHOTO_CARDC_2:
                case SELECT_PHOTO_CARDC_3:
                    cardList.add(msg);
                    updateLayoutView(cardList, 2);
                    break;
            }
        }
    }

    @Override
    public void processResult(Message msg) {
        // In each branch an arg1 of 0 is handled as success and any other value as failure.
        switch (msg.what) {
            case 70035:
                // Upload reply: closes the progress dialog, then puts the returned entry into the
                // slot the click handler recorded.
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    DebugLog.debug(TAG, "Upload doctor certification file OK!");
                    DimTreatmentMsg dtmsg = (DimTreatmentMsg) msg.obj;
                    // The entry's path becomes the local file that was just uploaded.
                    dtmsg.path = savePhotoPath;
                    if (dtmsg != null) {
                        switch (dtmsg.type) {
                            case SELECT_PHOTO_PRACTICE_1:
                            case SELECT_PHOTO_PRACTICE_2:
                            case SELECT_PHOTO_PRACTICE_3:
                                // Inserting after the slot and then removing the slot swaps the
                                // entry in place. Example: [A, B] with slot 1 becomes [A, B, N]
                                // and then [A, N]. An add on the slot after the last filled one
                                // has currSelViewIndex equal to the list size, so the entry is
                                // appended.
                                if (currSelViewIndex < practiceList.size()) {
                                    practiceList.add(currSelViewIndex + 1, dtmsg);
                                    practiceList.remove(currSelViewIndex);
                                } else {
                                    practiceList.add(dtmsg);
                                }
                                updateLayoutView(practiceList, 0);
                                break;
                            case SELECT_PHOTO_EMPLOYEE_1:
                            case SELECT_PHOTO_EMPLOYEE_2:
                            case SELECT_PHOTO_EMPLOYEE_3:
                                if (currSelViewIndex < employeeList.size()) {
                                    employeeList.add(currSelViewIndex + 1, dtmsg);
                                    employeeList.remove(currSelViewIndex);
                                } else {
                                    employeeList.add(dtmsg);
                                }
                                updateLayoutView(employeeList, 1);
                                break;
                            case SELECT_PHOTO_CARDC_1:
                            case SELECT_PHOTO_CARDC_2:
                            case SELECT_PHOTO_CARDC_3:
                                if (currSelViewIndex < cardList.size()) {
                                    cardList.add(currSelViewIndex + 1, dtmsg);
                                    cardList.remove(currSelViewIndex);
                                } else {
                                    cardList.add(dtmsg);
                                }
                                updateLayoutView(cardList, 2);
                                break;
                        }
                    }
                } else {
                    // The toast reads "upload failed".
                    CommonUtils.showGlobalToast("上传失败");
                    DebugLog.debug(TAG, "Upload doctor certification file error!");
                }

                break;
            case 70066:
                // Success appends the returned entry just like a file found on disk in
                // getAllThumbPic, and failure only logs uid and type; this is the one branch that
                // leaves the progress dialog open.
                if (msg.arg1 == 0) {
                    DebugLog.debug(TAG, "Download doctor certification file OK!");
                    DimTreatmentMsg dtmsg = (DimTreatmentMsg) msg.obj;
                    processAfterDownload(dtmsg);
                } else {
                    DimTreatmentMsg dtmsg = (DimTreatmentMsg) msg.obj;
                    DebugLog.debug(TAG, "download doctor certification file error!" + dtmsg.uid + "," + dtmsg.type);
                }
                break;

            case 70082: {
                // Delete reply: the local file removed is the one named for currSlectType from the
                // long press, then the map entry for the returned type is dropped.
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    DebugLog.debug(TAG, "delete doctor certification file OK!");
                    DimTreatmentMsg dtmsg = (DimTreatmentMsg) msg.obj;
                    deleteOneDocCertificationFile(dtmsg.uid, currSlectType);
                    filePathMap.remove(dtmsg.type);
                    if (dtmsg != null) {
                        switch (dtmsg.type) {
                            case SELECT_PHOTO_PRACTICE_1:
                            case SELECT_PHOTO_PRACTICE_2:
                            case SELECT_PHOTO_PRACTICE_3:
                                // The stale thumbnail is cleared before the removal, because
                                // setBmpNull needs the list size before it shrinks.
                                int pos1 = setBmpNull(currSelViewIndex, practiceList.size());
                                if (pos1 != -1) {
                                    mBmp[pos1] = null;
                                }
                                // remove(int) removes by index: the slot constant minus the
                                // group's first constant gives the slot. Example:
                                // SELECT_PHOTO_PRACTICE_2 - SELECT_PHOTO_PRACTICE_1 = 1, the
                                // second entry.
                                practiceList.remove(currSelectedPhoto - SELECT_PHOTO_PRACTICE_1);
                                updateLayoutView(practiceList, 0);
                                break;
                            case SELECT_PHOTO_EMPLOYEE_1:
                            case SELECT_PHOTO_EMPLOYEE_2:
                            case SELECT_PHOTO_EMPLOYEE_3:
                                int pos2 = setBmpNull(currSelViewIndex, employeeList.size());
                                if (pos2 != -1) {
                                    // Employee thumbnails start at mBmp offset 3.
                                    mBmp[pos2 + 3] = null;
                                }
                                employeeList.remove(currSelectedPhoto - SELECT_PHOTO_EMPLOYEE_1);
                                updateLayoutView(employeeList, 1);
                                break;
                            case SELECT_PHOTO_CARDC_1:
                            case SELECT_PHOTO_CARDC_2:
                            case SELECT_PHOTO_CARDC_3:
                                int pos3 = setBmpNull(currSelViewIndex, cardList.size());
                                if (pos3 != -1) {
                                    // Card thumbnails start at mBmp offset 6.
                                    mBmp[pos3 + 6] = null;
                                }
                                cardList.remove(currSelectedPhoto - SELECT_PHOTO_CARDC_1);
                                updateLayoutView(cardList, 2);
                                break;
                        }
                    }
                } else {
                    // The toast reads "delete failed".
                    CommonUtils.showGlobalToast("删除失败");
                    DebugLog.debug(TAG, "Upload doctor certification file error!");
                }
            }
            break;
            default:
                break;
        }
    }


}
