package com.zaldavia.yixin.android.skyhos;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zaldavia.yixin.android.Device;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.skyhos.HealthTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthSelfTestTest {
	/** On the health self-test page, marking the survival skills as learnt adds their 5 points, kept on reopening. */
	@Test
	public void survivalSkillsAddToScore() throws Exception {
		Device d = new Device();
		Activity main = d.signIn("13400000081", "secret134", 1);
		Singletons.freshStores();
		Activity health = d.tab(main, R.id.radio_normal_user_button_1);
		Activity test = d.open(HealthTestActivity.class, new Intent(health, HealthTestActivity.class));
		TextView total = (TextView) test.findViewById(R.id.tv_total_score);
		d.waitFor(() -> false, 300);
		int before = Integer.parseInt(total.getText().toString());
		((ToggleButton) test.findViewById(R.id.survival_skills_switch_button)).setChecked(true);
		assertEquals(before + 5, Integer.parseInt(total.getText().toString()));
		test.finish();
		Activity again = d.open(HealthTestActivity.class, new Intent(health, HealthTestActivity.class));
		d.waitFor(() -> false, 300);
		assertEquals(String.valueOf(before + 5), ((TextView) again.findViewById(R.id.tv_total_score)).getText().toString());
	}
}
