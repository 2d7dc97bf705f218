/*
 * Lists recommended teams in a ListView, loading them page by page through requestRecommendTeams
 * with type "1". onCreate builds the title bar and list, then requests page 1. The callback, item
 * click, scroll and search listeners each receive this activity, and gridData, adapter,
 * currentPage, isLoadFinish and visibleLastIndex are package-private so those classes in the same
 * package can reach them. processResult handles avatar-sync messages by decoding the cached avatar
 * into each list item whose uid matches.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeStarItem;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.skyhos.SkyDocHealthDelegateActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 经典团队列表页面
 * 
 */
public class UserExpertJptjGroupListActivity extends BaseActivity {

    /**
     * TAG is taken from SkyDocHealthDelegateActivity, so log lines from this screen carry that
     * class's name.
     */
    private static final String TAG = SkyDocHealthDelegateActivity.class.getSimpleName();
    private ListView gridView = null;
    /**
     * Holds ExpertHomeStarItem entries (processResult casts each element to that type); the
     * adapter is built over this list.
     */
    List gridData = null;
    ExpertJptjGroupAdapter adapter = null;
    private HomeDocManager mHomeDocMananger;
    private PersonalInfoManager mPersonalManager;
    private AllianceResponseHandler creationExpertManager;
    /**
     * Page counter starting at 1 and sent as text, so the first request asks for page "1".
     */
    int currentPage = 1;
    boolean isLoadFinish = false;
    int visibleLastIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_expert_jptj_group_list);
        mHomeDocMananger = HomeDocManager.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance();
        creationExpertManager = AllianceResponseHandler.getInstance();
        initUI();
        getUserExpertGroupListInfo("1", currentPage + "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only these two managers get the handler; list replies from creationExpertManager go to
        // the callback passed in getUserExpertGroupListInfo instead.
        mHomeDocMananger.setHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
    }

    private void initUI() {
        CommentTitleLayout titleLayout = ((CommentTitleLayout) findViewById(R.id.activity_all_layout));
        titleLayout.getLeftLayout().setVisibility(View.VISIBLE);
        titleLayout.getLeftLayout().setPadding(20, 0, 0, 0);
        titleLayout.getCenterText().setText(R.string.jdptj_title);
        titleLayout.getLeftLayout().setEnabled(true);
        Button titleBtn =titleLayout.getActionButton();
        titleBtn.setVisibility(View.VISIBLE);
        titleBtn.setBackgroundResource(R.drawable.selector_btn_search_experts);
        titleBtn.setOnClickListener(new ExpertJptjSearchClickListener(this));

        gridView = (ListView) findViewById(R.id.grid_view);
        gridData = new ArrayList();
        adapter = new ExpertJptjGroupAdapter(this, gridData, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ExpertJptjItemClickListener(this));
        gridView.setOnScrollListener(new ExpertJptjScrollListener(this));
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
        case 70062:
            // 头像同步
            DebugLog.error(TAG, "PersonalUiMessage.SYNC_PERSONAL_THUMB_AVATAR is run");
            if (msg.arg1 == 0) {
                // msg.obj carries the uid as text; Long.valueOf throws NumberFormatException if it
                // is not numeric. On a non-zero arg1 the only effect is closing the progress
                // dialog.
                long uid = Long.valueOf(msg.obj.toString()).longValue();
                for (int i = 0; i < gridData.size(); i++) {
                    ExpertHomeStarItem item = (ExpertHomeStarItem) gridData.get(i);
                    // Matching is done on text: uid 1024 becomes "1024" and is compared with
                    // item.getUid(). Every matching item gets the decoded avatar, or null when no
                    // bytes are cached, and the list is redrawn once after the loop.
                    if ((uid + "").equals(item.getUid())) {
                        byte[] bytedata = mPersonalManager.getAvatarBytes(uid);
                        if (null == bytedata) {
                            ((ExpertHomeStarItem) gridData.get(i)).avatar = null;
                        } else {
                            ((ExpertHomeStarItem) gridData.get(i)).avatar = BitmapFactory.decodeByteArray(bytedata, 0,
                                    bytedata.length);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                closeProgressDialog();
            }
            break;
        default:
            break;
        }
    }

    /** 获取列表 **/
    final void getUserExpertGroupListInfo(final String type, final String page) {
        // Without network nothing is sent; otherwise a fresh ExpertJptjGroupCallback is created
        // for each request and carries the requested page.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.wait), getString(R.string.network_waitting));
            creationExpertManager.requestRecommendTeams(type, page, new ExpertJptjGroupCallback(this, page));
        }
    };

}
