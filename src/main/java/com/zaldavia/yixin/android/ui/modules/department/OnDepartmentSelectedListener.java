/*
 * Callback that receives the chosen DepartmentItem as it passes from the menu view to the window
 * to the activity.
 */
package com.zaldavia.yixin.android.ui.modules.department;

/**
* <p>功能描述：科室条目选中的回调接口</p>
*/
public interface OnDepartmentSelectedListener
{	
	
	public void onDepartmentSelected(DepartmentItem item);
	
}
