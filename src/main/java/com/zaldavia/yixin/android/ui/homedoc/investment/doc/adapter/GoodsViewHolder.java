/*
 * Caches the icon and name views of one selgoods_item row for SelectableGoodsAdapter, looking both
 * up once when the holder is built from the row view.
 */
package com.zaldavia.yixin.android.ui.homedoc.investment.doc.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

final class GoodsViewHolder {
    final SelectableGoodsAdapter owner;
    ImageView mTvIcon;
    TextView mTvName;

    public GoodsViewHolder(SelectableGoodsAdapter owner,View view) {
        this.owner = owner;
        mTvIcon = (ImageView) view.findViewById(R.id.md_tag_icon);
        mTvName = (TextView) view.findViewById(R.id.md_tag_content);
    }
}
