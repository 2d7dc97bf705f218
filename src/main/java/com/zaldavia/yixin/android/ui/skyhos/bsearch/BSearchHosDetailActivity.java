/*
 * Shows hospitals for a chosen place: on creation it opens a place picker, and the picked province
 * id drives paged hospital requests through DoctorDataManager. The hospitals returned for message
 * 80021 in processResult are deduplicated by id into mHosAllList and mHosMap, then copied into
 * mHosList, which the list adapter displays. A second picker result (FILTRATE_BY_DISTRICT) narrows
 * the shown list locally by an area-name substring, with no new request. The shared manager is
 * given this activity's handler in onResume, and searchHospitalsFromServer only sends a request
 * once currProvinceId has been set from a picker result.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HospitalInfo;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullMode;
import com.zaldavia.yixin.android.ui.widget.pullrefreshlib.PullToRefreshLvEx;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 天佑共享按城市查找医院页面
 */
public class BSearchHosDetailActivity extends BaseActivity {
    static final String TAG = BSearchHosDetailActivity.class.getSimpleName();
    /**
     * -1 means no province chosen yet; searchHospitalsFromServer sends a request only when this is
     * above zero.
     */
    int currProvinceId = -1;
    int[] noCityProvinceIds = {710000, 810000, 820000};
    private TextView tvNodata;
    private Button mButton;
    private EditText mEditText;
    private HospitalListAdapter hAdapter;
    private PullToRefreshLvEx mListViewEx;

    /**
     * Backs the list adapter; it holds either every accumulated hospital or a district-filtered
     * subset of mHosAllList.
     */
    ArrayList mHosList;
    private DoctorDataManager mSkyHosManager;
    private CommentTitleLayout mTitleLayout;

    /**
     * Page number for the next request: reset to 1 for a new search and incremented before each
     * load-more.
     */
    private int currPage = 1;
    /**
     * Accumulates every distinct hospital received across all pages; district filtering always
     * reads from here, not from mHosList.
     */
    private ArrayList mHosAllList;
    /**
     * Maps each hospital id to itself and serves only as a set for skipping duplicates across
     * pages.
     */
    private HashMap mHosMap;

    /**
     * Request codes for startActivityForResult; onActivityResult tells the two picker results
     * apart by them.
     */
    public final static int FILTRATE_BY_DISTRICT = 2;
    public final static int SELECT_DISTRICT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkyHosManager = DoctorDataManager.getInstance();
        setContentView(R.layout.sky_hos_detail);
        // These collections must exist before initUI, which hands mHosList to the adapter.
        mHosAllList = new ArrayList();
        mHosList = new ArrayList();
        mHosMap = new HashMap();
        initUI();

        // select a district first
        Intent intent = new Intent(BSearchHosDetailActivity.this, FindPlaceNUIActivity.class);
        // The list stays empty until the picker returns a place to onActivityResult under
        // SELECT_DISTRICT.
        intent.putExtra("get_pid_cityid_areaid", SELECT_DISTRICT);
        startActivityForResult(intent, SELECT_DISTRICT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager is a shared singleton that other screens also give their handler, so
        // registering on every resume points its replies back here.
        mSkyHosManager.setMainHandler(mUiHandler);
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
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.sky_hos_detail_title);
        mTitleLayout.getCenterText().setText(R.string.sky_doctor_hos_cards);

        // find place
        mTitleLayout.getActionButton().setVisibility(View.VISIBLE);
        mTitleLayout.getActionButton().setText(R.string.bsearch_location);
        mTitleLayout.getActionButton().setOnClickListener(new FindPlaceClickListener(this));

        tvNodata = (TextView) findViewById(R.id.sky_expl_tv);
        mButton = (Button) findViewById(R.id.sky_province_choose);
        mButton.setOnClickListener(new CityPickClickListener(this));

        mEditText = (EditText) findViewById(R.id.sky_hos_detail_edittext);
        // Disabled because it only serves as a label: onActivityResult writes the chosen place
        // into its hint.
        mEditText.setEnabled(false);

