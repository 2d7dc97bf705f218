/*
 * Changes the right list when a group is clicked. It empties the shared secondaryItems list in
 * place, fills it with that group's stored children, and tells the secondary adapter to redraw.
 */
package com.zaldavia.yixin.android.ui.modules.department;

import java.util.Collection;

/**
* <p>功能描述：一级菜单项的选择监听器实现</p>
*/
final class PrimaryMenuItemClickListener implements OnItemSelectedListener {

	/**
	 * CascadingMenuView 对象的引用
	 */
	final CascadingMenuView menuView;
	PrimaryMenuItemClickListener(CascadingMenuView cascadingMenuView){
		this.menuView = cascadingMenuView;
	}
	@Override
	public final void onItemSelected(int position) {
		//点击一级条目后，二级列表显示该一级条目下的子条目
		menuView.secondaryItems.clear();
		menuView.secondaryItems.addAll(
			(Collection) menuView.subItemsByParent.get(position));
		menuView.secondaryAdapter.notifyDataSetChanged();
	}

}
