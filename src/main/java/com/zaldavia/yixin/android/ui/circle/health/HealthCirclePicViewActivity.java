/*
 * Full-screen swipeable preview of a health-circle topic's images, with a row of dots under it.
 * onCreate reads the topic, image and sender details from the launching Intent, loads the topic's
 * images from CircleManager, builds the dots and the PicPagerAdapter, and jumps to the requested
 * image. Network results come back through processResult: a finished image download replaces that
 * list entry and refreshes the pager, and a favorite request shows a toast. collectCircleImage and
 * saveTalkImage do the two actions offered by showSelectDiaog; the save path reports its outcome
 * through the ToastHandler built in the constructor.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoViewPager;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 圈子图片预览
 * 
 */
public class HealthCirclePicViewActivity extends BaseActivity {


    private Intent		intent;
    String        thumbnailPath;
    int 		topicId ;
    int			type;
    int 		uid;
    int			imageId;
    long sendTime;
    /**
     * What codes the ToastHandler receives from saveTalkImage: 0 saved, 1 empty source path, 2
     * decode failure; each message's obj is the string to show.
     */
    private static final int MSG_SHOW_CIRCLE_IMG_DOWNLOAD_FAIL	= 1;
    private static final int MSG_SHOW_SAVE_CIRCLE_IMG_OK		= 0;
    private	final static int MSG_SHOW_SAVE_CIRCLE_IMG_FAIL		= 2;
    private Handler handler;
    ArrayList circleImages;
    private PhotoViewPager pviewPager;
    private ViewGroup mDotView;
    ImageView[] mDotImageViews;
    CircleManager	mCircleManager;
    PicPagerAdapter photoPagerAdapter;
    int	currIndex	=	-1;
    
    public HealthCirclePicViewActivity() {
        // Created in the constructor, so saveTalkImage can post messages even before onCreate
        // runs.
        handler = new ToastHandler(HealthCirclePicViewActivity.this);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCircleManager	=	CircleManager.getInstance();
        // Routes CircleManager results, such as the 40005 download result, to processResult.
        mCircleManager.setHandler(mUiHandler);
        intent	=	getIntent();
        // Each missing extra falls back to 0, or to null for thumbnailPath.
        topicId	=	intent.getIntExtra("topicId", 0);
        imageId	=	intent.getIntExtra("imageId", 0);
        type 	= intent.getIntExtra("circleType", 0);
        uid	=	intent.getIntExtra("uid", 0);
        sendTime	=	intent.getLongExtra("sendTime", 0);
        thumbnailPath	=	intent.getStringExtra("thumbnailPath");
        // initView must run before initBottomNavView, which adds dots to mDotView and sets up
        // pviewPager, and initData must run before it so circleImages is filled.
        setContentView(R.layout.health_circle_pic_view);
        initView();
        initData();
        initBottomNavView();
    }
    
    private void initView(){
        pviewPager = (PhotoViewPager) findViewById(R.id.view_pager);
        mDotView = (ViewGroup) findViewById(R.id.icon_linear_layout);
        
    }
    
