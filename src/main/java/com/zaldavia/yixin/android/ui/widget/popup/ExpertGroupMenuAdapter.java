/*
 * Supplies the row views for ExpertGroupMenuPopup's list. It reads titles and icons directly from
 * the popup's shared items list, so rows appear in the order the popup added them. Each row is a
 * white, single-line TextView with the item's icon on its left.
 */
package com.zaldavia.yixin.android.ui.widget.popup;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * ExpertGroupMenuAdapter类
 */
final class ExpertGroupMenuAdapter extends BaseAdapter {

    /** ExpertGroupMenuPopup实例 */
    final ExpertGroupMenuPopup menu;

    /**
     * 构造函数
     * 
     * @param menu
     *            ExpertGroupMenuPopup实例
     */
    ExpertGroupMenuAdapter(ExpertGroupMenuPopup menu) {
        this.menu = menu;
    }

    /**
     * 创建每条列表项
     */
    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        TextView holder = null;
        // A new row is styled only when no recycled view is passed in. Recycled rows keep this
        // styling and get only their text and icon replaced below.
        if (null == view) {
            holder = new TextView(this.menu.activity);
            holder.setTextColor(Color.WHITE);
            holder.setTextSize(13);
            holder.setPadding(10, 15, 0, 15);
            holder.setSingleLine(true);
        } else {
            holder = (TextView) view;
        }
        // The list is untyped, so this cast relies on ExpertGroupMenuPopup adding only PopupMenuItem
        // objects.
        PopupMenuItem menuItem = (PopupMenuItem) this.menu.items.get(position);
        holder.setText(menuItem.title);
        // Text and icon are set on every call, so a recycled row never keeps the previous item's
        // icon.
        holder.setCompoundDrawablePadding(20);
        holder.setCompoundDrawablesWithIntrinsicBounds(menuItem.icon, null, null, null);
        return holder;
    }

    /**
     * 获取该列表项位置对应的ID
     */
    @Override
    public final long getItemId(int position) {
        // The row position is the ID, matching the click listener, which picks its action by
        // position.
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
