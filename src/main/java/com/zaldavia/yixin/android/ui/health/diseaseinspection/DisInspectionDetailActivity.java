/*
 * Shows the detail page for one item, which arrives as one of three entity types: a case, drug
 * information or a check item. onCreate reads the title, id and type from the launching Intent,
 * sets the layout, issues the server request through AppContext.engine and binds the text views.
 * onResume registers mUiHandler with the QueryThread singleton, and results come back through
 * processResult. processResult picks the entity by the runtime class of msg.obj, stores it in the
 * matching field and calls initUIData with code 3, 4 or 5 to fill the views.
 */
package com.zaldavia.yixin.android.ui.health.diseaseinspection;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.CheckItem;
import com.zaldavia.yixin.android.entity.CirclePost;
import com.zaldavia.yixin.android.entity.ContactDetail;
import com.zaldavia.yixin.android.manager.QueryThread;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class DisInspectionDetailActivity extends BaseActivity {

    /**
     * Intent extra keys that a caller uses to pass the id, the type code and the title bar text to
     * this screen.
     */
    public static final String DETAIL_ID = "disease_case_id";
    public static final String DETAIL_TYPE = "disease_type";
    public static final String STR_TITLE = "str_title";

    /** 病例 */
    private CirclePost mDiseaseCase;
    /** 药品信息 */
    private ContactDetail mDrugInfo;
    /** 检查项目 */
    private CheckItem mCheckMethod;
    
    /** title:病例名、药品名、检查项目名 */
    private TextView titleTv;
    /** 类别 */
    private TextView sortTv;
    /** 内容 */
    private TextView contentTV;
    /** 正常值 */
    private TextView normalTv;
    /** 异常结果 */
    private TextView abNormalTv;
    /** 注意事项 */
    private TextView noteTv;

    private String strTitle;
    private String detailId;
    /**
     * Read from the Intent with a default of -1 when the extra is absent, and passed unchanged to
     * getDiseaseDetail.
     */
    private int detailType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        this.strTitle = intent.getStringExtra(STR_TITLE);
        this.detailId = intent.getStringExtra(DETAIL_ID);
        this.detailType = intent.getIntExtra(DETAIL_TYPE, -1);

        setContentView(R.layout.activity_diseaseinspection_detail);

        // The request is issued before initView binds the text views, yet processResult writes
        // into them, so the views must be bound before any result is handled.
        loadDataFromServer();
        initView();
    }

    @Override
    protected void onResume() {
        /** 将handler传给DataManager */
        QueryThread.getInstance().setHandler(mUiHandler);
        super.onResume();
    }

    private void loadDataFromServer() {
        // With no network nothing is requested and no progress dialog is shown, so the page keeps
        // the layout's default text.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.wait_tips), getString(R.string.waiting_to_get_server_info));
            AppContext.engine.getDiseaseDetail(detailId, detailType);
        }
    }

    private void initView() {
        CommentTitleLayout commentTitleLayout = (CommentTitleLayout) findViewById(R.id.id_disease_case_title_layout);
        commentTitleLayout.getCenterText().setText(strTitle);
        titleTv = (TextView) findViewById(R.id.id_disease_case_title);
        sortTv = (TextView) findViewById(R.id.id_detail_sort);
        contentTV = (TextView) findViewById(R.id.id_detail_content);
        normalTv = (TextView) findViewById(R.id.id_normal_tv);
        abNormalTv = (TextView) findViewById(R.id.id_ab_normal_tv);
        noteTv = (TextView) findViewById(R.id.id_detail_note);
    }

    /** disType: 3 病例, 4 药品信息, 5 检查项目 */
    private void initUIData(int disType) {
        // Fields that are null or empty leave the view's current text unchanged. Each replaceAll
        // turns every single whitespace character into a line break, so "a b\tc" is shown as three
        // lines. Codes 3 and 4 hide the normal value, abnormal result and note views, code 5 fills
        // them and leaves their visibility as it is, and any other code does nothing.
        switch (disType) {
        case 3:
            if (!TextUtils.isEmpty(mDiseaseCase.title)) {
                titleTv.setText(mDiseaseCase.title);
            }
            if (!TextUtils.isEmpty(mDiseaseCase.sort)) {
                sortTv.setText(mDiseaseCase.sort);
            }
            if (!TextUtils.isEmpty(mDiseaseCase.content)) {
                contentTV.setText(mDiseaseCase.content.replaceAll("\\s", "\n"));
            }
            normalTv.setVisibility(View.GONE);
            abNormalTv.setVisibility(View.GONE);
            noteTv.setVisibility(View.GONE);
            break;
        case 4:
            if (!TextUtils.isEmpty(mDrugInfo.title)) {
                titleTv.setText(mDrugInfo.title);
            }
            if (!TextUtils.isEmpty(mDrugInfo.sort)) {
                sortTv.setText(mDrugInfo.sort);
            }
            if (!TextUtils.isEmpty(mDrugInfo.content)) {
                contentTV.setText(mDrugInfo.content.replaceAll("\\s", "\n"));
            }
            normalTv.setVisibility(View.GONE);
            abNormalTv.setVisibility(View.GONE);
            noteTv.setVisibility(View.GONE);
            break;

        case 5:
            if (!TextUtils.isEmpty(mCheckMethod.title)) {
                titleTv.setText(mCheckMethod.title);
            }
            if (!TextUtils.isEmpty(mCheckMethod.sort)) {
                sortTv.setText(mCheckMethod.sort);
            }
            if (!TextUtils.isEmpty(mCheckMethod.content)) {
                contentTV.setText(mCheckMethod.content.replaceAll("\\s", "\n"));
            }
            if (!TextUtils.isEmpty(mCheckMethod.normalValue)) {
                normalTv.setText(mCheckMethod.normalValue);
            }
            if (!TextUtils.isEmpty(mCheckMethod.abnormalResult)) {
                abNormalTv.setText(mCheckMethod.abnormalResult);
            }
            if (!TextUtils.isEmpty(mCheckMethod.note)) {
                noteTv.setText(mCheckMethod.note.replaceAll("\\s", "\n"));
            }
            break;
        }
    }

    /**
     * msg.arg1 equal to 0 means success, and only that branch closes the progress dialog. On
     * success a null obj shows a decode error toast. An object of any other class is ignored.
     */
    @Override
    public void processResult(Message msg) {
        boolean success = msg.arg1 == 0 ? true : false;
        if (success) {
            closeProgressDialog();
            Object obj = msg.obj;
            if (obj == null) {
                CommonUtils.showToast(this, getString(R.string.http_result_return_decode_error));
            } else {
                // The instanceof chain decides which field is set and which display code is used:
                // CirclePost maps to 3, ContactDetail to 4 and CheckItem to 5.
                if (obj instanceof CirclePost) {
                    mDiseaseCase = (CirclePost) obj;
                    if (mDiseaseCase != null) {
                        initUIData(3);
                    }

                } else if (obj instanceof ContactDetail) {
                    mDrugInfo = (ContactDetail) obj;
                    if (mDrugInfo != null) {
                        initUIData(4);
                    }

                } else if (obj instanceof CheckItem) {
                    mCheckMethod = (CheckItem) obj;
                    if (mCheckMethod != null) {
                        initUIData(5);
                    }
                }
            }
        } else {
            // Any nonzero arg1 lands here and shows the same decode error toast as a null result.
            CommonUtils.showToast(this, getString(R.string.http_result_return_decode_error));
        }
    }

}
