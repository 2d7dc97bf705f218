/*
 * Payment screen for an appointment (type 1) or a home-doctor service (type 2). It reads the
 * business data from Intent extras, shows the title, description and price, and runs an Alipay
 * flow through reply messages handled in processResult. A 85001/85002 reply carrying mBId leads to
 * building the unsigned order text and reporting it URL-encoded. A 85003 reply brings the
 * signature, which is appended before PaymentLauncher starts payment. A 85020 reply carries the
 * payment result, after which a 2-second delayed message makes PayMainMessageHandler notify
 * DoctorDataManager. The 80024 and 35054 cases handle a server id and a chat serial number that
 * opens the conversation with the doctor.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.TalkMsgOfText;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.pay.alipay.AlipayCheckResult;
import com.zaldavia.yixin.android.ui.pay.alipay.PaymentLauncher;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Random;

/**
 ********************************************************************
 * @title 支付界面
 * @description 适用于医服执行支付，注意支付完成后是直接弹到聊天界面。
 ********************************************************************
 */
public class PayMainActivity extends BaseActivity {
    /**
     * Also used by PayMainMessageHandler for its log lines, which is why it is package-visible.
     */
    final static String TAG = PayMainActivity.class.getSimpleName();

    /**
     * 输入参数公共key
     * 业务类型：预约或家庭医生服务
     */
    public static final String INTENT_PAY_BUSINESS_TYPE = "intent.pay.business.type";
    /**
     * 输入参数公共key
     * 业务ID
     */
    public static final String INTENT_BUSINESS_ID = "intent.business.id";
    /**
     * Positive doctor uid, also used to look up the doctor's display name and to open the chat
     * after payment.
     */
    public static final String INTENT_DOC_UID = "intent.doc.uid";
    public static final String INTENT_BUSINESS_CONTENT = "intent.business.content";
    public static final String INTENT_BUSINESS_DES = "intent.business.des";
    /**
     * Whole-number price read as an int and shown and sent as-is, for example 150.
     */
    public static final String INTENT_BUSINESS_PRICE = "intent.business.price";
    /**
     * 输入参数公共key
     * 是否认证
     */
    public static final String INTENT_BUSINESS_AUTH = "intent.business.auth";
    public static final String INTENT_BUSINESS_APPOINT_REASON = "intent.business.appoint.reason";
    /**
     *  输入参数公共value
     */
    public static final int PAY_BTYPE_APPOINT = 1;
    public static final int PAY_BTYPE_HOMEDOC = 2;

    /**
     * The what code PayMainMessageHandler acts on. It must stay equal to the 1 that handler
     * checks.
     */
    private static final int MSG_WAIT_ONE_MINTE = 1;

    private TextView tvTitle;
    private TextView tvSubTitle;
    private TextView tvPrice;

    private Button btnAlipayApp;
    private Button btnJKB;

    /**
     * Package-visible so the listener and handler classes can branch on it. It stays 0 when the
     * extra is missing, which makes onCreate finish the screen.
     */
    int mPayBType = 0;

    /**
     * Obtained in onCreate and given mUiHandler in onResume. PayMainAlipayListener reads it
     * through this field.
     */
    StatReporter mPayManager;

    /**
     * Read by PayMainMessageHandler, so it must be set before the delayed message fires.
     */
    DoctorDataManager mSkyHosManager;
    private TalkExManager mTalkExManager;

    /**
     * Business id. A 85001/85002 reply is handled only when its msg.obj equals this value.
     */
    int mBId = 0;
    private long mDocUid = 0;
    private String mBContent;
    private String mBDes;
    private int mBPrice;
    private int mAuth;
    private String mAppointReason;

