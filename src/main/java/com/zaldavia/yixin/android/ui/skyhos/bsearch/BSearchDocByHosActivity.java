/*
 * Lists the doctors of one hospital in a province, optionally narrowed to a department, and lets
 * the user start a paid consultation with one of them. onCreate reads the province id and hospital
 * name from the intent, obtains the shared manager singletons and requests page one. Replies come
 * back as messages to processResult, which merges unique doctors into mDocList, the list the
 * adapter draws. A department picked on another screen returns through onActivityResult and
 * restarts the search. BSearchResultMainActivity.mCurBn chooses which request is sent and whether
 * prices are shown.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.SearchResultItem;
import com.zaldavia.yixin.android.entity.TalkMsgOfText;
import com.zaldavia.yixin.android.manager.ConsultingManager;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *@ClassName: BSearchDocByHosActivity.java
 *@Description: 医院查询医生
 *
 */
public class BSearchDocByHosActivity extends BaseActivity {
    
    static final String TAG = BSearchDocByHosActivity.class.getSimpleName();
 
    /** 所选医院 **/
    private String currHosString = "";
    
    // intent key
    /** 省份id **/
    public static final String INTENT_PID = "intent.province.id";
    /** 城市id **/
    public static final String INTENT_CID = "intent.city.id";
    /** 医院名称 **/
    public static final String INTENT_HOS = "intent.hos.string";
    
    /** 科室选择请求码 */
    public static final int SELECT_OFFICE = 1;
    
    private PullToRefreshLvEx mListViewEx;
    private Button mButton;
    private EditText mEditText;
    private CommentTitleLayout mTitleLayout;
    private TextView tvNodata;
    private DoctorDataManager mSkyHosManager;
    PersonalInfoManager mPersonalManager;
    private ConsultingManager mConsultingManager;
    TalkExManager mTalkExManager;
    
    /**
     * Doctor uid passed to TalkExManager.openMainNuiMsgList when a 35054 order reply succeeds; it
     * starts at 0.
     */
    long mSendedDocUid = 0;
    
    private DocListAdapter bsAdapter;
    /**
     * Used only as a set of docIds, so a doctor that appears on two pages is listed once; it is
     * cleared together with mDocList.
     */
    private HashMap mDocMap;
    /**
     * The same list object is given to the adapter in initUI, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    ArrayList mDocList;
    
    /** 省份id **/
    private int currProvinceId = -1;
    
    /** 科室id **/
    private int currOfficeId = -1;
    /** 当前页码 **/
    private int currPage = 1;
    
    private AdapterView.OnItemClickListener mOnItemClickListener = new BSearchDocClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 获取省份id及医院名称
        currProvinceId = getIntent().getIntExtra(INTENT_PID, -1);
        currHosString = getIntent().getStringExtra(INTENT_HOS);
        
        // An absent province id reads as -1 and fails this check, as does an empty hospital name;
        // either one closes the activity.
        if (currProvinceId <= 0 || TextUtils.isEmpty(currHosString)) {
            finish();
        }
        mSkyHosManager = DoctorDataManager.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance();
        mConsultingManager = ConsultingManager.getInstance();
        mTalkExManager = TalkExManager.getInstance();
        
        // The layout must be set before initUI, because initUI looks up every view with
        // findViewById.
        setContentView(R.layout.dieaes_doc_select_layout);
        
        // Both collections are created before initUI, because initUI hands mDocList to the
        // adapter.
        mDocList = new ArrayList();
        mDocMap = new HashMap();
        
        initUI();
        
