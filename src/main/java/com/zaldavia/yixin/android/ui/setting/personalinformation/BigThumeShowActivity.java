package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;

/**
 * 查看用户头像大图。优先显示本地保存的大头像文件，没有时显示缓存的小头像；点击任意处关闭。
 */
public class BigThumeShowActivity extends BaseActivity {

	private ImageView mImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_personalinformation_big_thume_show);
		mImageView = (ImageView) findViewById(R.id.iv_big_thume_show);
		mImageView.setOnClickListener(new BigThumbCloseListener(this));
		long uid = getIntent().getLongExtra("uid", 0);
		showAvatar(uid);
	}

	private void showAvatar(long uid) {
		Bitmap bitmap = null;
		File file = CommonUtils.getImageCacheFile(uid, false);
		if (file != null && file.exists()) {
			bitmap = BitmapFactory.decodeFile(file.getPath());
		}
		if (bitmap == null) {
			byte[] bytes = PersonalInfoManager.getInstance().getAvatarBytes(uid);
			if (bytes != null) {
				bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		}
		if (bitmap != null) {
			mImageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void processResult(Message msg) {
	}
}
