/*
 * Shows the detail of one check-purchase record, passed in as a serialized ConsultServiceItem
 * under "item_kbuyer_info". onCreate reads the item, builds the header with initUI and, when the
 * network is up, calls removeContact for the item's id on the HealthCacheManager singleton.
 * onResume then registers mUiHandler with that manager, so message 60015 reaches processResult.
 * processResult fills the department and allergy fields and decides, row by row, whether each of
 * three detail rows slides in or is replaced by its hint text.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.AnimationHelper;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 检查购买记录详情
 *
 */
public class HrepCheckKBuyerDetailActivity extends BaseActivity {

	/**
	 * Log tag, used when the intent extra is missing.
	 */
	private static final String	TAG	= HrepCheckKBuyerDetailActivity.class.getSimpleName();
	
	/**
	 * Assigned in onCreate and used again in onResume to register the UI handler.
	 */
	private HealthCacheManager healthManager;
	
	/**
	 * The record passed in; initUI and onCreate read its id, content, count and text fields.
	 */
	ConsultServiceItem mRecKserItem = null;
	
	/**
	 * The three hints start invisible in initUI, and processResult shows one only when its row's
	 * name/percentage pair came back empty.
	 */
	private TextView tvOneHint	= null;
	private TextView tvTwoHint	= null;
	private TextView tvThreeHint	= null;
	/**
	 * Each row is either animated in or set to GONE by processResult, matching the hint at the
	 * same position.
	 */
	private TableRow trOneDetail	= null;
	private TableRow trTwoDetail	= null;
	private TableRow trThreeDetail	= null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 解析序列化的参数
		Serializable se = getIntent().getSerializableExtra("item_kbuyer_info");
		// Without the extra there is nothing to show, so the activity logs, finishes and returns
		// before any layout or manager is set up.
		if (se == null) {
			DebugLog.error(TAG, "error when get serializable");
			finish();
			return;
		}
		// The extra must be a ConsultServiceItem; any other Serializable fails here with a
		// ClassCastException.
		mRecKserItem = (ConsultServiceItem) se;
		// 初始化UI
		setContentView(R.layout.activity_k_check_buyer_detail);
		// Must follow setContentView, because initUI finds every view by id in that layout.
		initUI();
		
		healthManager = HealthCacheManager.getInstance();
		
