/*
 * Runs a guide page where the user uploads up to three certification pictures, then forwards the
 * same extras to GuideDocPageThreeActivity. Tapping a slot sets currPicId to 1, 4 or 7 and opens
 * the photo-source dialog. The camera or album result goes through the system crop into tempPath.
 * The CUT_PHOTO branch shrinks the crop to at most 768 px on its longer side, saves it under the
 * slot's path from makeSavePhotoPath and passes it to FavoriteResponseHandler.saveRecord.
 * processResult handles message 70035 by showing suitBitmap in the slot on success, or deleting
 * the slot's file on failure. currPicId and suitBitmap carry state from the click, through the
 * activity results, to that reply.
 */
package com.zaldavia.yixin.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.DimTreatmentMsg;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuideDocPageTwoActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = GuideDocPageTwoActivity.class.getSimpleName();
	/**
	 * Request codes that onActivityResult switches on for the camera, gallery and crop steps.
	 */
	private static final int TAKE_PHOTO = 11;
	private static final int LOCAL_PHOTO = 12;
	private static final int CUT_PHOTO = 13;
	
	/**
	 * Slot ids for the three pictures. They are passed to saveRecord and choose the file suffix in
	 * makeSavePhotoPath, so changing one value changes both.
	 */
	public static final int PICID_1 = 1;
	public static final int PICID_2 = 4;
	public static final int PICID_3 = 7;
	
	private PersonalInfo mPInfo;
	private long currUid;
	private String tempPath;
	
	private STextView mTvTop;
	private ImageView mIvQualified1;
	private ImageView mIvQualified2;
	private ImageView mIvQualified3;
	private Button btnBottom;
	
	
	/**
	 * 0 means no slot has been chosen yet. makeSavePhotoPath returns an empty path for it, and the
	 * save step then fails.
	 */
	private int currPicId = 0;
	private FavoriteResponseHandler mSettingManager;

	private HashMap map = null;
	
	private Bitmap suitBitmap;
	
	/**
	 * Built on the first tap and reused for all three slots.
	 */
	private Dialog selectImageDiaog1 = null;
	
	/**
	 * Intent extras are kept whole so the bottom button can forward them, map included, to page
	 * three.
	 */
	private Bundle bundle = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// currPicId is restored because the activity can be recreated while the camera or crop
		// activity is in front. Without it, the returning crop would be saved to slot 0's empty
		// path.
		if (savedInstanceState != null) {
			currPicId = savedInstanceState.getInt("currPicId", 0);
		}
		// 界面结构
		setContentView(R.layout.guide_layout_doc_page_two);
		
		mSettingManager = FavoriteResponseHandler.getInstance();
		currUid = AppContext.helper.getLong("key.account.uid");
		tempPath = AppStoragePaths.tempDir+currUid+".imgj";
		mPInfo = PersonalInfoManager.getInstance().getUserDetail(currUid);
		bundle = getIntent().getExtras();
		if (bundle != null) {
			map = (HashMap) bundle.get("map");
		}
		initUI();
	}
	
	/**
	 * 根据上传的三张不同的图片分别配置不同的路径
	 */
	public String makeSavePhotoPath(int index) {
		// Creates docCertificationDir when missing, then builds one file per slot. For example,
		// index 4 with uid 42 gives docCertificationDir + "42_employee1.imgj". Any other index, 0
		// included, yields "", which savePhotoToSDcard rejects.
		try {
			File tempDir = new File(AppStoragePaths.docCertificationDir);
			if (!tempDir.exists()) {
				tempDir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String path = "";
		if (index == PICID_1) {
			path = AppStoragePaths.docCertificationDir + String.valueOf(currUid) + "_practice1" + ".imgj";
		} else if (index == PICID_2) {
			path = AppStoragePaths.docCertificationDir + String.valueOf(currUid) + "_employee1" + ".imgj";
		} else if (index == PICID_3) {
			path = AppStoragePaths.docCertificationDir + String.valueOf(currUid) + "_cardc1" + ".imgj";
		}
		return path;
	}
	
	private void initUI(){
		mTvTop = (STextView)findViewById(R.id.tv_guide_top);
		mIvQualified1 = (ImageView)findViewById(R.id.iv_uploadedpic1);
		mIvQualified2 = (ImageView)findViewById(R.id.iv_upload_pic2);
		mIvQualified3 = (ImageView)findViewById(R.id.iv_upload_pic3);
		
		btnBottom = (Button)findViewById(R.id.btn_guide_button);
		
		btnBottom.setOnClickListener(this);
		mIvQualified1.setOnClickListener(this);
		mIvQualified2.setOnClickListener(this);
		mIvQualified3.setOnClickListener(this);

		String senderName = "";
		if (mPInfo != null) {
			senderName = mPInfo.nickName;
		}

		if(!TextUtils.isEmpty(senderName)){
			String allString = getString(R.string.guide_doc_page_2_top,senderName);
			SpannableString allSpannable = new SpannableString(allString);
			// Matches the nickname literally. The loop keeps the last occurrence, and no match
			// leaves empty spans at 0.
			Pattern p = Pattern.compile(Pattern.quote(senderName));
			Matcher m = p.matcher(allString);
			int start = 0;
			int end = 0;
			while (m.find()) {
				start = m.start();
				end = m.end();
			}

			allSpannable.setSpan(new RelativeSizeSpan(1.5f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			allSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			allSpannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvTop.setText(allSpannable);
		}

		// map must hold Integer values under z1, z2 and z3. A value of 1 marks that slot: it shows
		// the warning icon and is disabled, so its tap no longer opens the dialog.
		Bitmap warningBitmap = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.certification_upload_pics_warning_ico));
		if (((Integer)map.get("z1")).intValue()==1) {
			mIvQualified1.setImageBitmap(warningBitmap);
			mIvQualified1.setEnabled(false);
		}
		if (((Integer)map.get("z2")).intValue()==1) {
			mIvQualified2.setImageBitmap(warningBitmap);
			mIvQualified2.setEnabled(false);
		}
		if (((Integer)map.get("z3")).intValue()==1) {
			mIvQualified3.setImageBitmap(warningBitmap);
			mIvQualified3.setEnabled(false);
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the chosen slot so onCreate can restore it after recreation.
		outState.putInt("currPicId", currPicId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points the shared handler singleton at this screen so upload replies reach processResult
		// here.
		mSettingManager.setHandler(mUiHandler);
	}

	@Override
	public void onBackPressed() {
		// 此页面不响应返回键
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_uploadedpic1:
			// currPicId is set before the dialog opens, so the later crop result is saved and
			// uploaded for this slot.
			currPicId = PICID_1;
			showUploadQuaDialog(currPicId);
			break;
		case R.id.iv_upload_pic2:
			currPicId = PICID_2;
			showUploadQuaDialog(currPicId);
			break;
		case R.id.iv_upload_pic3:
			currPicId = PICID_3;
			showUploadQuaDialog(currPicId);
			break;
		case R.id.btn_guide_button:
			// Forwards the received extras unchanged and finishes, so page three sees the same map
			// and the back stack no longer holds this page.
			Intent in = new Intent(GuideDocPageTwoActivity.this, GuideDocPageThreeActivity.class);
			in.putExtras(bundle);
			startActivity(in);
			finish();
			break;
		}
	}

	/**
	 * 从照相机或相册取得图片，上传资质证书图片
	 */
	public void showUploadQuaDialog(int id) {
		if (selectImageDiaog1 == null) {
			ListDialogBuilder builder = new ListDialogBuilder(GuideDocPageTwoActivity.this);
			builder.setItems(R.array.profile_item_modify_photo_entries, new GuideDocPageTwoPhotoSourceListener(GuideDocPageTwoActivity.this));
			selectImageDiaog1 = builder.create();
		}
		selectImageDiaog1.show();
	}
	
	/**
	 * 从照相机或相册取得图片，创建个人头像
	 */
	public void showUploadAvatarDialog() {
		// Builds a new dialog on each call, with a listener of its own rather than the one in the
		// certificate dialog.
		ListDialogBuilder builder = new ListDialogBuilder(GuideDocPageTwoActivity.this);
		builder.setItems(R.array.profile_item_modify_photo_entries, new GuideDocPageTwoPhotoSourceAltListener(GuideDocPageTwoActivity.this));
		builder.create().show();
	}
	
	/** 
	 * 直接调相机拍照
	 */
	public void startCamara(){
		File tempDir = new File(AppStoragePaths.tempDir);
		if(!tempDir.exists()){
			try {
				tempDir.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		Uri uri = null;
		// The camera writes its picture to tempPath through EXTRA_OUTPUT.
		File file = new File(tempPath);
		uri = Uri.fromFile(file);
		Intent takeIntent = new Intent();
		takeIntent.setAction("android.media.action.IMAGE_CAPTURE");
		takeIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri); 
		takeIntent.putExtra("autofocus", true);
		takeIntent.putExtra("fullScreen", false);
		takeIntent.putExtra("showActionIcons",false);
		startActivityForResult(takeIntent,TAKE_PHOTO);
	}

	/** 
	 * 直接从相册选取看片
	 */
	public void startAlbum(){
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(intent, LOCAL_PHOTO);
	}

	/** 
	 * 启动ACTION_CROP来剪切图片
	 */
	public void startPhotoCutter(Uri uri){
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("scale", true);
		// return-data false with EXTRA_OUTPUT asks the crop activity to write to tempPath. aspectX
		// and aspectY of 1 request a square crop.
		intent.putExtra("return-data", false);
		// 设置输出路径 高清
		File tempDir = new File(AppStoragePaths.tempDir);
		if(!tempDir.exists()){
			try {
				tempDir.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Uri imageUri = Uri.fromFile(new File(tempPath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT,imageUri);
		startActivityForResult(intent, CUT_PHOTO);
	}

	/** 取回疑得到的信息 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case TAKE_PHOTO:
			// The photo is already in tempPath, so data is ignored and that file is sent to the
			// crop step.
			if (resultCode == RESULT_OK) {
				File tempDir = new File(AppStoragePaths.tempDir);
				if(!tempDir.exists()){
					try {
						tempDir.mkdir();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Uri uriTemp = null;
				File fileTemp = new File(tempPath);
				uriTemp = Uri.fromFile(fileTemp);
				// 启动figure进行剪切
				startPhotoCutter(uriTemp);
			} else {
				CommonUtils.showGlobalToast(getString(R.string.profile_select_pic));
			}
			break;

		case LOCAL_PHOTO:
			// A null data intent does nothing; otherwise the picked URI is cropped.
			if (data !=null) {
				if (resultCode == RESULT_OK) {
					Uri uri = data.getData();
					// 启动figure进行剪切
					startPhotoCutter(uri);
				} else {
					closeProgressDialog();
				}
			}
			break;
		case CUT_PHOTO:
			if (resultCode == RESULT_OK) {
				// suitBitmap is kept in a field because processUploadPicEnd shows it only after
				// the upload reply arrives.
				suitBitmap = getSuitableWHBitmap(tempPath, 768);
				// The picture is written under the slot's own path, not tempPath. Both the save
				// and the network check must pass before saveRecord gets the uid, the slot and
				// that same path.
				if (savePhotoToSDcard(suitBitmap, makeSavePhotoPath(currPicId))) {
					DebugLog.debug(TAG, "saveFile OK");
					if (CommonUtils.checkNetworkAvailable()) {
						showProgressDialog(getString(R.string.common_info), getString(R.string.common_loading));
						mSettingManager.saveRecord(currUid, currPicId, makeSavePhotoPath(currPicId));
					}
				} else {
					DebugLog.debug(TAG, "saveFile error");
				}
			} else {
				closeProgressDialog();
				CommonUtils.showGlobalToast(getString(R.string.profile_select_pic));
			}
			break;
		}
	}

	/**
	 * 保存Bitmap到指定的SD卡文件,返回是否保存成功
	 * @param bmp
	 * @param destFilePath
	 */
	private boolean savePhotoToSDcard(Bitmap bmp, String destFilePath) {
		// Returns false for a null bitmap, an empty path (currPicId 0), any exception, or when
		// saveBitmap returns null or a file that does not exist; otherwise it returns true.
		boolean result = true;
		if (bmp != null && !TextUtils.isEmpty(destFilePath)) {
			try {
				File tempDir = new File(AppStoragePaths.tempDir);
				if (!tempDir.exists()) {
					tempDir.mkdirs();
				}
				File saveFile = BitmapUtil.saveBitmap(bmp,destFilePath);
				if (saveFile == null || !saveFile.exists()) {
					result = false;
				}
			} catch (Exception e) {
				result = false;
			}
		} else {
			result = false;
		}
		return result;
	}

	/**
	 * 得到指定大小的Bitmap
	 * @param imgPath
	 * @param minSideLength
	 */
	private Bitmap getSuitableWHBitmap(String imgPath,int minSideLength) {
		Bitmap suitableWHBitmap = null;
		try {
			File file = new File(imgPath);
			if (file.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				// 需要得到准确的宽高，要设true，但不分配内存
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imgPath, options);
				int imgWidth = options.outWidth;
				int imgHeight = options.outHeight;
				// A bounds-only decode of an unreadable file leaves outWidth and outHeight
				// non-positive, so null is returned.
				if (imgWidth > 0 && imgHeight > 0) {
					int suitableWidth = 0;
					int suitableHeight = 0;
					// Keeps the aspect ratio using integer division. For example, 3000×2000 gives
					// 768×512 (2000*768/3000), 1000×1500 gives 512×768, and 500×400, already
					// within the limit, stays 500×400.
					if (imgWidth > minSideLength || imgHeight > minSideLength) {
						// 比例不变，计算缩放后的宽高s
						if (imgWidth >= imgHeight) {
							// 横向图片
							suitableWidth = minSideLength;
							suitableHeight = imgHeight * minSideLength / imgWidth;
						} else {
							// 竖向图片
							suitableHeight = minSideLength;
							suitableWidth = imgWidth * minSideLength / imgHeight;
						}
					} else {
						// 不缩放
						suitableWidth = imgWidth;
						suitableHeight = imgHeight;
					}
					suitableWHBitmap = BitmapUtil.decodeScaledBitmap(imgPath, suitableWidth, suitableHeight);
					try {
						if (suitableWHBitmap != null) {
							DebugLog.info(TAG, "bitmap---->" + suitableWHBitmap.getWidth() + "x"+ suitableWHBitmap.getHeight());
						} else {
							DebugLog.info(TAG, "bitmap---->null");
						}
					} catch (Exception e) {
						
					}
				}
			}
		} catch (OutOfMemoryError er) {
			suitableWHBitmap = null;
		} catch (Exception e) {
			suitableWHBitmap = null;
		}
		return suitableWHBitmap;
	}

	/**
	 * 上传第N张图片结束后，在第N张图片的位置显示上传的图片
	 * @param index
	 */
	private void processUploadPicEnd(int index) {
		// Picks the ImageView from currPicId. Nothing changes when suitBitmap is null or currPicId
		// matches no slot.
		switch (currPicId) {
		case PICID_1:
			if (suitBitmap != null) {
				mIvQualified1.setImageBitmap(suitBitmap);
			}
			break;
		case PICID_2:
			if (suitBitmap != null) {
				mIvQualified2.setImageBitmap(suitBitmap);
			}
			break;
		case PICID_3:
			if (suitBitmap != null) {
				mIvQualified3.setImageBitmap(suitBitmap);
			}
			break;
		}
	}

	/**
	 * 根据文件路径清理掉磁盘中的文件
	 * @param path
	 */
	private void deletePhotoFile(String path) {
		// Empty paths are ignored, which covers currPicId 0.
		if (!TextUtils.isEmpty(path)) {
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
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// 资质图片上传结果
		case 70035:
			// An arg1 of 0 with a DimTreatmentMsg in obj shows the picture. Any other arg1 deletes
			// the slot's saved file and shows an error toast.
			if (msg.arg1 == 0) {
				DimTreatmentMsg treatmentMsg = (DimTreatmentMsg) msg.obj;
				if (treatmentMsg != null) {
					processUploadPicEnd(treatmentMsg.picId);
				}
			} else {
				deletePhotoFile(makeSavePhotoPath(currPicId));
				CommonUtils.showGlobalToast(getString(R.string.certification_pic_back_error_too));
			}
			break;
		}
	}
}
