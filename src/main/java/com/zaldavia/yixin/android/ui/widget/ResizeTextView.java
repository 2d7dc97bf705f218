/*
 * A TextView whose maximum width follows the screen width. On every measure pass it reads the
 * current display width and caps the view at widthScale times that width, then measures as usual.
 * The scale is 0.55 unless the layout supplies a usable width_scale attribute.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

public class ResizeTextView extends TextView {

    private Context context;
    private float widthScale = 0.55f;

    DisplayMetrics metrics = new DisplayMetrics();

    public ResizeTextView(Context context) {
        super(context);
        this.context = context;
    }

    public ResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        loadWidthScale(attrs);
    }

    public ResizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        loadWidthScale(attrs);
    }

    /**
     * Only values in (0, 1] are kept. A missing attribute reads as 0 and leaves the default, and
     * an out-of-range value such as 1.5 is ignored as well.
     */
    private void loadWidthScale(AttributeSet attrs) {
        float scale = attrs.getAttributeFloatValue("http://www.yixin301.com", "width_scale", 0);

        if(scale > 0 && scale <= 1) {
            widthScale = scale;
        }

    }

    @Override protected void onMeasure(int specWidth, int specHeight) {
        // The display is read again on each measure pass, so the cap follows a change in screen
        // width. For example, a 1080 px width and a scale of 0.55 give a maximum width of 594 px.
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);

        setMaxWidth((int)(widthScale*metrics.widthPixels));

        super.onMeasure(specWidth, specHeight);
    }

}
