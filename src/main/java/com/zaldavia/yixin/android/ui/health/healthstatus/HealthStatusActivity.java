/*
 * Health status screen that shows either the user's rated health score or test progress. Refreshes
 * are posted as MSG_UPDATE_UI to mHandler, a StatusHandler. onResume posts one and gives
 * mUiHandler to the LifeClockManager singleton, and onStop cancels pending ones. updateUI reads a
 * server-fetched flag from AppContext.helper and the completed-test count and score from
 * LifeClockManager to pick text and colors. doGetTestProblem shows a progress dialog.
 * processGetTestProblemResult dismisses it, queues a refresh and shows a toast on failure.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

public class HealthStatusActivity extends BaseActivity {
    private static final String TAG = HealthStatusActivity.class.getSimpleName();

    /**
     * Message ids for mHandler. MSG_UPDATE_UI is 2, one past the fetch id 1, so the two never
     * collide.
     */
    private static final int MSG_GET_SCORES_FROM_SERVER = 1;
    private static final int MSG_UPDATE_UI = MSG_GET_SCORES_FROM_SERVER + 1;

    /** UI界面相关 **/
    private TextView mTvHTScoreValueHint = null;
    /**
     * The four views that updateUI fills. When no score has been fetched, hint, value and fix are
     * all cleared.
     */
    private TextView mTvHTScoreValue = null;
    private TextView mTvHTScoreValueFix = null;
    private TextView mTvHTPromptInfo = null;

    /**
     * A new dialog is created on each doGetTestProblem call that finds a network. onStop and
     * processGetTestProblemResult dismiss it only if it is showing.
     */
    private ProgressDialog mProgressDialog = null;

    /**
     * Created in onCreate and handed to the manager on every onResume.
     */
    private WeakStatusHandler mUiHandler = null;

    /** 健康分数及生命时钟操作管理类 **/
    private LifeClockManager mLifeClockManager = null;

    /** 表示当前窗体是否开着 **/
    boolean mCurrWinOpen = false;
    
    /** 控制文本渐显的参数 **/
    private boolean mIsShowAnimWithWait = false;
    /**
     * Asks for one fade-in of the prompt on the next updateUI, which then clears it.
     * mIsShowAnimWithWait stays false until the first fade, so only later fades get the 200 ms
     * delay.
     */
    private boolean mIsShowAnim = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_status_main);

        mUiHandler = new WeakStatusHandler(this, this);
        mLifeClockManager = LifeClockManager.getInstance();

        initViewAndListeners();

        // Set after the views are bound, so the first updateUI after creation fades in the prompt.
        mIsShowAnim = true;

        /** 尚未从服务器取到用户分数时，再来取一次 **/
        if (!AppContext.helper.get("key.has.get.user.score.form.server", false)) {
            // The 10 ms delay makes the message run after onCreate returns instead of inline. It
            // is posted only while the fetched flag is still false.
            mHandler.sendEmptyMessageDelayed(MSG_GET_SCORES_FROM_SERVER, 10);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        mCurrWinOpen = true;
        // Hands mUiHandler to the shared manager each time the screen comes to the front.
        mLifeClockManager.setUiHandler(mUiHandler);

        // Pending updates are removed first, so at most one MSG_UPDATE_UI is queued. The zero
        // delay still defers it until after onResume returns.
        if (mHandler.hasMessages(MSG_UPDATE_UI)) {
            mHandler.removeMessages(MSG_UPDATE_UI);
        }

        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_UI, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cleared first, so getCurrWinOpen reports false once the screen is stopped.
        mCurrWinOpen = false;
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }

        // Drops queued refreshes so updateUI does not run while the screen is stopped; the next
        // onResume posts a fresh one.
        if (mHandler.hasMessages(MSG_UPDATE_UI)) {
            mHandler.removeMessages(MSG_UPDATE_UI);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 处理子线程发送过来的耗时任务的处理结果
     * 
     * @param msg 消息体
     */
    @Override
    public void processResult(Message msg) {
    }
    
    /**
     * Binds the four views that updateUI writes and wires three buttons; the life clock button
     * gets a NoOpClickListener.
     */
    private void initViewAndListeners() {
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.mTlytHealthStatus);
        titleLayout.getCenterText().setText(R.string.health_status_info);

        mTvHTScoreValueHint = (TextView) findViewById(R.id.mTvHTScoreValueHint);
        mTvHTScoreValue = (TextView) findViewById(R.id.mTvHTScoreValue);
        mTvHTScoreValueFix = (TextView) findViewById(R.id.mTvHTScoreValueFix);
        mTvHTPromptInfo = (TextView) findViewById(R.id.mTvHTPromptInfo);

        Button mBtnStartTest = (Button) findViewById(R.id.mBtnSelfTest);
        mBtnStartTest.setOnClickListener(new StartTestClickListener(this));

        Button mBtnStartPhySign = (Button) findViewById(R.id.mBtnPhySign);
        mBtnStartPhySign.setOnClickListener(new StartPhySignClickListener(this));

        Button mBtnLifeClock = (Button) findViewById(R.id.mBtnLifeClock);
        mBtnLifeClock.setOnClickListener(new NoOpClickListener(this));
    }

    final void updateUI() {
        // Starts with a tab so the prompt text is indented. It is rebuilt on every call, so no
        // earlier text carries over.
        StringBuilder sbPromptInfo = new StringBuilder("\t");

        if (!AppContext.helper.get("key.has.get.user.score.form.server", false)) {
            mTvHTScoreValueHint.setText("");
            mTvHTScoreValue.setText("");
            mTvHTScoreValueFix.setText("");
            sbPromptInfo.append(getString(R.string.health_status_test_no_info));
            mTvHTPromptInfo.setText(sbPromptInfo.toString());
        } else {
            boolean zljcTested = false;
            // The score is shown only when this count is exactly 3, so any other count, including
            // more than 3, falls to the progress branch.
            int testCompleteNum = mLifeClockManager.getScoreStore().queryScoresCount(1);
            if (3 == testCompleteNum) {
                zljcTested = true;
            }

            int healthStatusValue = LifeClockManager.getInstance().getHealthStatusValue();

            // -9999 表示分数无效
            if (zljcTested && -9999 != healthStatusValue) {
                mTvHTScoreValueHint.setText(R.string.health_status_value_hint);

                String strScoreFix = buildScoreString(healthStatusValue);
                mTvHTScoreValueFix.setText(strScoreFix);

                // Bands are below 12 bad in red, 12 to 35 inclusive normal in orange, and above 35
                // good in green. For example, 20 is normal and shows "(+20)", while -5 is bad and
                // shows "(-5)".
                if (healthStatusValue < 12) {
                    mTvHTScoreValue.setText(R.string.health_status_value_bad);
                    mTvHTScoreValue.setTextColor(LifeClockManager.colorRed);
                    
                    sbPromptInfo.append(this.getString(R.string.lifeclock_failed_prompt));
                    mTvHTPromptInfo.setText(sbPromptInfo.toString());
                    mTvHTPromptInfo.setTextColor(LifeClockManager.colorRed);
                } else if (healthStatusValue >= 12 && healthStatusValue <= 35) {
                    mTvHTScoreValue.setText(R.string.health_status_value_normal);
                    mTvHTScoreValue.setTextColor(LifeClockManager.colorOrange);
                    
                    sbPromptInfo.append(this.getString(R.string.lifeclock_normal_prompt));
                    mTvHTPromptInfo.setText(sbPromptInfo.toString());
                    mTvHTPromptInfo.setTextColor(LifeClockManager.colorOrange);
                } else if (healthStatusValue > 35) {
                    mTvHTScoreValue.setText(R.string.health_status_value_good);
                    mTvHTScoreValue.setTextColor(LifeClockManager.colorGreen);
                    
                    sbPromptInfo.append(this.getString(R.string.lifeclock_done_prompt));
                    mTvHTPromptInfo.setText(sbPromptInfo.toString());
                    mTvHTPromptInfo.setTextColor(LifeClockManager.colorGreen);
                }
            } else {
                // Reached when the fetched flag is set but the test count is not 3 or the score is
                // -9999.
                mTvHTScoreValueHint.setText(R.string.lifeclock_test_num);

                StringBuffer sbScoreValue = new StringBuffer();
                // For example, 2 completed tests shows "2 / 3".
                sbScoreValue.append(testCompleteNum).append(" / ").append(3);
                mTvHTScoreValue.setText(sbScoreValue.toString());

                mTvHTScoreValueFix.setText("");

                sbPromptInfo.append(getString(R.string.health_status_test_infos));
                mTvHTPromptInfo.setText(sbPromptInfo.toString());
            }
        }
        
        // 给文字添加渐显效果
        if (mIsShowAnim) {
            // Fades the prompt from transparent to opaque over 400 ms. The first fade starts at
            // once and sets mIsShowAnimWithWait; later fades wait 200 ms.
            AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
            alphaAnim.setDuration(400);
            if (mIsShowAnimWithWait) {
                alphaAnim.setStartOffset(200);
            } else {
                mIsShowAnimWithWait = true;
            }
            mTvHTPromptInfo.setAnimation(alphaAnim);
            mIsShowAnim = false;
        }
    }
    
    /**
     * Wraps the score in parentheses and adds "+" only for positive values. Negatives keep their
     * own "-" and zero gets no sign: 7 gives "(+7)", 0 gives "(0)".
     */
    private String buildScoreString(int scoreVal) {
        StringBuilder sb = new StringBuilder();
        sb.append("(");
        if (scoreVal > 0) {
            sb.append("+");
        }
        sb.append(scoreVal).append(")");
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK re-arms the fade. onResume, which runs after this on return, then posts
        // the update that plays it.
        switch (resultCode) {
            case RESULT_OK:
                mIsShowAnim = true;
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing without a network. Otherwise it shows a non-cancelable progress dialog and
     * calls stopDownloadService on the manager.
     */
    final void doGetTestProblem() {
        if (CommonUtils.checkNetworkAvailable()) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setTitle(R.string.world_busy);
            mProgressDialog.setMessage(getString(R.string.health_status_get_problem_ing));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            mLifeClockManager.stopDownloadService();
        }
    }
    /**
     * True from onResume until onStop.
     */
    boolean getCurrWinOpen() {
        return mCurrWinOpen;
    }

    /**
     * Dismisses the dialog if it is showing, queues a refresh, and shows a failure toast for any
     * nonzero ret.
     */
    final void processGetTestProblemResult(int ret) {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_UI, 0);
        
        if (0 != ret) {
            CommonUtils.showToast(this, getString(R.string.health_status_get_problem_failed));
        }
    }

    /**
     * Declared last, but field initializers run during construction, so it exists before onCreate
     * posts to it.
     */
    private Handler mHandler = new StatusHandler(this);
}
