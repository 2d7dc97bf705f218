/*
 * Sets text, then counts the wrapped lines on the next layout. Five or fewer lines hide the toggle
 * and allow 6 lines (state 0); more lines post a shared CollapsibleTextToggleRunnable. laidOut
 * limits this to one check per setContent or toggle click.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

public class CollapsibleTextViewTest extends LinearLayout implements View.OnClickListener {

    TextView contentView;

    TextView toggleView;

    String expandLabel;
    
    String collapseLabel;

    private boolean laidOut;
    
    int collapseState;
    
    CollapsibleTextToggleRunnable collapseCheck = new CollapsibleTextToggleRunnable(this);
    
    public CollapsibleTextViewTest(Context context) {
        this(context, null);
    }

    public CollapsibleTextViewTest(Context context, AttributeSet attrs) {
        super(context, attrs);

        expandLabel = context.getString(R.string.desc_shrinkup);
        collapseLabel = context.getString(R.string.desc_spread);
        
        View view = LinearLayout.inflate(context, R.layout.collapsible_textview_test, this);
        view.setPadding(0, -1, 0, 0);
        contentView = (TextView) view.findViewById(R.id.content);
        toggleView = (TextView) view.findViewById(R.id.toggle);
        toggleView.setOnClickListener(this);

        // Attribute 1 is the text size in pixels, defaulting to 14. Attribute 0 is the text color,
        // defaulting to rgb 0x3a3a3a.
        TypedArray atts = getContext().obtainStyledAttributes(attrs, R.styleable.collapsibleView);
        float textSize = atts.getDimension(1, 14f);
        int color = atts.getColor(0, Color.rgb(0x3a, 0x3a, 0x3a));
        contentView.setTextColor(color);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        atts.recycle();
    }

    public final void setContent(final CharSequence txt, TextView.BufferType type) {
        contentView.setText(txt, type);
        // Starts in state 2 and clears laidOut so the next onLayout checks again; requestLayout
        // makes that layout happen.
        collapseState = 2;
        laidOut = false;
        requestLayout();
    }

    @Override
    public void onClick(View v) {
        // A toggle click clears laidOut and requests layout, so the line check and the posted
        // runnable run again.
        laidOut = false;
        requestLayout();
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        super.onLayout(changed, l, t, r, b);
        
        // The check runs after super.onLayout because getLineCount is meaningful only once the
        // text has been laid out.
        if (!laidOut) {
            laidOut = true;
            if (contentView.getLineCount() <= 5) {
                collapseState = 0;
                toggleView.setVisibility(GONE);
                contentView.setMaxLines(6);
            } else {
                post(collapseCheck);
            }
        }
    }
}
