/*
 * Shows a news item natively (image, title, time and body) from the local media store, and fetches
 * missing parts through the life-clock and favourite managers. Work is driven by four message
 * codes on the activity's own handler: decode image, download image, fetch favourite text and
 * refresh UI, all of which onDestroy removes. Results come back through the weak handler
 * registered in onResume into the process methods, which update mNewsData and post a decode or
 * refresh message. mCurrWinOpen tracks whether the screen is between onResume and onStop. Sharing
 * and favouriting work as in the web-view detail screen.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.DimTreatmentMessage;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.modules.share.ShareContent;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.util.HashMap;

/**
 * 消息详情页
 */
public class LifeNewsDetailOldActivity extends BaseActivity {
    private static final String TAG = LifeNewsDetailOldActivity.class.getSimpleName();
    public static final String KEY_NEWS_ITEM_ID = "key.life.news.detail.item.id";
    public static final String KEY_NEWS_FAVOID = "key.life.news.favorite.id";
    /**
     * Message codes for handler; onDestroy removes any that are still pending.
     */
    private static final int MSG_DECODE_IMAGE = 1;
    private static final int MSG_DOWNLOAD_IMAGE = 2;
    private static final int MSG_GET_FAVO_TREAT_BASE_INFO = 3;
    private static final int MSG_REFREASH_UI = 4;
    /**
     * Delay in milliseconds for posted work, so it runs only after onCreate has returned and the
     * views exist.
     */
    private static final int DELAY_TIME = 20;

    /** 外来的treat id */
    private int mTreatId;
    /** 外来的favo id */
    private int mFavoId;
    DimTreatmentMessage mNewsData = null;
    private RelativeLayout mImageContainer = null;
    private ImageView mImage = null;
    private TextView mTitle = null;
    private TextView mTime = null;
    private TextView mContent = null;
    private ProgressBar mProgressBar = null;
    private CommentTitleLayout titleLL = null;
    private OldDetailWeakMessageHandler mUiHandler = null;
    private LifeClockManager mLifeClockManager = null;
    /**
     * True only between onResume and onStop; getCurrWinOpen exposes it.
     */
    boolean mCurrWinOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults: item id 1 when the extra is missing, favourite id 0 when not opened from
        // favourites.
        mTreatId = getIntent().getIntExtra(KEY_NEWS_ITEM_ID, 1);
        mFavoId = getIntent().getIntExtra(KEY_NEWS_FAVOID, 0);
        /** 先设置自定义的content view，再initView初始化自定义view中的组件，否则找不到id */
        setContentView(R.layout.activity_life_news_detail);
        mUiHandler = new OldDetailWeakMessageHandler(this, this);
        mLifeClockManager = LifeClockManager.getInstance();
        mNewsData = mLifeClockManager.getMediaStore().queryById(mTreatId);

        // When the item is not in the store, an empty DimTreatmentMessage is created so the view
        // code can read its fields without null checks.
        if (null == mNewsData) {
            if (mFavoId > 0) {
                // The server fetch is queued only when a favourite id is known; with no stored
                // item and no favourite id, the screen shows blank text.
                handler.sendEmptyMessageDelayed(MSG_GET_FAVO_TREAT_BASE_INFO, DELAY_TIME);// 去服务器取数据
            }
            mNewsData = new DimTreatmentMessage();
        }

