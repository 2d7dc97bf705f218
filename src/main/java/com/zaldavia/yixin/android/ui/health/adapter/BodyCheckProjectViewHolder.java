/*
 * Holds the views of one body check item row, looked up once by id when the row is inflated so
 * getView can rebind them without searching again.
 */
package com.zaldavia.yixin.android.ui.health.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class BodyCheckProjectViewHolder {
    final BodyCheckProjectAdapter adapter;
    TextView nameView;
    TextView valueView;
    TextView resultView;
    ImageView imageView;
    /**
     * Shown in place of imageView when the item has no image file on disk; the adapter keeps
     * exactly one of the two visible.
     */
    TextView placeholderView;
    public BodyCheckProjectViewHolder(BodyCheckProjectAdapter adapter, View view) {
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(R.id.mybodycheck_sub_item_name);
        valueView = (TextView) view.findViewById(R.id.mybodycheck_sub_item_value);
        resultView = (TextView) view.findViewById(R.id.mybodycheck_sub_item_result);
        imageView = (ImageView) view.findViewById(R.id.mybodycheck_sub_item_image);
        placeholderView = (TextView) view.findViewById(R.id.mybodycheck_sub_item_image_placeholder);
    }
}
