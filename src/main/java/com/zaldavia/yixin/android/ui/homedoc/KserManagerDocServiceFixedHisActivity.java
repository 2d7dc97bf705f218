/*
 * Lists the change history of a service text for the uid given in the extra docuid_ext. A uid that
 * is not positive finishes the activity and sends no request. Otherwise
 * AppContext.engine.getKDocserviceHisInfo is called, and the reply comes back to processResult as
 * message 90227. A non-empty list is appended to recordList, passed to ReplyListAdapter and shown
 * under a header row. An empty list shows the no-data text instead. HomeDocManager is given
 * mUiHandler on each resume.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HomeDocManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.adapter.ReplyListAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: KserManagerDocServiceFixedHisActivity
 */
public class KserManagerDocServiceFixedHisActivity extends BaseActivity {
    private final static String TAG = KserManagerDocServiceFixedHisActivity.class
            .getSimpleName();
    private CommentTitleLayout mTitleLayout;
    private HomeDocManager mHomeDocManager;
    private ListView mListView;
    private TextView tvNodata;
    private ReplyListAdapter mAdapter;
    private View mHeaderView;
    /**
     * Only ever grows: each successful reply is added with addAll and nothing clears it.
     */
    private List recordList;
    private long mdocUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default is 0, so a missing extra counts as an invalid uid.
        mdocUid = getIntent().getLongExtra("docuid_ext", 0);
        if (mdocUid <= 0) {
            finish();
        }
        setContentView(R.layout.activity_kser_manager_docservice_fixed_his);
        mHomeDocManager = HomeDocManager.getInstance();
        recordList = new ArrayList();
        initUI();
        // Checked again because finish() above does not stop the rest of onCreate from running.
        if (mdocUid > 0) {
            getKSerModfiyHisFromeServer(mdocUid);
        }
    }

    private void getKSerModfiyHisFromeServer(long uid) {
        // 检测网络
        if (!CommonUtils.checkNetworkAvailable()) {
            return;
        } else {
            showProgressDialog(getString(R.string.dialog_title), getString(R.string.get_app_loading));
            AppContext.engine.getKDocserviceHisInfo(uid);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHomeDocManager.setHandler(mUiHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {

        if (mAdapter != null) {
            mAdapter = null;
        }

        super.onDestroy();
    }

    private void initUI() {
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.kser_mc_doc_fixhis_title);
        mTitleLayout.getCenterText().setText(getResources().getString(
                R.string.modify_record));
        mListView = (ListView) findViewById(R.id.kser_mc_doc_fixhis_lv);
        tvNodata = (TextView) findViewById(R.id.tv_null);

        // Inflated with no parent so that it can be added as a list header below.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHeaderView = inflater.inflate(R.layout.item_mc_docs_fix_head, null,
                false);
        ImageView mPointView = (ImageView) mHeaderView
                .findViewById(R.id.kser_mgdoc_fix_head_icon);
        TextView txView = (TextView) mHeaderView
                .findViewById(R.id.kser_mgdoc_fix_head_title);
        mPointView
                .setBackgroundResource(R.drawable.new_invitation_mc_doc_timeline);
        txView.setText(R.string.fixed_content_others);
        // The header title is drawn in the RGB colour (0, 180, 145).
        txView.setTextColor(Color.rgb(0, 180, 145));
        // Hidden until a non-empty history arrives.
        mHeaderView.setVisibility(View.GONE);
        // The header is added before setAdapter, which older Android versions require.
        mListView.addHeaderView(mHeaderView);

        mAdapter = new ReplyListAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 90227:
                if (msg.arg1 == 0) {
                    ArrayList retList = (ArrayList) msg.obj;
                    // A null or empty list is treated as no history, not as an error.
                    if (retList != null && retList.size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        mHeaderView.setVisibility(View.VISIBLE);
                        recordList.addAll(retList);
                        mAdapter.setItems(recordList);
                    } else {
                        tvNodata.setVisibility(View.VISIBLE);
                        mHeaderView.setVisibility(View.GONE);
                    }
                } else {
                    // A non-zero arg1 only shows a toast, and the list and header keep their
                    // current state.
                    CommonUtils.showToast(this, this.getString(R.string.img_sp_file_fail));
                }
                break;
        }
    }
}
