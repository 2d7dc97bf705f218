/*
 * Handles the done button of the expert picker. It copies the adapter's checked states onto each
 * ExpertInfo, then compares the chosen uid2 set with the activity's initRecMap. It then either
 * submits the new member list through activity.retString or just closes the screen.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;

import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 会诊专家选择完成按钮点击监听
 * 
 *
 */
final class ExpertMemberSaveClickListener implements View.OnClickListener {

	final ExpertMemberMangerActivity activity;

	ExpertMemberSaveClickListener(ExpertMemberMangerActivity expertMemberMangerActivity) {
		activity = expertMemberMangerActivity;
	}

	@Override
	public void onClick(View v) {
		boolean needUpdate = false;
		
		// With no adapter the click does nothing and the screen stays open.
		if (activity.adapter != null) {
			StringBuilder strb = new StringBuilder(); 	// 保存会诊成员
			Map saver = new HashMap();
			boolean[] selectStarus = activity.adapter.getCheckedStates(); //选中状态数组
			ArrayList uids = activity.adapter.getItems();
			for (int i = 0; i < uids.size(); i++) {
				try {
					// A failed cast or a checked-state array shorter than the item list only skips
					// this item, after printing the trace.
					ExpertInfo expert = (ExpertInfo) uids.get(i);
					expert.selected = selectStarus[i];
					if (expert.selected) {
						strb.append(expert.uid2).append(",");
						saver.put(expert.uid2, expert.uid2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			// Different sizes always mean a change; equal sizes still need the key check, and two
			// empty sets mean nothing changed.
			if (saver.size() == activity.initRecMap.size()) {
				if (saver.size() > 0) {
					Iterator inBound 
								= activity.initRecMap.entrySet().iterator();
					while (inBound.hasNext()) {
						Map.Entry entry = (Map.Entry) inBound.next();
						if (!saver.containsKey(entry.getKey())) {
							needUpdate = true;
							break;
						}
					}
				} else {
					needUpdate = false;
				}
			} else {
				needUpdate = true;
			}
			
			if (needUpdate) {
				if (strb.length() > 0) {
					// Drops the trailing comma, e.g. a,b, becomes a,b.
					strb.deleteCharAt(strb.length() - 1);
				}
				
				// When offline the click returns with the screen still open and nothing submitted.
				if (!CommonUtils.checkNetworkAvailable()) {
					return;
				}
				
				// retString must be set before submitExpertGroupMembers runs.
				activity.retString = strb.toString();
				activity.submitExpertGroupMembers();
				return;
			}
			activity.finish();
			activity.overridePendingTransition(0, 0);
		}
	}
}
