package com.zaldavia.yixin.android.ui.healthdevice.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.List;

/**
 * 数字滚轮控件: 上下拖动或惯性滑动选择一项, 停下后对齐到最近的一项
 */
public class WheelView extends View {
    /** 滚动消息 */
    private static final int MESSAGE_SCROLL = 0;
    /** 对齐消息 */
    private static final int MESSAGE_JUSTIFY = 1;
    /** 可见条目数 */
    private static final int VISIBLE_ITEMS = 5;
    /** 对齐动画时长 */
    private static final int JUSTIFY_DURATION = 400;

    NumberRangeAdapter adapter;
    int currentItem;
    boolean cyclic;
    /** 条目上下的额外留白 */
    int itemSize;
    private String label;

    private Paint itemsPaint;
    private Paint valuePaint;
    private Paint linePaint;
    private int itemHeight;

    Scroller scroller;
    private GestureDetector gestureDetector;
    boolean scrollingPerformed;
    int scrollingOffset;
    int lastScrollY;
    final Handler scrollHandler = new WheelScrollHandler(this);

    private final List<OnWheelChangedListener> changedListeners = new LinkedList<OnWheelChangedListener>();

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    private void initData(Context context) {
        gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        Interpolator interpolator = new DecelerateInterpolator();
        scroller = new Scroller(context, interpolator);

        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics());
        itemsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        itemsPaint.setTextSize(textSize);
        itemsPaint.setColor(Color.GRAY);
        itemsPaint.setTextAlign(Paint.Align.CENTER);
        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setTextSize(textSize * 1.2f);
        valuePaint.setColor(Color.BLACK);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(Color.LTGRAY);
    }

    public final void setAdapter(NumberRangeAdapter adapter) {
        this.adapter = adapter;
        // 新范围比原来短时(如31日变为28日), 当前项落到最后一项
        if (adapter != null && currentItem >= adapter.getItemsCount()) {
            currentItem = adapter.getItemsCount() - 1;
        }
        scrollingOffset = 0;
        invalidate();
    }

    public final void enableCyclic() {
        cyclic = true;
        invalidate();
    }

    public final void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    public final void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        if (index < 0 || index >= count) {
            if (cyclic) {
                while (index < 0) {
                    index += count;
                }
                index %= count;
            } else {
                return;
            }
        }
        if (index != currentItem) {
            currentItem = index;
            for (OnWheelChangedListener listener : changedListeners) {
                listener.onChanged(index);
            }
            invalidate();
        }
    }

    public final void addChangedListener(OnWheelChangedListener listener) {
        changedListeners.add(listener);
    }

    final int getItemHeight() {
        if (itemHeight == 0) {
            Paint.FontMetrics fm = valuePaint.getFontMetrics();
            itemHeight = (int) Math.ceil((fm.descent - fm.ascent) * 1.5f) + itemSize * 2;
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize(getSuggestedMinimumWidth() + (int) (valuePaint.getTextSize() * 4), widthMeasureSpec);
        int height = resolveSize(getItemHeight() * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** 指定位置的条目文字, 非循环时越界返回null */
    private String getItemText(int index) {
        if (adapter == null) {
            return null;
        }
        int count = adapter.getItemsCount();
        if (count == 0) {
            return null;
        }
        if ((index < 0 || index >= count) && !cyclic) {
            return null;
        }
        while (index < 0) {
            index += count;
        }
        return adapter.getItem(index % count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (adapter == null) {
            return;
        }
        int h = getItemHeight();
        int centerY = getHeight() / 2;
        float centerX = getWidth() / 2f;
        int half = getHeight() / h / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            Paint paint = (i == 0) ? valuePaint : itemsPaint;
            if (i == 0 && label != null) {
                text = text + label;
            }
            float y = centerY + i * h + scrollingOffset - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(text, centerX, y, paint);
        }
        // 选中区域的上下分隔线
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            justify();
        }
        return true;
    }

    /** 滚动 delta 像素, 越过整项时改变当前项 */
    final void doScroll(int delta) {
        scrollingOffset += delta;
        int h = getItemHeight();
        int count = scrollingOffset / h;
        int pos = currentItem - count;
        int itemsCount = adapter.getItemsCount();
        if (cyclic && itemsCount > 0) {
            while (pos < 0) {
                pos += itemsCount;
            }
            pos %= itemsCount;
        } else if (scrollingPerformed) {
            if (pos < 0) {
                count = currentItem;
                pos = 0;
            } else if (pos >= itemsCount) {
                count = currentItem - itemsCount + 1;
                pos = itemsCount - 1;
            }
        } else {
            pos = Math.max(pos, 0);
            pos = Math.min(pos, itemsCount - 1);
        }
        int offset = scrollingOffset;
        if (pos != currentItem) {
            setCurrentItem(pos);
        } else {
            invalidate();
        }
        scrollingOffset = offset - count * h;
        if (scrollingOffset > getHeight()) {
            scrollingOffset = scrollingOffset % getHeight() + getHeight();
        }
    }

    final void clearMessages() {
        scrollHandler.removeMessages(MESSAGE_SCROLL);
        scrollHandler.removeMessages(MESSAGE_JUSTIFY);
    }

    final void scheduleScroll() {
        clearMessages();
        scrollHandler.sendEmptyMessage(MESSAGE_SCROLL);
    }

    /** 对齐到最近的一项 */
    final void justify() {
        if (adapter == null) {
            return;
        }
        lastScrollY = 0;
        int offset = scrollingOffset;
        int h = getItemHeight();
        boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemsCount() : currentItem > 0;
        if ((cyclic || needToIncrease) && Math.abs((float) offset) > (float) h / 2) {
            if (offset < 0) {
                offset += h + 1;
            } else {
                offset -= h + 1;
            }
        }
        if (Math.abs(offset) > 1) {
            scroller.startScroll(0, 0, 0, offset, JUSTIFY_DURATION);
            clearMessages();
            scrollHandler.sendEmptyMessage(MESSAGE_JUSTIFY);
        } else {
            finishScrolling();
        }
    }

    final void startScrolling() {
        if (!scrollingPerformed) {
            scrollingPerformed = true;
        }
    }

    final void finishScrolling() {
        if (scrollingPerformed) {
            scrollingPerformed = false;
        }
        scrollingOffset = 0;
        invalidate();
    }
}
