/*
 * Lets the user fill six picture slots and upload each one. Tapping a slot stores its number in
 * currPicId and opens a source list. A camera shot (startCamara) or a gallery pick (startAlbum)
 * then goes through a crop activity into one crop file. The crop is scaled to at most 768 pixels
 * on its longer side, saved to a per-account file for that slot, and passed to AppContext.engine
 * for upload. Replies come back through processResult, which updates the slot's ImageView or shows
 * a dialog. On create, one query per slot runs on a background QueryThread; on destroy that thread
 * stops, the scaled bitmap is recycled and the temporary files are deleted.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;

public class HrepVerifySubmitPicsActivityEx extends BaseActivity implements
		View.OnClickListener {
	private static final String TAG = HrepVerifySubmitPicsActivityEx.class
			.getSimpleName();
	/**
	 * Slot numbers start at 1: slot n maps to mIvImgs[n-1] and to the file makeSavePhotoPath(n).
	 */
	public final static int PICID_1 = 1;
	public final static int PICID_2 = 2;
	public final static int PICID_3 = 3;
	public final static int PICID_4 = 4;
	public final static int PICID_5 = 5;
	public final static int PICID_6 = 6;
	
	/**
	 * Request codes for startActivityForResult, told apart in onActivityResult; they do not
	 * overlap the slot numbers 1 to 6.
	 */
	private static final int PHOTO_CAMERA = 11;
	private static final int PHOTO_LOCAL_SELECT = 12;
	private static final int PHOTO_CUT = 13;
	
	private static final int MAXSIZE = 768;
	/**
	 * Slot whose picture is in progress; 0 until a slot is tapped. It is saved in
	 * onSaveInstanceState because the activity may be recreated while the camera or crop activity
	 * is in front.
	 */
	private int currPicId = 0;
	ImageView mIvImgs[] = null;
	private Button mSubBtn = null;
	private Dialog selectImageDiaog1 = null;
	/**
	 * Camera output file, given a new timestamped name on each capture.
	 */
	private String tempPhotoPath;
	/**
	 * Crop output file; its name is fixed, so each crop overwrites the last one.
	 */
	private String tempCutPath;
	
	/**
	 * Last scaled picture. It is shown on the slot after a successful upload and recycled in
	 * onDestroy.
	 */
	private Bitmap suitBitmap;
	
	
	private QueryThread mQueryThread;
	
	Handler mHandler = new VerifyHandler(this);
	
	/**
	 * Deletes the saved file of each slot, ids 1 to 6, for the current account. It is static, so
	 * it can run without an instance of this activity.
	 */
	public static void deleteAllSavedPhotoFiles()
	{
		for(int i = 0; i<6; i++){
			FileUtil.deleteFile(makeSavePhotoPath(i + 1));
		}
	}
	
	/**
	 * The path combines the temp dir, the account uid and the slot id, so each account and slot
	 * pair has exactly one file, overwritten by each new save. For example, uid 42 and slot 3 give
	 * tempDir + "42hrepSavedec3.imgj".
	 */
	public static String makeSavePhotoPath(int picId)
	{
		long uid = AppContext.helper.getLong("key.account.uid");
		String ret = AppStoragePaths.tempDir + uid + "hrepSavedec" + picId + ".img" + "j";
		return ret;
	}
	
	private String makeTmpPhotoPath()
	{
		// The current time in milliseconds keeps each capture path distinct from the one before
		// it.
		String ret = AppStoragePaths.tempDir + "hreptmpPhotodec" + System.currentTimeMillis() + ".img" + "j";
		return ret;
	}
	
	private String makeTmpCutPath()
	{
		String ret = AppStoragePaths.tempDir + "hreptmpCutdec" + ".img" + "j";
		return ret;
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the capture path and slot, so a camera result that arrives after recreation
		// still finds its file and its slot.
		if (savedInstanceState != null) {
			tempPhotoPath = savedInstanceState.getString("tempPhotoPath");
			currPicId = savedInstanceState.getInt("currPicId");
		}
		setContentView(R.layout.ehrep_verify_submit_pics);
		initUI();
		// Creates the temp dir before the camera or crop writes into it; a failure here is
		// ignored.
		File file = new File(AppStoragePaths.tempDir);
		if (!file.exists()) {
			try {
				file.mkdirs();
			}catch (Exception e){
			}
		}
		// tempCutPath is not saved in the Bundle; it is rebuilt here and gets the same fixed name
		// each time.
		tempCutPath = makeTmpCutPath();
		// Runs after initUI, so mIvImgs already holds six views and slot ids 1 to 6 are queried.
		for(int i = 0; i < mIvImgs.length; ++i){
			startQuery(i+1);
		}
	}

	private void initUI() {
		CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.title);
		title.getCenterText().setText(R.string.txt_hrep_verify_title1);
		title.getBackText().setOnClickListener(new BackClickListener(this));
		
		TextView txtView = (TextView)findViewById(R.id.txtSubVerifyTip);
		String contextString = getString(R.string.txt_evrep_verify_sub_pingzheng);
		SpannableString styledText = new SpannableString(contextString);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
		// Colors the first 7 characters black; the string needs at least 7 characters, or setSpan
		// throws.
		styledText.setSpan(colorSpan, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtView.setText(styledText);
		
		mSubBtn = (Button)findViewById(R.id.btnSubmit);
		mSubBtn.setEnabled(true);
		mSubBtn.setOnClickListener(new SubmitClickListener(this));
		
		mIvImgs = new ImageView[6];
		mIvImgs[0] = (ImageView)findViewById(R.id.imgSubVerifyPic1);
		mIvImgs[1] = (ImageView)findViewById(R.id.imgSubVerifyPic2);
		mIvImgs[2] = (ImageView)findViewById(R.id.imgSubVerifyPic3);
		mIvImgs[3] = (ImageView)findViewById(R.id.imgSubVerifyPic4);
		mIvImgs[4] = (ImageView)findViewById(R.id.imgSubVerifyPic5);
		mIvImgs[5] = (ImageView)findViewById(R.id.imgSubVerifyPic6);
		for(ImageView iv : mIvImgs){
			iv.setOnClickListener(this);
		}
	}
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tempPhotoPath", tempPhotoPath);
		outState.putInt("currPicId", currPicId);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Points DoctorDataManager's results at this activity's mUiHandler each time it comes back
		// to the foreground.
		DoctorDataManager.getInstance().setMainHandler(mUiHandler);
	}

	@Override
	protected void onDestroy() {
        // Stops the background query thread before the activity goes away.
        if (null != mQueryThread){
        	mQueryThread.quit();
        	mQueryThread = null;
        }
        
        if(null != suitBitmap){
        	suitBitmap.recycle();
        	suitBitmap = null;
        }
		// Only the camera and crop temp files are removed here; the per-slot saved files remain,
		// and deleteAllSavedPhotoFiles clears those.
		deletePhotoFile(tempPhotoPath);
		deletePhotoFile(tempCutPath);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {		
		boolean ret = false;
		// Only the first back press, not key repeats, opens the exit confirmation instead of
		// closing at once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			selfFinish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	final void selfFinish() {
		DialogBuilder dlg = new DialogBuilder(this);
		dlg.setTitle(R.string.dialog_tip_title);
		dlg.setMessage(R.string.dialog_exitwithdoc_tip);
		// The negative button confirms the exit; the positive button has no listener and just
		// closes the dialog.
		dlg.setNegativeButton(R.string.btn_exit_confirm, new ExitDialogListener(this));
		dlg.setPositiveButton(R.string.btn_exit_cancel, null);
		dlg.create().show();
	}

	
	@Override	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { 
	    super.onActivityResult(requestCode, resultCode, data); 
	    // A cancelled or failed result leaves all state unchanged.
	    if (resultCode != RESULT_OK) {  
	        return;  
	    }
	    switch (requestCode) { 
	    case PHOTO_CAMERA: {
			// The camera wrote the full image to tempPhotoPath through EXTRA_OUTPUT, so that file
			// becomes the crop input.
			startPhotoCutter(Uri.fromFile(new File(tempPhotoPath)));
		}
		break;
	    case PHOTO_LOCAL_SELECT: {
	    		// The gallery returns the chosen image's uri in data.
	    		if (data != null) {
	    			startPhotoCutter(data.getData());
	    		}
	    	}
		break;
	    case PHOTO_CUT: {
	    		// Returns null if the crop file is missing or cannot be decoded; savePhotoToSDcard
	    		// then returns false and nothing is uploaded.
	    		suitBitmap = getSuitableWHBitmap(tempCutPath, MAXSIZE);
	    		if (savePhotoToSDcard(suitBitmap, makeSavePhotoPath(currPicId))) {
	    			DebugLog.debug(TAG, "saveFile OK");
	    			// Without a network connection, the saved file stays on disk and no upload
	    			// starts.
	    			if(CommonUtils.checkNetworkAvailable()) {
	    	    		showProgressDialog(getString(R.string.txt_loading_wait2), getString(R.string.txt_loading_wait3));
		    			
		    	        // The upload result arrives later in processResult, and it is matched to
		    	        // the slot through currPicId.
		    	        AppContext.engine.addAstAuthPic(currPicId, makeSavePhotoPath(currPicId));
	    	    	}
	    		}else{
	    			DebugLog.debug(TAG, "saveFile error");
	    		}
		}
		break;
		default:
			break;
	    }
	}
	
	@Override
	public void onClick(View v) {
		// Only the six slot views have this listener, so one of these cases sets the slot before
		// the dialog opens.
		switch (v.getId()) {
		case R.id.imgSubVerifyPic1: 
			currPicId = PICID_1;
			break;
		case R.id.imgSubVerifyPic2: 
			currPicId = PICID_2;
			break;
		case R.id.imgSubVerifyPic3: 
			currPicId = PICID_3;
			break;
		case R.id.imgSubVerifyPic4: 
			currPicId = PICID_4;
			break;
		case R.id.imgSubVerifyPic5: 
			currPicId = PICID_5;
			break;
		case R.id.imgSubVerifyPic6: 
			currPicId = PICID_6;
			break;
		}
		showAlertDialog1(currPicId);
	}
	
	public void showAlertDialog1(int picId) {
		// The dialog is built on the first tap and reused on later taps.
		if (selectImageDiaog1 == null) {
			ListDialogBuilder b = new ListDialogBuilder(this);
			b.setItems(R.array.selected_image, new PhotoSourceListener(this));
			selectImageDiaog1 = b.create();
		}
		selectImageDiaog1.show();
	}

	public void startAlbum() {
	        // Picks from the external image store; the chosen uri comes back under
	        // PHOTO_LOCAL_SELECT.
	        Intent intent = new Intent(Intent.ACTION_PICK);   
	        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");    
	        startActivityForResult(intent, PHOTO_LOCAL_SELECT); 
	}
	
	public void startCamara() {
		// Deletes the previous capture before making a new name, so the activity keeps at most one
		// capture file.
		if (!TextUtils.isEmpty(tempPhotoPath)) {
			deletePhotoFile(tempPhotoPath);
		}
		tempPhotoPath = makeTmpPhotoPath();
		File f = new File(tempPhotoPath);
		// Creates an empty target file for the camera; a failure is only logged.
		try{
			if(!f.exists()){
				f.createNewFile();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		Uri selectedImage = Uri.fromFile(new File(tempPhotoPath));
		Intent intent = new Intent();
		intent.setAction("android.media.action.IMAGE_CAPTURE");
		// The camera writes the full image to this file instead of returning it in the result
		// intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, selectedImage);
		intent.putExtra("autofocus", true);
		intent.putExtra("fullScreen", false);
		intent.putExtra("showActionIcons", false);
		startActivityForResult(intent, PHOTO_CAMERA);
	}
	
	public void startPhotoCutter(Uri imageUri) {
		// Removes the previous crop, then recreates the file empty to serve as the crop target.
		if (!TextUtils.isEmpty(tempCutPath)) {
			deletePhotoFile(tempCutPath);
		}
		File f = new File(tempCutPath);
		try{
			if(!f.exists()){
				f.createNewFile();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// With return-data false and EXTRA_OUTPUT set, the crop result is written to tempCutPath,
		// which the PHOTO_CUT branch reads.
		Intent intent = new Intent("com.android.camera.action.CROP");    
	        intent.setDataAndType(imageUri, "image/*");  
	        intent.putExtra("crop", "true");  
	        intent.putExtra("scale", true);
	        intent.putExtra("return-data", false);  
	        intent.putExtra(MediaStore.EXTRA_OUTPUT,  Uri.fromFile(new File(tempCutPath)));
	        startActivityForResult(intent, PHOTO_CUT);
	}
	
	private boolean savePhotoToSDcard(Bitmap b, String path) {
		// A null bitmap or an empty path returns false without touching the disk.
		if (b == null || TextUtils.isEmpty(path)) {
			return false;
		}
		try{
			File dir = new File(AppStoragePaths.tempDir);
			if (!dir.exists()) 
				dir.mkdirs();
			// Counts as success only when BitmapUtil returns a file that exists; any exception
			// gives false.
			File imgFile = BitmapUtil.saveBitmap(b, path);
			if(null != imgFile && imgFile.exists())
				return true;
		}catch(Exception e){
			return false;
		}
		return false;
	}

	/**
	 * An empty path does nothing; delete errors are logged and ignored.
	 */
	private void deletePhotoFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return;
		}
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
	 * First decodes only the bounds (inJustDecodeBounds), so no pixels are allocated, then picks a
	 * target size that keeps the aspect ratio. For example, 2000x1500 becomes 768x576, 1000x3000
	 * becomes 256x768, and 600x400 stays as it is. Returns null if the file is missing, the bounds
	 * are not positive, or decoding throws or runs out of memory.
	 */
	private Bitmap getSuitableWHBitmap(String imagePath, int maxWH){
		Bitmap ret = null;
		try {
			if (new File(imagePath).exists()) {
				BitmapFactory.Options option = new BitmapFactory.Options();
				option.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imagePath, option);
				int w = option.outWidth;
				int h = option.outHeight;
				if (w > 0 && h > 0) {
					if (w <= maxWH && h <= maxWH) {
						// already fits, keep the original size
					} else if (w >= h) {
						// Multiplies before dividing to keep integer precision, and uses the old
						// width before overwriting it.
						h = maxWH * h / w;
						w = maxWH;
					} else {
						w = maxWH * w / h;
						h = maxWH;
					}
					ret = BitmapUtil.decodeScaledBitmap(imagePath, w, h);
					try {
						if (null != ret) {
							DebugLog.info(TAG, "bitmap---->" + ret.getWidth()
									+ "x" + ret.getHeight());
						} else {
							DebugLog.info(TAG, "bitmap---->null");
						}
					} catch (Exception e) {
					}
				}
			}
		} catch (Exception ex) {
			ret = null;
		} catch (OutOfMemoryError err) {
			ret = null;
		}
		return ret;
	}
	
	/**
	 * Creates one QueryThread on the first call; later calls reuse it for each requestLoad.
	 */
	private void startQuery(int runId)
	{
        if (null == mQueryThread){
        	mQueryThread = new QueryThread(this, "QueryTalkMainThread");
        	mQueryThread.start();
        }
        mQueryThread.requestLoad(runId);
	}
	
	@Override
	public void processResult(Message msg) {
		String strErrMsg = null;
		switch (msg.what) {
			// Any nonzero arg1 shows an error toast. Otherwise obj's string form is parsed as an
			// int state, and a value that is not a number makes parseInt throw.
			case 90254:{
				if(msg.arg1 != 0){
					strErrMsg = this.getString(R.string.err_fail_get_doc_state);
					CommonUtils.showToast(this, strErrMsg);
				}else{
					int state = Integer.parseInt(msg.obj+"");
					processGetHrepManagerStateEnd(state);
				}
			}
			break;
			// On failure, the saved file of currPicId (the slot as it stands when the reply
			// arrives) is deleted. Both branches cast obj to Integer for processUploadPicEnd.
			case 90256:{
				if (msg.arg1 != 0) {
					deletePhotoFile(makeSavePhotoPath(currPicId));
					strErrMsg = this.getString(R.string.err_upload_hrep_pic);
					CommonUtils.showToast(this, strErrMsg);
					processUploadPicEnd((Integer)msg.obj, false);
				} else {
					String tmpMsg = this.getString(R.string.txt_photo_sub_success);
					CommonUtils.showToast(this, tmpMsg);
					processUploadPicEnd((Integer)msg.obj, true);
				}
			}
			break;
			default:
			break;
		}
	}

	
	/**
	 * On success, the slot currPicId shows suitBitmap when it is not null; on failure, its image
	 * is cleared. A currPicId of 0 matches no case.
	 */
	private void processUploadPicEnd(int err, boolean bSuccess){
		switch(currPicId){
		case 1:
			if(bSuccess){
				if(null != suitBitmap){
					mIvImgs[0].setImageBitmap(suitBitmap);
				}
			}else{
				mIvImgs[0].setImageBitmap(null);
			}
			break;
		case 2:
			if(bSuccess){
				if(null != suitBitmap){
					mIvImgs[1].setImageBitmap(suitBitmap);
				}
			}else{
				mIvImgs[1].setImageBitmap(null);
			}
			break;
		case 3:
			if(bSuccess){
				if(null != suitBitmap){
					mIvImgs[2].setImageBitmap(suitBitmap);
				}
			}else{
				mIvImgs[2].setImageBitmap(null);
			}
			break;
		case 4:
			if(bSuccess){
				if(null != suitBitmap){
					mIvImgs[3].setImageBitmap(suitBitmap);
				}
			}else{
				mIvImgs[3].setImageBitmap(null);
			}
			break;
		case 5:
			if(bSuccess){
				if(null != suitBitmap){
					mIvImgs[4].setImageBitmap(suitBitmap);
				}
			}else{
				mIvImgs[4].setImageBitmap(null);
			}
			break;
		case 6:
			if(bSuccess){
				if(null != suitBitmap){
					mIvImgs[5].setImageBitmap(suitBitmap);
				}
			}else{
				mIvImgs[5].setImageBitmap(null);
			}
			break;
		}
		// Only err 0 shows the follow-up dialog; any other value shows nothing more.
		switch(err)
		{
		case 0: {
			showSubSuccessDlg2();
		}
		break;
		}
	}
	
	private void showSubSuccessDlg2() {
		DialogBuilder dlg = new DialogBuilder(this);
		dlg.setTitle(R.string.btn_submit_hrep_verify_pic);
		dlg.setMessage(R.string.txt_submit_verify_pic_success2);
		dlg.setNegativeButton(R.string.btn_exit_confirm, null);
		dlg.create().show();
	}
	
	/**
	 * State 4 and state 0 each open their own dialog; any other state shows nothing.
	 */
	private void processGetHrepManagerStateEnd(int state)
	{
		switch (state) {
		case 4:{
			showSubSuccessDlg3();
		}
		break;
		case 0:{
			showSubSuccessDlg1();
		}
		break;
		}
	}
	
	private void showSubSuccessDlg1() {
		DialogBuilder dlg = new DialogBuilder(this);
		dlg.setTitle(R.string.btn_submit_hrep_verify_pic);
		dlg.setMessage(R.string.txt_submit_verify_pic_success1);
		// Unlike the other two dialogs, this one runs SubSuccessListener on confirm.
		dlg.setNegativeButton(R.string.btn_exit_confirm, new SubSuccessListener(this));
		dlg.create().show();
	}
	
	private void showSubSuccessDlg3() {
		DialogBuilder dlg = new DialogBuilder(this);
		dlg.setTitle(R.string.btn_submit_hrep_verify_pic);
		dlg.setMessage("资料不完整，请继续完善资料");
		dlg.setNegativeButton(R.string.btn_exit_confirm, null);
		dlg.create().show();
	}

}
