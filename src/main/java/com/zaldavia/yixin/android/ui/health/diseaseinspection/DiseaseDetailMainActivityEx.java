/*
 * Shows one disease's details across five swipeable pages, chosen with five tab buttons. onCreate
 * reads the name and id from the launching Intent, inflates the five page layouts into pagerViews
 * and hands them to the pager adapter. It then binds the page 1 widgets and, when the network is
 * up, requests the detail from AppContext.engine behind a progress dialog. processResult takes the
 * PatientProfile from msg.obj, stores it in mDiseaseInfo and fills page 1. Pages 2 to 5 are bound
 * and filled from that same stored object only when their tab button is tapped, and each list in
 * the profile becomes a column of clickable TextViews built at run time.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ListSection;
import com.zaldavia.yixin.android.entity.MemberGroup;
import com.zaldavia.yixin.android.entity.PatientProfile;
import com.zaldavia.yixin.android.entity.TitledList;
import com.zaldavia.yixin.android.manager.QueryThread;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.ComViewPager;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.adapter.ComRecordViewPagerAdapter;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类名：DiseaseDetailMainActivityEx
 * 功能：显示疾病的详细信息
 * 类型：Activity
 */
public class DiseaseDetailMainActivityEx extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    // 要显示的疾病名称
    private String diseaseName;

    // 要显示的疾病的ID
    private String diseaseId;

    // 疾病检查信息
    private PatientProfile mDiseaseInfo;

    /**
     * Shared query manager obtained from QueryThread.getInstance(); onResume points it at this
     * activity's mUiHandler each time the activity returns to the front.
     */
    private QueryThread mHealthOtherManager;

    // 标题布局
    private CommentTitleLayout mTitleLayout;
    /**
     * Tab buttons for pages 0 to 4 in order. The selected one is drawn with white text on
     * lightskyblue and the rest with lightskyblue text on white, set first in init and then in
     * onPageSelected.
     */
    private Button tag1;
    private Button tag2;
    private Button tag3;
    private Button tag4;
    private Button tag5;
    // 线条ImageView
    private ImageView ivline;

    // 在ViewPage中加载画面
    private List<View> pagerViews;
    // 页切换的自定义ViewPager
    private ComViewPager mPager;

    /**
     * Page 1 toggles, looked up from pagerViews.get(0) in initPager1View; setPage1Listener gives
     * each one its own change listener.
     */
    private CheckBox cbDiseaseName;
    private CheckBox cbPart;
    private CheckBox cbDepart;
    private CheckBox cbClinicalSituation;
    private CheckBox cbRelatedSymptom;
    private CheckBox cbSyndrome;

    /**
     * Page 1 text and list holders, also taken from pagerViews.get(0); they stay null until
     * initPager1View runs, which onCreate does before loadData.
     */
    TextView tvDiseaseName = null;
    TextView tvDepart = null;
    TextView tvPart = null;
    TextView tvClinicalSituation = null;
    TextView tvPathology = null;
    private TextView tvDescribe = null;
    TextView tvhineseMedicine = null;
    private TextView tvDescribeTitle = null;
    private TextView tvWestDrugTitle = null;

    /**
     * Page 2 and page 3 views; they stay null until tag2 or tag3 is tapped, because only onClick
     * calls initPager2View and initPager3View.
     */
    LinearLayout westMedicineLayout = null;
    private LinearLayout drugLayout = null;
    private TextView tvCheckDescribe = null;
    private TextView tvRemaind = null;
    private TextView tvIdentificationMethod = null;
    private TextView tvCheckDescribeTitle = null;
    private TextView tvCheckMethodTitle = null;
    private TextView tvIdentificationMethodTitle = null;
    private LinearLayout checklayout = null;
    private LinearLayout innerlayout = null;

    /**
     * Page 5 views, bound only when tag5 is tapped.
     */
    private TextView tvReminde = null;
    private LinearLayout caseLayout = null;

    /**
     * Page 4 text views for the food-therapy and prevention sections, bound in initPager4View.
     */
    TextView tvFoodTherapy;
    TextView tvPrevention;

    /**
     * Page 2 toggles, wired in setPage2Listener.
     */
    private CheckBox cbPathology;
    private CheckBox cbWestMedicine;
    private CheckBox cbChineseMedicine;

    RadioButton rbPathology;
    RadioButton rbWestMedicine;
    RadioButton rbChineseMedicine;

    /**
     * Page 4 toggles, wired in setPage4Listener.
     */
    private CheckBox cbFoodTherapy;
    private CheckBox cbPrevent;

    // 显示相关症状的LinearLayout
    LinearLayout symptomLayout;
    // 显示证型的LinearLayout
    LinearLayout syndromeLayout;

    /**
     * Inflates the five page layouts in tab order, so pagerViews index i is the page for tag i+1,
     * and inflating with a null parent leaves the pager adapter to attach them. This must run
     * before init, which hands this list to the adapter, and before any initPagerNView method,
     * since those look up widgets by index.
     */
    private void preInit() {
        LayoutInflater mLi = getLayoutInflater();
        View view;
        pagerViews = new ArrayList<View>();
        view = mLi.inflate(R.layout.diseaseinspection_inspection_type1, null);
        pagerViews.add(view);
        view = mLi.inflate(R.layout.diseaseinspection_inspection_type2, null);
        pagerViews.add(view);
        view = mLi.inflate(R.layout.diseaseinspection_inspection_type3, null);
        pagerViews.add(view);
        view = mLi.inflate(R.layout.diseaseinspection_inspection_type4, null);
        pagerViews.add(view);
        view = mLi.inflate(R.layout.diseaseinspection_inspection_type5, null);
        pagerViews.add(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.diseaseinspection_diseasedetail_mainex);
        // Either extra may be absent, which gives null; diseaseName only serves as the title until
        // a loaded profile replaces it.
        diseaseName = this.getIntent().getStringExtra("diseaseName");
        diseaseId = this.getIntent().getStringExtra("diseaseId");
        // The order below matters. preInit fills pagerViews, init gives them to the pager,
        // bindingListener needs the buttons and pager that init looked up, initPager1View needs
        // page 0, and loadData comes last so the page 1 widgets exist before any result is
        // handled.
        mHealthOtherManager = QueryThread.getInstance();
        preInit();
        init();
        bindingListener();
        initPager1View();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers the handler on every resume because the QueryThread instance is shared;
        // mCurrWinOpen is an inherited flag set to true here.
        mHealthOtherManager.setHandler(mUiHandler);
        mCurrWinOpen = true;
    }

    /**
     * Looks up the title bar, the five tab buttons, the underline and the pager from the content
     * layout. It then paints tab 1 as selected to match the pager's first page and attaches the
     * adapter over pagerViews.
     */
    private void init() {
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.title_layout);
        // Shows the name passed in the Intent until processResult swaps in the name from the
        // loaded profile.
        mTitleLayout.getCenterText().setText(diseaseName);
        tag1 = (Button) findViewById(R.id.diseasedetail_mainex_tag1);
        tag2 = (Button) findViewById(R.id.diseasedetail_mainex_tag2);
        tag3 = (Button) findViewById(R.id.diseasedetail_mainex_tag3);
        tag4 = (Button) findViewById(R.id.diseasedetail_mainex_tag4);
        tag5 = (Button) findViewById(R.id.diseasedetail_mainex_tag5);
        ivline = (ImageView) findViewById(R.id.diseasedetail_mainex_tagline);
        mPager = (ComViewPager) findViewById(R.id.diseasedetail_mainex_pager);
        // These are the same colours as case 0 of onPageSelected; keep the two in step when
        // changing the tab style.
        tag1.setTextColor(getResources().getColor(R.color.white));
        tag1.setBackgroundColor(getResources().getColor(R.color.lightskyblue));
        tag2.setTextColor(getResources().getColor(R.color.lightskyblue));
        tag2.setBackgroundColor(getResources().getColor(R.color.white));
        tag3.setTextColor(getResources().getColor(R.color.lightskyblue));
        tag3.setBackgroundColor(getResources().getColor(R.color.white));
        tag4.setTextColor(getResources().getColor(R.color.lightskyblue));
        tag4.setBackgroundColor(getResources().getColor(R.color.white));
        tag5.setTextColor(getResources().getColor(R.color.lightskyblue));
        tag5.setBackgroundColor(getResources().getColor(R.color.white));

        ivline.setBackgroundColor(getResources().getColor(
                R.color.lightskyblue));

        // pagerViews must already have been filled by preInit at this point.
        mPager.setAdapter(new ComRecordViewPagerAdapter(pagerViews));
    }

    /**
     * Routes all five tab clicks to onClick, and routes page changes to this activity's
     * onPageSelected, onPageScrolled and onPageScrollStateChanged.
     */
    private void bindingListener() {
        tag1.setOnClickListener(this);
        tag2.setOnClickListener(this);
        tag3.setOnClickListener(this);
        tag4.setOnClickListener(this);
        tag5.setOnClickListener(this);

        mPager.setOnPageChangeListener(this);
    }

    /**
     * Binds the page 1 widgets from pagerViews.get(0) and attaches their toggle listeners;
     * onCreate calls it once.
     */
    private void initPager1View() {
        cbDiseaseName = (CheckBox) (pagerViews.get(0))
                .findViewById(R.id.checkbox_name);
        cbPart = (CheckBox) (pagerViews.get(0)).findViewById(R.id.checkbox_part);
        cbDepart = (CheckBox) (pagerViews.get(0))
                .findViewById(R.id.checkbox_department);
        cbClinicalSituation = (CheckBox) (pagerViews.get(0))
                .findViewById(R.id.checkbox_clinicalSituation);
        cbRelatedSymptom = (CheckBox) (pagerViews.get(0))
                .findViewById(R.id.checkbox_relatedSymptom);
        cbSyndrome = (CheckBox) (pagerViews.get(0))
                .findViewById(R.id.checkbox_syndrome);
        tvDiseaseName = (TextView) (pagerViews.get(0))
                .findViewById(R.id.disease_name);
        tvPart = (TextView) (pagerViews.get(0)).findViewById(R.id.tvPart);
        tvDepart = (TextView) (pagerViews.get(0)).findViewById(R.id.tvDepart);
        tvClinicalSituation = (TextView) (pagerViews.get(0))
                .findViewById(R.id.tvClinicalSituation);
        symptomLayout = (LinearLayout) (pagerViews.get(0))
                .findViewById(R.id.relatedSymptomLayout);
        syndromeLayout = (LinearLayout) (pagerViews.get(0))
                .findViewById(R.id.syndromeLayout);

        setPage1Listener();
    }

    /**
     * Binds the page 2 widgets and toggle listeners. onClick runs it on every tap of tag2, so the
     * lookups and the new listener objects are repeated each time.
     */
    private void initPager2View() {
        cbPathology = (CheckBox) (pagerViews.get(1))
                .findViewById(R.id.checkbox_Pathology);
        cbWestMedicine = (CheckBox) (pagerViews.get(1))
                .findViewById(R.id.checkbox_westMedicine);
        cbChineseMedicine = (CheckBox) (pagerViews.get(1))
                .findViewById(R.id.checkbox_chineseMedicine);
        tvPathology = (TextView) (pagerViews.get(1))
                .findViewById(R.id.disease_pathology);
        tvDescribeTitle = (TextView) (pagerViews.get(1))
                .findViewById(R.id.description_title);
        tvWestDrugTitle = (TextView) (pagerViews.get(1))
                .findViewById(R.id.western_drug_title);
        tvDescribe = (TextView) (pagerViews.get(1))
                .findViewById(R.id.describe_text);
        westMedicineLayout = (LinearLayout) (pagerViews.get(1))
                .findViewById(R.id.disease_westMedicine_layout);
        drugLayout = (LinearLayout) (pagerViews.get(1))
                .findViewById(R.id.drug_layout);
        tvhineseMedicine = (TextView) (pagerViews.get(1))
                .findViewById(R.id.textView_chineseMedicine);
        setPage2Listener();
    }

    /**
     * Binds the page 3 widgets; unlike pages 1, 2 and 4, it attaches no toggle listeners.
     */
    private void initPager3View() {
        tvRemaind = (TextView) (pagerViews.get(2)).findViewById(R.id.tvRemaind);
        tvCheckDescribeTitle = (TextView) (pagerViews.get(2))
                .findViewById(R.id.check_description_title);
        tvCheckMethodTitle = (TextView) (pagerViews.get(2))
                .findViewById(R.id.exam_title);
        tvIdentificationMethodTitle = (TextView) (pagerViews.get(2))
                .findViewById(R.id.diagnosis_title);
        tvCheckDescribe = (TextView) (pagerViews.get(2))
                .findViewById(R.id.exam_description);
        innerlayout = (LinearLayout) (pagerViews.get(2))
                .findViewById(R.id.disease_examination_layout);
        checklayout = (LinearLayout) (pagerViews.get(2))
                .findViewById(R.id.disease_check_layout);
        tvIdentificationMethod = (TextView) (pagerViews.get(2))
                .findViewById(R.id.diagnosis_description);
    }

    /**
     * Binds the page 4 widgets and their toggle listeners; it runs on every tap of tag4.
     */
    private void initPager4View() {
        cbFoodTherapy = (CheckBox) (pagerViews.get(3))
                .findViewById(R.id.checkbox_foodTherapy);
        cbPrevent = (CheckBox) (pagerViews.get(3))
                .findViewById(R.id.checkbox_prevent);
        tvFoodTherapy = (TextView) (pagerViews.get(3))
                .findViewById(R.id.tv_foodTherapy);
        tvPrevention = (TextView) (pagerViews.get(3))
                .findViewById(R.id.tv_prevention);
        setPage4Listener();
    }

    /**
     * Page 5 reuses the id tvRemaind, which also exists on page 3. The lookup is scoped to
     * pagerViews.get(4), so it finds page 5's own view.
     */
    private void initPager5View() {
        tvReminde = (TextView) (pagerViews.get(4)).findViewById(R.id.tvRemaind);
        caseLayout = (LinearLayout) (pagerViews.get(4)).findViewById(R.id.case_records_layout);
    }

    /**
     * Sends the detail request only when the network is up; otherwise no dialog is shown, no
     * request is made and the pages keep their layout defaults. The second argument 1 is passed as
     * is.
     */
    private void loadData() {
        if (CommonUtils.checkNetworkAvailable()) {
            // The progress dialog stays up until processResult closes it on a reply whose arg1 is
            // 0.
            showProgressDialog(getString(R.string.str_progress_back_wait),
                    getString(R.string.str_cance_load));
            AppContext.engine.getDiseaseDetail(diseaseId, 1);
        }
    }

    /**
     * Fills page 1 from mDiseaseInfo; if no profile has been stored yet, it only shows the
     * operation-failure toast and returns.
     */
    private void initPager1Data() {
        if (mDiseaseInfo == null) {
            CommonUtils.showToast(this,
                    getString(R.string.str_operation_fail_prompt));
            return;
        }
        // Profile fields are shown as they come: name goes in the disease-name view, address in
        // the part view and birthday in the department view.
        tvDiseaseName.setText(mDiseaseInfo.name);
        tvPart.setText(mDiseaseInfo.address);
        tvDepart.setText(mDiseaseInfo.birthday);
        // A null idCard leaves the layout's default text and an empty one shows the none prompt.
        // Otherwise each single whitespace character becomes a line break, so "a b\tc" shows as
        // the three lines a, b and c, and two spaces give an empty line.
        String tmp = null;
        tmp = mDiseaseInfo.idCard;
        if (tmp != null) {
            if (!TextUtils.isEmpty(tmp)) {
                tvClinicalSituation.setText(tmp.replaceAll("\\s", "\n"));
            } else {
                tvClinicalSituation.setText(getString(R.string.str_prompt_have_none));
            }
        }
        List<HashMap<String, String>> relatedSymptomList = null;

        // 提取相关症状的LIST
        relatedSymptomList = mDiseaseInfo.photos;
        // Clearing first means a repeat call rebuilds the list instead of appending duplicates.
        symptomLayout.removeAllViews();
        if (relatedSymptomList != null && relatedSymptomList.size() > 0) {
            // Each map is read for the keys "id" and "name"; a missing key yields null, which is
            // shown as empty text and passed as is to the click listener.
            for (int i = 0; i < relatedSymptomList.size(); i++) {
                String symptomId = relatedSymptomList.get(i).get("id");
                String symptomName = relatedSymptomList.get(i).get("name");
                TextView textViewTemp = new TextView(this);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                textViewTemp.setLayoutParams(params);
                textViewTemp.setTextColor(getResources().getColor(R.color.lightgray));
                textViewTemp.setText(symptomName);
                // setTextSize(float) is in sp while setPadding is in raw pixels, so the row
                // spacing does not scale with screen density.
                textViewTemp.setTextSize(15);
                textViewTemp.setPadding(30, 5, 10, 5);
                // Tapping a symptom row passes this activity, the symptom id and the symptom name
                // to OpenSymptomDetailClickListener.
                textViewTemp.setOnClickListener(new OpenSymptomDetailClickListener(this, symptomId, symptomName));
                symptomLayout.addView(textViewTemp);
            }
        } else {
            // A null or empty symptom list gives one non-clickable row holding the none prompt.
            TextView textViewTemp = new TextView(this);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            textViewTemp.setLayoutParams(params);
            textViewTemp.setText(getString(R.string.str_prompt_have_none));
            textViewTemp.setPadding(25, 10, 10, 10);
            symptomLayout.addView(textViewTemp);
        }

        // 证型
        MemberGroup syndromeGroup = mDiseaseInfo.hospitalInfo;
        // When hospitalInfo is null, the syndrome layout is neither cleared nor given a none row,
        // so it keeps whatever it already held.
        if (syndromeGroup != null) {
            List<HashMap<String, String>> syndromeList = syndromeGroup.members;
            syndromeLayout.removeAllViews();
            if (syndromeList != null && syndromeList.size() > 0) {
                for (int i = 0; i < syndromeList.size(); i++) {
                    String syndromeName = syndromeList.get(i).get("name");
                    String syndromeId = syndromeList.get(i).get("id");

                    TextView textViewTemp = new TextView(this);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    textViewTemp.setLayoutParams(params);
                    textViewTemp.setTextColor(getResources().getColor(R.color.lightgray));
                    textViewTemp.setTextSize(15);
                    textViewTemp.setPadding(30, 5, 10, 5);
                    textViewTemp.setText(syndromeName);
                    // Ids are the loop index 0..n-1, so they repeat across the other lists built
                    // the same way; nothing shown here looks views up by these ids.
                    textViewTemp.setId(i);
                    // Tapping a syndrome row passes this activity, the name and the id, in that
                    // order, to InspectionType5ClickListener.
                    textViewTemp.setOnClickListener(new InspectionType5ClickListener(this, syndromeName, syndromeId));
                    syndromeLayout.addView(textViewTemp);
                }
            } else {
                TextView textViewTemp = new TextView(this);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                textViewTemp.setLayoutParams(params);
                textViewTemp.setText(getString(R.string.str_prompt_have_none));
                textViewTemp.setPadding(25, 10, 10, 10);
                syndromeLayout.addView(textViewTemp);
            }
        }

    }

    /**
     * Fills page 2 (pathology, western drugs and Chinese medicine) from mDiseaseInfo, showing the
     * failure toast when no profile is stored yet.
     */
    private void initPager2Data() {
        if (mDiseaseInfo == null) {
            CommonUtils.showToast(this,
                    getString(R.string.str_operation_fail_prompt));
            return;
        }
        // 病理
        String pathology = mDiseaseInfo.avatarUrl;
        // This applies the same null, empty and whitespace handling as the clinical-situation text
        // on page 1, here to avatarUrl.
        if (pathology != null) {
            if (!TextUtils.isEmpty(pathology)) {
                tvPathology.setText(pathology.replaceAll("\\s", "\n"));
            } else {
                tvPathology.setText(getString(R.string.str_prompt_have_none));
            }
        }

        // 西药数据
        ListSection list = mDiseaseInfo.departmentInfo;
        if (list != null) {
            // A non-empty title is written to tvDescribe; an empty one hides the description
            // heading but leaves tvDescribe's text untouched.
            if (!TextUtils.isEmpty(list.title)) {
                tvDescribe.setText(list.title);
            } else {
                tvDescribeTitle.setVisibility(View.GONE);
            }
            List<HashMap<String, String>> items = list.items;
            // The clear runs before the empty check, so a repeat call with no items leaves the
            // drug area empty.
            drugLayout.removeAllViews();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    TextView textViewTemp = new TextView(this);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    textViewTemp.setLayoutParams(params);
                    String name = items.get(i).get("name");
                    String sdid = items.get(i).get("id");
                    textViewTemp.setTextColor(getResources().getColor(R.color.lightgray));
                    textViewTemp.setTextSize(15);
                    textViewTemp.setPadding(25, 5, 0, 5);
                    textViewTemp.setText(name);
                    textViewTemp.setId(i);
                    // Each drug row passes this activity, the drug name and its id to
                    // InspectionType4ClickListener.
                    textViewTemp.setOnClickListener(new InspectionType4ClickListener(this, name, sdid));
                    drugLayout.addView(textViewTemp);
                }
            } else {
                // No drug items hides the western-drug heading.
                tvWestDrugTitle.setVisibility(View.GONE);
            }
        } else {
            // Without a departmentInfo section, tvDescribe shows the none prompt and both headings
            // are hidden.
            tvDescribe.setText(getString(R.string.str_prompt_have_none));
            tvDescribeTitle.setVisibility(View.GONE);
            tvWestDrugTitle.setVisibility(View.GONE);
        }

        // 中药
        String chineseMedicine = mDiseaseInfo.province;
        // TextUtils.isEmpty is also true for null, so unlike the other fields a null province
        // shows the none prompt instead of leaving the text alone.
        if (!TextUtils.isEmpty(chineseMedicine)) {
            tvhineseMedicine
                    .setText(chineseMedicine.replaceAll("\\s", "\n"));
        } else {
            tvhineseMedicine.setText(getString(R.string.str_prompt_have_none));
        }
    }

    /**
     * Fills page 3 (check list, its description and the identification method) from
     * mDiseaseInfo.doctorInfo.
     */
    private void initPager3Data() {
        if (mDiseaseInfo == null) {
            CommonUtils.showToast(this,
                    getString(R.string.str_operation_fail_prompt));
            return;
        }
        // checkList
        TitledList titledList = mDiseaseInfo.doctorInfo;
        if (titledList != null) {
            if (!TextUtils.isEmpty(titledList.title)) {
                // Only a non-empty title is written, with whitespace turned into line breaks; an
                // empty one leaves the layout's text.
                tvCheckDescribe.setText(titledList.title
                        .replaceAll("\\s", "\n"));
            }
            // The description heading is hidden whenever doctorInfo is present, whatever its title
            // holds.
            tvCheckDescribeTitle.setVisibility(View.GONE);
            List<HashMap<String, String>> items = titledList.items;
            checklayout.removeAllViews();
            if (items != null && items.size() > 0) {
                for (int i = 0; i < items.size(); i++) {
                    TextView textViewTemp = new TextView(this);
                    LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT);
                    textViewTemp.setLayoutParams(params);
                    String checkName = items.get(i).get("name");
                    String checkeId = items.get(i).get("id");
                    textViewTemp.setTextColor(getResources().getColor(R.color.lightgray));
                    textViewTemp.setTextSize(15);
                    textViewTemp.setPadding(25, 10, 10, 10);
                    textViewTemp.setText(checkName);
                    // Each check row passes this activity, the check name and its id to
                    // InspectionType3ClickListener.
                    textViewTemp.setOnClickListener(new InspectionType3ClickListener(this, checkName, checkeId));
                    checklayout.addView(textViewTemp);
                }
            } else {
                // No check items hides the exam heading, and the cleared layout stays empty.
                tvCheckMethodTitle.setVisibility(View.GONE);
            }

            // 鉴别方法
            String identificationMethod = titledList.summary;
            // A null summary leaves both the text and its heading as they are, while an empty one
            // hides only the heading.
            if (identificationMethod != null) {
                if (!TextUtils.isEmpty(identificationMethod)) {
                    tvIdentificationMethod.setText(identificationMethod
                            .replaceAll("\\s", "\n"));
                } else {
                    tvIdentificationMethodTitle.setVisibility(View.GONE);
                }
            }
        } else {
            // Without doctorInfo, the whole inner section is hidden and the reminder text is shown
            // instead.
            tvRemaind.setVisibility(View.VISIBLE);
            innerlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills page 4 from city and remark. Each field follows the page 1 rule: null leaves the
     * default text, empty shows the none prompt, and anything else has its whitespace turned into
     * line breaks.
     */
    private void initPager4Data() {
        if (mDiseaseInfo == null) {
            CommonUtils.showToast(this,
                    getString(R.string.str_operation_fail_prompt));
            return;
        }
        // 食疗
        String foodTherapy = mDiseaseInfo.city;
        if (foodTherapy != null) {
            if (!TextUtils.isEmpty(foodTherapy)) {
                tvFoodTherapy.setText(foodTherapy.replaceAll("\\s", "\n"));
            } else {
                tvFoodTherapy.setText(getString(R.string.str_prompt_have_none));
            }
        }

        // 预防
        String remark = mDiseaseInfo.remark;
        if (remark != null) {
            if (!TextUtils.isEmpty(remark)) {
                tvPrevention.setText(remark.replaceAll("\\s", "\n"));
            } else {
                tvPrevention.setText(getString(R.string.str_prompt_have_none));
            }
        }
    }

    /**
     * Fills page 5 with one clickable row per record in mDiseaseInfo.records.
     */
    private void initPager5Data() {
        if (mDiseaseInfo == null) {
            CommonUtils.showToast(this,
                    getString(R.string.str_operation_fail_prompt));
            return;
        }
        List<HashMap<String, String>> mCaseList = mDiseaseInfo.records;
        // 就医记录
        caseLayout.removeAllViews();
        if (mCaseList != null && mCaseList.size() > 0) {
            for (int i = 0; i < mCaseList.size(); i++) {
                TextView textViewTemp = new TextView(this);
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                textViewTemp.setLayoutParams(params);
                String caseName = mCaseList.get(i).get("name");
                String caseId = mCaseList.get(i).get("id");
                textViewTemp.setText(caseName);
                textViewTemp.setTextColor(getResources().getColor(R.color.lightgray));
                textViewTemp.setTextSize(15);
                textViewTemp.setPadding(25, 8, 10, 8);
                textViewTemp.setId(i);
                // Each record row passes this activity, the case name and the case id to
                // CaseRecordClickListener.
                textViewTemp.setOnClickListener(new CaseRecordClickListener(this, caseName, caseId));
                caseLayout.addView(textViewTemp);
            }
        } else {
            // A null or empty list only reveals the reminder; nothing here hides it again when the
            // list is non-empty.
            tvReminde.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each page 1 toggle gets a new listener whose only argument is this activity.
     */
    private void setPage1Listener() {
        cbDiseaseName
                .setOnCheckedChangeListener(new DiseaseNameToggleListener(this));
        cbPart.setOnCheckedChangeListener(new PartToggleListener(this));
        cbDepart.setOnCheckedChangeListener(new DepartToggleListener(this));
        cbClinicalSituation
                .setOnCheckedChangeListener(new ClinicalSituationToggleListener(this));
        cbRelatedSymptom
                .setOnCheckedChangeListener(new SymptomLayoutToggleListener(this));
        cbSyndrome
                .setOnCheckedChangeListener(new SyndromeLayoutToggleListener(this));
    }

    /**
     * Each page 2 toggle gets a new listener whose only argument is this activity.
     */
    private void setPage2Listener() {
        cbPathology
                .setOnCheckedChangeListener(new PathologyToggleListener(this));
        cbWestMedicine
                .setOnCheckedChangeListener(new WestMedicineToggleListener(this));
        cbChineseMedicine
                .setOnCheckedChangeListener(new ChineseMedicineToggleListener(this));
    }

    /**
     * Each page 4 toggle gets a new listener whose only argument is this activity.
     */
    private void setPage4Listener() {
        cbFoodTherapy
                .setOnCheckedChangeListener(new FoodTherapyToggleListener(this));
        cbPrevent
                .setOnCheckedChangeListener(new PreventionToggleListener(this));
    }

    /**
     * Switches the pager to the tapped tab's page. For tabs 2 to 5 it then binds and fills that
     * page on every tap, rebuilding the dynamic lists from the current mDiseaseInfo; tab 1 only
     * switches, since page 1 was bound in onCreate and is filled by processResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.diseasedetail_mainex_tag1:
                mPager.setCurrentItem(0);
                break;
            case R.id.diseasedetail_mainex_tag2:
                mPager.setCurrentItem(1);
                // If a tab is tapped before the profile arrives, the fill step shows the failure
                // toast and the page stays as it was inflated.
                initPager2View();
                initPager2Data();
                break;
            case R.id.diseasedetail_mainex_tag3:
                mPager.setCurrentItem(2);
                initPager3View();
                initPager3Data();
                break;
            case R.id.diseasedetail_mainex_tag4:
                mPager.setCurrentItem(3);
                initPager4View();
                initPager4Data();
                break;
            case R.id.diseasedetail_mainex_tag5:
                mPager.setCurrentItem(4);
                initPager5View();
                initPager5Data();
        }
    }

    /**
     * No work is done on scroll state or scroll offset; only onPageSelected reacts to the pager.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Only restyles the tabs. arg0 is the page index 0 to 4, matching tag1 to tag5, and any other
     * value changes nothing. Pages 2 to 5 reached by swiping are shown without being bound or
     * filled, since those calls exist only in onClick.
     */
    @Override
    public void onPageSelected(int arg0) {
        switch (arg0) {
            case 0:
                tag1.setTextColor(getResources().getColor(R.color.white));
                tag1.setBackgroundColor(getResources().getColor(
                        R.color.lightskyblue));
                tag2.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag2.setBackgroundColor(getResources().getColor(R.color.white));
                tag3.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag3.setBackgroundColor(getResources().getColor(R.color.white));
                tag4.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag4.setBackgroundColor(getResources().getColor(R.color.white));
                tag5.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag5.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 1:
                tag1.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag1.setBackgroundColor(getResources().getColor(R.color.white));
                tag2.setTextColor(getResources().getColor(R.color.white));
                tag2.setBackgroundColor(getResources().getColor(
                        R.color.lightskyblue));
                tag3.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag3.setBackgroundColor(getResources().getColor(R.color.white));
                tag4.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag4.setBackgroundColor(getResources().getColor(R.color.white));
                tag5.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag5.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 2:
                tag1.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag1.setBackgroundColor(getResources().getColor(R.color.white));
                tag2.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag2.setBackgroundColor(getResources().getColor(R.color.white));
                tag3.setTextColor(getResources().getColor(R.color.white));
                tag3.setBackgroundColor(getResources().getColor(
                        R.color.lightskyblue));
                tag4.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag4.setBackgroundColor(getResources().getColor(R.color.white));
                tag5.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag5.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 3:
                tag1.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag1.setBackgroundColor(getResources().getColor(R.color.white));
                tag2.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag2.setBackgroundColor(getResources().getColor(R.color.white));
                tag3.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag3.setBackgroundColor(getResources().getColor(R.color.white));
                tag4.setTextColor(getResources().getColor(R.color.white));
                tag4.setBackgroundColor(getResources().getColor(R.color.lightskyblue));
                tag5.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag5.setBackgroundColor(getResources().getColor(R.color.white));
                break;
            case 4:
                tag1.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag1.setBackgroundColor(getResources().getColor(R.color.white));
                tag2.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag2.setBackgroundColor(getResources().getColor(R.color.white));
                tag3.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag3.setBackgroundColor(getResources().getColor(R.color.white));
                tag4.setTextColor(getResources().getColor(R.color.lightskyblue));
                tag4.setBackgroundColor(getResources().getColor(R.color.white));
                tag5.setTextColor(getResources().getColor(R.color.white));
                tag5.setBackgroundColor(getResources().getColor(R.color.lightskyblue));
        }
    }

    /**
     * Starts DisInspectionDetailActivity with the given title, case id and type under the extras
     * str_title, disease_case_id and disease_type. It is package-private, so classes in this
     * package can call it, and final, so subclasses cannot override it.
     */
    final void enterDisInspectionDetail(String str_name, String diseaseCaseId,
                                        int disease_type) {
        Intent intent = new Intent(this, DisInspectionDetailActivity.class);
        intent.putExtra("str_title", str_name);
        intent.putExtra("disease_case_id", diseaseCaseId);
        intent.putExtra("disease_type", disease_type);
        startActivity(intent);
    }

    /**
     * Handles a reply. An arg1 of 0 means success, with the PatientProfile in msg.obj. Any other
     * value only shows the server-failure toast, and this method then does not close the progress
     * dialog.
     */
    @Override
    public void processResult(Message msg) {
        boolean ret = (msg.arg1 == 0);
        // 接收到获取疾病检查信息的消息
        if (ret) {
            closeProgressDialog();
            PatientProfile diseaseInfo = (PatientProfile) msg.obj;
            // A success reply with no profile finishes the activity and shows a toast.
            // initPager1Data still runs below, and if no earlier profile was stored it adds the
            // operation-failure toast.
            if (diseaseInfo == null) {
                this.finish();
                CommonUtils.showToast(this,
                        getString(R.string.str_server_fail_prompt));
            } else {
                // The stored profile is what the tab-driven fills for pages 2 to 5 read later.
                this.mDiseaseInfo = diseaseInfo;
                mTitleLayout.getCenterText().setText(
                        mDiseaseInfo.name);
            }
            // This runs for every success reply, so page 1 is rebuilt from mDiseaseInfo each time.
            initPager1Data();
        } else {
            CommonUtils.showToast(this,
                    getString(R.string.str_server_fail_prompt));
        }
    }
}