    private void initData(){
        circleImages	=	mCircleManager.loadTopics(topicId, type);
        if(circleImages==null || circleImages.size() == 0){
            // finish() does not stop onCreate; initBottomNavView still runs, returns at once on a
            // null list, and for an empty list adds no dots and matches no page.
            finish();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume so the favorite result (70036) comes back to this activity.
        FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
    };
    
    /** {@inheritDoc} */
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
        // Download result for one image; arg1 == 0 means success, and msg.obj carries the updated
        // CircleHealthImages.
        case 40005:
            if(msg.arg1 == 0){
                int curIndex	=	0;
                // Finds the entry by imageId and replaces it at the same position, for example ids
                // [4, 7, 9] and an incoming id of 7 stop at curIndex 1; the list is left as is if
                // nothing matches.
                for (Iterator iterator = circleImages.iterator(); iterator.hasNext();) {
                    CircleHealthImages temp = (CircleHealthImages) iterator.next();
                    CircleHealthImages current = (CircleHealthImages)msg.obj;
                    if(temp.imageId==current.imageId){
                        circleImages.set(curIndex, current);
                        photoPagerAdapter.notifyDataSetChanged();
                        break;
                    }
                    curIndex++;
                }
            }else{
                CircleHealthImages current = (CircleHealthImages)msg.obj;
                if(photoPagerAdapter!=null){
                    // Null-checked because a result can arrive before initBottomNavView has
                    // created the adapter.
                    photoPagerAdapter.hideProgressBar(current.imageId);
                }
                CommonUtils.showGlobalToast("图片下载失败");
            }
            break;
        case 70036:
            if(msg.arg1 == 0){
                CommonUtils.showGlobalToast(getString(R.string.ya_know_collect_request_success));
            }else{
                CommonUtils.showGlobalToast(getString(R.string.ya_know_collect_request_fail));
            }
            break;
        }
    }
    
    private void initBottomNavView(){
        if(circleImages!=null){
            // One dot per image, each wrapped in its own LinearLayout inside mDotView.
            mDotImageViews = new ImageView[circleImages.size()];
            for (int i = 0; i < circleImages.size(); i++){
                LinearLayout layout = new LinearLayout(this);
                layout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT));
                //设置每个小圆点距离左边的间距  
                if(i!=0){
                    // Every dot except the first gets 12 px of left padding, which spaces the dots
                    // apart.
                    layout.setPadding(12, 0, 0, 0);  
                }
                ImageView imageView =new ImageView(this);  
                LayoutParams imageViewParams =  new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);  
                imageView.setLayoutParams(imageViewParams); 
                mDotImageViews[i] =imageView;  
                // With a single image the dot is hidden, since there is nothing to page between.
                if(mDotImageViews.length == 1 ){
                    imageView.setVisibility(View.GONE);
                }
                // The first dot starts highlighted to match page 0 before the pager jumps to the
                // requested image.
                if(i == 0){  
                    mDotImageViews[i].setBackgroundResource(R.drawable.circle_page_focus);  
                }else{  
                    mDotImageViews[i].setBackgroundResource(R.drawable.circle_page);  
                    
                }
                layout.addView(mDotImageViews[i]);
                mDotView.addView(layout);  
            }
            
            photoPagerAdapter = new PicPagerAdapter(this, circleImages);
            pviewPager.setAdapter(photoPagerAdapter);
            pviewPager.setOnPageChangeListener(new PicPageChangeListener(this));
            pviewPager.setPhotoViewProvider(new CurrentPhotoViewProvider(HealthCirclePicViewActivity.this));
            // Moves to the page whose imageId matches the one passed in; if none matches,
            // currIndex stays -1 and the pager stays on page 0.
            for(int	i	=	0;i<circleImages.size();i++){
                CircleHealthImages pic1 = (CircleHealthImages) circleImages.get(i);
                if(pic1.imageId==imageId){
                    pviewPager.setCurrentItem(i); 
                    currIndex	=	i;
                    break;
                }
            }
        }
    }
    
    /**
     * 收藏圈子图片
     */
    public void collectCircleImage(long sendUid, long time, String tPath,
            String path, int type, int appId, int subType) {
        // Without a network connection the request is dropped with no dialog or message.
        if (CommonUtils.checkNetworkAvailable()) {
            MyFavorites collect = new MyFavorites();
            // Favorite type 3 is the value this screen uses for circle images.
            collect.type = 3;
            collect.senderUid = sendUid;
            collect.senderTime = time;
            collect.imgPath = path;
            collect.thumbPath = tPath;
            this.showProgressDialog(this.getString(R.string.ya_know_collect_requesting_title),
                    this.getString(R.string.ya_know_collect_requesting));
            // The outcome comes back as message 70036 through the handler registered in onResume.
            AppContext.engine.addFavorite(collect, type, appId, subType, "");
        }
    }
    
    /**
     * 圈子图片保到本地
     */
    final void saveTalkImage(final String talkImagePath) {
        // An empty path means the full image is not available, so a failure message is posted and
        // nothing is written.
        if (TextUtils.isEmpty(talkImagePath)) {
            Message msg = new Message();
            msg.what = MSG_SHOW_CIRCLE_IMG_DOWNLOAD_FAIL;
            msg.obj = getString(R.string.save_image_failed);
            handler.sendMessage(msg);
            return;
        } else {
            // The current millisecond count becomes the file name, which keeps repeated saves from
            // overwriting one another.
            String nowTime = String.valueOf(System.currentTimeMillis());
            DisplayMetrics dm = getResources().getDisplayMetrics();
            
            Bitmap bpComChat = null, bitmapChat = null;
            try {
                // Decoded scaled to the screen's pixel size, which bounds memory use for large
                // source images.
                bpComChat = BitmapUtil.decodeScaledBitmap(talkImagePath, dm.widthPixels,
                        dm.heightPixels);
                bitmapChat = Bitmap.createBitmap(bpComChat, 0, 0,
                        bpComChat.getWidth(), bpComChat.getHeight(),
                        null, true);
            } catch (Exception e1) {
                e1.printStackTrace();
                Message msg = new Message();
                msg.what = MSG_SHOW_SAVE_CIRCLE_IMG_FAIL;
                msg.obj = getString(R.string.save_failed);
                handler.sendMessage(msg);
            }
            String temPath = AppStoragePaths.pictureDir ;
            File file = new File(temPath);
            // Creates the picture directory, with any missing parents, before the first save.
            if (!file.exists()) {
                file.mkdirs();
            }
            
            String path = "";
            try {
                // "%s%s.jpg" joins the directory and the name with no separator, so the file lands
                // inside pictureDir only if that path ends with a separator.
                File f = BitmapUtil.saveBitmap(bitmapChat, String
                        .format("%s%s.jpg", temPath, nowTime));
                if (f != null) {
                    path = f.getAbsolutePath();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            // An empty path means saveBitmap threw or returned null; in that case no success
            // message or media scan is sent.
            if (!TextUtils.isEmpty(path)) {
                // 弹出提示保存成功
                String okString = getString(R.string.save_image_ok, temPath);
                Message okMsg = new Message();
                okMsg.what = MSG_SHOW_SAVE_CIRCLE_IMG_OK;
                okMsg.obj = okString;
                handler.sendMessage(okMsg);
                // Asks the media scanner to index the new file so it shows up in the device
                // gallery.
                sendMediaScanBoardcast(path);
            }
            
            if (bpComChat != null || bitmapChat != null) {
                // Both bitmaps are recycled after the save because each can hold a full
                // screen-sized image.
                if (bpComChat != null) bpComChat.recycle();
                if (bitmapChat != null) bitmapChat.recycle();
            }
        }
    }
    
    final void showSelectDiaog() {
        ListDialogBuilder dialog = new ListDialogBuilder(this);
        dialog.setTitle(getString(R.string.select));
        // Item order matters: index 0 is collect and index 1 is save, which
        // PicMenuItemClickListener receives.
        dialog.setItems(new String[] { getString(R.string.collect_title),
                getString(R.string.save_image) }, new PicMenuItemClickListener(this));
        dialog.create().show();
    }
    
    private void sendMediaScanBoardcast(String filePath) {
        Uri fileUri = Uri.parse("file://" + filePath);
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                fileUri));
    }
    
}