    /**
     * Unsigned order text from the latest build. Case 85003 compares its URL-encoded form with the
     * echoed org_encode_sign and appends the signature to it.
     */
    private String mOrgAliPayClientNewOrderInfo = null;
    // 支付宝订单号
    String mOutTradeNoForHomeDoc = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 参数
        Intent intent = getIntent();
        mPayBType = intent.getIntExtra(INTENT_PAY_BUSINESS_TYPE, 0);
        mBId = intent.getIntExtra(INTENT_BUSINESS_ID, 0);
        mDocUid = intent.getLongExtra(INTENT_DOC_UID, 0);
        mBContent = intent.getStringExtra(INTENT_BUSINESS_CONTENT);
        mBDes = intent.getStringExtra(INTENT_BUSINESS_DES);
        mBPrice = intent.getIntExtra(INTENT_BUSINESS_PRICE, 0);
        mAuth = intent.getIntExtra(INTENT_BUSINESS_AUTH, 0);
        mAppointReason = intent.getStringExtra(INTENT_BUSINESS_APPOINT_REASON);
        // Any invalid extra closes the screen: type must be 1 or 2, id and doctor uid must be
        // positive, price must be 0 or more, auth must be 0 or 1, and content and description must
        // be non-empty. finish() only schedules the close, so the setup below still runs.
        if ((mPayBType != PAY_BTYPE_APPOINT &&
                mPayBType != PAY_BTYPE_HOMEDOC) ||
                mBId <= 0 ||
                mDocUid <= 0 ||
                mBPrice < 0 ||
                (mAuth != 0 && mAuth != 1) ||
                TextUtils.isEmpty(mBContent) ||
                TextUtils.isEmpty(mBDes)) {
            finish();
        }
        // Singletons. Listener and handler classes in this package read mPayManager and
        // mSkyHosManager through these fields.
        mTalkExManager = TalkExManager.getInstance();
        mPayManager = StatReporter.getInstance();
        mSkyHosManager = DoctorDataManager.getInstance();

