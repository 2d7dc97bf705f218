/*
 * Callback for integer download progress; UpdateProgressListener treats 100 and -1 as final
 * values.
 */
package com.zaldavia.yixin.android.ui.reminder;

public interface ProgressListener {
    void onProgress(int progress);
}
