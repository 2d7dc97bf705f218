/*
 * A view that draws a filled circle of the given radius in the given color, then a 60 px black
 * outline. Both circles are centred at half the view's width on each axis, so the view is expected
 * to be square.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RingView extends View{

	private Paint paint;
	private Context context;
	
	private int radius;
	private int color;
	
	public RingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
		this.paint=new Paint();
		paint.setAntiAlias(true);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		int center = getWidth() / 2;
		
		
		paint.setStyle(Paint.Style.FILL);
        paint.setColor(color); 
        canvas.drawCircle(center, center, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.BLACK);
		// The outline radius is a fixed pixel count and does not scale with density or with the
		// view's size.
		canvas.drawCircle(center, center, 60, paint);
		
		super.onDraw(canvas);
	}
}
