/*
 * Connects the menu view to the pop-up window. It looks up the window's selectionListener on each
 * event, so a listener set or replaced after construction still receives selections.
 */
package com.zaldavia.yixin.android.ui.modules.department;

/**
* <p>功能描述：把菜单视图中的选择事件转发给弹出窗口的监听器</p>
*/
final class PopWindowSelectionForwarder implements OnDepartmentSelectedListener {

	
	public PopWindowSelectionForwarder(CascadingMenuPopWindow popWindow) {
		super();
		this.popWindow = popWindow;
	}
	//PopWindow对象的引用
	final CascadingMenuPopWindow popWindow;
	
	@Override
	public final void onDepartmentSelected(DepartmentItem item) {
		if(popWindow.selectionListener != null){
			popWindow.selectionListener.onDepartmentSelected(item);
		}
	}

}
