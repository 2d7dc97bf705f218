/*
 * Pages through a fixed list of pre-built views in a ViewPager. Each page's view is added on
 * instantiation and the same view is removed on destroy, so it can be added again later.
 */
package com.zaldavia.yixin.android.ui.alliance.doc.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.utility.BitmapUtil;

import java.util.List;

public class CreateServeAdapter extends PagerAdapter
{

    public CreateServeAdapter(Context context1, List list)
    {
        views = list;
        context = context1;
    }

    private Context context;
    private List views;

    @Override
    public int getCount()
    {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)views.get(i));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // Pages 0 and 1 size their image to the heights of two different drawables; any other page
        // sets the height to 0. The image's parent must be a LinearLayout for this cast.
        ImageView imageview = (ImageView)((View)views.get(i)).findViewById(0x7f060187);
        int height = 0;
        if (i == 0)
            height = BitmapUtil.getDrawableHeight(context, 0x7f020277);
        else
        if (i == 1)
            height = BitmapUtil.getDrawableHeight(context, 0x7f020278);
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)imageview.getLayoutParams();
        layoutparams.height = height;
        imageview.setLayoutParams(layoutparams);
        viewgroup.addView((View)views.get(i));
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        return views.get(i);
    }
}
