package com.zaldavia.yixin.android.ui.alliance.user;

import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.STextView;

/**
 * Child views of one expert-group grid row, found once at inflation and kept in the row's tag.
 */
final class ExpertJptjGroupViewHolder {
    final ExpertJptjGroupAdapter adapter;
    STextView groupNameView;
    STextView expertNameView;
    STextView hospitalView;
    STextView departmentView;
    STextView membersView;
    STextView provideView;
    STextView serviceView;
    STextView praisedView;
    HeaderPhotoImageView headerPhotoView;

    private ExpertJptjGroupViewHolder(ExpertJptjGroupAdapter adapter) {
        this.adapter = adapter;
        groupNameView = null;
        expertNameView = null;
        hospitalView = null;
        departmentView = null;
        membersView = null;
        provideView = null;
        serviceView = null;
        praisedView = null;
        headerPhotoView = null;
    }

    /**
     * The byte argument is ignored; it only routes to the private constructor.
     */
    ExpertJptjGroupViewHolder(ExpertJptjGroupAdapter adapter, byte unused) {
        this(adapter);
    }
}
