/*
 * When the attached view is tapped, opens the doctor office page for the bound id through
 * PersonalInfoManager.openDocOfficeToUser with the layout's context.
 */
package com.zaldavia.yixin.android.ui.widget;

import android.view.View;

import com.zaldavia.yixin.android.manager.PersonalInfoManager;

final class DoctorInfoClickListener implements View.OnClickListener
{
    final DoctorInfoLayout layout;
    /**
     * Fixed at construction, so each listener serves one id.
     */
    private final long doctorId;
    
    DoctorInfoClickListener(final DoctorInfoLayout layout, final long doctorId) {
        this.layout = layout;
        this.doctorId = doctorId;
    }
    
    @Override
    public final void onClick(final View view) {
        PersonalInfoManager.getInstance();
        PersonalInfoManager.openDocOfficeToUser(this.layout.context, this.doctorId);
    }
}
