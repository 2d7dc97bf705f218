/*
 * Runnable that calls HrepVerifySubmitPicsActivityEx.deleteAllSavedPhotoFiles. RoleRegExActivity
 * runs it on a new thread after a successful 90257 result, so the file work stays off the UI
 * thread.
 */
package com.zaldavia.yixin.android.ui.skyhos.role.reg;

import com.zaldavia.yixin.android.ui.homedoc.HrepVerifySubmitPicsActivityEx;

final class DeletePhotosTask implements Runnable {
    final RoleRegExActivity activity;

    DeletePhotosTask(RoleRegExActivity roleRegExActivity) {
        this.activity = roleRegExActivity;
    }

    @Override
    public final void run() {
        HrepVerifySubmitPicsActivityEx.deleteAllSavedPhotoFiles();
    }
}
