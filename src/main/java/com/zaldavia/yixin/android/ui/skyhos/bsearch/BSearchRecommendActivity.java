/*
 * Lists recommended doctors: a list header shows the first "today" card with avatar, title,
 * department, hospital and speciality, and the list body shows the remaining cards through
 * StarDocAdapter. When online, onCreate shows a progress dialog and calls
 * DoctorDataManager.clearSessionToken; processResult's 80005 case then fills both lists from the
 * today_star and normal_star entries of a map. Message 102 passes an avatar bitmap on to the
 * adapter, and 70062 with a card id redraws the header if it is the header's card, otherwise it
 * refreshes the list. onResume gives this activity's handler to both managers, and onDestroy
 * clears the adapter's pending photos.
 */
package com.zaldavia.yixin.android.ui.skyhos.bsearch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.StarDoctorCard;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BSearchRecommendActivity extends BaseActivity {
    private StarDocAdapter mbsrAdapter;
    /**
     * Only the first element is ever shown, in the list header; otherStarDoc is the list the
     * adapter displays.
     */
    List todayStarDoc = new ArrayList();
    List otherStarDoc = new ArrayList();
    ListView mListview;
    LinearLayout popSearchLay;
    private DoctorDataManager mSkyHosManager;
    private HeaderPhotoImageView titleiv;
    private TextView titletv1, titletv3, titletv4, titletv5;
    private LinearLayout titleTopLay;
    private View titleMainLay;
    RelativeLayout titleSearchLayInList;
    private RelativeLayout popSearchBtn;

    /**
     * Field initializers run before onCreate, so this listener and searchListener already exist
     * when initUI attaches them.
     */
    private AdapterView.OnItemClickListener onItemclicklistener = new StarDocItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSkyHosManager = DoctorDataManager.getInstance();
        setContentView(R.layout.b_recommend_activity);
        initUI();
        // Offline, no progress dialog is shown and nothing is loaded, so the screen stays empty.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog("", "");
            DoctorDataManager.clearSessionToken();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mSkyHosManager.setMainHandler(mUiHandler);
        // Both managers are shared singletons, so their handlers are set again on every resume to
        // route replies to this screen.
        PersonalInfoManager.getInstance().setHandler(mUiHandler);
    }

    @Override
    protected void onDestroy() {
        if (mbsrAdapter != null) {
            mbsrAdapter.clearPendingPhotos();
            mbsrAdapter = null;
        }
        super.onDestroy();
    }

    private void initUI() {
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.b_main_title);
        titleLayout.getCenterText().setText(
                getResources().getString(R.string.sky_star_doc_title));

        popSearchLay = (LinearLayout) findViewById(R.id.b_pop_search);
        popSearchLay.setVisibility(View.GONE);

        popSearchBtn = (RelativeLayout) findViewById(R.id.b_pop_search_btn);
        popSearchBtn.setOnClickListener(searchListener);
        LayoutInflater bl = LayoutInflater.from(BSearchRecommendActivity.this);
        // Inflated without a parent and then added as the ListView header; addHeaderView comes
        // before setAdapter, which older Android versions require.
        titleMainLay = bl.inflate(R.layout.bsearch_star_doc_list_head, null);
        titleTopLay = (LinearLayout) titleMainLay.findViewById(R.id.bsearch_star_doc_head_all);
        titleiv = (HeaderPhotoImageView) titleMainLay.findViewById(R.id.bsearch_star_doc_head_iv);
        titletv1 = (TextView) titleMainLay.findViewById(R.id.bsearch_star_doc_head_name);
        titletv3 = (TextView) titleMainLay.findViewById(R.id.bsearch_star_doc_head_tv3);
        titletv4 = (TextView) titleMainLay.findViewById(R.id.bsearch_star_doc_head_tv4);
        titletv5 = (TextView) titleMainLay.findViewById(R.id.bsearch_star_doc_head_tv5);
        // Called while todayStarDoc is still empty, so the header starts hidden until 80005 data
        // arrives.
        resetTitleData();
        titleSearchLayInList = (RelativeLayout) titleMainLay.findViewById(R.id.b_search_ly_in_list);
        titleTopLay.setClickable(true);
        titleTopLay.setOnClickListener(new TodayStarDocClickListener(this));
        titleSearchLayInList.setOnClickListener(searchListener);
        mListview = (ListView) findViewById(R.id.b_main_list);
        mListview.setDivider(getResources().getDrawable(R.drawable.divider_listview));
        mListview.addHeaderView(titleMainLay);

        mbsrAdapter = new StarDocAdapter(this, this, otherStarDoc);

        mListview.setAdapter(mbsrAdapter);
        mListview.setOnItemClickListener(onItemclicklistener);
        mListview.getViewTreeObserver().addOnScrollChangedListener(new ScrollVisibilityListener(this));
    }

    private View.OnClickListener searchListener = new ResultMainClickListener(this);

    private void resetTitleData() {
        // The header is hidden when there is no today card, the first card is null, or no user
        // details are cached for its card id.
        if (todayStarDoc == null || todayStarDoc.size() == 0) {
            titleTopLay.setVisibility(View.GONE);
            return;
        }
        StarDoctorCard tCard = (StarDoctorCard) todayStarDoc.get(0);
        if (tCard == null) {
            titleTopLay.setVisibility(View.GONE);
            return;
        }
        PersonalInfo cn = PersonalInfoManager.getInstance().getUserDetail(tCard.cardId);
        if (cn == null) {
            titleTopLay.setVisibility(View.GONE);
            return;
        }
        titleTopLay.setVisibility(View.VISIBLE);
        byte[] bs = PersonalInfoManager.getInstance().getAvatarBytes(cn.uid);
        // Without cached avatar bytes only the badge is drawn and a load of the avatar file is
        // requested; otherwise the bytes are decoded into the header image.
        if (bs == null) {
            titleiv.setBadge(cn.role, cn.authDoctor, cn.docScore);
            PersonalInfoManager.getInstance().loadAvatarFile(cn.uid);
        } else {
            Bitmap bitmap = null;
            bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
            titleiv.setBitmapBadge(bitmap, cn.role, cn.authDoctor, cn.docScore);
        }
        titletv1.setText(tCard.title);
        String department = getString(R.string.pati_department);
        String chiefpharmacist = DepartmentNames.getTitleName(cn.title);
        String keshi = DepartmentNames.getOfficeName(cn.office);
        // Each part is appended only if non-empty, e.g. an empty title name with office "X" gives
        // just "X", and the department label appears only after a title name.
        StringBuilder stb = new StringBuilder();
        if (!TextUtils.isEmpty(chiefpharmacist))
            stb.append(chiefpharmacist).append(department);
        if (!TextUtils.isEmpty(keshi))
            stb.append(keshi);
        titletv3.setText(stb.toString());

        String noTitleInfo = getString(R.string.same_default_text);
        String hospital = getString(R.string.operation_hospital);
        String hos = CommonUtils.getHospitalName(cn.hospital);
        StringBuilder stbH = new StringBuilder();
        // The hospital and speciality lines always keep their labels and fall back to the default
        // text when the value is empty.
        stbH.append(hospital);
        if (!TextUtils.isEmpty(hos)) {
            stbH.append(hos);
        } else {
            stbH.append(noTitleInfo);
        }
        titletv4.setText(stbH.toString());

        String gooadat = getString(R.string.catellanus);
        String goodAt = cn.speciality;
        StringBuilder stbG = new StringBuilder();
        stbG.append(gooadat);
        if (!TextUtils.isEmpty(goodAt)) {
            stbG.append(goodAt);
        } else {
            stbG.append(noTitleInfo);
        }
        titletv5.setText(stbG.toString());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {

            case 80005: {
                if (msg.arg1 == 0) {
                    HashMap hashMap = (HashMap) msg.obj;
                    List todayStars = (List) hashMap.get("today_star");
                    List normalStars = (List) hashMap.get("normal_star");

                    if (todayStarDoc != null) {
                        todayStarDoc.clear();
                    }
                    todayStarDoc.addAll(todayStars);
                    // The header is redrawn as soon as the today list is replaced; the body list
                    // is then replaced and the adapter notified.
                    resetTitleData();
                    if (otherStarDoc != null) {
                        otherStarDoc.clear();
                    }
                    otherStarDoc.addAll(normalStars);
                    mbsrAdapter.notifyDataSetChanged();
                } else {
                    CommonUtils.showGlobalToast("获取失败！");
                }
            }
                break;
            case 102: {
                BitmapResult ft = (BitmapResult) msg.obj;
                // The requester string is parsed as a long so the adapter can find the row
                // awaiting this photo.
                mbsrAdapter.updateHeadPhoto(Long.valueOf(ft.requester).longValue(), ft.bitmap);
            }
                break;
            case 70062: {

                // A message without an Integer card id only refreshes the list rows.
                if (msg.obj == null || !(msg.obj instanceof Integer)) {
                    mbsrAdapter.notifyDataSetChanged();
                    break;
                }
                int cardId = (Integer) msg.obj;
                // An empty today list or a different card id means the header is unaffected, so
                // only the list is refreshed.
                StarDoctorCard ctif2 = todayStarDoc.isEmpty() ? null : (StarDoctorCard) todayStarDoc.get(0);
                if (ctif2 == null || cardId != ctif2.cardId) {
                    mbsrAdapter.notifyDataSetChanged();
                    break;
                }
                resetTitleData();
            }
                break;
            default:
                break;
        }
    }
}
