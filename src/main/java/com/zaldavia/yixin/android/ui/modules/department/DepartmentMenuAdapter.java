/*
 * Backs one level of the menu: it shows each DepartmentItem's name in a recycled TextView and
 * marks the chosen row with its own background and white text. Highlighting goes by name, not
 * position. selectPosition and selectPositionSilently store the chosen item's name, and getView
 * compares each row's name to it. All row clicks go through one shared
 * DepartmentItemClickListener, which calls selectPosition and then the itemSelectedListener.
 */
package com.zaldavia.yixin.android.ui.modules.department;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

import java.util.List;

public final class DepartmentMenuAdapter extends BaseAdapter {

	/**
	 * 上下文对象
	 */
	private Context context;
	/**
	 * 菜单条目集合
	 */
	private List items;
	/**
	 * 当前选中的条目位置 ,如果为-1,表明没有选中条目.
	 */
	int selectedPosition = -1;
	/**
	 * 未选中条目的背景资源id
	 */
	private int normalBackgroundResId;
	/**
	 * 选中项目的字的背景
	 */
	private Drawable selectedBackground;
	/**
	 * 所有条目的点击监听器
	 */
	private OnClickListener itemClickListener;
	/**
	 * 条目选择监听的回调
	 */
	OnItemSelectedListener itemSelectedListener;
	/**
	 * 条目展示字的大小
	 */
	private float textSize;
	/**
	 * 选中的条目名称
	 */
	private String selectedName = "";
	
	/**
	 * 子条目距离左边的长度
	 */
	private int paddingLeft = 0;
	
	public DepartmentMenuAdapter(Context context,List items,int normalId,int backgroundResId){
		this.context = context; 
		this.items = items;
		// The third constructor argument is the drawable for the selected row; the fourth is the
		// resource id used for every other row.
		selectedBackground = this.context.getResources().getDrawable(normalId);
		normalBackgroundResId = backgroundResId;
		
		itemClickListener = new DepartmentItemClickListener(this);
	}
	
	public final void selectPosition(int position){
		// Positions at or past the end of the list change nothing and trigger no redraw.
		if (items != null && position < items.size()) {
			this.selectedPosition = position;
			selectedName = ((DepartmentItem) items.get(position)).name;

			notifyDataSetChanged();
		}
	}

	/**
	 * 用来更新默认选中的条目，但是并不会去刷新视图层
	 * @param position
	 */
	public final void selectPositionSilently(int position) {

		// Stores the position even when it is out of range, but changes the name only for a valid
		// one; there is no notify, so it fits setup done before the adapter is attached.
		selectedPosition = position;
		if (items != null && position < items.size()) {
			selectedName = ((DepartmentItem) items.get(position)).name;
		}

	}
	/**
	 * 设置条目展示的字体大小
	 */
	public final void setDefaultTextSize() {
		// 15, read in sp by getView; until this is called the size is 0.
		textSize = 15;
	}
	
	/**
	 * 设置子条目距离左边的长度
	 * @param left
	 */
	public final void setPaddingLeft(int left) {
		paddingLeft = left;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		TextView textView;
		
		if (convertView == null) {
			textView =(TextView)LayoutInflater.from(context).inflate(R.layout.pop_menu_listactivity_item_layout,
					parent, false);
		}else{
			textView = (TextView)convertView;
		}
		
		// The tag carries the row position for DepartmentItemClickListener and is reset on every
		// call, because a recycled view may now show another row.
		textView.setTag(position);
		
		String name = "";
		if (items != null && position < items.size()) {
			name = ((DepartmentItem) items.get(position)).name;
		}
		textView.setText(name);
		
		textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		//设置条目中字体的样式:选中时和一样状态不同
		if (selectedName != null  && selectedName.equals(name)) {
			textView.setBackgroundDrawable(selectedBackground);
			textView.setTextColor(context.getResources().getColor(R.color.white));
		}
		else
		{
			textView.setBackgroundDrawable(context.getResources().getDrawable(normalBackgroundResId));
			textView.setTextColor(Color.BLACK);
		}
		
		// Only the left padding is set, in pixels; the other three sides are set to 0.
		textView.setPadding(paddingLeft,0 , 0, 0);
		
		textView.setOnClickListener(itemClickListener);
		return textView;
	}
	
	/** 
	 * <p>语法说明：[methodName] setItemSelectedListener [methodParams] OnItemSelectedListener [end]</p>
	 * <p>语法功能：设置条目选中监听的回调</p>
	 * <p>语法参数：[param_1] OnItemSelectedListener 条目选中监听的回调</p>
	 * <p>语法返回：[void] 无</p> 
	 * @param listeber
	 */
	public final void setItemSelectedListener(OnItemSelectedListener listeber) {

		itemSelectedListener = listeber;
	}
	
	@Override
	public final int getCount() {
		// Counts the same list object the caller passed, so changes the caller makes to it show up
		// after notifyDataSetChanged.
		return items.size();
	}

	@Override
	public final Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public final long getItemId(int arg0) {
		return arg0;
	}


	

}
