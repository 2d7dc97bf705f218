/*
 * Looks up the photo, name and extra-text views of one buyer row once, so DocsBuyerAdapter.getView
 * can store them as the row's tag and reuse them for recycled rows.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

/**
 * 购买者列表Adapter的默认Holder实现，提供列表界面所涉及UI控件initiailize
 * 
 *
 */
final class DocsBuyerViewHolder {
	final DocsBuyerAdapter adapter;

    HeaderPhotoImageView photo;

    /**
     * 姓名
     */
    TextView contentText;

    /**
     * 时间等额外信息
     */
    TextView extraText;
    
    public DocsBuyerViewHolder(DocsBuyerAdapter docsbuyeradapter, View view) {
    	// Kept so the holder points back to the adapter that created it.
    	adapter = docsbuyeradapter;
    	
        // A layout without one of these ids leaves the matching field null.
        photo = (HeaderPhotoImageView) view.findViewById(R.id.photo);
        contentText = (TextView) view.findViewById(R.id.name);
        extraText = (TextView) view.findViewById(R.id.extra_text);
    }
}
