/*
 * Level meter drawn over the recording frame. Each draw reads the recorder's peak amplitude from
 * the helper and shades a dark translucent rectangle from the top down over the part above that
 * level. While the helper is recording, each draw schedules another one 100 ms later, so the meter
 * animates with no outside calls.
 */
package com.zaldavia.yixin.android.ui.widget.record;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.DeviceUtils;

/**
 * 
 * 此类描述的是： 录音波形显示类
 */
public class RecordingView extends ImageView {

    private VoiceRecordHelper recordHelper; // 录音辅助类
    private Paint paint; // 画笔
    /**
     * Full-scale value for the peak amplitude. Low-end devices use 6554, so quieter input reaches
     * the top.
     */
    private int maxAmplitude = 32768; // 音量最大值
    private Rect rect = new Rect();

    /**
     * 默认构造函数
     * 
     * @param context 上下文
     */
    public RecordingView(Context context) {
        super(context);
        init();

    }

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param attr 属性
     */
    public RecordingView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    /**
     * 初始化
     */
    private void init() {
        setBackgroundResource(R.drawable.mz_frame_recording_default);
        if (DeviceUtils.isLowEndDevice()) {
            maxAmplitude = 6554;
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(52, 52, 52));
        paint.setAlpha(96); // 设置透明度
    }

    /**
     * 录音控制对象
     * 
     * @param recordHelper 控制类
     */
    public final void setRecordHelper(VoiceRecordHelper recordHelper) {
        this.recordHelper = recordHelper;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int amplitude = 0;
        if (recordHelper != null) {
            // getAmplitude returns 0 when idle; while recording it returns the recorder's peak
            // since the previous read. Values above full scale are clamped.
            amplitude = recordHelper.getAmplitude();
            if (amplitude > maxAmplitude) {
                amplitude = maxAmplitude;
            }
        }
        // Louder input leaves less of the view shaded. With height 200 and a maximum of 32768,
        // amplitude 16384 gives padding 100, and the rectangle covers the top 100 pixels; silence
        // shades the whole view.
        float amplitudePadding = amplitude * getHeight() / maxAmplitude;
        rect.set(0, 0, getWidth(), (int) (getHeight() - amplitudePadding));
        canvas.drawRect(rect, paint);
        if (recordHelper != null && recordHelper.getState() == VoiceRecordHelper.STATE_RECORDING) {
            // The redraw loop ends by itself once the helper goes idle.
            postInvalidateDelayed(100);
        }
    }
}
