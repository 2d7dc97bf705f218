/*
 * Lets the user edit a stored consulting number and submit it. onCreate takes the
 * FavoriteResponseHandler and PersonalInfoManager singletons, builds the views and fills the edit
 * box from the value stored under key.doc.consulting_num. onResume registers mUiHandler with the
 * FavoriteResponseHandler. A button click runs network, account-auth and title checks in that
 * order, then parses the entered number and, when it differs from the stored one, sends it in a
 * new PersonalInfo through saveUserInfo. processResult handles message 70031 and finishes with
 * RESULT_OK when arg1 is 0.
 */
package com.zaldavia.yixin.android.ui.consulting;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class ConsultingDocManagerActivity extends BaseActivity implements View.OnClickListener {

    private CommentTitleLayout mTitleLayout;
    private Button mButton;
    private EditText mEditText;
    private FavoriteResponseHandler mSettingManager = null;
    private PersonalInfoManager mPersonalManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingManager = FavoriteResponseHandler.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance();

        setContentView(R.layout.activity_consulting_doc_manager);
        initUI();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here rather than in onCreate sets the handler again each time the activity
        // returns to the foreground.
        mSettingManager.setHandler(mUiHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initUI() {
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.consulting_doc_manager_title);
        mTitleLayout.getCenterText().setText(getResources().getString(R.string.consulting_doc_manager_tittle_text));
        mEditText = (EditText) findViewById(R.id.consulting_doc_manager_edit);
        mButton = (Button) findViewById(R.id.consulting_doc_manager_button);
        mButton.setOnClickListener(this);
    }

    private void initData() {
        // Falls back to 0 when nothing is stored, so the box then shows "0"; onClick compares
        // against the same key and default.
        int num = AppContext.helper.getInt("key.doc.consulting_num", 0);
        mEditText.setText(num + "");
    }

    /**
     * Returns true only when the cached detail for the logged-in uid has a title from 2 to 6.
     * Title 1 and any other value each show their own toast and return false. When no detail is
     * cached for that uid, it returns false with no toast.
     */
    private boolean hasAuth() {
        boolean hasAuth = false;

        // 先获取自己的用户信息
        long selfUid = AppContext.helper.getLong("key.account.uid");
        PersonalInfo selfinfo = mPersonalManager.getUserDetail(selfUid);
        if (selfinfo != null) {
            switch (selfinfo.title) {
                case 1:
                    CommonUtils.showGlobalToast(getString(R.string.consulting_self_need_doc));
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    hasAuth = true;
                    break;
                default:
                    CommonUtils.showGlobalToast(getString(R.string.consulting_self_uncertified));
                    break;
            }
        }
        return hasAuth;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.consulting_doc_manager_button:
                if (!CommonUtils.checkNetworkAvailable())
                    return;

                // Account auth values 0 and 3 get one toast and 2 gets another; only other values
                // go on to the title check in hasAuth.
                if (mPersonalManager.getAccountAuth() == 0
                        || mPersonalManager.getAccountAuth() == 3) {
                    CommonUtils.showGlobalToast(getString(R.string.account_not_verified));
                    break;
                }
                if (mPersonalManager.getAccountAuth() == 2) {
                    CommonUtils.showGlobalToast(getString(R.string.personal_center_consultation_doctor_management_not_allow));
                    break;
                }
                if (hasAuth()) {
                    try {
                        // Empty or non-numeric text makes parseInt throw, and the catch below
                        // shows the same params-error toast used for negatives; "-3" parses but is
                        // stopped by the num < 0 check.
                        int num = Integer.parseInt(mEditText.getText().toString());
                        if (num < 0) {
                            CommonUtils.showGlobalToast(getString(R.string.consultation_service_params_error));
                            break;
                        }
                        // An unchanged value sends nothing: the activity toasts, still returns
                        // RESULT_OK and closes. With 5 stored, entering 5 ends here, while 6 goes
                        // on to the save.
                        if (num == AppContext.helper.getInt("key.doc.consulting_num", 0)) {
                            CommonUtils.showGlobalToast(getString(R.string.personal_center_consultation_doctor_management_cannot_do));
                            setResult(RESULT_OK);
                            this.finish();
                            break;
                        }
                        showProgressDialog(getString(R.string.dialog_message_loading_title),
                                getString(R.string.dialog_message_loading_content));
                        // Only uid and docNumConsulting are set on this object before it is passed
                        // to saveUserInfo.
                        PersonalInfo info = new PersonalInfo();
                        info.uid = AppContext.helper.getLong("key.account.uid");
                        info.docNumConsulting = num;
                        mSettingManager.saveUserInfo(info);
                    } catch (Exception e) {
                        CommonUtils.showGlobalToast(getString(R.string.consultation_service_params_error));
                    }
                }
                break;
        }
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 70031:
                // When arg1 is 0 the activity closes with RESULT_OK; any other value only shows an
                // error toast and leaves the screen open.
                if (msg.arg1 == 0) {
                    CommonUtils.showGlobalToast(getString(R.string.personal_center_consultation_doctor_management_success));
                    setResult(RESULT_OK);
                    this.finish();
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.personal_center_consultation_doctor_management_switch_error));
                }
                break;
            default:
                break;
        }
    }
}