        // 加载数据
        searchDocsFromServer(true, false);
    }
    
    /**
     * 操作后返回选择内容 requestCode 为跳转界面时的标识，resultCode为操作后的返回标识，data中放回的是业务数据
     * 
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, or one made while offline, keeps the current department and list.
        if (resultCode == RESULT_OK) {
            
            // 检查网络
            if (CommonUtils.checkNetworkAvailable()) {
                
                int curId = -1;
                
                // 根据不同的标记取值及赋值
                switch (requestCode) {
                    case SELECT_OFFICE:
                        // A missing extra gives -1, which means no department filter.
                        curId = data.getIntExtra("department_id",
                                -1);
                        
                        // A negative id or an id with no known name gives an empty string, so -1
                        // shows the hospital name followed by a tab only.
                        String ret = (curId >= 0 ? DepartmentNames.getName(curId) != null ? DepartmentNames.getName(curId) : ""
                                : "");
                        
                        // 显示医院及科室
                        mEditText.setText(currHosString + "\t" + ret);
                        
                        // Picking the department already in use sends no new request and keeps the
                        // list as it is.
                        if (curId != currOfficeId) {
                            currOfficeId = curId;
                            // 更新科室，开始搜索医生
                            searchDocsFromServer(true, false);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The managers come from getInstance, so each resume points all four of them at this
        // activity's mUiHandler.
        mSkyHosManager.setMainHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
        mConsultingManager.setHandler(mUiHandler);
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
    
    private void initUI() {
        
        // 顶部界面
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.title_bar_layout);
        mTitleLayout.getCenterText().setText(R.string.search_docs_by_hos);
        mTitleLayout.getActionButton().setVisibility(View.VISIBLE);
        mTitleLayout.getActionButton().setText(R.string.search_docs_select_dept);
        mTitleLayout.getActionButton().setOnClickListener(new DocByHosDepartmentClickListener(this));
        
        /** 搜索不到数据的提示 **/
        tvNodata = (TextView) findViewById(R.id.doc_results_hint);
        
        // 按钮隐藏
        mButton = (Button) findViewById(R.id.doc_btn_end);
        mButton.setVisibility(View.GONE);
        
        mEditText = (EditText) findViewById(R.id.doc_results_end);
        // Disabled, so the field acts only as a label for the hospital and department.
        mEditText.setEnabled(false);
        mEditText.setText(currHosString);
        
        mListViewEx = (PullToRefreshLvEx) findViewById(R.id.doc_list_view);
        
        bsAdapter = new DocListAdapter(this);
        bsAdapter.resetDeptVisibility();
        bsAdapter.setTitleVisibility(View.VISIBLE); // 默认显示标题
        bsAdapter.setTagVisibility(View.GONE);
        
        // 业务类型为2或5时显示价格
        if (2 != BSearchResultMainActivity.mCurBn
                && 5 != BSearchResultMainActivity.mCurBn) {
            bsAdapter.setPriceVisibility(View.GONE); // 价格隐藏
        }
        else {
            bsAdapter.setPriceVisibility(View.VISIBLE); // 价格显示
        }
        
        bsAdapter.setItems(mDocList);
        mListViewEx.setAdapter(bsAdapter);
        // Pulling for more stays off until a reply brings back a full page.
        mListViewEx.setMode(PullMode.DISABLED);
        mListViewEx.setOnRefreshListener(new DocByHosRefreshListener(this));
        mListViewEx.setOnItemClickListener(mOnItemClickListener);
        
    }
    
    /**
     * 显示咨询确认对话框
     * 
     * @param docUid 医生的uid
     */
    final void showConsultDialog(long docUid) {
        
        // Long keywords are cut for display: a 25-character keyword keeps its first 20 characters
        // and gets "..." appended.
        String content = mConsultingManager.getKeyword();
        if (content != null && content.length() > 20) {
            content = content.substring(0, 20);
            content += "...";
        }
        // 显示内容格式化： 会向**医生发送如下咨询信息: **
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(content)) {
            sb.append("\r\n\r\n").append("\"").append(content).append("\"");
        }
        // If the doctor's details are not cached, the message is built with an empty name.
        PersonalInfo user = PersonalInfoManager.getInstance().getUserDetail(docUid);
        String name = user != null ? user.getDisplayName() : "";
        String message = getResources().getString(R.string.text_sky_consult_message,name);
        
        String title = getResources().getString(R.string.text_sky_send);
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(R.string.text_attention);
        builder.setMessage(message);
        // The positive listener receives docUid so the order is sent for this doctor.
        builder.setPositiveButton(R.string.dlg_btn_yes, 
        		new DocByHosSendListener(this, docUid));
        builder.setNegativeButton(R.string.dlg_btn_no, 
        		new DocByHosDismissListener(this));
        builder.create().show();
    }
    
    /**
     * bReset true restarts at page 1 with an empty list. False asks for the page after currPage,
     * so currPage holds the last page requested, stepped back when that request fails.
     */
    final void searchDocsFromServer(boolean bReset, boolean decrementPage) {
        
        // 检查网络
        if (!CommonUtils.checkNetworkAvailable()) {
            // Offline, only a pull-to-load call needs its refresh indicator stopped; currPage is
            // left unchanged because the step further down is never reached.
            if (decrementPage) {
                mListViewEx.onRefreshComplete();
            }
            return;
        }
        
        
        // A reset clears the dedupe map as well as the list, so doctors seen before are accepted
        // again on page one.
        if (bReset) {
            mDocList.clear();
            mDocMap.clear();
            bsAdapter.notifyDataSetChanged();
            
            currPage = 1;
        }
        else {
            // After page 2 has been requested, the next call asks for page 3.
            currPage++;
        }
        
        // The manager calls take the province id as a string.
        String r = "" + currProvinceId;
        
        // 搜索医生
        showProgressDialog(getString(R.string.tip),getString(R.string.loading));
        
        // 1 sends a call search, 2 an order search, 3 a consult search and 5 an inquiry search;
        // any other value sends no request.
        switch (BSearchResultMainActivity.mCurBn) {
            case 1:
                mSkyHosManager.notifyCallEvent(currPage, r, currHosString,
                		currOfficeId);
                break;
            case 2:
                mSkyHosManager.notifyOrderEvent(currPage, r, currHosString,
                		currOfficeId);
                break;
            case 3:
                mSkyHosManager.notifyConsultEvent(currPage, r, currHosString,
                		currOfficeId);
                break;
            case 5:
                mSkyHosManager.notifyInquiryEvent(currPage, r, currHosString,
                		currOfficeId);
                break;
            default:
                break;
        }
    }
    
    @Override
    public void processResult(Message msg) {
         // Codes 80006 to 80009 are doctor-list replies, one for each search kind, and all are
         // handled the same way.
         switch (msg.what) {
         // 医生列表返回
         case 80006:
         case 80007:
         case 80008:
         case 80009: {
             List resultList = (List) msg.obj;
             // Ends the pull-to-load animation whether the reply succeeded or failed.
             if (mListViewEx.isRefreshing()) {
                 mListViewEx.onRefreshComplete();
             }
             // An arg1 of 0 means success; any other value, or a null list, is treated as a server
             // error.
             if (msg.arg1 == 0 && resultList != null) {
                 ArrayList list = (ArrayList) resultList;
                 if (list != null && list.size() > 0) {
                     for (int i = 0; i < list.size(); i++) {
                         SearchResultItem item = (SearchResultItem) list.get(i);
                         // 去掉重复的医生
                         if (!mDocMap.containsKey(item.docId)) {
                             mDocMap.put(item.docId, item.docId);
                             mDocList.add(item);
                         }
                     }
                 }
                 // 满一页时允许上拉加载更多
                 if (list != null && list.size() >= 10) {
                     mListViewEx.setMode(PullMode.PULL_FROM_END);
                 }
                 else {
                     mListViewEx.setMode(PullMode.DISABLED);
                 }
                 if (mDocList.size() > 0) {
                     tvNodata.setVisibility(View.GONE);
                     bsAdapter.notifyDataSetChanged();
                 }
                 else {
                     // An empty list after the merge shows the no-data hint together with a toast.
                     tvNodata.setVisibility(View.VISIBLE);
                     CommonUtils.showToast(this, getString(R.string.search_no_result_data));
                 }
             }
             else {
                 CommonUtils.showToast(this, getString(R.string.search_server_error));
                 // Stepping back means the next pull asks again for the page that failed; page 1
                 // is never lowered below 1.
                 if (currPage > 1) {
                     currPage--;
                 }
             }
             // This runs after both branches, so pulling stays off while fewer than 10 doctors are
             // shown in total, e.g. when a full page of 10 held 5 duplicates.
             if (mDocList.size() < 10) {
                 mListViewEx.setMode(PullMode.DISABLED);
             }
             break;
         }
         // 下单返回
         case 35054:
             // Code 35054 is the order reply; on success obj carries the string used to create the
             // message.
             if (msg.arg1 == 0 && msg.obj != null) {
                 String tlkEncrData = (String) msg.obj;
                 if (!TextUtils.isEmpty(tlkEncrData)) {
                     // 生成可存储的消息
                     TalkMsgOfText txtMsg = TalkMsgOfText.createTextMsg(tlkEncrData,
                     mConsultingManager.getKeyword());
                     if (null != txtMsg) {
                         txtMsg.isGroup = false;
                         mTalkExManager.saveReceivedMsg(txtMsg);
                         TalkExManager.openMainNuiMsgList(this, tlkEncrData , mSendedDocUid);
                     }
                 }
                 else {
                     CommonUtils.showToast(this, getString(R.string.bsearch_server_create_trade_error));
                 }
             }
             else if (msg.arg1 == 2008) {
                 CommonUtils.showToast(this, getString(R.string.bsearch_server_not_enough_account_balance));
             }
             else {
                 CommonUtils.showToast(this, getString(R.string.bsearch_server_create_trade_error));
             }
             break;
         // 头像下载返回
         case 70062:
             if (msg.arg1 == 0) {
                 // obj holds the uid of the user whose avatar was downloaded, parsed here as a
                 // long.
                 long UserId = Long.valueOf(msg.obj.toString());
                 for (int i = 0; i < mDocList.size(); i++) {
                     SearchResultItem curSearchResultItem = (SearchResultItem) mDocList.get(i);
                     if (curSearchResultItem.docId == UserId) {
                         // Every row with this docId gets the decoded bitmap, or a null photo when
                         // no bytes are stored.
                         byte[] bData = mPersonalManager.getAvatarBytes(curSearchResultItem.docId);
                         if (null == bData) {
                             ((SearchResultItem) mDocList.get(i)).photo = null;
                         }
                         else {
                             ((SearchResultItem) mDocList.get(i)).photo = BitmapFactory.decodeByteArray(bData, 0,
                                     bData.length);
                         }
                     }
                 }
                 // A single adapter refresh after the loop covers every row that was updated.
                 bsAdapter.notifyDataSetChanged();
             }
             break;
         default:
             break;
     }	
    }
    
}
