/*
 * Shows a booking screen with two styled price options, 200 and 3000, and a submit button, taking
 * the selected service ID from the "service_id" extra. The radio group and submit button are
 * handled by ConsumeRadioListener and ConsumeSubmitListener, which receive this activity. onResume
 * registers mUiHandler with HomeDocManager, and processResult handles reply 90331: arg1 0 shows a
 * success dialog whose button is handled by ConsumeExitDialogListener, any other value shows a
 * failure toast.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class UserHealthConsumeActivity extends BaseActivity  {

    private HomeDocManager mHomedDocManager;

    RadioGroup mRg;
    
    /**
     * These amounts match the prices written into the two radio labels in init.
     */
    private final int CONSUME_PAY_A = 200;

    private final int CONSUME_PAY_B = 3000;
    
    /**
     * Read before setContentView; null when the caller sent no "service_id" extra.
     */
    String serviceId; // 当前选择服务的ID
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        serviceId = getIntent().getStringExtra("service_id");
        setContentView(R.layout.health_consume);
        mHomedDocManager = HomeDocManager.getInstance();
        init();
    }

    public void init() { // 初始化控件   
        CommentTitleLayout mTitleLayout = (CommentTitleLayout) findViewById(2131101388);
        mTitleLayout.getCenterText().setText(R.string.consume_titile);
        TextView tv = (TextView) findViewById(R.id.consume_text);
        SpannableString text = new SpannableString(getString(R.string.consume_preorder));
        // Colours the first 6 characters orange, so consume_preorder must have at least 6
        // characters or setSpan throws.
        text.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.orange)), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
        TextView tvPrice = (TextView) findViewById(R.id.consume_price);
        SpannableString tvPriceText = new SpannableString(getString(R.string.consume_payment_icon));
        // Colours the first 11 characters, so consume_payment_icon must be at least 11 characters
        // long.
        tvPriceText.setSpan(
                new ForegroundColorSpan(getResources().getColor(
                        R.color.cGreenbb86)), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(tvPriceText);
        ImageView iv = (ImageView) findViewById(R.id.consume_icon);
        // The image height is forced to the drawable's own height; the cast requires the image to
        // sit inside a LinearLayout.
        int picHeit = BitmapUtil.getDrawableHeight(this,
                R.drawable.health_pic_title_lenght);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv
                .getLayoutParams();
        params.height = picHeit;
        iv.setLayoutParams(params);
        Button mSubmitBtn = (Button) findViewById(R.id.consume_commit);
        mSubmitBtn.setOnClickListener(btnListener);
        mRg = (RadioGroup) findViewById(R.id.consume_add_service_group);
        mRg.setOnCheckedChangeListener(checkChangeListener);
        RadioButton mRdBtn1 = (RadioButton) findViewById(R.id.consume_radio);
        // Each label is the option name, three spaces, then the price; the span colours the first
        // 4 characters, so a name shorter than 4 would let the colour run into the padding.
        String text1 = new StringBuilder(getString(R.string.single))
                .append("   ¥200元")
                .toString();
        SpannableString mSpanText1 = new SpannableString(text1);
        mSpanText1.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.cGreenbb86)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRdBtn1.setText(mSpanText1);
        RadioButton mRdBtn2 = (RadioButton) findViewById(R.id.add_service_radio);
        String text2 = new StringBuilder(getString(R.string.several))
                .append("   ¥3000元")
                .toString();
        SpannableString mSpanText2 = new SpannableString(text2);
        mSpanText2.setSpan(new ForegroundColorSpan(getResources().getColor(
                R.color.cGreenbb86)), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mRdBtn2.setText(mSpanText2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume so the manager's replies reach this screen's processResult
        // even after another screen has set its own handler.
        mHomedDocManager.setHandler(mUiHandler);
    }

    /**
     * Both listeners are created when the object is constructed, before onCreate runs, so they
     * hold this activity before init has found any views.
     */
    private RadioGroup.OnCheckedChangeListener checkChangeListener = new ConsumeRadioListener(this);

   
    private View.OnClickListener btnListener = new ConsumeSubmitListener(this);

    /**
     * The success dialog has one negative button labelled OK and a fixed congratulation message.
     */
    private void processResultHealthConsume(){
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        dialogBuilder.setTitle(R.string.consume_titile);
        dialogBuilder.setMessage("恭喜您，预约成功！");
        dialogBuilder.setNegativeButton(R.string.comm_OK,
                new ConsumeExitDialogListener(this));
        dialogBuilder.create().show();
    }
   
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 90331: { // 确认预约
                // arg1 0 means the booking succeeded; any other value only shows a failure toast
                // and the screen stays open.
                if (msg.arg1 == 0) {
                    processResultHealthConsume();
                } else {
                    CommonUtils.showGlobalToast("预约失败！");
                }    
            }
                break;
        }
    }
    
    
    
    
}
