package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Four arrows from the centre of the life clock's dial. Arrow n points at its value on a 0..120
 * scale laid once around the dial, 0 at the top and going clockwise (30 points to the right, 60
 * down). Arrows: 1 health age, 2 forecast age, 3 BMI, 4 real age. A tap on an arrow tells the
 * PanelListener: 3 onPanelStart, 2 onPanelStop, 1 onPanelScrollStart, 4 onPanelScrollEnd.
 */
public class LifeArrowsView extends View {

    private static final int ARROWS = 4;

    private static final int[] COLORS = { 0xff4caf50, 0xffff9800, 0xff2196f3, 0xfff44336 };

    private final int[] values = new int[ARROWS + 1];

    private final boolean[] visible = new boolean[ARROWS + 1];

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private PanelListener listener;

    public LifeArrowsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public final void setArrowsListener(PanelListener listener) {
        this.listener = listener;
    }

    /**
     * @param index arrow 1 to 4
     */
    public final void setArrowValue(int index, int value) {
        values[index] = value;
        invalidate();
    }

    public final void setArrowVisible(int index, boolean show) {
        visible[index] = show;
        invalidate();
    }

    private double angleOf(int index) {
        return Math.toRadians(values[index] * 360.0 / 120.0);
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f * 0.8f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        for (int i = 1; i <= ARROWS; i++) {
            if (!visible[i]) {
                continue;
            }
            double a = angleOf(i);
            paint.setColor(COLORS[i - 1]);
            canvas.drawLine(cx, cy, cx + (float) (r * Math.sin(a)), cy - (float) (r * Math.cos(a)), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP || listener == null) {
            return super.onTouchEvent(event);
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = radius();
        float slop = 24 * getResources().getDisplayMetrics().density;
        int hit = 0;
        float best = Float.MAX_VALUE;
        // the arrow whose line passes nearest the tap, within slop
        for (int i = 1; i <= ARROWS; i++) {
            if (!visible[i]) {
                continue;
            }
            double a = angleOf(i);
            float dx = (float) Math.sin(a);
            float dy = (float) -Math.cos(a);
            float px = event.getX() - cx;
            float py = event.getY() - cy;
            float along = px * dx + py * dy;
            if (along < 0 || along > r) {
                continue;
            }
            float dist = Math.abs(px * dy - py * dx);
            if (dist < slop && dist < best) {
                best = dist;
                hit = i;
            }
        }
        switch (hit) {
        case 1:
            listener.onPanelScrollStart();
            break;
        case 2:
            listener.onPanelStop();
            break;
        case 3:
            listener.onPanelStart();
            break;
        case 4:
            listener.onPanelScrollEnd();
            break;
        default:
            return false;
        }
        return true;
    }
}
