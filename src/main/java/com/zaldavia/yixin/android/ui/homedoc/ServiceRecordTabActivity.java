package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.appointment.NormalAppointRecordActivity;
import com.zaldavia.yixin.android.ui.base.BaseTabActivity;
import com.zaldavia.yixin.android.ui.consulting.ConsultingUserRecordActvity;

/**
 * 诊疗记录：用户的K服务、预约、家庭医生和问诊记录，每类一个标签页
 */
public class ServiceRecordTabActivity extends BaseTabActivity {

	private static final String TAG_KSERVICE = "tab_kservice";
	private static final String TAG_APPOINTMENT = "tab_appointment";
	private static final String TAG_HOMEDOC = "tab_homedoc";
	private static final String TAG_CONSULTING = "tab_consulting";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getTabHost sets up the platform's own tab layout when no content view is set.
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec(TAG_KSERVICE)
				.setIndicator(getString(R.string.kser_use_record_title))
				.setContent(new Intent(this, KserRecordOfUseActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(TAG_APPOINTMENT)
				.setIndicator(getString(R.string.str_appointment_record))
				.setContent(new Intent(this, NormalAppointRecordActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(TAG_HOMEDOC)
				.setIndicator(getString(R.string.kser_homedoc_use_record_title))
				.setContent(new Intent(this, HomeDocUserRecordActivity.class)));
		tabHost.addTab(tabHost.newTabSpec(TAG_CONSULTING)
				.setIndicator(getString(R.string.myconsultingrecord))
				.setContent(new Intent(this, ConsultingUserRecordActvity.class)));
		tabHost.setCurrentTabByTag(TAG_KSERVICE);
	}
}
