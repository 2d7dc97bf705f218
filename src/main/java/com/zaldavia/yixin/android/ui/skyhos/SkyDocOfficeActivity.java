/*
 * Adds visitor actions to the doctor office page of SkyDocDepartNewBaseActivity: a friend or talk
 * button, a follow button, and an ad image pager that scrolls on a timer. These views, the pager
 * adapter and the timer are set up only when checkPerson is 0. Button clicks send friend or follow
 * requests through AppContext.engine, and processResult turns the replies into button text, toasts
 * or a remark dialog. Ad URLs from another reply are gathered into abPath and passed to the pager
 * adapter. onPageSelected records the selected page and the page count in currentItem and
 * pagerCount.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.skyhos.adapter.MyPagerAdapter;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 专家办公室
 */
public class SkyDocOfficeActivity extends SkyDocDepartNewBaseActivity implements OnPageChangeListener {

	private static final String TAG = "SkyDocOfficeActivity";

	private TextView addFriend_btn;// 加为好友
	private TextView addConcern_btn;// 加为关注
	ViewPager viewPager;
	private MyPagerAdapter pagerAdapter;
	private List abPath = new ArrayList();
	Handler handler = new SkyDocOfficePagerHandler(this);
	/**
	 * Created only in the checkPerson 0 branch and null otherwise, which is why onDestroy checks
	 * for null before shutting it down.
	 */
	private ScheduledExecutorService executorService;
	protected int currentItem;
	protected int pagerCount;

	@Override
	protected void findView() {
		super.findView();
		// The check reduces to checkPerson equal to 0. Listeners need the views that
		// findViewByUser binds, so it must run first.
		if (checkPerson != -1 && checkPerson == 0) {
			findViewByUser();
			addListener();
			setData2Btn();
			getDocAdPicture();
			addOtherListener();
			showBtn();

			executorService = Executors.newSingleThreadScheduledExecutor();
			// The first run comes after 1 second and then every 5 seconds, on the executor's
			// single background thread rather than the UI thread.
			executorService.scheduleAtFixedRate(new PagerAutoScrollTask(this), 1, 5, TimeUnit.SECONDS);

		}
	}

	/**
	 * 展示Btn
	 */
	private void showBtn() {
		// When the viewer is a doctor, both the follow button and its parent container are hidden.
		if (isDoctor()) {
			addConcern_btn.setVisibility(View.GONE);
			((View) addConcern_btn.getParent()).setVisibility(View.GONE);
		}
	}

	/**
	 * 添加其他监听事件
	 */
	private void addOtherListener() {
		viewPager.setOnTouchListener(new DisallowInterceptTouchListener(this));
		viewPager.setOnPageChangeListener(this);
	}

	/**
	 * 获取专家广告图片
	 */
	private void getDocAdPicture() {
		AppContext.engine.getDoctorAd(docUid);
	}

