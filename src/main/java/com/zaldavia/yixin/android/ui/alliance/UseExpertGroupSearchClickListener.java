package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zaldavia.yixin.android.ui.base.DialogBuilder;

/**
 * Builds and shows a new search dialog on every click. The dialog holds a full-width EditText with
 * a hint, a confirm button that searches using that EditText, and a cancel button. Because the
 * dialog and EditText are new each time, no typed text carries over between openings.
 */
final class UseExpertGroupSearchClickListener implements android.view.View.OnClickListener
{

	final DocUseExpertGroupActivity activity;

	UseExpertGroupSearchClickListener(DocUseExpertGroupActivity docuseexpertgroupactivity)
	{
		activity = docuseexpertgroupactivity;
	}

	@Override
	public final void onClick(View v)
	{
		DialogBuilder builder = new DialogBuilder(activity);
		builder.setTitle("搜索医生联盟");
		EditText editText = new EditText(activity);
		editText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		editText.setHint("需要搜索的医生联盟名称");
		editText.setBackgroundResource(0x7f020085);
		builder.setCustomView(editText);
		// The confirm listener gets this listener to reach the activity, and the EditText to read
		// the query when the button is pressed.
		builder.setPositiveButton("\u641C\u7D22", new UseExpertGroupSearchConfirmListener(this, editText));
		builder.setNegativeButton("\u53D6\u6D88", new UseExpertGroupSearchCancelListener(this));
		builder.create().show();
	}
}
