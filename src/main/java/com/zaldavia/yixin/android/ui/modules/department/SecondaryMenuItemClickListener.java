/*
 * Maps a clicked child row back to its DepartmentItem through the shared secondaryItems list,
 * which holds the current group's children, and hands that item to the menu view's selection
 * listener when one is set.
 */
package com.zaldavia.yixin.android.ui.modules.department;

/**
* <p>功能描述：二级菜单项单击事件监听器的实现</p>
*/
final class SecondaryMenuItemClickListener implements OnItemSelectedListener {
	
	/**
	 *  CascadingMenuView 对象的引用
	 */
	final CascadingMenuView menuView;
	SecondaryMenuItemClickListener(CascadingMenuView menuView){
		this.menuView = menuView;
	}
	@Override
	public final void onItemSelected(int position) {

		//把选中的二级条目传给菜单视图的选择监听器
		DepartmentItem secondLevelData =  
			(DepartmentItem)menuView.secondaryItems.get(position);
		if(menuView.selectionListener != null){
			menuView.selectionListener.onDepartmentSelected(secondLevelData);
		}
	}
}
