/*
 * Order detail screen for an order in service. The finish button sends the trimmed summary text
 * and orderID through finishOrder, and a 306019 success closes the screen with RESULT_OK. After
 * every result, when the base flag isDocContent is set, the summary box is hidden and the button
 * is disabled with a waiting caption.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 服务中状态的订单详情
 * 
 */
public class DocEgOrderProcessActivtity extends
        DocExpertGroupOrderDetailsActivity {
    private View overLayout;
    private Button serverOver_btn;
    private EditText evaluate_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        overLayout = findViewById(R.id.layout_over);
        serverOver_btn = (Button) findViewById(R.id.bt_over);
        evaluate_et = (EditText) findViewById(R.id.et_evaluate);
    }

    @Override
    protected void addListener() {
        super.addListener();
        serverOver_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.bt_over:
            // Trimming makes whitespace-only input count as empty, which shows the prompt instead
            // of sending.
            String content = evaluate_et.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                showProgressDialog("", "");
                AppContext.engine.finishOrder(content, orderID);
            } else {
                CommonUtils.showGlobalToast("请输入对本次服务的总结评价！");
            }
            break;
        }
    }

    @Override
    public void processResult(Message msg) {
        super.processResult(msg);
        // The layout is revealed only after a result, so the controls stay hidden until the base
        // class has processed one.
        overLayout.setVisibility(View.VISIBLE);
        switch (msg.what) {
        case 306019:
            if (msg.arg1 == 0) {
                Toast.makeText(DocEgOrderProcessActivtity.this, "完成", 0)
                        .show();
                setResult(RESULT_OK);
                finish();
            }
            break;

        }
        // 判断是否显示评论布局
        if (isDocContent) {
            // Reached after every result because it sits outside the switch. When set, the summary
            // box and the finish button are taken out of use.
            evaluate_et.setVisibility(View.GONE);
            serverOver_btn.setClickable(false);
            serverOver_btn.setEnabled(false);
            serverOver_btn.setText("等待用户确认完成");
        }
    }

}
