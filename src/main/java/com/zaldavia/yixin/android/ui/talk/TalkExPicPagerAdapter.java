/*
 * Supplies one zoomable photo page per talk message to the viewer's ViewPager and maps each live
 * page position to its PhotoView and ProgressBar. instantiateItem shows the full image if it
 * decodes; otherwise it shows the thumbnail or a placeholder, shows a spinner and asks
 * TalkExManager to download the media. destroyItem drops the page's map entries.
 * getCurrentPhotoView and hideProgressBar read those maps.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.StorageUtils;

import java.util.HashMap;
import java.util.List;

final class TalkExPicPagerAdapter extends PagerAdapter
{
    final TalkExPicViewActivity activity;
    /**
     * Keyed by Integer page position, and holds entries only between instantiateItem and
     * destroyItem for that position.
     */
    HashMap photoViews;
    HashMap progressBars;
    /**
     * Also drives getCount, so positions run from 0 to messages.size() - 1.
     */
    List messages;

    public TalkExPicPagerAdapter(TalkExPicViewActivity talkexpicviewactivity, List list)
    {
        super();
        activity = talkexpicviewactivity;
        messages = list;
        progressBars = new HashMap();
        photoViews = new HashMap();
    }

    @Override
    public final void destroyItem(View view, int i, Object obj)
    {
        // Both maps must lose the position, or getCurrentPhotoView could hand out a view already
        // removed from the pager.
        progressBars.remove(Integer.valueOf(i));
        photoViews.remove(Integer.valueOf(i));
        ((ViewPager)view).removeView((View)obj);
    }

    @Override
    public final int getCount()
    {
        return messages.size();
    }

    public final PhotoView getCurrentPhotoView()
    {
        if (photoViews.containsKey(Integer.valueOf(activity.currIndex)))
        {
            return (PhotoView)photoViews.get(Integer.valueOf(activity.currIndex));
        } else
        {
            return null;
        }
    }

    @Override
    public final int getItemPosition(Object obj)
    {
        // -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged rebuilds every page instead of
        // keeping the existing ones.
        return -2;
    }

    public final void hideProgressBar(int i)
    {
        if (progressBars != null)
        {
            // Looks up key i - 1, so callers pass a one-based number: hideProgressBar(3) hides the
            // spinner of page position 2.
            ProgressBar progressbar = (ProgressBar)progressBars.get(i - 1);
            if (progressbar != null)
            {
                progressbar.setVisibility(8);
            }
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        BaseTalkMsg basetalkmsg = (BaseTalkMsg)messages.get(i);
        View view = (ViewGroup)activity.getLayoutInflater().inflate(R.layout.circle_image_view, null);
        PhotoView photoview = (PhotoView)view.findViewById(0x7f0600e9);
        ProgressBar progressbar = (ProgressBar)view.findViewById(0x7f0600ea);
        progressBars.put(Integer.valueOf(i), progressbar);
        // flag stays true unless the full image decodes, and it decides whether a download starts.
        boolean flag = true;
        if (!TextUtils.isEmpty(basetalkmsg.filePath))
        {
            // createFromPath returns null when the file is missing or can't be decoded, which
            // falls back to the thumbnail.
            Drawable drawable = Drawable.createFromPath(basetalkmsg.filePath);
            if (drawable != null)
            {
                photoview.setImageDrawable(drawable);
                flag = false;
            } else
            if (!TextUtils.isEmpty(basetalkmsg.thumbnailPath))
            {
                photoview.setImageDrawable(Drawable.createFromPath(basetalkmsg.thumbnailPath));
            } else
            {
                photoview.setImageResource(0x7f020494);
            }
        } else
        if (!TextUtils.isEmpty(basetalkmsg.thumbnailPath))
        {
            photoview.setImageDrawable(Drawable.createFromPath(basetalkmsg.thumbnailPath));
        } else
        {
            photoview.setImageResource(0x7f020494);
        }
        if (flag)
        {
            // 0 is View.VISIBLE and 8 is View.GONE; without a network the spinner is hidden again
            // at once, yet the download is still requested.
            progressbar.setVisibility(0);
            if (!CommonUtils.checkNetworkAvailable())
            {
                progressbar.setVisibility(8);
            }
            // With no mounted external storage or no free space, only a toast shows and no
            // download starts.
            if (StorageUtils.isExternalStorageMounted() && StorageUtils.hasExternalStorageSpace())
            {
                TalkExManager.getInstance().downloadMedia(basetalkmsg);
            } else
            {
                CommonUtils.showGlobalToast(activity.getString(R.string.sdcard_is_unvalid));
            }
        }
        photoview.setOnLongClickListener(new TalkExPicLongClickListener(this));
        photoViews.put(Integer.valueOf(i), photoview);
        ((ViewPager)viewgroup).addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
