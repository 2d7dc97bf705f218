/*
 * Keeps a practice row's single thumbnail ImageView in the row's tag for reuse.
 */
package com.zaldavia.yixin.android.ui.skyhos.adapter;

import android.widget.ImageView;

final class PracticeViewHolder {
	final PracticeImageAdapter owner;
	ImageView imageView;

	PracticeViewHolder(PracticeImageAdapter owner) {
		this.owner = owner;
	}
}
