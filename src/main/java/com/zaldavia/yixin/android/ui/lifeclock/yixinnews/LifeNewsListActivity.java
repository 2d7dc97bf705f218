/*
 * Shows the news list in a ListView backed by NewsListAdapter, with data loaded after onCreate
 * through a delayed MSG_INIT_DATA message. Image downloads are queued through the life-clock
 * manager, and completions arrive through the weak handler registered in onResume. Completions are
 * merged into one delayed MSG_DOWNLOAD_ONE_THUMB_END refresh. mCurrWinOpen limits refreshes to the
 * time the screen is visible, and needRefreshList schedules one refresh on return after onStop.
 * Helpers look up image paths in the media store, find a message in a nested list, and delete
 * files through a posted task.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ListView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.DimTreatmentMessage;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;

/**
 * 新闻列表界面
 */
public class LifeNewsListActivity extends BaseActivity {
    static final String TAG = LifeNewsListActivity.class.getSimpleName();
    private static final int MSG_INIT_DATA = 1;
    private static final int MSG_DOWNLOAD_ONE_THUMB_END = 2;

    DisplayMetrics mDM = null;
    ArrayList mNewsDataList = null;
    private ListView mListView = null;
    NewsListAdapter mNewsAdapteEx = null;
    private NewsListWeakMessageHandler mUiHandler = null;
    LifeClockManager mLifeClockManager = null;
    boolean mCurrWinOpen = false;
    private boolean needRefreshList = false;
    /**
     * Built as a field initialiser, so it already exists when onCreate posts to it.
     */
    Handler handler = new NewsListMessageHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /* 先设置自定义的content view，再initView初始化自定义view中的组件，否则找不到id */
        setContentView(R.layout.activity_life_news_list);

        mDM = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(mDM);
        mUiHandler = new NewsListWeakMessageHandler(this, this);
        mLifeClockManager = LifeClockManager.getInstance();

        initViewAndListeners();
        // The 20 ms delay makes data loading run after onCreate has returned.
        handler.sendEmptyMessageDelayed(MSG_INIT_DATA, 20);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCurrWinOpen = true;
        mLifeClockManager.setUiHandler(mUiHandler);
        LifeClockManager.sendHideNewsNotification();
        // Resets the stored treatment-message count to 0 on every resume.
        AppContext.helper.putInt("key.get.treatment.msg.count", 0);
        // Refreshes once, 100 ms after returning from onStop, because completions that arrived
        // while stopped were not applied.
        if (needRefreshList) {
            handler.sendEmptyMessageDelayed(MSG_DOWNLOAD_ONE_THUMB_END, 100);
            needRefreshList = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCurrWinOpen = false;
        needRefreshList = true;
    }

    @Override
    protected void onDestroy() {
        if (null != this.mNewsAdapteEx) {
            // The adapter is shut down before super.onDestroy.
            this.mNewsAdapteEx.shutdown();
        }
        super.onDestroy();
    }

    private void initViewAndListeners() {
        CommentTitleLayout titleLL = (CommentTitleLayout) findViewById(R.id.fragment_life_news_list_comment_title);
        // Default title, overwritten by the role branch below.
        titleLL.getCenterText().setText(R.string.life_circle_news_list_title);

        // 根据用户角色设置标题
        PersonalInfo user = PersonalInfoManager.getInstance().getUserDetail(
                AppContext.helper.getValue("key.account.uid"));

        if (null != user) {
            if (user.role == 1) {
                titleLL.getCenterText().setText(R.string.fact_os_news);
            }
            else if (user.role == 2) {
                titleLL.getCenterText().setText(R.string.life_circle_title_ht);
            }
            else {
                titleLL.getCenterText().setText(R.string.life_circle_news_list_title);
            }
        }
        else {
            titleLL.getCenterText().setText(R.string.life_circle_news_list_title);
        }

        mListView = (ListView) findViewById(R.id.life_news_listview);

        mNewsAdapteEx = new NewsListAdapter(this, this);
        // The adapter starts with a null list; data arrives once MSG_INIT_DATA is handled.
        mNewsAdapteEx.setNewsList(null);
        mListView.setAdapter(mNewsAdapteEx);
    }

