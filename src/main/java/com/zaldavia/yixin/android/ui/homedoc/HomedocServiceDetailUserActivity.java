/*
 * Shows a doctor's special service before purchase and hands the order to the payment screen.
 * onCreate reads the service id, the state and the doctor uid from the intent, builds the views,
 * fills the service text from the HomeDocManager service cache and requests the doctor's expert
 * group. processResult fills the expert grid on code 90212. On 90214 with a positive id it
 * requests a chat id through notifyTalkOp3. On 35054 a received chat id is used to store a
 * purchase notice as a received message and open the chat. The order button starts PayMainActivity
 * with the service, the doctor and the authorization choice.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.entity.ConsultHeaderItem;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.TalkMsgOfText;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.adapter.ExpertListAdapter;
import com.zaldavia.yixin.android.ui.pay.PayMainActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.DoctorInfoLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class HomedocServiceDetailUserActivity extends BaseActivity implements View.OnClickListener {
    private CommentTitleLayout titleLL;

    private DoctorInfoLayout mDoctorInfoLayout;
    private TextView tvName, tvType, tvParice, tvContent;
    private Button btnOrder;

    private CheckBox mCheckbox;

    private static final String TAG = "HomedocServiceDetailUserActivity";

    /**
     * Stays 0 when the intent has no "intent.doctor.uid" extra. The same value keys the cache
     * lookup, the expert request and the payment extras.
     */
    private long doctorUid = 0;
    private int serviceId;
    public final static String SERVER_ID = "server_id";

    private int serviceState;
    public final static String SERVER_STATE = "server_state";

    private PersonalInfo mDoctorInfo;
    private HomeDocManager mHomeDocManager;
    private TalkExManager mTalkexManager;

    /**
     * Loaded in onCreate after initView and initData, so neither of them sees a value from this
     * call. Being static, it holds whatever the most recently created instance loaded.
     */
    public static String[] timename;

    List expertList;// 专家列表
    private LinearLayout mLLNoExpert;
    private GridView mGriddView;
    private ExpertListAdapter mExpertGroupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_homedoc_server_buy);
        mHomeDocManager = HomeDocManager.getInstance();
        mTalkexManager = TalkExManager.getInstance();
        // Missing extras give -1 for both the id and the state. The service shown then depends on
        // what getServiceById returns for that id.
        serviceId = getIntent().getIntExtra(SERVER_ID, -1);
        serviceState = getIntent().getIntExtra(SERVER_STATE, -1);
        doctorUid = getIntent().getLongExtra("intent.doctor.uid", 0);

        // Doctor details are read from the cache before initView, which binds them and sets the
        // click listeners only when they are found.
        mDoctorInfo = PersonalInfoManager.getInstance().getUserDetail(
                doctorUid);
        initView();
        initData();

        timename = getResources().getStringArray(R.array.array_name_time_range);
        // Without a network the expert request and its dialog are skipped, so the expert row stays
        // hidden.
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        }
        showProgressDialog(getString(R.string.tips_title), getString(R.string.tips_progress_talk_interface));
        AppContext.engine.getExpertGroupMember(doctorUid);
    }

    private void initData() {
        // A null result leaves the service text as the layout set it, and onClick then refuses to
        // order.
        mHDServer = mHomeDocManager.getServiceCache().getServiceById(serviceId);
        if (mHDServer != null) {
            tvName.setText(mHDServer.headerText);
            tvType.setText(ConsultDurationItem.getDurationName(mHDServer.dayCount));
            // The price is waitCount followed by str_moneyunit. For example, 30 becomes "30"
            // followed by the unit.
            tvParice.setText(new StringBuilder().append(mHDServer.waitCount).append(getString(R.string.str_moneyunit))
                    .toString());

            tvContent.setText(mHDServer.groupName);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume so the shared singleton managers deliver their results to this
        // screen's processResult.
        mHomeDocManager.setHandler(mUiHandler);
        mTalkexManager.setUiHandler(mUiHandler);
    }

    private void initView() {
        titleLL = (CommentTitleLayout) findViewById(R.id.uicomment_title_buy);
        titleLL.getCenterText().setText(R.string.app_name_special_expert);

        mDoctorInfoLayout = (DoctorInfoLayout) findViewById(R.id.uiDoctorInfo_buy);
        if (mDoctorInfo != null) {// 头像 名称 职称级别 冰点
            mDoctorInfoLayout.bindDoctor(mDoctorInfo);
        }

        if (mDoctorInfo != null) {
            mDoctorInfoLayout.setClickListeners(mDoctorInfo.uid);
        }

        tvName = (TextView) findViewById(R.id.buy_service_txt_name);
        tvType = (TextView) findViewById(R.id.buy_consult_time_type);
        tvParice = (TextView) findViewById(R.id.buy_consult_time_price);
        tvContent = (TextView) findViewById(R.id.buy_service_txt_describe);

        btnOrder = (Button) findViewById(R.id.buy_service_butt_opt);
        btnOrder.setOnClickListener(this);

        // This replaces the title text set at the start of initView, so the screen shows
        // str_app_name_health_doctor.
        titleLL.getCenterText().setText(R.string.str_app_name_health_doctor);
        
        mCheckbox = (CheckBox) findViewById(R.id.checkboxOpenUpAll);
        // Authorization is on by default. Its state is read only when the order button is tapped.
        mCheckbox.setChecked(true);
        
        
        mLLNoExpert = (LinearLayout) findViewById(R.id.layout_expert);
        // Hidden until processResult receives a non-empty expert list.
        mLLNoExpert.setVisibility(View.GONE);
        
        mGriddView = (GridView) findViewById(R.id.expert_list);
        // The adapter keeps this list object, so processResult refreshes it in place and then
        // notifies the adapter.
        expertList = new ArrayList<Object>();
        mExpertGroupAdapter = new ExpertListAdapter(this,
                expertList);
        mGriddView.setAdapter(mExpertGroupAdapter);
        mGriddView.setOnItemClickListener(new UserExpertItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.buy_service_butt_opt:
            if (mHDServer == null) {
                DebugLog.error(TAG, "home doc buy error : ");
                return;
            }

            // The choice is sent as an int: checked gives 1 and unchecked gives 0.
            boolean authFlag = (mCheckbox.isChecked() ? true : false);
            // 进入支付页面
            Intent payIntent = new Intent(this, PayMainActivity.class);
            // Business type 2 and the extras below are what the payment screen receives. The price
            // is the same waitCount shown on screen.
            payIntent.putExtra("intent.pay.business.type", 2);// 付款业务类型
            payIntent.putExtra("intent.business.id", serviceId); // 服务ID
            payIntent.putExtra("intent.doc.uid", doctorUid); // 医生UID
            payIntent.putExtra("intent.business.content", mHDServer.headerText); // 服务名称
            payIntent.putExtra("intent.business.des",
                    ConsultDurationItem.getDurationName(mHDServer.dayCount));
            payIntent.putExtra("intent.business.price", mHDServer.waitCount); // 价格
            payIntent.putExtra("intent.business.auth", authFlag ? 1 : 0);
            startActivity(payIntent);
            break;
        }
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
        case 35054:
            if (msg.arg1 == 0) {// 获取到聊天到chatID
                String chatID = (String) msg.obj;
                if (!TextUtils.isEmpty(chatID)) {// 成功
                    // The notice is built from the service name currently shown in tvName and
                    // marked as not from me, so it is saved as a received message before the chat
                    // with the doctor opens. A null message skips both steps.
                    TalkMsgOfText buyMsgItem = TalkMsgOfText
                            .createTextMsg(chatID,
                                    "购买了您的\""
                                            + tvName.getText().toString()
                                            + "\"医生特色服务！");
                    if (null != buyMsgItem) {
                        buyMsgItem.isFromMe = false;
                        mTalkexManager.saveReceivedMsg(buyMsgItem);
                        mTalkexManager.openMainNuiMsgList(this, chatID,
                                doctorUid);
                    }
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.str_get_text_msg_id_err));
                }
            } else {
                CommonUtils.showGlobalToast(getString(R.string.str_get_text_msg_id_err));
            }
            break;
        case 90212:// 专家列表
            if (msg.arg1 == 0) {
                ArrayList pairList = (ArrayList) msg.obj;
                expertList.clear();
                expertList.addAll(pairList);
                if (expertList.size() > 0) {
                    mLLNoExpert.setVisibility(View.VISIBLE);
                    mExpertGroupAdapter.notifyDataSetChanged();
                } else {
                    mLLNoExpert.setVisibility(View.GONE);
                }
            } else {
                CommonUtils.showGlobalToast(getString(R.string.service_error_request_ser_pairSpecialExpert));
            }
            break;
        case 90214:
            // The dialog is closed first, whatever the outcome.
            closeProgressDialog();
            if (msg.arg1 == 0) {// 发起聊天 进入服务器
                int textID = (Integer) msg.obj;
                CommonUtils.showGlobalToast(getString(R.string.str_created_succesful));

                // Only a positive id leads to the chat-id request, which passes the id as a string
                // together with the doctor uid.
                if (textID > 0) {
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(
                                getString(R.string.tips_title),
                                getString(R.string.tips_progress_talk_interface));

                        mTalkexManager.notifyTalkOp3(doctorUid, String.valueOf(textID));
                    }
                }
            } else if (msg.arg1 == 5501) {
                CommonUtils.showGlobalToast(getString(R.string.str_lack_of_money));
            } else if (msg.arg1 == 5502) {
                CommonUtils.showToast(HomedocServiceDetailUserActivity.this, getString(R.string.str_refase_subscribe_service));
            } else {
                CommonUtils.showGlobalToast(getString(R.string.str_can_not_created));
            }
            break;
        default:
            break;
        }
    }

    /**
     * Cached service filled by initData. It is read by onClick to build the payment extras.
     */
    private ConsultHeaderItem mHDServer;
}
