/*
 * A dialog for entering one kind of vital sign, chosen by the constructor's type: 1 pulse, 2 blood
 * pressure, 3 blood glucose, 4 BMI from height and weight, 5 blood lipids. onCreate fills the
 * shared confirm layout with the measure_input rows and labels them for the type. The confirm
 * button's ConfirmClickListener calls the matching classify method and passes its map from display
 * color to status label to the ResultCallback. Each classify method parses its strings itself, so
 * a value that cannot be parsed keeps a default instead of throwing.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.LifeClockManager;

import java.util.HashMap;

/**
 * 体征测量值输入对话框
 */
public final class MeasureInputDialog extends Dialog {

    // 测量类型
    int type = 1;

    // 体征值的颜色
    private int LOW_COLOR = Color.argb(255, 0, 0, 255);
    /**
     * These colors are also the map keys of the classifications; NORMAL_COLOR is public and
     * static, so code outside the dialog can compare a result key with it.
     */
    public static final int NORMAL_COLOR = Color.argb(255, 0, 180, 0);
    private int HIGH_COLOR = Color.argb(255, 255, 0, 0);

    /** 第一个输入框 */
    EditText primaryInput = null;
    /**
     * Both inputs stay null until onCreate runs; ConfirmClickListener reads them only on a click,
     * which comes after that.
     */
    EditText secondaryInput = null;

    Context context;
    private View.OnClickListener confirmListener = new ConfirmClickListener(this);
    /**
     * When left null, confirming just dismisses the dialog without reporting anything.
     */
    ResultCallback resultCallback = null;

    public MeasureInputDialog(Context context, int type) {
        super(context, R.style.dialog);
        this.context = context;
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.confirm_dialog);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // measure_input 布局
        View measureInputUI = layoutInflater.inflate(R.layout.measure_input, null);

        TextView title = (TextView) findViewById(R.id.title);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        Button btnCancel = (Button) findViewById(R.id.btn_cancel);
        TextView msgText = (TextView) findViewById(R.id.msg_text);
        // The generic confirm layout is reused: its plain message text is hidden and the inflated
        // input rows go into its content container instead.
        msgText.setVisibility(View.GONE);
        LinearLayout msgContentLayout = (LinearLayout) findViewById(R.id.msg_content_layout);
        msgContentLayout.setVisibility(View.VISIBLE);
        msgContentLayout.addView(measureInputUI);

        // title input output
        // 主标题 输入 输出
        TextView primaryTitle = (TextView) measureInputUI.findViewById(R.id.progress_message);
        TextView primaryOutput = (TextView) measureInputUI.findViewById(R.id.output);
        primaryInput = (EditText) measureInputUI.findViewById(R.id.input);
        // 副标题 输入 输出
        RelativeLayout secondaryLayout = (RelativeLayout) measureInputUI.findViewById(R.id.second_layout);
        TextView secondaryTitle = (TextView) measureInputUI.findViewById(R.id.progress_message_2);
        TextView secondaryOutput = (TextView) measureInputUI.findViewById(R.id.output_2);
        secondaryInput = (EditText) measureInputUI.findViewById(R.id.input_2);