        setContentView(R.layout.pay_params_choose);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume rather than once in onCreate, so coming back to this screen points
        // all three managers at its mUiHandler again.
        mPayManager.setHandler(mUiHandler);
        mSkyHosManager.setMainHandler(mUiHandler);
        mTalkExManager.setUiHandler(mUiHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 描述：初始化界面
     */
    private void initUI() {
        // When getUserDetail returns null, neither title branch runs and the title text is left as
        // the layout sets it.
        PersonalInfo doc = PersonalInfoManager.getInstance().getUserDetail(mDocUid);
        // Title layout
        CommentTitleLayout titleLayout = (CommentTitleLayout)findViewById(R.id.pay_order_title);
        if(PAY_BTYPE_APPOINT == mPayBType && doc != null) {
            titleLayout.getCenterText().setText(getString(R.string.appoint_title, doc.getDisplayName()));
        } else if(PAY_BTYPE_HOMEDOC == mPayBType && doc != null) {
            titleLayout.getCenterText().setText(getString(R.string.homedoctor_title, doc.getDisplayName()));
        }
        // 上层交易信息
        tvTitle = (TextView)this.findViewById(R.id.pay_order_business_title);
        // The null or empty branch sets an empty string, so the view shows no text.
        if(!TextUtils.isEmpty(mBContent)) {
            tvTitle.setText(mBContent);
        } else {
            tvTitle.setText("");
        }
        tvSubTitle = (TextView)this.findViewById(R.id.pay_order_business_sub_title);
        if(!TextUtils.isEmpty(mBDes)) {
            tvSubTitle.setText(mBDes);
        } else {
            tvSubTitle.setText("");
        }
        tvPrice = (TextView)this.findViewById(R.id.pay_order_price);
        // The price is inserted as plain digits, for example 150 gives money_value formatted with
        // "150", with no decimal places.
        tvPrice.setText(getString(R.string.money_value, String.valueOf(mBPrice)));
        // Button支付宝支付
        btnAlipayApp = (Button)this.findViewById(R.id.pay_alipay_verify_by_local_btn);
        btnAlipayApp.setOnClickListener(alipayAppListener);
        // Button金开宝
        btnJKB = (Button)this.findViewById(R.id.pay_jkb_verify_btn);
        // This button only shows a coming-soon toast through PayMainToastListener.
        btnJKB.setOnClickListener(jkbPayListener);

    }

    /**
     * 描述：交易号
     */
    private static String getOutTradeNo(int payBType, int bId) {
        // 支付宝交易号
        StringBuffer sb = new StringBuffer();
        // The trade number has the form type-id-seconds-random. For example, type 1, id 42 at
        // epoch second 1700000000 with random 7 gives 1-42-1700000000-07. Any other type gets no
        // prefix.
        if(payBType == PAY_BTYPE_APPOINT) {
            sb.append("1-");
        } else
        if(payBType == PAY_BTYPE_HOMEDOC) {
            sb.append("2-");
        }
        sb.append(bId).append("-");
        sb.append(System.currentTimeMillis() / 1000).append("-");
        Random r = new Random();
        // nextInt(99) yields 0 to 98, and values below 10 are padded with a leading 0, so the
        // suffix is always two digits.
        int rAdd = r.nextInt(99);
        if(rAdd < 10) {
            sb.append(0);
        }
        sb.append(rAdd);
        DebugLog.debug(TAG, "TardeNo-->"+sb.toString());
        return sb.toString();
    }

    /**
     * 描述：支付宝手机客户端支付-------------获取partner 编码 订单号  价格等订单信息-----
     */
    private String getAliPayClientNewOrderInfo() throws UnsupportedEncodingException {
        // Returns null unless the type is 1 or 2 and the doctor's detail has a non-empty display
        // name. Both callers treat null or empty as a failed build.
        String mNewOrderInfo = null;
        if(mPayBType == PAY_BTYPE_APPOINT || mPayBType == PAY_BTYPE_HOMEDOC) {
            PersonalInfo doc = PersonalInfoManager.getInstance().getUserDetail(mDocUid);
            if(doc != null && !TextUtils.isEmpty(doc.getDisplayName())) {
                // 1. partner 分配
                StringBuilder sBuilder = new StringBuilder();
                // Each field is written as key="value" and joined by &. Case 85003 appends the
                // sign and sign_type fields to this string in the same form.
                sBuilder.append("partner=\"");
                sBuilder.append("YOUR_ALIPAY_PARTNER_ID");
                // 2. out_trade_no 订单号 
                sBuilder.append("\"&out_trade_no=\"");
                // Each build stores a fresh trade number on the activity. PayMainMessageHandler
                // later sends it for type 2, so rebuilding replaces the number that will be
                // reported.
                mOutTradeNoForHomeDoc = getOutTradeNo(mPayBType, mBId);
                sBuilder.append(mOutTradeNoForHomeDoc);
                // 3. subject 商品名称
                sBuilder.append("\"&subject=\"");
                if(mPayBType == PAY_BTYPE_APPOINT) {
                    sBuilder.append(getString(R.string.payment_info_appoint_format, doc.getDisplayName()));
                } else
                if(mPayBType == PAY_BTYPE_HOMEDOC) {
                    sBuilder.append(getString(R.string.payment_info_homedoc_format, doc.getDisplayName(), mBContent));
                }
                // 4. body 订单描述 字段之间用“-”连接，依次是账号uid-是否认证，预约时再加预约事由
                sBuilder.append("\"&body=\"");
                sBuilder.append(getAlipayClientBody());
                // 5. total_fee 总价
                sBuilder.append("\"&total_fee=\"");
                // When the engine's default host equals this fixed address, the fee is sent as
                // 0.01 instead of mBPrice.
                if(AppContext.engine.getDefaultHost().equals("203.0.113.10")) {
                    sBuilder.append("0.01");
                } else {
                    // mBPrice is an int, so for example 150 is written as "150" with no decimals.
                    sBuilder.append(mBPrice);
                }
                // 6. 通知反馈地址
                sBuilder.append("\"&notify_url=\"");
                // The notify script depends on the type: notify_url.php for appointments and
                // notify_private.php for home-doctor services. Both are URL-encoded inside the
                // quoted value.
                if(mPayBType == PAY_BTYPE_APPOINT) {
                    sBuilder.append(URLEncoder.encode(new ServerConfig().getBaseUrl() + "notify_url.php", "UTF-8"));
                } else
                if(mPayBType == PAY_BTYPE_HOMEDOC) {
                    sBuilder.append(URLEncoder.encode(new ServerConfig().getBaseUrl() + "notify_private.php", "UTF-8"));
                }
                // 7.service 接口名称
                sBuilder.append("\"&service=\"mobile.securitypay.pay");
                // 8. _input_charset utf-8
                sBuilder.append("\"&_input_charset=\"UTF-8");
                // 9. return_url
                sBuilder.append("\"&return_url=\"");
                sBuilder.append(URLEncoder.encode("http://m.alipay.com", "UTF-8"));
                // 10. 支付方式 固定
                sBuilder.append("\"&payment_type=\"1");
                // 11. seller_id 卖家支付宝帐号
                sBuilder.append("\"&seller_id=\"");
                sBuilder.append("seller@shop.example");
                // 12. it_b_pay 未付款交易的超时时间
                sBuilder.append("\"&it_b_pay=\"2m");
                sBuilder.append("\"");
                // Only reached when every field above was appended, so a non-null result always
                // ends with the closing quote of it_b_pay.
                mNewOrderInfo = new String(sBuilder);
            }
        }
        return mNewOrderInfo;
    }

    /**
     * 描述：订单描述内容
     */
    private String getAlipayClientBody() {
        StringBuilder bodyBuilder = new StringBuilder();
        // The body is uid-auth, plus -reason for appointments. For example, uid 1001, auth 1 and
        // reason "fever" give 1001-1-fever. A null reason is appended as the text "null" by
        // StringBuilder.
        bodyBuilder.append(AppContext.helper.getLong("key.account.uid"));
        bodyBuilder.append("-");
        bodyBuilder.append(mAuth);
        if(mPayBType == PAY_BTYPE_APPOINT) {
            bodyBuilder.append("-");
            bodyBuilder.append(mAppointReason);
        }
        return bodyBuilder.toString();
    }

    /**
     * 描述：设置签名类型
     */
    private String getAliPayClientSignType() {
        // Appended last in case 85003, after the sign field, so the final order string ends with
        // this pair.
        return "sign_type=\"RSA\"";
    }

    /**
     * Created when the activity is constructed. It handles MSG_WAIT_ONE_MINTE by reading
     * mPayBType, mBId and mOutTradeNoForHomeDoc from this activity.
     */
    private Handler mMyHandler = new PayMainMessageHandler(this);

    /**
     * Sends the business id through StatReporter, by type, when the Alipay button is tapped.
     */
    private View.OnClickListener alipayAppListener = new PayMainAlipayListener(this);

    /**
     * 描述：点击无响应
     */
    private View.OnClickListener upmpPayListener = new PayMainEmptyListener(this);

    /**
     * 描述：金开宝支付
     */
    private View.OnClickListener jkbPayListener = new PayMainToastListener(this);

    /*
     * (non-Javadoc)
     * @see com.zaldavia.yixin.android.ui.base.BaseActivity#processResult(android.os.Message)
     */
    @Override
    public void processResult(Message msg) {
        // Each case is a reply code. In every handled case, msg.arg1 is the status, with 0 meaning
        // success, and msg.obj is the payload.
        switch (msg.what) {
            // 获取流水号结果
            case 35054:
            {
                if (msg.arg1 != 0) {
                    CommonUtils.showGlobalToast(getString(R.string.get_serialnumber_failed));
                } else {
                    // A success status with no payload is shown as a failure, the same as a
                    // non-zero status.
                    if (msg.obj == null) {
                        CommonUtils.showGlobalToast(getString(R.string.get_serialnumber_failed));
                    } else {
                        // 拿到流水号
                        String serialNumber = (String) msg.obj;
                        if (!TextUtils.isEmpty(serialNumber)) {
                            // 组装通知文本
                            StringBuilder sb = new StringBuilder();
                            // Appointments quote both content and description, separated by a tab.
                            // Home-doctor services quote only the content.
                            if(mPayBType == PAY_BTYPE_APPOINT) {
                                sb.append("预约了您\"");
                                sb.append(mBContent).append("\t").append(mBDes);
                                sb.append("\"的门诊！");
                            } else
                            if(mPayBType == PAY_BTYPE_HOMEDOC) {
                                sb.append("购买了您的\"");
                                sb.append(mBContent).append("\"医生特色服务！");
                            }
                            TalkMsgOfText mMessage = TalkMsgOfText.createTextMsg(
                                    serialNumber,
                                    sb.toString());

                            // The notice is saved as a non-group received message before the chat
                            // opens, so the conversation already contains it.
                            if (null != mMessage) {
                                mMessage.isGroup = false;
                                mTalkExManager.saveReceivedMsg(mMessage);
                                // 到对应的聊天界面
                                TalkExManager.openMainNuiMsgList(this, serialNumber, mDocUid);
                            }
                        } else {
                            CommonUtils.showGlobalToast(getString(R.string.get_serialnumber_failed));
                        }
                    }
                }
                break;
            }
            // 获取服务端ID结果
            case 80024:
            {
                // obj is an Integer. A positive id triggers a talk notification for the doctor by
                // type. The values -100, -200, -300 and -400 each get their own toast, and any
                // other value is only logged.
                if(msg.arg1 == 0) {
                	int mRid = (Integer)msg.obj;
                	if(mRid > 0) {
	                    // With no network, a positive id is dropped without a dialog or request.
	                    if (!CommonUtils.checkNetworkAvailable()) {
	                    } else {
	                        showProgressDialog(getString(R.string.waiting), getString(R.string.data_wait));
	                        if(mPayBType == PAY_BTYPE_APPOINT) {
                                TalkExManager.notifyTalkOp2(mDocUid, String.valueOf(mRid));
	                        } else
	                        if(mPayBType == PAY_BTYPE_HOMEDOC) {
                                TalkExManager.notifyTalkOp3(mDocUid, String.valueOf(mRid));
	                        }
	                    }
                	} else {
                		if(mRid == -100) { // 预约
                            CommonUtils.showGlobalToast(getString(R.string.get_serialnumber_failed_appoint));
                            DebugLog.error(TAG, "get server id error, rId = " + mRid);
                		} else
                        if(mRid == -200) { // 预约
                            CommonUtils.showGlobalToast(getString(R.string.get_serialnumber_failed_appoint_server));
                            DebugLog.error(TAG, "get server id error, rId = " + mRid);
                        } else
                        if(mRid == -300) {
                            CommonUtils.showGlobalToast(getString(R.string.get_serialnumber_failed_homedoc));
                            DebugLog.error(TAG, "get server id error homedoc, rId = " + mRid);
                        } else
                            if(mRid == -400) {
                                CommonUtils.showGlobalToast(getString(R.string.get_serialnumber_failed_homedoc_server));
                                DebugLog.error(TAG, "get server id error homedoc, rId = " + mRid);
                            } else {
	                        DebugLog.error(TAG, "get server id error, rId = " + mRid);
                        }
	                }
                } else {
                    DebugLog.error(TAG, "get server id error, opCode = " + msg.arg1);
                }
            	break;
            }
            // 支付宝新订单
            case 85001:
            case 85002:
            {
                // 组装订单信息并请求签名
                if (((Integer) msg.obj).intValue() == mBId) {
                    // Success rebuilds the order, which also generates and stores a new trade
                    // number.
                    if (msg.arg1 == 0) {
                        try {
                            mOrgAliPayClientNewOrderInfo = getAliPayClientNewOrderInfo();
                            if(TextUtils.isEmpty(mOrgAliPayClientNewOrderInfo)) {
                                DebugLog.error(TAG, "Prepare alipay new order info error!");
                            } else {
                                if (!CommonUtils.checkNetworkAvailable()) {
                                } else {
                                    String encodedAndSignedParam = URLEncoder.encode(mOrgAliPayClientNewOrderInfo,
                                            "UTF-8");
                                    showProgressDialog(getString(R.string.alipay_new_order_waiting_text),
                                            getString(R.string.alipay_new_order_waiting_msg));
                                    // The encoded unsigned order is reported. Case 85003 accepts a
                                    // reply only if its org_encode_sign equals this same encoded
                                    // text.
                                    StatReporter.reportKeyword(encodedAndSignedParam);
                                }
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else 
                    if(msg.arg1 == 5011) {
                        CommonUtils.showGlobalToast(getString(R.string.alipay_new_order_cannot_get));
                    } else 
                    if(msg.arg1 == 5012) {
                        CommonUtils.showGlobalToast(getString(R.string.str_appointment_duration_has_been_cancel));
                    } else 
                    if(msg.arg1 == 5014) {
                        CommonUtils.showGlobalToast(getString(R.string.alipay_new_order_cannot_get));
                    } else 
                    if(msg.arg1 == 5501) {
                        CommonUtils.showGlobalToast(getString(R.string.request_failed_server_not_available));
                    } else 
                    if(msg.arg1 == 5502) {
                        CommonUtils.showGlobalToast(getString(R.string.request_failed_request_too_fast));
                    } else {
                        CommonUtils.showGlobalToast(getString(R.string.get_serialnumber_failed_alipay_request));
                    }
                }
                break;
            }
            // 重新二次验证 and 并发起支付请求
            case 85003:
            {
                if (msg.arg1 == 0) {
                    // 重新组串
                    @SuppressWarnings("unchecked")
                    HashMap<String, String> hmResult = (HashMap<String, String>)msg.obj;
                    try {
                        String encodedAndSignedParamNew = hmResult.get("new_encode_sign");
                        String encodedAndSignedParamOld = hmResult.get("org_encode_sign");
                        // 1.有没有
                        if(TextUtils.isEmpty(mOrgAliPayClientNewOrderInfo)) {
                            DebugLog.warn(TAG, "mOrgAliPayClientNewOrderInfo is empty!");
                        } else {
                            // 2.是否相同
                            if(!URLEncoder.encode(mOrgAliPayClientNewOrderInfo, "UTF-8").equals(encodedAndSignedParamOld)) {
                                DebugLog.debug(TAG, "mOrgAliPayClientNewOrderInfo is not same!");
                            } else {
                                // 3. 校验编码串
                                if(TextUtils.isEmpty(encodedAndSignedParamNew)) {
                                    DebugLog.debug(TAG, "encoded and signed param is empty!");
                                } else {
                                    // 4.启动
                                    if (!CommonUtils.checkNetworkAvailable()) {
                                    } else {
                                        try {
                                            String StringOrderInfo = new String(mOrgAliPayClientNewOrderInfo);
                                            StringBuilder orderBuilder = new StringBuilder(StringOrderInfo);
                                            // The result is the original fields, then
                                            // &sign="signature", then &sign_type="RSA". The
                                            // signature is inserted exactly as received.
                                            orderBuilder.append("&").append("sign=\"").append(encodedAndSignedParamNew).append("\"");
                                            orderBuilder.append("&").append(getAliPayClientSignType());
                                            StringOrderInfo = new String(orderBuilder);
                                            DebugLog.info(TAG, "info = " + StringOrderInfo);
                                            // 85020 is passed as the what code, matching the case
                                            // below that reads the payment result from msg.obj.
                                            PaymentLauncher.startPay(StringOrderInfo, this, mUiHandler, 85020);
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.alipay_order_not_exist));
                    DebugLog.debug(TAG, "response code : " + msg.arg1);
                }
                break;
            }
            // 支付宝支付回调
            case 85020:
            {
                if (msg.obj != null) {
                    DebugLog.debug(TAG, "sendEmptyMessageDelayed start1");
                    // 成功后验签
                    AlipayCheckResult mAlipayCheckResult = new AlipayCheckResult((String)msg.obj);
                    mAlipayCheckResult.check();
                    if(mAlipayCheckResult.success) { // 调起支付后成功，进入二次验证状态
                        if (!CommonUtils.checkNetworkAvailable()) {
                        } else {
                            // 延时后通知服务端
                            showProgressDialog(getString(R.string.alipay_new_order_waiting_text), getString(R.string.alipay_new_order_waiting_msg));
                            // After 2000 ms, PayMainMessageHandler reports to DoctorDataManager by
                            // type. The wait dialog shown just above stays up meanwhile.
                            mMyHandler.sendEmptyMessageDelayed(MSG_WAIT_ONE_MINTE, 2000);
                            DebugLog.debug(TAG, "sendEmptyMessageDelayed start");
                        }
                    } else {
                        DebugLog.error(TAG, "reCheck error : " + mAlipayCheckResult.getResultMessage());
                        // On failure, the check's own message is both logged and shown to the
                        // user.
                        CommonUtils.showGlobalToast(mAlipayCheckResult.getResultMessage());
                    }
                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

}
