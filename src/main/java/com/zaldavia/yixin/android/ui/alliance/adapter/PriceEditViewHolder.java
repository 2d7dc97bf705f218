/*
 * Holds the views of one PriceEditAdapter row. A new holder is made on every getView call and
 * filled there.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.widget.EditText;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class PriceEditViewHolder {

    HeaderPhotoImageView photoView;

    TextView nameView;

    TextView timeView;

    TextView phoneView;

    TextView addressView;

    EditText priceInput;

    TextView priceLabel;

    private PriceEditViewHolder() {
    }

    /**
     * The byte argument is ignored.
     */
    PriceEditViewHolder(byte b) {
        this();
    }
}
