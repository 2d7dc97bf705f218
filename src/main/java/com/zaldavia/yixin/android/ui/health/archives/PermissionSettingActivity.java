/*
 * Lets the signed-in user choose who may view their health archive, using two radio buttons.
 * onCreate wires the views and listeners and builds info for the uid stored under
 * "key.account.uid". onResume registers mUiHandler with the shared response handler and preselects
 * a button from the cached user detail. Each radio change writes a code into info. processResult
 * finishes on message 70031 with arg1 0 and shows a failure toast otherwise.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class PermissionSettingActivity extends BaseActivity implements
        RadioGroup.OnCheckedChangeListener {

    /**
     * 医生朋友
     */
    private RadioButton doctorFriends;

    /**
     * 不公开
     */
    private RadioButton noPublic;

    private RadioGroup radioGroup;

    private PersonalInfoManager personalManager;

    /**
     * Carries the current uid and the permission code picked on this screen: 2 for the
     * doctor-friends option and 4 for the not-public option.
     */
    PersonalInfo info;

    FavoriteResponseHandler settingManager;

    private long uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_permission_settings);
        findViews();
        listeners();
        settingManager = FavoriteResponseHandler.getInstance();
        personalManager = PersonalInfoManager.getInstance();
        uid = AppContext.helper.getLong("key.account.uid");

        info = new PersonalInfo();
        info.uid = uid;

    }

    private void findViews() {
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.lay_health_permission_settings_title);
        titleLayout.getCenterText().setText(R.string.set_privacy_permission_check_archives);
        Button button = titleLayout.getActionButton();
        button.setVisibility(View.VISIBLE);
        button.setText(R.string.health_save);
        // The save button's click is handled by a separate listener that is given this activity.
        button.setOnClickListener(new PermissionSettingClickListener(this));
        radioGroup = (RadioGroup) findViewById(2131101016);
        doctorFriends = (RadioButton) findViewById(2131101017);
        noPublic = (RadioButton) findViewById(R.id.nopublic);
    }

    private void listeners() {
        radioGroup.setOnCheckedChangeListener(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the shared handler instance points back at this screen's
        // mUiHandler even after the user returns from another screen.
        settingManager.setHandler(mUiHandler);
        PersonalInfo permission = personalManager.getUserDetail(uid);
        if (permission != null) {
            // Stored codes 2 and 3 both select the doctor-friends button, and codes 1 and 4 select
            // not public. Any other code, or a null detail, leaves both buttons unchecked.
            // Example: a cached 3 checks doctorFriends. If that button was not already checked,
            // onCheckedChanged fires and rewrites info.permissionSetting as 2.
            if (2 == permission.permissionSetting
                    || 3 == permission.permissionSetting) {
                doctorFriends.setChecked(true);
            } else if (1 == permission.permissionSetting
                    || 4 == permission.permissionSetting) {
                noPublic.setChecked(true);
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.RadioGroup.OnCheckedChangeListener#onCheckedChanged(android
     * .widget.RadioGroup, int)
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known button ids change info; any other id keeps the previous code.
        switch (checkedId) {
        case 2131101017: {
            info.permissionSetting = 2;
            break;
        }
        case R.id.nopublic: {
            info.permissionSetting = 4;
            break;
        }
        }
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
        case 70031: {
            // A non-zero arg1 shows the failure toast and leaves the screen open.
            if (msg.arg1 == 0) {
                CommonUtils.showToast(this, getString(R.string.set_success));
                finish();
            } else {
                CommonUtils.showToast(this, getString(R.string.set_fail));
            }
            break;
        }
        }
    }

}
