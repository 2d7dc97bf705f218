/*
 * Lists services of one category, given by the "Type" extra, loading them page by page through
 * requestRecommendServices. A missing or empty extra shows a toast and closes the screen before
 * any view or request is set up. Otherwise onCreate picks the title from the type, wires the
 * publish and search buttons and the list listeners, each of which receives this activity, and
 * requests page 1. processResult refreshes avatars in the list when an avatar-sync message
 * arrives. The list state fields are package-private so the same-package listener and callback
 * classes can reach them.
 */
package com.zaldavia.yixin.android.ui.alliance.user;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.AllianceResponseHandler;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeServerItem;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.skyhos.SkyDocHealthDelegateActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 医生服务列表页面
 * 
 */
public class UserExpertServerListActivity extends BaseActivity {

    /**
     * TAG is taken from SkyDocHealthDelegateActivity, so log lines from this screen carry that
     * class's name.
     */
    private static final String TAG = SkyDocHealthDelegateActivity.class.getSimpleName();
    private ListView gridView = null;
    /**
     * Holds ExpertHomeServerItem entries (processResult casts each element to that type); the
     * adapter is built over this list.
     */
    List gridData = null;
    ServerListAdapter adapter = null;
    private HomeDocManager mHomeDocMananger;
    private PersonalInfoManager mPersonalManager;
    private AllianceResponseHandler creationExpertManager;
    /**
     * The "0" default is overwritten in onCreate by the "Type" extra and becomes null when that
     * extra is absent.
     */
    String type = "0";
    boolean isLoadFinish = false;
    int currentPage = 1;
    int visibleLastIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_expert_server_list);
        mHomeDocMananger = HomeDocManager.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance();
        creationExpertManager = AllianceResponseHandler.getInstance();
        // getStringExtra returns null for a missing extra, and TextUtils.isEmpty treats null and
        // "" alike, so both close the screen without initUI or a request.
        type = getIntent().getStringExtra("Type");
        if (TextUtils.isEmpty(type)) {
            Toast.makeText(UserExpertServerListActivity.this, "不存在的类型", Toast.LENGTH_LONG).show();
            finish();
        } else {
            initUI();
            getUserExpertServerListInfo(type, currentPage + "");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only these two managers get the handler; service list replies go to the
        // ServerListLoadCallback passed with each request.
        mHomeDocMananger.setHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
    }

    private void initUI() {
        CommentTitleLayout titleLayout = ((CommentTitleLayout) findViewById(R.id.activity_all_layout));
        titleLayout.getLeftLayout().setVisibility(View.VISIBLE);
        titleLayout.getLeftLayout().setPadding(20, 0, 0, 0);
        // "1" and "2" pick their own titles; any other non-empty type, including "0", gets the
        // all_skyhos title.
        if ("1".equals(type)) {
            titleLayout.getCenterText().setText(R.string.all_experts);
        } else if ("2".equals(type)) {
            titleLayout.getCenterText().setText(R.string.all_doctors);
        } else {
            titleLayout.getCenterText().setText(R.string.all_skyhos);
        }
        titleLayout.getLeftLayout().setEnabled(true);
        // Two title buttons are shown: the second action button opens the publish flow and the
        // action button opens search, each through a listener that receives this activity.
        Button publishBtn = titleLayout.getSecondActionButton();
        publishBtn.setVisibility(View.VISIBLE);
        publishBtn.setBackgroundResource(R.drawable.title_btn_selector);
        publishBtn.setOnClickListener(new OpenExpertServiceClickListener(this));
        Button titleBtn =titleLayout.getActionButton();
        titleBtn.setVisibility(View.VISIBLE);
        titleBtn.setBackgroundResource(R.drawable.selector_btn_search_experts);
        titleBtn.setOnClickListener(new OpenSearchServiceClickListener(this));

        gridView = (ListView) findViewById(R.id.grid_view);
        gridData = new ArrayList();
        adapter = new ServerListAdapter(this, gridData, this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new ServiceItemClickListener(this));
        gridView.setOnScrollListener(new ServerListScrollListener(this));
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
        case 70062:
            // 头像同步
            DebugLog.error(TAG, "PersonalUiMessage.SYNC_PERSONAL_THUMB_AVATAR is run");
            if (msg.arg1 == 0) {
                // The uid arrives as text in msg.obj and Long.valueOf throws on non-numeric text.
                // Each item whose getUid() equals that uid as a string gets the decoded avatar, or
                // null when no bytes are cached. A non-zero arg1 only closes the progress dialog.
                long uid = Long.valueOf(msg.obj.toString()).longValue();
                for (int i = 0; i < gridData.size(); i++) {
                    ExpertHomeServerItem item = (ExpertHomeServerItem) gridData.get(i);
                    if ((uid + "").equals(item.getUid())) {
                        byte[] bytedata = mPersonalManager.getAvatarBytes(uid);
                        if (null == bytedata) {
                            ((ExpertHomeServerItem) gridData.get(i)).avatar = null;
                        } else {
                            ((ExpertHomeServerItem) gridData.get(i)).avatar = BitmapFactory.decodeByteArray(bytedata, 0,
                                    bytedata.length);
                        }
                    }
                }
                // Called once after the whole loop, so a uid shared by several items still
                // triggers only one redraw.
                adapter.notifyDataSetChanged();
            } else {
                closeProgressDialog();
            }
            break;
        default:
            break;
        }
    }

    /** 向服务端获取列表 **/
    final void getUserExpertServerListInfo(final String type, final String page) {
        // Without network nothing is sent and the progress dialog is not shown; each request gets
        // its own ServerListLoadCallback holding the requested page.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.wait), getString(R.string.network_waitting));
            creationExpertManager.requestRecommendServices(type, page, new ServerListLoadCallback(this, page));
        }
    };

}
