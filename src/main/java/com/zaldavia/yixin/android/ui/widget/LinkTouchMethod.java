/*
 * A movement method that turns taps on ClickableSpans into clicks. On down and up it maps the
 * touch point to a text offset. On down it selects the first span at that offset, on up it clicks
 * that span, and in both cases it sets a LinkTextView's linkPending flag. Touches away from any
 * link, and every other action, go to the default Touch handler.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 处理超链接点击的触摸方法
 */
public final class LinkTouchMethod extends LinkMovementMethod {

    private static LinkTouchMethod instance = null;

    /**
     * Creates one shared instance on the first call and returns it after that.
     */
    public static LinkTouchMethod getInstance() {
        if (instance == null) {
            instance = new LinkTouchMethod();
        }
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();
        boolean result = false;

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

            int x = (int) event.getX();
            int y = (int) event.getY();

            // Event coordinates are relative to the view; subtracting the total padding and adding
            // the scroll gives layout coordinates, e.g. x 50 with padding 10 and scrollX 30
            // becomes 70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);

            if (links.length != 0) {

                if (action == MotionEvent.ACTION_UP) {
                    links[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
                }

                if (widget instanceof LinkTextView) {
                    ((LinkTextView) widget).linkPending = true;
                }

                result = true;
            } else {
                // Away from a link the selection is cleared and Touch still sees the event, but
                // false is returned, reporting the event as not handled here.
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                result = false;
            }
        } else {
            result = Touch.onTouchEvent(widget, buffer, event);
        }

        return result;
    }
}
