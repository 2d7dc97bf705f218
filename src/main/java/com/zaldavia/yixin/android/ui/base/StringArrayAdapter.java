/*
 * Feeds a plain string array into a list dialog, one row per string, and marks the row whose index
 * equals the builder's checkedIndex with an icon. Rows are inflated once and then recycled, with
 * their views cached in an ItemViewHolder tag. A null array behaves as an empty list.
 */
package com.zaldavia.yixin.android.ui.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import com.zaldavia.yixin.android.R;

final class StringArrayAdapter extends BaseAdapter
{

    public StringArrayAdapter(ListDialogBuilder listdialogbuilder, String itemTexts[])
    {
        builder = listdialogbuilder;
        items = itemTexts;
    }

    public final int getCount()
    {
        // A null array gives zero rows, so the list never asks getItem or getView for a position.
        return items != null ? items.length : 0;
    }

    public final Object getItem(int i)
    {
        // Callers must pass 0 <= i < getCount().
        return items != null ? items[i] : null;
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ItemViewHolder itemviewholder;
        // A null view means there is no row to recycle, so one is inflated and its views are
        // cached; otherwise the holder stored in the tag is reused.
        if(view == null)
        {
            itemviewholder = new ItemViewHolder(this);
            view = LayoutInflater.from(builder.context).inflate(R.layout.customlist_dialog_item, null);
            itemviewholder.label = (TextView)view.findViewById(0x7f0601cf);
            itemviewholder.icon = (ImageView)view.findViewById(0x7f0601ce);
            view.setTag(itemviewholder);
        } else
        {
            itemviewholder = (ItemViewHolder)view.getTag();
        }
        // Icon visibility is set in both branches because a recycled row may have come from the
        // checked position. For example, with checkedIndex 2 only row 2 shows the icon.
        if(builder.checkedIndex == i)
        {
            itemviewholder.icon.setVisibility(0);
            itemviewholder.icon.setBackgroundResource(0x7f020071);
        } else
        {
            itemviewholder.icon.setVisibility(8);
        }
        // The text is written in both branches so that no text is left over from a recycled row.
        if(items == null)
            itemviewholder.label.setText("");
        else
            itemviewholder.label.setText(items[i]);
        return view;
    }

    private String items[];
    final ListDialogBuilder builder;
}