	/**
	 * 设置数据到Button上
	 */
	private void setData2Btn() {

		// A profile state of 0 or more shows the talk text, and a negative one shows add friend.
		// The follow text depends on whether a contact record exists.
		if (PersonalInfoManager.getInstance().getProfileState(docUid) >= 0) {
			addFriend_btn.setText(R.string.talk_to);
		} else {
			addFriend_btn.setText(R.string.add_friend);
		}

		if (PersonalInfoManager.getInstance().getContactInfo(docUid) == null) {
			addConcern_btn.setText(R.string.add_center_like);
		} else {
			addConcern_btn.setText(R.string.remove_center_like);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
	}

	@Override
	protected void onDestroy() {
		// shutdownNow stops the repeating scroll task so it does not run after the screen is gone.
		if (executorService != null) {
			executorService.shutdownNow();
		}
		super.onDestroy();
	}

	/**
	 * 添加监听事件
	 */
	private void addListener() {
		addConcern_btn.setOnClickListener(this);
		addFriend_btn.setOnClickListener(this);
	}

	@Override
	protected void setAdapter() {
		super.setAdapter();
		// The pager adapter exists only for checkPerson 0, matching the branch in findView.
		if (checkPerson != -1 && checkPerson == 0) {
			pagerAdapter = new MyPagerAdapter(this);
			viewPager.setAdapter(pagerAdapter);
		}

	}

	/**
	 * 查找User相关控件
	 */
	private void findViewByUser() {
		addFriend_btn = (TextView) findViewById(R.id.skyhos_docinfo_addFriend_btn);
		addConcern_btn = (TextView) findViewById(R.id.skyhos_docinfo_addConcern_btn);
		viewPager = (ViewPager) findViewById(R.id.skyhos_docinfo_add_pagers_vp);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.skyhos_docinfo_addFriend_btn:// 加为好友
			// Uses the same profile state test as setData2Btn. An existing relation opens the talk
			// dialog; otherwise a friend request is sent behind a progress dialog.
			if (PersonalInfoManager.getInstance().getProfileState(docUid) >= 0) {
				TalkManager.getInstance();
				TalkManager.showDialog(this, docUid + "");
			} else {
				showProgressDialog("", getString(R.string.talk_loading));
				AppContext.engine.wishAddFriend(mPersonalInfo.uid, mPersonalInfo.role, null);
			}

			break;
		case R.id.skyhos_docinfo_addConcern_btn:// 加为关注

			// Doctors get no follow action. The request passes "1" when no contact record exists
			// and "0" when one does, matching the button text from setData2Btn.
			if (!isDoctor()) {
				if (PersonalInfoManager.getInstance().getContactInfo(docUid) == null) {
					showProgressDialog("", getString(R.string.talk_loading));
					AppContext.engine.operateAttentionDoctor(docUid, "1");
				} else {
					showProgressDialog("", getString(R.string.talk_loading));
					AppContext.engine.operateAttentionDoctor(docUid, "0");
				}

			}

			break;
		case R.id.skyhos_doc_docion:// 头像点击
			PersonalInfoManager.getInstance();
			PersonalInfoManager.openPersonDetail(this, docUid);
			break;

		default:
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		// The base class handles its shared messages first. arg1 is both the success flag (0) and
		// the failure code.
		super.processResult(msg);
		boolean isSuccess = msg.arg1 == 0;
		int resultCode = msg.arg1;
		switch (msg.what) {
		case 70003:// 添加为好友

			if (isSuccess) {
				CommonUtils.showToast(this, getString(R.string.add_doc_friend_request));
				if (PersonalInfoManager.getInstance().getProfileState(docUid) >= 0) {
					addFriend_btn.setText(R.string.talk_to);
				} else {
					addFriend_btn.setText(R.string.add_friend);
				}
			} else {
				switch (resultCode) {
				// Code 1031 opens a dialog with a single-line input capped at 20 characters, which
				// is submitted through SubmitTextDialogListener. Code 1033 and any other code only
				// show a toast.
				case 1031:
					EditText et = new EditText(this);
					et.setBackgroundResource(R.drawable.edit_bg);
					et.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					et.setSingleLine();
					et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
					DialogBuilder dialogBuilder = new DialogBuilder(this);
					dialogBuilder.setTitle(R.string.docoffice_modify_refernce);
					dialogBuilder.setMessage(R.string.modify_remark);
					dialogBuilder.setNegativeButton(R.string.dialog_button_cancle, null);
					dialogBuilder.setPositiveButton(R.string.dialog_button_enter, new SubmitTextDialogListener(this, et));
					dialogBuilder.setCustomView(et);
					dialogBuilder.create().show();
					break;
				case 1033:
					CommonUtils.showToast(this, getString(R.string.dossier_is_private));
					break;
				default:
					CommonUtils.showToast(this, getString(R.string.docoffice_add_friend_error));
					break;
				}
			}
			break;
		case 70072:// 关注信息
			// The boolean text in the reply picks the button text and toast on success, and which
			// failure toast is shown otherwise.
			boolean isConcern = Boolean.parseBoolean(msg.obj.toString());
			if (isSuccess) {
				if (isConcern) {
					addConcern_btn.setText(R.string.remove_center_like);
					CommonUtils.showToast(this, getString(R.string.doc_attent));
				} else {
					addConcern_btn.setText(R.string.add_center_like);
					CommonUtils.showToast(this, getString(R.string.cancle_doc_attent));
				}
			} else {
				if (isConcern) {
					CommonUtils.showToast(this, getString(R.string.doc_cancle_attent_failed));
				} else {
					CommonUtils.showToast(this, getString(R.string.doc_attent_failed));
				}
			}

			break;

		case 70084:

			String des = String.valueOf(msg.obj);
			DebugLog.info(TAG, "广告图片>>>" + des);
			// Each entry's adurl value is appended to abPath and other keys are ignored. abPath
			// accumulates across replies, and the whole list goes to the adapter even when it is
			// empty.
			ArrayList obtainList = JsonParser.toList(des);
			for (Iterator iterator = obtainList.iterator(); iterator.hasNext();) {
				HashMap reStrMap = (HashMap) iterator.next();
				Set keySet = reStrMap.keySet();
				for (Iterator iter = keySet.iterator(); iter.hasNext();) {
					String key = (String) iter.next();
					if (TextUtils.equals(key, "adurl")) {
						String value = reStrMap.get(key).toString();
						abPath.add(value);
					}
				}
			}

			if (abPath != null && abPath.size() > 0) {
				viewPager.setVisibility(View.VISIBLE);
			}
			DebugLog.info(TAG, "广告地址：" + abPath);
			pagerAdapter.setImageUrls(abPath);
			break;

		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int position) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// Stores the page count and the newly selected position each time a page becomes selected.
		pagerCount = pagerAdapter.getCount();
		currentItem = position;
	}

}
