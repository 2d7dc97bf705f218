/*
 * Draws a line chart of integer readings on a grid sized for the screen, with an optional second
 * series for comparison. The constructor removes leading and trailing zeros from the main series
 * and picks a column width from the display mode. It then sets the view's width either to fit
 * every column or to one screen, and drops timestamps that came before the first kept reading.
 * onDraw paints the grid, places each value between minValue and maxValue, joins neighbours with
 * segments that bridge runs of zeros, and adds value and date labels in mode 0.
 */
package com.zaldavia.yixin.android.ui.healthdevice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 健康数据绘图
 */
public final class HealthDataChartView extends View
{
    /**
     * Passed to Color.parseColor on every draw, so it must be a string that method accepts, such
     * as #RRGGBB, or drawing throws IllegalArgumentException.
     */
    private String backgroundColor;
    private int gridColor = 0x5FAAAAAA;
    private Paint primaryPaint;
    private Paint gridPaint;
    private Paint axisPaint;
    private Paint labelPaint;
    private int labelColor = 0xFFD56F2B;

    // 与当前显示数据做对比的数据
    private List compareValues;
    private Paint secondaryPaint;
    private int secondaryLineColor = 0xFFFF80C0;
    private int primaryLineColor = 0xFF00B491;
    private int fallbackColor = 0xFFFFFFFF;
    /**
     * Base unit for widths, text sizes and the bottom margin, taken from R.dimen.density through
     * CommonUtils.dpToPx.
     */
    private float density;

    // 最小值(底)
    private int minValue;
    // 最大值(顶)
    private int maxValue;

    /**
     * Horizontal distance between readings: 5, 3 or 1 density units for display modes 0, 1 and 2.
     */
    private float columnWidth;
    /**
     * Strip below the chart baseline that holds the date and time labels.
     */
    private float bottomMargin;
    private Path chartPath;
    private int displayMode;

    private List timestamps;

    private FragmentActivity activityHost;
    /**
     * Main series with leading and trailing zeros removed; every drawing step indexes this list,
     * not the raw values.
     */
    private List trimmedValues;

