/*
 * Collects one physical-examination item (name, result, remark and an optional photo) and saves it
 * through HealthCacheManager. A photo comes either from the camera, which writes to a fixed temp
 * file, or from the gallery, whose bitmap is copied to that same file. In both cases a copy scaled
 * with 1024 bounds is kept in bitmapResize and shown in place of the add-picture view. Tapping the
 * preview opens DeletePhysicalPictureActivity, and a PIC_DELETE reply removes the file and the
 * preview. Saving sends the item to the manager, and only on its success reply is the scaled image
 * written to the item's image directory, the temp file removed and the screen closed.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.PhysicalExaminationItems;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * 添加体检项
 * 
 */
public class AddBodyCheckProjectActivity extends BaseActivity implements
		OnClickListener {
	/** 启动系统相册为返回页面标识 */
	public static final int START_MEDIA = 2;
	/** 启动系统相机为返回页面标识 */
	public static final int START_CAMERA = 1;
	/** 查看照片为返回页面标识 */
	public static final int START_VIEW_PIC = 3;
	/** 相片展示为返回页面标识 */
	public static final int RESULT_PHOTO = 4;
	/** 删除图片标识 */
	public static final int PIC_DELETE = 5;
	/**
	 * Input fields read only when the save button is pressed; their text is copied into checkName,
	 * checkResult and checkRemark before validation.
	 */
	private EditText aCheckProject;
	private EditText aCheckResult;
	private EditText aCheckRemark;
	private String checkName;
	private String checkResult;
	private String checkRemark;
	// 启动相机路径
	private File photo;
	/**
	 * Name of the single temp file shared by the camera and gallery paths, so each new picture
	 * overwrites the previous one.
	 */
	private String fileName = "temptijian.imgj";
	private Intent intent;
	/** 请选择诊断结果 弹出框 */
	private Dialog selectImageDiaog;

	private ImageView aAddResultPicture;
	private ImageView aResultPicture;

	/**
	 * Examination this item belongs to, taken from the launching Intent; it is sent both as a
	 * separate argument and inside the item.
	 */
	private int examinationId;

	// 图片对象
	private Bitmap bitmap;
	/**
	 * Scaled preview bitmap; non-null means an image is attached, which decides whether save
	 * passes a file path and whether processResult writes an image.
	 */
	private Bitmap bitmapResize;

	// 保存按钮
	private Button dAddBnt;

	private HealthCacheManager mHealthManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_body_check_project);
		mHealthManager = HealthCacheManager.getInstance();

		findViews();
		listeners();

		// The picker dialog is built once here and reused on every tap of the add-picture view.
		selectImageDiaog = createCheckResultDialog();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity's handler with the shared manager on each resume, so the
		// manager's save reply reaches the screen currently in front.
		mHealthManager.setHandler(mUiHandler);
	}

	private void findViews() {
		CommentTitleLayout commentTitleLayout = (CommentTitleLayout) findViewById(R.id.comment_layout);
		commentTitleLayout.getCenterText().setText(R.string.add_physical_item);
		aCheckProject = (EditText) findViewById(R.id.checkProject);
		aCheckResult = (EditText) findViewById(R.id.checkResult);
		aCheckRemark = (EditText) findViewById(R.id.remark);
		aAddResultPicture = (ImageView) findViewById(R.id.thumb_pic_view);
		aResultPicture = (ImageView) findViewById(R.id.resultPic);

		dAddBnt = commentTitleLayout.getActionButton();
		dAddBnt.setVisibility(View.VISIBLE);
		dAddBnt.setText(R.string.save);

		// Needs extras on the launching Intent; if the examinationId key is absent, Bundle.getInt
		// gives 0.
		examinationId = getIntent().getExtras().getInt("examinationId");
	}

	private void listeners() {
		aAddResultPicture.setOnClickListener(this);
		aResultPicture.setOnClickListener(this);
		dAddBnt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.actionButton:
			checkName = aCheckProject.getText().toString();
			checkResult = aCheckResult.getText().toString();
			checkRemark = aCheckRemark.getText().toString();

			// Name and result are required, while the remark may be empty; with no network the
			// click ends without any message.
			if (checkName != null&&!checkName.equals("") && checkResult != null
					&&!checkResult.equals("")) {
				if (CommonUtils.checkNetworkAvailable()) {
					// 显示进度框
					showProgressDialog(getString(R.string.dialog_title),
							getString(R.string.dialog_message));

					PhysicalExaminationItems physicalExaminationItems = new PhysicalExaminationItems();
					physicalExaminationItems.examinationId = this.examinationId;
					physicalExaminationItems.itemName = this.checkName;
					physicalExaminationItems.itemResult = this.checkResult;
					physicalExaminationItems.remark = this.checkRemark;
					// With an image attached, the item gets a millisecond-time id and the temp
					// directory as imagePath, and the temp file's path goes to the manager;
					// processResult later relies on imagePath being set.
					if (bitmapResize != null) {
						physicalExaminationItems.imageId = System
								.currentTimeMillis() + "";
						physicalExaminationItems.imagePath = AppStoragePaths.tempDir;
						mHealthManager
								.recordDetailEvent(
										examinationId,
										this.photo.getAbsolutePath(),
										physicalExaminationItems, 1);
					} else {
						mHealthManager.recordDetailEvent(examinationId, null,
								physicalExaminationItems, 1);

					}

				}
			}else {
				CommonUtils.showToast(this,
						getString(R.string.edittext_whole));
				return;
			}
			break;
		case R.id.thumb_pic_view:
			selectImageDiaog.show();
			break;
		case R.id.resultPic:
			Bundle bundle = new Bundle();
			if (photo != null) {
				bundle.putString("filePath", photo.getAbsolutePath());
				Intent intent = new Intent(AddBodyCheckProjectActivity.this,
						DeletePhysicalPictureActivity.class);
				intent.putExtras(bundle);
				startActivityForResult(intent, START_VIEW_PIC);
			}
			break;
		}
	}

	/**
	 * 
	 * 请选择诊断结果对话框</br>
	 * 
	 * @return Dialog </br>
	 */
	public Dialog createCheckResultDialog() {
		ListDialogBuilder builder = new ListDialogBuilder(this);
		builder.setItems(R.array.pick_diag_image,
				new BodyCheckProjectItemClickListener(this));
		return builder.create();
	}

	/**
	 * 
	 * 启动相机</br>
	 * 
	 */
	public void startCamara() {// 启动系统相机进行拍照
		// The directory is created here. photo is set to the file itself once a picture comes
		// back.
		File dir = new File(AppStoragePaths.tempDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		// The camera is told through EXTRA_OUTPUT to write the full-size photo to tempDir +
		// fileName, so onActivityResult reads it back from that path rather than from the returned
		// Intent.
		String imageFilePath = AppStoragePaths.tempDir + fileName;
		File file = new File(imageFilePath);
		Uri imageFileUri = Uri.fromFile(file);
		intent = new Intent();
		intent.setAction("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,
				imageFileUri);
		startActivityForResult(intent, START_CAMERA);
	}

	/**
	 * 
	 * 启动访问相册</br>
	 * 
	 */
	public void startAlbum() {
		File dir = new File(AppStoragePaths.tempDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, START_MEDIA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case START_CAMERA:
			if (Activity.RESULT_OK == resultCode) {
				// Nothing is read from data here; the picture is the file named in startCamara.
				photo = new File(AppStoragePaths.tempDir+ fileName);
				bitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
				aResultPicture.setVisibility(View.VISIBLE);
				bitmapResize =BitmapUtil.scaleBitmap(bitmap, 1024, 1024);
				aResultPicture.setImageBitmap(bitmapResize);
				aResultPicture.setScaleType(ScaleType.CENTER_CROP);
				aAddResultPicture.setVisibility(View.GONE);
			}
			break;
		case START_MEDIA:
			if (Activity.RESULT_OK == resultCode) {
				try {
					Uri dataUri = data.getData();
					bitmap = MediaStore.Images.Media.getBitmap(this
							.getContentResolver(), dataUri);
					try {
						// photo names the temp directory until the copy below is written.
						photo = new File(AppStoragePaths.tempDir);
						if (!photo.exists()) {
							photo.mkdir();
						}
						String imageFilePath = AppStoragePaths.tempDir
								+ fileName;
						// Copies the gallery bitmap to the same temp file the camera uses, so save
						// and delete can treat both sources alike by path.
						photo = BitmapUtil.saveBitmap(bitmap,imageFilePath);
					} catch (IOException e) {
						e.printStackTrace();
					}
					aResultPicture.setVisibility(View.VISIBLE);
					bitmapResize = BitmapUtil
							.scaleBitmap(bitmap, 1024, 1024);
					aResultPicture.setImageBitmap(bitmapResize);
					aResultPicture.setScaleType(ScaleType.CENTER_CROP);
					aAddResultPicture.setVisibility(View.GONE);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			break;
		case START_VIEW_PIC:
			// DeletePhysicalPictureActivity answers with PIC_DELETE and the path it was given; the
			// file is deleted and bitmapResize cleared, so a later save goes out without an image.
			if (PIC_DELETE == resultCode) {
				Bundle bundle = data.getExtras();
				File delFile = new File(bundle.getString("filePath"));
				delFile.delete();
				bitmapResize = null;
				aResultPicture.setVisibility(View.GONE);
				aAddResultPicture.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {

		// 保存体检项的结果
		case 60008:
			// An arg1 of 0 is handled as success: the image is written and the activity closes.
			// Any other value closes the progress dialog and shows a network error, leaving the
			// form for a retry.
			if (msg.arg1 == 0) {
				PhysicalExaminationItems items = (PhysicalExaminationItems) msg.obj;
				if (items.imagePath != null) {
					File dir = new File(items.imagePath);
					if (!dir.exists()) {
						dir.mkdir();
					}
					// Writes the scaled bitmap, not the original, into the directory named by
					// imagePath, then removes the temp file.
					BitmapUtil.writeBitmap(dir.getAbsolutePath(), bitmapResize);
					photo.delete();
				}
				finish();
			} else {
				closeProgressDialog();
				// 显示error
				CommonUtils.showToast(this, getString(R.string.net_error));
			}
			break;
		}
	}
}
