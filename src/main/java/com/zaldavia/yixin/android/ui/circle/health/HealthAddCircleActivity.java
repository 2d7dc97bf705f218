/*
 * Collects the ways to add a friend: a mobile-number search box and four rows that each open
 * another activity. findViews assigns the views and setlisteners attaches the activity as their
 * click listener. onClick checks the network, then checks the typed number, shows a progress
 * dialog and passes the number to the engine's searchPeopleByMobile. processResult handles a 60021
 * message that carries a PersonalInfo: it shows a toast on failure, and otherwise opens a doctor
 * office or person detail page for that uid, chosen by role.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class HealthAddCircleActivity extends BaseActivity implements View.OnClickListener {
    private EditText etSearchFriend;
    private Button btnSearch;
    private RelativeLayout cContactsLinear;
    private RelativeLayout cNearPersonLinear;
    private RelativeLayout cNearDoctorLinear;
    private RelativeLayout cFriendDoctorLinear;
    private PersonalInfoManager mPersonalManager;
    private HealthCacheManager mHealthManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_add_friend_circle);
        mPersonalManager = PersonalInfoManager.getInstance();
        mHealthManager = HealthCacheManager.getInstance();
        // findViews must run before setlisteners, which calls setOnClickListener on the fields
        // that findViews assigns. In the reverse order those fields would still be null.
        findViews();
        setlisteners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHealthManager.setHandler(this.mUiHandler);
    }

    private void findViews() {
        CommentTitleLayout head = (CommentTitleLayout) this.findViewById(R.id.titlelayout_add_friends);
        head.getRightText().setVisibility(View.VISIBLE);
        head.getTitleText().setText(R.string.title_menu_add_friend);

        etSearchFriend = (EditText) this.findViewById(R.id.id_et_add_friend_circle);

        btnSearch = (Button) findViewById(R.id.id_btn_add_friend_circle);
        cContactsLinear = (RelativeLayout) findViewById(R.id.id_other_channel_view1);
        cNearPersonLinear = (RelativeLayout) findViewById(R.id.id_other_channel_view3);
        cNearDoctorLinear = (RelativeLayout) findViewById(R.id.id_other_channel_view4);
        cFriendDoctorLinear = (RelativeLayout) findViewById(R.id.id_other_channel_view5);
    }

    private void setlisteners() {
        btnSearch.setOnClickListener(this);
        cContactsLinear.setOnClickListener(this);
        cNearPersonLinear.setOnClickListener(this);
        cNearDoctorLinear.setOnClickListener(this);
        cFriendDoctorLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent itt;
        // A single listener serves the search button and all four channel rows, and it dispatches
        // on the view id.
        switch (v.getId()) {
            case R.id.id_btn_add_friend_circle:// 搜索好友
                String searchFriendMobile = etSearchFriend.getText().toString();
                // When no network is available, this branch shows no toast of its own and does not
                // read or check the input.
                if (CommonUtils.checkNetworkAvailable()) {
                    // Checks run in order: an empty field shows the content prompt, and text that
                    // fails isMobileNumber shows the phone-number error. Only a number that passes
                    // both is sent to the engine.
                    if (TextUtils.isEmpty(searchFriendMobile)) {
                        CommonUtils.showGlobalToast(getString(R.string.alert_add_friend_mobile_content));
                    } else if (!CommonUtils.isMobileNumber(searchFriendMobile)) {
                        CommonUtils.showGlobalToast(getString(R.string.warn_recieve_phone_number_err));
                    } else {
                        showProgressDialog(getString(R.string.title_processing_common),
                                getString(R.string.alert_searching_wait));

                        // No result is read here. The progress dialog is left showing after the
                        // call.
                        AppContext.engine.searchPeopleByMobile(searchFriendMobile);
                    }
                }
                break;
            case R.id.id_other_channel_view1:// 从联系人添加
                itt = new Intent(HealthAddCircleActivity.this, AddFriendFromContactActivity.class);
                startActivity(itt);
                break;
            case R.id.id_other_channel_view3:// 附近的人
                itt = new Intent(HealthAddCircleActivity.this, FindNearPersonActivity.class);
                startActivity(itt);
                break;
            case R.id.id_other_channel_view4:// 附近的医生
                itt = new Intent(HealthAddCircleActivity.this, FindNearDoctorActivity.class);
                startActivity(itt);
                break;
            // Opens MyFriendsDoctorActivity. Like the other rows, its intent carries no extras.
            case R.id.id_other_channel_view5:
                itt = new Intent(HealthAddCircleActivity.this, MyFriendsDoctorActivity.class);
                startActivity(itt);
                break;
        }
    }

    @Override
    public void processResult(Message aMsg) {
        switch (aMsg.what) {
            case 60021: {
                Object obj = aMsg.obj;
                // A non-zero arg1 and a null obj are both treated as failure and show the same
                // toast.
                if ((aMsg.arg1 != 0) || (obj == null)) {
                    CommonUtils.showGlobalToast(getString(R.string.alert_search_friend_circle_err));
                } else {
                    PersonalInfo person = (PersonalInfo) obj;
                    if (person != null) {
                        // role 2 is a doctor
                        if (person.role == 2) {
                            // Both branches go through PersonalInfoManager with the found uid. The
                            // role only decides between openDocOffice and openPersonDetail.
                            PersonalInfoManager.getInstance().openDocOffice(this, person.uid);
                        } else {
                            PersonalInfoManager.getInstance().openPersonDetail(this, person.uid);
                        }
                    }
                }
                break;
            }
        }
    }
}
