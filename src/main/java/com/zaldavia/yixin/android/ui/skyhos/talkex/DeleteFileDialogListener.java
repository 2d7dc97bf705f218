/*
 * Dialog button handler that deletes the file at the message's filePath when it was built with
 * deleteFile true; with deleteFile false the click does nothing.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.DialogInterface;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

import java.io.File;

final class DeleteFileDialogListener implements DialogInterface.OnClickListener {
		
		final private boolean deleteFile;
		
		private final BaseTalkMsg message;
		
		final MsgListExActivity activity;

		DeleteFileDialogListener(MsgListExActivity activity, boolean deleteFile, BaseTalkMsg message) {
			this.activity = activity;
			this.deleteFile = deleteFile;
			this.message = message;
		}

		@Override
		public final void onClick(DialogInterface dialog, int which) {
			if (this.deleteFile) {
				File file = new File(this.message.filePath);
				// Only a file still on disk is deleted, so a missing file leaves the click with no
				// effect.
				if (file.exists())
					file.delete();
			}
		}
	}