        mListViewEx = (PullToRefreshLvEx) findViewById(R.id.sky_hos_detail_lv);
        hAdapter = new HospitalListAdapter(this, this, mHosList);
        mListViewEx.setAdapter(hAdapter);
        // pull-to-refresh is disabled
        mListViewEx.setMode(PullMode.DISABLED);
        mListViewEx.setOnRefreshListener(new HospitalRefreshListener(this));
        mListViewEx.setOnItemClickListener(new HospitalItemClickListener(this));
    }

    /**
     * 
     * @param isFromPreviousActivity
     *            false means load more ...
     */
    final void searchHospitalsFromServer(boolean isFromPreviousActivity, boolean fromPullDown) {
        // With no network nothing is requested; a running pull-down refresh is ended so its
        // indicator does not keep spinning.
        if (!CommonUtils.checkNetworkAvailable()) {
            if (fromPullDown) {
                if (mListViewEx.isRefreshing()) {
                    mListViewEx.onRefreshComplete();
                }
            }
        } else {
            // True starts a new search: all three collections are emptied and paging restarts at
            // 1; false loads the next page, e.g. after page 1 it asks for page 2.
            if (isFromPreviousActivity) {
                mHosAllList.clear();
                mHosList.clear();
                mHosMap.clear();
                hAdapter.notifyDataSetChanged();
                currPage = 1;
            } else {
                currPage++;
            }

            if (currProvinceId > 0) {
                showProgressDialog(getString(R.string.sky_hos_searching_title),
                        getString(R.string.sky_hos_searching));
                // The province id is sent as a string with the page, e.g. 110000 and page 1 become
                // "110000", 1; the hospitals come back in processResult under 80021.
                DoctorDataManager.setAlertText(currProvinceId + "", currPage);
            } else {
                DebugLog.warn(TAG, "searchHospitalsFromServer-->" + currProvinceId);
            }
        }
    }

    /**
     * filterList
     * 
     * @param key 地区名称关键字
     */
    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    private ArrayList filterListByAreaName(String key) {
        ArrayList resultsList;
        // An empty or null key returns mHosAllList itself, not a copy; otherwise a new list holds
        // the hospitals whose areaName contains the key as a case-sensitive substring.
        if (!TextUtils.isEmpty(key)) {
            resultsList = new ArrayList();
            for (int i = 0; i < mHosAllList.size(); i++) {
                HospitalInfo hos = (HospitalInfo) mHosAllList.get(i);
                if (hos.areaName.contains(key)) {
                    resultsList.add(hos);
                }
            }
        } else {
            resultsList = mHosAllList;
        }
        return resultsList;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful picker results are handled, and being offline skips them all, even the
        // local district filter.
        if (resultCode == RESULT_OK) {
            if (!CommonUtils.checkNetworkAvailable()) {
                return;
            }
            PatientInfoBean person;
            switch (requestCode) {
                case SELECT_DISTRICT: { // get city
                    person = (PatientInfoBean) data.getSerializableExtra("place");
                    if (person != null) {
                        // The picker's bean carries the province id in its gender field and the
                        // place name in its gender text.
                        int id = person.getGender();
                        // Picking the same province again does nothing, so the loaded pages are
                        // kept.
                        if (id != currProvinceId) {
                            mEditText.setHint(person.getGenderText());
                            currProvinceId = id;
                            searchHospitalsFromServer(true, false);
                        }
                    }
                }
                    break;

                case FILTRATE_BY_DISTRICT: { // filter by district
                    person = (PatientInfoBean) data.getSerializableExtra("place");
                    if (person != null) {
                        mHosList.clear();
                        String allDistricts = getResources().getString(R.string.unlimited);
                        ArrayList allQualifiedHospitals;
                        // The most specific level not equal to the "unlimited" text is used as the
                        // filter key: if the second level is unlimited, filter by the first; if
                        // only the third is, filter by the second; otherwise filter by the third.
                        if (person.getAgeText().equals(allDistricts)) {
                            mEditText.setHint(person.getGenderText());
                            allQualifiedHospitals = filterListByAreaName(person.getGenderText());
                        } else if (person.getHeightText().equals(allDistricts)) {
                            mEditText.setHint(person.getGenderText() + "" + person.getAgeText());
                            allQualifiedHospitals = filterListByAreaName(person.getAgeText());
                        } else {
                            mEditText.setHint(person.getGenderText() + "" + person.getAgeText()
                                    + "" + person.getHeightText());
                            allQualifiedHospitals = filterListByAreaName(person.getHeightText());
                        }
                        // An empty match shows the no-data label; the list is still refilled
                        // below, so it ends up empty.
                        if (allQualifiedHospitals != null && allQualifiedHospitals.size() <= 0) {
                            tvNodata.setVisibility(View.VISIBLE);
                        } else {
                            tvNodata.setVisibility(View.GONE);
                        }
                        mHosList.addAll(allQualifiedHospitals);
                        hAdapter.notifyDataSetChanged();
                    }
                }
                    break;

                default:
                    break;
            }
        }
    }

    @SuppressWarnings({
            "unchecked", "rawtypes"
    })
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 80021: {
                PullToRefreshLvEx pullToRefreshLvEx = mListViewEx;
                HospitalListAdapter adapter = hAdapter;
                List hosAllList = mHosAllList;
                Map hosMap = mHosMap;
                List reosList = (List) msg.obj;

                // The refresh indicator is stopped whatever the outcome, so a failed reply still
                // ends the refresh.
                if (pullToRefreshLvEx.isRefreshing()) {
                    pullToRefreshLvEx.onRefreshComplete();
                }
                // Only arg1 0 with a non-null list counts as success; anything else shows the
                // failure toast and leaves the list as it was.
                if (msg.arg1 == 0 && reosList != null) {

                    ArrayList rList = (ArrayList) reosList;
                    if (rList != null && rList.size() > 0) {
                        // skip hospitals that are already listed
                        for (int i = 0; i < rList.size(); i++) {
                            HospitalInfo hos = (HospitalInfo) rList.get(i);
                            // A hospital whose id arrived on an earlier page is dropped, e.g. a
                            // page 2 repeating an id from page 1 adds nothing for it.
                            if (!hosMap.containsKey(hos.id)) {
                                hosMap.put(hos.id, hos.id);
                                hosAllList.add(hos);
                            }
                        }
                    }
                    if (hosAllList.size() > 0) {
                        tvNodata.setVisibility(View.GONE);
                        // The shown list is rebuilt from all accumulated hospitals, which removes
                        // any district filter applied before.
                        mHosList.clear();
                        mHosList.addAll(hosAllList);
                        adapter.notifyDataSetChanged();
                    } else {
                        // The no-data label appears only when no page has produced any hospital at
                        // all.
                        tvNodata.setVisibility(View.VISIBLE);
                    }

                } else {
                    CommonUtils.showToast(this, getString(R.string.sky_warning_alert_failed));
                }
            }
                break;
            default:
                break;
        }
    }
}
