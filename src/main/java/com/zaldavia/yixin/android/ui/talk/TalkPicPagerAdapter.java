/*
 * Pager adapter for the picture viewer. Each page inflates a photo view and a progress bar for one
 * message. It shows the full image if the file decodes, otherwise the thumbnail or a fallback
 * drawable, and then starts a download of the full image. Progress bars and photo views are kept
 * in maps keyed by page position, so hideProgress and getCurrentPhotoView can reach live pages;
 * destroyItem removes the entries again.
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
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoView;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.StorageUtils;

import java.util.HashMap;
import java.util.List;

final class TalkPicPagerAdapter extends PagerAdapter {

	final TalkPicViewActivity activity;
	/**
	 * The adapter keeps the caller's list itself; each page reads its message from it by position.
	 */
	List messages;
	/**
	 * Keyed by Integer page position; only pages that the pager has instantiated and not yet
	 * destroyed have entries.
	 */
	HashMap progressBars;
    HashMap photoViews;
    public TalkPicPagerAdapter(TalkPicViewActivity activity, List messages) {
    	this.activity = activity;
        this.messages = messages;
        progressBars = new HashMap();
        photoViews = new HashMap();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public boolean isViewFromObject(View argView1, Object argObject2) {
        return argView1 == argObject2;
    }

    @Override
    public int getItemPosition(Object argObject1) {
        // POSITION_NONE makes the pager recreate every page on notifyDataSetChanged, so
        // instantiateItem reruns and reads each message's file paths again.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(View arg0, int argInt2, Object argObject3) {
        // The int position is boxed to the same Integer key used in instantiateItem, so the entry
        // put there is the one removed.
        progressBars.remove(argInt2);
        photoViews.remove(argInt2);
        ((ViewPager) arg0).removeView((View) argObject3);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BaseTalkMsg bm = (BaseTalkMsg) messages.get(position);
        // Inflated without a parent; the view is attached to the pager further down.
        ViewGroup vg = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.circle_image_view, null);
        PhotoView pm = (PhotoView) vg.findViewById(R.id.picviewer_imgview);
        ProgressBar pb = (ProgressBar) vg.findViewById(R.id.picviewer_progressbar);
        progressBars.put(position, pb);
        // Stays true unless the full image decodes, so a full-image path that cannot be decoded
        // still triggers a download.
        boolean needDownload = true;

        // 如果图片已经下载完成，则显示原图
        if (!TextUtils.isEmpty(bm.filePath)) {
            Drawable ic = Drawable.createFromPath(bm.filePath);
            // 如果能够成功的构造出
            if (ic != null) {
                pm.setImageDrawable(ic);
                needDownload = false;
            } else { // 否则显示缩略图，此时这个缩略图是已下载到本地的
                if (!TextUtils.isEmpty(bm.thumbnailPath)) {
                    pm.setImageDrawable(Drawable.createFromPath(bm.thumbnailPath));
                } else {
                    pm.setImageResource(2130838676);
                }
            }
        } else { // 显示缩略图
            if (!TextUtils.isEmpty(bm.thumbnailPath)) {
                pm.setImageDrawable(Drawable.createFromPath(bm.thumbnailPath));
            } else {
                pm.setImageResource(2130838676);
            }
        }

        // 下载原图
        if (needDownload) {
            // The bar is hidden again at once when no network is available, but the download
            // request below still runs if storage allows.
            pb.setVisibility(View.VISIBLE);
            if (!CommonUtils.checkNetworkAvailable()) {
            	pb.setVisibility(View.GONE);
            }

            // A download needs mounted external storage with free space; otherwise only a toast is
            // shown and the thumbnail or fallback stays on screen.
            if (StorageUtils.isExternalStorageMounted() && StorageUtils.hasExternalStorageSpace()) {
                // 开始下载
                TalkManager.getInstance().downloadMediaFile(bm);
            } else {
                // 提示sd卡异常
                CommonUtils.showGlobalToast(activity.getString(R.string.sdcard_is_unvalid));
            }

        }
        // 设置图片的长按的显示更多操作
        pm.setOnLongClickListener(new TalkPicLongClickListener(this));

        // Registered so that getCurrentPhotoView can return this page while it is alive.
        photoViews.put(position, pm);
        ((ViewPager) container).addView(vg);
        // The returned group is the page's key object, and isViewFromObject matches it by
        // identity.
        return vg;
    }

    public void hideProgress(int argInt1) {
        if (progressBars != null) {
            // Looks up the bar stored under position argInt1 - 1, so an argInt1 of 3 hides the bar
            // of page 2; a page that is not instantiated gives null and is ignored.
            ProgressBar pb = (ProgressBar) progressBars.get(argInt1 - 1);
            if (pb != null)
                pb.setVisibility(View.GONE);
        }
    }

    public PhotoView getCurrentPhotoView() {
        // Returns null when the current page's view has not been created yet or has already been
        // destroyed.
        if (photoViews.containsKey(activity.currIndex)) {
            return (PhotoView) photoViews.get(activity.currIndex);
        }
        return null;
    }
}
