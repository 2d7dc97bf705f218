/*
 * Adapter for a list of MultiImageEntity rows, each with a header and a detail area that can be
 * shown or hidden. getView reuses row views through a MemberViewHolder kept as the view tag, and
 * fills the name, info and remark text only when the source strings are non-empty. One expandState
 * field is shared with ExpandToggleListener: every bound row gets a listener that flips it, and
 * getView shows or hides the detail area and sets the toggle text from it. Items are cast to
 * MultiImageEntity when they are read, so the list must hold only that type.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MultiImageEntity;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

import java.util.ArrayList;

/**
 * 服务套餐list Adapter
 *
 */
public final class ExpandableMemberAdapter extends BaseAdapter {

    /**
     * The list handed to the constructor, used as it is. A null argument is replaced by an empty
     * list, so getCount returns 0 rather than failing.
     */
    private ArrayList items;
    private boolean[] checked = null;
    /**
     * EXPANDED and COLLAPSED are the only two values the toggle listener and getView act on.
     */
    static int EXPANDED = 0; // 打开状态
    static int COLLAPSED = 1; // 折叠状态
    int expandState = COLLAPSED; // 设置初始状态为关闭,即默认不展开

    public ExpandableMemberAdapter(ArrayList planItems) {
        if (planItems != null) {
            items = planItems;
        } else {
            items = new ArrayList();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getContentAt(position);
    }

    /**
     * The ID is the entity's hashCode, so it depends on how MultiImageEntity defines hashCode and
     * can repeat across rows.
     */
    @Override
    public long getItemId(int position) {
        MultiImageEntity item = getContentAt(position);
        return item.hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MemberViewHolder holder = null;
        // A new row inflates member_list_item and caches its views in a holder set as the tag. A
        // recycled row takes its holder back from that tag, which works because every row this
        // adapter creates gets one.
        if (convertView == null) {
            convertView = LayoutInflater.from(AppContext.context).inflate(R.layout.member_list_item, null);
            holder = new MemberViewHolder(this);
            holder.headerImage = (HeaderPhotoImageView) convertView.findViewById(R.id.avatar_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.doc_name);
            holder.infoView = (TextView) convertView.findViewById(R.id.doc_good_at);
            holder.remarkView = (TextView) convertView.findViewById(R.id.doc_remark);
            holder.timeView = (TextView) convertView.findViewById(R.id.publish_time);
            holder.toggleText = (TextView) convertView.findViewById(R.id.member_expand_state);
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.member_expand_icon);
            holder.toggleLayout = (LinearLayout) convertView.findViewById(R.id.bottom_container);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.plan_detail_container);
            convertView.setTag(holder);
        } else {
            holder = (MemberViewHolder) convertView.getTag();
        }

        MultiImageEntity item = getContentAt(position);
        if (item != null) {
            if (!TextUtils.isEmpty(item.title)) {
                holder.nameView.setText(item.title);
            }
            // The info line needs both content and url to be non-empty, and joins them with a tab.
            // For example, "a" and "b" give "a\tb".
            if (!TextUtils.isEmpty(item.content) && !TextUtils.isEmpty(item.url)) {
                holder.infoView.setText(item.content + "\t" + item.url);
            }
            if (!TextUtils.isEmpty(item.format)) {
                holder.remarkView.setText(item.format);
            }
            // The goods fields are filled from the item itself, not from the image at index i, and
            // each is set only when its string is non-empty.
            if (item.images != null && item.images.size() > 0) {
                for (int i = 0; i < item.images.size(); i++) {
                    holder.detailLayout.removeAllViews();
                    View powerView = LayoutInflater.from(AppContext.context).inflate(R.layout.member_item_inner, null);
                    // the inner fields are looked up on the row view, not on the inflated inner view
                    convertView.findViewById(2131101349);
                    TextView goodname = (TextView) convertView.findViewById(R.id.goods_name);
                    TextView amount = (TextView) convertView.findViewById(R.id.goods_amount);
                    TextView goodid = (TextView) convertView.findViewById(R.id.goods_id);
                    convertView.findViewById(R.id.goods_term);
                    TextView m_goodtype = (TextView) convertView.findViewById(R.id.goods_type);
                    TextView patient = (TextView) convertView.findViewById(R.id.patient_name);
                    if (!TextUtils.isEmpty(item.goodsName)) {
                        goodname.setText(item.goodsName);
                    }
                    if (!TextUtils.isEmpty(item.goodsAmount)) {
                        amount.setText(item.goodsAmount);
                    }
                    if (!TextUtils.isEmpty(item.goodsId)) {
                        goodid.setText(item.goodsId);
                    }
                    if (!TextUtils.isEmpty(item.goodsType)) {
                        m_goodtype.setText(item.goodsType);
                    }
                    if (!TextUtils.isEmpty(item.patientName)) {
                        patient.setText(item.patientName);
                    }
                    holder.detailLayout.addView(powerView);
                }
            }
            // Each bind attaches a fresh listener to the bottom container. All of these listeners
            // act on the same adapter, so a tap on any row changes the shared state.
            holder.toggleLayout.setOnClickListener(new ExpandToggleListener(this));
            // The detail area is GONE rather than INVISIBLE when collapsed, so it takes up no
            // space. The toggle text reads "收起" while open and "展开" while closed.
            if (expandState == EXPANDED) {
                holder.detailLayout.setVisibility(View.VISIBLE);
                holder.toggleText.setText("收起");
            } else if (expandState == COLLAPSED) {
                holder.detailLayout.setVisibility(View.GONE);
                holder.toggleText.setText("展开");
            }
        }
        return convertView;
    }

    /**
     * Casts the raw list entry, so an element of another type throws ClassCastException here.
     */
    private MultiImageEntity getContentAt(int position) {
        return (MultiImageEntity) items.get(position);
    }

}
