/*
 * Switches DocExpertGroupActivity to the "created by me" tab. It swaps the two tab colors and
 * backgrounds, resets the padding, hides the joined-group layout and shows the user's own group
 * layout; JoinedTabClickListener does the mirror image.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

/**
 * 我创建的标签单击事件监听
 */
final class CreatedTabClickListener implements View.OnClickListener {
    final DocExpertGroupActivity activity;

    CreatedTabClickListener(DocExpertGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.creatExpertGroup.setTextColor(activity.getResources().getColor(2131165251));
        activity.joinExpertGroup.setTextColor(activity.getResources().getColor(2131165214));
        activity.creatExpertGroup.setBackgroundResource(2130839073);
        activity.joinExpertGroup.setBackgroundResource(2130839076);

        // Called after the background change, since a new background drawable can replace the
        // view's padding.
        activity.setButtonPadiing();
        activity.joinGroupLayout.setVisibility(View.GONE);
        activity.myExpertGroupLayout.setVisibility(View.VISIBLE);
    }
}
