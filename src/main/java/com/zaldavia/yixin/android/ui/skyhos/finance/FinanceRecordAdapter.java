/*
 * Renders a list of TimedItem records as rows, each with an amount and a type icon, a display text
 * and a time text. getView reuses recycled rows through a RecordViewHolder kept in the view tag.
 * getItem, getItemId and getView all read records through getRecord. The constructor assigns the
 * list it is given without rebuilding it, so later changes to that list appear once the adapter is
 * refreshed.
 */
package com.zaldavia.yixin.android.ui.skyhos.finance;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.TimedItem;

import java.util.ArrayList;
import java.util.List;

public class FinanceRecordAdapter extends BaseAdapter {
    private static final String TAG = FinanceRecordAdapter.class.getSimpleName();

    private Context context;
    /**
     * Every element must be a TimedItem, because getRecord casts without checking and any other
     * type throws ClassCastException.
     */
    private List records = null;
    private LayoutInflater inflater;
    /**
     * Both drawables are loaded once in the constructor and shared by all rows: iconStatusOne is
     * the pay icon and iconStatusTwo is the income icon.
     */
    private Drawable iconStatusOne;
    private Drawable iconStatusTwo;

    @Override
    public Object getItem(int arg0) {
        return getRecord(arg0);
    }
    
    public FinanceRecordAdapter(Context context, List records) {
        super();
        this.records = records;
        // A null list is replaced by an empty one, so getCount returns 0 instead of throwing.
        if (this.records == null) {
            this.records = new ArrayList();
        }
        inflater = LayoutInflater.from(context);
        this.context = context;
        iconStatusTwo = context.getResources().getDrawable(R.drawable.skyhos_income_icon);
        iconStatusOne = context.getResources().getDrawable(R.drawable.skyhos_pay_icon);
    }

    @Override
    public int getCount() {
        return records.size();
    }
    
    private TimedItem getRecord(int index) {
        return (TimedItem)records.get(index);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is the record's hashCode, so two records with equal hash codes get the same id.
        return getRecord(arg0).hashCode();
    }

    @Override
    public View getView(int arg0, View view, ViewGroup parent) {
        RecordViewHolder holder = null;
        // A null view means no row can be recycled. A new row is inflated, and its three text
        // views are looked up once and stored in the tag for later reuse.
        if (view == null) {
            view = inflater.inflate(R.layout.skyhos_finance_listitem, null);
            holder = new RecordViewHolder(this);
            holder.priceView = (TextView) view.findViewById(R.id.skyhos_finance_price);
            holder.typeView = (TextView) view.findViewById(R.id.skyhos_finance_type);
            holder.timeView = (TextView) view.findViewById(R.id.skyhos_finance_time);
            view.setTag(holder);
        } else {
            holder = (RecordViewHolder) view.getTag();
        }
        final TimedItem rec = getRecord(arg0);
        // The amount is formatted with two decimals, e.g. price 12.5 gives "12.50", placed in the
        // yuan format after the money tag.
        holder.priceView.setText(new StringBuilder(context.getResources().getString(R.string.skyhos_money_tag))
        .append(context.getResources().getString(R.string.skyhos_money_record_with_yuan_format,
                String.format("%.2f", rec.price))).toString());
        // Type 1 gets the pay icon and type 2 the income icon. Every other type clears the left
        // drawable, because a recycled row would otherwise keep the icon of the record it showed
        // before.
        if (1 == rec.type) {
            holder.priceView.setCompoundDrawablesWithIntrinsicBounds(iconStatusOne, null, null, null);
        } else if (2 == rec.type) {
            holder.priceView.setCompoundDrawablesWithIntrinsicBounds(iconStatusTwo, null, null, null);
        } else {
            holder.priceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        holder.typeView.setText(rec.getDisplayText());
        holder.timeView.setText(rec.timeText);
        return view;
    }

}
