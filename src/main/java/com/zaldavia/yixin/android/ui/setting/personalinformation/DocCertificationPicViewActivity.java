package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.base.BaseActivity;

import java.io.File;

/**
 * 查看医生资质证书大图，图片路径由 "docCertificationFilePath" 传入；点击图片关闭。
 */
public class DocCertificationPicViewActivity extends BaseActivity {

	private ImageView mImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_personalinformation_doc_certification_pic_view);
		mImageView = (ImageView) findViewById(R.id.iv_doc_certification_pic);
		mImageView.setOnClickListener(new DocCertPicCloseListener(this));
		String path = getIntent().getStringExtra("docCertificationFilePath");
		if (!TextUtils.isEmpty(path) && new File(path).exists()) {
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap != null) {
				mImageView.setImageBitmap(bitmap);
			}
		}
	}

	@Override
	public void processResult(Message msg) {
	}
}
