/*
 * Lets a user compose or edit an article with a title, content, department, a column picked from a
 * server-supplied list, and a picture shown in one thumbnail slot. onCreate sets up views, data
 * and listeners, then asks the engine for the column lists. processResult receives that reply and,
 * when article JSON came in the intent, switches to edit mode and fills the form. A picture goes
 * from camera or gallery to the cropper, is resized and saved, then uploaded; the temp paths are
 * kept in fields and in saved state across those external activities. The preview screen's delete
 * result removes the picture from imgePath and from the thumbnail.
 */
package com.zaldavia.yixin.android.ui.exchange;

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
import android.widget.TextView;

import com.android.volley.toolbox.Volley;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.KeyValuePair;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeDeliverActivity extends BaseActivity {
	/**
	 *存放发表的图片路径的动态数组
	 */
	
	private ArrayList imgePath = new ArrayList(); 
	
	public  static String INTENT_KEY_ARTICLEID = "intent.key.article.articleid";
	public  static String INTENT_KEY_ARTICLE_DATA = "intent.key.article.data";
	/**
	 *标题控件
	 */
	private CommentTitleLayout title = null;
	/**
	 *科室名称
	 */
	TextView keShiMingCheng = null;
	/**
	 *栏目
	 */
	TextView docTextView = null;
	TextView topTextView = null;

	
	/**
	 *选择图片的控件
	 */
	private ImageView takePhotoButton = null;
	/**
	 * Request codes for startActivityForResult, dispatched in onActivityResult; they must stay
	 * distinct from each other and from INTTENT_CHOSE_DEPARTMENT (0).
	 */
	private static final int PHOTO_CAMERA=11;
	private static final int PHOTO_LOCAL_SELECT=12;
	private static final int PHOTO_CUT = 13;
	private static final int DETELE_PHOTO_CUT = 15;
	ImageView imageView1 = null;
	
	private Dialog selectImageDiaog1 = null;
	/**
	 *图片ID
	 */
	private int currPicId = 0;
	private CircleManager mCircleManager = null;
	/**
	 * Receives each uploaded image id followed by a comma, e.g. two uploads with ids 17 and 23
	 * give "17,23,".
	 */
	StringBuffer buffer  = new StringBuffer();
	/**
	 *用户添加图后返回的ID
	 */
	String imageId = null;
	private PersonalInfo myInfo = null;
	/**
	 *一级栏目
	 */
	String[] topClasNameAry = null;
	/**
	 * Parallel to topClasNameAry: index i of both comes from the same entry of the reply's
	 * topClass array.
	 */
	String[] topClasIdAry = null;
	/**
	 *文章ID
	 */
	String article_id ;
	/**
	 * Index of the chosen top-level column, -1 while none is chosen; selectTopClass preselects it.
	 */
	int topIndex = -1;
	/**
	 *定义两个布局
	 */
	private LinearLayout submissionLayout = null;//发表与修改的布局
	private LinearLayout infoLayout = null;//确认信息的布局
	/**
	 *弹出一级栏目
	 */
	private ListDialogBuilder alertTopDialog = null;
	public final static int INTTENT_CHOSE_DEPARTMENT = 0;
	
	
	/**
	 *二级栏目名称
	 */
	String[] docClasNameAry = null;
	/**
	 * Parallel to docClasNameAry; edit mode matches the article's columns value against these ids.
	 */
	int[] docClasIdAry = null;
	/**
	 *二级栏目
	 */
	private ListDialogBuilder alertClassDialog = null;
	/**
	 * -1 until a column is picked or matched from article data; selectDocClass preselects it.
	 */
	int docIndex = -1;
	ImageView mCheckBox = null;
	private Button okButton = null;
	EditText titleEditText = null;
	EditText contentEditText = null;
	private Bitmap suitBitmap;
	
	private String tempCutPath;
	private String tempPhotoPath;
	/**
	 * Set to false when edit mode starts.
	 */
	boolean mChecked = true;
	/**
	 *科室ID
	 */
	int departmentId = -1;
	private static String exchangeDeliverImagePath="exchangeDeliverImage";
	/**
	 * Non-null only when the intent carried article JSON, which turns on edit mode once the column
	 * lists arrive.
	 */
	private String articleDataStr = null;
	/**
	 * Picks the success toast wording after a submit.
	 */
	private boolean isEditMode = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the temp paths written in onSaveInstanceState, so a camera or crop result that
		// arrives after the activity was recreated still finds its file.
		if(savedInstanceState != null){
			tempPhotoPath = savedInstanceState.getString("tempPhotoPath");
			tempCutPath = savedInstanceState.getString("tempCutPath");
		}
		setContentView(R.layout.exchange_deliver_layout);
		// When AppContext.context is null the activity finishes and returns before any view or
		// data setup.
		if(AppContext.context == null){
			finish();
			return;
		}
		initView();
		initData();
		setListener();
		// The form is finished only in processResult once the column reply arrives; with no
		// network no request is made and the column dialogs stay empty.
		loadDataFromServer();
		
	}
	// loadDataFromServer为了得到一级栏目的值
	private void loadDataFromServer() {
		boolean netStatus = CommonUtils.checkNetworkAvailable();
		if(netStatus){
			AppContext.engine.getDocArticleClass();
		}
	}
	/**
	 * 实例化控件
	 */
	private void initView() {
		title = (CommentTitleLayout)findViewById(R.id.layout_title);
		takePhotoButton = (ImageView)findViewById(R.id.take_photo_button);
		imageView1 = (ImageView)findViewById(R.id.image1);
		keShiMingCheng = (TextView)findViewById(R.id.keshi_name);
		docTextView = (TextView)findViewById(R.id.doc_class);
		topTextView = (TextView)findViewById(R.id.top_class);
		mCheckBox = (ImageView)findViewById(R.id.jpm_checkbox);
		okButton = (Button)findViewById(R.id.btn_ok);
		titleEditText = (EditText)findViewById(R.id.doc_title);
		contentEditText = (EditText)findViewById(R.id.content_edit);
		submissionLayout = (LinearLayout)findViewById(R.id.submission_layout);
		infoLayout = (LinearLayout)findViewById(R.id.info_layout);
	}

	private void initData() {
		title.getCenterText().setVisibility(View.VISIBLE);
		title.getCenterText().setText("发表");
		mCircleManager = CircleManager.getInstance();
		mCircleManager.setHandler(mUiHandler);
		Intent intent = getIntent();
		article_id = intent.getStringExtra(INTENT_KEY_ARTICLEID);
		articleDataStr = intent.getStringExtra(INTENT_KEY_ARTICLE_DATA);
		DebugLog.debug("TAG", "DATA:" +articleDataStr);
		// The stored account uid selects the profile that supplies the default department; edit
		// mode can replace it later.
		myInfo = PersonalInfoManager.getInstance().getUserDetail(AppContext.helper.getLong("key.account.uid"));
		if(myInfo != null){
			String temp = DepartmentNames.getName(myInfo.office);
			departmentId = myInfo.office;
			if(!TextUtils.isEmpty(temp)){
				keShiMingCheng.setText(temp);
			}
	
		}
		
	}
	
	/**
	 *为控件设置监听器
	 */
	private void setListener() {
		
		imageView1.setOnClickListener(new ImagePreviewClickListener(this));

		takePhotoButton.setOnClickListener(new ImageSelectClickListener(this));

		keShiMingCheng.setOnClickListener(new ChooseDepartmentClickListener(this));

		title.getBackText().setOnClickListener(new DeleteRecordsClickListener(this));

		docTextView.setOnClickListener(new SelectDocClassClickListener(this));

		topTextView.setOnClickListener(new SelectTopClassClickListener(this));

		mCheckBox.setOnClickListener(new CheckBoxToggleListener(this));

		okButton.setOnClickListener(new SubmitClickListener(this));
		
	}
	
	
    /**
	 * 跳转到图片放大的Activity 
	 */
	 final void enterBigPicViewActivity(KeyValuePair  pic) {
		Intent intent = new Intent(ExchangeDeliverActivity.this, ExchangeDeliverPicViewActivity.class);
		intent.putExtra("info", pic);
		startActivityForResult(intent, DETELE_PHOTO_CUT);
	}

	/**
	 * Reached from both the title's back text and onKeyDown.
	 */
	final void deleteRecords() {
			final DialogBuilder builder = new DialogBuilder(this);
			builder.setTitle(R.string.title_warning);
			builder.setMessage("确定退出吗？");
			// Exit is wired to the positive, ok-labelled button. The negative button gets
			// NoOpDialogClickListener.
			builder.setNegativeButton(R.string.cancel, new NoOpDialogClickListener(this));
			builder.setPositiveButton(R.string.ok, new ConfirmExitDialogListener(this));
			builder.create().show();
	}
	
	/**
	 *根据服务器返回的消息进行判断
	 */
	
	@Override
	public void processResult(Message msg) {
		/**
		 * 关闭对话框
		 */
		closeProgressDialog();
		int result = msg.arg1;
		switch(msg.what){
		
		// 上传图片回调
		case 40031:
			if(result == 0){
				if(msg.obj!=null){
					// msg.obj is read as a Map and rebuilt as JSON; the payload sits as a JSON
					// string under "result" and is parsed again into json2.
					String temp = new JSONObject((java.util.Map) msg.obj).toString();
					if(!TextUtils.isEmpty(temp)){
						JSONObject json;
						CommonUtils.showGlobalToast("图片上传成功！");
						try {
							json = new JSONObject(temp);
							JSONObject json2 = new JSONObject(json.optString("result", "{}"));
							if(null != json2) {
								KeyValuePair pic = new KeyValuePair();
								String url = json2.optString("id");
								// Every successful upload adds its id to buffer; a pair is stored
								// and the thumbnail set only when the thumbnail is hidden.
								buffer.append(url);
								buffer.append(",");
								 if (imageView1.getVisibility() != View.VISIBLE ) {
									currPicId = 0;
									pic.setValue(url);
									// tempCutPath is the cropped file just uploaded, so the key
									// ties the thumbnail and the list entry to that local file.
									pic.setKey(tempCutPath);
									pic.setCount(currPicId);
									imgePath.add(pic);
									updateLayoutView(currPicId, pic);
								}
								
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}else{}
			break;
			
			
		// 栏目回调
		case 40033:
			if(result == 0){
				if(msg.obj!=null){
					String temp = new JSONObject((java.util.Map) msg.obj).toString();
					if(!TextUtils.isEmpty(temp)){
						JSONObject json;
						try {
							json = new JSONObject(temp);
							JSONObject json2 = new JSONObject(json.optString("result", "{}"));
							// getJSONArray throws if topClass or docClass is missing, which skips
							// the rest of this block, edit-mode setup included.
							JSONArray json3 = json2.getJSONArray("topClass");
							topClasIdAry = new String[json3.length()];
							topClasNameAry = new String[json3.length()];
							for(int index = 0 ; index <json3.length(); index ++){
								JSONObject jsonObject = json3.getJSONObject(index);
								topClasIdAry[index] = jsonObject.getString("id");
								topClasNameAry[index] = jsonObject.getString("class_name");
							}
							// An empty list only shows the toast; the dialog is still built, with
							// no items.
							if(topClasNameAry.length <= 0) {
								CommonUtils.showGlobalToast("栏目信息获取失败，请退出重新进入！");
							}
							if(alertTopDialog == null){
								alertTopDialog = new ListDialogBuilder(this);
							}
							alertTopDialog.setItems(topClasNameAry, new TopClassItemClickListener(this));
							JSONArray json4 = json2.getJSONArray("docClass");
							docClasIdAry = new int[json4.length()];
							docClasNameAry = new String[json4.length()];
							for(int i = 0 ; i < json4.length(); i ++){
								JSONObject jsonObject1 = json4.getJSONObject(i);
								docClasIdAry[i] = jsonObject1.getInt("id");
								docClasNameAry[i] = jsonObject1.getString("name");
							}
							if(alertClassDialog == null){
								alertClassDialog = new ListDialogBuilder(this);
							}
							alertClassDialog.setItems(docClasNameAry , new DocClassItemClickListener(this));
							// Edit mode is applied here, after docClasIdAry is filled, because the
							// article's column id is mapped to docIndex through that array.
							if(articleDataStr != null){
								DebugLog.debug("TAG", "JSON--->" +articleDataStr);
								mChecked = false;
								submissionLayout.setVisibility(View.GONE);
								infoLayout.setVisibility(View.GONE);
								title.getCenterText().setText("编辑");
								okButton.setText("保存");
								isEditMode = true;
								try {
									JSONObject json5 = new JSONObject(articleDataStr);
									String title1 = json5.getString("title");
									titleEditText.setText(title1);
									String content = null;
									try {
										// The content is URL-encoded UTF-8; if decoding throws,
										// content stays null and that null is set on the content
										// box.
										content = URLDecoder.decode(json5.getString("content"),"UTF-8");
									} catch (UnsupportedEncodingException e) {
										e.printStackTrace();
									}
									contentEditText.setText(content);
									
									//加上图片路径
									String pic_name = System.currentTimeMillis()+".imgj";
									String path = AppStoragePaths.tempDir;
									File file = new File(path);	
									if(!file.exists()){
										try{	file.mkdir();	
									}catch(Exception e){
										e.printStackTrace();
									}
									
								}
									String classId = json5.getString("columns");
									for(int i = 0 ; i < docClasIdAry.length ;i++){
										// Ids are compared as strings because columns arrives as a
										// string while the ids are ints; with duplicate ids the
										// last match wins.
										if(classId.equals(String.valueOf(docClasIdAry[i]))){
											docIndex = i;
											docTextView.setText(docClasNameAry[i]);
										}
										
									}
									String recollectionId = json5.getString("recollection_id");
									String keshiName = json5.getString("name");
									keShiMingCheng.setText(keshiName);
									// The department id comes from recollection_id and its label
									// from name, replacing the profile default.
									departmentId = Integer.valueOf(recollectionId);
									if (json5.has("img_url")) {
										KeyValuePair pic = new KeyValuePair();
										String img_url = json5.getString("img_url");
										// An empty value or the literal text "null" means the
										// article has no picture.
										if (TextUtils.isEmpty(img_url) || img_url.equals("null")) {
											imageView1.setTag(null);
										} else {
											pic.setKey(path+pic_name);
											pic.setValue(json5.getString("img_id"));
											imgePath.add(pic);
											// The download runs asynchronously; the thumbnail is
											// made visible and tagged now, and
											// FileLoadSuccessListener gets the pair for when the
											// file arrives.
											Volley.newRequestQueue(ExchangeDeliverActivity.this).add(new com.android.volley.toolbox.FileRequest(img_url, new FileLoadSuccessListener(ExchangeDeliverActivity.this, pic), new ImageLoadErrorListener(ExchangeDeliverActivity.this), pic_name, path));
											imageView1.setVisibility(View.VISIBLE);
											imageView1.setTag(pic);
										}
									}
								} catch (JSONException e2) {
									e2.printStackTrace();
								}
							} else {
								submissionLayout.setVisibility(View.VISIBLE);
							}
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
					}
				}
			}else{}
			break;
			
		// On result 0 with a payload it shows the mode's toast, opens ExchangeWebViewActivity and
		// finishes; result 2001 shows the size-limit toast; other failures show nothing.
		case 40034:
			if(result == 0) {
				if(msg.obj != null) {
					String resultString = msg.obj.toString();
					if(!TextUtils.isEmpty(resultString)) {
						if(!isEditMode) {
							CommonUtils.showGlobalToast("发表成功！");
						} else {
							CommonUtils.showGlobalToast("保存成功！");
						}
					}
					Intent intent = new Intent();
					intent.setClass(ExchangeDeliverActivity.this, ExchangeWebViewActivity.class);
					startActivity(intent);
					finish();
				}
			} else {
				if(result == 2001) {
					CommonUtils.showGlobalToast("文件大小超过限制！");
				}
			}
			break;
		}
	}
	
	/**
	 * Rounds to the nearest pixel: 60 dp at density 1.5 gives 60*1.5+0.5 = 90.5, cast to 90.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
	
	final void updateLayoutView(int picId, KeyValuePair pic) {	
		// The thumbnail target is 60 dp, e.g. 120 px at density 2.0.
		int fixSize = dip2px(this,60);
		Bitmap bitmap = getSuitableWHBitmap(pic.getKey(), fixSize);
		switch(picId) {
			case 0:
				imageView1.setVisibility(View.VISIBLE);
				imageView1.setImageBitmap(bitmap);
				imageView1.setTag(pic);
				break;
		}
	}
	
	/**
	 * Decodes pathName with its longer side capped at maxSize and aspect ratio kept; returns null
	 * when the file is missing, has no bounds, or decoding throws or runs out of memory.
	 */
	private Bitmap getSuitableWHBitmap(String pathName, int maxSize) {
		Bitmap bitmap = null;
		try {
			if (new File(pathName).exists()) {
				BitmapFactory.Options op = new BitmapFactory.Options();
				// Bounds-only pass reads width and height without allocating pixels.
				op.inJustDecodeBounds = true; 
				BitmapFactory.decodeFile(pathName, op);
				int w = op.outWidth;
				int h = op.outHeight;
				
				if(w > 0 && h > 0) {
					int dstWidth, dstHeight;
					// Example with maxSize 120: 400x300 becomes 120 x 300*120/400 = 90; 300x400
					// becomes 90x120; 100x80 stays 100x80.
					if(w > maxSize || h > maxSize) {
						if(w >= h) {
							dstWidth = maxSize;
							dstHeight = h * maxSize / w;
						} else {
							dstHeight = maxSize;
							dstWidth = w * maxSize / h;
						}
					} else {
						dstWidth = w;
						dstHeight = h;
					}
					bitmap = BitmapUtil.decodeScaledBitmap(pathName, dstWidth, dstHeight);
				}
			}
		} catch(Exception e) {
			
		} catch(OutOfMemoryError e) {
			
		}
		return bitmap;
	}
	
	final void showAlertDialog1() {
		// Built once, then reused on later taps.
		if(selectImageDiaog1 == null){
			final ListDialogBuilder builder = new ListDialogBuilder(this);
			builder.setItems(R.array.take_photo_intents,  new PickImageItemClickListener(this));
			selectImageDiaog1 = builder.create();
		}
		selectImageDiaog1.show();
	}
	
	public void startAlbum() {
		final Intent intent = new Intent(Intent.ACTION_PICK); 
    	intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
    	startActivityForResult(intent, PHOTO_LOCAL_SELECT);
	}
	
	/**
	 * Deletes the previous temp photo, creates a fresh empty file and passes its Uri as
	 * EXTRA_OUTPUT so the camera writes there; the PHOTO_CAMERA result reads tempPhotoPath.
	 */
	public void startCamara() {
		File path = new File(AppStoragePaths.tempDir);
		if(!path.exists()) {
			try {
				path.mkdir();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		if(!TextUtils.isEmpty(tempPhotoPath)){
		deletePhotoFile(tempPhotoPath);
		}
		tempPhotoPath = makeTmpPhotoPath();
		File picFile = new File(tempPhotoPath);
		try{
			if(!picFile.exists()){
			 picFile.createNewFile();
			}
			}catch(Exception e){
				e.printStackTrace();
			}
		Uri imageUri = Uri.fromFile(new File(tempPhotoPath));
   	 	Intent intent = new Intent();   
	   	 intent.setAction("android.media.action.IMAGE_CAPTURE");  
	   	 intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
	   	 intent.putExtra("autofocus", true); //自动对焦
	   	 intent.putExtra("fullScreen", false); //全屏
	   	 intent.putExtra("showActionIcons", false);
	   	 startActivityForResult(intent, PHOTO_CAMERA); 
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case PHOTO_CAMERA://拍摄图片
			if(resultCode == RESULT_OK) {
				File path = new File(AppStoragePaths.tempDir);
				if(!path.exists()) {
					try {
						path.mkdir();
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
				// tempPhotoPath may come from saved state if the activity was recreated while the
				// camera was open.
				Uri uri = Uri.fromFile(new File(tempPhotoPath));
				if(null != uri) {
					startPhotoCutter(uri);
				}
			}
			break;
		case PHOTO_LOCAL_SELECT:
			if(resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				startPhotoCutter(uri);
				}
			break;
		case PHOTO_CUT ://裁剪图片
				if(resultCode == RESULT_OK) {
					boolean isOk1 = false ;
					boolean isOk2 = false ;
					// The cropper wrote to tempCutPath; a bounds-only decode checks that an image
					// is there and stops when width or height is not positive.
					BitmapFactory.Options bounds = new BitmapFactory.Options();
					bounds.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(tempCutPath, bounds);
					if(bounds.outWidth <= 0 || bounds.outHeight <= 0) {
						break;
					}
					Bitmap bitmap = null;
					// Example: a 1200x800 crop exceeds 999, so suitBitmap is cleared and bitmap
					// becomes 999x666; the first save with the null suitBitmap returns false and
					// the fallback saves bitmap.
					if(bounds.outWidth > 999 || bounds.outHeight > 999) {
						// 大图不使用上一次留下的缩放图
						suitBitmap = null;
						bitmap = this.getSuitableWHBitmap(tempCutPath , 999);
					} else {
						bitmap = BitmapFactory.decodeFile(tempCutPath);
						// Small crops keep the full decode in bitmap and a 600x600-bounded version
						// in suitBitmap, which is tried first.
						suitBitmap = BitmapUtil.decodeScaledBitmap(tempCutPath, 600,600);
					}
					// Both saves must succeed; isOk2 short-circuits, so the second copy is written
					// only after tempCutPath is overwritten, each copy under a fresh timestamped
					// name.
					isOk1 = savePhotoToSDcard(suitBitmap, tempCutPath);
					isOk2 = isOk1 && savePhotoToSDcard(suitBitmap,makeSavePhotoPath(currPicId));
					if(!isOk1 || !isOk2) {
						isOk1 = savePhotoToSDcard(bitmap, tempCutPath);
						isOk2 = isOk1 && savePhotoToSDcard(bitmap, makeSavePhotoPath(currPicId));
						if(isOk1 && isOk2) {
							// Upload starts only after a successful save and with a network
							// connection; the progress dialog stays until processResult closes it.
							if(CommonUtils.checkNetworkAvailable()) {
								this.showProgressDialog(getString(R.string.dialog_msg_tip), getString(R.string.photo_upding));
								AppContext.engine.addDocArticleImg(tempCutPath);	
								} 
							}
						} else {
							if(CommonUtils.checkNetworkAvailable()) {
								this.showProgressDialog(getString(R.string.dialog_msg_tip), getString(R.string.photo_upding));
								AppContext.engine.addDocArticleImg(tempCutPath);	
							}
					}
					}
				
				break;
		case INTTENT_CHOSE_DEPARTMENT:
			if(resultCode == RESULT_OK) {
				if(data != null) {
					// -1 when the picker omitted the extra.
					departmentId = data.getIntExtra("department_id", -1);
					String departmentname = DepartmentNames.getName(departmentId);
					keShiMingCheng.setText(departmentname);
					}
			
				}
			break;
		case DETELE_PHOTO_CUT :
			if(resultCode == RESULT_OK && data != null) {
				// The preview returns the pair it was given; its key (local path) is matched
				// against imgePath and the thumbnail's tag.
				KeyValuePair pic = (KeyValuePair) data.getSerializableExtra("info");
				int pos =0;
				for(int i = 0;i < imgePath.size();i ++) {
					KeyValuePair info = (KeyValuePair) imgePath.get(i);
					if(pic.getKey().equals(info.getKey())) {
						pos = i;
						break;
					}
				}
				imgePath.remove(pos);
				if(imageView1.getTag() != null) {
					KeyValuePair pics = (KeyValuePair)imageView1.getTag();
					if(pic.getKey().equals(pics.getKey())) {
						imageView1.setImageBitmap(null);
						imageView1.setVisibility(View.GONE);
						imageView1.setTag(null);
					}
				}
				
				
			}
			break;
		default:
				break;
		}
	}
	
	/**
	 * Returns false for a null bitmap or empty path, or when BitmapUtil.saveBitmap gives no
	 * existing file.
	 */
	private boolean savePhotoToSDcard(Bitmap bitmap, String photoPath) {
		boolean isSuccess = true;
		if (bitmap != null && !TextUtils.isEmpty(photoPath)) {
			try {
				File path = new File(AppStoragePaths.tempDir);
				if (!path.exists()) {
					path.mkdirs();
				}
				File file = BitmapUtil.saveBitmap(bitmap, photoPath);
				if (file == null || !file.exists()) {
					isSuccess = false;
				}
			} catch(Exception e) {
				
			}
		} else {
			isSuccess = false;
		}
		return isSuccess;
	}
	
	public void startPhotoCutter(Uri uri) {
		// tempCutPath is fixed before launching so the PHOTO_CUT result reads the file the cropper
		// wrote; return-data false makes the cropper write to EXTRA_OUTPUT instead of returning a
		// bitmap.
		tempCutPath = makeTmpCutPath();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale",true);
		intent.putExtra("return-data", false);
		File path = new File(AppStoragePaths.tempDir);
		if(!path.exists()) {
			try {
				path.mkdirs();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(tempCutPath)));
		startActivityForResult(intent, PHOTO_CUT);
	}
	
	private void deletePhotoFile(String photoPath) {
		if (!TextUtils.isEmpty(photoPath)) {
			File file = new File(photoPath);
			try {
				if (file.exists()) {
					file.delete();
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	private String makeTmpPhotoPath() {
		// Names are tempDir + "exchangeDeliverImage" + current millis + ".imgj"; two calls in the
		// same millisecond yield the same name.
		return AppStoragePaths.tempDir+exchangeDeliverImagePath+System.currentTimeMillis()+".imgj";
	}
	
	private String makeTmpCutPath() {
		return AppStoragePaths.tempDir+exchangeDeliverImagePath+System.currentTimeMillis()+".imgj";
	}
	public static String makeSavePhotoPath(int id) {
		return AppStoragePaths.tempDir+exchangeDeliverImagePath+System.currentTimeMillis()+".imgj";
	}
	final void selectTopClass() {
		// If the column reply has not arrived yet, the new builder has no items and the dialog
		// shows empty.
		if(alertTopDialog == null){
			alertTopDialog = new ListDialogBuilder(this);
		}
		if(topIndex !=-1){
		alertTopDialog.setCheckedIndex(topIndex);
		}
		alertTopDialog.create().show();
	}
	
	final void selectDocClass() {
		if(alertClassDialog == null){
			alertClassDialog = new ListDialogBuilder(this);
			
		}
		if(docIndex != -1){
		alertClassDialog.setCheckedIndex(docIndex);
		}
		alertClassDialog.create().show();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// CircleManager holds one handler and the preview screen sets its own on resume, so this
		// takes replies back when the user returns.
		mCircleManager.setHandler(mUiHandler);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreate so external camera and crop results can be matched to their files.
		outState.putString("tempPhotoPath", tempPhotoPath);
		outState.putString("tempCutPath", tempCutPath);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event opens the exit confirmation; repeats from a held key are
		// ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			deleteRecords();
		}
		return false;
	}
	
}
