/*
 * Lists user applications by tag: a left list of tags led by "全部", and a right pull-to-refresh
 * list of PersonalInfo entries for the selected tag. onCreate requests the tag labels. A 306060
 * reply rebuilds the tags, selects "全部" and requests page 1 through startSearchDataFromServer.
 * Per-tag state lives in three structures keyed by tag name: cached entries, last requested page
 * and pull mode. Each 306063 reply appends one page to the selected tag's list and decides whether
 * further pages can be pulled. A 306064 reply opens UserApplyDetailActivity with the returned
 * entry.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.alliance.adapter.LeftTagAdapter;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class UserApplyGreenChannelListActivity extends BaseActivity {
    private ListView mLeftLv;
    PullToRefreshLvEx mRightPullLv;
    private static final String TAG_ALL = "全部";
    List mTagList;
    LeftTagAdapter mLeftAdapter;
    String mSelTag;
    /**
     * Entries already fetched for each tag. A missing list is recreated on the flag-true path of
     * startSearchDataFromServer and by the 306063 handler.
     */
    LruCache mRightData;
    /**
     * Last requested page per tag, starting at 1.
     */
    HashMap mRightPageId;
    /**
     * Pull mode recorded per tag after each page.
     */
    HashMap mRightStates;
    ApplyListAdapter mRightAdapter;
    private AllianceResponseHandler mCreationExpertManager;

    public UserApplyGreenChannelListActivity() {
        mTagList = new ArrayList();
        mSelTag = "";
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        mCreationExpertManager = AllianceResponseHandler.getInstance();
        setContentView(R.layout.expert_group_apply_list);
        initUI();
        getChannelCategoryData();
    }

    protected void onResume()
    {
        super.onResume();
        mCreationExpertManager.setUiHandler(mUiHandler);
    }

    private void initUI()
    {
        ((CommentTitleLayout)findViewById(R.id.titlelayout)).getCenterText().setText(R.string.eg_apply_server_title);
        mLeftLv = (ListView)findViewById(R.id.left_listview);
        mTagList = new ArrayList();
        mLeftAdapter = new LeftTagAdapter(this, mTagList);
        mLeftAdapter.setSelectedTag(mSelTag);
        mLeftLv.setAdapter(mLeftAdapter);
        mLeftLv.setOnItemClickListener(new GreenChannelTagClickListener(this));
        mRightPageId = new HashMap();
        mRightStates = new HashMap();
        mRightPullLv = (PullToRefreshLvEx)findViewById(0x7f0602b1);
        mRightData = new TagDataCache(this);
        mRightAdapter = new ApplyListAdapter(this, this);
        // Only pull-from-start is allowed until a full page shows that more may exist.
        mRightPullLv.setMode(PullMode.PULL_FROM_START);
        mRightPullLv.getRefreshableView().setAdapter(mRightAdapter);
        mRightPullLv.setOnRefreshListener(new PullRefreshListener(this));
        mRightPullLv.getRefreshableView().setOnItemClickListener(new ApplyItemClickListener(this));
    }

    private void getChannelCategoryData()
    {
        if (CommonUtils.checkNetworkAvailable())
        {
            // The dialog has empty title and text.
            showProgressDialog("", "");
            AppContext.engine.getExpertGroupServiceLabel();
        }
    }

    /**
     * flag restarts the tag at page 1 and empties its cached list; otherwise the next page is
     * requested. fromPull marks a pull gesture, whose indicator must be closed on the early exits.
     */
    final void startSearchDataFromServer(boolean flag, boolean fromPull)
    {
        // On the early exits, the pull indicator is closed so it does not keep spinning.
        if (!CommonUtils.checkNetworkAvailable())
        {
            if (fromPull)
                mRightPullLv.onRefreshComplete();
        } else
        if (TextUtils.isEmpty(mSelTag))
        {
            // An empty mSelTag means no tag has been chosen, e.g. before the tag labels arrive.
            if (fromPull)
                mRightPullLv.onRefreshComplete();
        } else
        {
            int i;
            if (flag)
            {
                // The cached list is cleared in place rather than replaced, so any holder of that
                // list sees it empty.
                mRightPageId.put(mSelTag, Integer.valueOf(1));
                if (mRightData.get(mSelTag) != null)
                    ((ArrayList)mRightData.get(mSelTag)).clear();
                else
                    mRightData.put(mSelTag, new ArrayList());
            } else
            {
            	// Example: after pages 1 and 2, the next call stores 3; a tag with no stored page
            	// starts at 1.
            	if(mRightPageId.get(mSelTag) != null)
            	{
            		i = ((Integer)mRightPageId.get(mSelTag)).intValue() + 1;
            	}
            	else
            	{
            		i = 1;
            	}
                mRightPageId.put(mSelTag, Integer.valueOf(i));
            }
            // The adapter gets the tag's list before the request, so a cleared list shows at once.
            mRightAdapter.setData((List)mRightData.get(mSelTag));
            showProgressDialog(getString(R.string.forgetpwd_wait_title), getString(R.string.str_get_the_data));
            // The request uses the page number stored just above.
            AppContext.engine.getEgUserFeedbacks(mSelTag, ((Integer)mRightPageId.get(mSelTag)).intValue());
        }
    }

    public void processResult(Message message) {
    	switch (message.what)
        {
            case 306060: {
                if (message.arg1 == 0 && message.obj != null) {
	                    final String[] array = (String[]) message.obj;
	                    // The tag list is rebuilt from scratch, with "全部" first and the received
	                    // labels after it.
	                    mTagList.clear();
	                    mTagList.add("全部");
	                    mTagList.addAll(Arrays.asList(array));
	                    mSelTag = "全部";
	                    mLeftAdapter.setSelectedTag(mSelTag);
	                    // flag true restarts the tag at page 1; fromPull false, since no pull
	                    // gesture is involved.
	                    startSearchDataFromServer(true, false);
	                    mRightPullLv.setMode(PullMode.PULL_FROM_START);
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.health_get_fail));
                } 
	            break;
	        }
            case 306063: {
                final PullToRefreshLvEx pullLvEx = mRightPullLv;
                final ApplyListAdapter mRightAdapter = this.mRightAdapter;
                // The pull indicator is closed whatever the result.
                if (pullLvEx.isRefreshing()) {
                    pullLvEx.onRefreshComplete();
                }
                // A list missing from the cache is created and stored, so later pages append to
                // the same list.
                ArrayList<PersonalInfo> set = (ArrayList) mRightData.get(mSelTag);
                if (set == null) {
                    set = new ArrayList<PersonalInfo>();
                    mRightData.put(mSelTag, set);
                }
                if (message.arg1 == 0 && message.obj != null) {
                    final ArrayList<PersonalInfo> pageItems = (ArrayList) message.obj;
                    set.addAll(pageItems);
                    // 10 is the full page size here. Example: 7 items mean the last page, so only
                    // pull-from-start stays; 10 items enable BOTH, so pulling from the end loads
                    // the next page.
                    if (pageItems == null || pageItems.size() < 10) {
                        pullLvEx.setMode(PullMode.PULL_FROM_START);
                        mRightStates.put(mSelTag, PullMode.PULL_FROM_START);
                    } else {
                        pullLvEx.setMode(PullMode.BOTH);
                        mRightStates.put(mSelTag, PullMode.BOTH);
                    }
                    // The empty-data toast shows only when the tag has no entries at all.
                    if (set.size() <= 0) {
                        CommonUtils.showGlobalToast(getString(R.string.health_nodata));
                    }
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.health_get_fail));
                }
                // Fewer than 10 entries in total always forces pull-from-start, including after a
                // failed reply.
                if (set.size() < 10) {
                    pullLvEx.setMode(PullMode.PULL_FROM_START);
                    mRightStates.put(mSelTag, PullMode.PULL_FROM_START);
                }
                mRightAdapter.setData(set);
	            break;
	        }
            case 306064: {
                if (message.arg1 == 0 && message.obj != null) {
                    final PersonalInfo data = (PersonalInfo) message.obj;
                    // UserApplyDetailActivity reads the "info" extra with getSerializableExtra.
                    final Intent intent = new Intent(this, UserApplyDetailActivity.class);
                    intent.putExtra("info", data);
                    startActivity(intent);
                    // 0 and 0 open the detail screen without a transition animation.
                    overridePendingTransition(0, 0);
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.health_get_fail));
        		}
	            break;
	        }
        }
    }

}
