/*
 * Lets the user pick friends to add to a health circle group whose type comes from the "type"
 * extra. initUI sets the title, tip and label texts for group types 2, 6, 7, 8 and 9. initData
 * creates a KeyedItemList that is shared with HealthMemberAdapter and asks the SelectFriendsThread
 * worker to load friends. processResult replaces the list contents on code 30010. It reloads after
 * code 70008 reports success, and also when codes 70015, 70061 or 70062 name a member already in
 * the list. onActivityResult sends selected uids to PersonalInfoManager.saveSetting, and onDestroy
 * stops the worker thread and releases the adapter.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.List;

/**
 * 选择好友页面
 */
public class SelectMyFriendsActivity extends BaseActivity {

    /**
     * Rows are looked up by the decimal string of a user id, as in
     * getItemByKey(String.valueOf(member)). The adapter shares this instance.
     */
    KeyedItemList mMyFriendsData;

    private ListView mListView;

    private TextView mNomembers;

    private ProgressBar mProgressBar;
    private TextView Healthycircle;
    private RelativeLayout Doctor_choose;
    private TextView circlePersonsCount;
    
    /**
     * Created on the first startQuery and reused for later ones. onDestroy quits it and clears the
     * field.
     */
    private SelectFriendsThread mQueryThread;
    HealthCacheManager mHealthManager;
    HealthMemberAdapter mAdapter;

    PersonalInfoManager mPerManager;

    private static final String TAG = SelectMyFriendsActivity.class
            .getSimpleName();

    /**
     * This is the only query type requested in this class.
     */
    private static final int QUERY_TYPE_GET_MyFRIENDS = 1;
    
    public static final String INTENT_KEY_GROUPTYPE = "intent.key.grouptype";
    
