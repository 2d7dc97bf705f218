/*
 * Shows the doctors found for a keyword passed in the launching intent, lets the user narrow them
 * by department, and opens either a consult dialog or a result page for a tapped doctor. Search
 * results reach processResult in batches. Each batch is de-duplicated by docId into mBSDocAllList,
 * the master copy, and filterList then copies the matching item references into mBSDocList, the
 * list the adapter shows. The title, the price column and the request sent by searchDocsFromServer
 * all depend on BSearchResultMainActivity.mCurBn as it stands when each runs. A department choice
 * comes back through onActivityResult, which sets depIndex, queues a filter message to handler and
 * refreshes the tip line.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BSearchFuzzySearchDocActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    static final String TAG = BSearchFuzzySearchDocActivity.class.getSimpleName();

    /**
     * Request code for the department picker; onActivityResult only acts on results that carry it.
     */
    public static final int INTTENT_CHOSE_DEPARTMENT = 0;
    public static final String INTENT_KEY_STRING = "intent.key.string";
    String intent_key = "";
    
    private PersonalInfoManager mPersonalManager;
    private DoctorDataManager mskyHosManager;
    private ConsultingManager mConsultingManager;
    TalkExManager mTalkExManager;

    /**
     * Used as a set of docIds already added to mBSDocAllList, so a doctor repeated across batches
     * is kept once; nothing in this class removes entries.
     */
    private HashMap doctorSearchMap;

    DocListAdapter mAdapter;
    /**
     * This instance is handed to the adapter in initUI and is afterwards only cleared and
     * refilled, so replacing it with another list would leave the adapter showing the old one.
     */
    ArrayList mBSDocList;
    /**
     * Every unique doctor received so far, in arrival order; filterList reads from it and avatar
     * updates write into its items.
     */
    private ArrayList mBSDocAllList;

    private CommentTitleLayout mTitleLayout;
    private TextView mTextView;
    private TextView noData;
    private ListView mListView;
    private View mFooterView;
    private RelativeLayout mRLLoadingMore;

    boolean mIsInListBottom = false;
    boolean mIsLoadingMore = false;
    boolean mNoMoreData = false;
    /**
     * Incremented once for each non-empty result batch, even a batch made entirely of duplicates.
     */
    int page = 1;
    private int depIndex = -1; // 默认－1为全部科室
    int offIndex = 0;

    String currSelTitle = ""; // 全部科室
    private String currSubDepName = ""; // 全部二级科室

    /**
     * What codes posted to handler: onCreate queues the key search and a department result queues
     * the filter.
     */
    private static final int MSG_SEARCH_DOC_BY_KEY = 1;
    private static final int MSG_FILTE_DOCS = 2;

    /**
     * Filter labels: slot 0 holds the all-departments label and slot i holds hospital_kind[i - 1],
     * so three kinds give four entries.
     */
    String[] dstOffArray;

    private View.OnClickListener depOnClickListener = new FuzzySearchDepartmentClickListener(this);
	private View.OnClickListener offOnClickListener = new FuzzySearchOffsetClickListener(this);

    private AbsListView.OnScrollListener scrollListener = new FuzzySearchScrollListener(this);

    long mSendedDocUid = 0L;
	Handler handler = new FuzzySearchHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        intent_key = intent.getStringExtra(INTENT_KEY_STRING);
        if (intent_key != null && intent_key.length() > 0) {

        } else {
            // finish() only schedules closing, so the rest of onCreate still runs and the views
            // are still built when the key is missing or empty.
            finish();
        }

        mPersonalManager = PersonalInfoManager.getInstance();
        mskyHosManager = DoctorDataManager.getInstance();
        mConsultingManager = ConsultingManager.getInstance();
        mTalkExManager = TalkExManager.getInstance();

        setContentView(R.layout.activity_bsearch_fuzzy_search_doc);
        initUI();

        String[] dstDepArray = getResources().getStringArray(R.array.hospital_kind);
        dstOffArray = new String[dstDepArray.length + 1];
        dstOffArray[0] = getResources().getString(R.string.department_all_tip_name);

        for (int i = 1; i < dstOffArray.length; i++) {
            dstOffArray[i] = dstDepArray[i - 1];
        }

        // Queued on handler with a 10 ms delay rather than handled inside onCreate.
        handler.sendEmptyMessageDelayed(MSG_SEARCH_DOC_BY_KEY, 10);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume, not only in onCreate, so mUiHandler is set on the managers again
        // each time this screen comes back to the foreground.
        mPersonalManager.setHandler(mUiHandler);
        mskyHosManager.setMainHandler(mUiHandler);

        mTalkExManager.setUiHandler(mUiHandler);
    }

    @SuppressWarnings("unchecked")
    private void initUI() {
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.commenttitlelayout);

        // A mCurBn outside 1 to 5 leaves the title text as the layout defines it.
        switch (BSearchResultMainActivity.mCurBn) {
            case 1: // 急诊急救
                mTitleLayout.getCenterText().setText(getResources().getString(R.string.bsearch_line_emergency)); //急诊急救
                break;

            case 2: // 预约挂专家
                mTitleLayout.getCenterText().setText(getResources().getString(R.string.bsearch_line_reg_doc)); //预约挂专家
                break;

            case 3: // 找护士
                mTitleLayout.getCenterText().setText(getResources().getString(R.string.bsearch_line_nurse)); //找护士
                break;
            case 4: // 找高级营养师
                mTitleLayout.getCenterText().setText(getResources().getString(R.string.bsearch_line_nutritionist));
                break;
            case 5:
                mTitleLayout.getCenterText().setText(getResources().getString(R.string.bsearch_line_home_doc)); //找家庭医生
                break;
            default:
                break;
        }

        // 筛选按钮
        mTitleLayout.getActionButton().setVisibility(View.VISIBLE);
        mTitleLayout.getActionButton().setText(R.string.bsearch_titlebtn_filter);
        mTitleLayout.getActionButton().setTextColor(Color.rgb(255, 255, 255));
        mTitleLayout.getActionButton().setBackgroundResource(R.drawable.button_small_blue_selector);
        // Sizes are in dp scaled by display density; at density 2.0 the 75 dp minimum width
        // becomes 150 px and the 30 dp height 60 px.
        mTitleLayout.getActionButton()
                .setMinWidth((int)(75 * getResources().getDisplayMetrics().density));

        // The cast requires the action button's parent to be a RelativeLayout, while the close
        // button below is cast to LinearLayout params; changing either parent in the layout would
        // throw ClassCastException here.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mTitleLayout
                .getActionButton().getLayoutParams();
        layoutParams.rightMargin = 0;
        layoutParams.height = (int)(30 * getResources().getDisplayMetrics().density);
        mTitleLayout.getActionButton().setLayoutParams(layoutParams);

        mTitleLayout.getActionButton().setPadding(0, 0, 0, 0);
        // The action button acts as the filter button and the close button as the department
        // picker, each with its own listener object holding this activity.
        mTitleLayout.getActionButton().setOnClickListener(offOnClickListener);

        // 科室选择按钮
        mTitleLayout.getCloseButton().setVisibility(View.VISIBLE);
        mTitleLayout.getCloseButton().setText(R.string.msg_title_department);
        mTitleLayout.getCloseButton().setBackgroundResource(R.drawable.button_small_blue_selector);
        mTitleLayout.getCloseButton()
                .setMinWidth((int)(75 * getResources().getDisplayMetrics().density));
        mTitleLayout.getCloseButton().setTextColor(Color.rgb(255, 255, 255));
        mTitleLayout.getCloseButton().setPadding(0, 0, 0, 0);

        LinearLayout.LayoutParams layoutParams0 = (LinearLayout.LayoutParams)mTitleLayout
                .getCloseButton().getLayoutParams();
        layoutParams0.rightMargin = (int)(12 * getResources().getDisplayMetrics().density);
        layoutParams0.height = (int)(30 * getResources().getDisplayMetrics().density);
        mTitleLayout.getCloseButton().setLayoutParams(layoutParams0);

        mTitleLayout.getCloseButton().setOnClickListener(depOnClickListener);

        noData = (TextView)findViewById(R.id.bsearch_txt_fuzzysearch_nodata);
        noData.setVisibility(View.GONE);

        mTextView = (TextView)findViewById(R.id.bsearch_dephos_title);

        // 提示
        initTipTextView();

        mListView = (ListView)findViewById(R.id.msgcenterotherlist);
        mListView.setDivider(getResources().getDrawable(R.drawable.divide));
        mListView.setCacheColorHint(0);

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; only its loading row is used, and the show-more text stays
        // hidden.
        mFooterView = inflater.inflate(R.layout.list_footer, null, false);
        ((TextView)mFooterView.findViewById(R.id.txt_list_footview_showmore))
                .setVisibility(View.GONE);
        mRLLoadingMore = (RelativeLayout)mFooterView.findViewById(R.id.rl_loadingmore);
        mRLLoadingMore.setVisibility(View.GONE);

        doctorSearchMap = new HashMap();
        mBSDocAllList = new ArrayList();

        mBSDocList = new ArrayList();
        mAdapter = new DocListAdapter(this);
        mAdapter.resetDeptVisibility(); // 隐藏科室
        // 显示头衔信息
        mAdapter.setTitleVisibility(View.VISIBLE);
        // 隐藏标签
        mAdapter.setTagVisibility(View.GONE);
        // 显示价格
        if(2 == BSearchResultMainActivity.mCurBn || 5 == BSearchResultMainActivity.mCurBn)
        {
        	mAdapter.setPriceVisibility(View.VISIBLE);
        }
        else
        {
        	mAdapter.setPriceVisibility(View.GONE);
        }
        
        // The adapter gets mBSDocList itself, which result handling later refills in place.
        mAdapter.setItems(mBSDocList);
        // The footer is added before setAdapter, which ListView requires on older platform
        // versions.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnScrollListener(scrollListener);
    }

    /**
     * 显示选中的科室－二级科室信息
     */
	final void initTipTextView() {
        mTextView.setVisibility(View.VISIBLE);

        String split = getResources().getString(R.string.department_all_tip_name);
        String all = getResources().getString(R.string.bsearch_titlebtn_filter);
        String all_off = getResources().getString(R.string.msg_title_department);

        if (!TextUtils.isEmpty(currSelTitle) && !TextUtils.isEmpty(currSubDepName)) {
            mTextView.setText(currSelTitle + "\t" + currSubDepName);
        } else if (!TextUtils.isEmpty(currSelTitle) && TextUtils.isEmpty(currSubDepName)) {
            mTextView.setText(currSelTitle + "\t" + all_off + split);
        } else if (TextUtils.isEmpty(currSelTitle) && !TextUtils.isEmpty(currSubDepName)) {
            mTextView.setText(all + split + "\t" + currSubDepName);
        } else if (TextUtils.isEmpty(currSelTitle) && TextUtils.isEmpty(currSubDepName)) {
            mTextView.setText(all + split + "\t" + all_off + split);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 科室选择返回
            case INTTENT_CHOSE_DEPARTMENT:
                if (data != null && resultCode == RESULT_OK) {

                    // A missing extra reads as -1, the same as choosing all departments.
                    int department_id = data.getIntExtra("department_id", -1);

                    // depIndex takes any returned value before the filter is queued; a value below
                    // -1 still reaches depIndex but leaves currSubDepName unchanged.
                    depIndex = department_id;
                    handler.sendEmptyMessageDelayed(MSG_FILTE_DOCS, 0);

                    if (department_id == -1) {
                        currSubDepName = "";
                    } else if (department_id >= 0) {

                        // An id with no known name becomes an empty sub-department, which the tip
                        // then shows with its default label.
                        String name = DepartmentNames.getDepartmentName(department_id) == null ? ""
                                : DepartmentNames.getDepartmentName(department_id);
                        currSubDepName = name;
                    }

                    initTipTextView();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent, View view, int position,
            long id) {
        // The adapter id is used as the index into mBSDocList, so it must equal the row position;
        // the range check drops negative ids and ids past the end of the list.
        if (mBSDocList != null && mBSDocList.size() > id && id >= 0) {
            SearchResultItem searchItem = (SearchResultItem)mBSDocList.get((int)id);

            // In mode 1 a tap only acts for a positive docId that belongs to a verified doctor;
            // every other mode goes straight to the result page.
            if (1 == BSearchResultMainActivity.mCurBn) {
                if (searchItem.docId > 0) {
                    // 对方不可是未实名认证的数据
                    if (mPersonalManager.isVerifiedDoctor(searchItem.docId)) {
                        showConsultDialog(searchItem.docId);
                    } else {
                        CommonUtils.showToast(this, getString(R.string.home_doc_service_doctor_non_valid));
                    }
                }

            } else {
                BSearchResultMainActivity.enter(BSearchFuzzySearchDocActivity.this, searchItem);
            }
        }
    }

	final void setLoadingVisbile(boolean show) {
		if (show) {
            mRLLoadingMore.setVisibility(View.VISIBLE);
        } else {
            mRLLoadingMore.setVisibility(View.GONE);
        }
    }

	/**
	 * Keeps the doctors whose subtitle equals the department name for depIndex and whose name
	 * equals the sub-department name for offIndex, and skips either test when its name is empty.
	 * Matching is exact and case-sensitive; with only a department name set, an item passes only
	 * if its subtitle is that same string. When both names are empty it returns mBSDocAllList
	 * itself, not a copy, so callers must only read from the result.
	 */
	final ArrayList filterList() {
        ArrayList ret = null;

        String depStr = DepartmentNames.getDepartmentName(depIndex); // 科室过滤
        String offStr = DepartmentNames.getSubDepartmentName(offIndex);
        if (!TextUtils.isEmpty(depStr) || !TextUtils.isEmpty(offStr)) {
            ret = new ArrayList();
            for (int i = 0; i < mBSDocAllList.size(); i++) {
                SearchResultItem tmp = (SearchResultItem)mBSDocAllList.get(i);
                if ((TextUtils.isEmpty(depStr) || (!TextUtils.isEmpty(tmp.subtitle) && tmp.subtitle
                        .equals(depStr)))
                        && (TextUtils.isEmpty(offStr) || (!TextUtils.isEmpty(tmp.name) && tmp.name
                                .equals(offStr)))) {
                    ret.add(tmp);
                }
            }
        } else {
            ret = mBSDocAllList;
        }
        return ret;
    }
    
	/**
	 * Trims the consulting keyword to its first 20 characters plus an ellipsis, so a 25-character
	 * keyword becomes 23 characters. It then asks the user to confirm, with a message built from
	 * the doctor's display name, or an empty name when no profile is found.
	 */
	private void showConsultDialog(final long mUID) {

        String tips = "";
        String consult_content = mConsultingManager.getKeyword();
        if (consult_content != null && consult_content.length() > 20) {
            String tmpStr = consult_content.substring(0, 20);
            tmpStr += "...";
            consult_content = tmpStr;
        }

        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(consult_content)) {
            sb.append("\r\n\r\n").append("\"").append(consult_content).append("\"");
        }

        String mDocName = "";
        PersonalInfo personalInfo = PersonalInfoManager.getInstance().getUserDetail(mUID);
        if (personalInfo != null) {
            mDocName = personalInfo.getDisplayName();
        }

        tips = this.getResources().getString(R.string.home_doc_service_page_tips_hint, mDocName);
        String docName = this.getResources().getString(
                R.string.home_doc_service_page_doc_hint_default);

        DialogBuilder dialog = new DialogBuilder(this);
        dialog.setTitle(R.string.msg_common_mention);
        dialog.setMessage(tips);

        // The confirming choice is wired to the negative button and cancel to the positive one;
        // FuzzySearchSendListener receives the doctor uid.
        dialog.setNegativeButton(R.string.ok, new FuzzySearchSendListener(this, mUID));
        dialog.setPositiveButton(R.string.cancel, new FuzzySearchDismissListener(this));

        dialog.create().show();
    }

    @Override
	public void processResult(Message message) {
        switch (message.what) {
            // 搜索结果
            case 80006:
            case 80007:
            case 80008:
            case 80009:
            case 80010:
                // The loading row is hidden first and shown again only if the batch added at least
                // one new doctor.
                setLoadingVisbile(false);
                if (message.arg1 == 0) {
                    ArrayList arrayList = (ArrayList)message.obj;
                    if (arrayList != null && arrayList.size() > 0) {
                        int add_count = 0;
                        for (int i = 0; i < arrayList.size(); i++) {
                            SearchResultItem item = (SearchResultItem)arrayList.get(i);
                            // Items whose docId arrived in an earlier batch are dropped, so a
                            // batch of only repeats adds nothing.
                            if (!doctorSearchMap.containsKey(item.docId)) {
                                doctorSearchMap.put(item.docId, item.docId);
                                mBSDocAllList.add(item);
                                add_count++;
                            }
                        }
                        if (add_count > 0) {
                            setLoadingVisbile(true);
                        }

                        page++;
                    }

                    // A batch smaller than 1000, or no batch at all, ends paging. For example, a
                    // first batch of 1000 moves page to 2 and keeps paging open, and a following
                    // batch of 300 sets mNoMoreData so the footer is removed below.
                    if (arrayList == null || arrayList.size() < 1000) {
                        mNoMoreData = true;
                    }

                    if (mBSDocAllList.size() > 0) {
                        noData.setVisibility(View.GONE);
                        // mBSDocList is rebuilt through the filter after every batch, so the
                        // current department choice also applies to newly arrived doctors.
                        mBSDocList.clear();
                        mBSDocList.addAll(filterList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }

                } else {
                    closeProgressDialog();
                    CommonUtils.showToast(this, getString(R.string.network_error));
                }

                // Runs after success and failure alike: paging also stops whenever fewer than 1000
                // doctors are kept in total, as when duplicates shrink a full batch or a request
                // fails before any data arrived.
                if (mBSDocAllList.size() < 1000) {
                    mNoMoreData = true;
                }

                // The footer count check keeps removeFooterView from running again once the footer
                // is gone.
                if (mNoMoreData && mListView.getFooterViewsCount() > 0) {
                    mListView.removeFooterView(mFooterView);
                }

                // Cleared after every result, successful or not.
                mIsLoadingMore = false;

                break;

            // 头像
            case 70062:
                if (message.arg1 == 0) {
                    // obj must print as a number, otherwise Long.valueOf throws
                    // NumberFormatException.
                    long userId = Long.valueOf(message.obj.toString());
                    // 遍历列表
                    for (int i = 0; i < mBSDocAllList.size(); i++) {
                        SearchResultItem co = (SearchResultItem)mBSDocAllList.get(i);
                        if (co.docId == userId) {
                            byte[] head = mPersonalManager.getAvatarBytes(co.docId);

                            if (head == null) {
                                ((SearchResultItem)mBSDocAllList.get(i)).photo = null;
                            } else {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(head, 0, head.length);
                                ((SearchResultItem)mBSDocAllList.get(i)).photo = bitmap;
                            }
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;

            case 35054: {

                // 发送文本的回执
                if (message.arg1 == 0 && message.obj != null) {
                    String msg_id = (String)message.obj;
                    if (!TextUtils.isEmpty(msg_id)) {

                        // The saved message text is the current consulting keyword, and the
                        // conversation opened is the one with mSendedDocUid.
                        String send_content = mConsultingManager.getKeyword();
                        final TalkMsgOfText talkMsg = TalkMsgOfText.createTextMsg(msg_id,
                                send_content);
                        if (talkMsg != null) {
                            talkMsg.isGroup = false;
                            mTalkExManager.saveReceivedMsg(talkMsg);

                            mTalkExManager.openMainNuiMsgList(this, msg_id, mSendedDocUid);
                        }

                    } else {
                        CommonUtils.showToast(this, getString(R.string.talk_msg_send_failed_tips));
                    }
                } else if (message.arg1 == 2008) {
                    CommonUtils.showToast(this, getString(R.string.home_doc_service_page_isalready));
                } else {
                    CommonUtils.showToast(this, getString(R.string.talk_msg_send_failed_tips));
                }

                break;
            }
        }
    }

	/**
	 * Shows the progress dialog and then sends one request whose arguments depend on mCurBn. Modes
	 * 3 and 4 share the first argument 3, and for any mode outside 1 to 5 the dialog is shown but
	 * no request is sent.
	 */
	final void searchDocsFromServer(int liteId, String cityName)
    {
        showProgressDialog(getString(R.string.app_loading),
                getString(R.string.prompt_load_app_loading));

        switch (BSearchResultMainActivity.mCurBn) {
            case 1: // 急诊急救
                DoctorDataManager.notifyDoctorStatus(1, liteId, 1, cityName);
                break;

            case 2: // 预约挂专家
                DoctorDataManager.notifyDoctorStatus(2, liteId, 2, cityName);
                break;

            case 3: // 找护士
                DoctorDataManager.notifyDoctorStatus(3, liteId, 3, cityName);
                break;
            case 4:
                DoctorDataManager.notifyDoctorStatus(3, liteId, 4, cityName);
                break;
            case 5: // 找家庭医生
                DoctorDataManager.notifyDoctorStatus(4, liteId, 5, cityName);
                break;
            default:
                break;
        }
    }
}
