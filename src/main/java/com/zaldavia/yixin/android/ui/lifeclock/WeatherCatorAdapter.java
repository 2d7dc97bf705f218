/*
 * List adapter for weather index entries that shows each entry's name, description and a
 * type-specific icon. It expands a detail row only for the highlighted position. The owning
 * activity supplies items with setItems and moves the highlight with setSelectedPosition, which
 * also refreshes the list. setItems alone does not trigger a redraw. Rows are recycled through a
 * view holder stored as each view's tag.
 */
package com.zaldavia.yixin.android.ui.lifeclock;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HealthIndexType;
import com.zaldavia.yixin.android.entity.IndexEntry;

import java.util.ArrayList;

public final class WeatherCatorAdapter extends BaseAdapter {

    private final WeatherActivity activity;
    private LayoutInflater inflater = null;

    /**
     * Holds IndexEntry objects; null means there are no items, and getCount then returns 0.
     */
    private ArrayList mCatorItems = null;

    /**
     * Both indexes start at -1, which matches no row, so no row is expanded until a selection is
     * made.
     */
    private int highlightedIndex = -1;
    private int selectedIndex = -1;
    private int highlightColor;
    private int normalColor;

    public WeatherCatorAdapter(WeatherActivity activity, Context context) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(context);
        // The highlight colour is an opaque light tint. The normal colour has alpha 0, so
        // unhighlighted rows are fully transparent.
        highlightColor = Color.argb(255, 206, 217, 237);
        normalColor = Color.argb(0, 0, 0, 0);
    }

    public final int getCount() {
        return this.mCatorItems == null ? 0 : this.mCatorItems.size();
    }

    public final Object getItem(int position) {
        // Returns null when no items are set; a position past the list size throws from
        // ArrayList.get.
        return this.mCatorItems == null ? null : (IndexEntry)this.mCatorItems.get(position);
    }

    public final long getItemId(int id) {
        return id;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        WeatherCatorViewHolder holder;
        View viewRet = convertView;
        // A row is inflated and its child views cached only when no recycled view is given. A
        // recycled view must already carry a holder from an earlier call.
        if (viewRet == null) {
            viewRet = this.inflater.inflate(R.layout.lifeclock_weather_indicator_item, null);
            holder = new WeatherCatorViewHolder(this);
            holder.iconView = ((ImageView)viewRet.findViewById(R.id.item_cator_img));
            holder.titleView = ((TextView)viewRet.findViewById(R.id.item_cator_title));
            holder.subtitleView = ((TextView)viewRet.findViewById(R.id.item_cator_subtitle));
            holder.expandIconView = ((ImageView)viewRet.findViewById(R.id.item_cator_vertical_img));
            holder.detailView = ((TextView)viewRet.findViewById(R.id.item_expand_subtitle));
            holder.detailContainer = ((LinearLayout)viewRet.findViewById(R.id.item_expand_subtitle_llayout));
            viewRet.setTag(holder);
        } else {
            holder = (WeatherCatorViewHolder)viewRet.getTag();
        }
        IndexEntry data = (IndexEntry)getItem(position);
        // A null entry leaves the recycled row showing its previous content.
        if (data != null) {
            holder.titleView.setText(data.name);
            holder.subtitleView.setText(data.description);
            // Fallback image, used when the type is null or matches none of the cases below.
            int imgId = 2130838532;
            HealthIndexType type = data.type;
            if (type != null) {
                switch (type) {
                    case INDEX_AG:
                        imgId = 2130838863;
                        break;
                    case INDEX:
                        imgId = 2130838530;
                        break;
                    case INDEX_CL:
                        imgId = 2130838531;
                        break;
                    case INDEX_LS:
                        imgId = 2130838533;
                        break;
                    case INDEX_TR:
                        imgId = 2130838534;
                        break;
                    case INDEX_UV:
                        imgId = 2130838535;
                        break;
                    case INDEX_XC:
                        imgId = 2130838536;
                        break;
                    default:
                        break;
                }
            }
            holder.iconView.setImageResource(imgId);

            // On the highlighted row, the detail area opens only when the entry has a value. An
            // empty or null value hides the expand icon but keeps its space, because INVISIBLE is
            // used.
            if (highlightedIndex == position) {
                if (TextUtils.isEmpty(data.value)) {
                    holder.expandIconView.setVisibility(View.INVISIBLE);
                    holder.detailContainer.setVisibility(View.GONE);
                } else {
                    holder.expandIconView.setImageResource(2130838570);
                    holder.expandIconView.setVisibility(View.VISIBLE);
                    holder.detailContainer.setVisibility(View.VISIBLE);

                    holder.detailView.setText(data.value);
                }
                viewRet.setBackgroundColor(highlightColor);
            } else {
                // Other rows show the collapsed icon when a value exists and always hide the
                // detail area, so a recycled row never stays expanded.
                if (TextUtils.isEmpty(data.value)) {
                    holder.expandIconView.setVisibility(View.INVISIBLE);
                } else {
                    holder.expandIconView.setImageResource(2130838569);
                    holder.expandIconView.setVisibility(View.VISIBLE);
                }
                holder.detailContainer.setVisibility(View.GONE);
                viewRet.setBackgroundColor(normalColor);
            }
        }
        return viewRet;
    }

    public final void setItems(ArrayList data) {
        this.mCatorItems = data;
    }

    /**
     * Setting both fields and notifying rebinds every visible row; passing -1 collapses all rows.
     */
    public final void setSelectedPosition(int index) {
        this.selectedIndex = index;
        this.highlightedIndex = index;
        notifyDataSetChanged();
    }

    public final int getSelectedPosition() {
        return this.selectedIndex;
    }
}
