package com.zaldavia.yixin.android.ui.alliance;

import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;

/**
 * Child views of one row of ApplyForTagExpertAdapter. They start null until the adapter assigns
 * them after inflation.
 */
final class ExpertViewHolder {
    final DocApplyForTagActivity activity;
    TextView nameText;
    TextView titleText;
    TextView hospitalText;
    TextView departmentText;
    TextView districtText;
    TextView timeText;
    Button joinButton;
    HeaderPhotoImageView photoView;

    private ExpertViewHolder(DocApplyForTagActivity activity) {
        this.activity = activity;
        nameText = null;
        titleText = null;
        hospitalText = null;
        departmentText = null;
        districtText = null;
        timeText = null;
        joinButton = null;
        photoView = null;
    }

    /**
     * The byte argument is ignored; it only routes to the private constructor.
     */
    ExpertViewHolder(DocApplyForTagActivity activity, byte unused) {
        this(activity);
    }
}
