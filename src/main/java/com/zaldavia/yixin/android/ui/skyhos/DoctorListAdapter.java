/*
 * Adapts a list of HealthDelegateInfo items into rows showing the member's photo, a sex icon
 * beside the name, and a region line. Rows are recycled through a DoctorViewHolder kept in each
 * view's tag. When an item has no avatar bitmap yet, the row shows a placeholder and asks the
 * activity's personal manager to load that uid's avatar.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.HealthDelegateInfo;
import com.zaldavia.yixin.android.ui.skyhos.adapter.NetworkImageCache;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.List;

class DoctorListAdapter extends BaseAdapter {
	final SkyDocHealthDelegateActivity activity;

	/**
	 * The list must be non-null and hold only HealthDelegateInfo, since getCount and getView use
	 * it directly and cast each entry.
	 */
	public DoctorListAdapter(SkyDocHealthDelegateActivity skydochealthdelegateactivity,List<?> items,Context aContext) {
		super();
		activity = skydochealthdelegateactivity;
		// HttpManager is initialised with the context before its request queue is handed to the
		// ImageLoader.
		com.android.http.HttpManager.getInstance().init(aContext);
		this.imageLoader = new ImageLoader(com.android.http.HttpManager.getInstance().getRequestQueue(), new NetworkImageCache());
		this.items = items;
		this.context = aContext;
	}
		
    private List<?> items = null;
    private ImageLoader imageLoader;
	private Context context = null;

    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when the list is reordered.
        return position;
    }
    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DoctorViewHolder holder = null;
        // A new row inflates the layout once and caches its three views in the tag; recycled rows
        // reuse them.
        if (convertView == null) {
        	holder = new DoctorViewHolder(this);
            convertView = activity.getLayoutInflater().inflate(R.layout.sky_doc_health_delegate_doctor_item, null);
            holder.photo = (HeaderPhotoImageView)convertView.findViewById(R.id.doc_health_delegate_doctor_photo);
            holder.nameText = (TextView) convertView.findViewById(R.id.doc_health_delegate_doc_name);
            holder.infoText = (TextView) convertView.findViewById(R.id.doc_health_delegate_doc_info);
            convertView.setTag(holder);
        } else {
            holder = (DoctorViewHolder)convertView.getTag();
        }
        HealthDelegateInfo item = (HealthDelegateInfo)items.get(position); 
        String name = item.realName;
        Drawable drawable = null;
		// Sex 1 shows the boy icon, 2 the girl icon, and 0 or any other value the unknown icon.
		// Bounds are set because setCompoundDrawables needs them.
		if (item.sex != 0) {
			if (item.sex == 1) {
				drawable = activity.getResources().getDrawable(R.drawable.app_common_icon_boy);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

			} else if (item.sex == 2) {
				drawable = activity.getResources().getDrawable(R.drawable.app_common_icon_girl);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

			} else {
				drawable = activity.getResources().getDrawable(R.drawable.app_common_icon_unkown);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			}
		} else {
			drawable = activity.getResources().getDrawable(R.drawable.app_common_icon_unkown);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		}
		holder.nameText.setCompoundDrawables(drawable, null, null, null);
        holder.nameText.setSingleLine(true);
        holder.nameText.setEllipsize(TextUtils.TruncateAt.END);
        holder.nameText.setText(name);
        String tmpRegion =CommonUtils.getRegionName(item.relationPriority+"", item.relationPosition);
        // An empty region name falls back to the delegate label string; otherwise the region for
        // relationPriority (as text) and relationPosition is shown.
        if(tmpRegion.length()<=0){
        	tmpRegion = activity.getString(R.string.ep_health_delegate_delegate);
        }else{
        	tmpRegion = CommonUtils.getRegionName(item.relationPriority+"", item.relationPosition);
        }
        holder.infoText.setText(tmpRegion);
        // With no avatar, the placeholder is set and a load is requested each time this row is
        // bound, until item.avatar is filled.
        if (item.avatar == null) {
            holder.photo.setImageResource(R.drawable.ep_custom_def_photo_rect);
            activity.mPersonalManager.loadAvatarFile(item.uid);
        } else {
            Bitmap itemPhoto = item.avatar;
            // The avatar bitmap is wrapped and drawn with a badge carrying item.age.
            BitmapDrawable  mDrawable = new BitmapDrawable(itemPhoto);
            holder.photo.setDrawableBadge(mDrawable, 1, 0, item.age);
        }
        return convertView;
    }

    
}
