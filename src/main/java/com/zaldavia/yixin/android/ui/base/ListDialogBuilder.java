/*
 * Builds a CancelableDialog from R.layout.list_dialog showing a title, a list of strings and an
 * optional positive button. The items come either from a string-array resource or from a String
 * array, wrapped in a StringArrayAdapter that receives this builder. Taps on the list and on the
 * button go to listener classes that read this builder's package-private fields.
 */
package com.zaldavia.yixin.android.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

public final class ListDialogBuilder {
	Context context;
	Button positiveButton;
	DialogInterface.OnClickListener clickListener;
	AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Changed through setCheckedIndex, which also tells the adapter of the last create() to
	 * redraw.
	 */
	int checkedIndex = -1;

	private String title;
	private String items[];
	/**
	 * -1 means no resource was given, so create() falls back to items.
	 */
	private int itemsResId = -1;
	private String positiveText;
	private StringArrayAdapter adapter = null;
	/**
	 * Starts GONE, so the positive button stays hidden even with text set, until
	 * showPositiveButton() is called.
	 */
	private int buttonVisibility = View.GONE;

	public ListDialogBuilder(Context context) {
		this.context = context;
	}

	public final CancelableDialog create() {
		CancelableDialog dialog = new CancelableDialog(context);
		View view = LayoutInflater.from(context).inflate(R.layout.list_dialog, null);
		TextView title = (TextView) view.findViewById(R.id.title);
		ListView list = (ListView) view.findViewById(R.id.list);
		positiveButton = (Button) view.findViewById(R.id.dialog_positiveButton);
		dialog.addContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		if (this.title == null || this.title.equals("")) {
			title.setVisibility(View.GONE);
		} else {
			title.setText(this.title);
		}

		if (positiveText != null) {
			positiveButton.setVisibility(View.VISIBLE);
			positiveButton.setText(positiveText);
			positiveButton.setOnClickListener(new ListPositiveClickListener(this,
					dialog));
		} else {
			positiveButton.setVisibility(View.GONE);
		}

		// A resource id wins over an items array when both were set.
		if (itemsResId != -1) {
			String[] array = context.getResources().getStringArray(itemsResId);
			adapter = new StringArrayAdapter(this, array);
		} else {
			adapter = new StringArrayAdapter(this, items);
		}
		// Runs after the text setup, hiding the button again unless showPositiveButton() made it
		// VISIBLE.
		if (buttonVisibility == View.GONE) {
			positiveButton.setVisibility(View.GONE);
		}
		list.setAdapter(adapter);
		list.setOnItemClickListener(new ListItemClickListener(this, dialog));
        dialog.setContentView(view);
        return dialog;
	}

	public final ListDialogBuilder setTitle(String title) {
		this.title = title;
		return this;
	}

	public final ListDialogBuilder setItems(int itemsId,
			AdapterView.OnItemClickListener listener) {
		this.itemsResId = itemsId;
		itemClickListener = listener;
		return this;
	}

	public final ListDialogBuilder setItems(String[] items,
			AdapterView.OnItemClickListener listener) {
		this.items = items;
		itemClickListener = listener;
		return this;
	}

	public final void setCheckedIndex(int checkedIndex) {
		this.checkedIndex = checkedIndex;

		// Before create() there is no adapter, so the index is only stored.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	public final ListDialogBuilder setPositiveButton(String text,
			DialogInterface.OnClickListener listener) {
		positiveText = text;
		clickListener = listener;
		return this;
	}

	public final void showPositiveButton() {
		buttonVisibility = View.VISIBLE;
	}
}
