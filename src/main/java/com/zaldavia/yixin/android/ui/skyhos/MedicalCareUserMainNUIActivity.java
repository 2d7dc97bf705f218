/*
 * Builds the patient-side medical care home screen: a title bar whose left button opens a slide
 * menu, a search button, four service tiles filled from parallel resource arrays, and four
 * inspection entries. onCreate inflates the layout, findViews looks up the views and fills the
 * tiles, and setlisteners then attaches the handlers. Taps on the search button and the tiles go
 * through onClick, which starts another activity. Three of those routes open the same search
 * result screen and differ only by the static mCurBn value they set first. The inspection entries
 * use a separate listener class.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.alliance.user.UserExpertHomeActivity;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.consulting.user.UserConsultingWebViewActivity;
import com.zaldavia.yixin.android.ui.skyhos.bsearch.BSearchResultMainActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.STextView;

public class MedicalCareUserMainNUIActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnSearch;// 搜索按钮
	// 自主询诊、预约挂号
	private RelativeLayout rlSelfService, rlAppointment, rlFreeConsult,
			rlMedicalChanel;

	// 常见检查
	private STextView tvInspectionPart, tvInspectionDep, tvInspectionDis,
			tvInspectionSym;

	/**
	 * The three arrays below are parallel: index i gives the icon, title and description for the
	 * tile at ID_RL_SERVER[i], so they must keep the same length and order.
	 */
	private int[] titleIcon = new int[] { R.drawable.gpfw, R.drawable.mzdd,
			R.drawable.zzyh, R.drawable.fzjc };
	private int[] titleId = new int[] { R.string.medicalcare_public_welfare,
			R.string.medicalcare_docdisk, R.string.medicalcare_guide_physician,
			R.string.medicalcare_medical_inspection };
	private int[] titleDesId = new int[] { R.string.medicalcare_find_global_hospital,
			R.string.medicalcare_delegate_facial_cover,
			R.string.medicalcare_best_domestic_doctors,
			R.string.medicalcare_check_kown_ok };
	/**
	 * Filled by initServerTitle with the tile layouts in ID_RL_SERVER order.
	 */
	private RelativeLayout[] mRlServer = null;

	private final int[] ID_RL_SERVER = new int[] { R.id.rl_server1,
			R.id.rl_server2, R.id.rl_server3, R.id.rl_server4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_medical_care_user_main_new);

		// findViews must run before setlisteners, which calls setOnClickListener on fields that
		// findViews assigns; in the other order those fields would still be null.
		findViews();
		setlisteners();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void findViews() {
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.common_title);
		layout.getCenterText().setVisibility(View.VISIBLE); // 显示Title
		layout.getCenterText().setText(R.string.skyclinic);// 设置title文字
		// The back text is hidden and the close button shows a menu icon whose tap is handled by
		// SlideMenuClickListener.
		layout.getBackText().setVisibility(View.GONE);
		layout.getCloseButton().setVisibility(View.VISIBLE);
		layout.getCloseButton().setBackgroundResource(R.drawable.left_menu);
		layout.getTitleBar().setPadding(0, 0, 0, 0);
		layout.getCloseButton().setOnClickListener(new SlideMenuClickListener(this));

		// 搜索框
		btnSearch = (Button) findViewById(R.id.btn_search);

		// 自主服务
		rlSelfService = (RelativeLayout) findViewById(R.id.rl_server4);
		// 预约挂号
		rlAppointment = (RelativeLayout) findViewById(R.id.rl_server2);
		// 免费咨询
		rlFreeConsult = (RelativeLayout) findViewById(R.id.rl_server1);
		// 医疗渠道
		rlMedicalChanel = (RelativeLayout) findViewById(R.id.rl_server3);
		// Runs after the four tile fields are assigned; it looks the same ids up again and only
		// writes their icon and text.
		initServerTitle();

		tvInspectionPart = (STextView) findViewById(R.id.tv_ins_part);// 按部位
		tvInspectionDep = (STextView) findViewById(R.id.tv_ins_dep);// 按科室
		tvInspectionDis = (STextView) findViewById(R.id.tv_ins_dis);// 按疾病
		tvInspectionSym = (STextView) findViewById(R.id.tv_ins_sym);// 按症状

	}

	private void initServerTitle() {

		mRlServer = new RelativeLayout[ID_RL_SERVER.length];

		// Index 0 fills rl_server1 with the gpfw icon and the public welfare title, and index 3
		// fills rl_server4 with fzjc and the medical inspection text; each tile layout must
		// contain server_image, server_name and server_name_des children.
		for (int i = 0; i < titleIcon.length; i++) {
			RelativeLayout relayout = (RelativeLayout) findViewById(ID_RL_SERVER[i]);
			mRlServer[i] = relayout;
			ImageView imageView = (ImageView) relayout.findViewById(R.id.server_image);
			imageView.setImageResource(titleIcon[i]);
			TextView textView = (TextView) relayout.findViewById(R.id.server_name);
			textView.setText(titleId[i]);
			TextView textDesView = (TextView) relayout.findViewById(R.id.server_name_des);
			textDesView.setText(titleDesId[i]);
		}

	}

	/**
	 * 设置监听事件
	 */
	private void setlisteners() {
		btnSearch.setOnClickListener(this);
		// 自主服务
		rlSelfService.setOnClickListener(this);
		// 预约挂号
		rlAppointment.setOnClickListener(this);
		// 免费咨询
		rlFreeConsult.setOnClickListener(this);
		// 医疗渠道
		rlMedicalChanel.setOnClickListener(this);

		// The inspection entries are not handled in onClick's switch; each one gets its own
		// MedicalCareMainClickListener.
		setOnViewClickAnim(tvInspectionPart);
		setOnViewClickAnim(tvInspectionDep);
		setOnViewClickAnim(tvInspectionDis);
		setOnViewClickAnim(tvInspectionSym);

	}

	/**
	 * 设置View的onclick监听事件
	 * 
	 * @param view
	 */
	private void setOnViewClickAnim(View view) {
		MedicalCareMainClickListener listener = new MedicalCareMainClickListener(
				this);
		view.setOnClickListener(listener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search:

			// mCurBn is a static field on the search screen and is set before the launch: 4 here,
			// 2 for rl_server2 and 3 for rl_server4. Nothing else in these three intents differs.
			BSearchResultMainActivity.mCurBn = 4;
			Intent intentSearch = new Intent(this,
					BSearchResultMainActivity.class);
			this.startActivity(intentSearch);

			break;

		// 免费咨询
		case R.id.rl_server1:
			//免费通道
			Intent intentFlow = new Intent(this, UserConsultingWebViewActivity.class);
			startActivity(intentFlow);
			
			break;

		// 预约挂号
		case R.id.rl_server2:

			BSearchResultMainActivity.mCurBn = 2;
			Intent intentAppointment = new Intent(this,
					BSearchResultMainActivity.class);
			this.startActivity(intentAppointment);

			break;

		// 医疗渠道
		case R.id.rl_server3:

			Intent intentChanel = new Intent(this, UserExpertHomeActivity.class);
			this.startActivity(intentChanel);

			break;
		// 自主服务
		case R.id.rl_server4:

			BSearchResultMainActivity.mCurBn = 3;
			Intent intent = new Intent(this, BSearchResultMainActivity.class);
			this.startActivity(intent);
			break;

		}
	}

	@Override
	public void processResult(Message msg) {
		// No message ids are handled, so every message that reaches here is ignored.
		switch (msg.what) {
		}

	}

}
