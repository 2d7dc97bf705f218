/*
 * Wraps a CascadingMenuView in a full-screen PopupWindow and passes the view's department choices
 * on to one listener set by the activity. The constructor picks the view's mode. The two-argument
 * form builds a filter menu with no preselection. The five-argument form passes a preselected
 * group position, child position and department id for set mode. initMenu builds the view,
 * installs it as content and links it to a PopWindowSelectionForwarder, which reads
 * selectionListener at click time, so setSelectionListener may be called after construction.
 */
package com.zaldavia.yixin.android.ui.modules.department;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
* <p>功能描述：选择科室弹出的窗口</p>
*/
public final class CascadingMenuPopWindow extends PopupWindow 
{
	
	/**
	 * PopupWindow的上下文对象
	 */
	private Context context;
	/**
	 * 存储所有的条目信息,(即所有一级菜单条目的信息以及子条目)
	 */
	private ArrayList items = null;
	/**
	 * 自定义的菜单视图
	 */
	private CascadingMenuView menuView;
	/**
	 * 二级菜单条目的选择事件监听器
	 */
	OnDepartmentSelectedListener selectionListener;
	/**
	 * 进入界面时默认选中的一级菜单位置
	 */
	private int initialParentPosition = 0;
	/**
	 * 进入界面时默认选中的二级菜单位置
	 */
	private int initialSubPosition = 0;
	/**
	 * 进入界面时默认选中的科室id
	 */
	private int initialSelectedId = -1;

	public CascadingMenuPopWindow(Context context, ArrayList items) {
		super(context);
		this.context = context;
		this.items = items;
		// Filter mode: initialParentPosition stays 0, so the view opens with the first group's
		// children and no entry preselected.
		this.initMenu(ChooseDepartmentActivity.TYPE_CHOSE_DEPARTMENT_FILTE);
	}
	
	public CascadingMenuPopWindow(Context context, ArrayList items,int parentPosition,int subPosition,int selectedId) {
		super(context);
		this.context = context;
		this.items = items;
		this.initialParentPosition = parentPosition;
		this.initialSubPosition = subPosition;
		this.initialSelectedId = selectedId;
		// Set mode: the positions come from the activity's name match and the id decides whether
		// they are shown as selected.
		this.initMenu(ChooseDepartmentActivity.TYPE_CHOSE_DEPARTMENT_SET);
	}
	

	/** 
	 * <p>语法说明：[methodName] setSelectionListener [methodParams] OnDepartmentSelectedListener [end]</p>
	 * <p>语法功能：设置二级菜单正在被点击时触发的回调方法</p>
	 * <p>语法参数：[param_1] OnDepartmentSelectedListener 二级菜单正在被点击时触发的回调方法</p>
	 * <p>语法返回：[void] 无</p> 
	 * @param listener
	 */
	public final void setSelectionListener(OnDepartmentSelectedListener listener) {
        // Read on every selection by PopWindowSelectionForwarder; while it is null, child clicks
        // reach no one.
        selectionListener = listener;
	}
	
	/** 
	 * <p>语法说明：[methodName] initMenu [end]</p>
	 * <p>语法功能：初始化菜单,设置菜单的一些属性，例如长宽等</p>
	 * <p>语法返回：[void] 无</p> 
	 */
	private void initMenu(int chooseDepartmentType) {
		if(chooseDepartmentType == ChooseDepartmentActivity.TYPE_CHOSE_DEPARTMENT_SET)
		{
			menuView = new CascadingMenuView(context, items,initialParentPosition,initialSubPosition,initialSelectedId);
		}
		else if(chooseDepartmentType == ChooseDepartmentActivity.TYPE_CHOSE_DEPARTMENT_FILTE)
		{
			menuView = new CascadingMenuView(context,items);
		}
		
		// 设置菜单的View
		this.setContentView(menuView);
		// 设置弹出窗口的宽度和高度为全屏
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// FILL_PARENT in both directions makes the window as large as its anchor's screen area
		// allows.
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setBackgroundDrawable(null);
		// 二级菜单选择监听的回调
		menuView.setSelectionListener(new PopWindowSelectionForwarder(this));
	}

}
