/*
 * Shows one user's help data (name, sex, birthday, blood type, drug allergies, two contacts and a
 * doctor) from a HealthCacheManager reply. onCreate reads uid and calls removeContact(uid), and
 * onResume registers mUiHandler with the manager. processResult decodes the 60015 reply map into
 * the String fields and writes each one to its TextView. Empty personal fields show
 * set_personalinformation_is_empity, while empty contact and doctor fields show
 * set_personalinformation_no_select.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.HashMap;

/**
 * 求救数据界面
 */
public class FriendHelpDataActivity extends BaseActivity {

    /**
     * Decoded reply values, written and read only inside processResult.
     */
    private String name;
    private String sex;
    private String birthday;
    private String bloodType;
    private String allergicMedicine;
    private String contact1Name;
    private String contact1Mobile;
    private String contact2Name;
    private String contact2Mobile;
    private String doctorName;
    private String doctorMobile;

    private TextView pNameContent;
    private TextView pSexContent;
    private TextView pBirthdayContent;
    private TextView pBloodTypeContent;
    private TextView pAllergicMedicineContent;
    private TextView pContact1Name;
    private TextView pContact1Mobile;
    private TextView pContact2Name;
    private TextView pContact2Mobile;
    private TextView pDoctorName;
    private TextView pDoctorMobile;

