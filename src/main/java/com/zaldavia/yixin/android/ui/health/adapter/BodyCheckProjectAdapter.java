/*
 * Lists the items of one body check, one row each with name, result value, evaluation remark and
 * picture. getView binds a BodyCheckProjectViewHolder to each row. It shows the local image when
 * its file exists; otherwise it shows a placeholder and passes the item to HealthCacheManager. It
 * also attaches a BodyCheckPictureClickListener, which reaches back through the adapter's activity
 * field to open the picture.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PhysicalExaminationItems;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.ui.health.archives.BodyCheckProjectActivity;

import java.io.File;
import java.net.URLDecoder;
import java.util.List;

public final class BodyCheckProjectAdapter extends BaseAdapter {
    private List items;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound during that call.
     */
    BodyCheckProjectViewHolder holder;
    BodyCheckProjectActivity activity;
    private LayoutInflater inflater;
    private HealthCacheManager cacheManager;
    public BodyCheckProjectAdapter(BodyCheckProjectActivity context, List li) {
        items = li;
        inflater = LayoutInflater.from(context);
        activity=context;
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
        // The id is the item's hashCode widened to long, so two items with equal hash codes share
        // an id.
        return getItem(position).hashCode();
    }

    @Override
    public final View getView(final int position, View contentView, ViewGroup group) {
        // A null view means no row to recycle, so one is inflated and its holder stored as the
        // tag; a recycled row gives its holder back from the tag.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.sub_health_mybodycheck_item, null);
            holder = new BodyCheckProjectViewHolder(this, contentView);
            contentView.setTag(holder);
        } else {
            holder = (BodyCheckProjectViewHolder) contentView.getTag();
        }
        cacheManager=HealthCacheManager.getInstance();
        PhysicalExaminationItems pei = (PhysicalExaminationItems) getItem(position);
        holder.nameView.setText(pei.itemName);
        holder.valueView.setText(pei.itemResult);
        // A null or empty remark shows the no_evaluate text instead.
        if (TextUtils.isEmpty(pei.remark)) {
            holder.resultView.setText(activity.getString(R.string.no_evaluate));
        } else {
            try {
                // The remark arrives URL-encoded; decoding turns %20 and + into spaces, for
                // example "a%20b+c" becomes "a b c".
                holder.resultView.setText(URLDecoder.decode(pei.remark));
            } catch (Exception e) {
                e.printStackTrace();
            }
           
        }
       
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // With no path or no file on disk, the placeholder is shown instead. The cache manager
        // gets the path built from uid, examination id, item id and image id.
        if (TextUtils.isEmpty(pei.imagePath) || !new File(pei.imagePath).exists()) {
            holder.imageView.setVisibility(View.GONE);
            holder.placeholderView.setVisibility(View.VISIBLE);
            String pathName = PhysicalExaminationItems.getImageFilePath(BodyCheckProjectActivity.uid, pei.examinationId, pei.itemId, pei.imageId);
            
            cacheManager.recordTimedEvent(pei.examinationId, pei, BodyCheckProjectActivity.uid, pathName);
        } else {
            holder.imageView.setVisibility(View.VISIBLE);
            holder.placeholderView.setVisibility(View.GONE);
            Bitmap bm = BitmapFactory.decodeFile(pei.imagePath);
            holder.imageView.setImageBitmap(bm);
        }
        // A fresh listener per bind ties the click to this row's current item, not to the item the
        // recycled row showed before.
        holder.imageView.setOnClickListener(new BodyCheckPictureClickListener(this, pei));
        return contentView;
    }
}
