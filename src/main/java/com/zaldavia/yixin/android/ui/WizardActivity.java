/*
 * Full-screen, portrait introduction pager. onCreate reads the stored role and builds pageViews
 * from two image pages, either the normal set for role 1 or the doctor set otherwise, followed by
 * a role-specific last page that holds a start button. It then creates one dot per page and
 * attaches WizardPagerAdapter and WizardPageChangeListener to the ViewPager. The adapter, the
 * page-change listener and WizardStartClickListener all read this activity's package-private
 * fields, so pageViews, mDotImageViews and roleType must stay consistent with each other.
 */
package com.zaldavia.yixin.android.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.LoginManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * WelcomeGuide
 * 
 * 
 */
public class WizardActivity extends BaseActivity {
	// Views list
	ArrayList pageViews;
	// Dots view
	private ViewGroup mDotView;
	// Dot images
	ImageView[] mDotImageViews;
	// View Pager
	private ViewPager viewPager;
	// Main layout
	private ViewGroup mainLayout;

	LoginManager mAccountManager;
	// 患者和医生两套引导介绍背景图片
	private int[] normalImage = { R.drawable.welcome_intro_normal_illustration,
			R.drawable.welcome_intro_normal_illustration_two };

	private int[] doctorImage = { R.drawable.welcome_intro_doctor_illustration,
			R.drawable.welcome_intro_doctor_illustration_two };
	/**
	 * Stored login role, which defaults to 1 when unset. A value of 1 selects the normal images
	 * and layout, and any other value selects the doctor ones; WizardStartClickListener also reads
	 * it to decide what the start button does.
	 */
	int roleType = -1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before any content is set, which is why setContentView
		// comes last in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		mAccountManager = LoginManager.getInstance();

		// 判断用户角色，决定引导介绍的背景图片
		roleType = AppContext.helper.getInt(
				"key.account.login.role", 1);

		// Init page views list, and 设置每一页的背景图片
		pageViews = new ArrayList();

		// Either branch produces three pages, two images plus the last page, and the number of
		// dots follows pageViews.size().
		if (roleType == 1) {
			for (int i = 0; i < normalImage.length; ++i) {
				pageViews.add(addImageView(normalImage[i]));
			}
		} else {
			for (int i = 0; i < doctorImage.length; ++i) {
				pageViews.add(addImageView(doctorImage[i]));
			}
		}

		// Add custom view to the last page
		if (roleType == 1) {
			pageViews.add(getLastPageView(R.layout.wizard_lastpage_normal));
		} else {
			pageViews.add(getLastPageView(R.layout.wizard_lastpage_doctor));
		}

		// Init main view
		LayoutInflater inflater = getLayoutInflater();
		// The dot container and the pager are both looked up in this inflated layout before
		// initBottomNavView runs, because it needs them as well as the filled pageViews.
		mainLayout = (ViewGroup) inflater.inflate(R.layout.wizard_main, null);

		// Init dots view
		mDotView = (ViewGroup) mainLayout.findViewById(R.id.dotView);

		// Init view pager
		viewPager = (ViewPager) mainLayout.findViewById(R.id.viewPager);

		// Init bottom navigate view
		initBottomNavView();

		setContentView(mainLayout);
	}

	/**
	 * 将图片添加到ImageView中
	 * 
	 * @param imageResId
	 * @return
	 */
	private View addImageView(int imageResId) {
		ImageView backGroundImage = new ImageView(WizardActivity.this);

		backGroundImage.setImageResource(imageResId);
		// FIT_XY stretches each image to fill the page and ignores its aspect ratio.
		backGroundImage.setScaleType(ScaleType.FIT_XY);
		return backGroundImage;
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Rebinds LoginManager to this activity's mUiHandler on every resume, as WelcomeActivity
		// also does.
		mAccountManager.setHandler(mUiHandler);
	}

	/**
	 * Get last page (redirect view, default is button)
	 */
	private View getLastPageView(int id) {
		LayoutInflater inflater = getLayoutInflater();
		ViewGroup ll = (ViewGroup) inflater.inflate(id, null);
		Button start = (Button) ll.findViewById(R.id.startButton);

		// With a saved account the button gets the start caption and a WizardStartClickListener;
		// without one it keeps its layout text and gets no listener here.
		if (LoginManager.getSavedAccount() != null) {
			start.setText(R.string.dictionary_startCaption);
			start.setOnClickListener(new WizardStartClickListener(this));
		}
		// An intent extra BACK_WIZARD of 111 hides the button whatever the account state; a
		// missing extra reads as 0.
		if (getIntent().getIntExtra("BACK_WIZARD", 0) == 111) {
			start.setVisibility(View.GONE);
		}

		return ll;
	}

	/**
	 * Init bottom nav view
	 */
	private void initBottomNavView() {
		// Add dots to parent
		mDotImageViews = new ImageView[pageViews.size()];
		// Example with three pages: three dots are made, the first shows dot_current, and the
		// second and third show dot_default with 12 px of left padding that spaces them apart.
		for (int i = 0; i < pageViews.size(); i++) {
			LinearLayout mLinear = new LinearLayout(this);
			mLinear.setLayoutParams(new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			if (i != 0) {
				mLinear.setPadding(12, 0, 0, 0);
			}
			ImageView dotImages;
			dotImages = new ImageView(this);
			dotImages.setLayoutParams(new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			mDotImageViews[i] = dotImages;

			if (i == 0)
				mDotImageViews[i].setBackgroundResource(R.drawable.dot_current);
			else
				mDotImageViews[i]
						.setBackgroundResource(R.drawable.dot_default);

			mLinear.addView(mDotImageViews[i]);
			mDotView.addView(mLinear);
		}
		// The adapter and listener are attached only after mDotImageViews is filled, because the
		// listener indexes that array by page number.
		viewPager.setAdapter(new WizardPagerAdapter(this));
		viewPager.setOnPageChangeListener(new WizardPageChangeListener(this));
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// Handled the same way as in WelcomeActivity: only 20007 with arg1 == 0 counts, and its
		// obj is cast to HashMap<String, String> and passed to navigateAfterLogin.
		case 20007:
			if (msg.arg1 == 0) {

				@SuppressWarnings("unchecked")
				HashMap<String, String> info = (HashMap<String, String>) msg.obj;

				mAccountManager.navigateAfterLogin(this, info);
			}
			break;
		default:
			break;
		}
	}

	@SuppressWarnings("unused")
	private boolean isUsed() {
		// Returns true only when a uid is stored and that user's profile has a birthday other than
		// "0000-00-00 00:00:00", a birthplace that is neither empty nor "000000", and a gender
		// above 0.
		long uid = AppContext.helper.getLong("key.account.uid");
		if (uid != 0) {
			PersonalInfoManager pm = PersonalInfoManager.getInstance();
			PersonalInfo info = pm.getUserDetail(uid);
			if (!TextUtils.equals(info.birthday, "0000-00-00 00:00:00")
					&& !TextUtils.isEmpty(info.birthPlace)
					&& !TextUtils.equals("000000", info.birthPlace)
					&& info.gender > 0) {
				return true;
			}
		}
		return false;
	}
}
