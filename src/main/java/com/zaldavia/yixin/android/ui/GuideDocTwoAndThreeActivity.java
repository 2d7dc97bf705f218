/*
 * Walks the user through two upload steps, qualification photos first and then an avatar. Tapping
 * an image opens a photo-source dialog. The chosen camera or album image comes back through
 * onActivityResult, is cropped to a square in the temp file at tempPath, and is then scaled and
 * saved before a FavoriteResponseHandler call is made. mUploadPicType and currPicId carry which
 * image is in progress across the camera, album and crop activities, and they decide both the save
 * path and which view processResult updates. The bottom button switches from the qualification
 * step to the avatar step, and a later press opens MainNuiActivity.
 */
package com.zaldavia.yixin.android.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuideDocTwoAndThreeActivity extends BaseActivity implements View.OnClickListener{
	private STextView mTvTop;
	private ImageView mIvAvatar;
	private STextView mTvAvatar;
	private LinearLayout mAvatarLayout;
	private LinearLayout mQualifiedLayout;
	private ImageView mIvQualified1;
	private ImageView mIvQualified2;
	private Button btnBottom;
	private PersonalInfo mPInfo;
	/**
	 * Tells which upload the next crop result belongs to, as one of the three TYPE_UPLOAD_
	 * constants; onCreate always starts it at TYPE_UPLOAD_QUALIFIED1, and it is not written to the
	 * saved instance state.
	 */
	private int mUploadPicType;
	/**
	 * Avatar bitmap decoded after cropping; it is kept so that the 70032 success branch of
	 * processResult can write it to filePath.
	 */
	private Bitmap bigBitmap = null;
	private String filePath;
	/**
	 * Shared output file for the camera capture, the crop and the rescaled avatar, named after the
	 * account uid; filePath is where the avatar is written after a successful response.
	 */
	private String tempPath;
	private long currUid;
	private FavoriteResponseHandler mSettingManager;
	private HashMap map = null;
	private static final int TYPE_UPLOAD_AVATAR = 21;
	private static final int TYPE_UPLOAD_QUALIFIED1 = 22;
	private static final int TYPE_UPLOAD_QUALIFIED2 = 23; 
	/**
	 * Picture ids passed to saveRecord and used by makeSavePhotoPath to choose the file suffix.
	 */
	public static final int PICID_1 = 1;
	public static final int PICID_2 = 4;
	private Dialog selectImageDiaog1 = null;
	/**
	 * Picture id of the qualification image in progress; it is saved in onSaveInstanceState so a
	 * recreated activity still saves the crop result to the same path.
	 */
	private int currPicId = 0;
	private static final int TAKE_PHOTO = 11;
	private static final int LOCAL_PHOTO = 12;
	private static final int CUT_PHOTO = 13;
	/**
	 * Scaled qualification bitmap, kept until the upload response so processUploadPicEnd can show
	 * it.
	 */
	private Bitmap suitBitmap;
	private static final String TAG = GuideDocTwoAndThreeActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Restores the picture id when the activity is rebuilt, for example while the camera
			// app was in front, so the pending crop result still maps to the same certificate
			// file.
			currPicId = savedInstanceState.getInt("currPicId", 0);
		}
		setContentView(R.layout.guide_doc_two_three);
		mSettingManager = FavoriteResponseHandler.getInstance();
		currUid = AppContext.helper.getLong("key.account.uid");
		// Both paths depend on currUid, so it must be read first; for example, uid 42 gives
		// tempDir + "42.imgj".
		tempPath = AppStoragePaths.tempDir + currUid + ".imgj";
		filePath = AppStoragePaths.avatarDir + currUid + ".imgj";
		mPInfo = PersonalInfoManager.getInstance().getUserDetail(currUid);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry a HashMap under "map"; initUI reads "z1" and "z2" from
		// it.
		map = (HashMap) bundle.get("map");
		initUI();
		// Starting in a qualification state makes the first bottom-button press switch to the
		// avatar step.
		mUploadPicType = TYPE_UPLOAD_QUALIFIED1;
	}

	/** 统一生成保存图片的路径 */
	public String makeSavePhotoPath(int picType) {
		// 判断是否存在，不存在则创建.
		try {
			File file = new File(AppStoragePaths.docCertificationDir);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Ids other than PICID_1 and PICID_2 leave the path empty, which savePhotoToSDcard reports
		// as a failure; uid 42 with PICID_2 gives docCertificationDir + "42_employee1.imgj".
		String imgPath = "";
		if (picType == PICID_1) {
			imgPath = AppStoragePaths.docCertificationDir + String.valueOf(currUid) + "_practice1" + ".imgj";
		} else if (picType == PICID_2) {
			imgPath = AppStoragePaths.docCertificationDir + String.valueOf(currUid) + "_employee1" + ".imgj";
		}
		return imgPath;
	}

	private void initUI() {
		mTvTop = (STextView) findViewById(R.id.tv_top);
		mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
		mTvAvatar = (STextView) findViewById(R.id.tv_avatar);
		mAvatarLayout = (LinearLayout) findViewById(R.id.layout_avatar);
		mQualifiedLayout = (LinearLayout) findViewById(R.id.layout_qualified);
		mIvQualified1 = (ImageView) findViewById(R.id.iv_qualified1);
		mIvQualified2 = (ImageView) findViewById(R.id.iv_qualified2);
		btnBottom = (Button) findViewById(R.id.btn_bottom);
		
		btnBottom.setOnClickListener(this);
		mIvAvatar.setOnClickListener(this);
		mTvAvatar.setOnClickListener(this);
		mIvQualified1.setOnClickListener(this);
		mIvQualified2.setOnClickListener(this);
		
		String doctorName = "";
		if(mPInfo != null){
			doctorName = mPInfo.nickName;
		}
		if(!TextUtils.isEmpty(doctorName)){
			String source = getString(R.string.tv_top,doctorName);
			SpannableString ss = new SpannableString(source);   
			// Quoting the name makes any regex characters in a nickname match literally.
			Pattern pattern=Pattern.compile(Pattern.quote(doctorName));
			Matcher matcher1=pattern.matcher(source);
			int start = 0;
			int end = 0;
			// The loop keeps the last occurrence of the name; if there is none, start and end stay
			// 0 and the spans below cover nothing.
			while(matcher1.find()){
				start = matcher1.start();
				end = matcher1.end();
			} 
			ss.setSpan(new RelativeSizeSpan(1.5f), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
			ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.guide_blue_color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), start, end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTvTop.setText(ss);
		}
		final byte[] imgBytes = PersonalInfoManager.getInstance().getAvatarBytes(currUid);
		// With no stored avatar bytes the view keeps its layout image; bytes that fail to decode
		// fall back to R.drawable.face.
		if (imgBytes != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
			if (bitmap != null) {
				mIvAvatar.setImageBitmap(bitmap);
			} else {
				mIvAvatar.setImageResource(R.drawable.face);
			}
		}
		Drawable draw = getResources().getDrawable(R.drawable.reged_yes);
		Bitmap regedYesBitmap = BitmapUtil.drawableToBitmap(draw);
		// The casts and unboxing assume "z1" and "z2" hold Integer values; a value of 1 shows the
		// reged_yes drawable in that slot, and any other value leaves the slot as laid out.
		int z1 = (Integer) map.get("z1");
		if(z1 == 1){
			mIvQualified1.setImageBitmap(regedYesBitmap);
		}
		int z2 = (Integer) map.get("z2");
		if(z2 == 1){
			mIvQualified2.setImageBitmap(regedYesBitmap);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currPicId", currPicId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-registers on every resume because other screens, such as GuideUserPageOneActivity,
		// also call setHandler on the same singleton.
		mSettingManager.setHandler(mUiHandler);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_bottom:
				// The avatar check runs before the qualification branch changes the type, so a
				// single press either opens MainNuiActivity or switches steps, never both.
				if(mUploadPicType == TYPE_UPLOAD_AVATAR){
					startActivity(new Intent(this, MainNuiActivity.class));
				}
				if(mUploadPicType == TYPE_UPLOAD_QUALIFIED1 || mUploadPicType == TYPE_UPLOAD_QUALIFIED2){
					mAvatarLayout.setVisibility(View.VISIBLE);
					mQualifiedLayout.setVisibility(View.GONE);
					btnBottom.setText(getString(R.string.finish));
					mUploadPicType = TYPE_UPLOAD_AVATAR;
				}
				break;
				
			case R.id.iv_avatar:
			case R.id.tv_avatar:
				// Tapping the avatar sets the avatar type even while the qualification layout is
				// shown, so the next bottom-button press opens MainNuiActivity.
				mUploadPicType = TYPE_UPLOAD_AVATAR;
				showUploadAvatarDialog();
				break;

			case R.id.iv_qualified1:
				currPicId = PICID_1;
				mUploadPicType = TYPE_UPLOAD_QUALIFIED1;
				showUploadQuaDialog(currPicId);
				break;

			case R.id.iv_qualified2:
				currPicId = PICID_2;
				mUploadPicType = TYPE_UPLOAD_QUALIFIED2;
				showUploadQuaDialog(currPicId);
				break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/** 上传证书的选择对话框 */
	public void showUploadQuaDialog(int picId){
		// Built once and reused for both qualification slots; the slot is told apart by currPicId,
		// which onClick sets before calling this method.
		if(selectImageDiaog1 == null){
			ListDialogBuilder dialogBuilder = new ListDialogBuilder(this);
			dialogBuilder.setItems(R.array.photo_opt, new GuideDocTwoAndThreePhotoSourceListener(this));
			selectImageDiaog1 = dialogBuilder.create();
		}
		selectImageDiaog1.show();
	}
	
	/**上传头像的选择对话框 */
	public void showUploadAvatarDialog(){
		// A new dialog is built on each call, with a listener class different from the
		// qualification dialog's.
		ListDialogBuilder dialogBuilder = new ListDialogBuilder(this);
		dialogBuilder.setItems(R.array.photo_opt, new GuideDocTwoAndThreePhotoSourceAltListener(this));
		dialogBuilder.create().show();
	}
	
	/**
	 * 打开照相机拍摄
	 */
	public void startCamara() {
		File file = new File(AppStoragePaths.tempDir);
		if (!file.exists()) {
			try {
				file.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The camera writes the full image to tempPath, and the TAKE_PHOTO branch of
		// onActivityResult reads that same file.
		Uri imageUri = Uri.fromFile(new File(tempPath));
		Intent openCameraIntent = new Intent();
		openCameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		openCameraIntent.putExtra("autofocus", true); // 自动对焦
		openCameraIntent.putExtra("fullScreen", false); // 全屏
		openCameraIntent.putExtra("showActionIcons", false);
		startActivityForResult(openCameraIntent, TAKE_PHOTO);
	}

	/**
	 * 打开相册
	 */
	public void startAlbum() {
		Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
		openAlbumIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(openAlbumIntent, LOCAL_PHOTO);
	}

	public void startPhotoCutter(Uri uri) {
		Intent cropIntent = new Intent("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		cropIntent.putExtra("crop", "true");
		// Requests a 1:1 crop that is written to tempPath rather than returned in the intent,
		// replacing the camera image there.
		cropIntent.putExtra("aspectX", 1);
		cropIntent.putExtra("aspectY", 1);
		cropIntent.putExtra("scale", true);
		cropIntent.putExtra("return-data", false);
		File file = new File(AppStoragePaths.tempDir);
		if (!file.exists()) {
			try {
				file.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Uri outputUri = Uri.fromFile(new File(tempPath));
		cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		startActivityForResult(cropIntent, CUT_PHOTO);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case TAKE_PHOTO:
				if (resultCode == RESULT_OK) {
					File file = new File(AppStoragePaths.tempDir);
					if (!file.exists()) {
						try {
							file.mkdir();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					Uri uri = Uri.fromFile(new File(tempPath));
					startPhotoCutter(uri);
				} else {
					CommonUtils.showGlobalToast(getString(R.string.bar_camera_error));
				}
				break;

			case LOCAL_PHOTO:
				// A cancelled album pick may return null data, in which case nothing happens, not
				// even closing the progress dialog.
				if (null != data) {
					if (resultCode == RESULT_OK) {
						Uri originalUri = data.getData();// 本地照片
						startPhotoCutter(originalUri);
					} else {
						closeProgressDialog();
					}
				}
				break;
			case CUT_PHOTO:// 返回裁切处理过的图片信息
				if (resultCode == RESULT_OK) {
					if(mUploadPicType == TYPE_UPLOAD_AVATAR){ // 头像
						// Decodes the crop through BitmapUtil.decodeScaledBitmap with 600 by 600,
						// then writes it back to tempPath, the same key passed to clearByKey.
						bigBitmap = BitmapUtil.decodeScaledBitmap(tempPath, 600, 600);
						if (null != bigBitmap) {
							File file = null;
	                        file = new File(AppStoragePaths.tempDir);
							try {
								if (!file.exists()) {
									file.mkdir();
								}
								BitmapUtil.saveBitmap(bigBitmap, tempPath);
							} catch (IOException e) {
								e.printStackTrace();
							}
		
							// Without a network nothing is sent and no progress dialog appears.
							if (CommonUtils.checkNetworkAvailable()) {
								showProgressDialog(getString(R.string.hander_tippedtext),
										getString(R.string.hander_tippedmessage));
								// 上传头像到服务器
								mSettingManager.clearByKey(tempPath);
							}
						}
					}
					if (mUploadPicType == TYPE_UPLOAD_QUALIFIED1 || mUploadPicType == TYPE_UPLOAD_QUALIFIED2 ) {// 上传证书
						//1、先保存一份图片到本地sdcard
						suitBitmap = getSuitableWHBitmap(tempPath, 768);
						boolean result = savePhotoToSDcard(suitBitmap, makeSavePhotoPath(currPicId));
						if (result) {
							DebugLog.debug(TAG, "saveFile OK");
							if (CommonUtils.checkNetworkAvailable()) {
								showProgressDialog(getString(R.string.hander_tippedtext),getString(R.string.hander_tippedmessage));
								// makeSavePhotoPath is recomputed from currPicId, so it names the
								// same file that was just written.
								mSettingManager.saveRecord(currUid, currPicId, makeSavePhotoPath(currPicId));
							}
						} else {
							DebugLog.debug(TAG, "saveFile error");
						}
					}
				} else {
					// Covers a cancelled or failed crop; the same toast is used as for a camera
					// failure.
					closeProgressDialog();
					CommonUtils.showGlobalToast(getString(R.string.bar_camera_error));
				}
				break;
			default:
				break;
		}
	}
	
	 /** 生成并保存转换后的大小缩放图片*/
	private boolean savePhotoToSDcard(Bitmap bitmap, String path) {
		// Returns false when the bitmap is null, the path is empty, or the saved file does not
		// exist afterwards.
		boolean result = true;
		if (bitmap != null && !TextUtils.isEmpty(path)) {
			try {
				File file = new File(AppStoragePaths.tempDir);
				if (!file.exists()) {
					file.mkdirs();
				}
				File savedFile = BitmapUtil.saveBitmap(bitmap, path);
				if (savedFile != null && savedFile.exists()) {
					return result;
				} else {
					result = false;
				}
			} catch (Exception e) {
			}
		} else {
			result = false;
		}
		return result;
	}
	
	/**
	 * 生成转换后的大小缩放图片
	 *
	 * @param sourcePath
	 *            源图片绝地路径
	 * @param maxSize
	 *            边长最大不超过值
	 */
	private Bitmap getSuitableWHBitmap(String sourcePath, int maxSize) {
		Bitmap resultBitmap = null;
		try {
			if (new File(sourcePath).exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(sourcePath, options);
				int srcWidth = options.outWidth;
				int srcHeight = options.outHeight;
				// outWidth and outHeight are not positive when the bounds can't be read, and the
				// method then returns null.
				if (srcWidth > 0 && srcHeight > 0) {
					int dstWidth = 0;
					int dstHeight = 0;
					// Shrinks the longer side to maxSize and keeps the aspect ratio, with integer
					// division truncating; 1000x3000 at 768 gives 256x768, and images within
					// maxSize keep their size.
					if (srcWidth > maxSize || srcHeight > maxSize) {
						if (srcWidth >= srcHeight) {
							dstWidth = maxSize;
							dstHeight = (maxSize * srcHeight / srcWidth);
						} else {
							dstWidth = (maxSize * srcWidth / srcHeight);
							dstHeight = maxSize;
						}
					} else {
						dstWidth = srcWidth;
						dstHeight = srcHeight;
					}
					resultBitmap = BitmapUtil.decodeScaledBitmap(sourcePath, dstWidth, dstHeight);
					try {
						if (resultBitmap != null) {
							DebugLog.info(TAG, "bitmap---->" + resultBitmap.getWidth() + "x" + resultBitmap.getHeight());
						} else {
							DebugLog.info(TAG, "bitmap---->" + "null");
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception e) {
			resultBitmap = null;
		} catch (OutOfMemoryError oe) {
			resultBitmap = null;
		}
		return resultBitmap;
	}
	
	/** 图片上传结束之后的处理过程 */
	private void processUploadPicEnd(int status) {
		// The slot is chosen by currPicId, so currPicId must not change between saving the picture
		// and receiving the response.
		switch (currPicId) {
			case PICID_1:
				if (null != suitBitmap) {
					mIvQualified1.setImageBitmap(suitBitmap);
				}
				break;

			case PICID_2:
				if (null != suitBitmap) {
					mIvQualified2.setImageBitmap(suitBitmap);
				}
				break;
			default:
				break;
		}
	}
	
	/** 删除file目录下指定的某个图片文件 */
	private void deletePhotoFile(String fileName) {
		if (!TextUtils.isEmpty(fileName)) {
			File file = new File(fileName);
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
			case 70035:
				// arg1 of 0 with a DimTreatmentMsg shows the scaled bitmap; any other arg1 deletes
				// the saved certificate copy and shows a failure toast.
				if (msg.arg1 == 0) {
					DimTreatmentMsg status = (DimTreatmentMsg) msg.obj;
					if (null != status) {
						processUploadPicEnd(status.type);
					}
				} else {
					// 删除文件缓存目录下的图剑文件
					deletePhotoFile(makeSavePhotoPath(currPicId));
					CommonUtils.showGlobalToast(getString(R.string.person_upload_photo_fail));
				}
				break;

			case 70032:
				// The temp avatar file is deleted whatever the outcome.
				File avatar = new File(tempPath);
				if (avatar.exists()) {
					avatar.delete();
				}
				if (msg.arg1 == 0) {
					long uid = AppContext.helper.getLong("key.account.uid");
					// On success, the avatar bytes are read again from PersonalInfoManager to show
					// them, and bigBitmap is written to filePath.
					final byte[] imgBytes = PersonalInfoManager.getInstance().getAvatarBytes(uid);
					Bitmap bitmap = BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
					mIvAvatar.setImageBitmap(bitmap);
					try {
						if (bigBitmap != null) {
							File file = new File(AppStoragePaths.avatarDir);
							if (!file.exists()) {
								file.mkdir();
							}
							BitmapUtil.saveBitmap(bigBitmap, filePath);
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					CommonUtils.showGlobalToast("上传失败");
				}
				break;
		}
	}

}
