/*
 * Binds a list of ResultInfo appointments to my_appointment_item rows, each with text fields and
 * an action button. A row is built once and reused through a holder stored as the view tag. Every
 * bind writes the row position into the position-carrying widgets, so click and input handlers
 * know which item they belong to. Button clicks arrive at onClick, which passes them to the
 * button's own notifyListener; the button carries the ActionListener given to setClickListener.
 * replaceItems changes the list passed to the constructor, and fitListViewHeight sizes a ListView
 * so it shows every row at once.
 */
package com.zaldavia.yixin.android.ui.appointment.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ResultInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.ButtonPos;
import com.zaldavia.yixin.android.ui.widget.MessageListener;
import com.zaldavia.yixin.android.ui.widget.TextViewPos;
import com.zaldavia.yixin.android.ui.widget.action.ActionButton;
import com.zaldavia.yixin.android.ui.widget.ActionListener;

import java.util.List;

public final class AppointmentListAdapter extends BaseAdapter implements
        View.OnClickListener {
    private ListView listView;
    private ActionListener clickListener;
    /**
     * A resolved colour int, written as-is into the HTML font tag of the status line.
     */
    protected int textColor = AppContext.context.getResources().getColor(R.color.appointment);
    /**
     * Writes edited text back into the title of the item at the reported position.
     */
    private MessageListener inputListener = new EditTextListener(this);
    private Context context;
    /**
     * Package-private so that EditTextListener can reach the items by position.
     */
    List items;

    public AppointmentListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items != null ? (ResultInfo) items.get(position)
                : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        AppointmentViewHolder holder;
        if (convertView == null) {
            // A holder is created only for a fresh view; a recycled view brings its own through
            // getTag.
            holder = new AppointmentViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.my_appointment_item, null);
            holder.nameView = (TextViewPos) convertView.findViewById(R.id.linearOne);
            holder.timeView = (TextViewPos) convertView.findViewById(R.id.manageRead);
            holder.actionButton = (ButtonPos) convertView.findViewById(R.id.manageDel);
            holder.placeView = (TextViewPos) convertView.findViewById(R.id.linearTwo);
            holder.statusView = (TextViewPos) convertView.findViewById(R.id.placeTwo);
            convertView.setTag(holder);
        } else {
            holder = (AppointmentViewHolder) convertView.getTag();
        }
        // Positions are rewritten on every bind because a recycled row may have shown another item
        // before.
        holder.nameView.position = position;
        holder.timeView.position = position;
        holder.actionButton.position = position;
        holder.actionButton.setOnClickListener(this);
        // Rows take whatever listener is set at bind time, so rows bound before setClickListener
        // keep the old one until they are rebound.
        holder.actionButton.listener = clickListener;
        holder.nameView.setText(((ResultInfo)items.get(position)).title);
        holder.timeView.setText(((ResultInfo)items.get(position)).content);
        String startDate = ((ResultInfo)items.get(position))
                .startDate;
        // placeView shows the title alone, or the title directly followed by startDate, with no
        // separator, when startDate is non-empty.
        if (!TextUtils.isEmpty(startDate)) {
            holder.placeView.setText(((ResultInfo)items.get(position)).title + startDate);
        } else {
            holder.placeView.setText(((ResultInfo)items.get(position)).title);
        }       
        // Builds prefix, then a font tag holding endIndex and a tab, then suffix, and renders the
        // result with Html.fromHtml. endIndex thus appears in textColor between two string
        // resources.
        StringBuilder sb=new StringBuilder();
        sb.append(AppContext.context.getString(R.string.has_cancel_quantity));
        sb.append("<font color='").append(textColor).append("'>");
        sb.append(((ResultInfo)items.get(position)).endIndex).append("\t");
        sb.append("</font>").append(AppContext.context.getString(R.string.show_item_quantity));
        holder.statusView.setText(Html.fromHtml(sb.toString()));
        return convertView;
    }
    
    /**
     * 获取预约列表的数据源
     * @return items
     */
    public final List getItems() {
        return items;
    }
    
    /**
     * 替换预约列表中的数据
     * @param items
     */
    public final void replaceItems(List items) {
        // Precondition: items must be non-null and mutable, and the argument must be a different
        // list. clear runs before addAll, so passing the held list would empty both.
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }
    
    public final void setClickListener(ActionListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Every view routed here must be an ActionButton, or the cast fails.
     */
    @Override
    public final void onClick(View v) {
        ((ActionButton)v).notifyListener();
    }
    
    /**
     * 适配ListView高度，主要解决在ScrollView中的ListView高度问题
     * 
     * @param listView
     */
    public final void fitListViewHeight(ListView listView) {
        this.listView = listView;
        if (this != null) {
            // Each row is built with a null convertView, so it is inflated fresh only to be
            // measured.
            int totalHeight = 0;
            for (int i = 0, len = this.getCount(); i < len; i++) {
                View listItem = this.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高                
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度              
            }
            // The list's layout params must be MarginLayoutParams, because they are cast to set a
            // 10 px margin on each side.
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: three rows of 80 px with 2 px dividers give 240 + 2 * 2 = 244 px.
            params.height = totalHeight
                    + (listView.getDividerHeight() * (this.getCount() - 1));
            // listView.getDividerHeight()获取子项间分隔符占用的高度   
            // params.height最后得到整个ListView完整显示需要的高度
            ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
            listView.setLayoutParams(params);
        }
    }

}
