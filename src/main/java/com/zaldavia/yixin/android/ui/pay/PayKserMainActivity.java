/*
 * Shows the checkout for one already-numbered service order with a doctor and takes it through
 * payment and a follow-up place choice. onCreate reads the order from the intent. initUI fills in
 * the service name and price and attaches the pay buttons. onResume hands mUiHandler to
 * StatReporter and HomeDocManager so their replies can reach processResult. A signed Alipay order
 * (85003) starts the Alipay client, and a successful result (85021 or 85006) leads after two
 * seconds on mMyHandler to processOrderBuyKEndMain. That method stores a booking note for the
 * doctor and opens a place dialog whose OK, once enabled, closes the screen with RESULT_OK.
 */
package com.zaldavia.yixin.android.ui.pay;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.db.RegionDatabase;
import com.zaldavia.yixin.android.db.ServiceInfoCache;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.ShareInfo;
import com.zaldavia.yixin.android.entity.TalkMsgOfText;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.StatReporter;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.homedoc.KserManagerActivity;
import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;
import com.zaldavia.yixin.android.ui.pay.alipay.AlipayCheckResult;
import com.zaldavia.yixin.android.ui.pay.alipay.PaymentLauncher;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class PayKserMainActivity extends BaseActivity {
    /**
     * Log tag used by every DebugLog call in this activity.
     */
    static final String TAG = PayKserMainActivity.class.getSimpleName();
    /**
     * 购买某个人的服务
     */
    public static final int PAY_KSER_BTYPE_ORDER = 1;
    
    /**
     * Keys for the extras that start this screen; onCreate reads the first four of them.
     */
    public static final String INTENT_KPAY_BUSINESS_TYPE = "intent.kpay.business.type";
    public static final String INTENT_KPAY_BUSINESS_DOCID = "intent.kpay.business.docid";
    public static final String INTENT_KPAY_BUSINESS_KN = "intent.kpay.business.kn";
    public static final String INTENT_KPAY_BUSINESS_ORDERID = "intent.kpay.business.order";//购买服务订单号
    public static final String INTENT_KPAY_BUSINESS_SELF_CONTENT = "intent.kpay.business.self.content";

    /**
     * Business type from the intent; each branch here acts only when it equals
     * PAY_KSER_BTYPE_ORDER, so any other value leaves title, price, subject and fee unset.
     */
    int mPayBType = 0;
    /**
     * Doctor whose service is bought; used to look up the display name and as the conversation id
     * of the booking note.
     */
    private long mDocUid = 0;
    /**
     * Service level; KserManagerActivity and ServiceInfoCache turn it into the service name,
     * deposit, Alipay subject and fee.
     */
    private int mKn = 0;

    private TextView mBuyTitle;
    private TextView mBuyPrice;
    private TextView mBuySubTitle;
    private View mBuyLay;

    private Button btnAlipayApp; // 支付宝(快捷)
    private Button btnJKB; //嘉康保

    /**
     * StatReporter singleton; onResume gives it mUiHandler.
     */
    StatReporter mPayManager;
    private HomeDocManager mHomeDocManager;

    /**
     * Text view inside the place dialog; it stays null until processOrderBuyKEnd builds that
     * dialog, which is why the 90233 branch checks it first.
     */
    private TextView mDlgText;
    /**
     * Builder of the place dialog, kept so later replies and list choices can enable its OK
     * button.
     */
    private DialogBuilder mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        //获取Intent中的数据
        Intent intent = getIntent();
        // Missing extras come back as 0 or null, and those defaults fail the check below.
        mPayBType = intent.getIntExtra(INTENT_KPAY_BUSINESS_TYPE, 0);
        mDocUid = intent.getLongExtra(INTENT_KPAY_BUSINESS_DOCID, 0);
        mKn = intent.getIntExtra(INTENT_KPAY_BUSINESS_KN, 0);
        mOutTradeNoForK = intent.getStringExtra(INTENT_KPAY_BUSINESS_ORDERID);
        // Any failed check closes the screen, but finish() only schedules that, so the rest of
        // onCreate still runs with the values read.
        if (mPayBType != PAY_KSER_BTYPE_ORDER || mDocUid <= 0 || mKn < 10 || TextUtils.isEmpty(mOutTradeNoForK)) {
            finish();
        }

        mPayManager = StatReporter.getInstance();
        mHomeDocManager = HomeDocManager.getInstance();

        setContentView(R.layout.activity_pay_ktmain);

        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both managers are singletons; handing them mUiHandler on each resume lets their replies
        // reach processResult while this screen is in front.
        mPayManager.setHandler(mUiHandler);
        mHomeDocManager.setHandler(mUiHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initUI() {
        // The doctor may be unknown to PersonalInfoManager; then the header keeps the layout's
        // text and the item title leaves out the doctor's name.
        final PersonalInfo mDoc = PersonalInfoManager.getInstance().getUserDetail(mDocUid);
        CommentTitleLayout headLayout = (CommentTitleLayout) findViewById(R.id.pay_title);
        if (PAY_KSER_BTYPE_ORDER == mPayBType) {
            if (mDoc != null) {
                headLayout.getCenterText().setText(getString(R.string.title_for_kpay));
            }
        }
       

        //buy info
        mBuyLay = findViewById(R.id.layout_servicename);
        if (PAY_KSER_BTYPE_ORDER == mPayBType) {
            mBuyLay.setVisibility(View.VISIBLE);
            mBuyTitle = (TextView) findViewById(R.id.pay_item_title);
            String aKName = KserManagerActivity.getKServerName(mKn, this);
            if (mDoc != null) {
                mBuyTitle.setText(getString(R.string.title_buy_for_kpay, mDoc.getDisplayName(), aKName));
            } else {
                mBuyTitle.setText(getString(R.string.title_service, aKName));
            }
            mBuySubTitle = (TextView) findViewById(R.id.pay_item_content);
            mBuySubTitle.setVisibility(View.GONE);
            mBuyPrice = (TextView) findViewById(R.id.pay_item_price);
            // The deposit for the level is turned into text and shown through the str_price
            // format.
            String aPriceStr = KserManagerActivity.getKServermDeposit(mKn, this) + "";
            mBuyPrice.setText(getString(R.string.str_price, aPriceStr));
        } else {
            mBuyLay.setVisibility(View.GONE);
        }
       
        //pay
        btnAlipayApp = (Button) findViewById(R.id.btnAlipayApp);
        // Only the Alipay and second pay button get listeners; each listener object was built with
        // this activity when the fields were initialised.
        btnAlipayApp.setOnClickListener(alipayAppListener);

        btnJKB = (Button) findViewById(R.id.btnJKBPay);
        btnJKB.setOnClickListener(jkbPayListener);
    }


    @Override
    public void processResult(Message msg) {
        // 85005 success opens the order-name dialog, 85006 goes to processJBKpayEnd, 85003 carries
        // the server-signed Alipay order, 85021 is the Alipay client's answer requested below, and
        // 90233 answers a place being linked to the order.
        switch (msg.what) {
            case 85005:
                // Code 0 opens the name dialog without its explanatory message; 1023 shows
                // ServerConfig's notice text; any other code only shows a toast.
                if (msg.arg1 == 0) {
                    if (CommonUtils.checkNetworkAvailable() && PAY_KSER_BTYPE_ORDER == mPayBType) {
                        processCreateKOrdeByJBKEnd(false);
                    }
                } else if (msg.arg1 == 1023) {
                    DialogBuilder dialog = new DialogBuilder(PayKserMainActivity.this);
                    dialog.setTitle(getString(R.string.toast_1234));
                    ServerConfig config = new ServerConfig();
                    dialog.setMessage(config.getNoticeText());
                    dialog.setPositiveButton(R.string.ok, null);
                    Dialog createDialog = dialog.create();
                    createDialog.show();
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.toast_fail_to_create_kser_order_jbk));
                }
                break;
            case 85006:
                processJBKpayEnd(msg.arg1);
                break;
            case 85003:
                if (msg.arg1 == 0) {
                    // obj must be a HashMap; a wrong type throws a ClassCastException that the
                    // outer catch only prints.
                    HashMap aRetMap = (HashMap) msg.obj;
                    try {
                        // new_encode_sign is the signature to attach; org_encode_sign is the
                        // server's URL-encoded copy of the order string it signed.
                        String aEncodeInfo = (String) aRetMap.get("new_encode_sign");
                        String aOrgEncodeInfo = (String) aRetMap.get("org_encode_sign");
                        if (TextUtils.isEmpty(mOrgAliPayClientNewOrderInfo)) {
                            DebugLog.error(TAG, "mOrgAliPayClientNewOrderInfo is empty!");
                        } else {
                            // The kept order string is URL-encoded in UTF-8 and must equal
                            // org_encode_sign exactly, so a signature is attached only to the very
                            // string it was made for; on a mismatch nothing is paid and only a
                            // debug line is written.
                            String aStrEncodeInfo = URLEncoder.encode(mOrgAliPayClientNewOrderInfo, "UTF-8");
                            if (aStrEncodeInfo.equals(aOrgEncodeInfo)) {
                                if (TextUtils.isEmpty(aEncodeInfo)) {
                                    DebugLog.debug(TAG, "encoded and signed param is empty!");
                                } else {
                                    String info = null;
                                    if (CommonUtils.checkNetworkAvailable()) {
                                        try {
                                            //添加签名和签名方法
                                            info = new String(mOrgAliPayClientNewOrderInfo);
                                            // Example: partner="P"&…&it_b_pay="2m" becomes
                                            // partner="P"&…&it_b_pay="2m"&sign="S"&sign_type="RSA",
                                            // with the values quoted in the same way as the fields
                                            // built in getAliPayClientNewOrderInfo.
                                            info += "&";
                                            info += "sign=" + "\"" + aEncodeInfo + "\"";
                                            info += "&";
                                            info += "sign_type=" + "\"" + "RSA" + "\"";

                                            DebugLog.info(TAG, "info = " + info);
                                            // The Alipay client's answer is posted to mUiHandler
                                            // with what = 85021 and is handled in the next case.
                                            PaymentLauncher.startPay(info, PayKserMainActivity.this, mUiHandler, 85021);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                DebugLog.debug(TAG, "mOrgAliPayClientNewOrderInfo is not same!");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.toast_fail_to_create_kser_order));
                    DebugLog.debug(TAG, "response code : " + msg.arg1);
                }
                break;
            case 85021:
                // A null result is ignored, with no dialog or toast.
                if (msg.obj != null) {
                    DebugLog.debug(TAG, "sendEmptyMessageDelayed start1");
                    AlipayCheckResult checkResult = new AlipayCheckResult((String) msg.obj);
                    checkResult.check();

                    // Only a successful check with the network up continues; a failed check shows
                    // its result message as a toast.
                    if (checkResult.success) {
                        if (CommonUtils.checkNetworkAvailable()) {
                            showProgressDialog(getString(R.string.dlg_pay_ing_title),
                                    getString(R.string.dlg_pay_ing_content));
                            // After 2 * 1000 = 2000 ms MSG_WAIT_ONE_MINTE finishes the paid order
                            // (processOrderBuyKEndMain).
                            mMyHandler.sendEmptyMessageDelayed(MSG_WAIT_ONE_MINTE, 2 * 1000);
                            DebugLog.debug(TAG, "sendEmptyMessageDelayed start");
                        }
                    } else {
                        DebugLog.warn(TAG, "reCheck error : " + checkResult.getResultMessage());
                        CommonUtils.showGlobalToast(checkResult.getResultMessage());
                    }
                }
                break;
            case 90233:
                if (msg.arg1 == 0 && msg.obj != null) {
                    // obj must be an Integer area id.
                    int aid = ((Integer) msg.obj).intValue();
                    // Text is written only while the place dialog exists and the id is positive.
                    if (mDlgText != null && aid > 0) {
                        RegionDatabase aRDB = new RegionDatabase(this);
                        PatientInfoBean mPlace = aRDB.getPlaceByAreaId("" + aid);
                        if (mPlace != null) {
                            // When a PatientInfoBean exists for the area, its gender, age and
                            // height texts are shown joined with no separator; otherwise the plain
                            // place name for the id is shown.
                            mDlgText.setText(new StringBuilder(String.valueOf(mPlace.getGenderText())).append(mPlace.getAgeText()).append(mPlace.getHeightText()).toString());
                        } else {
                            mDlgText.setText(aRDB.getPlaceName("" + aid));
                        }
                        // The database is closed after each lookup.
                        aRDB.close();
                    }

                    // Any successful reply enables OK, even when the id was not positive.
                    if (mBuilder != null) {
                        mBuilder.setPositiveEnabled(true);
                    }
                    // Stored even when it is not positive; list choice 1 in processOrderBuyKEnd
                    // sends this value again, or 0 if it was never stored.
                    AppContext.helper.putInt("key.user.k.area.id", aid);
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.filed_to_get_list_by_area_id));
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are ignored unless they are RESULT_OK and the network is available.
        if (resultCode == RESULT_OK && CommonUtils.checkNetworkAvailable()) {
            switch (requestCode) {
                // 12 is the request code the place dialog uses to open FindPlaceNUIActivity.
                case 12: {
                    PatientInfoBean mPlace = (PatientInfoBean) data.getSerializableExtra("place");
                    if (mPlace != null) {
                        int aid;
                        // When CommonUtils.isMunicipality accepts getGender(), that value is taken
                        // as the area id; otherwise getHeight() is.
                        if (CommonUtils.isMunicipality(mPlace.getGender())) {
                            aid = mPlace.getGender();
                        } else {
                            aid = mPlace.getHeight();
                        }
                        DebugLog.debug(TAG, "aid---->" + aid);
                        // Same request as list choice 1 in the place dialog, but with the picked
                        // area, and it is sent only with a positive id and an order number.
                        if (aid > 0 && !TextUtils.isEmpty(mOutTradeNoForK)) {
                            showProgressDialog(getString(R.string.progressdialog_title),getString(R.string.progressdialog_logcount_event_message));
                            HomeDocManager.logCountEvent(mOutTradeNoForK, aid);
                        } else {
                            DebugLog.warn(TAG, "This is improsiable! aid <= 0 or mOutTradeNoForK is null");
                        }

                    }
                }
                break;
            }
        }
    }

    // 下单完成（主程序）
    final void processOrderBuyKEndMain() {
        // The note reads, in Chinese, that the user booked the doctor's named service on today's
        // date and asks the doctor to get in touch to arrange a visit.
        String aKName = KserManagerActivity.getKServerName(mKn, this);
        String aStrMsg = "我于" + DateFormatUtils.formatDate(System.currentTimeMillis()) + "预订了您的\"";
        TalkMsgOfText aTextForDoc = TalkMsgOfText.createTextMsg("" + mDocUid, aStrMsg + aKName + "\"服务，请您方便的时候与我联系，以便拜访您！");
        // createTextMsg may return null; then no note is stored but the dialog still opens.
        if (aTextForDoc != null) {
            // Marked outgoing, so TalkManager stores it as sent by the user to the doctor.
            aTextForDoc.isIncoming = false;
            TalkManager.getInstance().saveMsg(aTextForDoc);
        }
        // The dialog is skipped when the activity is already finishing.
        if (!isFinishing()) {
            processOrderBuyKEnd("" + mDocUid);
        }
    }

    /**
     * Builds the place dialog: tapping mDlgText offers picking a place (FindPlaceNUIActivity,
     * request 12) or reusing the last stored area, and OK returns RESULT_OK to the caller.
     */
    private void processOrderBuyKEnd(String aOrgName) {
        View aLayView = LayoutInflater.from(this).inflate(R.layout.dialog_place_associated_by_id, null);
        mDlgText = ((TextView) aLayView.findViewById(R.id.dialog_place_id_associated_text));
        mDlgText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DialogBuilder aListBuilder = new DialogBuilder(PayKserMainActivity.this);
                aListBuilder.setTitle(getString(R.string.toast_to_associate_place_title));
                String[] aArray = {PayKserMainActivity.this.getResources().getString(R.string.list_kser_order_place_selected),
                        PayKserMainActivity.this.getResources().getString(R.string.list_kser_order_place_associated)};
                aListBuilder.setItems(aArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Either choice enables OK right away, before any reply arrives.
                        mBuilder.setPositiveEnabled(true);
                        switch (which) {
                            case 0:
                                Intent aIntent = new Intent(PayKserMainActivity.this, FindPlaceNUIActivity.class);
                                PayKserMainActivity.this.startActivityForResult(aIntent, 12);
                                break;
                            case 1:
                                // Sets this order's place to the area kept from the last 90233;
                                // the answer arrives as 90233.
                                HomeDocManager.logCountEvent(mOutTradeNoForK, AppContext.helper.getInt("key.user.k.area.id", 0));
                                break;
                        }
                    }
                });
                aListBuilder.create().show();
            }
        });
        mBuilder = new DialogBuilder(PayKserMainActivity.this);
        mBuilder.setTitle(getString(R.string.dialog_kser_order_bat_title));
        mBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {//confirm
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setResult(RESULT_OK);//success
                finish();
            }
        });
        mBuilder.setCustomView(aLayView);
        Dialog dialog = mBuilder.create();
        dialog.show();
        // Disabled after create() and show(), so OK starts off and waits for a place choice or a
        // 90233 reply.
        mBuilder.setPositiveEnabled(false);
    }

    /**
     * 创建预约（嘉康保版本）
     */
    private void processCreateKOrdeByJBKEnd(boolean isSetMsg) {
        // Builds the order-name dialog; its OK sends the typed name with the order number to
        // StatReporter.
        final EditText edittext = new EditText(this);
        edittext.setBackgroundResource(R.drawable.panel_top_bg);
        edittext.setSingleLine();
        edittext.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The input takes at most 20 characters and is masked like a password.
        edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        edittext.setText("");
        edittext.setHint(R.string.input_order_name);
        edittext.setCursorVisible(true);
        edittext.setSelected(true);
        edittext.setSelection(edittext.getText().toString().trim().length());
        edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        final DialogBuilder dialog = new DialogBuilder(PayKserMainActivity.this);
        dialog.setTitle(getString(R.string.create_kser_order_by_jbk));
        // True when processJBKpayEnd got 1022, so the dialog is shown again with an explanatory
        // message.
        if (isSetMsg) {
            //set msg
            dialog.setMessage(getString(R.string.msg_for_create_kser_order_by_jbk));
        }
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            //confirm
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Without network the OK click does nothing.
                if (CommonUtils.checkNetworkAvailable()) {
                    showProgressDialog(getString(R.string.au_reg_step3_dialog_title),getString(R.string.au_reg_step3_dialog_content));
                    String aOrderNameStr = edittext.getText().toString();
                    if (PAY_KSER_BTYPE_ORDER == mPayBType) {
                        StatReporter.reportPair(aOrderNameStr, mOutTradeNoForK);
                    }
                }
            }
        });
        // Paying later: the unpaid order waits in the K records.
        dialog.setNegativeButton(R.string.cancel, new PayKserDialogListener(this));
        dialog.setCustomView(edittext);
        Dialog cdialog = dialog.create();
        cdialog.show();
        // OK stays off until the text is non-blank: "  ab " trims to length 2 and enables it,
        // while "   " trims to 0 and disables it again.
        dialog.setPositiveEnabled(false);
        edittext.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable paramEditable) {
                if (paramEditable == null) {
                    return;
                }
                if (paramEditable.toString().trim().length() > 0) {
                    dialog.setPositiveEnabled(true);// 解禁
                    return;
                } else {
                    dialog.setPositiveEnabled(false);// 禁用
                    return;
                }
            }

            public void beforeTextChanged(CharSequence text, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start,
                                      int before, int count) {
            }
        });
    }

    /**
     * 嘉康保下单完成
     */
    private void processJBKpayEnd(int resCode) {
        // 0 means paid and waits the same 2 s as the Alipay path; 1022 reopens the name dialog
        // with its message; 1102 shows the title_have_no_kser notice; any other code shows a
        // toast.
        if (resCode == 0) {
            showProgressDialog(getString(R.string.dlg_pay_ing_title), getString(R.string.dlg_pay_ing_content));
            //2秒后再查询
            mMyHandler.sendEmptyMessageDelayed(MSG_WAIT_ONE_MINTE, 2 * 1000);
            DebugLog.debug(TAG, "sendEmptyMessageDelayed start");
        } else if (resCode == 1022) {
            processCreateKOrdeByJBKEnd(true);
        } else if (resCode == 1102) {
            DialogBuilder dialog = new DialogBuilder(PayKserMainActivity.this);
            dialog.setTitle(getString(R.string.toast_1234));
            dialog.setMessage(getResources().getString(R.string.title_have_no_kser));
            dialog.setPositiveButton(R.string.ok, null);
            Dialog createDialog = dialog.create();
            createDialog.show();
        } else {
            CommonUtils.showGlobalToast(getString(R.string.toast_fail_to_buy_kser));
        }
    }

    /**
     * Returns the unsigned Alipay order string, or null when the type is not an order, the doctor
     * or his display name is missing, or ServiceInfoCache has no entry for mKn; the fields are
     * written as key="value" pairs joined by &.
     */
    final String getAliPayClientNewOrderInfo(String aOutTradeNo) throws UnsupportedEncodingException {
        String aNewOrderInfo = null;
        if (PAY_KSER_BTYPE_ORDER == mPayBType) {
            PersonalInfo mDocDetail = PersonalInfoManager.getInstance().getUserDetail(mDocUid);
            if (mDocDetail != null && !TextUtils.isEmpty(mDocDetail.getDisplayName())) {
                ServiceInfoCache serviceInfoCache = new ServiceInfoCache(this);
                // The cache is closed right after the read, before shareInfo is used.
                ShareInfo shareInfo = serviceInfoCache.getServiceInfo(mKn);
                serviceInfoCache.close();
                if (shareInfo != null) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("partner=\"");
                    sb.append("YOUR_ALIPAY_PARTNER_ID");
                    sb.append("\"&out_trade_no=\"");
                    sb.append(aOutTradeNo);
                    sb.append("\"&subject=\"");
                    if (PAY_KSER_BTYPE_ORDER == mPayBType) {
                        sb.append(getString(R.string.title_buy_for_shop_alipay, mDocDetail.getDisplayName(), shareInfo.title));
                    }
                    sb.append("\"&body=\"");
                    sb.append(getAlipayClientBody());
                    sb.append("\"&total_fee=\"");
                    if (PAY_KSER_BTYPE_ORDER == mPayBType) {
                        // The fee written here is shareInfo.longitude, taken from the cache entry
                        // for mKn.
                        sb.append(shareInfo.longitude);
                    }
                    sb.append("\"&notify_url=\"");
                    ServerConfig serverConfig = new ServerConfig();

                    StringBuilder sb1 = new StringBuilder();
                    // The notify address is the base URL plus notify_k.php, URL-encoded, so ':'
                    // and '/' appear as %3A and %2F inside the quotes.
                    sb1.append(serverConfig.getBaseUrl()).append("notify_k.php");
                    sb.append(URLEncoder.encode(sb1.toString(), "UTF-8"));
                    sb.append("\"&service=\"mobile.securitypay.pay");
                    sb.append("\"&_input_charset=\"UTF-8");
                    sb.append("\"&return_url=\"");
                    sb.append(URLEncoder.encode("http://m.alipay.com", "UTF-8"));
                    sb.append("\"&payment_type=\"1");
                    sb.append("\"&seller_id=\"");
                    sb.append("seller@shop.example");
                    sb.append("\"&it_b_pay=\"");//设置未付款交易的超时时间
                    sb.append("2m");
                    sb.append("\"");

                    aNewOrderInfo = new String(sb);
                }
            }
        }
        return aNewOrderInfo;
    }

    /**
     * what value 1, posted with a 2000 ms delay both after a successful Alipay result and after
     * processJBKpayEnd gets 0.
     */
    private static final int MSG_WAIT_ONE_MINTE = 1;
    /**
     * Created with the no-argument Handler constructor while the activity is built, so it runs on
     * the thread that creates the activity, the main thread.
     */
    private Handler mMyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WAIT_ONE_MINTE: {
                    // Swaps the paying progress dialog for the re-get one, unless the activity is
                    // finishing.
                    closeProgressDialog();
                    if (!isFinishing()) {
                        showProgressDialog(getString(R.string.dlg_pay_ing_reget_title), getString(R.string.dlg_pay_ing_reget_content));
                    }
                    if (PAY_KSER_BTYPE_ORDER == mPayBType) {
                        // The paid order is finished as PayKserMessageHandler does: the doctor
                        // is told and the place dialog opens.
                        processOrderBuyKEndMain();
                    }
                }
            }
        }
    };

    /**
     * Body field for the Alipay order: "1" for the order type, otherwise "error".
     */
    private String getAlipayClientBody() {
        String aRetBody = "error";
        if (PAY_KSER_BTYPE_ORDER == mPayBType) {
            aRetBody = String.valueOf(1);
        }
        return aRetBody;
    }

    /**
     * Unsigned order string; in the 85003 branch its URL-encoded form must match org_encode_sign,
     * and when it is null or empty the payment stops there.
     */
    String mOrgAliPayClientNewOrderInfo = null;

    /**
     * Order number from the intent; it goes with the typed name to StatReporter.reportPair and
     * with the area id to HomeDocManager.logCountEvent.
     */
    String mOutTradeNoForK = null;


    private View.OnClickListener alipayAppListener = new PayKserAlipayListener(this);
    private View.OnClickListener upmpPayListener = new PayKserEmptyListener(this);
    private View.OnClickListener jkbPayListener = new PayKserClientClickListener(this);

}
