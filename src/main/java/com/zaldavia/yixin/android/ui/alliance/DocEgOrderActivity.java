/*
 * Order detail screen for an order awaiting acceptance, built on
 * DocExpertGroupOrderDetailsActivity, which supplies orderID and the base view, listener and
 * result handling. Accept sends subData(1, null). Refuse opens a dialog whose confirm listener
 * receives the reason field. processResult closes the screen with RESULT_OK for an accepted order
 * or RESULT_CANCELED for a refused one.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 待接受状态的订单详情
 * 
 */
public class DocEgOrderActivity extends DocExpertGroupOrderDetailsActivity {
    private View waitLayout;
    private Button refuse_btn, accept_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // super.initView runs first so the base views exist. The buttons found here are wired in
        // addListener, which also calls super first.
        super.initView();
        waitLayout = findViewById(R.id.layout_wait);
        refuse_btn = (Button) findViewById(R.id.bt_eg_refuse);
        accept_btn = (Button) findViewById(R.id.bt_eg_accept);
    }

    @Override
    protected void addListener() {
        super.addListener();
        refuse_btn.setOnClickListener(this);
        accept_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs for every click, then this switch handles only the two decision
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.bt_eg_refuse:
            DialogBuilder dialogBuilder = new DialogBuilder(this);
            dialogBuilder.setTitle("拒绝理由");
            View view = LayoutInflater.from(this).inflate(
                    R.layout.refuse_dialog, null);
            dialogBuilder.setBottomView(view);
            EditText reasonET = (EditText) view
                    .findViewById(R.id.dialog_et_submit);
            // The EditText itself is handed to the listener, so the reason can be read when "确定"
            // is tapped rather than when the dialog opens.
            dialogBuilder.setNegativeButton("确定",
                    new SubmitTextClickListener(this, reasonET));
            dialogBuilder.setCancelable(true);
            dialogBuilder.create().show();
            break;
        case R.id.bt_eg_accept:
            subData(1, null);
            break;
        }
    }

    /**
     * Skipped without network. Accept passes type 1 with a null reason.
     */
    final void subData(int type, String reason) {
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog("", "");
            AppContext.engine.handleOrder(orderID, type, reason);
        }
    }

    @Override
    public void processResult(Message msg) {
        super.processResult(msg);
        // The action buttons are revealed after any result, once the base class has handled it.
        waitLayout.setVisibility(View.VISIBLE);
        switch (msg.what) {
        case 306018:
            if (msg.arg1 == 0) {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(DocEgOrderActivity.this, "接受", 0).show();
                setResult(RESULT_OK);
                finish();
            }
            break;
        case 306017:
            if (msg.arg1 == 0) {
                CommonUtils.showGlobalToast("订单已被拒绝");
                setResult(RESULT_CANCELED);
                finish();
            }
            break;
        }
    }

}
