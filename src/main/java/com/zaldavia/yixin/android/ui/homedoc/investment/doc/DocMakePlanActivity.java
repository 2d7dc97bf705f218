/*
 * A form for adding or editing one health plan of a service: content, duration, purpose and notice
 * fields, plus a grid of chosen goods. The extra INTENT_TYPE_TO_MAKE_PLAN selects add (11) or
 * modify (12), and a plan_obj extra, when present, fills in the fields. onClick checks the input
 * and asks the engine to add or modify the plan. processResult handles the reply: it returns the
 * plan to the caller and, after a modify, broadcasts UPDATE_AFTER_MODFIED_PLAN to
 * DocHealthPlanRecordActivity's receiver.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DocItem;
import com.zaldavia.yixin.android.entity.HealthPlan;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter.SelectableGoodsAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.MyGridView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加计划单
 * 
 */
public class DocMakePlanActivity extends BaseActivity implements View.OnClickListener {

	private EditText etContent = null;
	private EditText etDuration = null;
	private EditText etPurpose = null;
	private EditText etNotice = null;
	private Button btnSave = null;

	private HomeDocManager mHomeDocManager;

	private String serviceId;
	
	public static final String INTENT_TYPE_TO_MAKE_PLAN = "intent_type_to_make_plan";
	//添加计划单
	public static final int INTENT_TYPE_ADD_HEALTH_PLAN = 11;
	//修改计划单
	public static final int INTENT_TYPE_MODFIY_HEALTH_PLAN = 12;
	/**
	 * The request code whose result carries a goods_list extra.
	 */
	private static final int INTENT_ADD_GOODS = 0;

	MyGridView gAddGoods;
	/**
	 * Shown by the grid: the chosen goods plus, when there are fewer than 9, one trailing DocItem
	 * with id -1.
	 */
	ArrayList goodsList = new ArrayList();
	SelectableGoodsAdapter mGridAdapter;
	
	public DocMakePlanActivity() {
		mGridAdapter = null;
	}
	
