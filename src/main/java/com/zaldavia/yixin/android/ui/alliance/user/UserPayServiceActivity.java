/*
 * Displays an order received through the intent and lets the user pay for it by UnionPay or
 * Alipay. onCreate must bind the views (initView) before filling them (initData) and attaching
 * listeners (setListener). A pay click sends orderID and the remark to AppContext.engine, and the
 * server reply comes back through the UI handler to processResult. processResult then either
 * starts the payment SDK or shows the outcome, and a UnionPay result returns through
 * onActivityResult. The isUserKB flag is shared between the click handler and whatever sets it,
 * and while it is true both third-party payment routes are refused.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.OrderPayInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.pay.alipay.AlipayCheckResult;
import com.zaldavia.yixin.android.ui.pay.alipay.PaymentLauncher;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.SpannableBuilder;
import com.zaldavia.yixin.android.utility.SpannableUtils;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买专家组服务
 */
public class UserPayServiceActivity extends BaseActivity implements
        OnClickListener {

    private static final String TAG = UserPayServiceActivity.class.getName();
    /**
     * Singleton whose UI handler is re-pointed at this activity in onResume, so its replies reach
     * processResult.
     */
    private AllianceResponseHandler creationExpertMananger = null;
    /**
     * Read from the "customerOrderInfo" serializable extra; initData reads its fields without a
     * null check on the object itself.
     */
    OrderPayInfo customerOrderInfo;
    /**
     * Copied from customerOrderInfo and sent as-is with every payment request; when null, initData
     * leaves all price and name views unfilled.
     */
    String orderID;
    /**
     * While true, onClick answers UnionPay and Alipay clicks with the jine_error toast instead of
     * placing an order.
     */
    boolean isUserKB = false;
    private CommentTitleLayout title = null;
    private TextView healthPay = null;
    TextView unionPay = null;
    TextView aliPay = null;
    private TextView serviceMoney = null;
    EditText userRemark = null;
    private TextView expertGroupServiceName = null;
    CheckBox selectPay = null;
    TextView shiJiPay = null;
    private TextView tvUsekB = null;
    private TextView tvHaskB = null;
    private StatReporter mPayManager;

    /** {@inheritDoc} */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payservice);
        // Both singletons are fetched here, but their handlers are only set in onResume, after the
        // views exist.
        mPayManager = StatReporter.getInstance();
        creationExpertMananger = AllianceResponseHandler.getInstance();
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not just once, so the shared managers deliver to whichever screen
        // is currently in front.
        mPayManager.setHandler(mUiHandler);
        creationExpertMananger.setUiHandler(mUiHandler);
    }

    /**
     * 初始化View
     */
    private void initView() {
        title = (CommentTitleLayout) this.findViewById(R.id.paySevice_title);
        healthPay = (TextView) this.findViewById(R.id.paySevice_TvHealthPay);
        unionPay = (TextView) this.findViewById(R.id.paySevice_TvUnionPay);
        aliPay = (TextView) this.findViewById(R.id.paySevice_TvAliPay);
        expertGroupServiceName = (TextView) this
                .findViewById(R.id.paySevice_TvExpertGroupService);
        serviceMoney = (TextView) this
                .findViewById(R.id.paySevice_TvServiceMoney);
        userRemark = (EditText) this.findViewById(R.id.paySevice_UserRemark);
        selectPay = (CheckBox) this.findViewById(R.id.paySevice_CbSelect);
        shiJiPay = (TextView) this.findViewById(R.id.paySevice_shijinum);
        tvUsekB = (TextView) this.findViewById(R.id.paySevice_tv_useK);
        tvHaskB = (TextView) this.findViewById(R.id.paySevice_tv_haveK);
    }

    /**
     * 给控件设置数据
     */
    private void initData() {
        title.getLeftLayout().setVisibility(View.VISIBLE);
        title.getCenterText().setText("购买服务");
        Intent intent = getIntent();
        customerOrderInfo = (OrderPayInfo) intent
                .getSerializableExtra("customerOrderInfo");// 获取专家组订单对象
        // Any later reads of price or K-coin fields are skipped unless this id is present.
        orderID = customerOrderInfo.orderId;

        if (orderID != null) {
            if (!TextUtils.isEmpty(customerOrderInfo.serviceName)) {
                expertGroupServiceName.setText(SpannableUtils.colorize(
                        customerOrderInfo.serviceName, customerOrderInfo.serviceName,
                        getResources().getColor(R.color.mg_orange)));
            }
            // The price is shown raw after the currency sign, e.g. price 99 gives "¥99".
            serviceMoney.setText("¥" + customerOrderInfo.price);
            // The K-coin line appears only when both counts are non-empty; otherwise tvUsekB and
            // tvHaskB keep their layout text.
            if (!TextUtils.isEmpty(customerOrderInfo.canKb)
                    && !TextUtils.isEmpty(customerOrderInfo.hasK)) {
                int color = getResources().getColor(
                        R.color.mg_text_price_orange);
                // For canKb "20", this gives "使用20K币", and setColor tints the "20" within it.
                String rest = "使用" + customerOrderInfo.canKb + "K币";
                SpannableString useGold = new SpannableBuilder()
                        .setText(rest).setColor(customerOrderInfo.canKb, color)
                        .build();
                tvUsekB.setText(useGold);
                SpannableString hehveGold = new SpannableBuilder()
                        .setText("/您有" + customerOrderInfo.hasK + "K币")
                        .setColor(customerOrderInfo.hasK, color).build();
                tvHaskB.setText(hehveGold);
            }
            // For price 99, the text is "实付金额：¥99元", with only "¥99" coloured.
            shiJiPay.setText(SpannableUtils.colorize("实付金额：" + "¥"
                    + customerOrderInfo.price + "元", "¥" + customerOrderInfo.price,
                    getResources().getColor(R.color.mg_text_price_orange)));
        }
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        healthPay.setOnClickListener(this);
        unionPay.setOnClickListener(this);
        aliPay.setOnClickListener(this);
        // The checkbox and the title's right text use separate listener classes, while the three
        // pay views share this activity's onClick.
        selectPay.setOnCheckedChangeListener(new PayKbCheckedListener(this));
        title.getRightText().setOnClickListener(new FinishClickListener(this));
    }

    /** {@inheritDoc} */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.paySevice_TvHealthPay:
            // With network, this only shows a progress dialog and calls flushStats on
            // StatReporter; without network, nothing happens.
            if (CommonUtils.checkNetworkAvailable()) {
                showProgressDialog(getString(R.string.global_prompt),
                        getString(R.string.include_loadtext));
                 mPayManager.flushStats();
            }
            break;
        // UnionPay and Alipay share the same guard: an active isUserKB blocks them with a toast.
        case R.id.paySevice_TvUnionPay:
            if (isUserKB) {
                CommonUtils.showGlobalToast(getString(R.string.jine_error));
            } else {
                ylPayManager();
            }
            break;
        case R.id.paySevice_TvAliPay:
            if (isUserKB) {
                CommonUtils.showGlobalToast(getString(R.string.jine_error));
            } else {
                zfbPayManager();
            }
            break;
        default:
            break;
        }
    }

    /** {@inheritDoc} */
    @Override
    public void processResult(Message paramMessage) {
        switch (paramMessage.what) {
        // arg1 0 means the check passed and opens the password dialog (network permitting), 1023
        // shows a server notice, and any other value shows a generic error toast.
        case 85005:
            // K币使用校验结果
            if (paramMessage.arg1 == 0) {
                if (CommonUtils.checkNetworkAvailable()) {
                    jkbPayManager();
                }
            } else if (paramMessage.arg1 == 1023) {
                try {
                    DialogBuilder dialogBuilder = new DialogBuilder(this);
                    dialogBuilder.setTitle(getString(R.string.title_notice));
                    // The notice text comes from a fresh ServerConfig, and any exception while
                    // building or showing the dialog is only printed.
                    ServerConfig mServerConfig = new ServerConfig();
                    dialogBuilder.setMessage(mServerConfig.getNoticeMessage());
                    dialogBuilder.setNegativeButton(R.string.text_sure, null);
                    Dialog dialog = dialogBuilder.create();
                    dialog.show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CommonUtils.showGlobalToast(getString(R.string.jkb_error));
            }

            break;

        // On success, the obj string is the transaction number passed directly to the UnionPay
        // SDK; a missing obj or a non-zero arg1 both give the pay_error toast.
        case 306034:
            // 银联下单结果
            if (paramMessage.arg1 == 0) {
                if (paramMessage.obj != null) {
                    String result = (String) paramMessage.obj;
                    DebugLog.error(TAG, "result=" + result);
                    ylCallBackMethod(result);
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.pay_error));
                }
            } else {
                CommonUtils.showGlobalToast(getString(R.string.pay_error));
            }
            break;
        case 306032:
            // 支付宝下单结果
            if (paramMessage.arg1 == 0) {
                if (paramMessage.obj != null) {
                    // The reply is URL-decoded before JSON parsing; only its "sign" field is used
                    // to launch the Alipay client.
                    String result = URLDecoder.decode((String) paramMessage.obj);
                    DebugLog.error(TAG, "result=" + result);
                    try {
                        JSONObject obj = new JSONObject(result);
                        // optString returns an empty string when "sign" is absent, so the launcher
                        // still runs. A JSONException shows no toast.
                        String sign = obj.optString("sign");
                        zfbCallBackMethod(sign);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.pay_error));
                }
            } else {
                CommonUtils.showGlobalToast(getString(R.string.pay_error));
            }
            break;
        // arg1 0 shows success and closes the screen. 1022, 1102 and 1302 each get a specific
        // message, and every other code gets a generic failure toast.
        case 306033:
            // 健康宝/K币支付结果
            if (paramMessage.arg1 == 0) {
                CommonUtils.showGlobalToast("支付成功！");
                finish();
            } else if (paramMessage.arg1 == 1022) {
                CommonUtils.showGlobalToast("健康宝用户名或支付密码错误");
            } else if (paramMessage.arg1 == 1102) {
                CommonUtils.showGlobalToast("健康宝余额不足!");
            } else if (paramMessage.arg1 == 1302) {
                CommonUtils.showGlobalToast("k币余额不足!");
            } else {
                CommonUtils.showGlobalToast("支付失败！");
            }
            break;
        // Delivered by PaymentLauncher with the 85021 code passed in zfbCallBackMethod. The screen
        // stays open after success, and a null obj is ignored.
        case 85021:
            // 支付宝客户端返回结果
            if (paramMessage.obj != null) {
                DebugLog.debug(TAG, "sendEmptyMessageDelayed start1");
                AlipayCheckResult checkResult = new AlipayCheckResult(
                        (String) paramMessage.obj);
                checkResult.check();
                if (checkResult.success) {
                    CommonUtils.showGlobalToast("支付成功！");

                } else {
                    DebugLog.error(TAG,
                            "reCheck error : " + checkResult.getResultMessage());
                    CommonUtils.showGlobalToast(checkResult.getResultMessage());

                }
            }
            break;

        default:
            break;
        }

    }

    /**
     * K币支付
     */
    private void jkbPayManager() {
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dialog's bottom view is inflated from edittext_view, and its reset_userpassword
        // field is reused for the payment password.
        View mView = inflater.inflate(R.layout.edittext_view, null);
        EditText userNamePswEdit = (EditText) mView
                .findViewById(R.id.reset_userpassword);
        // The text class combined with the password variation hides the characters as they are
        // typed.
        userNamePswEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                | InputType.TYPE_CLASS_TEXT);
        userNamePswEdit.setHint("支付密码");

        dialogBuilder.setTitle("输入支付密码 ");
        dialogBuilder.setBottomView(mView);
        // The confirm label sits in the negative slot and cancel in the positive slot, so the
        // listeners follow the labels and not the slot names.
        dialogBuilder.setNegativeButton("确定",
                new PayPasswordConfirmListener(this, userNamePswEdit));
        dialogBuilder.setPositiveButton("取消", new DismissDialogListener(this));
        Dialog dialog = dialogBuilder.create();
        // The dialog can also be dismissed by tapping outside it, without running either listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 支付宝支付
     */
    private void zfbPayManager() {
        // 请求后台支付接口
        if (CommonUtils.checkNetworkAvailable()) {
            // The progress dialog and the request are both skipped when there is no network. The
            // reply is handled by the 306032 branch of processResult.
            showProgressDialog(getString(R.string.global_prompt),
                    getString(R.string.pay_wait));
            AppContext.engine.aliPay(orderID, userRemark.getText().toString());
            
        }

    }

    /**
     * 银联支付
     */
    private void ylPayManager() {
        // 请求后台支付接口
        if (CommonUtils.checkNetworkAvailable()) {
            // Same flow as the Alipay route, except that the reply is handled by the 306034
            // branch.
            showProgressDialog(getString(R.string.global_prompt),
                    getString(R.string.pay_wait));
            AppContext.engine.unionPay(orderID, userRemark
                    .getText().toString());

        }
    }

    /**
     * 展示调起支付宝的程序
     */
    private void zfbCallBackMethod(String sign) {

        try {
            // The handler and 85021 are passed so the client result comes back as the 85021
            // message. Any exception from launching is only printed.
            PaymentLauncher.startPay(sign, this, mUiHandler,
                    85021);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示调起银联的程序
     */
    private void ylCallBackMethod(String tn) {
        String serverMode = "00";
        // Debuggable builds pass mode "01" to the SDK instead of "00".
        if (AppContext.debuggable) {
            serverMode = "01";
        }

        // The SDK starts PayActivity, and its outcome comes back through onActivityResult in the
        // "pay_result" extra.
        UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn,
                serverMode);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent, such as when the SDK screen is closed without a result, is ignored.
        if (data == null) {
            return;
        }
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String str = data.getExtras().getString("pay_result");
        // Matching is case-insensitive. Success opens the purchase record and closes this screen,
        // while fail and cancel only show a toast, and any other value is ignored.
        if (str.equalsIgnoreCase("success")) {
            msg = "银联支付成功！";
            CommonUtils.showGlobalToast(msg);
            startActivity(new Intent(UserPayServiceActivity.this, UserPurchaseRecordActivity.class));
            finish();
        } else if (str.equalsIgnoreCase("fail")) {
            msg = "银联支付失败！";
            CommonUtils.showGlobalToast(msg);
        } else if (str.equalsIgnoreCase("cancel")) {
            msg = "银联支付取消！";
            CommonUtils.showGlobalToast(msg);
        }
    }
}
