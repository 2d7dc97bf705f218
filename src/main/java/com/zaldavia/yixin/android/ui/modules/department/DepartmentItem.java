/*
 * One menu entry. A group holds a list of children; a child's list is null when built by the
 * activity. The fields are public and mutable.
 */
package com.zaldavia.yixin.android.ui.modules.department;

import java.util.ArrayList;

/**
* <p>功能描述：选择科室Item.</p>
*/
public final class DepartmentItem {
	
	
	/**
	 * 是否是一级菜单的item,true:一级菜单item;false：二级菜单item
	 */
	public boolean isGroup;
	
	/**
	 * 条目名字
	 */
	public String name;
	
	/**
	 * 子菜单列表
	 */
	public ArrayList children;
	
	public DepartmentItem(boolean isGroup,String name,ArrayList subListMenuList){
		this.isGroup = isGroup;
		this.name = name;
		children = subListMenuList;
	}


}
