/*
 * Shows an about screen. onCreate inflates the layout, looks up the views, fills the description
 * text and wires the single button. onResume rewrites the version label each time the screen
 * returns: it uses a test-format string when the engine's default host equals one fixed address,
 * and the release format otherwise. The button opens WizardActivity with an integer extra stored
 * under the key BACK_WIZARD.
 */
package com.zaldavia.yixin.android.ui.setting.aboutyixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.WizardActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.VersionUtils;

public class AboutYiXingActivity extends Activity implements
		View.OnClickListener
{
	private TextView tvVersionNumber = null;
	private TextView tvAboutYiXinDec = null;
	private Button btnBackToWizard = null;
	/**
	 * Sent as the integer value of the BACK_WIZARD intent extra in onClick.
	 */
	private final int BACK_WIZARD = 111;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_yixing);
		// initView must run before the text and listener steps below, because they use the fields
		// it assigns.
		initView();
		SpannableString spanableInfo = new SpannableString(
				getString(R.string.about_yixing_blog));
		tvAboutYiXinDec.setText(spanableInfo);
		setListener();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Done in onResume rather than onCreate, so the label is rebuilt every time the activity
		// comes back to the foreground.
		String strVersionName = VersionUtils.getVersionName();
		if (AppContext.engine.getDefaultHost().equals("203.0.113.1"))
		{
			this.tvVersionNumber.setText(getString(R.string.test_version_number, new Object[]
			{ strVersionName }));
		}
		else
		{
			this.tvVersionNumber.setText(getString(R.string.release_version_number, new Object[]
			{ strVersionName }));
		}
	}

	private void initView()
	{
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.about_title_layout);
		titleLayout.getCenterText().setText(R.string.setting_about_yixing);

		btnBackToWizard = (Button) findViewById(R.id.btn_back_wizard);
		tvVersionNumber = (TextView) findViewById(R.id.tv_version_number);
		tvAboutYiXinDec = (TextView) findViewById(R.id.tv_about_yixin_dec);

	}

	private void setListener()
	{
		btnBackToWizard.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.btn_back_wizard:
			Intent intent = new Intent(this, WizardActivity.class);
			intent.putExtra("BACK_WIZARD", BACK_WIZARD);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

}
