/*
 * Binds crowdfunding entries to rows of hs_user_health_plan_item and reuses recycled rows through
 * CrowdfundingViewHolder. Each row's avatar is looked up in a memory cache, then decoded from
 * bytes held by PersonalInfoManager, and if neither gives a bitmap a badge is drawn and a file
 * load is requested. The row also shows the name, a duration line with the day count highlighted,
 * and the formatted time.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.CrowdfundingItem;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.List;

public final class CrowdfundingAdapter extends BaseAdapter {
    
    private Context context;
    private List items;
    private LruCache bitmapCache;
    
    public CrowdfundingAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        // LruCache with the default entry size of 1, so it holds at most 30 bitmaps before it
        // evicts the least recently used one.
        bitmapCache = new LruCache(30);
    }
    
    @Override
    public final int getCount() {
        return items.size();
    }
    
    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }
    
    @Override
    public final long getItemId(int position) {
        return position;
    }
    
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CrowdfundingViewHolder viewHolder;
        // Only a new row is inflated and given a holder; a recycled row reuses the holder stored
        // in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.hs_user_health_plan_item, null);
            viewHolder = new CrowdfundingViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CrowdfundingViewHolder) convertView.getTag();
        }
        
        final CrowdfundingItem item = (CrowdfundingItem) getItem(position);
        viewHolder.photo.setVisibility(View.VISIBLE);
        long userId = item.userId;
        // The long id autoboxes to Long, which matches the Long.valueOf key used by put, so
        // lookups and inserts hit the same entry.
        Bitmap currentPhoto = (Bitmap) bitmapCache.get(userId);
        if (currentPhoto == null) {
            byte[] dataBytes = PersonalInfoManager.getInstance().getAvatarBytes(userId);
            if (dataBytes != null) {
                currentPhoto = BitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.length);
                // Only a successful decode is cached. Missing or undecodable bytes leave the entry
                // empty, so the next bind of this user tries again.
                if(currentPhoto != null) {
                    bitmapCache.put(Long.valueOf(userId), currentPhoto);
                }
            }
        }
        
        // Reading the cache again gives a single decision point for both the earlier hit and the
        // fresh decode.
        currentPhoto = (Bitmap) bitmapCache.get(userId);
		if (currentPhoto == null) {
			viewHolder.photo.setBadge(2, item.photoLabel, 0);
			// Only asks for the avatar file; this method does not redraw the row itself.
			PersonalInfoManager.getInstance().loadAvatarFile(userId);
		} else {
			BitmapDrawable bd = new BitmapDrawable(currentPhoto);
			viewHolder.photo.setRoundedDrawable(bd, 2, item.photoLabel, true);
		}

        viewHolder.nameText.setText(item.name);
        // 格式：“持续时间：%d天”
        // 单对其中%d天高亮
        SpannableString durationString = new SpannableBuilder().setText("持续时间："
                + item.durationDays + "天").setColor(item.durationDays + "天", this.context.getResources()
                .getColor(2131165220)).build();
        // For example, durationDays 5 gives 持续时间：5天, with 5天 in the highlight color.
        viewHolder.durationText.setText(durationString);
        viewHolder.amountText.setText(DateFormatUtils.formatDate(item.time));
        return convertView;
    }
    
    /**
     * Evicts every bitmap and drops the cache reference. getView reads bitmapCache on every bind,
     * so no row may be bound after this call.
     */
    public void releaseCache() {
        bitmapCache.evictAll();
        bitmapCache = null;
    }
}
