/*
 * Draws a vertical axis with numeric labels. values[0] is at the bottom and the last value is at
 * the top, with even spacing between them, short tick marks for the inner values, and a vertical
 * line to the right of the labels. All sizes scale from one unit derived from the char_text_size
 * dimension. A view inflated from XML has no values and draws only the line; a view built in code
 * takes values and a background color string.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

/**
 * 自定义y轴坐标值线
 *
 */
public class YLineAxis extends View {
    
    /**
     * The size unit: the char_text_size dimension passed through CommonUtils.dpToPx. Stroke
     * widths, text sizes and bottomOffset are all multiples of it.
     */
    private float density;
    
    private Paint linePaint;
    
    private Paint labelPaint;
    
    private String backgroundColor;
    
    /**
     * Label values, ordered from bottom to top.
     */
    private int[] values;
    
    // y轴格式坐标下尖部的长度
    private float bottomOffset;

    /**
     * ARGB value with alpha 0x5F over gray 0xAAAAAA, so the line and ticks are drawn partly
     * transparent.
     */
    private int axisColor = 0x5FAAAAAA;
    
    private Rect textBounds;
    
    public YLineAxis(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An empty array makes onDraw skip the label loop and draw only the axis line.
        values = new int[0];
        init();
    }
    
    public YLineAxis(Context context, int[] values, String backgroundColor) {
        super(context);
        
        this.values = values;
        this.backgroundColor = backgroundColor;
        init();
    }
    
    private void init() {
        density = CommonUtils.dpToPx(getContext(), getResources().getDimension(R.dimen.char_text_size));
        
        // This works out to 2.4 units; for example, 24 px when density is 10.
        bottomOffset = 8.0f * density * 0.2f * 1.5f;
        
        linePaint = new Paint();
        linePaint.setStrokeWidth(0.3f * density);
        linePaint.setColor(axisColor);
        linePaint.setTextSize(1.2f * density);
        
        labelPaint = new Paint();
        labelPaint.setStrokeWidth(0.3f * density);
        labelPaint.setColor(Color.parseColor("#ffffff"));
        labelPaint.setTextSize(0.9f * density);
        
        textBounds = new Rect();
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        
        int height = getMeasuredHeight();
        
        int width;
        // Without an exact width, the view asks for the width of "150" in linePaint, plus the 5 px
        // tick, plus padding, so labels of up to three digits fit.
        if (widthMode != MeasureSpec.EXACTLY) {
            width = (int)(linePaint.measureText("150") + 5.0f + getPaddingLeft() + getPaddingRight());
        } else {
            width = widthSize;
        }
        
        // Without an exact height, it keeps its current measured height, which is 0 before any
        // earlier measure pass.
        if (heightMode != MeasureSpec.EXACTLY) {
            height = getMeasuredHeight();
        } else {
            height = heightSize;
        }
        
        setMeasuredDimension(width, height);
    }
    
    
    @Override
    protected void onDraw(Canvas canvas) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        if (backgroundColor != null) {
            canvas.drawColor(Color.parseColor(backgroundColor));
        }
        
        // The ticks and the axis line start right after the width of "150", matching the width
        // asked for in onMeasure.
        int startX = (int)linePaint.measureText("150");
        
        int count = values.length;
        
        for (int i = 0; i < count; i++) {
            String string = String.valueOf(values[i]);
            
            linePaint.getTextBounds(string, 0, 1, textBounds);
            
            int textHeight = textBounds.height();
            
            // The top label's baseline is its text height, so it sits just inside the top edge.
            // This check comes first, so with a single value, count - 1 is never used as a
            // divisor.
            if (i == count - 1) {
                canvas.drawText(string , 0, 0 + textHeight, labelPaint);
            } else {
                // Example: height 224, bottomOffset 24 and five values give a step of 50, so
                // values[0] is at y 200, values[1] at 150 and values[3] at 50. Adding half the
                // text height centers each label on its tick.
                float start = (getHeight() - bottomOffset) / (count - 1) * (count - 1 - i);
                
                canvas.drawText(string , 0, start + textHeight / 2, labelPaint);
            }
            
            // Only inner values get ticks; the bottom and top labels get none.
            if (i != 0 && i != count - 1) {
                canvas.drawLine(startX, (count - 1 - i) * ((getHeight() - bottomOffset) / (count - 1)),
                        startX + 5, (count - 1 - i) * ((getHeight() - bottomOffset) / (count -1)), linePaint);
            }
        }
        // The axis runs from the top down to values[0]'s y position, leaving bottomOffset free
        // below it.
        canvas.drawLine(startX + 5, 0, startX + 5, getHeight() - bottomOffset, linePaint);
    }     

}
