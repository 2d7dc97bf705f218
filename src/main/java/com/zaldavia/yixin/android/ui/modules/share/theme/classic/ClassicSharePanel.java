/*
 * Shows a share panel that sits at the bottom of the screen over a full-screen translucent
 * backdrop. onCreate builds the view tree, gives the platform grid the share data inherited from
 * SharePage, and slides the panel up. A tap on the backdrop or on the cancel button calls
 * markCanceled and then finish. onFinish works in two phases. The first call starts the exit slide
 * and returns true. A later call, once finishing is set, passes through to super.onFinish.
 */
package com.zaldavia.yixin.android.ui.modules.share.theme.classic;

import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mob.tools.utils.R;
import com.zaldavia.yixin.android.ui.modules.share.SharePage;

import java.util.ArrayList;
import java.util.List;

public class ClassicSharePanel extends SharePage implements View.OnClickListener {
	FrameLayout rootLayout;
	private Button cancelButton;
	private LinearLayout panel;
	private PlatformGridView platformGrid;
	private Animation enterAnimation;
	private Animation exitAnimation;
	/**
	 * Set by the first onFinish call, so the next call skips the animation and goes straight to
	 * super.onFinish.
	 */
	private boolean finishing;

	public void onCreate() {
		super.onCreate();
		finishing = false;
		rootLayout = new FrameLayout(getContext());
		// Only taps on the backdrop reach this listener, because BlockingPanelLayout consumes
		// every touch that lands on the panel.
		rootLayout.setOnClickListener(this);
		rootLayout.setBackgroundDrawable(new ColorDrawable(0x55000000));
		{
			panel = new BlockingPanelLayout(this, getContext());
			panel.setOrientation(LinearLayout.VERTICAL);
			panel.setBackgroundDrawable(new ColorDrawable(0xffffffff));
			FrameLayout.LayoutParams lrlp = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			// The panel has full width and wrap-content height, and BOTTOM gravity pins it to the
			// lower edge of the backdrop.
			lrlp.gravity = Gravity.BOTTOM;
			panel.setLayoutParams(lrlp);
			rootLayout.addView(panel);
			{
				platformGrid = new PlatformGridView(getContext());
				platformGrid.setPageBackground(getPageBackground());
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				platformGrid.setLayoutParams(lp);
				panel.addView(platformGrid);
				cancelButton = new Button(getContext());
				cancelButton.setTextColor(0xffffffff);
				cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
				// The string is looked up by name, and an id of 0 or less means it was not found,
				// so the text is left unset.
				int resId = R.getStringRes(getContext(), "cancel");
				if (resId > 0)
					cancelButton.setText(resId);
				cancelButton.setPadding(0, 0, 0,
						R.dipToPx(getContext(), 5));
				resId = R.getBitmapRes(getContext(),
						"classic_platform_corners_bg");
				if (resId > 0) {
					cancelButton.setBackgroundResource(resId);
				} else {
					cancelButton.setBackgroundDrawable(new ColorDrawable(
							0xffffffff));
				}
				// This call runs after the branch above and replaces whichever background that
				// branch chose.
				cancelButton
						.setBackgroundResource(com.zaldavia.yixin.android.R.drawable.share_long_button);
				lp = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						R.dipToPx(getContext(), 45));
				// The button is 45dp high, with margins of 20dp on the left and right and 10dp
				// above and below.
				int offset = R.dipToPx(getContext(), 10);
				int offset2 = R.dipToPx(getContext(), 20);
				lp.setMargins(offset2, offset, offset2, offset);
				cancelButton.setLayoutParams(lp);
				panel.addView(cancelButton);
			}
		}

		// The panel moves from one full panel height below its place (y = 1 relative to itself) up
		// to 0 over 300 ms. The exit animation runs the same path in reverse.
		enterAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
				Animation.RELATIVE_TO_SELF, 0);
		enterAnimation.setDuration(300);

		exitAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1);
		exitAnimation.setDuration(300);
		activity.setContentView(rootLayout);
		// The grid gets its data only after the content view is set. setParent lets it call back
		// into this panel.
		platformGrid.setData(shareParams, silent);
		platformGrid.setHiddenPlatforms(hiddenPlatforms);
		platformGrid.setCustomerLogos(customerLogos);
		platformGrid.setParent(this);
		cancelButton.setOnClickListener(this);
		// Any earlier animation is cleared so that the enter slide starts from its first frame.
		panel.clearAnimation();
		panel.startAnimation(enterAnimation);
	}

	/**
	 * Forwards the view and the raw list to SharePage's onShareButtonClick.
	 */
	public final void setPlatforms(View view, ArrayList arraylist) {
		onShareButtonClick(view, (List) arraylist);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		// platformGrid is null until onCreate has run, so a configuration change before that is
		// ignored.
		if(platformGrid != null) {			
			platformGrid.onConfigurationChanged();
		}
	}

	public boolean onFinish() {
		if (finishing) {
			return super.onFinish();
		} else if (exitAnimation == null) {
			finishing = true;
			return false;
		} else {
			// the first finish request plays the exit animation
			finishing = true;
			exitAnimation.setAnimationListener(new CancelClickListener(this));
			panel.clearAnimation();
			panel.startAnimation(exitAnimation);
			return true;
		}
	}

	public void onClick(View view) {
		// Clicks from any other view that uses this listener are ignored.
		if (view.equals(rootLayout) || view.equals(cancelButton)) {
			markCanceled();
			finish();
		}
	}
}
