/*
 * Title bar that inflates title_layout into itself, keeps references to its parts and exposes them
 * through getters so screens can set texts, icons and handlers. The commentTitle attributes decide
 * at inflation which parts start visible. A click anywhere on the bar finishes the hosting
 * Activity. Parts the attributes do not cover keep the visibility set in the layout file.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

public class CommentTitleLayout extends LinearLayout implements android.view.View.OnClickListener{
	/**
	 * closeButton, cancelButton and confirmButton get no listener or visibility change here;
	 * callers set both.
	 */
	private Button closeButton;
	private TextView titleText;
	private TextView backText;
	private TextView rightText;
	private ImageView leftIcon;
	private ImageView rightIcon;
	private RelativeLayout titleBar;
	private Button actionButton;
	private ProgressBar loadingBar;
	private Button cancelButton;
	private Button confirmButton;
	private ImageButton moreButton;
	private TextView centerText;
	private LinearLayout leftLayout;
	private Button secondActionButton;
	private TextView promptView;
	private ImageView promptIcon;
	private ImageView knIcon;
	/**
	 * Must be an Activity, because onClick casts it to finish the screen.
	 */
	private Context context;
	
	public CommentTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Inflating with this as the root attaches the layout, so view is this layout and the
		// finds search the inflated children.
		View view = LayoutInflater.from(context).inflate(R.layout.title_layout, this);
		titleText = (TextView) view.findViewById(R.id.titleText);
		backText = (TextView)view.findViewById(R.id.backText);
		rightText = (TextView)view.findViewById(R.id.rightText);
		leftIcon = (ImageView)view.findViewById(R.id.leftIcon);
		rightIcon = (ImageView)view.findViewById(R.id.rightIcon);
		titleBar = (RelativeLayout)view.findViewById(R.id.titleBar);
		actionButton = (Button)view.findViewById(R.id.actionButton);
		centerText = (TextView)view.findViewById(R.id.centerText);
		confirmButton = (Button)view.findViewById(R.id.confirmButton);
		cancelButton = (Button)view.findViewById(R.id.cancelButton);
		moreButton = (ImageButton)view.findViewById(R.id.moreButton);
		loadingBar = (ProgressBar)view.findViewById(R.id.loadingBar);
		closeButton = (Button)view.findViewById(R.id.closeButton);
		leftLayout = (LinearLayout)view.findViewById(R.id.leftLayout);
		secondActionButton = (Button)view.findViewById(R.id.secondActionButton);
		promptView = (TextView)view.findViewById(R.id.promptView);
		promptIcon = (ImageView)view.findViewById(R.id.promptIcon);
		knIcon = (ImageView)view.findViewById(R.id.knIcon);

		TypedArray attributes = this.context.obtainStyledAttributes(attrs, R.styleable.commentTitle);
		attributes.getString(0);
		// By default the bar is shown, while the title text, action button and more button stay
		// hidden unless their attributes are true.
		boolean showTitleBar = attributes.getBoolean(1, true);
		boolean showTitleText = attributes.getBoolean(2, false);
		boolean showActionButton = attributes.getBoolean(3, false);
		boolean showMoreButton = attributes.getBoolean(4, false);
		// -1 means no background was given, which leaves the layout's own background in place.
		int moreButtonBackground = attributes.getResourceId(5, -1);
		int actionButtonBackground = attributes.getResourceId(6, -1);
		// Every value is read before recycle, because the TypedArray must not be used afterwards.
		attributes.recycle();
		
		if(showTitleBar){
			titleBar.setVisibility(View.VISIBLE);
		}else{
			titleBar.setVisibility(View.GONE);
		}
		
		// The two modes are exclusive: either the title text alone, or the back and right texts.
		// The side icons start hidden in both modes, for callers to show.
		if(showTitleText){
			backText.setVisibility(View.GONE);
			rightText.setVisibility(View.GONE);
			leftIcon.setVisibility(View.GONE);
			rightIcon.setVisibility(View.GONE);
			titleText.setVisibility(View.VISIBLE);
		}else{
			backText.setVisibility(View.VISIBLE);
			rightText.setVisibility(View.VISIBLE);
			leftIcon.setVisibility(View.GONE);
			rightIcon.setVisibility(View.GONE);
			titleText.setVisibility(View.GONE);
		}
		
		// A custom background is applied only when the button is shown.
		if(showActionButton){
			actionButton.setVisibility(View.VISIBLE);
			if(actionButtonBackground != -1){
				actionButton.setBackgroundResource(actionButtonBackground);
			}
		}else{
			actionButton.setVisibility(View.GONE);
		}

		if(showMoreButton){
			moreButton.setVisibility(View.VISIBLE);
			if(moreButtonBackground != -1){
				moreButton.setBackgroundResource(moreButtonBackground);
			}
		}else{
			moreButton.setVisibility(View.GONE);
		}

		// The listener sits on the whole bar, so any tap not consumed by a child finishes the
		// Activity, whichever view was hit.
		titleBar.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		((Activity)this.context).finish();
	}
	
	/**
	 * The getters return the live views, so changes made through them show on the bar at once.
	 */
	public final TextView getTitleText() {
		return titleText;
	}

	public final TextView getBackText() {
		return backText;
	}

	public final TextView getRightText() {
		return rightText;
	}

	public final ImageView getLeftIcon() {
		return leftIcon;
	}

	public final ImageView getRightIcon() {
		return rightIcon;
	}

	public final RelativeLayout getTitleBar() {
		return titleBar;
	}

	public final Button getCloseButton() {
		return closeButton;
	}

	public final Button getActionButton() {
		return actionButton;
	}

	public final TextView getCenterText() {
		return centerText;
	}

	public final Button getConfirmButton() {
		return confirmButton;
	}

	public final Button getCancelButton() {
		return cancelButton;
	}

	/**
	 * The left part of the bar, holding the left icon and the back text.
	 */
	public final LinearLayout getLeftLayout() {
		return leftLayout;
	}

	/**
	 * A second button beside the action button, hidden until a caller shows it.
	 */
	public final Button getSecondActionButton() {
		return secondActionButton;
	}

	public final ImageButton getMoreButton() {
		return moreButton;
	}

	/**
	 * Prompt text beside the title, with its icon and the certification icon.
	 */
	public final TextView getPromptView() {
		return promptView;
	}

	public final ImageView getPromptIcon() {
		return promptIcon;
	}

	public final ImageView getKnIcon() {
		return knIcon;
	}

	/**
	 * status is a View visibility value such as VISIBLE or GONE. The null check covers a layout
	 * without loadingBar, where findViewById returns null.
	 */
	public final void setProgressVisibility(int status) {
		if (loadingBar != null) {
			loadingBar.setVisibility(status);
		}
	}
}
