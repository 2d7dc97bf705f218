/*
 * Shows a list of contacts matched by a background task, with a side bar linked to the list. On
 * create it builds the views, shows a progress dialog, starts ContactMatchTask and binds an
 * IndexedContactAdapter over an empty historyList. The adapter keeps that same list object, so
 * processResult refills it in place, rebuilds the sections and notifies the adapter. On each
 * resume the shared CircleManager is pointed at this activity's handler.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.SideBar;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;

public class AddFriendFromContactActivity extends BaseActivity {

    public static String TAG = AddFriendFromContactActivity.class.getSimpleName();

    CircleManager mCircleManager;
    /* items adapter for history records list */
    IndexedContactAdapter contactAdapter;
    ListView mContactList;
    ArrayList historyList;
    
    private SideBar mSideBar;
    private TextView mTvForSideBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_friend_from_lxr);

        mCircleManager = CircleManager.getInstance();

        // initView must run before initData, because initData sets the adapter on mContactList,
        // which initView assigns.
        initView();

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not once in onCreate, so the shared manager reports to this
        // screen whenever it comes back to the front.
        mCircleManager.setHandler(mUiHandler);
    }

    private void initView() {
        CommentTitleLayout layout = (CommentTitleLayout)findViewById(R.id.comment_title_layout);
        layout.getTitleText().setText(R.string.title_add_friend_from_lxr);
        
        mContactList = (ListView)findViewById(R.id.id_list_contact_list);

        mContactList.setOnItemClickListener(new HistoryItemClickListener(this));
        
        mSideBar = (SideBar) findViewById(R.id.sidebar);
        mTvForSideBar = (TextView) findViewById(R.id.textView_dialog);
        mTvForSideBar.setVisibility(View.INVISIBLE);
        // The side bar gets both the list it moves and the text view that was just hidden.
        mSideBar.setListView(mContactList);
        mSideBar.setTextView(mTvForSideBar);
    }

    public void initData() {
        // The task starts before the list and adapter are created, so processResult depends on
        // historyList and contactAdapter already being assigned when its message arrives.
        processManager();

        historyList = new ArrayList();
        if (historyList == null) {
            historyList = new ArrayList();
        }

        contactAdapter = new IndexedContactAdapter(historyList, AddFriendFromContactActivity.this);
        mContactList.setAdapter(contactAdapter);
    }

    private void processManager() {
        showProgressDialog("", getString(R.string.title_wait));
        new ContactMatchTask(this).execute("");
    }

    @Override
    public void processResult(Message aMsg) {
        // A non-zero arg1 marks a failed match: only a debug log is written, and the list and
        // adapter are left as they were.
        if (aMsg.arg1 != 0) {
            DebugLog.debug(TAG, "match friend err");
        }
        else {
            if (aMsg.obj != null) {
                ArrayList list = (ArrayList)aMsg.obj;
                // The list is cleared and refilled rather than replaced, so the adapter's
                // reference stays valid. Sections are rebuilt before the change notice so they fit
                // the new rows.
                historyList.clear();
                historyList.addAll(list);
                contactAdapter.rebuildSections();
                contactAdapter.notifyDataSetChanged();
            }
        }
    }

}
