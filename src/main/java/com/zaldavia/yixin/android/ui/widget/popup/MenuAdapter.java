/*
 * Supplies row views for MenuPopupWindow's list from the window's items list, so rows appear in
 * the order they were added. Rows are dark grey, single-line TextViews, and the window's mode
 * decides whether each item's icon is drawn.
 */
package com.zaldavia.yixin.android.ui.widget.popup;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * MenuAdapter类
 */
final class MenuAdapter extends BaseAdapter {
    
    /** MenuPopupWindow实例 */
    final MenuPopupWindow menu;

    /**
     * 构造函数
     * @param menu MenuPopupWindow实例
     */
    MenuAdapter(MenuPopupWindow menu) {
        this.menu = menu;
    }

    /**
     * 创建每条列表项
     */
    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        TextView holder = null;
        // Styling is applied only when building a new row. Recycled rows keep it and just get new
        // text, plus a new icon in normal mode.
        if (null == view) {
            holder = new TextView(this.menu.context);
            holder.setTextColor(Color.rgb(64, 64, 64));
            holder.setTextSize(15);
            holder.setPadding(10, 25, 0, 25);
            holder.setSingleLine(true);
        } else {
            holder = (TextView) view;
        }
        PopupMenuItem menuItem = (PopupMenuItem)this.menu.items.get(position);
        holder.setText(menuItem.title);
        // In role mode no compound drawable is set, so rows show text only. The mode is assigned
        // only in the window's constructor, so a recycled row never carries an icon from the other
        // mode.
        switch (this.menu.mode) {
        case normal:
            holder.setCompoundDrawablePadding(20);
            holder.setCompoundDrawablesWithIntrinsicBounds(menuItem.icon, null, null, null);
            break;
        case role:
            break;
        default:
            break;
        }
        return holder;
    }

    /**
     * 获取该列表项位置对应的ID
     */
    @Override
    public final long getItemId(int position) {
        return position;
    }

    /**
     * 获取当前列表项
     */
    @Override
    public final Object getItem(int position) {
        return this.menu.items.get(position);
    }

    /**
     * 获取此列表的数目
     */
    @Override
    public final int getCount() {
        return this.menu.items.size();
    }
}
