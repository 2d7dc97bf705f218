package com.zaldavia.yixin.android.ui.consulting;

import com.zaldavia.yixin.android.entity.ConsultTextItem;
import com.zaldavia.yixin.android.manager.EvaluationDataManager;
import com.zaldavia.yixin.android.ui.widget.ActionListener;
import com.zaldavia.yixin.android.utility.DebugLog;

final class UserRecordList2ItemListener implements ActionListener {
    final ConsultingUserRecordActvity activity;

    UserRecordList2ItemListener(ConsultingUserRecordActvity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction(int position) {
        DebugLog.info("test", "oibc2" + position);
        // 1 检测选中数据是否合法
        if ((activity.recordList2 != null && activity.recordList2.size() > position) && (position >= 0)) {
            ConsultTextItem talkInfo = (ConsultTextItem) activity.recordList2.get(position);
            //显示评价页面
            EvaluationDataManager.startEvaluate(activity, talkInfo.id, 1, talkInfo.valueText);
        }
    }
}
