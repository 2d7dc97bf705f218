/*
 * Switches DocExpertGroupActivity to the "joined" tab. It swaps the two tab colors and
 * backgrounds, resets the padding, hides the user's own group layout and shows the joined-group
 * layout; CreatedTabClickListener mirrors it.
 */
package com.zaldavia.yixin.android.ui.alliance;

import android.view.View;

/**
 * 我参与的标签单击事件监听
 */
final class JoinedTabClickListener implements View.OnClickListener {
    final DocExpertGroupActivity activity;

    JoinedTabClickListener(DocExpertGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.joinExpertGroup.setTextColor(activity.getResources().getColor(2131165251));
        activity.creatExpertGroup.setTextColor(activity.getResources().getColor(2131165214));
        activity.joinExpertGroup.setBackgroundResource(2130839077);
        activity.creatExpertGroup.setBackgroundResource(2130839072);

        // Runs after the backgrounds change, because a new background drawable can replace the
        // view's padding.
        activity.setButtonPadiing();
        activity.myExpertGroupLayout.setVisibility(View.GONE);
        activity.joinGroupLayout.setVisibility(View.VISIBLE);
    }
}
