/*
 * On a click of the banner, opens HealthCircleCommentMessageShowActivity with the adapter's type
 * as the "type" extra. It then hides the banner and clears headerInfo, so later binds of row 0
 * keep the banner hidden until setHeaderInfo supplies new data.
 */
package com.zaldavia.yixin.android.ui.circle.health.topic;

import android.content.Intent;
import android.view.View;

import com.zaldavia.yixin.android.ui.circle.health.HealthCircleCommentMessageShowActivity;

final class ViewMoreClickListener implements View.OnClickListener {
	final CircleContentAdapter adapter;
    private final View target;

    ViewMoreClickListener(final CircleContentAdapter circleContentAdapter, View view) {
        adapter = circleContentAdapter;
    target = view;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(adapter.activity,
                HealthCircleCommentMessageShowActivity.class);
			intent.putExtra("type", adapter.type);
        adapter.activity.startActivity(intent);
    target.setVisibility(8);
        adapter.headerInfo = null;
    }
}
