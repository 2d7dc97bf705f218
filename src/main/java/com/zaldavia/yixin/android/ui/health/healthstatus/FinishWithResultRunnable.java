/*
 * Posted by CheckStatusClickListener 200 ms after a completed check. It sets RESULT_OK (-1),
 * finishes the activity and plays the fixed exit transition.
 */
package com.zaldavia.yixin.android.ui.health.healthstatus;

final class FinishWithResultRunnable implements Runnable 
{
    final CheckStatusClickListener owner;

    FinishWithResultRunnable(CheckStatusClickListener oCheckStatusClickListener){
    
        owner = oCheckStatusClickListener;
    }

    @Override
    public final void run() {
        owner.activity.setResult(-1);
        owner.activity.finish();
        owner.activity.overridePendingTransition(0x7f040008, 0x7f040006);
        return;
    }
}
