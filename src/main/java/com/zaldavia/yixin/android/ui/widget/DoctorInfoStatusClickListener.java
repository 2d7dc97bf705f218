/*
 * Opens a profile page for the bound id, choosing the page from the user's role in
 * PersonalInfoManager's user detail.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.View;

import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class DoctorInfoStatusClickListener implements View.OnClickListener
{
    final DoctorInfoLayout layout;
    private final long doctorId;
    
    DoctorInfoStatusClickListener(final DoctorInfoLayout layout, final long doctorId) {
        this.layout = layout;
        this.doctorId = doctorId;
    }
    
    @Override
    public final void onClick(final View view) {
        final PersonalInfo userDetail = PersonalInfoManager.getInstance().getUserDetail(this.doctorId);
        // With no detail for the id, the tap does nothing.
        if (userDetail != null) {
            // Role 2 opens the office page through openDocOffice; any other role opens the person
            // detail page.
            if (userDetail.role == 2) {
                PersonalInfoManager.getInstance();
                PersonalInfoManager.openDocOffice(this.layout.context, this.doctorId);
            }
            else {
                PersonalInfoManager.getInstance();
                PersonalInfoManager.openPersonDetail(this.layout.context, this.doctorId);
            }
        }
    }
}
