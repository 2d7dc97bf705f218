/*
 * Pager adapter that builds one page per circle image for HealthCirclePicViewActivity. Each page
 * shows the full image if it decodes from disk; otherwise it shows the thumbnail and queues a
 * download through the circle manager. Each page's progress bar and photo view go into maps keyed
 * by position, filled in instantiateItem and emptied in destroyItem, so hideProgressBar and
 * getCurrentPhotoView only reach pages the pager currently holds.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoView;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

final class PicPagerAdapter extends PagerAdapter {
    final HealthCirclePicViewActivity activity;
    ArrayList photos;
    HashMap progressBars;
    HashMap photoViews;

    public PicPagerAdapter(HealthCirclePicViewActivity activity, ArrayList photos) {
        super();
        this.activity = activity;
        this.photos = photos;
        this.progressBars = new HashMap();
        this.photoViews = new HashMap();
    }

    @Override
    public final int getCount() {
        return photos.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final int getItemPosition(Object object) {
        // The value -2 is PagerAdapter.POSITION_NONE, so every page is destroyed and rebuilt when
        // notifyDataSetChanged is called.
        return -2;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        CircleHealthImages picture = (CircleHealthImages) photos.get(position);
        ViewGroup image = (ViewGroup) activity.getLayoutInflater().inflate(R.layout.uikit_image_wrapper, null);
        PhotoView photoView = (PhotoView) image.findViewById(R.id.talkImage);
        ProgressBar pb = (ProgressBar) image.findViewById(R.id.talkImage_progressBar);
        progressBars.put(position, pb);

        boolean download = false;
        // A path that is set but does not decode, such as a file not yet written, falls back to
        // the thumbnail and triggers a download, just like an empty path.
        if (!TextUtils.isEmpty(picture.imagePath)) {
            Drawable d = Drawable.createFromPath(picture.imagePath);
            if (d != null) {
                photoView.setImageDrawable(d);
            } else {
                photoView.setImageDrawable(Drawable.createFromPath(picture.thumbnailPath));
                download = true;
            }
        } else {
            photoView.setImageDrawable(Drawable.createFromPath(picture.thumbnailPath));
            download = true;
        }

        if (download) {
            pb.setVisibility(View.VISIBLE);
            // Without a network the bar is hidden again, but the download request below is still
            // made.
            if(!CommonUtils.checkNetworkAvailable()){
            	pb.setVisibility(View.GONE);
            }
            String filePath;
            // Type 1 stores files under circleImageDir and any other type under
            // circleDoctorImageDir, each in a uid/topicId subfolder.
            if (activity.type == 1) {
                filePath = AppStoragePaths.circleImageDir + activity.uid + "/" + picture.topicId;
            } else {
                filePath = AppStoragePaths.circleDoctorImageDir + activity.uid + "/" + picture.topicId;
            }
            File file = new File(filePath);
            if (!file.exists())
                file.mkdirs();
            // The picture object is changed in place before caching. With imageId 7, its imagePath
            // becomes the folder plus "/7.imgj", and later pages try that file first.
            picture.imagePath = filePath + "/" + picture.imageId + ".imgj";
            activity.mCircleManager.cachePicture(picture, activity.type);
        }
        photoView.setOnLongClickListener(new PicLongClickListener(this));
        photoViews.put(position, photoView);
        ((ViewPager) container).addView(image);
        return image;
    }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        progressBars.remove(position);
        photoViews.remove(position);
        ((ViewPager) container).removeView((View) object);
    }

    public final void hideProgressBar(int position) {
        if (progressBars != null) {
            // The lookup uses position minus one, so a call with 3 hides the bar of page 2.
            ProgressBar progressDialog = (ProgressBar) progressBars.get(position - 1);
            if (progressDialog != null) {
                progressDialog.setVisibility(View.GONE);
            }
        }
    }

    public final PhotoView getCurrentPhotoView() {
        // Returns null when the current page has been destroyed or has not been created yet.
        return photoViews.containsKey(activity.currIndex) ? (PhotoView) photoViews.get(activity.currIndex) : null;
    }
}