    /**
     * 更新适配器
     */
    private void updateAdapter() {
        if(mCurrWinOpen && handler != null){
        	// Removing the pending message first merges repeated calls, so a burst of calls gives
        	// one refresh 200 ms after the last call.
        	handler.removeMessages(MSG_DOWNLOAD_ONE_THUMB_END);
        	handler.sendEmptyMessageDelayed(MSG_DOWNLOAD_ONE_THUMB_END, 200);
        }
    }

    /**
     * 返回小图路径
     */
    final String queryThumbPathFromDB(int treatId) {
        // Non-positive ids return null without querying the store.
        if (treatId <= 0) {
            return null;
        }

        String thumbPath = mLifeClockManager.getMediaStore().queryThumbPath(treatId);

        return thumbPath;
    }

    /**
     * 返回大图路径
     */
    final String queryImagePathFromDB(int treatId) {
        if (treatId <= 0) {
            return null;
        }

        String imagePath = mLifeClockManager.getMediaStore().queryImagePath(treatId);

        return imagePath;
    }

    /**
     * 用后台任务删除文件
     */
    final void postDeleteFile(File file) {
        // Only existing files are handled; the deletion runs later from the handler's queue, not
        // inside this call.
        if (null != handler && null != file && file.exists()) {
            DeleteFileTask rr = new DeleteFileTask(this, file);
            handler.post(rr);
        }

        return;
    }

    /**
     * 获取当前消息
     * @param groupPos
     * @param msgPos
     * @param listData
     * @return
     */
    public DimTreatmentMessage findMsgInList(int groupPos, int msgPos,
                                             ArrayList listData) {
        DimTreatmentMessage ret = null;

        // groupPos indexes the outer list of lists, while msgPos is compared with msgId and is not
        // a position; for example groupPos 0 and msgPos 42 return the first item in group 0 whose
        // msgId is 42, or null if none matches.
        if (null != listData && listData.size() > groupPos) {
            ArrayList childList = (ArrayList) listData.get(groupPos);

            if (null != childList) {
                for (int i = 0; i < childList.size(); i++) {
                    DimTreatmentMessage oneNews = (DimTreatmentMessage) childList.get(i);
                    if (null != oneNews && oneNews.msgId == msgPos) {
                        return (DimTreatmentMessage) childList.get(i);
                    }
                }
            }
        }

        return ret;
    }

    /**
     * 下载小图
     */
    final void doDownloadThumb(int resId, String strImageUrl) {
        // 判断网络连接
        if (CommonUtils.checkNetworkAvailable()
                && resId > 0
                && !TextUtils.isEmpty(strImageUrl)) {
            // true selects the thumbnail path variant; the start is logged only when the manager
            // accepts the request.
            String imageFileName = DimTreatmentMessage.buildImagePath(resId, true);

            if (mLifeClockManager.queueThumbDownload(resId, strImageUrl, imageFileName)) {
                DebugLog.info(TAG, "Start-->" + resId + "," + imageFileName);
            }
        }
    }

    /**
     * 下载大图
     */
    final void doDownloadImage(int resId, String strImageUrl) {
        // 判断网络连接
        if (CommonUtils.checkNetworkAvailable()
                && resId > 0
                && !TextUtils.isEmpty(strImageUrl)) {
            // false selects the full-size path; the result of queueImageDownload is not checked
            // here.
            String imageFileName = DimTreatmentMessage.buildImagePath(resId, false);

            mLifeClockManager.queueImageDownload(resId, strImageUrl, imageFileName);
        }
    }

    boolean getCurrWinOpen() {
        return mCurrWinOpen;
    }

    final void processDownloadPictureEnd(int errorCode, Object info) {
        try {
            // 下载图片返回
            if (errorCode == 0 && null != handler && mCurrWinOpen) {
                handler.removeMessages(MSG_DOWNLOAD_ONE_THUMB_END);
                handler.sendEmptyMessageDelayed(MSG_DOWNLOAD_ONE_THUMB_END, 500);
            }
            return;
        }
        catch (Exception ee) {
            ee.printStackTrace();
        }

        return;
    }

    @Override
    public void processResult(Message msg) {
    }
}
