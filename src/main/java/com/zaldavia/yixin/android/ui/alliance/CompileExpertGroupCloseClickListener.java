/*
 * Closes the DocCompileExpertGroupActivity it was built with when the attached view is clicked, by
 * calling finish on it.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

final class CompileExpertGroupCloseClickListener implements View.OnClickListener
{
    final DocCompileExpertGroupActivity activity;

    CompileExpertGroupCloseClickListener(DocCompileExpertGroupActivity doccompileexpertgroupactivity)
    {
        activity = doccompileexpertgroupactivity;
    }

	@Override
	public final void onClick(View v)
	{
		activity.finish();
	}
}
