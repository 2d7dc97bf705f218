package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

import java.util.List;

/**
 * 专家组网格：点击专家打开其诊室，点击最后的添加格子进入专家组成员管理
 */
final class HomeDocExpertGridItemClickListener implements AdapterView.OnItemClickListener {
	final HomeDocExpertGroupActivity activity;

	HomeDocExpertGridItemClickListener(HomeDocExpertGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExpertInfo info = (ExpertInfo) activity.mGridViewAdapter.getItem(position);
		if (info == null) {
			return;
		}
		if (info.uid2 == -1L) {
			// The add cell: the current members are passed as "5,9" so the manager preselects
			// them; the new list comes back under request code 3 (INTENT_RESULT_SELECT_EXPERT).
			StringBuilder members = new StringBuilder();
			List items = activity.mGridViewAdapter.getItems();
			for (int i = 0; i < items.size(); i++) {
				ExpertInfo expert = (ExpertInfo) items.get(i);
				if (expert.uid2 > 0L) {
					if (members.length() > 0) {
						members.append(",");
					}
					members.append(expert.uid2);
				}
			}
			Intent intent = new Intent(activity, ExpertMemberMangerActivity.class);
			intent.putExtra("expertMemberUids", members.toString());
			activity.startActivityForResult(intent, 3);
		} else if (info.uid2 > 0L) {
			PersonalInfoManager.openDocOffice(activity, info.uid2);
		}
	}
}
