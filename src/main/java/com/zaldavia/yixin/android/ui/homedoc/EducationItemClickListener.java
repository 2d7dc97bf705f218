/*
 * Handles a choice in the education dialog. The chosen position is stored as tmpEduId and its
 * label is written into mEducation_tv.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.AdapterView;

/**
 * 教育程度选择对话框内部项的单击选择侦听
 * 
 *
 */
final class EducationItemClickListener implements AdapterView.OnItemClickListener {
    final HrepVerifyRegInfoActivity activity;

    /**
     * 构造教育程度选择对话框内部项的单击选择侦听
     * 
     * @param registerActivity 父实例
     */
    EducationItemClickListener(HrepVerifyRegInfoActivity registerActivity) {
        activity = registerActivity;
    }


    /*
     * 填充UI相关内容
     */
    @Override
	public void onItemClick(AdapterView adapterview, View view, int position, long id) 
    {
		// The position is saved before the label is matched, so a position outside 0–5 still
		// updates tmpEduId but leaves the text unchanged.
		activity.tmpEduId = position;
		if (position == 0) 
		{
			// Positions 0 to 5 run from junior middle school through senior high, college diploma,
			// bachelor and master to doctorate.
			activity.mEducation_tv.setText("初中");
		}
		if (position == 1) 
		{
			activity.mEducation_tv.setText("高中");
		}
		if (position == 2) 
		{
			activity.mEducation_tv.setText("大专");
		}
		if (position == 3) 
		{
			activity.mEducation_tv.setText("本科");
		}
		if (position == 4) 
		{
			activity.mEducation_tv.setText("硕士");
		}
		if (position == 5) 
		{
			activity.mEducation_tv.setText("博士");
		}
	}
}
