package com.zaldavia.yixin.android.skyhos;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.homedoc.HrepVerifyRegInfoActivity;
import com.zaldavia.yixin.android.ui.skyhos.role.reg.RoleRegExActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoleRegistrationTest {
	/**
	 * From Me › role registration, a patient with no application yet goes on to fill in the health-rep details,
	 * which start from his own profile (his name).
	 */
	@Test
	public void newApplicantReachesDetailsForm() throws Exception {
		Device d = new Device();
		Activity main = d.signIn("13400000091", "secret134", 1);
		Singletons.freshStores();
		Activity me = d.tab(main, R.id.radio_normal_user_me);
		me.findViewById(R.id.roleReg_btn).performClick();
		Activity reg = d.next(5000);
		assertEquals(RoleRegExActivity.class, reg.getClass());
		reg.findViewById(R.id.submit_btn).performClick();
		Activity details = d.next(8000);
		assertEquals(HrepVerifyRegInfoActivity.class, details == null ? null : details.getClass());
		assertEquals("User 0091", ((TextView) details.findViewById(R.id.tv_hosp_verify_name)).getText().toString());
	}
}