    /**
     * values and compareValues must hold Integer elements. values is read only here, while
     * compareValues is drawn as given, without trimming.
     */
    public HealthDataChartView(Context context, List values, List compareValues, List timestamps, String backgroundColor, int minValue, int maxValue, int displayMode, FragmentActivity currentActivity)
    {
        super(context);
        this.backgroundColor = backgroundColor;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.displayMode = displayMode;
        this.activityHost = currentActivity;

        trimmedValues = trimZeros(values);
        this.compareValues = compareValues;
        Resources resources = getResources();
        density = CommonUtils.dpToPx(getContext(), resources.getDimension(R.dimen.density));
        if (this.displayMode == 0)
        {
            columnWidth = density * 5.0f;
        }
        else if (this.displayMode == 1)
        {
            columnWidth = density * 3.0f;
        }
        else if (this.displayMode == 2)
        {
            columnWidth = density * 1.0f;
        }

        // Equals 2.4 density units, e.g. 24 px when density is 10.
        bottomMargin = 8.0f * density * 0.2f * 1.5f;

        // 画标签
        labelPaint = new Paint();
        labelPaint.setStrokeWidth(density * 0.2f);
        labelPaint.setTextSize(density * 0.9f);
        // 画线
        primaryPaint = new Paint();
        primaryPaint.setStrokeWidth(density * 0.2f);
        // With a comparison series present, the main line gets its own color so the two lines can
        // be told apart; drawn alone, it uses fallbackColor.
        if (compareValues != null)
        {
            primaryPaint.setColor(primaryLineColor);
        }
        else
        {
            primaryPaint.setColor(fallbackColor);
        }
        primaryPaint.setAntiAlias(true);
        secondaryPaint = new Paint();
        secondaryPaint.setColor(secondaryLineColor);
        secondaryPaint.setStrokeWidth(density * 0.2f);
        secondaryPaint.setTextSize(density * 1.2f);
        secondaryPaint.setAntiAlias(true);
        axisPaint = new Paint();
        axisPaint.setStrokeWidth(density * 0.2f);
        axisPaint.setColor(gridColor);
        axisPaint.setAntiAlias(true);

        gridPaint = new Paint();
        gridPaint.setStrokeWidth(density * 0.1f);
        gridPaint.setColor(gridColor);
        gridPaint.setAntiAlias(true);
        chartPath = new Path();

        DisplayMetrics metrics = new DisplayMetrics();
        activityHost.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // A fresh default-size paint, not the labelPaint field, measures the text "120" to serve
        // as a left margin.
        Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float margin = labelPaint.measureText("120");
        // Usable width in pixels is the screen width less 15 px and that margin, e.g. 1080 - 15 -
        // 20 = 1045.
        int wdp = (int)(metrics.widthPixels - 15 - margin);

        // Number of grid columns one screen can show: 1045 / 50 + 1 = 21 when columnWidth is 50.
        // columnWidth is cast to int for the division.
        visibleColumns = wdp / (int)columnWidth + 1;

        RelativeLayout.LayoutParams params = null;
        // Once the raw list holds a screen's worth of columns, the view becomes as wide as the
        // trimmed series so it can scroll; otherwise it fills one screen width.
        if (values.size() != 0 && values.size() >= visibleColumns)
        {
            params = new RelativeLayout.LayoutParams((int)(trimmedValues.size() * columnWidth), android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
        else
        {
            params = new RelativeLayout.LayoutParams(wdp, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        HealthDataChartView.this.setLayoutParams(params);

        // Timestamps drop the same leading entries as the values, so each label stays under its
        // reading.
        int leadingZeros = 0;
        while (leadingZeros < values.size() && ((Integer)values.get(leadingZeros)).intValue() == 0)
        {
            leadingZeros++;
        }
        // When every value is zero, trimZeros keeps index 0, so no timestamps are dropped here
        // either.
        if (leadingZeros == values.size())
        {
            leadingZeros = 0;
        }
        if (timestamps != null)
        {
            // The sublist is copied, so the caller's list is not changed through this view. For
            // example, values 0, 0, 5, 7 drop the first two timestamps.
            timestamps = new ArrayList(timestamps.subList(Math.min(leadingZeros, timestamps.size()), timestamps.size()));
        }
        this.timestamps = timestamps;
    }

    /**
     * 去除数组前后的0
     */
    private static List trimZeros(List values)
    {
        // Keeps the span from the first to the last nonzero value, zeros inside it included, so 0,
        // 0, 5, 0, 7, 0 becomes 5, 0, 7.
        List trimmedValues = new ArrayList();

        // 去除前部的
        int no_zero_no = 0;
        // Both bounds default to 0, so an all-zero list keeps only its first element and an empty
        // list returns empty.
        for (int i = 0; i < values.size(); i++)
        {
            if (((Integer)values.get(i)).intValue() != 0)
            {
                no_zero_no = i;
                break;
            }
        }

        // 去除尾部的
        int nozero_last_no = 0;
        for (int i = values.size() - 1; i >= 0; i--)
        {
            if (((Integer)values.get(i)).intValue() != 0)
            {
                nozero_last_no = i;
                break;
            }
        }

        for (int i = 0; i < values.size(); i++)
        {
            if (i >= no_zero_no && i <= nozero_last_no)
            {
                trimmedValues.add(((Integer)values.get(i)).intValue());
            }
        }

        return trimmedValues;
    }

    // 渐变效果
    private int[] colors = new int[] {Color.argb(0x64, 0x00, 0xFF, 0xFF), Color.argb(0x2D, 0x00, 0xFF, 0xFF), Color.argb(0x0A, 0x00, 0xFF, 0xFF)};


    @Override
    protected final void onDraw(Canvas canvas)
    {
        canvas.drawColor(Color.parseColor(backgroundColor));

        // 竖线
        if (trimmedValues.size() == 0 || trimmedValues.size() < visibleColumns)
        {
            // With fewer readings than one screen holds, the grid still spans visibleColumns so
            // the whole area is filled; lines start at i = 1, so x = 0 gets no line.
            for (int i = 1; i < visibleColumns; i++)
            {
                canvas.drawLine(i * columnWidth, 0, i * columnWidth, getHeight() - bottomMargin, gridPaint);
            }
        }
        else
        {
            for (int i = 1; i < trimmedValues.size(); i++)
            {
                canvas.drawLine(i * columnWidth, 0, i * columnWidth, getHeight() - bottomMargin, gridPaint);
            }
        }
        // 横线
        // 30为最小单位
        int index = (maxValue - minValue) / 30;
        // Pixel height of 30 units, while index counts whole 30-unit steps. With min 40, max 160
        // and a 400 px plot, that gives 4 steps of 100 px and lines at y = 0 through 400.
        float hBlockValue = ((float)getHeight() - bottomMargin) / (maxValue - minValue) * 30;
        // Lines are laid from the top down. A range that is not a multiple of 30, such as 100 over
        // 400 px, gives lines at 0, 120, 240 and 360 and leaves a 40 px gap above the baseline.
        for (int i = 0; i <= index; i++)
        {
            canvas.drawLine(0, hBlockValue * i, getWidth(), hBlockValue * i, gridPaint);
        }
        // 底部
        canvas.drawLine(0, getHeight() - bottomMargin, getWidth(), getHeight() - bottomMargin, axisPaint);

        // Nothing is plotted for an empty series, but the grid above and the date labels below are
        // still drawn.
        if (trimmedValues != null && trimmedValues.size() > 0)
        {
            float x = 0;
            float y = 0;
            // Pixels per unit. A value v sits at y = plotHeight - (v - minValue) * scaling, so
            // with the numbers above 100 lands at 400 - 60 * 10 / 3 = 200, mid-height. Values
            // outside the range fall outside the plot.
            float scaling = ((float)getHeight() - bottomMargin) / (maxValue - minValue);

            // 是否处于值为0的区段：没出现为0，出现后为1（两条曲线共用）
            int sameValueCount = 0;

            // Holds the last point drawn before a zero run; it is restored when the run ends so
            // the line bridges the gap.
            float tempX = 0;
            float tempY = 0;

            LinearGradient gradient = new LinearGradient(0, 0, 0, getHeight(), colors, null, Shader.TileMode.CLAMP);

            // A single reading has no neighbour to join, so the else branch draws it as one
            // labelled dot.
            if (trimmedValues.size() != 1)
            {
                sameValueCount = 0;
                tempX = 0;
                tempY = 0;

                // Each step draws the segment from reading i to reading i + 1, so the loop stops
                // one short of the end.
                for (int i = 0; i < trimmedValues.size() - 1; i++)
                {
                    float leftTopX = i * columnWidth;
                    float leftTopY = getHeight() - bottomMargin - (((Integer)trimmedValues.get(i)).intValue() - minValue) * scaling;
                    float leftTopValue = ((Integer)trimmedValues.get(i)).intValue();

                    float rightTopX = (i + 1) * columnWidth;
                    float rightTopY = getHeight() - bottomMargin - (((Integer)trimmedValues.get(i + 1)).intValue() - minValue) * scaling;
                    float rightTopValue = ((Integer)trimmedValues.get(i + 1)).intValue();

                    x = leftTopX;
                    y = leftTopY;

                    // The test scales the raw next value, not its distance from minValue, and
                    // treats anything under one pixel as zero.
                    if ((int)(((Integer)trimmedValues.get(i + 1)).intValue() * scaling) == 0 && sameValueCount == 0)
                    {
                        // 后一个值为0
                        sameValueCount++;

                        tempX = x;
                        tempY = y;
                    }
                    // On leaving a zero run, drawing restarts from the saved point. For 80, 0, 0,
                    // 90, steps 0 and 1 draw nothing, and step 2 draws one segment straight from
                    // the 80 to the 90.
                    if ((int)(((Integer)trimmedValues.get(i + 1)).intValue() * scaling) != 0 && sameValueCount != 0)
                    {
                        x = tempX;
                        y = tempY;

                        sameValueCount = 0;
                    }

                    // 画值
                    labelPaint.setColor(labelColor);

                    // 绘制第1个值
                    if (i == 0)
                    {
                        // The first reading's label is drawn even when a zero run follows it,
                        // because this check ignores sameValueCount.
                        if (displayMode == 0)
                        {
                            canvas.drawText(String.valueOf(leftTopValue), x + 2, y - 2, labelPaint);
                        }
                    }
                    if (sameValueCount == 0)
                    {
                        // 绘制刻度值
                        if (displayMode == 0)
                        {
                            // Labels print the float form, so 90 shows as 90.0, placed 2 px right
                            // of and above the point.
                            canvas.drawText(String.valueOf(rightTopValue), rightTopX + 2, rightTopY - 2, labelPaint);
                        }
                        // 线
                        canvas.drawLine(x, y, rightTopX, rightTopY, primaryPaint);
                        chartPath.lineTo(x, y);
                        // 圆点
                        canvas.drawCircle(x, y, 4, primaryPaint);

                        // Dots are drawn at each segment's left end, so the last segment also dots
                        // its right end.
                        if (i == trimmedValues.size() - 2)
                        {
                            chartPath.lineTo(rightTopX, rightTopY);
                            chartPath.lineTo(rightTopX, getHeight() - bottomMargin);
                            chartPath.lineTo(0, getHeight() - bottomMargin);
                            chartPath.close();

                            // 圆点
                            canvas.drawCircle(rightTopX, rightTopY, 4, primaryPaint);
                        }
                    }
                }
            }
            else
            {
                // The lone reading sits at x = 0 and is labelled in every display mode, again in
                // float form.
                y = getHeight() - bottomMargin - (((Integer)trimmedValues.get(0)).intValue() - minValue) * scaling;
                labelPaint.setColor(labelColor);
                canvas.drawText(String.valueOf(((Integer)trimmedValues.get(0)).intValue() + 0f), 0 + 2, y - 2, labelPaint);

                // 圆点
                canvas.drawCircle(0, y, 4, primaryPaint);
            }

            // The comparison series uses the same x spacing and scaling but is not trimmed, and
            // sameValueCount carries over from the main loop instead of being reset.
            if (compareValues != null)
            {
                if (compareValues.size() != 1)
                {
                    for (int i = 0; i < compareValues.size() - 1; i++)
                    {
                        float leftTopX = i * columnWidth;
                        float leftTopY = getHeight() - bottomMargin - (((Integer)compareValues.get(i)).intValue() - minValue) * scaling;
                        float leftTopValue = ((Integer)compareValues.get(i)).intValue();

                        float rightTopX = (i + 1) * columnWidth;
                        float rightTopY = getHeight() - bottomMargin - (((Integer)compareValues.get(i + 1)).intValue() - minValue) * scaling;
                        float rightTopValue = ((Integer)compareValues.get(i + 1)).intValue();

                        x = leftTopX;
                        y = leftTopY;

                        if ((int)(((Integer)compareValues.get(i + 1)).intValue() * scaling) == 0 && sameValueCount == 0)
                        {
                            // 后一个值为0
                            sameValueCount++;

                            tempX = x;
                            tempY = y;
                        }

                        if ((int)(((Integer)compareValues.get(i + 1)).intValue() * scaling) != 0 && sameValueCount != 0)
                        {
                            sameValueCount = 0;

                            x = tempX;
                            y = tempY;
                        }

                        labelPaint.setColor(labelColor);
                        // 绘制第1个值
                        if (i == 0)
                        {
                            if (displayMode == 0)
                            {
                                canvas.drawText(String.valueOf(leftTopValue), x + 2, y - 2, labelPaint);
                            }
                        }

                        if (sameValueCount == 0)
                        {
                            // 绘制刻度值
                            if (displayMode == 0)
                            {
                                canvas.drawText(String.valueOf(rightTopValue), rightTopX + 2, rightTopY - 2, labelPaint);
                            }

                            canvas.drawLine(x, y, rightTopX, rightTopY, secondaryPaint);
                            chartPath.lineTo(x, y);
                            // 圆点
                            canvas.drawCircle(x, y, 4, secondaryPaint);

                            if (i == compareValues.size() - 2)
                            {
                                chartPath.lineTo(rightTopX, rightTopY);
                                chartPath.lineTo(rightTopX, getHeight() - bottomMargin);
                                chartPath.lineTo(0, getHeight() - bottomMargin);

                                chartPath.close();

                                // 圆点
                                canvas.drawCircle(rightTopX, rightTopY, 4, secondaryPaint);
                            }
                        }
                    }
                }
                else
                {
                    y = getHeight() - bottomMargin - (((Integer)compareValues.get(0)).intValue() - minValue) * scaling;
                    labelPaint.setColor(labelColor);
                    canvas.drawText(String.valueOf(((Integer)compareValues.get(0)).intValue() + 0f), 0 + 2, y - 2, labelPaint);

                    // 圆点
                    canvas.drawCircle(0, y, 4, secondaryPaint);
                }

            }

            labelPaint.setColor(gridColor);

        }

        // 绘制时间标签
        if (displayMode == 0)
        {
            drawDateLabels(canvas);
        }

    }

    /**
     * Set once in the constructor from the screen width; onDraw uses it to size the grid when the
     * series is short.
     */
    private int visibleColumns;

    @SuppressLint("SimpleDateFormat")
    private void drawDateLabels(Canvas canvas)
    {
        // 列间隔columnWidth
        SimpleDateFormat globalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // Each timestamp is parsed with the yyyy-MM-dd HH:mm:ss pattern and printed as a yy/MM/dd
        // line and an HH:mm line.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yy/MM/dd");
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

        for (int index = 0; index < timestamps.size(); index++)
        {
            labelPaint.setStrokeWidth(density * 1.8f);
            labelPaint.setColor(Color.parseColor("#ffffff"));
            Date dt = new Date();
            // A string that does not parse leaves dt at the current time, so that column shows the
            // time of drawing instead of failing.
            try
            {
                String date = (String)timestamps.get(index);
                dt = globalFormat.parse(date);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            // Each pair starts at its reading's column x; the date sits halfway down the bottom
            // margin and the time on the view's bottom edge.
            canvas.drawText(dateFormat.format(dt), columnWidth * index, getHeight() - (bottomMargin / 2.0f), labelPaint);
            canvas.drawText(timeFormat.format(dt), columnWidth * index, getHeight(), labelPaint);
        }

    }

}
