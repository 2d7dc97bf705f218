/*
 * Runs one questionnaire page by page. onCreate starts LoadCategoryRunnable on a background
 * thread, which fills mCategory and the answer arrays and sends message 1 to QueHandler; the
 * handler builds the first question once the window is open. The previous and next listeners swap
 * question views between two layouts with slide animations, and CheckedChangeListener writes each
 * answer into mCheckedID and mCheckedScore. On the last question the summed score is reported
 * through HealthCacheManager, and processTestProblemResult finishes the page with that score as
 * its result.
 */
package com.zaldavia.yixin.android.ui.lifeclock.forecast;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.health.healthstatus.HealthStatusActivity;
import com.zaldavia.yixin.android.ui.lifeclock.kser.LifeTest;
import com.zaldavia.yixin.android.ui.lifeclock.kser.TestOption;
import com.zaldavia.yixin.android.ui.lifeclock.kser.TestQuestion;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;

public class LifeForecastQueActivity extends BaseActivity {
    /**
     * Shared by the helper classes in this package as their log tag.
     */
    static final String TAG = LifeForecastQueActivity.class.getSimpleName();

    /**
     * These name the what codes QueHandler switches on: 1 category loaded, 2 full refresh, 3
     * indicator-only refresh.
     */
    private static final int MSG_GET_CATEGORY_DATA_OVER = 1;
    private static final int MSG_REFREASH_ALL = 2;
    private static final int MSG_REFREASH_SOME = 3;

    /**
     * Matches the -9998 that LoadCategoryRunnable writes into mCheckedID. Being negative, it fails
     * createQuesView's range check, so no button is checked for it.
     */
    private static final int UNDO_ID = -9998;// 还没有选择的ID值,用于初始化
    private ProgressDialog mProgressDialog;
    /**
     * Stays -1 until onCreate reads the extras. Type 2 selects the life-style test and title; any
     * other value selects the health test.
     */
    int mForecastType = -1;
    int mForecastId = -1;
    String mSubTitlePrefix = null;
    TextView mCateTitle = null;
    ImageView mImgIndicate = null;
    private Button mBtnFront = null, mBtnNext = null;
    RelativeLayout lLayout1 = null;
    private RelativeLayout lLayout2 = null;

    private LayoutInflater inflater = null;
    private Animation inToLeft = null, outFromRight = null, inToRight = null, outFromLeft = null;

    LifeTest mCategory = null;
    /**
     * Parallel arrays indexed by 0-based question index and sized mQuesTotal. They hold the
     * selected option id (-9998 until answered) and its score (-9999 until answered). Both are
     * null until the loader thread has run.
     */
    int[] mCheckedID = null, mCheckedScore = null;
    /**
     * mCurrPostion is 1-based (1..mQuesTotal) and appears in the title as current/total.
     */
    int mCurrPostion = 0, mQuesTotal = 0;

