/*
 * Lists the host activity's supportedDeviceInfos and highlights one selected row. The selected
 * position is held here, set through setSelectedPosition and read back by getSelectedPosition.
 * getView compares each row's position against it while binding the name, code and phone.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.OrganizationInfo;

/**
 * 支持列表适配器
 */
final class SupportedDeviceListAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * -1 means no row is selected, since no list position equals it.
     */
    private int selectedPosition = -1;
    final DeviceSupportedListActivity hostActivity;

    public SupportedDeviceListAdapter(DeviceSupportedListActivity hostActivity, Context context)
    {
        super();
        this.hostActivity = hostActivity;
        inflater = LayoutInflater.from(context);
    }

    /**
     * 设置选择
     */
    public final void setSelectedPosition(int position)
    {
        selectedPosition = position;
    }

    /**
     * 获得选择编号
     */
    public final int getSelectedPosition()
    {
        return selectedPosition;
    }

    /**
     * 获得条目数量
     */
    @Override
    public final int getCount()
    {
        // A null list counts as zero rows.
        return ((hostActivity.supportedDeviceInfos != null) && (hostActivity.supportedDeviceInfos.size() > 0)) ? hostActivity.supportedDeviceInfos.size() : 0;
    }

    /**
     * 获得条目对象
     */
    @Override
    public final Object getItem(int position)
    {
        // Reads the list directly and expects a valid position.
        return hostActivity.supportedDeviceInfos.get(position);
    }

    /**
     * 获得条目ID
     */
    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    /**
     * 获得条目视图
     */
    @SuppressLint("InflateParams")
    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // 视图持有者处理
        SupportedDeviceViewHolder holder = null;
        // Each row is inflated once; its holder finds the text views and is kept in the view's tag
        // for reuse.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.healthdevice_supported_list_item, null);

            holder = new SupportedDeviceViewHolder(hostActivity, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (SupportedDeviceViewHolder)convertView.getTag();
        }

        // 获得数据对象
        OrganizationInfo organizationInfo = (OrganizationInfo)hostActivity.supportedDeviceInfos.get(position);
        // 设置标题
        holder.titleView.setText(organizationInfo.name);
        // 设置副标题
        holder.subtitleView.setText(organizationInfo.code);
        // 设置明细
        holder.detailView.setText(organizationInfo.phone);

        // 如果被选择
        if (selectedPosition == position)
        {
            // Colors are looked up from resources on each bind; the selected row gets a gray
            // background with white subtitle and detail text.
            convertView.setBackgroundColor(hostActivity.getResources().getColor(R.color.font_gray_pressed));
            holder.subtitleView.setTextColor(hostActivity.getResources().getColor(R.color.font_white));
            holder.detailView.setTextColor(hostActivity.getResources().getColor(R.color.font_white));
        }
        else
        {
            // Both branches set the background and both text colors because a recycled row keeps
            // the colors of the row it last showed. The title keeps its layout color either way.
            convertView.setBackgroundColor(Color.TRANSPARENT);
            // 设置字体颜色
            holder.subtitleView.setTextColor(hostActivity.getResources().getColor(R.color.font_gray_pressed));
            holder.detailView.setTextColor(hostActivity.getResources().getColor(R.color.font_gray_pressed));
        }

        return convertView;
    }

}
