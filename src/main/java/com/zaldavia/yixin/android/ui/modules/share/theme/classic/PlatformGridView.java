package com.zaldavia.yixin.android.ui.modules.share.theme.classic;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The panel's row of share targets. Without the share SDK's platforms the one target is the
 * device's own share (its apps that take text); a tap hands it to the panel.
 */
public class PlatformGridView extends LinearLayout implements View.OnClickListener {

	private ClassicSharePanel parent;

	private TextView systemShare;

	public PlatformGridView(Context context) {
		super(context);
		setOrientation(LinearLayout.HORIZONTAL);
		setGravity(Gravity.CENTER);
		int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		systemShare = new TextView(context);
		systemShare.setText("分享到...");
		systemShare.setTextSize(16);
		systemShare.setTextColor(0xff3a3a3a);
		systemShare.setGravity(Gravity.CENTER);
		systemShare.setPadding(pad, pad, pad, pad);
		systemShare.setOnClickListener(this);
		addView(systemShare);
	}

	public final void setPageBackground(Drawable background) {
		setBackgroundDrawable(background);
	}

	// The one target (the device's share) shows no platform list or logos, and the panel itself
	// holds what is shared, so the grid keeps none of these.
	public final void setData(HashMap shareParams, boolean silent) {
	}

	public final void setHiddenPlatforms(HashMap hiddenPlatforms) {
	}

	public final void setCustomerLogos(ArrayList customerLogos) {
	}

	public final void setParent(ClassicSharePanel parent) {
		this.parent = parent;
	}

	public final void onConfigurationChanged() {
		requestLayout();
	}

	@Override
	public void onClick(View view) {
		if (parent != null) {
			ArrayList platforms = new ArrayList();
			platforms.add("system");
			parent.setPlatforms(view, platforms);
		}
	}
}
