/*
 * Handles taps on the chat screen's attachment grid, using the tapped MediaInfo's width field as
 * an action code. Code 1 opens the emoji panel. Codes 2, 3 and 4 start the camera, the gallery
 * picker and FileManagerActivity, each for a result with a request code equal to the action code.
 * Code 5 shows a list of four plan choices handled by HealthCarePlanClickListener. Any other code
 * shows a placeholder dialog that ComingSoonDialogListener closes.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;

final class AttachItemClickListener implements AdapterView.OnItemClickListener
{
    final MsgListActivity activity;

    AttachItemClickListener(MsgListActivity parent)
    {
        activity = parent;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The tapped position indexes the activity's mAttachObjData list directly.
        MediaInfo item = (MediaInfo) activity.mAttachObjData.get(position);
        if (item.width == 1)
        {
            activity.emojiShowMethod();
        }
        else if (item.width == 2)
        {
            // 拍照
            // 临时文件名
            FileUtil.makeDirs(AppStoragePaths.mmsImageDir);
            // The image directory is created first so the camera can write into it. The path is
            // that directory plus takephoto_, the current time in milliseconds and .imgj. It is
            // kept on the activity because the camera stores the full image at the output Uri and
            // does not return it.
            activity.mTakePhotoTempName = String.format("%stakephoto_%d%s", AppStoragePaths.mmsImageDir,
                System.currentTimeMillis(), ".imgj");
            File currentFile = new File(activity.mTakePhotoTempName);
            Intent intentFromCapture = new Intent("android.media.action.IMAGE_CAPTURE");
            // "output" is the value of MediaStore.EXTRA_OUTPUT, which tells the capture activity
            // where to write the picture.
            intentFromCapture.putExtra("output", Uri.fromFile(currentFile));
            activity.startActivityForResult(intentFromCapture, 2);
        }
        else if (item.width == 3)
        {
            // 打开本地相册
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            activity.startActivityForResult(intent, 3);
        }
        else if (item.width == 4)
        {
            // 选择文件
            Intent intent = new Intent(activity, FileManagerActivity.class);
            activity.startActivityForResult(intent, 4);
        }
        else if (item.width == 5)
        {
            ListDialogBuilder planBuilder = new ListDialogBuilder(activity);
            planBuilder.setTitle(activity.getString(R.string.str_tip));
            // The order of these four entries fixes the positions 0 to 3 that
            // HealthCarePlanClickListener turns into plan indexes.
            String[] items = {
                    AppContext.context.getString(R.string.msgfooter_attach_file_nutrition_programs_title),
                    AppContext.context.getString(R.string.msgfooter_attach_file_sport_programs),
                    AppContext.context.getString(R.string.msgfooter_attach_file_mental_programs),
                    AppContext.context.getString(R.string.msgfooter_attach_file_social_adaptation_programs) };
            planBuilder.setItems(items, new HealthCarePlanClickListener(this));
            planBuilder.create().show();
        }
        else
        {
            DialogBuilder mProfessionDialog = new DialogBuilder(activity);
            mProfessionDialog.setTitle(R.string.str_tip);
            mProfessionDialog.setMessage("敬请期待！");
            mProfessionDialog.setNegativeButton(R.string.str_bnt_confirm, new ComingSoonDialogListener(this));
            mProfessionDialog.create().show();
        }
    }
}
