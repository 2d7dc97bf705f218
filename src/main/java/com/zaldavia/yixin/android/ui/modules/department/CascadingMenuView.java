/*
 * Two list views form a two-level department menu: the left one shows the groups in items and the
 * right one shows the children of one group. subItemsByParent holds each group's child list under
 * the group's position. A click on the left list (PrimaryMenuItemClickListener) refills the shared
 * secondaryItems list from that map and refreshes the right adapter. A click on the right list
 * (SecondaryMenuItemClickListener) passes the chosen child to selectionListener. Every constructor
 * sets its fields first and then calls initViews, which does all the building.
 */
package com.zaldavia.yixin.android.ui.modules.department;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.DepartmentNames;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 类描述:多级菜单管理视图，布局两级菜单视图，并且处理单击事件(菜单中为两级菜单)
 */
public class CascadingMenuView extends LinearLayout {

	/**
	 * 存储所有的条目信息,(即所有一级菜单条目的信息)
	 */
	private ArrayList items;
	/**
	 * 一级菜单listview
	 */
	private ListView primaryListView;
	/**
	 * 二级菜单listview
	 */
	private ListView secondaryListView;
	/**
	 * 用来显示和管理二级菜单项数据 
	 */
	ArrayList secondaryItems;
	/**
	 * 一级菜单适配器
	 */
	private DepartmentMenuAdapter primaryAdapter;
	/**
	 * 二级菜单适配器
	 */
	DepartmentMenuAdapter secondaryAdapter;
	/**
	 * 二级菜单条目的选择事件监听器
	 */
	OnDepartmentSelectedListener selectionListener;
	/**
	 * 用来存储所有二级菜单项的数据,其中索引值对应各自一级菜单项的position,
	 * 即某个一级菜单项的子菜单项就位于subItemsByParent.get(position)
	 */
	SparseArray subItemsByParent;
	/**
	 * 进入界面时默认选中的一级菜单位置
	 */
	private int initialParentPosition = 0;
	/**
	 * 进入界面时默认选中的二级菜单位置
	 */
	private int initialSubPosition = 0;
	/**
	 * 选中的科室id
	 */
	private int selectedDepartmentId = -1;
	
	/**
	 * Inflation constructor: items starts empty, so both lists start empty and
	 * initialParentPosition 0 is not below the map size 0.
	 */
	public CascadingMenuView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		secondaryItems = new ArrayList();
		subItemsByParent = new SparseArray();
		items = new ArrayList();
		initViews(context, ChooseDepartmentActivity.TYPE_CHOSE_DEPARTMENT_FILTE);
	}
	
	/**
	 * Filter-mode constructor: positions stay 0 and selectedDepartmentId stays -1, and initViews
	 * gets the filter type, so no row is preselected.
	 */
	public CascadingMenuView(Context context,ArrayList items)
	{
		 super(context);
		 secondaryItems = new ArrayList();
		 subItemsByParent = new SparseArray();
		 this.items = items;
		 initViews(context, ChooseDepartmentActivity.TYPE_CHOSE_DEPARTMENT_FILTE);
	}
	
	public CascadingMenuView(Context context, ArrayList items,int parentPosition,int subPosition,int selectedId)
	{
		super(context);
		secondaryItems = new ArrayList();
		subItemsByParent = new SparseArray();
		this.items = items;
		this.initialParentPosition = parentPosition;
		this.initialSubPosition = subPosition;
		this.selectedDepartmentId = selectedId;
		
		initViews(context, ChooseDepartmentActivity.TYPE_CHOSE_DEPARTMENT_SET);
	}
	
	/**
	 * 
	 * @param context
	 * @param chooseType TYPE_CHOSE_DEPARTMENT_FILTE | TYPE_CHOSE_DEPARTMENT_SET
	 */
	private void initViews(Context context,int chooseType)
	{
		LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 		
		//载入布局
		inflater.inflate(R.layout.choose_department_cascadingmenu_layout, CascadingMenuView.this, true);		
		primaryListView = (ListView)findViewById(R.id.list_at_primary_level);
		secondaryListView	= (ListView)findViewById(R.id.list_at_sub_level);
		//按一级菜单的位置存储各自的子菜单项
		for(int i=0;i<items.size();i++)
		{
			// Stores the group's own list object rather than a copy, so key i always refers to the
			// same list that items.get(i) holds.
			subItemsByParent.put(i, ((DepartmentItem)items.get(i)).children);
		}
		
		primaryAdapter = new DepartmentMenuAdapter(context, items, R.drawable.choose_department_item_lablebg_selected, R.drawable.choose_department_item_lablebg_normal);
		primaryAdapter.setDefaultTextSize();
		primaryAdapter.setPaddingLeft((int)getResources().getDimension(R.dimen.cascadingmenu_primary_item_padding_Left));
		//如果科室id非法,不将一级菜单的条目置为选中状态
		String selectedDepartmentName = DepartmentNames.getDepartmentName(selectedDepartmentId);
		if(chooseType == ChooseDepartmentActivity.TYPE_CHOSE_DEPARTMENT_SET && selectedDepartmentName != null)
			primaryAdapter.selectPositionSilently(initialParentPosition);
		primaryListView.setAdapter(primaryAdapter);
		primaryAdapter.setItemSelectedListener(new PrimaryMenuItemClickListener(this));
		
		// Guards the lookup, since SparseArray.get gives null for a missing key; with no groups,
		// or a start position past the last group, the right list starts empty.
		if (initialParentPosition < subItemsByParent.size()) {
			// 二级菜单项所需数据的加载
			secondaryItems.addAll((Collection) subItemsByParent
					.get(initialParentPosition));
		}
		
		//二级菜单适配器的初始化与新增条目操作
		secondaryAdapter = new DepartmentMenuAdapter(context, secondaryItems, R.drawable.choose_department_item_itembg_normal, R.drawable.choose_department_item_itembg_selected);
		secondaryAdapter.setDefaultTextSize();
		// Raw pixels, unlike the left list, whose padding comes from a dimension resource.
		secondaryAdapter.setPaddingLeft(15);
		
		//如果科室id非法,不将二级菜单的条目置为选中状态
		if(chooseType == ChooseDepartmentActivity.TYPE_CHOSE_DEPARTMENT_SET && selectedDepartmentName != null)
			secondaryAdapter.selectPositionSilently(initialSubPosition);
		
		secondaryListView.setAdapter(secondaryAdapter);
		// 二级菜单的单击事件监听，把选中的条目传给选择监听器
		secondaryAdapter.setItemSelectedListener(new SecondaryMenuItemClickListener(
				this));
	}
	
	/** 
	 * <p>语法说明：[methodName] setSelectionListener [methodParams] OnDepartmentSelectedListener [end]</p>
	 * <p>语法功能：设置二级菜单条目的单击事件监听器</p>
	 * <p>语法参数：[param_1] OnDepartmentSelectedListener 二级菜单条目单击回调接口</p>
	 * <p>语法返回：[void] 无</p> 
	 * @param listener
	 */
	public final void setSelectionListener(OnDepartmentSelectedListener listener) {
         // Read when a child row is clicked; while it is null, those clicks are ignored.
         selectionListener = listener;
	}
	
}
