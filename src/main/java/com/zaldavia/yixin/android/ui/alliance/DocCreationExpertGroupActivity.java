/*
 * Runs a three-step wizard for creating a doctor alliance: step 0 is the name, step 1 the
 * description, and step 2 the agreement checkbox with a web view. Two RelativeLayout containers
 * take turns. showNextQues inflates the next page into the hidden container, animates both
 * containers, and swaps their visibility. createMyView rebuilds a page on every visit and fills it
 * from strEexpertGroupName, strEexpertGroupDes and proIsChecked. mCurrSelIndex tracks the step,
 * and the back key and refreashSelImageBtn both read it. CreationExpertGroup sends the request,
 * and a successful 306001 reply opens a dialog whose listeners lead on from there.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 医生-创建联盟界面（3步）
 * 
 */
public class DocCreationExpertGroupActivity extends BaseActivity {

	/**
	 * This is the message what value posted to handler 50 ms after the agreement page is created.
	 */
	private static final int MSG_START_LOAT_WEB = 1;
	/** 各个step的布局 */
	private int mDetailLays[] = { R.layout.creation_expert_group_layout1, R.layout.creation_expert_group_layout2, R.layout.creation_expert_group_layout3 };
	// 联盟名称
	EditText expertGroupName = null;
	// 联盟描述
	EditText expertGroupDes = null;

	// 协议框
	private CheckBox protocalCb = null;
	/**
	 * proIsChecked is copied into the checkbox each time the step 2 page is rebuilt.
	 */
	boolean proIsChecked = false;
	// 标题布局
	private CommentTitleLayout titleLL = null;
	// 申请列表请求对象
	private AllianceResponseHandler expertManager = null;
	private PersonalInfoManager mPersonalManager = null;
	/** 当前Step下标 */
	int mCurrSelIndex = 0;
	/** 布局容器 */
	private RelativeLayout mLayout1, mLayout2;
	/** 布局填充器 */
	private LayoutInflater inflater = null;
	/** 动画效果 */
	private Animation inToLeft = null, outFromRight = null, inToRight = null, outFromLeft = null;
	// 前；后按钮
	private Button mIvBtnPre, mIvBtnNext;
	// 选择按钮监听
	private View.OnClickListener mSelImageBtnListener = new CreationExpertGroupStepClickListener(this);

	/** 联盟协议显示框 */
	WebView mWebView = null;
	String mUrl = null;
	String strEexpertGroupName, strEexpertGroupDes;
	private Handler handler = new CreationExpertGroupHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		expertManager = AllianceResponseHandler.getInstance();
		mPersonalManager = PersonalInfoManager.getInstance();
		setContentView(R.layout.creation_expert_group_activity);

		initView();
		// The step 0 page goes into mLayout1. Later, showNextQues treats whichever container is
		// visible as the current one.
		mLayout1.removeAllViews();
		// 根据布局文件获得view对象
		View pageView = createMyView(0);
		ViewGroup.LayoutParams viewLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		mLayout1.addView(pageView, viewLp);

