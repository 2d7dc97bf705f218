/*
 * Callback taking a row position within one adapter's list, fired after that row is clicked.
 */
package com.zaldavia.yixin.android.ui.modules.department;

/**
* <p>功能描述：菜单条目选中的回调接口</p>
*/
public interface OnItemSelectedListener {
	
	public void onItemSelected(int position);

}
