/*
 * Shows one applicant's PersonalInfo, passed as the serializable intent extra "info", in a
 * DoctorInfoLayout with a selectable text block; without the extra the activity closes at once.
 * refreashData fills every view from pi. When the avatar bytes are not cached, it shows the badge
 * alone and asks PersonalInfoManager to load the file. onResume registers mUiHandler with
 * PersonalInfoManager, so processResult can redraw when a 70062 message carries this user's uid.
 * The back key closes the screen with no transition animation.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.DoctorInfoLayout;
import com.zaldavia.yixin.android.ui.widget.STextView;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class UserApplyDetailActivity extends BaseActivity {
    private LinearLayout mLayoutContent;
    private ImageView mBgIv;
    private DoctorInfoLayout mUDInfoLay;
    private STextView mScontent;
    /**
     * Set once in onCreate; every redraw reads from it.
     */
    private PersonalInfo pi;
    
    public UserApplyDetailActivity() {
    	pi = null;
	}

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        pi = (PersonalInfo)getIntent().getSerializableExtra("info");
        // Without the extra the activity finishes before setContentView, so no view is looked up.
        if (pi == null)
        {
            finish();
            return;
        } else
        {
            // The layout must be set before initUI finds views and before refreashData writes to
            // them.
            setContentView(R.layout.expert_group_apply_item_detail);
            initUI();
            refreashData();
            return;
        }
    }

    protected void onResume()
    {
        super.onResume();
        PersonalInfoManager.getInstance().setHandler(mUiHandler);
        // Both animations restart on every resume: the content uses an app animation and the
        // background fades in.
        Animation animation = AnimationUtils.loadAnimation(this, 0x7f040015);
        mLayoutContent.startAnimation(animation);
        Animation animation1 = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        mBgIv.startAnimation(animation1);
    }

    private void initUI()
    {
        mLayoutContent = (LinearLayout)findViewById(0x7f0602ac);
        mUDInfoLay = (DoctorInfoLayout)findViewById(0x7f0602ad);
        mScontent = (STextView)findViewById(0x7f0602ae);
        mLayoutContent.setClickable(true);
        mLayoutContent.setFocusable(true);
        mBgIv = (ImageView)findViewById(0x7f0602ab);
        mBgIv.setOnClickListener(new DetailBgClickListener(this));
    }

    @SuppressLint({"NewApi"})
	private void refreashData()
    {
        if (pi != null) {
            mScontent.setText(pi.docClinicName);
            // setTextIsSelectable exists only from API 11, hence this check and the NewApi
            // suppression.
            if (Build.VERSION.SDK_INT >= 11) {
                mScontent.setTextIsSelectable(true);
            }
            // Avatar bytes are looked up by uid. Once loadAvatarFile has stored them, a later
            // redraw takes the bitmap branch.
            byte abyte0[] = PersonalInfoManager.getInstance().getAvatarBytes(pi.uid);
            String authStatus = "";
            String docTitle = "";
            String divisionName = "";
            if (abyte0 != null) {
	            int i = abyte0.length;
	            Bitmap bitmap = BitmapFactory.decodeByteArray(abyte0, 0, i);
	            mUDInfoLay.getPhotoView().setBitmapBadge(bitmap, pi.role, pi.authDoctor, pi.docScore);
            } else {
                // With no bytes, only the badge is drawn. processResult redraws when a 70062
                // message names this uid.
                mUDInfoLay.getPhotoView().setBadge(pi.role, pi.authDoctor, pi.docScore);
                PersonalInfoManager manager = PersonalInfoManager.getInstance();
                long uid = pi.uid;
                int avatarVersion = pi.versionObj.clientAvatarVersion;
                manager.loadAvatarFile(uid);
            }
            // This string is the fallback for every empty field below.
            authStatus = getString(R.string.set_personalinformation_is_empity);
            // 8 is View.GONE and 0 is View.VISIBLE.
            mUDInfoLay.getIntroView().setVisibility(8);
            mUDInfoLay.getNameView().setText(pi.getDisplayName());
            mUDInfoLay.getNameView().setVisibility(0);
            // An empty name from getSexName falls back to the shared fallback text.
            divisionName = DepartmentNames.getSexName(pi.gender);
            divisionName = TextUtils.isEmpty(divisionName) ? authStatus : divisionName;
            mUDInfoLay.getDepartmentView().setText((new StringBuilder(String.valueOf(getResources().getString(R.string.sky_use_search_sex_pre)))).append(divisionName).toString());
            // A count of 0 or less shows the fallback. Example: 35 shows "35" followed by the
            // score postfix string.
            docTitle = pi.docCntProduct <= 0 ? authStatus : (new StringBuilder(String.valueOf(pi.docCntProduct))).append(getString(R.string.life_forecast_prompt_score_value_postfixt)).toString();
            mUDInfoLay.getTitleView().setText((new StringBuilder(String.valueOf(getResources().getString(R.string.sky_use_search_age_pre)))).append(docTitle).toString());
            StringBuilder stringBuilder = new StringBuilder();
            // liveProvince is turned into a string and passed with livePlace; an empty region name
            // shows the fallback.
            String regionName = CommonUtils.getRegionName((new StringBuilder(String.valueOf(pi.liveProvince))).toString(), pi.livePlace);
            if (!TextUtils.isEmpty(regionName)) {
                stringBuilder.append(regionName);
            } else {
                stringBuilder.append(authStatus);
            }
            mUDInfoLay.getHospitalView().setText((new StringBuilder(String.valueOf(getResources().getString(R.string.str_district)))).append(stringBuilder.toString()).toString());
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press (repeat count 0) calls myfinish, and the event still goes to
        // super afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
        	myfinish();
        }
        return super.onKeyDown(keyCode, event);
    }

    final void myfinish()
    {
        finish();
        // Passing 0 and 0 after finish removes the closing animation.
        overridePendingTransition(0, 0);
    }

    public void processResult(final Message message) {
        switch (message.what) {
            case 70062:
                // The Long in obj is unboxed and compared with pi.uid, so messages about other
                // users are ignored.
                if (message.obj != null && pi != null && (Long) message.obj == pi.uid) {
                    refreashData();
                    return;
                }
                break;
            default:
            	break;
        }
    }
}