		// 创建联盟的授权提示
		showWhenComing();
	}

	@Override
	protected void onResume() {
		super.onResume();
		expertManager.setUiHandler(mUiHandler);
	}

	private void initView() {
		// 设置标题
		titleLL = (CommentTitleLayout) findViewById(R.id.titlelayout);
		titleLL.getCenterText().setText("创建医生联盟");
		mIvBtnPre = (Button) findViewById(R.id.ive_btn_pre);
		mIvBtnNext = (Button) findViewById(R.id.ive_btn_next);

		mIvBtnPre.setOnClickListener(mSelImageBtnListener);
		mIvBtnNext.setOnClickListener(mSelImageBtnListener);
		mCurrSelIndex = 0;
		// At index 0 this disables the previous button; the buttons are looked up just above, so
		// they already exist.
		refreashSelImageBtn();
		// 对应的布局容器
		mLayout1 = (RelativeLayout) findViewById(R.id.layout01);
		mLayout2 = (RelativeLayout) findViewById(R.id.layout02);
		// 得到对应的布局填充器
		inflater = LayoutInflater.from(this);
		// 加载动画
		inToLeft = AnimationUtils.loadAnimation(this, 2130968598);
		outFromRight = AnimationUtils.loadAnimation(this, 2130968601);
		inToRight = AnimationUtils.loadAnimation(this, 2130968599);
		outFromLeft = AnimationUtils.loadAnimation(this, 2130968600);
	}

	/**
	 * 提示要创建张联盟，需要验证身份，只有“实名验证”通过了才允许创建联盟。
	 */
	private void showWhenComing() {
		// An account auth value of 0 or 3 shows the verification dialog. Any other value falls
		// through to hasAuth, whose toasts are its only effect here.
		if (mPersonalManager.getAccountAuth() == 0 || mPersonalManager.getAccountAuth() == 3) {
			showNoAuthDialog(DocCreationExpertGroupActivity.this);
			// 既已经实现了实名认证，也已经认证了医生资格
		} else if (hasAuth()) {

		}
	}

	/**
	 * 显示请加V的dialog
	 * 
	 * @param context
	 */
	private void showNoAuthDialog(Activity context) {
		DialogBuilder dialog = new DialogBuilder(context);
		dialog.setTitle(R.string.str_forbiden_title);
		dialog.setMessage(R.string.str_have_not_through_auth_goto_auth);
		dialog.setNegativeButton(R.string.str_bnt_confirm, new CreationExpertGroupLoginDialogListener(this, context));
		dialog.setPositiveButton(R.string.str_bnt_cancel, null);
		dialog.create().show();
	}

	/**
	 * Reads the user's title from the stored account uid. Titles 1–3 show one denial toast, and
	 * titles 4–6 return true. Any other title shows a different toast, while a null info returns
	 * false with no toast.
	 */
	private boolean hasAuth() {
		boolean bReturn = false;
		PersonalInfo info = null;
		long uid = AppContext.helper.getLong("key.account.uid");
		info = mPersonalManager.getUserDetail(uid);
		if (info != null) {
			switch (info.title) {
			case 1:
			case 2:
			case 3:
				CommonUtils.showGlobalToast(getString(R.string.str_have_noauthority_to_set_homedoc_2service));
				break;

			case 4:
			case 5:
			case 6:
				bReturn = true;
				break;

			default:
				CommonUtils.showGlobalToast(getString(R.string.str_have_noauthority_to_no_set_doc_title));
				break;
			}
		}
		return bReturn;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bReturn = true;
		// 按下返回键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mCurrSelIndex > 0) {
				mCurrSelIndex--;
				showNextQues(mCurrSelIndex, -1);
				refreashSelImageBtn();

			} else {
				bReturn = super.onKeyDown(keyCode, event);
			}
		} else {
			bReturn = super.onKeyDown(keyCode, event);
		}

		return bReturn;
	}

	/**
	 * 刷新前后按钮效果
	 */
	final void refreashSelImageBtn() {
		mIvBtnPre.setEnabled(true);
		if (mCurrSelIndex == 0) {
			mIvBtnPre.setEnabled(false);
		}
		// With 3 layouts, index 2 sets the next button text to life_forecast_test_complete, while
		// indexes 0 and 1 set it to hrep_submit.
		if ((mDetailLays.length - 1) == mCurrSelIndex) {
			mIvBtnNext.setText(R.string.life_forecast_test_complete);
		} else {
			mIvBtnNext.setText(R.string.hrep_submit);
		}
	}

	/**
	 * 播放动画效果
	 * 
	 * @param index
	 *            Step下标
	 * @param step
	 *            1为前进，-1为后退
	 */
	final void showNextQues(int index, int step) {
		RelativeLayout currentLayout, nextLayout;
		// 得到当前可见的view和下一个view
		if (mLayout1.getVisibility() == View.VISIBLE) {
			currentLayout = mLayout1;
			nextLayout = mLayout2;
		} else {
			currentLayout = mLayout2;
			nextLayout = mLayout1;
		}
		// The hidden container is emptied first, so it never holds more than one page.
		nextLayout.removeAllViews();
		// 根据布局文件获得view对象
		View pageView = createMyView(index);
		ViewGroup.LayoutParams viewLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		nextLayout.addView(pageView, viewLp);
		// 设置动画效果
		if (step == 1) {
			currentLayout.startAnimation(inToLeft);
			nextLayout.startAnimation(outFromRight);
		} else if (step == -1) {
			currentLayout.startAnimation(inToRight);
			nextLayout.startAnimation(outFromLeft);
		}
		// 设置view对象呈现效果
		currentLayout.setVisibility(View.GONE);
		nextLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 创建一个view对象
	 * 
	 * @param index
	 * @return
	 */
	private View createMyView(int index) {
		View pageView = null;
		// 判断数组角标是否存在
		if ((index < 0) || (index >= mDetailLays.length)) {
			return null;
		}

		int id = mDetailLays[index];
		// 得到布局view对象
		pageView = inflater.inflate(id, null);
		switch (index) {
		case 0:
			// 联盟名称
			expertGroupName = (EditText) pageView.findViewById(R.id.expertgroup_name);
			expertGroupName.setText(strEexpertGroupName);
			// 设置监听
			expertGroupName.addTextChangedListener(new CreationExpertGroupNameWatcher(this));
			// 填提示的图-------------------------------------
			ImageView EditTitleTarget = (ImageView) pageView.findViewById(R.id.image_title_tip01);
			int imageHeight = 0;
			// The tip image height is set to the drawable's height. The cast requires the
			// ImageView's parent to be a LinearLayout.
			imageHeight = BitmapUtil.getDrawableHeight(this, 2130838133);
			LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) EditTitleTarget.getLayoutParams();
			imageLayoutParams.height = imageHeight;
			EditTitleTarget.setLayoutParams(imageLayoutParams);

			break;
		case 1:
			// 联盟描述
			expertGroupDes = (EditText) pageView.findViewById(R.id.expertgroup_des);
			expertGroupDes.setText(strEexpertGroupDes);
			// 设置监听
			expertGroupDes.addTextChangedListener(new CreationExpertGroupDesWatcher(this));
			// 填提示的图-------------------------------------
			ImageView desTarget = (ImageView) pageView.findViewById(R.id.image_title_tip02);
			// imageHeight and imageLayoutParams were declared under case 0, but they are in scope
			// for the whole switch block, so here they are reassigned rather than redeclared.
			imageHeight = 0;
			imageHeight = BitmapUtil.getDrawableHeight(this, 2130838134);
			imageLayoutParams = (LinearLayout.LayoutParams) desTarget.getLayoutParams();
			imageLayoutParams.height = imageHeight;
			desTarget.setLayoutParams(imageLayoutParams);
			break;
		case 2:
			// 同意协议框
			protocalCb = (CheckBox) pageView.findViewById(R.id.creation_expertgroup_pro_checked);
			protocalCb.setChecked(proIsChecked);
			// 设置监听
			protocalCb.setOnCheckedChangeListener(new CreationExpertGroupProtocolCheckListener(this));
			// 协议框
			mWebView = (WebView) pageView.findViewById(R.id.info_detailweb_webview);
			// 加载文件
			ServerConfig sc = new ServerConfig();
			// The agreement URL is built from the ServerConfig base URL followed by a fixed path.
			mUrl = sc.getBaseUrl() + "/innerweb/expert_agreement.html";
			confiWeb(mWebView);
			// 延迟50毫秒显示协议
			handler.sendEmptyMessageDelayed(MSG_START_LOAT_WEB, 50);
			break;
		default:
			break;
		}
		return pageView;
	}

	/**
	 * 申请创建医生联盟网络请求
	 * 
	 */
	final void CreationExpertGroup(String title, String desc) {
		// When no network is available, no request is sent and no progress dialog is shown.
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
			// 申请创建医生联盟
			AppContext.engine.creationExpertGroup(title, desc);
		}
	}

	/**
	 * 申请创建医生联盟请求返回后处理事件
	 */
	private void processCreateGroupSuccess() {
		DialogBuilder dialog = new DialogBuilder(this);
		dialog.setTitle(R.string.creation_expert_page_success_title);
		dialog.setMessage(R.string.creation_expert_page_success_msg);
		// The left button uses CreationExpertGroupCancelListener and the right button uses
		// CreationExpertGroupConfirmListener.
		dialog.setNegativeButton(R.string.creation_expert_page_success_btnl, new CreationExpertGroupCancelListener(this));
		dialog.setPositiveButton(R.string.creation_expert_page_success_btnr, new CreationExpertGroupConfirmListener(this));
		dialog.create().show();
	}

	/**
	 * 成功创建联盟 跳转到医生联盟界面
	 */
	final void finishmyself() {
		Intent intentApply = new Intent();
		// The extra "expertgroup" set to "0" and the broadcast that follows match what
		// DocCompileExpertGroupActivity does after a successful edit.
		intentApply.putExtra("expertgroup", "0");
		intentApply.setClass(DocCreationExpertGroupActivity.this, DocExpertGroupActivity.class);
		startActivity(intentApply);
		finish();
		// 发送广播
		sendBroadcast(new Intent(DocCompileExpertGroupActivity.COMPILE_EXPERT_GROUP_COMPILEEXPERTGROUPACTIVITY));
	}

	// --------------------webview
	private void confiWeb(WebView webview) {
		// 获取它的属性
		WebSettings webSettings = webview.getSettings();
		// 设置是否支持Js脚本功能
		webSettings.setJavaScriptEnabled(true);
		// JavaScript is enabled and the built-in zoom controls are turned off; page events go to
		// GroupWebViewClient.
		webSettings.setBuiltInZoomControls(false);
		webview.setWebViewClient(new GroupWebViewClient(this));
	}

	@Override
	public void processResult(Message msg) {
		closeProgressDialog();
		switch (msg.what) {
		case 306001:
			// Success requires arg1 0 and a non-null obj. Codes 7000, 7010 and 7015 each show
			// their own toast, and any other nonzero code shows the generic failure toast.
			if (msg.arg1 == 0) {
				if (msg.obj != null) {
					processCreateGroupSuccess();
				}
			} else {
				if (msg.arg1 == 7000) {
					CommonUtils.showGlobalToast("添加医生联盟失败，医生联盟名不能重复！");
				} else if (msg.arg1 == 7010) {
					CommonUtils.showGlobalToast("未认证医生 ,不能创建医生联盟！");
				} else if (msg.arg1 == 7015) {
					CommonUtils.showGlobalToast("您的医生资质不够！");
				} else {
					CommonUtils.showGlobalToast("添加医生联盟失败！");
				}
			}
			break;

		default:
			break;
		}
	}
}
