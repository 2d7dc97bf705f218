/*
 * Shows another user's office page. onCreate reads the target uid from the launching intent and
 * loads that user's cached PersonalInfo, finishing at once if there is none. Otherwise it binds
 * the views, fills the feature grid from two string arrays and the icons array, and paints the
 * avatar, name, signature, title and background. Each resume registers mUiHandler with four
 * managers and requests statistics, and processResult turns the replies into view updates, dialogs
 * or new screens. kType is shared between the statistics reply and optKSerBtn.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.homedoc.KserServiceDetailForUserActivity;
import com.zaldavia.yixin.android.ui.setting.personalinformation.DocCertificationExActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.MyGridView;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class SkyDocOfficeToUserActivity extends BaseActivity{
	private CommentTitleLayout title;
	private ImageView doc_icon;
	private ImageView officeAttired_bg;
	private TextView name_tv;
	private TextView docSign_tv;//主页签名
	private TextView docFuns_tv;//好友数量
	private TextView docEgNum_tv;//积分
	private TextView docServiceNum_tv;
	private TextView docAnswerNum_tv;
	private MyGridView fun_gridView;
	private ScrollView scrollView;
	PersonalInfo mPersonalInfo;
	/**
	 * Id of the user whose office is shown; stays 0 when the intent has no "uid" extra, because
	 * that is the default passed to getLongExtra.
	 */
	long uid;
	/**图标**/
	private int[] icons = new int[]{R.drawable.doc_office_fans,R.drawable.doc_office_egNum,
			R.drawable.doc_office_service,R.drawable.doc_office_answer,
			R.drawable.doc_office_order,R.drawable.doc_office_config};
	private SkyDocBeanAdapter adapter = new SkyDocBeanAdapter(this);
	private String[] funNames;
	private String[] funDescs;
	private SkyDocItemBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sky_office_main_w1080);
		getData4Intent();
		mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(uid);
		// With no cached profile the activity finishes before any view is bound, and the else
		// branch keeps init and setData from touching the null profile.
		if(null == mPersonalInfo){
			finish();
		}else {
			init();
			initView();
			addListener();
			setData();
			
			// Focus goes to the scroll view rather than the grid inside it.
			fun_gridView.setFocusable(false);
			scrollView.setFocusable(true);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Handlers are set in onResume rather than onCreate, so they are registered again each
		// time the screen comes back to the front, and the statistics are fetched again on every
		// resume.
		FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
		HomeDocManager.getInstance().setHandler(mUiHandler);
		PersonalInfoManager.getInstance().setHandler(mUiHandler);
		DoctorDataManager.getInstance().setMainHandler(mUiHandler);
		getStatisticsInfo();
	}
	private void getStatisticsInfo(){
		AppContext.engine.getStatisticsInfo(uid);
	}
	private void getData4Intent() {
		try{
			// If reading the extra throws, the exception is swallowed and uid keeps 0.
			uid = getIntent().getLongExtra("uid", 0);
		}catch(Exception jk){
			
		}
	}

	private void init() {
		// setData indexes funDescs and icons with the same index as funNames, so both need at
		// least as many entries as funNames; icons holds six.
		funNames = getResources().getStringArray(R.array.doc_home_fun_names);
		funDescs = getResources().getStringArray(R.array.doc_home_fun_descs);
	}

	private void  initView() {
		officeAttired_bg = (ImageView)findViewById(R.id.officeAttired_bg);
		fun_gridView = (MyGridView)findViewById(R.id.fun_gridView);
		name_tv = (TextView)findViewById(R.id.name);
		doc_icon = (ImageView)findViewById(R.id.doc_icon);
		docSign_tv = (TextView)findViewById(R.id.textView1);
		docFuns_tv = (TextView)findViewById(R.id.doc_funs);//好友数量
		docEgNum_tv = (TextView)findViewById(R.id.doc_egNum);//积分
		docServiceNum_tv = (TextView)findViewById(R.id.doc_serviceNum);
		docAnswerNum_tv = (TextView)findViewById(R.id.doc_answerNum);
		scrollView = (ScrollView)findViewById(R.id.scrollView);
		title = (CommentTitleLayout)findViewById(R.id.title);
	}
	//for doc real name authentication
	private int kType = -1;
	private void addListener() {
		fun_gridView.setOnItemClickListener(itemClick);
	}
	
	List beans = new ArrayList();
	private void setData() {
		// 300*1000 ms is five minutes. If the last sync is older, the whole base info is
		// refetched; otherwise only the parts whose client and server versions differ are.
		// Example: synced 400 s ago, so only getUserBaseInfo is called.
		if(System.currentTimeMillis()-mPersonalInfo.versionObj.lastSycTime > 300*1000){
			AppContext.engine.getUserBaseInfo(uid+"");
		}else{
			if(mPersonalInfo.versionObj.docInfoVersion != mPersonalInfo.versionObj.serverDocInfoVersion){
				AppContext.engine.getFriendPersonalInfo(uid);
			}
			
			if(mPersonalInfo.versionObj.clientAvatarVersion != mPersonalInfo.versionObj.serverAvatarVersion){
				String path = CommonUtils.getImageCacheFile(uid,true).getAbsolutePath();
				AppContext.engine.getAvatarThumb(uid, path);
			}
		}
		
		// One bean per function name. beans is never cleared, and setData is called only from
		// onCreate.
		for(int i=0; i<funNames.length; i++){
			bean = new SkyDocItemBean(this);
			bean.title = funNames[i];
			bean.subtitle = funDescs[i];
			bean.iconRes = icons[i];
			beans.add(bean);
			
		}
		fun_gridView.setAdapter(adapter);
		// The cached avatar and profile are drawn at once; newer data arrives later through
		// processResult.
		refreashIcon();
		refreashUiData();
	}
	/**
	 * Checks the logged-in account from "key.account.uid", not the viewed user. Any role other
	 * than 1 counts as a doctor, and a missing profile gives false.
	 */
	public boolean isDoctor(){
		long uid = AppContext.helper.getLong("key.account.uid");
		PersonalInfo info = PersonalInfoManager.getInstance().getUserDetail(uid);
		if(null != info && info.role!=1)
			return true;
		return false;
	}
	/**
	 * Both branches differ only in the last argument. Example: kType 12 and the viewer is a
	 * doctor, so the detail page opens with false; a kType below 10, including a leftover -1,
	 * shows the dialog instead.
	 */
	private void optKSerBtn() {
		if(isDoctor()){
			//当前账号为医生
			if(kType==-1)
				kType = mPersonalInfo.kServiceType;
			if(kType < 10){
				showInfoDialog();
			}else if(kType >= 10){
				KserServiceDetailForUserActivity.enterDocsKServiceDetailPage(SkyDocOfficeToUserActivity.this, uid, kType,1,false);
			}
		}else{
			//当前账号不是医生
			if(kType==-1)
				kType = mPersonalInfo.kServiceType;
			if(kType < 10){
				showInfoDialog();
			}else if(kType >= 10){
				KserServiceDetailForUserActivity.enterDocsKServiceDetailPage(SkyDocOfficeToUserActivity.this,uid, kType,1, true);
			}
		}
	}
	
	/**
	 * Only a negative button with a null listener is set.
	 */
	private void showInfoDialog(){
		DialogBuilder builder =new DialogBuilder(this);
		builder.setTitle(getString(R.string.doc_not_certification));
		builder.setMessage(getResources().getString(R.string.doc_not_certification_desp));
		builder.setNegativeButton(R.string.no, null);
		builder.create().show();
	}

	@Override
	public void processResult(Message msg) {
		switch(msg.what){
		// On success the profile is reread and drawn. Then, as in setData, doc info is fetched if
		// its versions differ, first deleting certification files for role 2, and the avatar is
		// fetched if its versions differ.
		case 70061:{
			if(msg.arg1 == 0){
				refreashUiData();
				if(mPersonalInfo.versionObj.docInfoVersion != mPersonalInfo.versionObj.serverDocInfoVersion){
					if(mPersonalInfo.role == 2){
						DocCertificationExActivity.DeleteDocCertificationFiles(mPersonalInfo.uid);
					}
					
					AppContext.engine.getFriendPersonalInfo(uid);
				}
				
				if(mPersonalInfo.versionObj.clientAvatarVersion != mPersonalInfo.versionObj.serverAvatarVersion){
					String path = CommonUtils.getImageCacheFile(uid,true).getAbsolutePath();
					AppContext.engine.getAvatarThumb(uid, path);
				}
			}
		}
		break;
		case 70062:{
			if(msg.arg1 == 0){
				// Redraws the avatar from the bytes now held by PersonalInfoManager.
				refreashIcon();
			}
		}
		break;
		case 70064:{
			if(msg.arg1 == 0){
				refreashUiData();
			}
		}
		break;
		//个人首页统计信息
		case 70087:{
			if(msg.arg1==0){
				try {
					// msg.obj is parsed as JSON; each known key fills one counter and "k" sets
					// kType. A bad "k" value leaves kType unchanged, and any other exception
					// silently stops the remaining keys.
					HashMap<String,Object> hashmap = JsonParser.toMap(msg.obj.toString());
					if(null!=hashmap){
						Set<String> set = hashmap.keySet();
						for(String str : set){
							if(TextUtils.equals(str, "fc")){
								docFuns_tv.setText(hashmap.get(str).toString());//好友数量
							}
							if(TextUtils.equals(str, "gc")){
								docEgNum_tv.setText(hashmap.get(str).toString());//积分
							}
							if(TextUtils.equals(str, "tsc")){
								docServiceNum_tv.setText(hashmap.get(str).toString());//服务数量
							}
							if(TextUtils.equals(str, "an")){
								docAnswerNum_tv.setText(hashmap.get(str).toString());
							}
							if(TextUtils.equals(str, "k")){
								try{
									String is = hashmap.get(str).toString();
									kType = Integer.parseInt(is);
								}catch(Exception hk){}
								
							}
						}
					}
				} catch (Exception e) {
				}
			}
		}
		break;
		//是否为医生签名
		case 90334:{
			if(msg.arg1 == 0){
				try {
					// Expects msg.obj to be a map whose "flag" is a numeric string. Flag 0 asks
					// with a yes/no dialog; any other value opens a web page.
					HashMap<String,Object> hashmap = (HashMap<String, Object>) msg.obj;
					String typeStr = (String) hashmap.get("flag");
					int type = Integer.parseInt(typeStr);
					if(type == 0){
						//弹出对话框
						DialogBuilder dialog = new DialogBuilder(this);
						dialog.setTitle(R.string.doc_sign);
						dialog.setMessage(R.string.info_make_doc_sign);
						dialog.setNegativeButton(R.string.no, new CancelDialogClickListener(this));
						dialog.setPositiveButton(R.string.yes, new ConfirmDialogClickListener(this));
						dialog.create().show();
					}else{
						//已签名，进入医生服务签名
						StringBuilder sbs = new StringBuilder();
						new ServerConfig();
						if ("203.0.113.1".equals("203.0.113.2")) {
							sbs.append(ServerConfig.getBaseUrl() + "/site/index.php/Entity/Index/sure/uid/");
						}else {
							sbs.append("http://news.portal.example/index.php/Entity/Index/sure/uid/");
						}
						// Example: uid 42 and session "abc" give a URL ending in
						// "/uid/42/type/1/ss/abc". With no stored session, nothing is opened.
						sbs.append(uid).append("/type/1/ss/");
						String session = AppContext.helper.getString("key.account.session",null);
						if(!TextUtils.isEmpty(session)){
							sbs.append(session);
							startActivity(new Intent(this,SkyWebViewActivity.class).putExtra(SkyWebViewActivity.SEC_LEVEL_DOMAIN, sbs.toString()));
						}
					}
				} catch (Exception jk) {
				}
			}else{
				CommonUtils.showGlobalToast("请求数据失败");
			}
		}
		break;
		//填写许可证界面
		case 20100:
			// arg1 0 and 6010 both continue to the service check; any other value only shows a
			// hint toast.
			if(msg.arg1 == 0 || msg.arg1 == 6010){
				optKSerBtn();
			}else{
				CommonUtils.showGlobalToast(getString(R.string.doc_not_certification_hint));
			}
			break;
		default:
			break;
		}
	}
	
	private void refreashIcon(){
		byte[] bs = PersonalInfoManager.getInstance().getAvatarBytes(uid);
		if(bs!=null && bs.length>0){
			try {
				Bitmap bgBitmap = BitmapUtil.drawableToBitmap(getResources().getDrawable(R.drawable.cycle_border)); 
				// Only the border drawable's size is needed, so its bitmap is recycled at once.
				// Example: a 120×110 border scales the avatar to 120×120.
				int size = Math.max(bgBitmap.getWidth(), bgBitmap.getHeight());
				bgBitmap.recycle();
				Bitmap bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
				bitmap = BitmapUtil.scaleBitmap(bitmap, size, size);
				if(null != bitmap){
					bitmap = BitmapUtil.toRoundBitmap(bitmap);
					if(null != bitmap){
						BitmapUtil.addBorder(bitmap, -1, 5.0f, bitmap.getWidth()/2);
						doc_icon.setImageBitmap(bitmap);
					}
				}
			} catch(Exception e){
				
			}
		}
	}
	
	private void refreashUiData(){
		// Rereads the profile so that updates from the managers show; if it is null, the views
		// keep their old content.
		mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(uid);
		if(mPersonalInfo != null){
			name_tv.setText(mPersonalInfo.nickName);
			if(!TextUtils.isEmpty(mPersonalInfo.docDescState)){
				docSign_tv.setText(mPersonalInfo.docDescState);
			}
			String dis = mPersonalInfo.getDisplayName();
			String postfix = getResources().getString(R.string.doc_personinfo);
			String doc = dis+postfix;
			// The title uses the clinic name when present, otherwise the display name plus the
			// doc_personinfo string.
			if(!TextUtils.isEmpty(mPersonalInfo.docClinicName)){
				title.getCenterText().setText(mPersonalInfo.docClinicName);
			}else{
				title.getCenterText().setText(doc);
			}
			//------doctor Image background-----
			int[] imgBackgroundList = DocOfficeSetActivity.imgBackgroundList;
			// docBgStyle is used as an index only from 1 to length-1. Example: with five
			// backgrounds, style 3 uses entry 3, while 0 or 5 falls through to the default image.
			if(mPersonalInfo.docBgStyle >0 && mPersonalInfo.docBgStyle < imgBackgroundList.length){
				try {
					// The height is taken from the chosen drawable so the view matches the
					// picture. The return skips the default background below.
					officeAttired_bg.getLayoutParams().height = BitmapUtil.getDrawableHeight(this, imgBackgroundList[mPersonalInfo.docBgStyle]);
					officeAttired_bg.setImageResource(imgBackgroundList[mPersonalInfo.docBgStyle]);
					return;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			officeAttired_bg.getLayoutParams().height = BitmapUtil.getDrawableHeight(this, R.drawable.sky_doc_work_office_bg_w1080);
			officeAttired_bg.setImageResource(R.drawable.sky_doc_work_office_bg_w1080);
		}
	}
	
	
	
	/**
	 * Field initializers run before onCreate, so this listener exists when addListener attaches it
	 * to the grid.
	 */
	private AdapterView.OnItemClickListener itemClick = new SkyDocOfficeItemClickListener(this);
}