    /**
     * onActivityResult acts only on this request code.
     */
    public static final int INTENT_RESULT_TYPE_ADD_MEMBERS = 1;
    int mGroupType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.talk_member);
        // mGroupType must be set before initUI, because initUI's switch reads it. getExtras is
        // used without a check, so the intent must carry extras.
        mGroupType = this.getIntent().getExtras().getInt("type");
        initUI();
        // initData runs after initUI because it uses mListView and mProgressBar, which initUI
        // looks up.
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both managers are obtained in initData during onCreate, so they exist by the time
        // onResume runs.
        mPerManager.setHandler(mUiHandler);
        mHealthManager.setHandler(mUiHandler);
    }

    @Override
    protected void onDestroy() {
        // The null checks let onDestroy run even if the thread or adapter was never created or was
        // already cleared.
        if (mQueryThread != null) {
            mQueryThread.quit();
            mQueryThread = null;
        }
        if (mAdapter != null) {
            // The adapter is released and detached from the list view before the reference is
            // dropped.
            mAdapter.release();
            mListView.setAdapter(null);
            mAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void finalize() throws Throwable {
        DebugLog.debug(TAG, "finalize -- executed.");
        super.finalize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored.
        if (data != null && resultCode == RESULT_OK) {
            String members = null;
            switch (requestCode) {
            // 请求增加人员返回
            case INTENT_RESULT_TYPE_ADD_MEMBERS:
                // 获取返回的人员组
                members = data.getStringExtra("selected_uids");
                // A null or empty uid string does nothing. Otherwise the empty-members text is
                // hidden right away.
                if (!TextUtils.isEmpty(members)) {
                    mNomembers.setVisibility(View.GONE);
                    // Without network the selection is dropped silently, with no dialog and no
                    // toast.
                    if (CommonUtils.checkNetworkAvailable()) {
                        // 后台向group里面添加人员
                        showProgressDialog(
                                getString(R.string.comment_loading_wait),
                                getString(R.string.comment_loading_wait_query));
                        // Sends the selected uid string together with this screen's group type.
                        // processResult closes the progress dialog when code 70008 arrives.
                        mPerManager.saveSetting(members,mGroupType);
                    }
                }
            default:
                break;
            }
        }
    }

    private void initUI() {
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.title_bar);
        TextView titleView = titleLayout.getCenterText();
        titleLayout.getActionButton().setVisibility(View.VISIBLE);
        titleLayout.getActionButton().setBackgroundResource(R.drawable.complete);
        titleLayout.getActionButton().setOnClickListener(new SelectMembersClickListener(this));
        TextView tipsView = (TextView) findViewById(R.id.approach_ways);
        TextView metions = (TextView) findViewById(R.id.mentions);
        mListView = (ListView) findViewById(R.id.memberList);
        mProgressBar = (ProgressBar) findViewById(R.id.loading);
        circlePersonsCount = (TextView) findViewById(R.id.my_healthycircle);
        mNomembers = (TextView) findViewById(R.id.no_members);
        Healthycircle = (TextView) findViewById(R.id.select_healthycircle);
        Doctor_choose = (RelativeLayout)findViewById(R.id.doctor_choose);
        // Any other group type keeps the texts from the layout.
        switch (mGroupType){
            case 2:
                titleView.setText(getString(R.string.healthycircle_line_add_person));
                tipsView.setText(getString(R.string.select_member_text11));
                Healthycircle.setText(getString(R.string.select_member_text5));
                // Only group type 2 shows the doctor choice row and the underlined mentions link
                // that opens doctor selection.
                Doctor_choose.setVisibility(View.VISIBLE);
                metions.setVisibility(View.VISIBLE);
                metions.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
                metions.getPaint().setAntiAlias(true);//抗锯齿
                metions.setOnClickListener(new SelectDoctorClickListener(this));
                break;
            case 6:
                titleView.setText(getString(R.string.healthycircle_apply_add_person));
                tipsView.setText(getString(R.string.select_member_text8));
                Healthycircle.setText(getString(R.string.select_member_text4));
                break;
            case 7:
                titleView.setText(getString(R.string.healthycircle_topic_add_person));
                Healthycircle.setText(getString(R.string.select_member_text6));
                tipsView.setText(getString(R.string.select_member_text9));
                break;
            case 8:
                titleView.setText(getString(R.string.healyhcircle_information_add_person));
                Healthycircle.setText(getString(R.string.select_member_text7));
                tipsView.setText(getString(R.string.select_member_text10));
                break;
            case 9:
                titleView.setText(getString(R.string.healthycircle_emphasis_add_person));
                Healthycircle.setText(getString(R.string.select_member_text3));
                tipsView.setText(getString(R.string.select_member_text12));
                break;
        }
        mListView.setOnItemClickListener(new SelectFriendItemClickListener(this));
        mListView.setOnScrollListener(new SelectFriendScrollListener(this));
    }

    private void initData() {
        // The managers are obtained here, which is why initData has to run during onCreate before
        // onResume registers handlers on them.
        mPerManager = PersonalInfoManager.getInstance();
        mHealthManager = HealthCacheManager.getInstance();
        mMyFriendsData = new KeyedItemList();
        // The adapter also receives mUiHandler, so it can post messages that processResult
        // handles.
        mAdapter = new HealthMemberAdapter(this, mUiHandler, mMyFriendsData);
        mListView.setAdapter(mAdapter);
        // The progress bar stays visible until code 30010 is handled.
        mProgressBar.setVisibility(View.VISIBLE);
        startQuery(QUERY_TYPE_GET_MyFRIENDS);
    }

    /**
     * 查询联系人信息
     * 
     * @param type
     */
    private void startQuery(int type) {
        // Only the first call starts the thread. Later calls queue their request on the same
        // thread.
        if (mQueryThread == null) {
            mQueryThread = new SelectFriendsThread(this,
                    "SelectTalkMemberThread");
            mQueryThread.start();
        }
        // Every call issues a load request, including reloads triggered from processResult.
        mQueryThread.requestLoad(type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
        case 30010:
            // The list is cleared first, so each result replaces the earlier rows instead of
            // adding to them.
            mMyFriendsData.clear();
            List friendItems = (List) msg.obj;
            // A null payload is treated the same as an empty one.
            if (friendItems != null && friendItems.size() > 0) {
                mMyFriendsData.addAll(friendItems);
                switch(mGroupType){
                    case 7:
                        // The count text is filled with a label for the group type and the number
                        // of friends. For example, 3 friends in type 7 give the
                        // select_member_zhuanTi label and 3.
                        circlePersonsCount.setText(String.format(AppContext.context.getString(R.string.select_member_text1 ,getString(R.string.select_member_zhuanTi), friendItems.size())));
                        mListView.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        circlePersonsCount.setText(String.format(AppContext.context.getString(R.string.select_member_text1 ,getString(R.string.select_member_say), friendItems.size())));
                        mListView.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        circlePersonsCount.setText(String.format(AppContext.context.getString(R.string.select_member_text1 ,getString(R.string.select_member_information), friendItems.size())));
                        mListView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        circlePersonsCount.setText(String.format(AppContext.context.getString(R.string.select_member_text1 ,getString(R.string.select_member_healyhcircleLine), friendItems.size())));
                        mListView.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        circlePersonsCount.setText(String.format(getString(R.string.select_member_text1 ,getString(R.string.select_member_emphasis), friendItems.size())));
                        mListView.setVisibility(View.VISIBLE);
                        break;
                }
            } else {
                // With no friends, the count line and the no-members view both show a
                // group-specific message.
                switch(mGroupType){
                    case 7:
                        circlePersonsCount.setText(getString(R.string.select_member_no_friends,getString(R.string.select_member_zhuanTi)));
                        mNomembers.setVisibility(View.VISIBLE);
                        mNomembers.setText(String.format(getString(R.string.select_member_no_friends_text1),getString(R.string.select_member_zhuanTi)));
                        break;
                    case 6:
                        circlePersonsCount.setText(String.format(getString(R.string.select_member_no_friends),getString(R.string.select_member_say)));
                        mNomembers.setVisibility(View.VISIBLE);
                        mNomembers.setText(String.format(getString(R.string.select_member_no_friends_text1),getString(R.string.select_member_say)));
                        break;
                    case 8:
                        circlePersonsCount.setText(getString(R.string.select_member_no_friends,getString(R.string.select_member_information)));
                        mNomembers.setVisibility(View.VISIBLE);
                        mNomembers.setText(String.format(getString(R.string.select_member_no_friends_text1),getString(R.string.select_member_information)));
                        break;
                    case 2:
                        circlePersonsCount.setText(getString(R.string.select_member_no_friends,getString(R.string.select_member_healyhcircleLine)));
                        mNomembers.setVisibility(View.VISIBLE);
                        mNomembers.setText(String.format(getString(R.string.select_member_no_friends_text1),getString(R.string.select_member_healyhcircleLine)));
                        break;
                    case 9:
                        circlePersonsCount.setText(getString(R.string.select_member_no_friends,getString(R.string.select_member_emphasis)));
                        mNomembers.setVisibility(View.VISIBLE);
                        mNomembers.setText(String.format(getString(R.string.select_member_no_friends_text1),getString(R.string.select_member_emphasis)));
                        break;
                }
            }
            // The progress bar is hidden and the adapter is refreshed whether or not any friends
            // came back.
            mProgressBar.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
            break;
        case 70008:
            closeProgressDialog();
            // arg1 0 reloads the friend list. arg1 1 shows the group limit toast, and any other
            // value shows a generic failure toast.
            if (msg.arg1 == 0) {
                startQuery(QUERY_TYPE_GET_MyFRIENDS);
            } else if (msg.arg1 == 1) {
                CommonUtils.showGlobalToast(getString(R.string.max_group_tip));
            } else {
                CommonUtils.showGlobalToast(getString(R.string.update_failed));
            }
            break;

        // Both codes share one handling path.
        case 70015:
        case 70061:
            if (msg.arg1 == 0) {
                String affectMembers = (String) msg.obj;
                if (!TextUtils.isEmpty(affectMembers)) {
                    boolean contained = false;
                    // The payload is split into ids. The loop stops at the first id already in the
                    // list, so at most one reload is issued. For example, with ids 5 and 9 where
                    // only 9 is listed, one reload runs.
                    List<Long> members = FileUtil.splitToLongList(affectMembers);
                    for (long member : members) {
                        if ((null != mMyFriendsData
                                .getItemByKey(String.valueOf(member)))) {
                            contained = true;
                            break;
                        }
                    }
                    if (contained) {
                        startQuery(QUERY_TYPE_GET_MyFRIENDS);
                    }
                }
            }
            break;
        case 70062:
            if (msg.arg1 == 0) {
                // The payload must be a Long here, unlike the other screens, which parse its
                // string form.
                long userId = (Long) msg.obj;
                // Non-positive ids and ids that are not in the list are ignored.
                if ((userId > 0)
                        && (null != mMyFriendsData.getItemByKey(String
                                .valueOf(userId)))) {
                    startQuery(QUERY_TYPE_GET_MyFRIENDS);
                }
            }
            break;
        case 102:
            // The requester string is parsed as the user id whose row receives the loaded bitmap.
            BitmapResult result = (BitmapResult) msg.obj;
            long receiver = Long.valueOf(result.requester);
            mAdapter.updateAvatar(receiver, result.bitmap);
        default:
            break;
        }
    }
}
