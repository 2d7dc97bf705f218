/*
 * Writes the label for the chosen sex into mSex_tv: position 0 for male and 1 for female.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.AdapterView;

/**
 * 性别选择对话框内部项的单击选择侦听
 * 
 *
 */
final class SexItemClickListener implements AdapterView.OnItemClickListener {
    final HrepVerifyRegInfoActivity activity;

    /**
     * 构造性别选择对话框内部项的单击选择侦听
     * 
     * @param registerActivity 父实例
     */
    SexItemClickListener(HrepVerifyRegInfoActivity registerActivity) {
        activity = registerActivity;
    }

    /*
     * 填充UI相关内容
     */
    @Override
	public void onItemClick(AdapterView adapterview, View view, int position, long id) {
		// Unlike EducationItemClickListener, no id is stored; positions other than 0 and 1 leave
		// the text unchanged.
		if (position == 0) 
		{
			activity.mSex_tv.setText("男");
		}

		if (position == 1) 
		{
			activity.mSex_tv.setText("女");
		}
	}
}