	private HealthPlan planObj = null;
	/**
	 * Any value other than 11 or 12, including the default 0 when the extra is missing, makes save
	 * do nothing after the input checks.
	 */
	private int intentType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.doc_plan_make);

		mHomeDocManager = HomeDocManager.getInstance();

		serviceId = getIntent().getStringExtra("serviceId");
		intentType = getIntent().getIntExtra(INTENT_TYPE_TO_MAKE_PLAN, 0);

		if (TextUtils.isEmpty("serviceId")) {
			finish();
		}

		intitView();
		
		initData();
	}

	private void initData() {
		// When sent, plan_obj fills the four fields; otherwise planObj stays null, and the modify
		// branch of onClick reads its planId, so modify mode needs plan_obj.
		planObj = (HealthPlan) getIntent().getSerializableExtra("plan_obj");
		if(planObj!=null){
			etContent.setText(planObj.content);
			etDuration.setText(planObj.duration);
			etPurpose.setText(planObj.purpose);
			etNotice.setText(planObj.notice);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mHomeDocManager.setHandler(mUiHandler);
	}

	private void intitView() {
		CommentTitleLayout mTitle = (CommentTitleLayout) findViewById(2131101281);
		mTitle.getBackText().setText(R.string.plan_list_title);
		etContent = (EditText) findViewById(R.id.et_plan_content);
		etDuration = (EditText) findViewById(R.id.et_plan_time);
		etPurpose = (EditText) findViewById(R.id.et_plan_solve);
		etNotice = (EditText) findViewById(R.id.et_plan_tip);

		gAddGoods = (MyGridView) findViewById(R.id.grid_select_goods);
		mGridAdapter = new SelectableGoodsAdapter(this, goodsList);
		gAddGoods.setAdapter(mGridAdapter);
		gAddGoods.setOnItemClickListener(new GridItemClickListener(this));
		
		RadioGroup rg = (RadioGroup) findViewById(R.id.rg_vi_goods);
		rg.setOnCheckedChangeListener(new AddGoodsCheckListener(this));
		
		btnSave = (Button) findViewById(R.id.btn_save);
		btnSave.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case INTENT_ADD_GOODS:
				List list = (List) data.getExtras().getSerializable("goods_list");
				// With fewer than 9 chosen goods, one DocItem with id -1 is added at the end, so
				// for example 3 goods become 4 grid cells; 9 or more are shown as they are.
				if (list!=null && list.size()<9) {
					DocItem addItem = new DocItem();
					addItem.id = -1;
					list.add(addItem);
				}
				// The grid contents are replaced in place, keeping the same list object that the
				// adapter was given in intitView.
				goodsList.clear();
				goodsList.addAll(list);
				mGridAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			String content = etContent.getText().toString();
			String duration = etDuration.getText().toString();
			String purpose = etPurpose.getText().toString();
			String notice = etNotice.getText().toString();
			if (TextUtils.isEmpty(content)) {
				CommonUtils.showGlobalToast(getString(R.string.tx_plan_not_write_content));
				return;
			} 
			if (TextUtils.isEmpty(duration)) {
				CommonUtils.showGlobalToast(getString(R.string.tx_plan_not_write_duration));
				return;
			}
			// Input that is not a number leaves intDuration at 0, so it gets the not-valid message
			// below instead of throwing.
			int intDuration = 0;
			try {
				intDuration = Integer.parseInt(duration);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if(intDuration<=0){
				CommonUtils.showGlobalToast(getString(R.string.tx_plan_duration_not_valid));
				return;
			}
			// Together with the check above, the accepted duration runs from 1 to 1800 inclusive.
			if(intDuration>1800){
				CommonUtils.showGlobalToast(getString(R.string.tx_plan_duration_more_than_5_year));
				return;
			}
			if (TextUtils.isEmpty(purpose)) {
				CommonUtils.showGlobalToast(getString(R.string.tx_plan_not_wrtie_purpose));
				return;
			}
			if (TextUtils.isEmpty(notice)) {
				CommonUtils.showGlobalToast(getString(R.string.tx_plan_not_write_notice));
				return;
			}
			// When offline, save does nothing and shows no message.
			if (CommonUtils.checkNetworkAvailable()) {
				if (intentType==INTENT_TYPE_ADD_HEALTH_PLAN) {//增加计划单
					showProgressDialog("", "");
					AppContext.engine.addHealthPlanInfo(serviceId, duration, content, purpose, notice);//添加计划单
				}else if(intentType==INTENT_TYPE_MODFIY_HEALTH_PLAN && !TextUtils.isEmpty(planObj.planId)){//修改计划单
					showProgressDialog("", "");
					AppContext.engine.modifyHealthPlanInfo(planObj.planId, duration, content, purpose, notice);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		// For either reply, arg1 equal to 0 sends the plan in msg.obj back to the caller and
		// closes the screen; any other arg1 keeps the form open and shows an error toast.
		switch (msg.what) {
		case 90309:
			if (msg.arg1 == 0) {
				CommonUtils.showGlobalToast(getString(R.string.tx_doc_add_plan_success));
				HealthPlan planObj = (HealthPlan) msg.obj;
				Intent finishIntent = getIntent();
				// planObj is the key that DocHealthPlanRecordActivity reads in onActivityResult
				// for INTNET_ADD_HEALTH_PLAN.
				finishIntent.putExtra("planObj", planObj);
				setResult(RESULT_OK, finishIntent);
				finish();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.tx_doc_add_plan_fail));
			}
			break;
		case 90333:
			if (msg.arg1 == 0) {
				CommonUtils.showGlobalToast(getString(R.string.tx_doc_plan_modfy_success));
				HealthPlan planObj = (HealthPlan) msg.obj;
				Intent finishIntent = getIntent();
				finishIntent.putExtra("plan_after_modfiy", planObj);
				setResult(RESULT_OK, finishIntent);
				
				//发送广播通知计划单列表更新
				Intent updateIntent = new Intent(DocHealthPlanRecordActivity.UPDATE_AFTER_MODFIED_PLAN);
				// The same plan is also broadcast under UPDATE_AFTER_MODFIED_PLAN, the action that
				// DocHealthPlanRecordActivity registers its receiver for.
				updateIntent.putExtra("plan_after_modfiy",planObj);
				sendBroadcast(updateIntent);
				finish();
			} else {
				CommonUtils.showGlobalToast(getString(R.string.tx_doc_add_plan_modfy_fail));
			}
			break;

		default:
			break;
		}
	}
}