        // Types 1 and 3 hide the second row, which matches ConfirmClickListener requiring a second
        // value only for 2, 4 and 5. Fields with no setInputType call here (glucose, BMI weight,
        // both lipid values) keep the input type from the layout.
        switch (type) {

        case 1:
            // 脉率
            title.setText(R.string.life_measure_input_pulse_title);
            primaryTitle.setText(R.string.life_measure_input_pulse_value);
            primaryOutput.setText(R.string.life_measure_input_pulse_unit);
            primaryInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            secondaryLayout.setVisibility(View.GONE);
            break;
        case 2:
            // 血压
            title.setText(R.string.life_measure_input_pressure_title);
            primaryTitle.setText(R.string.life_measure_input_pressure_high);
            primaryOutput.setText(R.string.life_measure_input_pressure_unit);
            primaryInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            secondaryTitle.setText(R.string.life_measure_input_pressure_low);
            secondaryOutput.setText(R.string.life_measure_input_pressure_unit);
            secondaryInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            break;
        case 3:
            // 血糖
            title.setText(R.string.life_measure_input_glucose_title);
            primaryTitle.setText(R.string.life_measure_input_glucose_value);
            primaryOutput.setText(R.string.life_measure_input_glucose_pressure_unit);

            secondaryLayout.setVisibility(View.GONE);
            break;
        case 4:
            // BMI
            title.setText(R.string.life_measure_input_bmi_title);
            primaryTitle.setText(R.string.life_measure_input_bmi_height);
            primaryOutput.setText(R.string.life_measure_input_bmi_height_unit);
            primaryInput.setInputType(InputType.TYPE_CLASS_NUMBER);

            secondaryTitle.setText(R.string.life_measure_input_bmi_weight);
            secondaryOutput.setText(R.string.life_measure_input_bmi_weight_unit);
            break;
        case 5:
            // 血脂 TC TG
            title.setText(R.string.life_measure_input_lipids_title);
            primaryTitle.setText(R.string.life_measure_input_lipids_tc);
            primaryOutput.setText(R.string.life_measure_input_lipids_unit);

            secondaryTitle.setText(R.string.life_measure_input_lipids_tg);
            secondaryOutput.setText(R.string.life_measure_input_lipids_unit);
            break;
        // An unknown type keeps the layout's texts and both rows; confirming then finds no
        // classifier and the dialog stays open.
        default:
            break;
        }
        btnCancel.setText(R.string.cancel);
        btnCancel.setOnClickListener(new CancelClickListener(this));
        btnConfirm.setText(R.string.commit);
        btnConfirm.setOnClickListener(this.confirmListener);
    }

    /**
     * 对心跳的体征值， 进行分类
     * @param paramPulse 脉率
     * @return 颜色与分类描述
     */
    HashMap classifyPulse(String paramPulse) {
        // Returns one entry, the low, normal or high color mapped to its label, with the band
        // chosen by the user's age.
        HashMap classifyResult = new HashMap();
        // If parsing fails, pulse stays 0, which is below every band and so is reported low.
        int pulse = 0;
        try {
            pulse = Integer.parseInt(paramPulse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Resources res = context.getResources();
        String normal = res.getString(R.string.body_status_value_normal);
        String high = res.getString(R.string.body_status_value_high);
        String low = res.getString(R.string.body_status_value_low);
        int age = LifeClockManager.getUserAge();
        // A non-positive age is taken as 35, which lands in the general band. For example, pulse
        // 57 is normal at age 60 but low at age 30, and 120 is normal at age 2.
        if (age <= 0) {
            age = 35;
        }
        // 儿童
        if (age <= 3) {
            if (pulse < 60) {
                classifyResult.put(LOW_COLOR, low);
            } else if (pulse > 130) {
                classifyResult.put(HIGH_COLOR, high);
            } else {
                classifyResult.put(NORMAL_COLOR, normal);
            }
        }// 老人
        else if (age >= 50) {
            // Ages 50 and up may run slower, so their band starts at 55 instead of 60. The 4 to 49
            // range uses the band in the last branch.
            if (pulse < 55) {
                classifyResult.put(LOW_COLOR, low);
            } else if (pulse > 100) {
                classifyResult.put(HIGH_COLOR, high);
            } else {
                classifyResult.put(NORMAL_COLOR, normal);
            }
        } else {
            if (pulse < 60) {
                classifyResult.put(LOW_COLOR, low);
            } else if (pulse > 100) {
                classifyResult.put(HIGH_COLOR, high);
            } else {
                classifyResult.put(NORMAL_COLOR, normal);
            }
        }
        return classifyResult;
    }

    /**
     * 对血压的体征值， 进行分类
     * @param paramHigh 收缩压
     * @param paramLow 舒张压
     * @return 颜色与分类描述
     */
    final HashMap classifyBloodPressure(String paramHigh, String paramLow) {
        HashMap classifyResult = new HashMap();
        // Both start at -1; if the first parse throws, the second is never tried, and -1/-1 falls
        // into the low branch.
        int high = -1;
        int low = -1;
        try {
            high = Integer.parseInt(paramHigh);
            low = Integer.parseInt(paramLow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Branches are tested in order and the first match wins. Low needs both values under
        // 90/60, so 85/70 falls through to normal. Mild is tested before medium, so 170/95 is mild
        // because the diastolic 95 is in 90 to 99. Normal takes any remaining pair under 180/110,
        // such as 120/80, and anything at or above 180 or 110 is severe.
        Resources res = context.getResources();
        // 低血压 90/60
        if ((high < 90) && (low < 60)) {
            classifyResult.put(LOW_COLOR, res.getString(R.string.body_status_blood_pressure_level_low));
        }// 轻度高血压
        else if (((high >= 140) && (high <= 159)) || ((low >= 90) && (low <= 99))) {
            classifyResult.put(HIGH_COLOR, res.getString(R.string.body_status_blood_pressure_level_mild));
        }// 中度高血压
        else if (((high >= 160) && (high <= 179)) || ((low >= 100) && (low <= 109))) {
            classifyResult.put(HIGH_COLOR, res.getString(R.string.body_status_blood_pressure_level_medium));
        } // 正常血压
        else if ((high < 180) && (low < 110)) {
            classifyResult.put(NORMAL_COLOR, res.getString(R.string.body_status_value_normal));
        }// 重度高血压

        else {
            classifyResult.put(HIGH_COLOR, res.getString(R.string.body_status_blood_pressure_level_huge));
        }

        return classifyResult;
    }

    /**
     * 对Bmi的体征值， 进行分类
     * @param paramCM 身高
     * @param paramKG 体重
     * @return 颜色与分类描述, 身高无效时为null
     */
    final HashMap classifyBmi(String paramCM, String paramKG) {
        HashMap classifyResult = new HashMap();
        float _cm = -1;
        float _kg = -1;
        try {
            _cm = Float.parseFloat(paramCM);
            _kg = Float.parseFloat(paramKG);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An unparseable height stays -1 and returns null here; an unparseable weight stays -1,
        // which gives a negative index that is classified as low.
        if (_cm <= 0.1) {
            return null;
        }
        // Height in cm is squared and divided by 10000 to get square metres, and the index is
        // rounded to one decimal. For 170 cm and 65 kg: 28900 / 10000 = 2.89, 65 / 2.89 ≈ 22.49,
        // times 10 rounds to 225, giving 22.5, which is normal. Rounding puts every result on a
        // one-decimal step, so it falls on the band edges such as 24.9 and 25.0.
        float k = Math.round(((_kg / (_cm * _cm / 10000.0f))) * 10.0f) / 10.0f;
        Resources res = context.getResources();
        if (k < 18.5f) {
            classifyResult.put(LOW_COLOR, res.getString(R.string.body_status_bmi_level_low));
        } else if ((k >= 18.5) && (k <= 24.9f)) {
            classifyResult.put(NORMAL_COLOR, res.getString(R.string.body_status_value_normal));
        } else if ((k >= 25.0f) && (k <= 29.9f)) {
            classifyResult.put(HIGH_COLOR, res.getString(R.string.body_status_bmi_level_normal));
        } else if ((k >= 30.0f) && (k <= 34.9f)) {
            classifyResult.put(HIGH_COLOR, res.getString(R.string.body_status_bmi_level_heavy));
        } else if ((k >= 35.0f) && (k <= 39.9f)) {
            classifyResult.put(HIGH_COLOR, res.getString(R.string.body_status_bmi_level_veryheavy));
        } else if (k >= 40.0f) {
            classifyResult.put(HIGH_COLOR, res.getString(R.string.body_status_bmi_level_superheavy));
        }

        return classifyResult;
    }

    /**
     * 对血糖的体征值， 进行分类
     * @param paramGlucose 血糖
     * @return 颜色与分类描述, 数值无效时为null
     */
    final HashMap classifyBloodGlucose(String paramGlucose) {
        HashMap classifyResult = new HashMap();
        float glucose = -1;
        try {
            glucose = Float.parseFloat(paramGlucose);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zero, negative and unparseable values (left at -1) return null. Otherwise the value is
        // rounded to one decimal to fit the bands, e.g. 5.64 becomes 5.6, normal, and 5.66 becomes
        // 5.7, mild.
        if (glucose <= 0.0f) {
            return null;
        } else {
            glucose = Math.round(glucose * 10.0f) / 10.0f;
        }
        Resources res = context.getResources();
        if (glucose < 3.9f) {
            classifyResult.put(LOW_COLOR, res.getString(R.string.body_status_glucose_level_low));
        } else if ((glucose >= 3.9f) && (glucose <= 5.6f)) {
            classifyResult.put(NORMAL_COLOR, res.getString(R.string.body_status_value_normal));
        } else if ((glucose >= 5.7f) && (glucose <= 6.9f)) {
            classifyResult.put(HIGH_COLOR, res.getString(R.string.body_status_value_mild));
        } else if (glucose >= 7.0) {
            classifyResult.put(HIGH_COLOR, res.getString(R.string.body_status_glucose_level_high));
        }

        return classifyResult;
    }

    /**
     * 对血脂的体征值， 进行分类
     * @param paramTC 总胆固醇
     * @param paramTG 甘油三酯
     * @return 颜色与分类描述
     */
    final HashMap classifyLipids(String paramTC, String paramTG) {
        // Unlike the other classifiers this returns two entries, one for TG and one for TC, each
        // label prefixed with its name.
        HashMap classifyResult = new HashMap();
        // Both default to -1, which is classified as normal for each; if the TC parse throws, TG
        // is not parsed either.
        float _tc = -1;
        float _tg = -1;
        try {
            _tc = Float.parseFloat(paramTC);
            _tg = Float.parseFloat(paramTG);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Rounding to two decimals closes the gap between the TC bands, e.g. 5.694 becomes 5.69,
        // mild, and 5.697 becomes 5.7, high.
        _tc = Math.round(_tc * 100.0f) / 100.0f;
        _tg = Math.round(_tg * 100.0f) / 100.0f;
        Resources res = context.getResources();
        // TG entries use alpha 250, so their keys can never equal HIGH_COLOR or NORMAL_COLOR,
        // which use alpha 255. A shared key would let the TC put replace the TG entry. TG of
        // exactly 1.7 is still normal.
        if (_tg > 1.7f) {
            classifyResult.put(Color.argb(250, 255, 0, 0), "TG:" + res.getString(R.string.body_status_lipids_tg_level_high));
        } else {
            classifyResult.put(Color.argb(250, 0, 180, 0), "TG:" + res.getString(R.string.body_status_value_normal));
        }
        if (_tc >= 5.23f && _tc <= 5.69f) {
            classifyResult.put(HIGH_COLOR, "TC:" + res.getString(R.string.body_status_lipids_level_mild));
        } else if (_tc >= 5.7f) {
            classifyResult.put(HIGH_COLOR, "TC:" + res.getString(R.string.body_status_lipids_level_high));
        } else {
            classifyResult.put(NORMAL_COLOR, "TC:" + res.getString(R.string.body_status_value_normal));
        }
        return classifyResult;
    }

    /**
     * ConfirmClickListener reads this field when clicked, so the callback can be set at any time
     * before the user confirms.
     */
    public final void setResultCallback(ResultCallback callback) {
        this.resultCallback = callback;
    }

}
