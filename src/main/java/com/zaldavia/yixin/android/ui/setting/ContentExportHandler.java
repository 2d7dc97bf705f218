/*
 * Handler that, on any message, copies ShowContentsActivity.mContent into the content view and
 * enables the export button again; ExportContentRunnable fills mContent before sending the
 * message.
 */
package com.zaldavia.yixin.android.ui.setting;

import android.os.Handler;
import android.os.Message;

final class ContentExportHandler extends Handler
{

	private ContentExportHandler(ShowContentsActivity v) {
		activity = v;
	}

	ContentExportHandler(ShowContentsActivity v, byte b) {
		this(v);
	}

    @Override
    public final void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        activity.mContentView.setText(activity.mContent);
        activity.mExport.setEnabled(true);
    }

    final ShowContentsActivity activity;

}
