/*
 * Searches home-doctor services by a typed name and lists the matching doctors. A tap on the
 * search button stores the text in keywords and, when it is non-empty and the network check
 * passes, shows a progress dialog and calls AppContext.engine.searchDocByHomedocServiceName.
 * processResult replaces mBSDocList with each successful result and fills in avatars as they
 * arrive. A row tap opens HomeDocUserDocInfoActivity with that doctor's uid and the stored
 * keywords.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.SearchResultItem;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.HomeDocUserDocInfoActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;

/**
 * 页面： 找家庭医生关键字搜索界面
 */

public class BSearchHomeDocServiceByKeyActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private PersonalInfoManager mPersonalManager;
    private DoctorDataManager mskyHosManager;

    private Button mSearchBtn;
    private EditText mSearchEditText;

    private ArrayList mBSDocList;
    private DocListAdapter mAdapter;
    // 标题
    private CommentTitleLayout mTitleLayout;
    private ListView mListView;
    private TextView noData;

    /**
     * Holds the text read at the last search tap, even when it was empty and no search ran;
     * onItemClick passes it on.
     */
    private String keywords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPersonalManager = PersonalInfoManager.getInstance();
        mskyHosManager = DoctorDataManager.getInstance();

        setContentView(R.layout.activity_bsearch_home_doc_service_by_key);
        initUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not only in onCreate, so mUiHandler is given to the managers again
        // whenever this screen comes back.
        mPersonalManager.setHandler(mUiHandler);
        mskyHosManager.setMainHandler(mUiHandler);
    }

    private void initUI() {
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.bsearch_home_doc_service_by_key_commenttitlelayout);
        mTitleLayout.getCenterText().setText(BSearchHomeDocServiceByKeyActivity.this.getString(R.string.home_doc_service_search_byname));

        mSearchEditText = (EditText) findViewById(R.id.bsearch_home_doc_service_by_key_edittxt);

        mSearchBtn = (Button) findViewById(R.id.bsearch_home_doc_service_by_key_search);
        mSearchBtn.setOnClickListener(this);

        noData = (TextView) findViewById(R.id.bsearch_txt_fuzzysearch_nodata);

        mListView = (ListView) findViewById(R.id.bsearch_home_doc_service_by_key_list);

        mBSDocList = new ArrayList();
        mAdapter = new DocListAdapter(this);
        mAdapter.resetDeptVisibility(); // 隐藏科室
        // 显示头衔信息
        mAdapter.setTitleVisibility(View.VISIBLE);
        // 隐藏标签
        mAdapter.setTagVisibility(View.GONE);
        // 显示价格
        if(2 == BSearchResultMainActivity.mCurBn)
        {
        	mAdapter.setPriceVisibility(View.VISIBLE);
        }
        else
        {
        	mAdapter.setPriceVisibility(View.GONE);
        }
        
        // The adapter keeps this list instance; results clear and refill it in place.
        mAdapter.setItems(mBSDocList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bsearch_home_doc_service_by_key_search:
                // keywords is overwritten before the emptiness check, so an empty tap leaves the
                // old rows on screen but changes what a later row tap sends.
                keywords = mSearchEditText.getText().toString();
                if (TextUtils.isEmpty(keywords)) {
                    CommonUtils.showGlobalToast(
                            BSearchHomeDocServiceByKeyActivity.this.getString(R.string.prompt_numberorname_is_empty));
                } else {
                    // When the check fails, this method shows no dialog and sends no search.
                    if (CommonUtils.checkNetworkAvailable()) {
                        showProgressDialog(BSearchHomeDocServiceByKeyActivity.this
                                .getString(R.string.app_load), BSearchHomeDocServiceByKeyActivity.this
                                .getString(R.string.prompt_load_app_loading));
                        AppContext.engine.searchDocByHomedocServiceName(keywords);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(@SuppressWarnings("rawtypes") AdapterView parent, View view, int position,
            long itemId) {
        // The adapter id serves as the list index and must equal the row position; ids outside 0
        // to size - 1 are ignored.
        if (mBSDocList != null && mBSDocList.size() > itemId && itemId >=0) {
            SearchResultItem hospital = (SearchResultItem) mBSDocList.get((int) itemId);
            Intent intent = new Intent(this, HomeDocUserDocInfoActivity.class);
            intent.putExtra("intent.doctor.uid", hospital.docId);
            intent.putExtra("serach.keywords", this.keywords);
            startActivity(intent);
        }
    }

    @Override
    public void processResult(Message message) {
        switch (message.what) {
            // 头像
            case 70062:
                if (message.arg1 == 0) {
                    // obj must print as a number for Long.valueOf. Unlike the fuzzy search screen,
                    // this loop does not stop at the first match, so every entry with that docId
                    // gets the avatar, and a missing avatar sets photo to null.
                    long userId = Long.valueOf(message.obj.toString());
                    for (int i = 0; i < mBSDocList.size(); i++) {
                        SearchResultItem co = (SearchResultItem) mBSDocList.get(i);
                        if (co.docId == userId) {
                            byte[] head = mPersonalManager.getAvatarBytes(co.docId);

                            if (head == null) {
                                ((SearchResultItem) mBSDocList.get(i)).photo = null;
                            } else {
                                Bitmap bitmap = BitmapFactory.decodeByteArray(head, 0, head.length);
                                ((SearchResultItem) mBSDocList.get(i)).photo = bitmap;
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;

            // 搜索结果
            case 80023:
                // The dialog is closed on both success and failure.
                closeProgressDialog();
                if (message.arg1 == 0) {
                    // Success always clears the old rows first, so an empty result shows the
                    // no-data text over an empty list; a failure leaves the previous rows and the
                    // no-data state unchanged.
                    mBSDocList.clear();
                    ArrayList arrayList = (ArrayList) message.obj;
                    if (arrayList != null && arrayList.size() > 0) {
                        noData.setVisibility(View.GONE);
                        mBSDocList.addAll(arrayList);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        noData.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    CommonUtils.showGlobalToast(BSearchHomeDocServiceByKeyActivity.this
                            .getString(R.string.network_error));
                }
                break;

            default:
                break;
        }
    }
}
