/*
 * Previews local image files in a list. Each item is a File, decoded through decodeScaledBitmap
 * with 200, 200 and cached in an LruCache keyed by absolute path. Each image is sized to a square
 * of one third of the container's visible width, less the margins.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.util.LruCache;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.BitmapUtil;

import java.io.File;
import java.util.List;

/**
 * 本地图片适配器
 */

final class ImagePreviewAdapter extends BaseAdapter {
    private List items;
    private Context context;
    private LruCache bitmapCache;
    private View listView;

    public ImagePreviewAdapter(List list, Context c, View view) {
        items = list;
        context = c;
        // The cache field is still null here, so this call does nothing. The cache is created on
        // the next line.
        clearCache();
        // Without a sizeOf override, each entry counts as 1, so at most 9 bitmaps are kept and the
        // least recently used is evicted.
        bitmapCache = new LruCache(9);
        listView = view;
    }

    /**
     * Cached bitmaps survive a new list, so paths seen before are not decoded again.
     */
    public final void setItems(List list) {
        items = list;
        notifyDataSetChanged();
    }

    public final int getCount() {
        return items.size();
    }

    public final Object getItem(int pos) {
        return items.get(pos);
    }

    public final long getItemId(int pos) {
        return 123;
    }

    public final View getView(int pos, View convertView, ViewGroup viewGroup) {
        View v = null;

        if (convertView == null) {
            v = ((Activity) context).getLayoutInflater().inflate(
                    R.layout.img_prev_list_item, null);
        }
        else {
            v = convertView;
        }

        File file = (File) items.get(pos);
        ImageView img = (ImageView) v.findViewById(R.id.ivLocalImg);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bitmap bmp = (Bitmap) bitmapCache.get(file.getAbsolutePath());
        if (bmp == null) {
            bmp = BitmapUtil.decodeScaledBitmap(file.getAbsolutePath(), 200, 200);
            bitmapCache.put(file.getAbsolutePath(), bmp);
        }
        img.setImageBitmap(bmp);

        // 处理图片的宽和高
        int rect = 100;
        if (listView != null) {
            Rect frame = new Rect();
            listView.getLocalVisibleRect(frame);
            // Two margins of 5 dp are taken off the width before dividing by 3. For example, a
            // width of 1080 at density 3 gives (1080 - 15 * 2) / 3 = 350.
            rect = (frame.width() - (int) (AppContext.context
                    .getResources().getDisplayMetrics().density * 5.0F) * 2) / 3;
            // A width below the margins, such as 0 before layout giving (0 - 30) / 3 = -10,
            // becomes -2, which is WRAP_CONTENT.
            if (rect < 0) {
                rect = -2;
            }
        }

        // 重置图片的宽和高
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(rect, rect);
        img.setLayoutParams(param);

        return v;
    }

    /**
     * Leaves bitmapCache null; only the constructor creates a new one.
     */
    public final void clearCache() {
        if (bitmapCache != null) {
            bitmapCache.evictAll();
            bitmapCache = null;
        }
    }

}
