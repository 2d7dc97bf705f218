/*
 * Keeps the five views of one DocExpertGroupEarningDetailAdapter row so that getView can fill a
 * recycled row without new findViewById calls. An instance is stored as the row's tag.
 */
package com.zaldavia.yixin.android.ui.alliance.adapter;

import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class DocExpertGroupEarningDetailViewHolder {
    final DocExpertGroupEarningDetailAdapter adapter;

    private DocExpertGroupEarningDetailViewHolder(DocExpertGroupEarningDetailAdapter docexpertgroupearningdetailadapter) {
        adapter = docexpertgroupearningdetailadapter;
        photoView = null;
        priceView = null;
        nameView = null;
        purchaseView = null;
        descView = null;
    }

    /**
     * The byte argument is ignored. This delegates to the private constructor, which sets every
     * view field to null until getView fills them.
     */
    DocExpertGroupEarningDetailViewHolder(DocExpertGroupEarningDetailAdapter docexpertgroupearningdetailadapter, byte byte0) {
        this(docexpertgroupearningdetailadapter);
    }
    HeaderPhotoImageView photoView;

    TextView priceView;

    TextView nameView;

    TextView purchaseView;

    TextView descView;
}
