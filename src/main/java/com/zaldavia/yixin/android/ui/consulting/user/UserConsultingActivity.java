/*
 * Builds a patient's consultation request: the question form, the consulted doctor (or all
 * doctors) and up to three uploaded case photos. A photo goes from the camera or the album through
 * the system crop screen (startPhotoCutter) to the PHOTO_CUT result, where it is saved and
 * uploaded through AppContext.engine. The upload reply (306073) arrives in processResult, which
 * files it in imgePath and the first hidden preview slot. The preview activity reports deletions
 * back under DETELE_PHOTO_CUT. onResume registers mUiHandler with both managers so that replies,
 * including the 306072 submit result, reach processResult.
 */
package com.zaldavia.yixin.android.ui.consulting.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyValuePair;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户的咨询页面
 */
public class UserConsultingActivity extends BaseActivity {
    /**
     * 呼叫科别列表页面的requestCode
     */
    public final static int INTTENT_CHOSE_DEPARTMENT = 0;
    /**
     * 拍照回调结果
     */
    private static final int PHOTO_CAMERA = 11;
    /**
     * 本地照片回调结果
     */
    private static final int PHOTO_LOCAL_SELECT = 12;
    /**
     * 剪裁图片回调结果
     */
    private static final int PHOTO_CUT = 13;
    /**
     * 删除预览照片的回调
     */
    private static final int DETELE_PHOTO_CUT = 15;

    /**
     * Intent extra holding the consulted doctor's uid as a decimal string; when it is absent or
     * empty, initData labels the target as all doctors on the site.
     */
    public static String INTENT_KEY_DOCUID = "intent.key.just.send.docuid";

    /**
     * 标题布局
     */
    private CommentTitleLayout title = null;

    EditText questionTitel = null;

    /**
     * 个人、替他人
     */
    private RadioGroup radioGroup = null;
    RadioButton myConsultButton = null;
    RadioButton otherConsultButton = null;

    /**
     * 性别
     */
    private RelativeLayout sexLayout = null;
    TextView sexTextView = null;

    /**
     * 年龄
     */
    private RelativeLayout ageLayout = null;
    EditText ageEditText = null;

    /**
     * 疾病时间
     */
    EditText diseaseTimeEditText = null;

    /**
     * 疾病描述
     */
    EditText diseaseDescription = null;

    /**
     * 拍照按钮
     */
    private ImageView takePhotoButton = null;

    /**
     * 就医状态
     */
    private RadioGroup zhenDuanRadioGroup = null;
    RadioButton notJiuYi = null;
    RadioButton yiJiuYi = null;

    /**
     * 科室名称
     */
    TextView keShiMingCheng = null;
    EditText diseaseName = null;

    /**
     * 用药描述
     */
    EditText useMedicineDesc = null;

    /**
     * 提交咨询的button
     */
    private Button okButton = null;

    /**
     * 选择图片来源对话框
     */
    private Dialog selectImageDiaog1 = null;

    /**
     * 就医状态，提交问诊布局
     */
    LinearLayout layoutConsult = null;

    /**
     * 用药描述布局
     */
    LinearLayout layoutYao = null;

    /**
     * 需要的用户信息
     */
    private PersonalInfo mPersonalInfo = null;
    /**
     * 后台交换消息Manager
     */
    private AllianceResponseHandler expertManager = null;

    /**
     * Singleton set in initData; onResume hands it mUiHandler so that profile replies such as
     * 70061 are delivered to processResult.
     */
    private PersonalInfoManager personMng = null;

    /**
     * 就诊状态
     */
    String seeDocStute = null;

    /**
     * 接收方id
     */
    String answer_id = null;

    /**
     * 已上传图片的预览
     */
    ImageView imageView1 = null;
    ImageView imageView2 = null;
    ImageView imageView3 = null;

    /**
     * Holds KeyValuePair entries for uploaded pictures: the key is the local crop file path and
     * the value is the server image id. Deletion results are matched against the key.
     */
    private ArrayList imgePath = new ArrayList();

