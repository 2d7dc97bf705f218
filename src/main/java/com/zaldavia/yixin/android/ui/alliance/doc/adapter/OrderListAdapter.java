/*
 * Shows RecordInfo entries as service rows with an owner line, title, price, discount, serve
 * count, praise count and creation time. Each line is a string resource filled with String.format.
 * All lines except the owner, title and time lines go through SpannableBuilder, which is given a
 * value and a color resource through setColor. Large numbers pass through
 * CommonUtils.formatTenThousand or formatTenThousandCount before display. Rows are reused through
 * an OrderViewHolder kept in the view's tag.
 */
package com.zaldavia.yixin.android.ui.alliance.doc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.RecordInfo;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.List;

public final class OrderListAdapter extends BaseAdapter
{

    /**
     * items must not be null, because getCount and getView use it without a check.
     */
    public OrderListAdapter(Context context1, List list)
    {
        context = context1;
        items = list;
        inflater = LayoutInflater.from(context);
    }

    private Context context;
    private List items;
    private LayoutInflater inflater;

    private RecordInfo getItemAt(int i)
    {
        return (RecordInfo)items.get(i);
    }

    @Override
    public final int getCount()
    {
        return items.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return getItemAt(i);
    }

    @Override
    public final long getItemId(int i)
    {
        // Ids are positions, so they shift when the list changes.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        OrderViewHolder orderviewholder;
        if (view == null)
        {
            view = inflater.inflate(R.layout.serve_item, null);
            orderviewholder = new OrderViewHolder(this, view);
            view.setTag(orderviewholder);
        } else
        {
            orderviewholder = (OrderViewHolder)view.getTag();
        }
        RecordInfo recordinfo = getItemAt(i);
        // dateView carries the owner line filled from getAddress, not a date.
        TextView textview = orderviewholder.dateView;
        new SpannableBuilder();
        textview.setText(String.format(context.getResources().getString(R.string.server_own), new Object[] {
            recordinfo.getAddress()
        }));
        TextView titleTextView = orderviewholder.nameView;
        titleTextView.setText(recordinfo.getTitle());
        TextView priceTextView = orderviewholder.amountView;
        new SpannableBuilder();
        // The score is turned into a string, shortened by formatTenThousand and put into the price
        // template. The value given to setColor repeats it with a leading ¥ sign.
        String priceText = String.format(context.getResources().getString(R.string.price), new Object[] {
            CommonUtils.formatTenThousand((new StringBuilder(String.valueOf(recordinfo.getScore()))).toString())
        });
        priceTextView.setText((new SpannableBuilder()).setText(priceText).setColor((new StringBuilder("\u00a5")).append(CommonUtils.formatTenThousand((new StringBuilder(String.valueOf(recordinfo.getScore()))).toString())).toString(), context.getResources().getColor(0x7f070039)).build());
        TextView discountTextView = orderviewholder.priceView;
        new SpannableBuilder();
        // The discount shows getCount as it is, without ten-thousand formatting.
        String discountText = String.format(context.getResources().getString(R.string.discount), new Object[] {
            (new StringBuilder(String.valueOf(recordinfo.getCount()))).toString()
        });
        discountTextView.setText((new SpannableBuilder()).setText(discountText).setColor((new StringBuilder(String.valueOf(recordinfo.getCount()))).toString(), context.getResources().getColor(0x7f070039)).build());
        TextView serveNumTextView = orderviewholder.totalView;
        new SpannableBuilder();
        // serve_num is filled with the raw getTotal string, while the value passed to setColor
        // goes through formatTenThousandCount.
        String serveNumText = String.format(context.getResources().getString(R.string.serve_num), new Object[] {
            (new StringBuilder(String.valueOf(recordinfo.getTotal()))).toString()
        });
        serveNumTextView.setText((new SpannableBuilder()).setText(serveNumText).setColor(CommonUtils.formatTenThousandCount((new StringBuilder(String.valueOf(recordinfo.getTotal()))).toString()), context.getResources().getColor(0x7f070039)).build());
        TextView praiseTextView = orderviewholder.feeView;
        new SpannableBuilder();
        // Praise uses formatTenThousandCount of getRank both in the text and in the value given to
        // setColor.
        String praiseText = String.format(context.getResources().getString(R.string.praise), new Object[] {
            CommonUtils.formatTenThousandCount((new StringBuilder(String.valueOf(recordinfo.getRank()))).toString())
        });
        praiseTextView.setText((new SpannableBuilder()).setText(praiseText).setColor(CommonUtils.formatTenThousandCount((new StringBuilder(String.valueOf(recordinfo.getRank()))).toString()), context.getResources().getColor(0x7f070039)).build());
        TextView createTimeTextView = orderviewholder.statusView;
        new SpannableBuilder();
        // The creation time comes from getUrl through DateFormatUtils.formatDate and is set as
        // plain text with no span.
        String createTimeText = String.format(context.getResources().getString(R.string.creare_time), new Object[] {
            DateFormatUtils.formatDate(recordinfo.getUrl())
        });
        createTimeTextView.setText(createTimeText);
        return view;
    }
}