    private HealthCacheManager healthManager;
    private long uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_myclinicrecords_racecord_call_info);

        // The intent must carry extras; a null bundle throws here.
        uid = getIntent().getExtras().getLong("uid");

        healthManager = HealthCacheManager.getInstance();
        // Issued once per creation, before onResume has registered the handler.
        healthManager.removeContact(uid);

        findViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Done on every resume so replies reach this instance.
        healthManager.setHandler(mUiHandler);
    }

    private void findViews() {
        CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.health_mycliniccord_friend_workinfo_title);
        title.getCenterText()
                .setText(R.string.appeal_for_help_dataInformation);
        pNameContent = (TextView) findViewById(R.id.friend_healthrecords_basic_actualname_content);
        pSexContent = (TextView) findViewById(R.id.friend_healthrecords_basic_sex_content);
        pBirthdayContent = (TextView) findViewById(R.id.friend_healthrecords_basic_birthday_content);
        pBloodTypeContent = (TextView) findViewById(R.id.friend_healthrecords_basic_bloodtype_content);
        pAllergicMedicineContent = (TextView) findViewById(R.id.friend_healthrecords_basic_allergic_content);

        pContact1Name = (TextView) findViewById(R.id.friend_healthrecords_basic_contacts_name_content);
        pContact1Mobile = (TextView) findViewById(R.id.friend_healthrecords_basic_contacts_mobile_content);
        pContact2Name = (TextView) findViewById(R.id.friend_healthrecords_basic_contacts2_name_content);
        pContact2Mobile = (TextView) findViewById(R.id.friend_healthrecords_basic_contacts2_mobile_content);

        pDoctorName = (TextView) findViewById(R.id.friend_healthrecords_basic_doctor_name_content);
        pDoctorMobile = (TextView) findViewById(R.id.friend_healthrecords_basic_doctor_mobile_content);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message message) {
        switch (message.what) {
            case 60015:
                if (message.arg1 == 0) {
                    // Keys: nm name, bd birthday, bg blood type, drug_allergy, e1n/e1p and e2n/e2p
                    // contacts, pdn/pdp doctor; all but pdp pass through urlDecode.
                    HashMap<String, String> store = (HashMap<String, String>) message.obj;
                    name = CommonUtils.urlDecode(store.get("nm"));
                    // Integer.valueOf throws NumberFormatException when "sex" or "bg" is missing
                    // or not numeric.
                    sex = DepartmentNames.getSexName(Integer.valueOf(store
                            .get("sex")));
                    // Keeps the text before the first space, so a value of the form "date time"
                    // becomes just the date; a value with no space is kept whole.
                    birthday = CommonUtils.urlDecode(store.get("bd")).split(" ")[0];
                    bloodType = DepartmentNames.getBloodTypeName(Integer
                            .valueOf(store.get("bg")));
                    allergicMedicine = CommonUtils.urlDecode(store
                            .get("drug_allergy"));

                    contact1Name = CommonUtils.urlDecode(store.get("e1n"));
                    contact1Mobile = CommonUtils.urlDecode(store.get("e1p"));

                    contact2Name = CommonUtils.urlDecode(store.get("e2n"));
                    contact2Mobile = CommonUtils.urlDecode(store.get("e2p"));

                    doctorName = CommonUtils.urlDecode(store.get("pdn"));
                    doctorMobile = store.get("pdp");

                    if (name != null && !name.equals("")) {
                        pNameContent.setText(name);
                    } else {
                        pNameContent.setText(R.string.set_personalinformation_is_empity);
                    }

                    // Only codes 1 and 2 show the sex name; any other code shows the empty label
                    // even though getSexName already ran.
                    if ((1 == Integer.valueOf(store.get("sex")))
                            || (2 == Integer.valueOf(store.get("sex")))) {
                        pSexContent.setText(sex);
                    } else {
                        pSexContent.setText(R.string.set_personalinformation_is_empity);
                    }

                    // Only the literal "0000-00-00" counts as no birthday; any other value, even
                    // an empty one, is shown as is.
                    if (!"0000-00-00".equals(birthday)) {
                        pBirthdayContent.setText(birthday);
                    } else {
                        pBirthdayContent.setText(R.string.set_personalinformation_is_empity);
                    }
                    if (bloodType != null && !bloodType.equals("")) {
                        pBloodTypeContent.setText(bloodType);
                    } else {
                        pBloodTypeContent.setText(R.string.set_personalinformation_is_empity);
                    }
                    if (allergicMedicine != null && !allergicMedicine.equals("")) {
                        pAllergicMedicineContent.setText(allergicMedicine);
                    } else {
                        pAllergicMedicineContent.setText(R.string.set_personalinformation_is_empity);
                    }

                    // Contact and doctor fields fall back to the no_select text instead of the
                    // personal-information empty text.
                    if (contact1Name != null && !contact1Name.equals("")) {
                        pContact1Name.setText(contact1Name);
                    } else {
                        pContact1Name.setText(R.string.set_personalinformation_no_select);
                    }
                    if (contact1Mobile != null && !contact1Mobile.equals("")) {
                        pContact1Mobile.setText(contact1Mobile);
                    } else {
                        pContact1Mobile.setText(R.string.set_personalinformation_no_select);
                    }

                    if (contact2Name != null && !contact2Name.equals("")) {
                        pContact2Name.setText(contact2Name);
                    } else {
                        pContact2Name.setText(R.string.set_personalinformation_no_select);
                    }
                    if (contact2Mobile != null && !contact2Mobile.equals("")) {
                        pContact2Mobile.setText(contact2Mobile);
                    } else {
                        pContact2Mobile.setText(R.string.set_personalinformation_no_select);
                    }

                    if (doctorName != null && !doctorName.equals("")) {
                        pDoctorName.setText(doctorName);
                    } else {
                        pDoctorName.setText(R.string.set_personalinformation_no_select);
                    }

                    // The doctor's mobile is checked as received, without URL decoding.
                    if (doctorMobile != null && !doctorMobile.equals("")) {
                        pDoctorMobile.setText(doctorMobile);
                    } else {
                        pDoctorMobile.setText(R.string.set_personalinformation_no_select);
                    }
                } else {
                    // On failure the dialog is closed and a global toast is shown; the text views
                    // keep their previous content.
                    closeProgressDialog();
                    CommonUtils.showGlobalToast(getString(R.string.set_personalinformation_update_failed));
                }
                break;
        }
    }
}
