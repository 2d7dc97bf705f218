/*
 * Binds a list of IdNamePair entries to two-line rows for UserApplyGreenChannelListActivity, with
 * name as the title and code as the subtitle. The activity hands in a list through setData, which
 * also refreshes the view; until then the count is zero. Row views are inflated once and reused
 * through an ApplyListViewHolder kept in the view's tag. Their fixed styling is applied only at
 * inflation.
 */
package com.zaldavia.yixin.android.ui.alliance.doc;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.IdNamePair;
import com.zaldavia.yixin.android.ui.widget.STextView;

import java.util.List;

final class ApplyListAdapter extends BaseAdapter
{

    final UserApplyGreenChannelListActivity activity;

    public ApplyListAdapter(UserApplyGreenChannelListActivity usergreenchannellistactivity, Context context1)
    {
        super();
        itemMargin = 0;
        activity = usergreenchannellistactivity;
        context = context1;
        items = null;
        // Converts 10 dp to pixels for the title's top and bottom margins, e.g. 30 px at density
        // 3.0; this overwrites the 0 set above.
        itemMargin = (int)(usergreenchannellistactivity.getResources().getDisplayMetrics().density * 10.0F);
    }

    private Context context;
    private List items;
    private int itemMargin;

    /**
     * Replaces the list without copying it and redraws; passing null empties the list view.
     */
    public final void setData(List list)
    {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount()
    {
        if (items == null)
            return 0;
        else
            return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        Object obj;
        if (items == null)
            obj = null;
        else
            obj = (IdNamePair)items.get(i);
        return obj;
    }

    /**
     * Every row reports id 0, so rows are told apart by position only.
     */
    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        if (view == null)
        {
            // The context must be an Activity because its layout inflater is used, although the
            // constructor accepts any Context.
            view = ((Activity)context).getLayoutInflater().inflate(R.layout.csimple_list_item_c0, null);
            ApplyListViewHolder applylistviewholder = new ApplyListViewHolder(this, (byte)0);
            applylistviewholder.titleView = (STextView)view.findViewById(0x7f0601af);
            applylistviewholder.subtitleView = (STextView)view.findViewById(0x7f0601b0);
            applylistviewholder.iconView = (ImageView)view.findViewById(0x7f0601ad);
            view.setTag(applylistviewholder);
            // Left padding is set to 0 while the other three sides keep the layout's values.
            int paddingRight = view.getPaddingRight();
            view.setPadding(0, view.getPaddingTop(), paddingRight, view.getPaddingBottom());
            LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)applylistviewholder.titleView.getLayoutParams();
            layoutparams.topMargin = itemMargin;
            layoutparams.bottomMargin = itemMargin;
            applylistviewholder.titleView.setLayoutParams(layoutparams);
            // Unit 2 is sp, so the title is 15 sp on one line with an ellipsis at the end;
            // visibility 8 (GONE) hides the icon.
            applylistviewholder.titleView.setTextSize(2, 15.0F);
            applylistviewholder.titleView.setSingleLine(true);
            applylistviewholder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            applylistviewholder.iconView.setVisibility(8);
        }
        ApplyListViewHolder applylistviewholder1 = (ApplyListViewHolder)view.getTag();
        // items is non-null here, because getCount returns 0 for a null list and so no row is
        // requested.
        IdNamePair idnamepair = (IdNamePair)items.get(i);
        applylistviewholder1.titleView.setText(idnamepair.name);
        applylistviewholder1.subtitleView.setText(idnamepair.code);
        return view;
    }
}
