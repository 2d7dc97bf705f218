/*
 * Collects dialog settings through chained setters and turns them into a CustomDialog in create().
 * create() inflates R.layout.dialog, shows or hides the title, message and two buttons depending
 * on which texts were set, and inserts any bottom view, custom view or item list. Button clicks go
 * through PositiveClickListener and NegativeClickListener, which read this builder's listener
 * fields when clicked, so later setter calls still change what an already built dialog reports.
 * Each create() also stores its buttons, which setPositiveEnabled and setNegativeEnabled act on.
 */
package com.zaldavia.yixin.android.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

public final class DialogBuilder {
	private Context context;
	private DialogInterface.OnCancelListener cancelListener;
	private View bottomView;
	private View customView;
	/**
	 * 0xffffffff is a sentinel meaning keep the layout's background, so opaque white itself can
	 * never be applied to the custom area.
	 */
	private int backgroundColor = 0xffffffff;

	/**
	 * Package-private because the click listener classes read them at click time.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener negativeListener;
	private String title;
	private CharSequence message;
	private String positiveText;
	private String negativeText;
	/**
	 * Defaults to false, so create() makes the dialog non-cancelable unless setCancelable(true)
	 * was called first.
	 */
	private boolean cancelable;
	private String[] items;
	private DialogInterface.OnClickListener itemsListener;
	public DialogBuilder(Context context) {
		this.context = context;
		// Default cancel behaviour: the dialog simply dismisses itself when cancelled.
		cancelListener = new DismissOnCancelListener(this, (byte) 0);
	}

	public final CustomDialog create() {
		// Buttons dismiss the dialog before running their listener.
		return create(true);
	}

