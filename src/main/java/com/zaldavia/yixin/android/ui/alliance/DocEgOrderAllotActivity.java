/*
 * Order detail screen for the task-allotment step. Its button opens DocExpertGroupMemberActivity
 * with the alliance id, service name and price from the base class's bean, plus orderID. A
 * RESULT_OK from that screen marks allotment done, reports allotFinish back and closes.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.zaldavia.yixin.android.R;

/**
 * 分配任务状态的订单详情
 * 
 */
public class DocEgOrderAllotActivity extends
        DocExpertGroupOrderDetailsActivity {

    /**
     * Request code for the member picker; onActivityResult does not compare it.
     */
    private static final int ADD_MEMBER = 200;
    private View allotLayout;
    private Button allot_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        allotLayout = findViewById(R.id.layout_allot);
        allot_btn = (Button) findViewById(R.id.bt_allot);
        allot_btn.setText("选择参与该服务的医生联盟成员");
    }

    @Override
    protected void addListener() {
        super.addListener();
        allot_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.bt_allot:
            startActivityForResult(new Intent(this,
                    DocExpertGroupMemberActivity.class).putExtra("egID", bean.getGroupId())
                    .putExtra("serverName", bean.getServiceName()).putExtra("price", bean.getPrice())
                    .putExtra("orderID", orderID), ADD_MEMBER);
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK ends this screen. Other results, such as backing out of the picker, leave
        // it open with the button unchanged.
        if (resultCode == RESULT_OK) {
            allot_btn.setClickable(false);
            allot_btn.setText("金额已分配完成");
            setResult(RESULT_OK, new Intent().putExtra("allotFinish", true));
            finish();
        }
    }

    @Override
    public void processResult(Message msg) {
        super.processResult(msg);
        // The allotment controls show only after the base class has processed a result.
        allotLayout.setVisibility(View.VISIBLE);
    }

}
