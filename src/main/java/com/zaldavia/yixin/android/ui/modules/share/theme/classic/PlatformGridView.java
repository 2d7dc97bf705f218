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

	private HashMap shareParams;

	private boolean silent;

	private HashMap hiddenPlatforms;

	private ArrayList customerLogos;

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

	public final void setData(HashMap shareParams, boolean silent) {
		this.shareParams = shareParams;
		this.silent = silent;
	}

	public final void setHiddenPlatforms(HashMap hiddenPlatforms) {
		this.hiddenPlatforms = hiddenPlatforms;
	}

	public final void setCustomerLogos(ArrayList customerLogos) {
		this.customerLogos = customerLogos;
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