    private ProblemResultHandler mUiHandler = null;
    HealthCacheManager mHealthManager = null;
    /**
     * True between onResume and onStop. The handlers and the fetch paths defer or drop work while
     * it is false.
     */
    boolean mCurrWinOpen = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Missing extras default to type 2 and id 1.
        mForecastType = intent.getIntExtra("forecast_type", 2);
        mForecastId = intent.getIntExtra("forecast_id", 1);
        setContentView(R.layout.lifeclock_forecast_content);
        initViewAndListeners();
        mUiHandler = new ProblemResultHandler(this, LifeForecastQueActivity.this);
        mHealthManager = HealthCacheManager.getInstance();
        // Loading runs off the main thread. The views are set up first so that QueHandler can fill
        // them when message 1 arrives.
        Thread t = new Thread(GetCategoryRunnable);
        t.start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCurrWinOpen = true;
        mHealthManager.setHandler(mUiHandler);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mCurrWinOpen = false;
        // Dismisses the upload dialog when the page stops so it is not left showing.
        // processTestProblemResult checks isShowing before dismissing again.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending category-loaded message. Otherwise that message keeps re-posting itself
        // every 10 ms, because mCurrWinOpen stays false after the page stops.
        if (mHandler.hasMessages(MSG_GET_CATEGORY_DATA_OVER))
            mHandler.removeMessages(MSG_GET_CATEGORY_DATA_OVER);
    }

    private void initViewAndListeners() {
        String compTitleStr = LifeForecastQueActivity.this.getResources().getString(R.string.lifeclock_dailytest_chinesemedicine_title);
        if (mForecastType == 2) {
            compTitleStr = LifeForecastQueActivity.this.getResources().getString(R.string.lifeclock_lifestyletest_title);
        }
        CommentTitleLayout compTitle = (CommentTitleLayout) findViewById(R.id.login_title);
        TextView textTitle = compTitle.getCenterText();
        textTitle.setText(compTitleStr);
        mCateTitle = (TextView) findViewById(R.id.prblm_cate);
        mImgIndicate = (ImageView) findViewById(R.id.img_indicate);
        mImgIndicate.setVisibility(View.INVISIBLE);
        mBtnFront = (Button) findViewById(R.id.front);
        mBtnFront.setOnClickListener(frontBtnListener);
        // Hidden at first because question 1 has no previous page; refreshUi shows it from
        // position 2 on.
        mBtnFront.setVisibility(View.GONE);
        mBtnNext = (Button) findViewById(R.id.next_que);
        mBtnNext.setOnClickListener(nextBtnListener);
        mBtnNext.setBackgroundResource(R.drawable.base_next_btn);
        lLayout1 = (RelativeLayout) findViewById(R.id.rl_layout1);
        lLayout2 = (RelativeLayout) findViewById(R.id.rl_layout2);
        inflater = LayoutInflater.from(LifeForecastQueActivity.this);
        // Loaded once and reused for every page swap in showNextQues.
        inToLeft = AnimationUtils.loadAnimation(LifeForecastQueActivity.this, R.anim.lifeclock_forecast_inright);
        outFromRight = AnimationUtils.loadAnimation(LifeForecastQueActivity.this, R.anim.lifeclock_forecast_outleft);
        inToRight = AnimationUtils.loadAnimation(LifeForecastQueActivity.this, R.anim.lifeclock_forecast_inleft);
        outFromLeft = AnimationUtils.loadAnimation(LifeForecastQueActivity.this, R.anim.lifeclock_forecast_outright);
    }

    /**
     * These fields are initialized when the object is constructed, before onCreate runs, so
     * mHandler already exists when the loader thread posts to it.
     */
    private Runnable GetCategoryRunnable = new LoadCategoryRunnable(this);

    Handler mHandler = new QueHandler(this);

    private View.OnClickListener frontBtnListener = new FrontBtnListener(this);

    private View.OnClickListener nextBtnListener = new NextBtnListener(this);

    final void refreshUi(boolean isConfig) {
        // Clamps an out-of-range position, such as 0 before loading or a value beyond the total,
        // to 1.
        if (mCurrPostion <= 0 || mCurrPostion > mQuesTotal) {
            mCurrPostion = 1;
        }
        // With isConfig true, the title is also rewritten, e.g. prefix(2/5). The back button
        // appears from position 2 on, and on the last question the button is labelled as submit.
        if (isConfig) {
            String subTitle = new StringBuffer().append(mSubTitlePrefix).append("(").append(mCurrPostion).append("/").append(mQuesTotal).append(")")
                    .toString();
            mCateTitle.setText(subTitle);
            if (mCurrPostion <= 1) {
                mBtnFront.setVisibility(View.GONE);
            } else {
                mBtnFront.setVisibility(View.VISIBLE);
            }
            if (mCurrPostion == mQuesTotal) {
                mBtnNext.setText(R.string.lifeclock_dailytest_submit_btn);
            } else {
                mBtnNext.setText(R.string.base_next_btn);
            }
        }
        // The indicator image follows the sign of the current answer's score: -9999 (unanswered)
        // hides it, 0 shows help, a positive score shows yes and a negative score shows no.
        int score = mCheckedScore[mCurrPostion - 1];
        if (-9999 == score) {
            mImgIndicate.setImageResource(R.drawable.lifeclock_questionnaire_defaulthelp);
            mImgIndicate.setVisibility(View.INVISIBLE);
        } else if (score == 0) {
            mImgIndicate.setImageResource(R.drawable.lifeclock_questionnaire_defaulthelp);
        } else if (score > 0) {
            mImgIndicate.setImageResource(R.drawable.lifeclock_questionnaire_defaultyes);
        } else {
            mImgIndicate.setImageResource(R.drawable.lifeclock_questionnaire_defaultno);
        }
        // For answer changes, the indicator is hidden and shown again 20 ms later through
        // ShowIndicatorRunnable.
        if (!isConfig) {
            mImgIndicate.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new ShowIndicatorRunnable(this), 20);
        }
        // The next button takes the submit background once the current question has any answer.
        if (-9999 == score) {
            mBtnNext.setBackgroundResource(R.drawable.base_next_btn);
        } else {
            mBtnNext.setBackgroundResource(R.drawable.base_submit_btn);
        }
    }

    /**
     * 显示新的问题
     */
    final void showNextQues(int position, int dir) {
        // The two layouts alternate: whichever is visible becomes hide, and the other is emptied
        // and filled with the new question.
        RelativeLayout hide = null, show = null;
        if (lLayout1.getVisibility() == View.VISIBLE) {
            hide = lLayout1;
            show = lLayout2;
        } else {
            hide = lLayout2;
            show = lLayout1;
        }
        show.removeAllViews();
        android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        View quesView = createQuesView(position);
        if (quesView != null)
            show.addView(quesView, lp);
        // dir 1 animates forward and -1 backward; any other value swaps the layouts without
        // animation.
        if (dir == 1) {
            hide.startAnimation(inToLeft);
            show.startAnimation(outFromRight);
        } else if (dir == -1) {
            hide.startAnimation(inToRight);
            show.startAnimation(outFromLeft);
        }
        hide.setVisibility(View.GONE);
        show.setVisibility(View.VISIBLE);
    }

    /**
     * 创建问题和答案View
     */
    final View createQuesView(int position) {
        // position is the 0-based question index. A question with no options yields null, and the
        // caller then adds no view.
        TestQuestion myQuestion = (TestQuestion) mCategory.questions.get(position);
        if (myQuestion == null || myQuestion.options == null || myQuestion.options.size() == 0) {
            return null;
        }
        int size = myQuestion.options.size();
        ArrayList options = myQuestion.options;
        View mRootView = inflater.inflate(R.layout.lifeclock_forecast_content_items, null);
        TextView mTxtQue = (TextView) mRootView.findViewById(R.id.question);
        mTxtQue.setText(myQuestion.title);
        TextView mTxtDes = (TextView) mRootView.findViewById(R.id.description);
        mTxtDes.setText(myQuestion.description);
        RadioGroup radioGroup = (RadioGroup) mRootView.findViewById(R.id.answers);

        // Each button's id is its option index i, which CheckedChangeListener uses to look the
        // option up again. Null options are skipped but keep their index.
        for (int i = 0; i < size; i++) {
            TestOption option = (TestOption) options.get(i);
            if (option == null) {
                continue;
            }
            RadioButton radioButton = new RadioButton(LifeForecastQueActivity.this);
            radioButton.setText(option.content);
            radioButton.setTextColor(Color.argb(255, 102, 102, 102));
            radioButton.setButtonDrawable(R.drawable.radiobtn_selector);
            DebugLog.debug(TAG,
                    "radioButton paddingleft=" + radioButton.getPaddingLeft() + ",top=" + radioButton.getPaddingTop() + "," + radioButton.getPaddingRight() + ","
                            + radioButton.getPaddingBottom());
            // Keeps the button's own left padding if it is positive, otherwise uses 10, and sets
            // 10 at top and bottom.
            int paddingLentgh = radioButton.getPaddingLeft();
            if (paddingLentgh <= 0)
                paddingLentgh = 10;
            radioButton.setPadding(paddingLentgh, 10, 0, 10);
            radioButton.setId(i);
            android.view.ViewGroup.LayoutParams lp = new android.view.ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            radioGroup.addView(radioButton, lp);
        }
        // The tag tells the shared listener which question this group belongs to.
        radioGroup.setTag(position);
        radioGroup.setOnCheckedChangeListener(new CheckedChangeListener(this, options));
        // Restores an earlier answer when the page is rebuilt. The listener is already attached,
        // so check() runs onCheckedChanged, which rewrites the same values and refreshes the
        // indicator.
        int checkRadioBtn = mCheckedID[position];
        if (checkRadioBtn >= 0 && checkRadioBtn < size)
            radioGroup.check(checkRadioBtn);
        return mRootView;
    }

    /**
     * 提交问卷
     */
    final void doSubmitTestProblem(int forecastType, int forecastId, int typeScore) {
        // Without a network, nothing is shown and nothing is sent.
        if (CommonUtils.checkNetworkAvailable()) {
            String forecastTypeStr = String.valueOf(forecastType);
            String forecastIdStr = String.valueOf(forecastId);
            String typeScoreStr = String.valueOf(typeScore);
            if (TextUtils.isEmpty(forecastTypeStr) || TextUtils.isEmpty(forecastIdStr) || TextUtils.isEmpty(typeScoreStr)) {
                try {
                    DebugLog.error(TAG, "submit problem error : " + String.valueOf(forecastType) + String.valueOf(forecastId) + String.valueOf(typeScore));
                } catch (Exception e) {
                }
                return;
            }
            // This non-cancelable dialog blocks the page until processTestProblemResult or onStop
            // dismisses it.
            mProgressDialog = new ProgressDialog(LifeForecastQueActivity.this);// 提示框
            mProgressDialog.setTitle(R.string.base_dialg_title);
            mProgressDialog.setMessage(getString(R.string.lifeclock_dailytest_uploadanswerresult));
            mProgressDialog.setCancelable(false);// 设置是否可以通过点击Back键取消
            mProgressDialog.show();
            mHealthManager.reportEvent(forecastTypeStr, forecastIdStr, typeScoreStr);
        }
    }

    boolean getCurrWinOpen() {
        return mCurrWinOpen;
    }

    /**
     * Handles the upload outcome: 0 means success. Any other code shows an error toast and leaves
     * the page open.
     */
    public void processTestProblemResult(int returnCode) {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (returnCode == 0) {
            // Recomputes the total from the answers and skips -9999; e.g. scores 2, -1 and 3 give
            // 4.
            int typeScore = 0;
            for (int i = 0; i < mCheckedScore.length; i++) {
                if (mCheckedScore[i] != -9999) {
                    typeScore += mCheckedScore[i];
                }
            }
            // Records the submitted score so that NextBtnListener's hasFlag check skips a repeat
            // upload for the same type, id and score.
            mHealthManager.setFlag(mForecastType, mForecastId, typeScore);
            Intent intent = null;
            // The class chosen by type only fills the result intent. The caller reads forecast_id
            // and forecast_type_score from it.
            if (2 == mForecastType) {
                intent = new Intent(this, LifeForecastActivity.class);
            } else {
                intent = new Intent(this, HealthStatusActivity.class);
            }
            intent.putExtra("forecast_id", mForecastId);
            intent.putExtra("forecast_type_score", typeScore);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            CommonUtils.showGlobalToast(getString(R.string.lifeclock_dailytest_fetecategory_error));
        }
    }

    @Override
    public void processResult(Message msg) {
    }

    private Toast myToast = null;

    /**
     * One toast instance is reused, so a new message replaces the text of a toast still showing
     * instead of queueing another.
     */
    final void showToast(String text) {
        if (myToast == null) {
            myToast = Toast.makeText(LifeForecastQueActivity.this, "", Toast.LENGTH_SHORT);
            myToast.setGravity(Gravity.CENTER, 0, 0);
        }
        myToast.setText(text);
        myToast.show();
    }
}
