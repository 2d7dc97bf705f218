/*
 * Shows one image file full screen. The caller passes the file's path as the "filePath" extra, and
 * the activity loads that file into a single ImageView. Tapping the image is handled by a close
 * listener that receives this activity.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;
import com.zaldavia.yixin.android.R;

/**
 * 个人档案界面查看体检报告图片
 */
public class LookPhysicalPictureActivity extends Activity {
	
	private ImageView picImageView;
	
	private Intent    intent;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_project_picture);
		
		findViews();
	}
	
	private void findViews() {
		picImageView = (ImageView)findViewById(2131099866);
		intent = getIntent();
		Bundle bundle = intent.getExtras();
		String filePath = bundle.getString("filePath");
		// The path is turned into an absolute form before decoding. Drawable.createFromPath
		// returns null when the file cannot be decoded, which leaves the view empty.
		Drawable drawable = Drawable.createFromPath(new File(filePath).getAbsolutePath());
		picImageView.setImageDrawable(drawable);
		picImageView.setOnClickListener(new LookPhysicalPictureCloseListener(this));
	}
	
}
