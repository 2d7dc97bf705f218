package com.zaldavia.yixin.android.ui.consulting;

import com.zaldavia.yixin.android.entity.ConsultTextItem;
import com.zaldavia.yixin.android.ui.widget.ExpandListener;

final class UserRecordPageListener implements ExpandListener {
    final ConsultingUserRecordActvity activity;

    UserRecordPageListener(ConsultingUserRecordActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onExpandChanged(int index) {
        // 修改游标
        activity.showingPageIndex = index;
        // 未切换到之前
        if (index != 0) {
            if (!activity.pageFirstComeMap.containsKey(index)) {
                activity.pageFirstComeMap.put(index, index);
                if (index == 1) {
                    activity.startSearchRecordFromServer(true, false, ConsultTextItem.TYPE_WARNING);
                }
            }
        }
    }
}
