/*
 * Screen that shows stored body-sign values (sphygmus, blood pressure, weight ratio, blood sugar
 * and the two blood fat values tc and tg) and opens a MeasureInputDialog to enter a new one. On
 * creation it binds the views, then reads each value and its text color from AppContext.helper
 * under fixed "key.sign.*" keys. Each of the five buttons opens the dialog with its own type
 * number, and every dialog gets the same mSignConfirmListener as its result callback. The back key
 * closes the screen with a slide-out animation; the title bar's left area gets a
 * FinishOnClickListener.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.MeasureInputDialog;
import com.zaldavia.yixin.android.ui.widget.ResultCallback;

/**
 * 身体体征指标设置界面
 */
public class HealthPhySignActivity extends Activity implements View.OnClickListener {
    private static final String TAG = HealthPhySignActivity.class.getSimpleName();

    /**
     * One button per sign; onClick maps each button id to a dialog type number.
     */
    private ImageButton mIBtnSphygmus = null;
    private ImageButton mIBtnBloodPressure = null;
    private ImageButton mIBtnWeightRatio = null;
    private ImageButton mIBtnBloodSugar = null;
    private ImageButton mIBtnBloodFat = null;

    /**
     * Package-private, so other classes in this package can reach them. Blood fat has two views,
     * tc and tg, but only one button.
     */
    TextView mTvSphygmus = null;
    TextView mTvBloodPressure = null;
    TextView mTvWeightRatio = null;
    TextView mTvBloodSugar = null;
    TextView mTvBloodFatTc = null;
    TextView mTvBloodFatTg = null;

    /**
     * Created during field initialization, so it is bound to the looper of the thread that builds
     * the activity, the main thread.
     */
    Handler mHandler = new Handler();

    /** 体征指标设定回调函数监听器 **/
    private ResultCallback mSignConfirmListener = new SignResultListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViewAndListeners, because every findViewById there
        // looks up views in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.health_phy_sign);
        initViewAndListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event is handled here (repeat count 0). Held-key repeats and other
        // keys fall through to super.onKeyDown. Returning true marks the event as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            // Called after finish() so this left-in/right-out pair replaces the default exit
            // transition.
            overridePendingTransition(R.anim.zljc_activity_left_in,
                    R.anim.zljc_activity_right_out);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 初始化界面和事件处理
     */
    private void initViewAndListeners() {
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.mTlytHealthPhySign);
        titleLayout.getCenterText().setText(R.string.health_phy_sign_title);

        titleLayout.getLeftLayout().setOnClickListener(new FinishOnClickListener(this));

        mIBtnSphygmus = (ImageButton) findViewById(R.id.mIbHealthSignSphygmus);
        mIBtnBloodPressure = (ImageButton) findViewById(R.id.mIbHealthSignBloodPressure);
        mIBtnWeightRatio = (ImageButton) findViewById(R.id.mIbHealthSignWeightRatio);
        mIBtnBloodSugar = (ImageButton) findViewById(R.id.mIbHealthSignBloodSugar);
        mIBtnBloodFat = (ImageButton) findViewById(R.id.mIbHealthSignBloodFat);

        mTvSphygmus = (TextView) findViewById(R.id.mTvSphygmus);
        mTvBloodPressure = (TextView) findViewById(R.id.mTvBloodPressure);
        mTvWeightRatio = (TextView) findViewById(R.id.mTvWeightRatio);
        mTvBloodSugar = (TextView) findViewById(R.id.mTvBloodSugar);
        mTvBloodFatTc = (TextView) findViewById(R.id.mTvBloodFatTc);
        mTvBloodFatTg = (TextView) findViewById(R.id.mTvBloodFatTg);

        mIBtnSphygmus.setOnClickListener(this);
        mIBtnBloodPressure.setOnClickListener(this);
        mIBtnWeightRatio.setOnClickListener(this);
        mIBtnBloodSugar.setOnClickListener(this);
        mIBtnBloodFat.setOnClickListener(this);

        // The same steps repeat for all six signs. Read the saved text with an empty default. Only
        // when it is non-empty, show it and apply the color saved under the same key plus
        // ".color", falling back to MeasureInputDialog.NORMAL_COLOR. An empty value leaves the
        // layout's default text and color in place.
        String tmpStr = AppContext.helper.get("key.sign.sphygmus",
                "");
        // Reused for every sign; it is only read after being assigned in the same branch.
        int tmpColor;
        if (!TextUtils.isEmpty(tmpStr)) {
            mTvSphygmus.setText(tmpStr);
            tmpColor = AppContext.helper.get(
                    "key.sign.sphygmus.color", MeasureInputDialog.NORMAL_COLOR);
            mTvSphygmus.setTextColor(tmpColor);
        }

