/*
 * Shows a fixed list of ImageViews as an endless pager: it reports Integer.MAX_VALUE pages and
 * maps each page position onto the list modulo the list's size. The same ImageView objects serve
 * every page that maps to them.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.ArrayList;

final class DeviceCollectPagerAdapter extends PagerAdapter
{
    final DeviceCollectView hostView;
    private ArrayList pageImages;

    public DeviceCollectPagerAdapter(DeviceCollectView devicecollectview, ArrayList arraylist)
    {
        super();
        hostView = devicecollectview;
        pageImages = arraylist;
    }

    @Override
    public final int getCount()
    {
        // 最大数，实现循环滚动
        return Integer.MAX_VALUE;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        int pageCount = pageImages.size();
        // Wraps the position: with 3 images, page 7 shows image 1, and a negative remainder such
        // as -1 becomes 2.
        position = position % pageCount;
        if (position < 0)
        {
            position = pageCount + position;
        }
        ImageView imageView = (ImageView)pageImages.get(position);
        ViewParent vp = imageView.getParent();
        // A view can have only one parent, so an image still attached from an earlier page is
        // detached first; otherwise addView would throw.
        if (vp != null)
        {
            ViewGroup parent = (ViewGroup)vp;
            parent.removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {

    }
}