        // Must follow the lookup above, because it reads mNewsData fields.
        initViewAndListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCurrWinOpen = true;
        // Both managers get the weak handler on each resume, so download and favourite results
        // reach this screen.
        mLifeClockManager.setUiHandler(mUiHandler);
        FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCurrWinOpen = false;
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages before super.onDestroy keeps delayed decode, download, fetch
        // or refresh work from running on a destroyed activity.
        handler.removeMessages(MSG_DECODE_IMAGE);
        handler.removeMessages(MSG_DOWNLOAD_IMAGE);
        handler.removeMessages(MSG_GET_FAVO_TREAT_BASE_INFO);
        handler.removeMessages(MSG_REFREASH_UI);
        super.onDestroy();
    }

    final void initViewAndListeners() {
        titleLL = (CommentTitleLayout) findViewById(R.id.fragment_life_news_detail_comment_title);
        // 根据用户角色设置标题
        PersonalInfo user = PersonalInfoManager.getInstance().getUserDetail(AppContext.helper.getValue("key.account.uid"));

        if (null != user) {
            if (user.role == 1) {
                titleLL.getCenterText().setText(R.string.fact_os_news);
            }
            else if (user.role == 2) {
                titleLL.getCenterText().setText(R.string.life_circle_title_ht);
            }
            else {
                titleLL.getCenterText().setText(R.string.news_title_string);
            }
        }
        else {
            titleLL.getCenterText().setText(R.string.news_title_string);
        }
        // Checked after the role branch, so for a favourite this title replaces the role title.
        if (mFavoId > 0) {
            titleLL.getCenterText().setText(R.string.life_circle_news_array_title);
        }
        // 分享按钮
        Button shareButton = titleLL.getActionButton();

        if (mFavoId > 0) {
            shareButton.setVisibility(View.GONE);
        }
        else {
            shareButton.setVisibility(View.VISIBLE);
        }

        shareButton.setBackgroundResource(R.drawable.btn_comment_title_share_selector);
        shareButton.setOnClickListener(new OldDetailShareMenuClickListener(this));

        mImage = (ImageView) findViewById(R.id.life_news_detail_image);
        mImageContainer = (RelativeLayout) findViewById(R.id.life_news_detail_image_container);
        mTitle = (TextView) findViewById(R.id.life_news_detail_title);
        mTime = (TextView) findViewById(R.id.life_news_detail_time);
        mContent = (TextView) findViewById(R.id.life_news_detail_content);
        mProgressBar = (ProgressBar) findViewById(R.id.life_news_detail_progressbar_down);

        // No image URL hides the container. A URL with no local path, or with a path whose file is
        // missing, queues a download. An existing file queues a decode.
        if (TextUtils.isEmpty(mNewsData.imageUrl)) {
            mImageContainer.setVisibility(View.GONE);
        }
        else {
            mImageContainer.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(mNewsData.imagePath)) {
                handler.sendEmptyMessageDelayed(MSG_DOWNLOAD_IMAGE, DELAY_TIME);
            }
            else {
                File imageFile = new File(mNewsData.imagePath);

                if (!imageFile.exists()) {
                    handler.sendEmptyMessageDelayed(MSG_DOWNLOAD_IMAGE, DELAY_TIME);
                }
                else {
                    handler.sendEmptyMessageDelayed(MSG_DECODE_IMAGE, DELAY_TIME);
                }
            }
        }

        // Null or empty fields are shown as blank text.
        if (TextUtils.isEmpty(mNewsData.title)) {
            mTitle.setText("");
        }
        else {
            mTitle.setText(mNewsData.title);
        }

        if (TextUtils.isEmpty(mNewsData.publishDate)) {
            mTime.setText("");
        }
        else {
            mTime.setText(mNewsData.publishDate);
        }

        if (TextUtils.isEmpty(mNewsData.content)) {
            mContent.setText("");
        }
        else {
            mContent.setText(mNewsData.content);
        }
    }

    /**
     * A field initialiser runs when the object is built, before onCreate, so handler already
     * exists when onCreate posts messages.
     */
    private Handler handler = new OldDetailMessageHandler(this);

    /**
     * 解码图片并使它显示在相应ImageView上
     */
    final void decodeImageAndUpdateUI() {
        // Returns without change when there is no local image path.
        if (null == mNewsData || TextUtils.isEmpty(mNewsData.imagePath)) {
            return;
        }

        File filePic = new File(mNewsData.imagePath);

        if (filePic.exists()) {
            // These view sizes are replaced below whenever decoding succeeds.
            int width = mImage.getWidth();
            int height = mImage.getHeight();
            Bitmap picBitmap = null;

            try {
                // 将路径里面的图片解析成Bitmap
                picBitmap = BitmapFactory.decodeFile(mNewsData.imagePath);

                DebugLog.debug(TAG, picBitmap.toString() + "=" + picBitmap.getWidth()
                        + "=" + picBitmap.getHeight());
            }
            catch (Exception eee) {
            }

            if (null != picBitmap && picBitmap.getWidth() > 0) {
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                // The image width is the screen width minus 20 dp on each side, and the height
                // keeps the aspect ratio; for example a 1080 px screen at density 3 gives a 60 px
                // margin and width 960, and an 800x600 bitmap then gets height 960*600/800 = 720.
                int viewWidth = (int) (20 * dm.density);
                width = dm.widthPixels - viewWidth * 2;
                height =
                        (width * picBitmap.getHeight()) / picBitmap.getWidth();

                ViewGroup.LayoutParams viewParams = mImage.getLayoutParams();
                viewParams.width = width;
                viewParams.height = height;
                mImage.setLayoutParams(viewParams);
                mImage.setImageBitmap(picBitmap);
            }
            else {
                // 删除有问题的图片
                try {
                    // Deleting the bad file means the next open finds it missing and queues a
                    // fresh download.
                    filePic.delete();
                }
                catch (Exception eee) {
                }
            }
        }
    }

    /**
     * 下载图片
     */
    final void doDownloadImage() {

        // 判断网络连接
        if (CommonUtils.checkNetworkAvailable()) {
            // A store miss is handled as the favourites case: the image goes to a path built from
            // mFavoId. A stored item uses the path built from its message id.
            if (null == mLifeClockManager.getMediaStore().queryById(mTreatId)) {
                // An empty image URL returns before the progress bar is shown.
                if (null == mNewsData.imageUrl || mNewsData.imageUrl.equals("")) {
                    return;
                }

                // 是收藏中的识别	
                String imageFilePath = MyFavorites.buildImagePath(mFavoId, false);

                // When buildImagePath gives an empty path, only a warning naming favoriteDir is
                // logged and no download is queued.
                if (!TextUtils.isEmpty(imageFilePath)) {
                    if (null != mProgressBar) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                    mLifeClockManager.queueFavoriteImageDownload(mFavoId, mNewsData.imageUrl, imageFilePath);
                }
                else {
                    DebugLog.warn(TAG, AppStoragePaths.favoriteDir
                            + " is not existed");
                }
            }
            else {
                /** 不是收藏中的识别，用通用方法即可 */
                int nNewsId = mNewsData.msgId;

                // A non-positive message id or an empty URL returns without queueing a download or
                // showing progress.
                if (nNewsId <= 0) {
                    return;
                }

                String imageUrl = mNewsData.imageUrl;

                if (TextUtils.isEmpty(imageUrl)) {
                    return;
                }

                String imageFilePath = DimTreatmentMessage.buildImagePath(nNewsId, false);

                if (null != mProgressBar) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                mLifeClockManager.queueImageDownload(nNewsId, imageUrl, imageFilePath);
            }
        }
    }

    /**
     * 去服务器获取分享的内容
     */
    final void doGetFavoTreatTitle() {
        // The request needs a network, a positive favourite id and a positive treat id; otherwise
        // nothing is queued.
        if (CommonUtils.checkNetworkAvailable() && mFavoId > 0 && mTreatId > 0) {
            FavoriteResponseHandler.getInstance().queueFavoriteTreat(mFavoId, String.valueOf(mTreatId));
        }
    }

    boolean getCurrWinOpen() {
        return mCurrWinOpen;
    }

    /**
     * 处理下载图片返回
     * @param errorCode
     * @param info	treatment
     */
    final void processDownloadImageEnd(int errorCode, Object info) {
        // info is expected to be a HashMap with string entries "treatment_msg_id" and "file_path";
        // any cast, lookup or parse failure is caught and only printed.
        try {
            // 下载图片返回
            HashMap map = (HashMap) info;
            String treatmentIdString = (String) map.get("treatment_msg_id");
            final int treatmentIdInt = Integer.parseInt(treatmentIdString);
            String imageFullFilePath = (String) map.get("file_path");
            String selfImageFullFilePath = DimTreatmentMessage.buildImagePath(mNewsData.msgId, false);
            final int selfId = mNewsData.msgId;

            // Results for other items are ignored, and both the path and the id must match; for
            // example a result for id 42 while id 17 is shown returns without hiding the progress
            // bar.
            if (!selfImageFullFilePath.equals(imageFullFilePath)
                    || selfId != treatmentIdInt) {
                return;
            }

            if (null != mProgressBar) {
                mProgressBar.setVisibility(View.GONE);
            }

            if (errorCode == 0) {
                mNewsData.imagePath = new String(imageFullFilePath);

                // Posted with no delay, since the views already exist by the time a download
                // completes.
                handler.sendEmptyMessage(MSG_DECODE_IMAGE);

                return;
            }
            // 网络错误，删除可能的下载图片，并显示默认图
            else {
                // On failure, any partly written file at this item's path is removed and a failure
                // toast is shown, while imagePath keeps its previous value.
                try {
                    File fileLast = new File(selfImageFullFilePath);

                    if (fileLast.exists()) {
                        fileLast.delete();
                    }
                }
                catch (Exception eee) {
                }

                CommonUtils.showGlobalToast(
                        this.getString(R.string.get_data_failed_string));
            }
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }

        return;
    }

    /**
     * 处理从服务器取收藏图片返回
     */
    final void processDownFavoImgEnd(int errorCode, Object info) {
        // 关新闻的进度条
        if (null != mProgressBar) {
            // The progress bar is hidden for every result, with no check of which favourite it
            // belongs to.
            mProgressBar.setVisibility(View.GONE);
        }

        MyFavorites myFavo = null;

        if (null != info) {
            myFavo = (MyFavorites) info;
        }

        // On success the image path reported by the favourite result replaces the item's path
        // before decoding.
        if (errorCode == 0 && null != myFavo) {
            // 保存在打开新闻的路径
            mNewsData.imagePath = myFavo.imagePath;

            // 显示图片
            handler.sendEmptyMessage(MSG_DECODE_IMAGE);

            return;
        }

        // 网络错误，删除可能下载的图片
        try {
            // A null result or a non-zero error code deletes any file at the reported path and
            // shows the failure toast.
            if (null != myFavo && !TextUtils.isEmpty(myFavo.imagePath)) {
                File fileRet = new File(myFavo.imagePath);

                if (fileRet.exists()) {
                    fileRet.delete();
                }
            }
        }
        catch (Exception eeee) {
        }
        CommonUtils.showGlobalToast(
                this.getString(R.string.get_data_failed_string));
    }

    /**
     * 处理从服务器取收藏文字返回
     */
    final void processGetFavoTreatEnd(int errorCode, DimTreatmentMessage newInfo) {

        // On success the text fields and image URL are copied, and msgId is set to mTreatId, so
        // later image paths and the share address use the launching id.
        if (errorCode == 0 && null != newInfo) {
            mNewsData.title = newInfo.title;
            mNewsData.publishDate = newInfo.publishDate;
            mNewsData.summary = newInfo.summary;
            mNewsData.imageUrl = newInfo.imageUrl;
            mNewsData.content = newInfo.content;

            mNewsData.msgId = mTreatId;

            // 判断是否应该去读图片
            if (!TextUtils.isEmpty(newInfo.imagePath)) {
                // The local image path is replaced only when the server result carries one.
                mNewsData.imagePath = newInfo.imagePath;
            }

            handler.sendEmptyMessageDelayed(MSG_REFREASH_UI, DELAY_TIME);

            return;
        }

        // Uses a different toast text from the image failures.
        CommonUtils.showGlobalToast(
                this.getString(R.string.get_trends_msg));
    }

    /** {@inheritDoc} */
    @Override
    public void processResult(Message msg) {

    }

    public void collectNews(int resId, String imgThumbPath, String imgPath) {
        if (CommonUtils.checkNetworkAvailable()) {
            MyFavorites favorite = new MyFavorites();
            favorite.type = 1;
            // The item is saved as favourite type 1 with its id as a string; when no network is
            // available, neither the dialog nor the request happens.
            favorite.resId = String.valueOf(resId);
            if (!TextUtils.isEmpty(imgThumbPath)) {
                favorite.thumbPath = imgThumbPath;
            }            
            if (!TextUtils.isEmpty(imgPath)) {
                favorite.imagePath = imgPath;
            }            
            showProgressDialog(getString(R.string.dialog_tips),
                    getString(R.string.dialog_finishing));
            AppContext.engine.addFavorite(favorite, resId, 0, 0, "");
        }
    }

    @SuppressLint("SdCardPath")
	final void onekeyShare() {
        ShareSDK.initSDK(this);

        new ServerConfig();
        String detailPath = ServerConfig.getNewsDetailUrl(mNewsData.msgId);
        String sitetushu = mNewsData.summary;
        String title = mNewsData.title;
        String siteType = getString(R.string.news_share_title);
        ShareContent content = new ShareContent();

        content.setTitle(title);
        content.setText(siteType);

        // Image priority: the thumbnail first, then the full image, then the shared default path
        // from the popup menu class.
        if (!TextUtils.isEmpty(mNewsData.thumbnailPath)) {
            content.setImagePath(mNewsData.thumbnailPath);
        }
        else if (!TextUtils.isEmpty(mNewsData.imagePath)) {
            content.setImagePath(mNewsData.imagePath);
        }
        else {
            DebugLog.debug("share", MenuPopupWindow.SHARE_IMAGE_PATH);
            content.setImagePath(MenuPopupWindow.SHARE_IMAGE_PATH);
        }

        // The same detail address is used as the link, the title link and the site link.
        content.setUrl(detailPath);
        content.setTitleUrl(detailPath);
        content.setSite(getString(R.string.share_title_yi_xin));
        content.setSiteUrl(detailPath);
        if (!TextUtils.isEmpty(sitetushu)) {
            content.setComment(sitetushu);
        }

        content.show(this);
    }
}
