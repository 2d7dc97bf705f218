/*
 * Shows a guide page that greets the user by nickname and lets them set an avatar, then moves on
 * to the main screen. startCamara and startAlbum launch the camera or gallery, and both results go
 * through the system crop activity, which writes into tempPath. The CUT_PHOTO branch of
 * onActivityResult then rescales that file, writes it back and hands the path to the shared
 * FavoriteResponseHandler. processResult handles message 70032: it deletes the temp file and, when
 * arg1 is 0, shows the stored avatar bytes and copies bigBitmap to filePath. bigBitmap is the
 * state that links onActivityResult to processResult.
 */
package com.zaldavia.yixin.android.ui;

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
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GuideDocPageThreeActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = GuideDocPageThreeActivity.class.getSimpleName();
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to route each
	 * step of the take-or-pick, then crop, chain.
	 */
	private static final int TAKE_PHOTO = 11;
	private static final int LOCAL_PHOTO = 12;
	private static final int CUT_PHOTO = 13;

	private PersonalInfo mPInfo;
	private long currUid;

	private ImageView mIvAvatar;
	private STextView mTvTop;
	private Button btnBottom;

	/**
	 * Scaled crop kept between onActivityResult and processResult; it is written to filePath only
	 * after a reply with arg1 of 0.
	 */
	private Bitmap bigBitmap = null;	
	private FavoriteResponseHandler mSettingManager;

	private HashMap map = null;

	private Bitmap suitBitmap;
	
	/**
	 * Both paths are keyed by the account uid, e.g. uid 42 gives tempDir + "42.imgj". The camera
	 * output, the crop output and the rescaled upload all share tempPath, so each step overwrites
	 * the previous one.
	 */
	private String tempPath;
	private String filePath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 界面结构
		setContentView(R.layout.guide_layout_doc_page_three);
		mSettingManager = FavoriteResponseHandler.getInstance();
		// currUid must be read before the two paths below are built from it.
		currUid = AppContext.helper.getLong("key.account.uid");
		tempPath = AppStoragePaths.tempDir+currUid+".imgj";
		filePath = AppStoragePaths.avatarDir + currUid+".imgj";
		mPInfo = PersonalInfoManager.getInstance().getUserDetail(currUid);
		Intent t = getIntent();
		Bundle d = t.getExtras();
		if (d != null) {
			map = (HashMap) d.get("map");
		}
		initUI();
	}

	private void initUI(){
		mTvTop = (STextView)findViewById(R.id.tv_guide_top);
		mIvAvatar = (ImageView)findViewById(R.id.iv_guide_doc_three_avatar);
		btnBottom = (Button)findViewById(R.id.btn_guide_button);
		btnBottom.setOnClickListener(this);
		mIvAvatar.setOnClickListener(this);

		String senderName = "";
		if (mPInfo != null) {
			senderName = mPInfo.nickName;
		}

		if(!TextUtils.isEmpty(senderName)){
			String allString = getString(R.string.guide_doc_page_2_top,senderName);
			SpannableString allSpannable = new SpannableString(allString);
			// Pattern.quote makes the nickname match literally, so characters such as '.' or '('
			// are not read as regex syntax. The loop keeps only the last match, so the three spans
			// cover the final occurrence; with no match, start and end stay 0 and the spans are
			// empty.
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
		
		// An avatar already stored for this uid disables the ImageView, so taps no longer reach
		// onClick and the upload dialog cannot open. Undecodable bytes fall back to the default
		// drawable.
		byte[] bytes = PersonalInfoManager.getInstance().getAvatarBytes(currUid);
		if (bytes != null) {
			mIvAvatar.setEnabled(false);
			Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			if (bmp != null) {
				mIvAvatar.setImageBitmap(bmp);
			} else {
				mIvAvatar.setImageResource(R.drawable.guide_doc_avatar);
			}
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Points the shared handler singleton at this screen's handler each time it returns to the
		// foreground, so replies reach processResult here and not on another page.
		mSettingManager.setHandler(mUiHandler);
	}

	/**
	 * Empty body swallows the back key, leaving the bottom button as the only way forward.
	 */
	@Override
	public void onBackPressed() {
		// 此页面不响应返回键
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_guide_doc_three_avatar:
			showUploadAvatarDialog();
			break;
		case R.id.btn_guide_button:
			// Finishing after starting MainNuiActivity drops this guide page from the back stack.
			Intent in = new Intent(GuideDocPageThreeActivity.this, MainNuiActivity.class);
			startActivity(in);
			finish();
			break;
		}
	}

	/**
	 * 从照相机或相册取得图片，创建个人头像
	 */
	public void showUploadAvatarDialog() {
		ListDialogBuilder builder = new ListDialogBuilder(GuideDocPageThreeActivity.this);
		builder.setItems(R.array.profile_item_modify_photo_entries, new GuideDocPageThreeItemClickListener(GuideDocPageThreeActivity.this));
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
		// The camera writes its picture to tempPath through EXTRA_OUTPUT, so the result intent
		// does not need to carry it.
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
		// return-data false together with EXTRA_OUTPUT asks the crop activity to write its result
		// to tempPath. aspectX and aspectY of 1 request a square crop.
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
			// data is not read here because the photo was written to tempPath. That file is
			// cropped, and the crop writes back to the same path.
			if (resultCode == RESULT_OK) {
				File tempDir = new File(AppStoragePaths.tempDir);
				if(!tempDir.exists()){
					try {
						tempDir.mkdir();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				Uri uri = null;
				File file = new File(tempPath);
				uri = Uri.fromFile(file);
				// 启动figure进行剪切
				startPhotoCutter(uri);
			} else {
				CommonUtils.showGlobalToast(getString(R.string.profile_select_pic));
			}
			break;

		case LOCAL_PHOTO:
			// A LOCAL_PHOTO result with null data does nothing; otherwise the picked content URI
			// is sent to the crop step.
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
				//截取bitmap
				bigBitmap = BitmapUtil.decodeScaledBitmap(tempPath, 600, 600);
				File avatarDir = null;
				try {
					 if(bigBitmap != null){
						 avatarDir = new File(AppStoragePaths.tempDir);
					 }
					 if(avatarDir != null && !avatarDir.exists()){
						 avatarDir.mkdir();
					 }
					//保存大图
					BitmapUtil.saveBitmap(bigBitmap, tempPath);
				} catch (IOException e) {
					e.printStackTrace();
				}

				// Without a network the path is not passed on and no progress dialog appears.
				if (CommonUtils.checkNetworkAvailable()) {
					showProgressDialog(getString(R.string.common_info), getString(R.string.common_loading));
					mSettingManager.clearByKey(tempPath);
				}
			} else {
				closeProgressDialog();
				CommonUtils.showGlobalToast(getString(R.string.profile_select_pic));
			}
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		switch(msg.what){
		// 头像上传结果
		case 70032:
			// The temp file is removed whatever arg1 says, so a later attempt starts from a fresh
			// camera or crop output.
			File crop = new File(tempPath);
			if (crop.exists()) {
				crop.delete();
			}
			// 设预头像
			if (msg.arg1 == 0) {
				// On success the displayed image comes from the avatar bytes stored for the
				// account uid, not from bigBitmap. bigBitmap is only copied to filePath under
				// avatarDir.
				byte[] bytes = PersonalInfoManager.getInstance().getAvatarBytes(
						AppContext.helper.getLong("key.account.uid"));
				Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
				mIvAvatar.setImageBitmap(bmp);
				try {
					 if(bigBitmap != null){
						 File avatarDir = new File(AppStoragePaths.avatarDir);
						 if(!avatarDir.exists()){
							 avatarDir.mkdir();
						 }
						//保存大图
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
