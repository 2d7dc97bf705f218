/*
 * Supplies the rows of the per-order earnings detail list and reads each entry as an
 * AttachmentInfo. Rows are inflated once and their views are cached in an EarningsDetailViewHolder
 * held as the view's tag. The personal info that PersonalInfoManager holds under the entry's
 * getSize() value supplies the avatar badge. Image bytes carried on the entry are decoded and
 * drawn; when there are none, an avatar file load is requested for that key.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AttachmentInfo;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.alliance.DocMyServeEarningsDetailActivity;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.DateFormatUtils;

import java.util.List;

/**
 * 我的服务盈收 - 每一单详细页面
 */
public final class EarningsDetailAdapter extends BaseAdapter {

    private Context context = null;
    private List details = null;

    public EarningsDetailAdapter(DocMyServeEarningsDetailActivity context, List modifyObjects) {
        this.context = context;
        this.details = modifyObjects;
    }

    @Override
    public int getCount() {
        return this.details.size();
    }

    @Override
    public Object getItem(int position) {
        return this.details.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	AttachmentInfo info = (AttachmentInfo) this.details.get(position);
        EarningsDetailViewHolder holder = null;
        if (convertView == null) {
            holder = new EarningsDetailViewHolder(this);
        	
        	LayoutInflater inflater = LayoutInflater.from(this.context);
        	convertView = inflater.inflate(R.layout.doc_earnings_list_detail_item, null);
        	
        	holder.titleView = (TextView) convertView.findViewById(2131100318);
        	holder.priceView = (TextView) convertView.findViewById(2131100395);
        	holder.purchaseView = (TextView) convertView.findViewById(2131100394);
        	holder.avatar = (HeaderPhotoImageView) convertView.findViewById(2131099696);
        	convertView.setTag(holder);
        } else {
            holder = (EarningsDetailViewHolder) convertView.getTag();
        }

    	if (info != null) {
    		if (!TextUtils.isEmpty(info.getUrl())) {
        		holder.titleView.setText(info.getUrl());
            }
        	// The path value goes in as it stands between the currency sign and 元, with no number
        	// formatting, so "30" shows as ¥30元.
        	holder.priceView.setText("¥"+info.getPath()+"元");
        	// The time is formatted by DateFormatUtils and joined to a fixed purchase caption by a
        	// tab.
        	holder.purchaseView.setText(DateFormatUtils.formatDateTime(info.getName()) + "\t" + "购买本服务");
        	PersonalBaseInfo baseInfo = PersonalInfoManager.getInstance().getBaseInfo(info.getSize());
        	// Without inline bytes, only the badge is drawn, and that happens only when base info
        	// exists.
        	if (info.getData() == null) {
        		if(baseInfo != null){
        			holder.avatar.setBadge(baseInfo.role, info.getType(), baseInfo.subRole);
        		}
        		PersonalInfoManager.getInstance().loadAvatarFile(info.getSize());
        	} else {
        		if(baseInfo != null){
        			holder.avatar.setBadge(baseInfo.role, info.getType(), baseInfo.subRole);
        		}
        	    byte[] data = info.getData();
        	    // The bytes are decoded into a new bitmap on every bind, because nothing stores
        	    // the result back on the entry. The drawable is applied only when base info
        	    // exists.
        	    Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        	    BitmapDrawable db = new BitmapDrawable(bm);
        	    if(baseInfo != null){
        	    	holder.avatar.setDrawableBadge(db,baseInfo.role, info.getType(), baseInfo.subRole);
        	    }
        	}
        }
        return convertView;
    }
}