    /**
     * processResult appends each uploaded image id followed by a comma, so ids "5" then "9" give
     * "5,9,".
     */
    StringBuffer buffer = new StringBuffer();

    String imageId = null;


    /**
     * 对应imageView得id
     */
    private int currPicId = 0;

    RelativeLayout jiBingLayout = null;
    LinearLayout myselfAgeLayout = null;

    /**
     * Age in whole years, computed in initData as the current year minus the birth year.
     */
    int nowyear = 0;
    String sexTag = null;

    private TextView consultObject = null;

    PersonalInfo myInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_consulting_layout);
        // The camera app may run while this activity is destroyed and recreated; the PHOTO_CAMERA
        // result rebuilds its Uri from tempPhotoPath, so the path must survive recreation.
        if (savedInstanceState != null) {
            tempPhotoPath = savedInstanceState.getString("tempPhotoPath");
        }

        // initView must run first because initData and setListener dereference the views it looks
        // up.
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tempPhotoPath", tempPhotoPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //把Handler注册到Manager中
        expertManager.setUiHandler(mUiHandler);
        personMng.setHandler(mUiHandler);
    }

    /**
     * 初始化View对象
     */
    private void initView() {
        title = (CommentTitleLayout) findViewById(R.id.titlebar_layout);
        questionTitel = (EditText) findViewById(R.id.edit_question_title);
        radioGroup = (RadioGroup) findViewById(R.id.sick_radioGroup);
        myConsultButton = (RadioButton) findViewById(R.id.sick_radiobutton_my);
        otherConsultButton = (RadioButton) findViewById(R.id.sick_radiobutton_other);
        sexLayout = (RelativeLayout) findViewById(R.id.layout_sex);
        sexTextView = (TextView) findViewById(R.id.textview_sex);
        ageLayout = (RelativeLayout) findViewById(R.id.layout_age);
        ageEditText = (EditText) findViewById(R.id.edit_text_age);
        diseaseTimeEditText = (EditText) findViewById(R.id.edit_text_disease_time);
        diseaseDescription = (EditText) findViewById(R.id.edit_text_disease_desc);
        takePhotoButton = (ImageView) findViewById(R.id.image_button_take_photo);
        zhenDuanRadioGroup = (RadioGroup) findViewById(R.id.zhenduan_radioGroup);
        notJiuYi = (RadioButton) findViewById(R.id.zhenduan_radiobutton_wei);
        yiJiuYi = (RadioButton) findViewById(R.id.zhenduan_radiobutton_yi);
        keShiMingCheng = (TextView) findViewById(R.id.textview_keshi);
        diseaseName = (EditText) findViewById(R.id.edit_description);
        useMedicineDesc = (EditText) findViewById(R.id.edit_yao);
        okButton = (Button) findViewById(R.id.btn_ok);
        layoutConsult = (LinearLayout) findViewById(R.id.yizhu_consult);
        jiBingLayout = (RelativeLayout) findViewById(R.id.jibing_description);
        myselfAgeLayout = (LinearLayout) findViewById(R.id.user_age_myself);
        layoutYao = (LinearLayout) findViewById(R.id.yizhu_yao);
        imageView1 = (ImageView) findViewById(R.id.image1);
        imageView2 = (ImageView) findViewById(R.id.image2);
        imageView3 = (ImageView) findViewById(R.id.image3);
        consultObject = (TextView) findViewById(R.id.consult_object_textview);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        title.getCenterText().setVisibility(View.VISIBLE);
        title.getCenterText().setText("咨询");
        expertManager = AllianceResponseHandler.getInstance();
        personMng = PersonalInfoManager.getInstance();

        // 咨询对象的UID
        answer_id = getIntent().getStringExtra(INTENT_KEY_DOCUID);
        if (!TextUtils.isEmpty(answer_id)) {
            // answer_id must be a decimal number, or Long.valueOf throws NumberFormatException.
            // getUserDetail returns the cached record, which may be null or lack a nickname.
            mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(Long.valueOf(answer_id));
            if (mPersonalInfo == null || TextUtils.isEmpty(mPersonalInfo.nickName)) {
                // Without a cached nickname, the base profile is fetched online (its reply, 70061,
                // stores the record) and the label is completed in processResult; offline the label
                // keeps only its prefix.
                if(CommonUtils.checkNetworkAvailable()){
                    PersonalInfoManager.getInstance().refreshIfStale(Long.valueOf(answer_id));
                }else{
                    consultObject.setText("咨询对象：");
                }
            } else {
                consultObject.setText("咨询对象：" +mPersonalInfo.nickName);
            }

        } else {
            consultObject.setText("咨询对象：全站医生");
        }

        // 未就医默认选中
        myConsultButton.setChecked(true);
        notJiuYi.setChecked(true);
        seeDocStute = "0";

        layoutYao.setVisibility(View.VISIBLE);
        layoutConsult.setVisibility(View.GONE);
        jiBingLayout.setVisibility(View.GONE);
        diseaseName.setHint(R.string.illness);
        // The logged-in user's own cached profile, looked up by the uid stored under
        // "key.account.uid". When it is null, the department, sex and age fields stay empty and
        // the age row keeps its layout default.
        myInfo = PersonalInfoManager.getInstance().getUserDetail(AppContext.helper.getLong("key.account.uid"));
        if (myInfo != null) {
            String department = DepartmentNames.getName(myInfo.office);
            if (!TextUtils.isEmpty(department)) {
                keShiMingCheng.setText(department);
            }
            // Gender 1 shows 男 and gender 2 shows 女; any other value shows the age row. The
            // birthday check below sets the same row's visibility in both of its branches, so its
            // outcome is the one that stands.
            if (myInfo.gender == 1) {
                myselfAgeLayout.setVisibility(View.GONE);
                sexTextView.setText("男");
                sexTag = "男";
            } else if (myInfo.gender == 2) {
                myselfAgeLayout.setVisibility(View.GONE);
                sexTextView.setText("女");
                sexTag = "女";
            } else {
                myselfAgeLayout.setVisibility(View.VISIBLE);
            }
            if (!TextUtils.isEmpty(myInfo.birthday)) {
                myselfAgeLayout.setVisibility(View.GONE);
                // Only the years are compared, so a current year Y and a birth year B give Y − B.
                // Someone whose birthday is still to come this year therefore gets one year more
                // than their exact age.
                String nowyearString = DateFormatUtils.getYear(DateFormatUtils.formatDate(System.currentTimeMillis()));
                String birthyear = DateFormatUtils.getYear(myInfo.birthday);
                nowyear = Integer.valueOf(nowyearString) - Integer.valueOf(birthyear);
                ageEditText.setText(new StringBuilder(String.valueOf(nowyear)).toString());
            } else {
                myselfAgeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 返回时，页面数据会变的处理dialog
     */
    final void deleteRecords() {
        // The confirm label sits on the negative button with DialogConfirmClickListener, and the
        // cancel label sits on the positive button with EmptyDialogClickListener.
        DialogBuilder b = new DialogBuilder(this);
        b.setTitle(R.string.tip);
        b.setMessage("您的咨询问题，尚未提交，确定退出吗？");
        b.setNegativeButton(R.string.ensure, new DialogConfirmClickListener(this));
        b.setPositiveButton(R.string.cancel, new EmptyDialogClickListener(this));
        b.create().show();
    }

    /**
     * 设置Listener
     */
    private void setListener() {
        // Each preview slot gets its own listener. The slot's tag holds the KeyValuePair that
        // updateLayoutView stored, and the tag is null while the slot is empty.
        imageView1.setOnClickListener(new Image1ClickListener(this));

        imageView2.setOnClickListener(new Image2ClickListener(this));

        imageView3.setOnClickListener(new Image3ClickListener(this));

        title.getBackText().setOnClickListener(new DeleteRecordsClickListener(this));

        // 切换个人、替他人的咨询类型
        radioGroup.setOnCheckedChangeListener(new ConsultTypeCheckListener(this));
        // 切换未就医、曾就医的问诊状态
        zhenDuanRadioGroup.setOnCheckedChangeListener(new JiuYiCheckListener(this));
        // 点击拍照
        takePhotoButton.setOnClickListener(new ImageUploadClickListener(this));
        // 弹出对话框,选择性别
        sexTextView.setOnClickListener(new SelectSexClickListener(this));
        // 枚举科室列表
        keShiMingCheng.setOnClickListener(new ChooseDepartmentClickListener(this));
        // 提交问诊
        okButton.setOnClickListener(new SubmitConsultClickListener(this));

    }

    /**
     * 进入预览大图页面
     */
    final void enterBigPicViewActivity(KeyValuePair info) {
        // The pair travels as a Serializable extra under "info"; the preview activity reads its
        // key as the local file path.
        Intent intent = new Intent(this, UserConsultingCertificationPicViewActivity.class);
        intent.putExtra("info", info);

        // After a deletion the preview returns RESULT_OK with the same KeyValuePair under "info";
        // this is handled under DETELE_PHOTO_CUT.
        startActivityForResult(intent, DETELE_PHOTO_CUT);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Density scaling rounded to the nearest pixel. With density 2.0, 60dp gives 60·2 + 0.5 =
        // 120.5, truncated to 120. With density 1.5, 45dp gives 67.5 + 0.5 = 68.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 更改将要显示得imageView
     *
     * @param count
     * @param info
     */
    private void updateLayoutView(int count, KeyValuePair info) {

        // The thumbnail is fitted inside a square whose side is 60dp converted to pixels.
        Bitmap bitmap = getSuitableWHBitmap(info.getKey(), dip2px(this, 60));

        // count selects the slot, 0 to 2. Any other value decodes the bitmap but changes no view.
        switch (count) {
            case 0:
                imageView1.setVisibility(View.VISIBLE);
                imageView1.setImageBitmap(bitmap);
                imageView1.setTag(info);
                break;
            case 1:
                imageView2.setVisibility(View.VISIBLE);
                imageView2.setImageBitmap(bitmap);
                imageView2.setTag(info);
                break;
            case 2:
                imageView3.setVisibility(View.VISIBLE);
                imageView3.setImageBitmap(bitmap);
                imageView3.setTag(info);
                break;

        }
    }

    /**
     * 按比例缩放到不超过给定边长的图片
     */
    private Bitmap getSuitableWHBitmap(String path, int viewHeight) {
        // Returns null when the file is missing, its bounds cannot be read, or decoding throws an
        // Exception or an OutOfMemoryError.
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            if (file.exists()) {
                BitmapFactory.Options op = new BitmapFactory.Options();
                // Reads only the width and height, allocating no pixel memory, so the target size
                // can be computed before the real decode.
                op.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, op);
                int dataWidth = op.outWidth;
                int dataHeight = op.outHeight;
                if (dataWidth > 0 && dataHeight > 0) {
                    // Scales the longer side down to the limit and keeps the aspect ratio, with
                    // integer division. With a limit of 120, a 1200×800 image becomes 120×80
                    // (800·120/1200), and a 600×900 image becomes 80×120. Images already within
                    // the limit keep their size.
                    if (dataWidth > viewHeight || dataHeight > viewHeight) {
                        if (dataWidth >= dataHeight) {
                            dataHeight = dataHeight * viewHeight / dataWidth;
                            dataWidth = viewHeight;
                        } else {
                            dataWidth = dataWidth * viewHeight / dataHeight;
                            dataHeight = viewHeight;
                        }
                    }
                    bitmap = BitmapUtil.decodeScaledBitmap(path, dataWidth, dataHeight);
                }
            }
        } catch (Exception e) {
        } catch (OutOfMemoryError er) {
        }
        return bitmap;
    }

    /**
     * 发送问诊请求
     */
    final void userUserConsultDoctor(String doctorId, String caseType, String sinceDoctor, String moneyStart, String ownPatient, String isPublic, String content, String name, String gender, String birthday, String appointTeamId) {
        // When offline, nothing happens: no progress dialog is shown and no request is sent. The
        // engine's reply returns as 306072 in processResult.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.wait_moment), getString(R.string.doing_and_wait_response));
            AppContext.engine.newConsultUploadingMsg(doctorId, caseType, sinceDoctor, moneyStart, ownPatient, isPublic, content, name, gender, birthday, appointTeamId);
        }
    }

    /**
     * 选择性别，弹出dialog
     */
    final void selectSex() {
        ListDialogBuilder b = new ListDialogBuilder(this);
        if (myInfo != null) {
            // The list index is gender minus one, so 1 checks the first item and 2 the second; a
            // gender of 0 passes -1.
            b.setCheckedIndex(myInfo.gender - 1);
        }
        b.setItems(R.array.sexlist, new SexItemClickListener(this));
        b.create().show();
    }

    /**
     * 临时的文件名
     */
    private String tempPhotoPath;
    private String tempCutPath;
    private static String userConsultImagePath = "userConsultImage";


    /**
     * 产生一个临时的文件路径
     */
    private String makeTmpPhotoPath() {
        // Paths differ only by the current millisecond time, and makeTmpCutPath and
        // makeSavePhotoPath build theirs the same way.
        return AppStoragePaths.tempDir + userConsultImagePath + System.currentTimeMillis() + ".imgj";

    }

    /**
     * 临时的文件名
     */
    private String makeTmpCutPath() {
        return AppStoragePaths.tempDir + userConsultImagePath + System.currentTimeMillis() + ".imgj";

    }

    private Bitmap suitBitmap;

    /**
     * 选择从手机还是照相机获取照片
     */
    final void showAlertDialog1() {
        // The source dialog is built on first use and then reused for later calls.
        if (selectImageDiaog1 == null) {
            ListDialogBuilder b = new ListDialogBuilder(this);
            b.setItems(R.array.image_source_list, new PhotoSourceItemClickListener(this));
            selectImageDiaog1 = b.create();
        }
        selectImageDiaog1.show();
    }

    /**
     * 操作相册
     */
    public void startAlbum() {
        Intent getImage = new Intent(Intent.ACTION_PICK);
        getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        startActivityForResult(getImage, PHOTO_LOCAL_SELECT);
    }

    /**
     * 操作相机
     */
    public void startCamara() {
        // mkdir creates only the final directory, whereas the crop and save code use mkdirs.
        File file = new File(AppStoragePaths.tempDir);
        if (!file.exists()) {
            try {
                file.mkdir();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The previous capture file is deleted before a new path is made, so at most one pending
        // capture file is kept.
        if (!TextUtils.isEmpty(tempPhotoPath)) {
            deletePhotoFile(tempPhotoPath);
        }
        tempPhotoPath = makeTmpPhotoPath();
        File portraitCache = new File(tempPhotoPath);
        try {
            if (!portraitCache.exists()) {
                portraitCache.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The camera writes the full image to this file through EXTRA_OUTPUT. The PHOTO_CAMERA
        // result ignores the returned intent and reopens the file from tempPhotoPath.
        Uri imageUri = Uri.fromFile(new File(tempPhotoPath));
        Intent getImageByCamera = new Intent();
        getImageByCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);//android.media.action.IMAGE_CAPTURE
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        getImageByCamera.putExtra("autofocus", true);
        getImageByCamera.putExtra("fullScreen", false);
        getImageByCamera.putExtra("showActionIcons", false);
        startActivityForResult(getImageByCamera, PHOTO_CAMERA);
    }

    private void deletePhotoFile(String tempPhotoPath) {
        if (!TextUtils.isEmpty(tempPhotoPath)) {
            File file = new File(tempPhotoPath);
            try {
                if (file.exists()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 选择科别
            case INTTENT_CHOSE_DEPARTMENT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    if (resultCode == RESULT_OK) {
                        // The id is -1 when the extra is missing, and DepartmentNames.getName
                        // receives that value unchanged.
                        int selected_department = data.getIntExtra("department_id", -1);

                        String selected_departme_name = DepartmentNames.getName(selected_department);
                        keShiMingCheng.setText(selected_departme_name);
                    }

                }
                break;
            // 拍照
            case PHOTO_CAMERA:
                if (resultCode == Activity.RESULT_OK) {
                    File file = new File(AppStoragePaths.tempDir);
                    if (!file.exists()) {
                        try {
                            file.mkdir();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // tempPhotoPath was set by startCamara, or restored in onCreate if the
                    // activity was recreated while the camera ran.
                    Uri imageUri = Uri.fromFile(new File(tempPhotoPath));
                    if (imageUri != null) {
                        startPhotoCutter(imageUri);
                    }
                }
                break;
            case PHOTO_LOCAL_SELECT:
                // The album returns a content Uri in data, which is cropped directly without being
                // copied first.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    startPhotoCutter(uri);
                }
                break;

            // 裁剪结果
            case PHOTO_CUT:
                if (resultCode == Activity.RESULT_OK) {
                    // tempCutPath is the file the crop activity was told to write. The decoded
                    // bitmap is first written to a new temporary copy.
                    suitBitmap = BitmapUtil.decodeScaledBitmap(tempCutPath, 600, 600);
                    //保存到SD卡路径
                    if (savePhotoToSDcard(suitBitmap, makeSavePhotoPath(currPicId))) {

                        //上传图片
                        if (CommonUtils.checkNetworkAvailable()) {
                            showProgressDialog(getString(R.string.loading), getString(R.string.uploading_image_please_wait));
                            AppContext.engine.newConsultUploadingImg(tempCutPath);
                        }

                    }


                }
                break;
            case DETELE_PHOTO_CUT:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Finds the imgePath entry whose key (the crop file path) equals the returned
                    // pair's key and removes it. It then clears whichever preview slot carries the
                    // same key.
                    int position = 0;
                    KeyValuePair info = (KeyValuePair) data.getSerializableExtra("info");
                    for (int i = 0; i < imgePath.size(); i++) {
                        KeyValuePair info1 = (KeyValuePair) imgePath.get(i);
                        if (info.getKey().equals(info1.getKey())) {
                            position = i;
                            break;
                        }
                    }

                    imgePath.remove(position);

                    // A hidden slot becomes free again, because processResult fills the first slot
                    // that is not VISIBLE.
                    if (imageView1.getTag() != null) {
                        KeyValuePair info1 = (KeyValuePair) imageView1.getTag();
                        if (info.getKey().equals(info1.getKey())) {
                            imageView1.setImageBitmap(null);
                            imageView1.setVisibility(View.GONE);
                            imageView1.setTag(null);
                        }
                    }

                    if (imageView2.getTag() != null) {
                        KeyValuePair info1 = (KeyValuePair) imageView2.getTag();
                        if (info.getKey().equals(info1.getKey())) {
                            imageView2.setImageBitmap(null);
                            imageView2.setVisibility(View.GONE);
                            imageView2.setTag(null);
                        }
                    }

                    if (imageView3.getTag() != null) {
                        KeyValuePair info1 = (KeyValuePair) imageView3.getTag();
                        if (info.getKey().equals(info1.getKey())) {
                            imageView3.setImageBitmap(null);
                            imageView3.setVisibility(View.GONE);
                            imageView3.setTag(null);
                        }
                    }

                }

                break;
            default:
                break;
        }
    }


    public static String makeSavePhotoPath(int count) {
        return AppStoragePaths.tempDir + userConsultImagePath + System.currentTimeMillis() + ".imgj";
    }

    /**
     * Returns false for a null bitmap or an empty path. It returns true when BitmapUtil.saveBitmap
     * yields a file that exists.
     */
    private boolean savePhotoToSDcard(Bitmap bitmap, String path) {
        if (bitmap == null || TextUtils.isEmpty(path))
            return false;
        try {
            File file = new File(AppStoragePaths.tempDir);
            if (!file.exists()) {
                file.mkdirs();
            }
            File fileResult = BitmapUtil.saveBitmap(bitmap, path);
            if (fileResult != null && fileResult.exists()) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * 启动裁剪页面
     */
    public void startPhotoCutter(Uri uri) {
        // A fresh crop path is made for every crop. processResult reads tempCutPath when the
        // upload reply arrives, so the stored key is the most recent crop's path.
        tempCutPath = makeTmpCutPath();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // 设置是否返回数据
        intent.putExtra("return-data", false);
        File file = new File(AppStoragePaths.tempDir);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // With "return-data" false, the crop result comes back as this file rather than as a
        // bitmap inside the intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempCutPath)));
        startActivityForResult(intent, PHOTO_CUT);
    }

    @Override
    public void processResult(Message param) {
        // The progress dialog is closed for every message, including ones this switch ignores.
        closeProgressDialog();
        switch (param.what) {
            // 咨询对象的用户信息已获取
            case 70061:
                // Reply to the profile refresh started in initData; if the nickname is still
                // missing, the label falls back to "咨询医生".
                if (!TextUtils.isEmpty(answer_id)) {
                    mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(Long.valueOf(answer_id));
                    if (mPersonalInfo == null || TextUtils.isEmpty(mPersonalInfo.nickName)) {
                        consultObject.setText("咨询对象："+"咨询医生");
                    } else {
                        consultObject.setText("咨询对象："+mPersonalInfo.nickName);
                    }

                }
                break;
            case 306072:// 发起问诊的结果
                // arg1 of 0 means success; any other value leaves the form open with its contents.
                if (param.arg1 == 0) {
                    Intent intent = new Intent();
                    intent.setClass(this, UserConsultingResultWebViewActivity.class);
                    startActivity(intent);
                    CommonUtils.showGlobalToast("咨询问题成功，敬请等待医生给你回复！");
                    finish();
                }
                break;
            case 306073:// 上传图片的结果
                if (param.arg1 == 0) {
                    if (param.obj != null) {
                        String string = param.obj.toString();
                        if (!TextUtils.isEmpty(string)) {
                            CommonUtils.showGlobalToast("图片上传成功！");
                            JSONObject jsonObject;
                            try {
                                // The reply must be JSON with a "result" object whose "id" is the
                                // server image id. That id becomes the pair's value and
                                // tempCutPath its key.
                                jsonObject = new JSONObject(string);
                                JSONObject jsonObject2 = jsonObject.optJSONObject("result");
                                if (jsonObject2 != null) {
                                    KeyValuePair info = new KeyValuePair();
                                    String id = jsonObject2.optString("id");
                                    buffer.append(id);
                                    buffer.append(",");
                                    // The first hidden slot, in order, receives the picture. When
                                    // all three are visible, the id is still appended to buffer,
                                    // but imgePath and the slots are unchanged.
                                    if (imageView1.getVisibility() != View.VISIBLE) {
                                        currPicId = 0;
                                        info.setValue(id);
                                        info.setKey(tempCutPath);
                                        info.setCount(0);
                                        imgePath.add(info);
                                        updateLayoutView(0, info);
                                    } else if (imageView2.getVisibility() != View.VISIBLE) {
                                        currPicId = 1;
                                        info.setValue(id);
                                        info.setKey(tempCutPath);
                                        info.setCount(1);
                                        imgePath.add(info);
                                        updateLayoutView(1, info);
                                    } else if (imageView3.getVisibility() != View.VISIBLE) {
                                        currPicId = 2;
                                        info.setValue(id);
                                        info.setKey(tempCutPath);
                                        info.setCount(2);
                                        imgePath.add(info);
                                        updateLayoutView(2, info);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of a held back key (repeat count 0) opens the leave-confirmation
        // dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            deleteRecords();
        }
        return false;
    }
}