		//重新获取
		if(CommonUtils.checkNetworkAvailable()){
			// When no network is available this call is skipped.
			healthManager.removeContact(mRecKserItem.id);
		}
	}

	@Override
	protected void onResume() {
		super
		.onResume();
		// Registering on each resume points the manager's results at this activity's handler,
		// which passes them to processResult.
		healthManager.setHandler(mUiHandler);
	}

	private void initUI() {
		// 初始化标题栏
		CommentTitleLayout mTitleLayout = (CommentTitleLayout) findViewById(R.id.title_layout);
		mTitleLayout.getCenterText().setText(R.string.title_item_detail);
		// 返回主页按钮
		mTitleLayout.getActionButton().setVisibility(View.VISIBLE);
		mTitleLayout.getActionButton().setBackgroundResource(R.drawable.nav_home_selector);
		mTitleLayout.getActionButton().setOnClickListener(new EnterMainClickListener(this));
		// 姓名图标
		PersonalInfo buyerUserInfo = PersonalInfoManager.getInstance().getUserDetail(mRecKserItem.id);
		// 名字控件
		TextView mNameTv = (TextView) findViewById(R.id.tv_buyer_name);
		mNameTv.setText(mRecKserItem.content);
		// Gender 1 shows the male icon and 2 the female icon; any other value clears the icons and
		// their padding. With no cached user info, the name keeps the layout's defaults.
		if ( buyerUserInfo != null) {
			if (1 == buyerUserInfo.gender) {
				mNameTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.gender_male), null, null, null);
			} else if(2 == buyerUserInfo.gender){
				mNameTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.gender_female), null, null, null);
			} else {
				mNameTv.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
				mNameTv.setCompoundDrawablePadding(0);
			}
		}
		((TextView) findViewById(R.id.tv_deadline)).setText(mRecKserItem.extraText);
		((TextView) findViewById(R.id.tv_check_count)).setText("" + mRecKserItem.count);
		// 时间
		((TextView) findViewById(R.id.tv_deadline_last)).setText(mRecKserItem.dateText);
		
		//头像
		HeaderPhotoImageView mAvatarIv = (HeaderPhotoImageView) findViewById(R.id.iv_buyer_icon);
        byte[] avatar = PersonalInfoManager.getInstance().getAvatarBytes(mRecKserItem.id);
        // A rounded photo needs both the cached bytes and the user info. With info but no bytes
        // only the badge is set, and with no info the view is left as inflated.
        if (avatar != null && null != buyerUserInfo) {
        	Bitmap bmap = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
        	mAvatarIv.setRoundedDrawable(new BitmapDrawable(bmap), buyerUserInfo.role, buyerUserInfo.authDoctor, true);
        } else {
			if(null != buyerUserInfo){
				mAvatarIv.setBadge(buyerUserInfo.role, buyerUserInfo.authDoctor, buyerUserInfo.docScore);
			}
		}
        // The click listener is attached whether or not any avatar or badge was set.
        mAvatarIv.setOnClickListener(new BuyerContactClickListener(this));
		
        tvOneHint = (TextView) findViewById(R.id.tv_one_hint);
        // Hidden until the 60015 result decides, row by row, whether data or a hint is shown.
        tvOneHint.setVisibility(View.INVISIBLE);
        tvTwoHint = (TextView) findViewById(R.id.tv_two_hint);
        tvTwoHint.setVisibility(View.INVISIBLE);
        tvThreeHint = (TextView) findViewById(R.id.tv_three_hint);
        tvThreeHint.setVisibility(View.INVISIBLE);
        
        trOneDetail = (TableRow) findViewById(R.id.tr_one_detail);
        trTwoDetail = (TableRow) findViewById(R.id.tr_two_detail);
        trThreeDetail = (TableRow) findViewById(R.id.tr_three_detail);
        
	}
	
	@Override
	public void processResult(Message message){
		switch(message.what){
		case 60015:
			// arg1 of 0 means the map in obj holds the result; any other value only shows a toast.
			if(message.arg1==0){
				@SuppressWarnings("unchecked")
				HashMap<String, String> h = (HashMap<String, String>)message.obj;
				
				// The "bg" value is parsed as an int and mapped to a department name through
				// DepartmentNames.
				String doctorSection = DepartmentNames.getDepartmentName(Integer.valueOf(h.get("bg")));
				String drugAllergy = CommonUtils.urlDecode(h.get("drug_allergy"));
				String sugarName = CommonUtils.urlDecode(h.get("e1n"));
				String sugarPercentage = CommonUtils.urlDecode(h.get("e1p"));
				String bloodPressureName = CommonUtils.urlDecode(h.get("e2n"));
				String bloodPressurePercentage = CommonUtils.urlDecode(h.get("e2p"));
				String liverName = CommonUtils.urlDecode(h.get("pdn"));
				String liverPercentage = h.get("pdp");
				
				// Empty values leave whatever text the layout already holds.
				if (!TextUtils.isEmpty(doctorSection)) {
					((TextView) findViewById(R.id.tv_doctor_section)).setText(doctorSection);
				}
				if (!TextUtils.isEmpty(drugAllergy)) {
					((TextView) findViewById(R.id.tv_drug_allergy)).setText(drugAllergy);
				}
				// A row appears only when both values are non-empty. For example, a name with an
				// empty percentage makes the hint visible and sets the row to GONE.
				if (!TextUtils.isEmpty(sugarName) && !TextUtils.isEmpty(sugarPercentage)) {
					
					AnimationHelper.slideInLeft(this, trOneDetail);
					
					((TextView) findViewById(R.id.tv_sugar_name)).setText(sugarName);
					((TextView) findViewById(R.id.tv_sugar_percentage)).setText(sugarPercentage);
				} else {
					tvOneHint.setVisibility(View.VISIBLE);
					trOneDetail.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(bloodPressureName) && !TextUtils.isEmpty(bloodPressurePercentage)) {
					
					AnimationHelper.slideInLeft(this, trTwoDetail);
					
					((TextView) findViewById(R.id.tv_blood_pressure_name)).setText(bloodPressureName);
					((TextView) findViewById(R.id.tv_blood_pressure_percentage)).setText(bloodPressurePercentage);
				} else {
					tvTwoHint.setVisibility(View.VISIBLE);
					trTwoDetail.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(liverName) && !TextUtils.isEmpty(liverPercentage)) {
					
					AnimationHelper.slideInLeft(this, trThreeDetail);
					
					((TextView) findViewById(R.id.tv_liver_name)).setText(liverName);
					((TextView) findViewById(R.id.tv_liver_percentage)).setText(liverPercentage);
				} else {
					tvThreeHint.setVisibility(View.VISIBLE);
					trThreeDetail.setVisibility(View.GONE);
				}
			}else{
				// On failure the rows stay visible and the hints stay invisible, exactly as initUI
				// left them.
				CommonUtils.showGlobalToast(getString(R.string.health_info_load_failed));
			}
			break;
		}
	}

}
