/*
 * Flips the checkbox of a tapped expert row and records the new state in the activity's adapter at
 * the same position.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.ui.homedoc.adapter.CheckableExpertViewHolder;

/**
 * “管理专家小组”列表项点击处理
 * 
 *
 */
final class ExpertMemberItemClickListener implements AdapterView.OnItemClickListener {
	final ExpertMemberMangerActivity activity;

    ExpertMemberItemClickListener(ExpertMemberMangerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // Every row view's tag must be a CheckableExpertViewHolder, or this cast fails.
        CheckableExpertViewHolder questresulteditactivity = (CheckableExpertViewHolder) view.getTag();
        questresulteditactivity.checkBox.toggle();
        boolean flag = questresulteditactivity.checkBox.isChecked();
        questresulteditactivity.checkBox.setChecked(flag);
        // Recording the state by position keeps the adapter and the visible box in agreement.
        activity.adapter.setChecked(i, flag);
    }
}
