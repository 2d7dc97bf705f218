/*
 * Looks up the seven text views of one order row once, when OrderListAdapter inflates it, and
 * keeps them in the row's tag.
 */
package com.zaldavia.yixin.android.ui.alliance.doc.adapter;

import android.view.View;
import android.widget.TextView;
import com.zaldavia.yixin.android.R;

final class OrderViewHolder
{

    public OrderViewHolder(OrderListAdapter orderlistadapter, View view)
    {
        super();
        adapter = orderlistadapter;
        // OrderListAdapter writes the title into nameView, the price into amountView, the discount
        // into priceView, the serve count into totalView, the praise into feeView, the owner into
        // dateView and the creation time into statusView.
        nameView = (TextView)view.findViewById(0x7f060931);
        amountView = (TextView)view.findViewById(0x7f060937);
        priceView = (TextView)view.findViewById(0x7f060936);
        totalView = (TextView)view.findViewById(0x7f060934);
        feeView = (TextView)view.findViewById(0x7f060935);
        dateView = (TextView)view.findViewById(R.id.own_name);
        statusView = (TextView)view.findViewById(0x7f060933);
    }

    final OrderListAdapter adapter;
    protected TextView amountView;
    protected TextView dateView;
    protected TextView feeView;
    protected TextView nameView;
    protected TextView priceView;
    protected TextView statusView;
    protected TextView totalView;
}
