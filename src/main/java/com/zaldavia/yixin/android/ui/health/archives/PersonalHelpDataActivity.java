/*
 * Shows and edits the signed-in account's emergency health data: the profile rows (name, sex,
 * blood type, birthday) and the urgency rows (allergic drugs, two emergency contacts, personal
 * doctor). onCreate reads the account uid and asks the engine for the profile, sending the locally
 * stored profile version. It then looks up the views and attaches one click listener. onResume
 * registers mUiHandler with the three managers, so reply messages reach processResult, which
 * reloads cached data and repaints the rows through getPersonalInfo and getUrgencyInfo. Taps open
 * dialogs or picker screens, and onActivityResult sends the chosen birthday, contact or doctor
 * back through the managers.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalUrgencyInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.setting.personalinformation.TrueNameActivity;
import com.zaldavia.yixin.android.ui.talk.members.SelectMyDoctorsActivity;
import com.zaldavia.yixin.android.ui.talk.members.SelectMyFriendActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.WheelViewDialog;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

public class PersonalHelpDataActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout personalName;
    private LinearLayout personalSex;
    private LinearLayout personalBloodType;
    private LinearLayout personalBirthday;

    private TextView pNameContent;
    private TextView pSexContent;
    private TextView pBloodTypeContent;
    private TextView pBirthdayContent;

    private RelativeLayout pAllergicMedicine;

    private LinearLayout pUrgencyLinkmanOne;
    private LinearLayout pUrgencyLinkmanTwo;
    private LinearLayout pPersonalDoctor;

    private TextView pAllergicMedicineContent;

    private TextView pContact1Name;
    private TextView pContact2Name;
    private TextView pDoctorName;

    private TextView pContact1Mobile;
    private TextView pContact2Mobile;
    private TextView pDoctorMobile;

    /**
     * Reused for every screen this activity launches from onClick; it only holds the most recent
     * intent.
     */
    private Intent intent;
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
     * which picker returned.
     */
    private static final int TIME_REQUEST_CODE = 100;
    private static final int ALLERGIC_MEDICINE = 0;
    private static final int URGEBCY_LINKMAN_ONE = 1;
    private static final int URGEBCY_LINKMAN_TWO = 2;
    private static final int PERSONAL_DOCTOR = 3;
    /**
     * Extra key read for the selected person in all three picker results, including the two
     * emergency-contact slots, not only the doctor.
     */
    public static final String INTENT_KEY_SELECTED_MYDOCTOR = "intent.key.selected.mydoctor";

    private PersonalInfoManager personalManager;
    PersonalInfo personalInfo = new PersonalInfo();
    /**
     * Nickname from the last profile load, handed to TrueNameActivity as "trueName"; null until a
     * profile has loaded.
     */
    private String name;
    private String sex;
    /**
     * Profile birthday cut at the first colon, e.g. "1990-05-12 08"; used only to test for the
     * zero date.
     */
    private String birthday;
    /**
     * Date-only birthday, e.g. "1990-05-12", shown in the row and passed to the date picker as
     * "old_date".
     */
    private String mBirthday;
    private String bloodType;
    /**
     * Full formatted birthday from the picker, sent to the server by doChangeBirthday.
     */
    private String sBirthday;

    long uid;
    private PersonalUrgencyInfo personalUrgencyInfo;
    private HealthCacheManager healthManager;

    /**
     * Null until a profile result arrives; its gender and blood values also preset the checked
     * item of the sex and blood dialogs.
     */
    PersonalInfo mPersonalInfo;
    FavoriteResponseHandler mSettingManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_helpdata);
        // Read before syncPersonalInfo, which looks up the stored profile version by this uid.
        uid = AppContext.helper.getLong("key.account.uid");

        // 初始化管理对象
        healthManager = HealthCacheManager.getInstance();
        personalManager = PersonalInfoManager.getInstance();
        mSettingManager = FavoriteResponseHandler.getInstance();
        // Runs before findViews, so the request must not touch any view; the reply is only handled
        // once onResume has registered the handler.
        syncPersonalInfo(); // 调用层查询数据的版本
        findViews();
        listeners();
    }

    /**
     * 检查最新的个人信息是否已经下载(查询自己的个人信息)
     */
    private void syncPersonalInfo() {
        // When offline nothing is requested, and the rows keep their layout defaults until some
        // later message repaints them.
        if (CommonUtils.checkNetworkAvailable()) {
            // Stays 0 when no profile version is stored for this uid; the engine receives 0 in
            // that case.
            int version = 0;
            PersonalVersion personalVersion = PersonalInfoManager.getInstance().getProfileVersion(uid);
            if (personalVersion != null) {
                version = personalVersion.clientProfileVersion;
            }
            AppContext.engine.getPersonalInfo(version);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered again on every resume, so replies to requests started here or in the child
        // screens come back to this activity's processResult.
        healthManager.setHandler(mUiHandler);
        personalManager.setHandler(mUiHandler);
        mSettingManager.setHandler(mUiHandler);
    }

    /**
     * Copies mPersonalInfo into the four profile rows and the name, birthday, mBirthday, sex and
     * bloodType fields. Each empty or unknown value shows a placeholder string instead.
     */
    private void getPersonalInfo() {
        if (mPersonalInfo != null) {
            if (mPersonalInfo.nickName != null) {
                name = mPersonalInfo.nickName;
                pNameContent.setText(name);
            }
            else {
                pNameContent.setText(R.string.null_value);
            }
            if (mPersonalInfo.birthday != null && !mPersonalInfo.birthday.equals("")) {
                // Example: "1990-05-12 08:30:00" splits at ":" to "1990-05-12 08". That is not the
                // zero date, so the part before the space, "1990-05-12", becomes mBirthday.
                birthday = mPersonalInfo.birthday.split(":")[0];
                if (!"0000-00-00 00".equals(birthday)) {
                    mBirthday = birthday.substring(0, birthday.indexOf(" "));
                    pBirthdayContent.setText(mBirthday);
                }
                else {
                    pBirthdayContent.setText(R.string.null_value);
                }

            }
            else {
                pBirthdayContent.setText(R.string.null_value);
            }
            // Only gender codes 1 and 2 have text; 0 or any other value shows null_default.
            if (1 == mPersonalInfo.gender || 2 == mPersonalInfo.gender) {
                sex = DepartmentNames.getSexText(mPersonalInfo.gender);
                pSexContent.setText(sex);
            }
            else {
                pSexContent.setText(R.string.null_default);
            }
            // An empty mapping for the blood code falls back to null_value.
            bloodType = DepartmentNames.getBloodTypeText(mPersonalInfo.blood);
            if (!TextUtils.isEmpty(bloodType)) {
                pBloodTypeContent.setText(bloodType);
            }
            else {
                pBloodTypeContent.setText(R.string.null_value);
            }
        }
        else {
            // No profile at all: each row gets a placeholder, and blood type uses null_blood_type
            // rather than null_value.
            pNameContent.setText(R.string.null_value);
            pSexContent.setText(R.string.null_value);
            pBirthdayContent.setText(R.string.null_value);
            pBloodTypeContent.setText(R.string.null_blood_type);
        }
    }

    /**
     * Fills the seven urgency rows from personalUrgencyInfo, each falling back when its value is
     * null or empty. The allergic-drug row falls back to null_value, the contact and doctor rows
     * to null_default.
     */
    private void getUrgencyInfo() {

        if (personalUrgencyInfo != null) {
            if (personalUrgencyInfo.allergicDrug != null && !personalUrgencyInfo.allergicDrug.equals("")) {
                pAllergicMedicineContent.setText(personalUrgencyInfo.allergicDrug);
            }
            else {
                pAllergicMedicineContent.setText(R.string.null_value);
            }
            if (personalUrgencyInfo.contact1Name != null && !personalUrgencyInfo.contact1Name.equals("")) {
                pContact1Name.setText(personalUrgencyInfo.contact1Name);
            }
            else {
                pContact1Name.setText(R.string.null_default);
            }
            if (personalUrgencyInfo.contact1Mobile != null && !personalUrgencyInfo.contact1Mobile.equals("")) {
                pContact1Mobile.setText(personalUrgencyInfo.contact1Mobile);
            }
            else {
                pContact1Mobile.setText(R.string.null_default);
            }
            if (personalUrgencyInfo.contact2Name != null && !personalUrgencyInfo.contact2Name.equals("")) {
                pContact2Name.setText(personalUrgencyInfo.contact2Name);
            }
            else {
                pContact2Name.setText(R.string.null_default);
            }
            if (personalUrgencyInfo.contact2Mobile != null && !personalUrgencyInfo.contact2Mobile.equals("")) {
                pContact2Mobile.setText(personalUrgencyInfo.contact2Mobile);
            }
            else {
                pContact2Mobile.setText(R.string.null_default);
            }
            if (personalUrgencyInfo.doctorName != null && !personalUrgencyInfo.doctorName.equals("")) {
                pDoctorName.setText(personalUrgencyInfo.doctorName);
            }
            else {
                pDoctorName.setText(R.string.null_default);
            }
            if (personalUrgencyInfo.doctorMobile != null && !personalUrgencyInfo.doctorMobile.equals("")) {
                pDoctorMobile.setText(personalUrgencyInfo.doctorMobile);
            }
            else {
                pDoctorMobile.setText(R.string.null_default);
            }
        }
        else {
            pAllergicMedicineContent.setText(R.string.null_value);
            pContact1Name.setText(R.string.null_default);
            pContact1Mobile.setText(R.string.null_default);
            pContact2Name.setText(R.string.null_default);
            pContact2Mobile.setText(R.string.null_default);
            pDoctorName.setText(R.string.null_default);
            pDoctorMobile.setText(R.string.null_default);
        }
    }

    /**
     * Must run before processResult or getPersonalInfo/getUrgencyInfo touch the text views, since
     * these fields are only set here.
     */
    private void findViews() {
        CommentTitleLayout pTitle = (CommentTitleLayout) findViewById(R.id.ct_personal_helpdata);
        pTitle.getCenterText().setText(R.string.personal_helpdata);

        pAllergicMedicine = (RelativeLayout) findViewById(R.id.rl_allergic_medicine);
        pUrgencyLinkmanOne = (LinearLayout) findViewById(R.id.ll_urgency_linkman_one);
        pUrgencyLinkmanTwo = (LinearLayout) findViewById(R.id.ll_urgency_linkman_two);
        pPersonalDoctor = (LinearLayout) findViewById(R.id.ll_personal_doctor);
        personalName = (LinearLayout) findViewById(R.id.rl_name);
        personalSex = (LinearLayout) findViewById(R.id.rl_sex);
        personalBloodType = (LinearLayout) findViewById(R.id.rl_blood_type);
        personalBirthday = (LinearLayout) findViewById(R.id.rl_birthday);

        pNameContent = (TextView) findViewById(R.id.tv_name);
        pSexContent = (TextView) findViewById(R.id.tv_sex_value);
        pBirthdayContent = (TextView) findViewById(R.id.tv_birthday_value);
        pBloodTypeContent = (TextView) findViewById(R.id.tv_blood_type_value);

        pAllergicMedicineContent = (TextView) findViewById(R.id.tv_allergic_medicine_value);

        pContact1Name = (TextView) findViewById(R.id.tv_contact_1_name);
        pContact1Mobile = (TextView) findViewById(R.id.tv_contact_1_mobile);

        pContact2Name = (TextView) findViewById(R.id.tv_contact_2_name);
        pContact2Mobile = (TextView) findViewById(R.id.tv_contact_2_mobile);

        pDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
        pDoctorMobile = (TextView) findViewById(R.id.tv_doctor_mobile);
    }

    /**
     * Every editable row routes to this activity's onClick, which dispatches on the view id.
     */
    private void listeners() {
        pAllergicMedicine.setOnClickListener(this);
        pUrgencyLinkmanOne.setOnClickListener(this);
        pUrgencyLinkmanTwo.setOnClickListener(this);
        pPersonalDoctor.setOnClickListener(this);
        personalName.setOnClickListener(this);
        personalSex.setOnClickListener(this);
        personalBloodType.setOnClickListener(this);
        personalBirthday.setOnClickListener(this);
    }

    /**
     * Dispatches in two stages. The first switch handles the profile rows, and the second handles
     * the urgency rows; a profile-row tap passes through the second switch without matching a
     * case. Both branches of the second stage open the same screens with the same request codes,
     * so urgency rows work before urgency info has loaded.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_name:
                intent = new Intent(this, TrueNameActivity.class);
                intent.putExtra("trueName", name);
                startActivity(intent);
                break;
            case R.id.rl_sex:
                // Same gate as the birthday row. Account auth 1 or 11 shows prohibit_modify, 2
                // shows not_modify, and any other value opens the editor.
                if (personalManager.getAccountAuth() != 1
                        && personalManager.getAccountAuth() != 11) {
                    if (personalManager.getAccountAuth() == 2) {
                        CommonUtils.showToast(this, getString(R.string.not_modify));
                        return;
                    }
                    ListDialogBuilder sexDialogBuilder = new ListDialogBuilder(this);
                    // Gender 1 checks item 0 and gender 2 checks item 1; with no profile loaded,
                    // or gender 0, the index is -1.
                    sexDialogBuilder.setCheckedIndex(mPersonalInfo != null ? mPersonalInfo.gender - 1 : -1);
                    // The options come from the resource array with this id, and the pick is
                    // handled by PersonalHelpDataSelectionListener.
                    sexDialogBuilder.setItems(2131361839,
                            new PersonalHelpDataSelectionListener(this));
                    sexDialogBuilder.create().show();
                }
                else {
                    CommonUtils.showToast(this, getString(R.string.prohibit_modify));
                    return;
                }

                break;
            case R.id.rl_blood_type:
                // The blood-type row has no account-auth gate, unlike sex and birthday.
                ListDialogBuilder bloodDialogBuilder = new ListDialogBuilder(this);
                // The blood code is used directly as the checked index, with no offset as for
                // gender.
                bloodDialogBuilder.setCheckedIndex(mPersonalInfo != null ? mPersonalInfo.blood : -1);
                bloodDialogBuilder.setItems(2131361841, new PersonalHelpDataOptionListener(
                        this));
                bloodDialogBuilder.create().show();
                break;
            case R.id.rl_birthday:
                if (personalManager.getAccountAuth() != 1
                        && personalManager.getAccountAuth() != 11) {
                    if (personalManager.getAccountAuth() == 2) {
                        CommonUtils.showToast(this, getString(R.string.not_modify));
                        return;
                    }
                    // The picker opens on the current date-only birthday; its result comes back
                    // under TIME_REQUEST_CODE.
                    startActivityForResult(new Intent(this, WheelViewDialog.class).putExtra("old_date", mBirthday),
                            TIME_REQUEST_CODE);
                }
                else {
                    CommonUtils.showToast(this, getString(R.string.prohibit_modify));
                    return;
                }
                break;
        }
        if (personalUrgencyInfo != null) {
            switch (v.getId()) {
                case R.id.rl_allergic_medicine:
                    intent = new Intent(this, PersonalAllergicMedicineActivity.class);
                    startActivityForResult(intent, ALLERGIC_MEDICINE);
                    break;
                case R.id.ll_urgency_linkman_one:
                    intent = new Intent(this, SelectMyFriendActivity.class);
                    // Tells the friend picker which emergency slot it is filling, "contact1" or
                    // "contact2".
                    intent.putExtra("contact", "contact1");
                    startActivityForResult(intent, URGEBCY_LINKMAN_ONE);
                    break;
                case R.id.ll_urgency_linkman_two:
                    intent = new Intent(this, SelectMyFriendActivity.class);
                    intent.putExtra("contact", "contact2");
                    startActivityForResult(intent, URGEBCY_LINKMAN_TWO);
                    break;
                case R.id.ll_personal_doctor:
                    intent = new Intent(this, SelectMyDoctorsActivity.class);
                    startActivityForResult(intent, PERSONAL_DOCTOR);
                    break;

            }
        }
        else {
            switch (v.getId()) {
                case R.id.rl_allergic_medicine:
                    intent = new Intent(this, PersonalAllergicMedicineActivity.class);
                    startActivityForResult(intent, ALLERGIC_MEDICINE);
                    break;
                case R.id.ll_urgency_linkman_one:
                    intent = new Intent(this, SelectMyFriendActivity.class);
                    intent.putExtra("contact", "contact1");
                    startActivityForResult(intent, URGEBCY_LINKMAN_ONE);
                    break;
                case R.id.ll_urgency_linkman_two:
                    intent = new Intent(this, SelectMyFriendActivity.class);
                    intent.putExtra("contact", "contact2");
                    startActivityForResult(intent, URGEBCY_LINKMAN_TWO);
                    break;
                case R.id.ll_personal_doctor:
                    intent = new Intent(this, SelectMyDoctorsActivity.class);
                    startActivityForResult(intent, PERSONAL_DOCTOR);
                    break;

            }
        }
    }

    /**
     * Sends a fresh PersonalInfo holding only uid and the new birthday. When offline nothing is
     * sent and no dialog shows, though mBirthday has already changed in onActivityResult. The
     * progress dialog is closed from processResult.
     */
    private void doChangeBirthday() {
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.resetpwd_wait_title), getString(R.string.personal_sending_profile));
            PersonalInfo personalinfo = new PersonalInfo();
            personalinfo.uid = uid;
            personalinfo.birthday = sBirthday;
            mSettingManager.saveUserInfo(personalinfo);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored, so nothing changes and nothing is sent.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case TIME_REQUEST_CODE:
                    if (resultCode == RESULT_OK && data != null) {
                        // A missing "back_time" gives 0. The millis go to DateFormatUtils as a
                        // decimal string, and mBirthday keeps the text before the first space,
                        // e.g. "1990-05-12 00:00:00" gives "1990-05-12".
                        long time = data.getLongExtra("back_time", 0);
                        sBirthday = DateFormatUtils.formatDateTime(String.valueOf(time));
                        mBirthday = sBirthday.substring(0, sBirthday.indexOf(" "));
                        doChangeBirthday();
                    }
                    break;
                case ALLERGIC_MEDICINE:
                    if (resultCode == RESULT_OK && data != null) {
                        // Updates only the row text; no save call is made here.
                        String allergicMedicine = data.getStringExtra("allergic_medicine");
                        if (!TextUtils.isEmpty(allergicMedicine)) {
                            pAllergicMedicineContent.setText(allergicMedicine);
                        }
                        else {
                            pAllergicMedicineContent.setText(R.string.null_value);
                        }
                    }
                    break;
                case URGEBCY_LINKMAN_ONE:

                    PersonalBaseInfo selectPerson = (PersonalBaseInfo) data.getParcelableExtra(INTENT_KEY_SELECTED_MYDOCTOR);
                    // Saves only when online and the picked person has both nickname and mobile;
                    // otherwise it silently does nothing.
                    if (CommonUtils.checkNetworkAvailable() && selectPerson.nickName != null && selectPerson.mobile != null) {
                        showProgressDialog(getString(R.string.wait), getString(R.string.loading_wait));
                        // The record carries just the contact1 fields, with uid taken from the
                        // picked person's record, not from this account.
                        PersonalUrgencyInfo urgencyonePerson = new PersonalUrgencyInfo();
                        urgencyonePerson.uid = selectPerson.uid;
                        urgencyonePerson.contact1Name = selectPerson.nickName;
                        urgencyonePerson.contact1Mobile = selectPerson.mobile;
                        healthManager.saveAccount(urgencyonePerson);

                    }
                    break;
                case URGEBCY_LINKMAN_TWO:

                    PersonalBaseInfo selectPersonTwo = (PersonalBaseInfo) data
                            .getParcelableExtra(INTENT_KEY_SELECTED_MYDOCTOR);
                    if (CommonUtils.checkNetworkAvailable() && selectPersonTwo.nickName != null && selectPersonTwo.mobile != null) {
                        showProgressDialog(getString(R.string.wait), getString(R.string.loading_wait));
                        // Same as slot one, but only the contact2 fields are filled.
                        PersonalUrgencyInfo urgencyTwoPerson = new PersonalUrgencyInfo();
                        urgencyTwoPerson.uid = selectPersonTwo.uid;
                        urgencyTwoPerson.contact2Name = selectPersonTwo.nickName;
                        urgencyTwoPerson.contact2Mobile = selectPersonTwo.mobile;
                        healthManager.saveAccount(urgencyTwoPerson);

                    }
                    break;
                case PERSONAL_DOCTOR:
                    PersonalBaseInfo selectPersonDoctor = (PersonalBaseInfo) data
                            .getParcelableExtra(INTENT_KEY_SELECTED_MYDOCTOR);
                    if (CommonUtils.checkNetworkAvailable() && selectPersonDoctor.nickName != null
                            && selectPersonDoctor.mobile != null) {
                        showProgressDialog(getString(R.string.wait), getString(R.string.loading_wait));
                        // Only the doctor fields are filled; the pick comes back under the same
                        // extra key as the contacts.
                        PersonalUrgencyInfo doctorPerson = new PersonalUrgencyInfo();
                        doctorPerson.uid = selectPersonDoctor.uid;
                        doctorPerson.doctorName = selectPersonDoctor.nickName;
                        doctorPerson.doctorMobile = selectPersonDoctor.mobile;
                        healthManager.saveAccount(doctorPerson);

                    }
                    break;
            }
        }
    }

    /**
     * Handles three reply codes from the registered managers; any other code is ignored.
     */
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 70030:
                // The dialog closes whether or not the reply succeeded.
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    // On success both urgency and profile data are reread from the
                    // PersonalInfoManager cache for this uid, and both sections are repainted.
                    personalUrgencyInfo = personalManager.getMedicalInfo(uid);
                    mPersonalInfo = personalManager.getUserDetail(uid);
                    getUrgencyInfo();
                    getPersonalInfo();
                }
                break;

            case 70033:
                if (msg.arg1 == 0) {
                    // This local shadows the field, so the personalUrgencyInfo field is not
                    // updated here. Only the contact and doctor rows are repainted; the
                    // allergic-drug row is left as it is.
                    PersonalUrgencyInfo personalUrgencyInfo = (PersonalUrgencyInfo) msg.obj;

                    if (personalUrgencyInfo.contact1Name != null && !personalUrgencyInfo.contact1Name.equals("")) {
                        pContact1Name.setText(personalUrgencyInfo.contact1Name);
                    }
                    else {
                        pContact1Name.setText(R.string.null_default);
                    }
                    if (personalUrgencyInfo.contact1Mobile != null && !personalUrgencyInfo.contact1Mobile.equals("")) {
                        pContact1Mobile.setText(personalUrgencyInfo.contact1Mobile);
                    }
                    else {
                        pContact1Mobile.setText(R.string.null_default);
                    }

                    if (personalUrgencyInfo.contact2Name != null && !personalUrgencyInfo.contact2Name.equals("")) {
                        pContact2Name.setText(personalUrgencyInfo.contact2Name);
                    }
                    else {
                        pContact2Name.setText(R.string.null_default);
                    }
                    if (personalUrgencyInfo.contact2Mobile != null && !personalUrgencyInfo.contact2Mobile.equals("")) {
                        pContact2Mobile.setText(personalUrgencyInfo.contact2Mobile);
                    }
                    else {
                        pContact2Mobile.setText(R.string.null_default);
                    }
                    if (personalUrgencyInfo.doctorName != null && !personalUrgencyInfo.doctorName.equals("")) {
                        pDoctorName.setText(personalUrgencyInfo.doctorName);
                    }
                    else {
                        pDoctorName.setText(R.string.null_default);
                    }
                    if (personalUrgencyInfo.doctorMobile != null && !personalUrgencyInfo.doctorMobile.equals("")) {
                        pDoctorMobile.setText(personalUrgencyInfo.doctorMobile);
                    }
                    else {
                        pDoctorMobile.setText(R.string.null_default);
                    }
                }
                else {
                    // The dialog is closed only on this failure path in this case.
                    closeProgressDialog();
                    CommonUtils.showToast(this, getString(R.string.exception_retry));
                }
                break;
            case 70031:
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    // Rereads the profile using the uid from preferences rather than the uid
                    // field.
                    mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(
                            AppContext.helper.getLong("key.account.uid"));
                    // Gender 0 leaves the sex row unchanged, unlike getPersonalInfo, which shows a
                    // placeholder.
                    if (mPersonalInfo.gender != 0) {
                        String sex = DepartmentNames.getSexText(mPersonalInfo.gender);
                        pSexContent.setText(sex);
                    }
                    String bloodText = DepartmentNames.getBloodTypeText(mPersonalInfo.blood);
                    if (TextUtils.isEmpty(bloodText)) {
                        pBloodTypeContent.setText(R.string.null_value);
                    }
                    else {
                        pBloodTypeContent.setText(bloodText);
                    }
                    if (!TextUtils.isEmpty(mPersonalInfo.birthday)) {
                        // Compares the full zero timestamp here, whereas getPersonalInfo compares
                        // the part before the first colon. An empty birthday leaves the row
                        // unchanged.
                        if (!mPersonalInfo.birthday.equals("0000-00-00 00:00:00")) {
                            String birData = mPersonalInfo.birthday.split(":")[0];
                            mBirthday = birData.substring(0, birData.indexOf(" "));
                            pBirthdayContent.setText(mBirthday);
                        }
                        else {
                            pBirthdayContent.setText(R.string.null_value);
                        }

                    }

                }
                else {
                    CommonUtils.showToast(this, getString(R.string.exception_retry));
                }
                break;
        }
    }
}
