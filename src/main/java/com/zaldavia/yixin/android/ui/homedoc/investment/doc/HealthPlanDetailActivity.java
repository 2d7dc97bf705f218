/*
 * Shows one health plan passed in the intent and, while the member's service is running, lets the
 * doctor stop it or make it again. onCreate reads the plan and service state and closes at once
 * without a plan; initView binds the views, then initData fills them. onResume points
 * HomeDocManager's handler at mUiHandler so that replies come back through processResult. A stop
 * click sends the plan id through the engine, and a success reply returns that id with RESULT_OK
 * and closes the screen. A make-again click opens DocMakePlanActivity, whose result
 * onActivityResult merges into planObj before redrawing.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HealthPlan;
import com.zaldavia.yixin.android.entity.ServiceOrderInfo;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.util.ArrayList;

/**
 * 健康计划详情界面
 */
public class HealthPlanDetailActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Request code for DocMakePlanActivity; onActivityResult acts only on replies that carry it.
     */
    public static final int INTENT_MODFIY_HEALTH_PLAN = 10;
    private static final String TAG = "HealthPlanDetailActivity";
    private HomeDocManager mHomeDocManager;
    private HealthPlan planObj = null;
    private int serviceState;//当前服务状态，因为有些时候不是服务中的状态，就不需要显示操作完成和当前方案
    private TextView tvContent; // 健康方案
    private TextView tvDuration;// 服务周期
    private TextView tvPurpose; // 服务目地
    private TextView tvNotice;// 饮食注意事项
    private TextView tvMakeDate; // 制定时间
    private TextView tvEndDate; // 完成时间
    private LinearLayout llSelGoods;// 购买的服务身体指标
    private LinearLayout llEndDate;// 完成时间行
    private LinearLayout llBottomBtn;
    private ArrayList selectGoodsList = new ArrayList();

    private Button btnStopExecution;// 停止执行
    private Button btnMakeAgain;// 再次制定

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_detail);
        planObj = (HealthPlan) getIntent().getSerializableExtra("plan_obj");
        // A missing extra gives -1. The button bar then shows only if ServiceOrderInfo.STATE_IN_SERVICE
        // happens to equal -1.
        serviceState = getIntent().getIntExtra("service_state", -1);
        // finish() only schedules closing, so the return is what keeps initView and initData from
        // running with a null plan.
        if (planObj == null) {
            finish();
            return;
        }

        mHomeDocManager = HomeDocManager.getInstance();
        initView();
        initData(planObj);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than onCreate so that after returning from another screen that
        // set its own handler, replies reach this activity's processResult again.
        mHomeDocManager.setHandler(mUiHandler);
    }

    // 初始化布局
    private void initView() {
        //标题
        CommentTitleLayout mTitleLayout = (CommentTitleLayout) findViewById(R.id.rl_title_area);
        mTitleLayout.getCenterText().setText("健康计划详情");

        tvContent = (TextView) findViewById(R.id.tv_plan_content);
        tvDuration = (TextView) findViewById(R.id.tv_service_duration);
        tvPurpose = (TextView) findViewById(R.id.tv_plan_purpose);
        tvNotice = (TextView) findViewById(R.id.tv_eat_notes);
        tvMakeDate = (TextView) findViewById(R.id.tv_make_date);
        tvEndDate = (TextView) findViewById(R.id.tv_finish_date);
        llEndDate = (LinearLayout) findViewById(R.id.ll_complete_date);
        llSelGoods = (LinearLayout) findViewById(R.id.ll_body_norm);
        llBottomBtn = (LinearLayout) findViewById(R.id.ll_bottom_btn);
        btnStopExecution = (Button) findViewById(R.id.btn_stop_exe_plan);// 停止执行
        btnMakeAgain = (Button) findViewById(R.id.bnt_make_plan_again);// 再次制定

        btnStopExecution.setOnClickListener(this);
        btnMakeAgain.setOnClickListener(this);
    }


    /**
     * Called again after an edit, so each branch sets visibility and the stop button's enabled
     * state itself instead of relying on the layout's defaults. A state other than 0 or 1 leaves
     * the end-date row and the stop button as they already were.
     */
    private void initData(HealthPlan plan) {

        tvContent.setText(plan.content);
        // duration is text, shown with the day unit appended, so "30" displays as "30天".
        tvDuration.setText(plan.duration + "天");
        tvPurpose.setText(plan.purpose);
        tvNotice.setText(plan.notice);
        tvMakeDate.setText(DateFormatUtils.formatDate(plan.makeTime));
        // State 0 hides the end-date row and keeps stopping possible.
        if (plan.state == 0) {
            llEndDate.setVisibility(View.GONE);
            tvEndDate.setText("");
            btnStopExecution.setEnabled(true);
        } else if (plan.state == 1) {
            llEndDate.setVisibility(View.VISIBLE);
            int day;
            try {
                // A non-numeric duration such as "" throws here, and the exception is only
                // printed, so the row stays visible with whatever end-date text it had before.
                day = Integer.parseInt(plan.duration);
                String date = DateFormatUtils.formatDateAfterDays(plan.makeTime, day);
                tvEndDate.setText(date);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            btnStopExecution.setEnabled(false);
        }

        // The bottom buttons appear only when the service is in progress and the plan is in state
        // 0; every other combination hides them.
        if (serviceState == ServiceOrderInfo.STATE_IN_SERVICE) {
            if (plan.state == 0) {
                llBottomBtn.setVisibility(View.VISIBLE);
            } else {
                llBottomBtn.setVisibility(View.GONE);
            }

        } else {
            llBottomBtn.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns are ignored, so planObj keeps its old texts.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case INTENT_MODFIY_HEALTH_PLAN: // 修改方案返回回来的信息
                if (resultCode == RESULT_OK && data != null) {
                    Bundle bData = data.getExtras();
                    HealthPlan newPlan = (HealthPlan) bData.getSerializable("plan_after_modfiy");
                    // The edited texts are copied onto planObj (the reply carries only id and
                    // texts), so the views and later stop or make-again clicks use them.
                    if (newPlan != null) {
                        planObj.content = newPlan.content;
                        planObj.duration = newPlan.duration;
                        planObj.purpose = newPlan.purpose;
                        planObj.notice = newPlan.notice;
                        initData(planObj);
                    }
                }
                break;

            default:
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
        case R.id.btn_stop_exe_plan:// 停止执行
            // Offline, the click does nothing: no dialog and no request.
            if (CommonUtils.checkNetworkAvailable()) {
                showProgressDialog("", "");
                AppContext.engine.stopHealthPlan(planObj.planId);
            }
            break;

        case R.id.bnt_make_plan_again:// 再次制定
            intent = new Intent(this, DocMakePlanActivity.class);
            intent.putExtra("plan_obj", planObj);
            intent.putExtra("intent_type_to_make_plan", 12);
            startActivityForResult(intent, INTENT_MODFIY_HEALTH_PLAN);
            break;

        default:
            break;

        }
    }

    @Override
    public void processResult(Message message) {
        switch (message.what) {
        case 90329:// 停止执行的反馈
            // Any non-zero arg1 leaves the screen open, and this code shows no message for it.
            if (message.arg1 == 0) {
                CommonUtils.showGlobalToast(getString(R.string.nursing_plan_finish_success));
                Intent intent = new Intent();
                // The caller gets the stopped plan's id under the "planId" key along with
                // RESULT_OK.
                intent.putExtra("planId", planObj.planId);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;

        default:
            break;
        }
    }

}
