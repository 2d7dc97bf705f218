/*
 * Handles taps on the attachment panel of the message list activity. The width value of the tapped
 * MediaInfo selects the action: open the emoji panel, launch the camera or the gallery picker,
 * open the file manager, show the four-item health care plan list, or show a coming-soon notice.
 * Each activity launch uses a request code equal to that width value (2, 3 or 4), so results can
 * be told apart when they come back.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.talk.mms.FileManagerActivity;
import com.zaldavia.yixin.android.ui.talk.mms.MediaInfo;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;

/**
 * Item点击
 *
 */
final class AttachItemClickListener implements OnItemClickListener {
	final MsgListExActivity activity;

	AttachItemClickListener(MsgListExActivity msgListExActivity) {
		activity = msgListExActivity;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The position is used directly as an index into the activity's mAttachObjData list.
		MediaInfo info = (MediaInfo) activity.mAttachObjData.get(position);
		if (info.width == 1) {
			activity.emojiShowMethod();

		} else if (info.width == 2) {
			//takePhoto...

			//check dir exists or not.
			FileUtil.makeDirs(AppStoragePaths.mmsImageDir);
			// The path is built as mmsImageDir + "takephoto_" + current milliseconds + ".imgj", so
			// each capture gets a fresh name. It is kept on the activity because the camera app
			// writes to it only after this method has returned.
			activity.mTakePhotoTempName = String.format("%stakephoto_%d%s", AppStoragePaths.mmsImageDir, System
			        .currentTimeMillis(), ".imgj");

			File imgFile = new File(activity.mTakePhotoTempName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// EXTRA_OUTPUT asks the camera app to write the full image to this file rather than
			// return only a thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imgFile));
			activity.startActivityForResult(intent, 2);

		} else if (info.width == 3) {
			//chosepic...
			Intent picIntent = new Intent(Intent.ACTION_PICK);
			picIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			activity.startActivityForResult(picIntent, 3);

		} else if (info.width == 4) {
			Intent fileIntent = new Intent(activity, FileManagerActivity.class);
			activity.startActivityForResult(fileIntent, 4);

		} else if (info.width == 5) {
			ListDialogBuilder builder = new ListDialogBuilder(activity);
			builder.setTitle(activity.getString(R.string.app_name));

			// These four strings take list positions 0 to 3, and HealthCarePlanClickListener
			// passes those positions on to startHealthCarePlan.
			builder.setItems(new String[] { AppContext.context.getString(R.string.talk_health_care_plan_t1),
					AppContext.context.getString(R.string.talk_health_care_plan_t2),
					AppContext.context.getString(R.string.talk_health_care_plan_t3),
					AppContext.context.getString(R.string.talk_health_care_plan_t4) },
					new HealthCarePlanClickListener(this));
			builder.create().show();
		} else {
			DialogBuilder builder = new DialogBuilder(activity);
			builder.setTitle(R.string.app_name);
			builder.setMessage("敬请期待！");
			builder.setPositiveButton(R.string.ok, new ComingSoonDialogListener(this));
			builder.create().show();
		}
	}
}