	/**
	 * Passing false leaves the dialog open after a button click, so the listener decides whether
	 * to close it.
	 */
	public final CustomDialog create(boolean autoDismiss) {
		CustomDialog dialog = new CustomDialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog, null);
		TextView titleTextView = (TextView) view.findViewById(R.id.title);
		TextView messageTextView = (TextView) view.findViewById(R.id.dialogMessage);
		LinearLayout costomLinearLayout = (LinearLayout) view.findViewById(R.id.dialog_center_layout);
		negativeButton = (Button) view.findViewById(R.id.dialogNegativeButton);
		this.positiveButton = (Button) view.findViewById(R.id.dialogPositiveButton);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
		dialog.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
		if (title != null && !title.equals("")) {
			titleTextView.setText(title);
		} else {
			titleTextView.setVisibility(View.GONE);
		}
		if (negativeText != null) {
			negativeButton.setVisibility(View.VISIBLE);
			negativeButton.setText(negativeText);
			// The negative button gets a PositiveClickListener, which calls negativeListener with
			// BUTTON1.
			negativeButton.setOnClickListener(new PositiveClickListener(this, autoDismiss, dialog));
		} else {
			negativeButton.setVisibility(View.GONE);
		}
		if (positiveText != null) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setText(positiveText);
			// Likewise the positive button's NegativeClickListener calls positiveListener with
			// BUTTON2.
			positiveButton.setOnClickListener(new NegativeClickListener(this, autoDismiss, dialog));
		} else {
			positiveButton.setVisibility(View.GONE);
			// The cancel listener is installed only when there is no positive button.
			if (cancelListener != null) {
				dialog.setOnCancelListener(cancelListener);
			}
		}
		ImageView iv1 = (ImageView) view.findViewById(R.id.dialog_bt_horn);
		ImageView iv2 = (ImageView) view.findViewById(R.id.dialog_bt_vertical);
		// When only one button is visible it gets the dialog_single_bt background and the
		// dialog_bt_vertical image is hidden; when neither is visible, dialog_bt_horn is hidden as
		// well.
		if (negativeButton.getVisibility() == View.GONE) {
			positiveButton.setBackgroundResource(R.drawable.dialog_single_bt);
			iv2.setVisibility(View.GONE);
		}

		if (positiveButton.getVisibility() == View.GONE) {
			negativeButton.setBackgroundResource(R.drawable.dialog_single_bt);
			iv2.setVisibility(View.GONE);
		}

		if (positiveButton.getVisibility() == View.GONE
				&& negativeButton.getVisibility() == View.GONE) {
			iv2.setVisibility(View.GONE);
			iv1.setVisibility(View.GONE);
		}

		if (message != null) {
			messageTextView.setVisibility(View.VISIBLE);
			messageTextView.setText(message);
		} else {
			messageTextView.setVisibility(View.GONE);
		}
		messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
		// Each URLSpan is swapped for a LinkSpan over the same range, so tapping a link opens it
		// and dismisses this dialog. clearSpans on the copy also drops every other styling span.
		CharSequence text = messageTextView.getText();
		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) messageTextView.getText();
			URLSpan[] urls = sp.getSpans(0, end,
					URLSpan.class);// 获取文字中的URLSpan
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			style.clearSpans();// should clear old spans
			for (URLSpan url : urls) {
				LinkSpan myURLSpan = new LinkSpan(url.getURL(),
						dialog);
				style.setSpan(myURLSpan, sp.getSpanStart(url),
						sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			messageTextView.setText(style);
		}

		if (bottomView != null) {
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.dialog_bottom_layout);
			layout.setVisibility(View.VISIBLE);
			// A View can have only one parent, so it is detached first; otherwise addView would
			// throw when the same view is reused in another create().
			if (bottomView.getParent() != null) {
				((ViewGroup) bottomView.getParent()).removeView(bottomView);
			}
			layout.addView(bottomView);
		}
		if (customView != null) {
			if (backgroundColor != 0xffffffff) {
				costomLinearLayout.setBackgroundColor(backgroundColor);
			}
			if (customView.getParent() != null) {
				((ViewGroup) customView.getParent()).removeView(customView);
			}
			// The custom view keeps its own size (WRAP_CONTENT both ways) inside
			// dialog_center_layout.
			costomLinearLayout.addView(customView, new ViewGroup.LayoutParams(-2, -2));
		}
		if (items != null) {
			// The items are listed in the centre area; a tap reports its index to itemsListener.
			ListView listView = new ListView(context);
			listView.setAdapter(new ArrayAdapter(context, android.R.layout.simple_list_item_1, items));
			listView.setOnItemClickListener(new DialogItemClickListener(itemsListener, dialog));
			costomLinearLayout.addView(listView, new ViewGroup.LayoutParams(-1, -2));
		}
		if (!cancelable) {
			dialog.setCancelable(false);
		}
        dialog.setContentView(view);
        return dialog;
	}
	public final DialogBuilder setBottomView(View statusBar) {
		bottomView = statusBar;
		return this;
	}

	/**
	 * Any color other than 0xffffffff is painted behind the custom view.
	 */
	public final DialogBuilder setCustomView(View customView, int backgroundColor) {
		this.customView = customView;
		this.backgroundColor = backgroundColor;
		return this;
	}

	/**
	 * The custom view keeps the layout's own background.
	 */
	public final DialogBuilder setCustomView(View customView) {
		return setCustomView(customView, 0xffffffff);
	}

	/**
	 * Lists items in the dialog; a tap calls listener with the item's index.
	 */
	public final DialogBuilder setItems(String[] items, DialogInterface.OnClickListener listener) {
		this.items = items;
		this.itemsListener = listener;
		return this;
	}

	public final DialogBuilder setMessage(int messageId) {
		message = context.getText(messageId);
		return this;
	}

	public final DialogBuilder setMessage(String message) {
		this.message = message;
		return this;
	}

	public final DialogBuilder setMessage(CharSequence message) {
		this.message = message;
		return this;
	}

	/**
	 * getText is cast to String, so the resource must be a plain string; styled text returns a
	 * non-String CharSequence and the cast would fail.
	 */
	public final DialogBuilder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
		this.positiveText = (String) context.getText(positiveButtonText);
		this.positiveListener = listener;
		return this;
	}

	public final DialogBuilder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
		this.positiveText = positiveButtonText;
		this.positiveListener = listener;
		return this;
	}

	/**
	 * Passing null means create() installs no cancel listener.
	 */
	public final DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
		this.cancelListener = listener;
		return this;
	}

	/**
	 * Same plain-string requirement as setPositiveButton(int).
	 */
	public final DialogBuilder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
		this.negativeText = (String) context.getText(negativeButtonText);
		this.negativeListener = listener;
		return this;
	}

	public final DialogBuilder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
		this.negativeText = negativeButtonText;
		this.negativeListener = listener;
		return this;
	}

	/**
	 * Set by each create(), so the enable setters act on the most recently built dialog.
	 */
	private Button negativeButton;
	private Button positiveButton;
	public final DialogBuilder setTitle(int titleId) {
		// Same plain-string requirement as setPositiveButton(int).
		title = (String) context.getText(titleId);
		return this;
	}

	public final DialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	/**
	 * Must be called before create(); unlike the other setters it does not return the builder.
	 */
	public final void setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
	}

	/**
	 * Does nothing before the first create(), since positiveButton is still null.
	 */
	public final void setPositiveEnabled(boolean enabled) {
		if(positiveButton != null){
			positiveButton.setEnabled(enabled);
		}
	}

	public final void setNegativeEnabled(boolean enabled) {
		if(negativeButton != null){
			negativeButton.setEnabled(enabled);
		}
	}
}
