/*
 * Holds the views of one talk list row, looked up once from the inflated row layout so the adapter
 * can refill them when a row is reused without searching the layout again.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.view.View;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

final class TalkItemViewHolder {
    HeaderPhotoImageView headerImage;
    TextView titleText;
    TextView timeText;
    TextView contentText;
    TextView nameText;
    TextView countText;
    final TalkListAdapter adapter;
    TextView statusText;

    /**
     * Expects a row view that contains all seven ids; findViewById returns null for a missing id,
     * so that field stays null instead of failing here.
     */
    TalkItemViewHolder(TalkListAdapter argTalkListAdapter1, View inflatedView) {
    	adapter = argTalkListAdapter1;
    	headerImage = (HeaderPhotoImageView)inflatedView.findViewById(R.id.header_photo_image_view);
        titleText = (TextView)inflatedView.findViewById(R.id.item_talk_business_titile);
        timeText = (TextView)inflatedView.findViewById(R.id.item_talk_time);
        contentText = (TextView)inflatedView.findViewById(R.id.item_talk_content);
        nameText = (TextView)inflatedView.findViewById(R.id.item_talk_name);
        countText = (TextView)inflatedView.findViewById(R.id.unread_count);
        statusText = (TextView)inflatedView.findViewById(R.id.userStatusName);
    }
}
