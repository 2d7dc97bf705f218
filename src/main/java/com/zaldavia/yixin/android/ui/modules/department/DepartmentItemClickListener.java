/*
 * One instance per adapter is attached to every row view. On a click it reads the row position
 * from the view tag that getView set, highlights that row through selectPosition, then tells the
 * adapter's item-selected listener.
 */
package com.zaldavia.yixin.android.ui.modules.department;

import android.view.View;
import android.view.View.OnClickListener;

/**
* <p>功能描述：一级与二级列表共用的条目单击事件监听器实现</p>
*/
final class DepartmentItemClickListener implements OnClickListener {

	/**
	 * DepartmentMenuAdapter的引用
	 */
	final DepartmentMenuAdapter adapter;

	DepartmentItemClickListener(DepartmentMenuAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View view) {

		adapter.selectedPosition = ((Integer) view.getTag()).intValue();
		adapter.selectPosition(adapter.selectedPosition);
		//通知条目选择监听器
		if (adapter.itemSelectedListener != null) {
			// Reports selectedPosition as set above; selectPosition does not check that it is
			// within range.
			adapter.itemSelectedListener.onItemSelected(adapter.selectedPosition);
		}
	}

}
