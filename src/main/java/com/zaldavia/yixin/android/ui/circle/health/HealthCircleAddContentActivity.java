/*
 * Composes a health circle post from text and up to nine images, then saves it, starts its upload
 * and returns it to the caller. Images arrive through onActivityResult from the camera, a gallery
 * pick or a multi-image chooser. Each is decoded by BitmapUtil at 800x800 and saved as a numbered
 * ".imgj" file in a per-draft temp folder named after tempTopicId, which makeTempPath sets once.
 * imagePathList holds those Files and is shared with the preview adapter, so every change is
 * followed by an adapter refresh. doPublish zips the images, writes a 200x200 thumbnail for each,
 * hands the post to CircleManager and finishes with RESULT_OK.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.talk.mms.MediaInfo;
import com.zaldavia.yixin.android.ui.talk.mms.MmsAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.ZipUtils;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HealthCircleAddContentActivity extends BaseActivity {
    private static final String TAG = HealthCircleAddContentActivity.class.getSimpleName();
    /**
     * Read from the "type" extra with a default of 1. It selects the save and upload type, shows
     * the attachment row when it is 2, and picks the discard message in onKeyDown.
     */
    int type;
    /**
     * Holds java.io.File objects of the saved images in display order. The same list object is
     * handed to ImagePreviewAdapter, and a START_VIEW_PIC result removes an entry by its position
     * in this list.
     */
    List imagePathList = new ArrayList();

    public static final int START_CAMERA = 1;
    public static final int START_MEDIA  = 2;
    public static final int START_VIEW_PIC = 3;
    /**
     * Used only as a result code, compared against the result of a START_VIEW_PIC request; when it
     * matches, the image at the returned "fileIndex" is removed.
     */
    public static final int PIC_DELETE = 4;
    /**
     * The result of this request carries the chosen images as a list of path strings under
     * "ImagePathList".
     */
    private static final int INTENT_CHOSE_PIC = 5;

    /**
     * -1 means no temp folder exists yet for this draft. makeTempPath replaces it with the current
     * time in seconds, and the value then names the folder and is copied into the post's
     * commentCount and each image's topicId.
     */
    private int tempTopicId = -1;
    /**
     * Next numeric file name, starting at 1. It is post-incremented for each new image, giving
     * 1.imgj, 2.imgj and so on. Deleting an image does not lower it, so names are not reused
     * within a draft.
     */
    private int tempFileNameIndex = 1;
    private View measureView;
    /**
     * Set by startCamara before the camera starts, and kept in the instance state so the camera
     * result can still find the file if the activity is recreated meanwhile.
     */
    private String imageTempPath;//圖片拍照，臨時保存路徑

    private GridView circleimagelistgridview;
    private Button addPicBtn;
    EditText contentView;
    Dialog showImageSelectDialog;

    private GridView mAttachGridView;
    private List mAttachObjData;
    private MmsAdapter mAttachAdapter;
    
    /**
     * Builds the draft folder path as tempDir + tempTopicId + "/", so tempTopicId 1234 gives
     * tempDir followed by "1234/". Called before makeTempPath, it yields a "-1/" folder.
     */
    final String getImageTempSavePath(){
        StringBuilder strPath = new StringBuilder();
        strPath.append(AppStoragePaths.tempDir);
        strPath.append(tempTopicId);
        strPath.append("/");
        return strPath.toString();
    }

    private ImagePreviewAdapter cila;
    private String circleContent;
    private CircleManager mCircleManager;
    /**
     * 是否是转发
     */
    public static final String IS_TRANSPORT = "is_transport";
    boolean isTransport = false;
    /**
     * Set once a publish has gone through, so a second tap on the publish button returns at once.
     */
    boolean hasPublished = false;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.health_circle_compose);
        Intent it = getIntent();
        type = it.getIntExtra("type", 1);
        // circleContent must be read before initViewAndListeners, which copies it into the text
        // field.
        circleContent = it.getStringExtra("circleContent");
        isTransport = it.getBooleanExtra(IS_TRANSPORT, false);
        // The image source dialog is built once here and kept in the field for reuse.
        showImageSelectDialog = createAvantarDialog();
        initViewAndListeners();
        mCircleManager = CircleManager.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Each value is saved only when it differs from its starting value, and
        // onRestoreInstanceState writes back only the keys that are present, so the defaults stay
        // in place otherwise. The list is stored as Serializable, which holds for an ArrayList of
        // File.
        super.onSaveInstanceState(outState);
        if(-1 != tempTopicId)
            outState.putInt("temptopicid", tempTopicId);
        if(!TextUtils.isEmpty(imageTempPath))
            outState.putString("tempimagepath", imageTempPath);
        if(null != imagePathList && imagePathList.size() > 0)
            outState.putSerializable("imagePathList", (Serializable)imagePathList);
        if(1 < tempFileNameIndex)
            outState.putInt("tempFileNameIndex", tempFileNameIndex);
        DebugLog.warn(TAG, "onSaveInstanceState-->");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so cila already exists. The restored list is a new object the
        // adapter does not yet hold, which is why setItems is called rather than a plain refresh.
        super.onRestoreInstanceState(savedInstanceState);
        if(savedInstanceState.containsKey("temptopicid")) {
            tempTopicId = savedInstanceState.getInt("temptopicid");
            savedInstanceState.remove("temptopicid");
        }
        if(savedInstanceState.containsKey("tempimagepath")) {
            imageTempPath = savedInstanceState.getString("tempimagepath");
            savedInstanceState.remove("tempimagepath");
        }
        if(savedInstanceState.containsKey("imagePathList")) {
            imagePathList = (List)savedInstanceState.getSerializable("imagePathList");
            cila.setItems(imagePathList);
            savedInstanceState.remove("imagePathList");
        }
        if(savedInstanceState.containsKey("tempFileNameIndex")) {
            tempFileNameIndex = savedInstanceState.getInt("tempFileNameIndex");
            savedInstanceState.remove("tempFileNameIndex");
        }
        DebugLog.warn(TAG, "onRestoreInstanceState-->");
    }

    @Override
    protected void onDestroy() {
        DebugLog.warn(TAG, "onDestroy-->");
        // Clears the adapter's cache and drops the adapter before the activity goes away.
        if (null != cila) {
            cila.clearCache();
            cila = null;
        }
        super.onDestroy();
    }

    @Override
    public void processResult(Message msg) {
         
    }

    /**
     * Wires the title bar's back text to ExitClickListener and its action button to publishing,
     * the add-picture button to the image source dialog, and the preview grid to the shared list.
     * The attachment grid is filled and shown only when type is 2.
     */
    private void initViewAndListeners() {
        CommentTitleLayout circleLayout = (CommentTitleLayout) findViewById(R.id.comment_title_layout);
        View back = circleLayout.getBackText();
        back.setOnClickListener(new ExitClickListener(this));
        contentView = (EditText) findViewById(R.id.health_circle_compose_content);
        if(!TextUtils.isEmpty(circleContent)) {
            contentView.setText(circleContent);
        }
        measureView = findViewById(R.id.health_circle_measure_view);
        circleimagelistgridview = (GridView) findViewById(R.id.circleimagelistgridview);
        circleimagelistgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAttachGridView = (GridView) findViewById(R.id.health_circle_attach_grid_view);

        circleimagelistgridview.setOnItemClickListener(new ImagePreviewItemClickListener(this));
        // The adapter receives the same list object as imagePathList, so later additions and
        // removals need only notifyDataSetChanged.
        cila = new ImagePreviewAdapter(imagePathList, this, measureView);
        circleimagelistgridview.setAdapter(cila);

        Button btnReset = circleLayout.getActionButton();
        btnReset.setText(R.string.btn_text_publish);
        btnReset.setVisibility(View.VISIBLE);
        btnReset.setOnClickListener(new PublishClickListener(this));
        addPicBtn = (Button) findViewById(R.id.health_circle_addpic);
        addPicBtn.setOnClickListener(new ShowImageDialogListener(this));
        if (type == 2) {
            LinearLayout layout_operation = (LinearLayout) findViewById(R.id.health_circle_add_content_operation_linear_layout);
            layout_operation.setVisibility(View.VISIBLE);
            mAttachGridView.setOnItemClickListener(new ComingSoonItemClickListener(this));
            initAttOpeData();
            mAttachAdapter = new MmsAdapter(this, mAttachObjData);
            mAttachGridView.setAdapter(mAttachAdapter);
        }
    }

    /**
     * Builds four MediaInfo entries for MmsAdapter. Each has width 999, a drawable resource id in
     * height and a label in path. Taps on these items go to ComingSoonItemClickListener.
     */
    private void initAttOpeData() {
        mAttachObjData = new ArrayList();
        MediaInfo recommandFoodItem = new MediaInfo();
        MediaInfo symptomItem = new MediaInfo();
        MediaInfo healthtPlan = new MediaInfo();
        MediaInfo healthService = new MediaInfo();
        recommandFoodItem.width = 999;
        recommandFoodItem.height = R.drawable.use_tuijian;
        recommandFoodItem.path = "推荐";
        mAttachObjData.add(recommandFoodItem);
        symptomItem.width = 999;
        symptomItem.height = R.drawable.use_syd;
        symptomItem.path = "人体症状";
        mAttachObjData.add(symptomItem);
        healthtPlan.width = 999;
        healthtPlan.height = R.drawable.use_jhjh;
        healthtPlan.path = "保健计划";
        mAttachObjData.add(healthtPlan);
        healthService.width = 999;
        healthService.height = R.drawable.use_jksf;
        healthService.path = "健康服务";
        mAttachObjData.add(healthService);
    }

    /**
     * Returns without doing anything when already published, when no network is available, or when
     * the trimmed text is empty and there are no images. With isLocalCircle true, the post is
     * saved and uploaded with type 1; otherwise the activity's type is used.
     */
    final void doPublish(boolean isLocalCircle) {
        if (hasPublished) {
            return;
        }
        if(CommonUtils.checkNetworkAvailable()) {
            String content = contentView.getText().toString().trim();
            // Text is trimmed first, so a body of only spaces counts as empty.
            if(content.equals("") && imagePathList.size() == 0){
                return;
            }

            long userId = AppContext.helper.getLong("key.account.uid");
            PersonalInfoManager personalInfoManager = PersonalInfoManager.getInstance();
            PersonalInfo personalInfo = personalInfoManager.getUserDetail(userId);
            PostDetail mCircleObj = new PostDetail();

            // CircleDao and the circle list read a post as: topicId the owner, commentCount the topic
            // id, displayText the text, content the add date, version the upload state
            mCircleObj.topicId = userId;
            mCircleObj.commentCount = tempTopicId;
            mCircleObj.displayText = content;
            mCircleObj.content = DateFormatUtils.formatTime(System.currentTimeMillis());
            // Falls back to userName when the profile has no nickname.
            mCircleObj.title = personalInfo.nickName != null ? personalInfo.nickName : personalInfo.userName;
            mCircleObj.publishTime = DateFormatUtils.formatTime(System.currentTimeMillis());
            mCircleObj.uid = userId;
            mCircleObj.avatarUrl = personalInfo.avatarUrl;//头像原图
            mCircleObj.avatarThumbUrl = personalInfo.avatarThumbUrl;//头像缩略图
            mCircleObj.authorType = personalInfo.userType;
            mCircleObj.version = 1 + "";
            File file = null;
            if(imagePathList.size() > 0) {
                // All image files are zipped into temp.zip inside the draft folder, and that
                // archive goes to uploadFile. With no images, file stays null.
                file = new File(getImageTempSavePath() + "temp.zip");
                File[] fileArray = new File[imagePathList.size()];
                // toArray into File[] requires every element of imagePathList to be a File.
                fileArray = (File[])imagePathList.toArray(fileArray);
                ZipUtils.zipFiles(fileArray, file);

                ArrayList list = new ArrayList();
                int len = imagePathList.size();
                String savePath = getImageTempSavePath();
                String suffixName = null;
                int prefixEndIndex = 0;
                Bitmap tempbitmap = null;
                for(int i=0;i<len;i++) {
                    File tempfile = (File)imagePathList.get(i);
                    CircleHealthImages circleHealthImages = new CircleHealthImages();
                    suffixName = tempfile.getName();
                    prefixEndIndex = suffixName.indexOf(".");
                    // The index is the number before the first dot of the file name, so "3.imgj"
                    // gives index 3.
                    circleHealthImages.index = Integer.parseInt(suffixName.substring(0, prefixEndIndex));
                    String tempPath = tempfile.getAbsolutePath();
                    circleHealthImages.imagePath = tempPath;
                    // savePath already ends in "/", so image 3.imgj gets the thumbnail path
                    // savePath + "/thumb3.imgj".
                    String thumbpath = savePath + "/thumb" + suffixName;
                    //生成缩略图
                    tempbitmap = BitmapUtil.decodeScaledBitmap(tempPath, 200, 200);
                    // If saving the thumbnail fails, thumbnailPath stays unset but the image is
                    // still listed. The decoded bitmap is recycled in either case.
                    try {
                        BitmapUtil.saveBitmap(tempbitmap, thumbpath);
                        circleHealthImages.thumbnailPath = thumbpath;
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        BitmapUtil.recycleBitmap(tempbitmap);
                    }
                    circleHealthImages.topicId = tempTopicId;
                    list.add(circleHealthImages);
                }
                mCircleObj.images = list;
            }

            ArrayList<PostDetail> circles = new ArrayList<PostDetail>();
            circles.add(mCircleObj);
            // The post is saved locally through saveList before its upload is started, both with
            // the same type.
            if (isLocalCircle) {
                mCircleManager.saveList(circles, 1);
                CircleManager.uploadFile(1, content, file, mCircleObj);
            } else {
                mCircleManager.saveList(circles, type);
                CircleManager.uploadFile(type, content, file, mCircleObj);
            }
            ArrayList<PostDetail> circleArray = new ArrayList<PostDetail>();
            circleArray.add(mCircleObj);
            Bundle bundle = new Bundle();
            // The caller receives the single post under "circleArray" and the activity's type
            // under "circleType", even when isLocalCircle forced type 1 for saving.
            bundle.putSerializable("circleArray", (Serializable)circleArray);
            bundle.putInt("circleType", type);
            Intent info = new Intent();
            info.putExtras(bundle);
            setResult(RESULT_OK, info);
            finish();
            // finish() does not end this method, so the flag is still set and blocks a repeat
            // publish before the activity closes.
            hasPublished = true;
        }
    }

    @Override
    protected void onActivityResult(int requsetCode,int resultCode,Intent data){
        super.onActivityResult(requsetCode,resultCode,data);

        Bitmap bitmap = null;
        File newimage = null;
        switch(requsetCode) {
            case START_CAMERA:
                // The camera app wrote the full image to imageTempPath. It is decoded at 800x800
                // and saved back over the same path, and the returned File is added.
                if(resultCode != RESULT_CANCELED){
                    bitmap = BitmapUtil.decodeScaledBitmap(imageTempPath, 800, 800);
                    try {
                        newimage = BitmapUtil.saveBitmap(bitmap, imageTempPath);
                        imagePathList.add(newimage);
                        BitmapUtil.recycleBitmap(bitmap);
                        cila.setItems(imagePathList);
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException ex) {
                        ex.printStackTrace();
                        CommonUtils.showGlobalToast("Save file error!");
                    }
                }
                break;
            case START_MEDIA:
                if ((resultCode != RESULT_CANCELED)) {
                    try {
                        // The picked content URI is turned into a file path. An empty, null or
                        // missing path shows a toast and ends the method.
                        String filePath = FileUtil.getPathFromUri(this, data.getData());
                        if("".equals(filePath) || null == filePath || !(new File(filePath).exists())){
                            DebugLog.error(TAG, "File is not exist!");
                            CommonUtils.showGlobalToast("File is not exist!");
                            return;
                        }
                        bitmap = BitmapUtil.decodeScaledBitmap(filePath, 800, 800);
                        if(null == bitmap) {
                            DebugLog.error(TAG, "Decode picture failed!");
                            CommonUtils.showGlobalToast("Decode picture failed!");
                            return;
                        }
                        String imageTempSavePath = getImageTempSavePath();
                        // The counter is post-incremented, so with tempFileNameIndex 4 this writes
                        // "4.imgj" and leaves 5. The increment happens even if the save then
                        // fails.
                        String saveimagepath = imageTempSavePath + (tempFileNameIndex++) + ".imgj";
                        try {
                            newimage = BitmapUtil.saveBitmap(bitmap, saveimagepath);
                        } catch (IOException e) {
                            DebugLog.warn(TAG, "Save resize image failed. info=" + e.getMessage());
                            CommonUtils.showGlobalToast("Save file failed!");
                        } 
                        // The bitmap is recycled whatever the save result. newimage stays null
                        // after a failed save, so nothing is added.
                        bitmap.recycle();
                        if(null != newimage) {
                            imagePathList.add(newimage);
                            cila.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case INTENT_CHOSE_PIC:
                if (null != data && resultCode == RESULT_OK) {//图片选择器
                    List<String> list = (List<String>) data.getSerializableExtra("ImagePathList");
                    if (null != list && list.size() > 0) {
                        // Stops once nine images are held, so with 7 held and 5 chosen only the
                        // first 2 paths are processed. A missing or undecodable file returns from
                        // the whole method, and the paths after it are skipped.
                        for (int i = 0; i < list.size() && imagePathList.size() < 9; i++) {
                            String filePath = list.get(i);
                            try {
                                if ("".equals(filePath) || null == filePath || !(new File(filePath).exists())) {
                                    DebugLog.error(TAG, "File is not exist!");
                                    CommonUtils.showGlobalToast("File is not exist!");
                                    return;
                                }
                                bitmap = BitmapUtil.decodeScaledBitmap(filePath, 800, 800);
                                if (null == bitmap) {
                                    DebugLog.error(TAG, "Decode picture failed!");
                                    CommonUtils.showGlobalToast("Decode picture failed!");
                                    return;
                                }
                                String imageTempSavePath = getImageTempSavePath();
                                String saveimagepath = imageTempSavePath + (tempFileNameIndex++) + ".imgj";
                                try {
                                    newimage = BitmapUtil.saveBitmap(bitmap, saveimagepath);
                                } catch (IOException e) {
                                    DebugLog.warn(TAG, "Save resize image failed. info=" + e.getMessage());
                                    CommonUtils.showGlobalToast("Save file failed!");
                                    // Reset so that a File saved in an earlier loop pass is not
                                    // added a second time after this failure.
                                    newimage = null;
                                }
                                bitmap.recycle();
                                if (null != newimage) {
                                    imagePathList.add(newimage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // A single refresh after the loop covers every image added in it.
                        cila.notifyDataSetChanged();
                    }
                }
                break;
            case START_VIEW_PIC:
                if (resultCode == PIC_DELETE) {
                    // The viewer's extras give the position in imagePathList. The file is deleted
                    // from disk and removed from the list at that position.
                    Bundle bundle = data.getExtras();
                    int fileIndex = bundle.getInt("fileIndex");
                    File file = (File) imagePathList.get(fileIndex);
                    file.delete();
                    imagePathList.remove(fileIndex);
                    cila.notifyDataSetChanged();
                }
                break;
        }
        if(imagePathList.size() < 9){
            addPicBtn.setVisibility(View.VISIBLE);
        }else{
            addPicBtn.setVisibility(View.INVISIBLE);
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(contentView.getText().toString().trim().equals("") && imagePathList.size() == 0){
                return super.onKeyDown(keyCode, event);
            } else {
                int titleId = R.string.dialog_msg_discard_compose_circle;
                if (2 == type) {
                    titleId = R.string.dialog_msg_discard_compose_question;
                } else if (3 == type) {
                    titleId = R.string.dialog_msg_discard_compose_report;
                }
                new DialogBuilder(this).setMessage(titleId).setTitle(R.string.dialog_title_discard_draft).setNegativeButton(R.string.dialog_button_no, null).setPositiveButton(R.string.dialog_button_yes, new DiscardDraftDialogListener(this)).create().show();
                return true;
            }
        }else{
             return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * makeTempPath runs first so that tempTopicId and the folder exist. With counter 2 the camera
     * is told, through EXTRA_OUTPUT as a file Uri, to write to the draft folder + "2.imgj".
     */
    public void startCamara() {
        makeTempPath();
        String fileName = new StringBuilder().append(tempFileNameIndex++).append(".imgj").toString();
        imageTempPath = new StringBuilder().append(getImageTempSavePath()).append(fileName).toString();
        //打开Camama拍照应用程序
        Uri uri = Uri.fromFile(new File(imageTempPath));
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, START_CAMERA);
    }

    /**
     * The temp folder is created before the pick, because the result is saved into it.
     */
    public void startAlbum() {
    	makeTempPath();
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK); // 启动图片浏览器
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery,START_MEDIA);
    }
    
    /**
     * 创建临时保存路径
     */
    final void makeTempPath(){
        if(-1 == tempTopicId) {
            tempTopicId = (int)(System.currentTimeMillis() / 1000);
            File tempfolder = new File(getImageTempSavePath());
            if(!tempfolder.exists())
                tempfolder.mkdirs();
        }
    }

    /**
     * The list items come from the show_image_source_items array resource, and a tap on one goes
     * to ImageSourceItemClickListener.
     */
    public Dialog createAvantarDialog() {
        ListDialogBuilder builder = new ListDialogBuilder(this);
        builder.setItems(R.array.show_image_source_items,
                new ImageSourceItemClickListener(this));
        return builder.create();
    }
}
