/*
 * Reacts to a tap on a file message bubble according to the bound message's status. Statuses 8 and
 * 13 start a media download when external storage is mounted and has space. Statuses 14 and 15
 * open the stored file in another app through an ACTION_VIEW intent whose type comes from the
 * file's extension. The owner's busy flag is set for that open branch and cleared on each path out
 * of it; other statuses do nothing.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.StorageUtils;

import java.io.File;

final class FileClickListener 
implements View.OnClickListener {
    final FileMsgView owner;

    FileClickListener(FileMsgView fileMsgView) {
        owner = fileMsgView;
    }

    @Override
    public final void onClick(View v) {
        // Hidden on any tap; only the storage-failure branch below shows it again so the user can
        // retry.
        owner.retryIcon.setVisibility(View.GONE);

        switch (owner.message.status) {
        case 8:
        case 13:
            if (StorageUtils.isExternalStorageMounted() && StorageUtils.hasExternalStorageSpace()) {
                owner.progressLayout.setVisibility(View.VISIBLE);
                // The progress overlay is shown before the download call; FileMsgView.bindMessage
                // hides or shows it again by status on the next bind.
                TalkManager.getInstance().downloadMediaFile(owner.message);
            } else {
            	CommonUtils.showGlobalToast(owner.context.getString(R.string.sdcard_is_unvalid));
                owner.retryIcon.setVisibility(View.VISIBLE);
            }
            break;

        case 14:
        case 15:
        	if( !owner.busy ){
            	owner.busy = true;
            	
            	// A missing file shows a toast and stops without launching anything.
            	File file = new File(owner.message.filePath);
            	if( !file.exists() ){
            		CommonUtils.showGlobalToast(owner.context.getString(R.string.resource_not_found));
                	owner.busy = false;
                	
                	break;
            	}
            	
            	File target = new File(file.getAbsolutePath());
            	
            	String fileName = target.getName();
            	// The extension keeps its dot and is lowercased, e.g. report.PDF gives .pdf; a
            	// name with no dot (index -1) or only a leading dot (index 0) leaves it null.
            	int postfixIndex = fileName.lastIndexOf(".");
        		String postfix = null;
        		if( postfixIndex > 0 ){
        			postfix = fileName.substring(postfixIndex, fileName.length()).toLowerCase();
        		}
        		
        		if( TextUtils.isEmpty(postfix) ){
        			// Without an extension no viewer type can be chosen, so only the file's
        			// location is reported.
        			CommonUtils.showGlobalToast(owner.context.getString(R.string.mms_file_save_to, file.getAbsolutePath()));
                	owner.busy = false;
                	
                	break;
        		}
        		
        		String mimeType = FileUtil.getMimeType(postfix);
        		// Same fallback when FileUtil gives no MIME type for the extension.
        		if( TextUtils.isEmpty(mimeType) ){
        			CommonUtils.showGlobalToast(owner.context.getString(R.string.mms_file_save_to, file.getAbsolutePath()));
                	owner.busy = false;
                	
                	break;
        		}
        		
            	try{
            		// Set before launching, so it holds the talk id even if startActivity throws.
            		MsgListActivity.remberViewMsgInTalkId = owner.message.talkId;
            		
            		Intent intent = new Intent();
                	intent.setAction(android.content.Intent.ACTION_VIEW);
                	intent.setDataAndType(Uri.fromFile(target), mimeType);
                	owner.context.startActivity(intent);
            	}catch(Exception e){
            		// startActivity throws ActivityNotFoundException when no installed app accepts
            		// the intent; the catch turns that into a toast.
            		CommonUtils.showGlobalToast(owner.context.getString(R.string.device_notsupport_ope));
            	}
            	
            	owner.busy = false;
        	}
        	
        	break;

        default:
            break;
        }
    }
}
