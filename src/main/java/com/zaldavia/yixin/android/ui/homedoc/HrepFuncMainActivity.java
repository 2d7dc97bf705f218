/*
 * Shows the home function menu: a titled GridView whose adapter and item-click listener are both
 * built around this activity. drawableArray and nameArray hold nine icons and nine labels. enterMe
 * starts the screen from any Context.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

/**
 * 首页功能介绍
 *
 */
public class HrepFuncMainActivity extends BaseActivity {

	/**
	 * Log tag for this screen.
	 */
	private static final String	TAG	= HrepFuncMainActivity.class.getSimpleName();
	
	/*
	 * 功能单击监听器
	 */
	private AdapterView.OnItemClickListener gItemClickListener = new FuncMainItemClickListener(this);

	// 功能图标
	final int[]	drawableArray	= new int[] { R.drawable.hrep_mcenter_work_selector, R.drawable.hrep_mcenter_kbuyer_selector,
					R.drawable.hrep_mcenter_hrecord_selector, R.drawable.hrep_mcenter_check_kbuyer_selector, R.drawable.hrep_mcenter_dashang_record_selector,
					R.drawable.hrep_mcenter_tiwen_record_selector, R.drawable.hrep_mcenter_dangan_selector, R.drawable.hrep_mcenter_kser_selector,
					R.drawable.hrep_mcenter_question_selector};
	// 功能名称
	final int[]	nameArray	= new int[] { R.string.notice_list_work, R.string.rec_kbuyer_list, R.string.title_doc_remark_record,
					R.string.title_check_kbuyer_list, R.string.title_paid_k_record, R.string.paid_consult_reword_service, R.string.personal_record,
					R.string.title_add_k, R.string.commont_recommand_help, };
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hrep_func_main);
		initUI();

	}

	/**
	 * No message code is handled here, so any result sent to this activity's handler is ignored.
	 */
	@Override
	public void processResult(Message message) {

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initUI() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.func_main_title_layout);
		titleLayout.getCenterText().setText(getResources().getString(R.string.hrep_func_main_title));

		GridView gvFuncArea = (GridView) findViewById(R.id.gv_func_main_contains);
		// The activity is passed twice, once as a Context and once as the owner of the adapter.
		gvFuncArea.setAdapter(new FuncMainAdapter(this, this));
		gvFuncArea.setOnItemClickListener(gItemClickListener);
	}

	/**
	 * 进入主界面
	 * 
	 * @param c
	 *            上下文
	 */
	public static void enterMe(Context c) {
		Intent intent = new Intent(c, HrepFuncMainActivity.class);
		// CLEAR_TOP removes activities above an existing instance in the task. NEW_TASK lets a
		// non-activity Context start the activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		c.startActivity(intent);
	}

}