        tmpStr = AppContext.helper.get("key.sign.blood.pressure",
                "");
        if (!TextUtils.isEmpty(tmpStr)) {
            mTvBloodPressure.setText(tmpStr);
            tmpColor = AppContext.helper.get(
                    "key.sign.blood.pressure.color",
                    MeasureInputDialog.NORMAL_COLOR);
            mTvBloodPressure.setTextColor(tmpColor);
        }

        tmpStr = AppContext.helper.get(
                "key.sign.weight.ratio", "");
        if (!TextUtils.isEmpty(tmpStr)) {
            mTvWeightRatio.setText(tmpStr);
            tmpColor = AppContext.helper.get(
                    "key.sign.weight.ratio.color",
                    MeasureInputDialog.NORMAL_COLOR);
            mTvWeightRatio.setTextColor(tmpColor);
        }

        tmpStr = AppContext.helper.get("key.sign.blood.sugar", "");
        if (!TextUtils.isEmpty(tmpStr)) {
            mTvBloodSugar.setText(tmpStr);
            tmpColor = AppContext.helper.get(
                    "key.sign.blood.sugar.color",
                    MeasureInputDialog.NORMAL_COLOR);
            mTvBloodSugar.setTextColor(tmpColor);
        }

        // The two blood fat values are stored under separate keys ending in ".tc" and ".tg", and
        // each is shown in its own view.
        tmpStr = AppContext.helper.get("key.sign.blood.fat.tc", "");
        if (!TextUtils.isEmpty(tmpStr)) {
            mTvBloodFatTc.setText(tmpStr);
            tmpColor = AppContext.helper.get(
                    "key.sign.blood.fat.tc.color",
                    MeasureInputDialog.NORMAL_COLOR);
            mTvBloodFatTc.setTextColor(tmpColor);
        }

        tmpStr = AppContext.helper.get("key.sign.blood.fat.tg", "");
        if (!TextUtils.isEmpty(tmpStr)) {
            mTvBloodFatTg.setText(tmpStr);
            tmpColor = AppContext.helper.get(
                    "key.sign.blood.fat.tg.color",
                    MeasureInputDialog.NORMAL_COLOR);
            mTvBloodFatTg.setTextColor(tmpColor);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null for any unmatched id, so the null check below opens no dialog for it.
        MeasureInputDialog measureInputDialog = null;
        switch (v.getId()) {
            // Type numbers are sphygmus 1, blood pressure 2, blood sugar 3, weight ratio 4 and
            // blood fat 5. The cases do not follow field order, so blood sugar is 3 and weight
            // ratio is 4.
            case R.id.mIbHealthSignSphygmus:
                measureInputDialog = new MeasureInputDialog(this,
                        1);
                break;
            case R.id.mIbHealthSignBloodPressure:
                measureInputDialog = new MeasureInputDialog(this,
                        2);
                break;
            case R.id.mIbHealthSignBloodSugar:
                measureInputDialog = new MeasureInputDialog(this,
                        3);
                break;
            case R.id.mIbHealthSignWeightRatio:
                measureInputDialog = new MeasureInputDialog(this,
                        4);
                break;
            case R.id.mIbHealthSignBloodFat:
                measureInputDialog = new MeasureInputDialog(this,
                        5);
                break;
            default:
                break;
        }

        if (measureInputDialog != null) {
            // The callback is attached before show(), so one listener receives results from
            // whichever sign was chosen.
            measureInputDialog.setResultCallback(mSignConfirmListener);
            measureInputDialog.show();
        }

    }

    @Deprecated
    public static void cleanHealthSignRecord() {
        AppContext.helper.put("key.sign.sphygmus", "");
        AppContext.helper.put("key.sign.weight.ratio", "");
        AppContext.helper.put("key.sign.blood.pressure", "");
        AppContext.helper.put("key.sign.blood.sugar", "");
        AppContext.helper.put("key.sign.blood.fat.tc", "");
        AppContext.helper.put("key.sign.blood.fat.tg", "");
    }

}
