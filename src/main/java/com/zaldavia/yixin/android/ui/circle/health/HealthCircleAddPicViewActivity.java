/*
 * Shows the single image whose path arrives in the "filePath" extra and puts a delete button in
 * the title bar, whose click is handled by PicViewDoneClickListener.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.io.File;

public class HealthCircleAddPicViewActivity extends Activity {

	Intent intent;
	private ImageView picImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.health_circle_compose_pic_view);
		// Must run before the image is set, because it looks up picImageView.
		initView();

		intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		String filepath = bundle.getString("filePath");
		File file = new File(filepath);
		Drawable d = null;

		// createFromPath returns null when the file cannot be decoded, and the view is then left
		// empty.
		d = Drawable.createFromPath(file.getAbsolutePath());
		picImageView.setImageDrawable(d);
	}

	private void initView() {
		CommentTitleLayout circleLayout = (CommentTitleLayout) findViewById(R.id.comment_title_layout);
		Button btnDone = circleLayout.getActionButton();
		btnDone.setVisibility(View.VISIBLE);
		btnDone.setText(R.string.btn_text_delete);
		btnDone.setOnClickListener(new PicViewDoneClickListener(this));
		picImageView = (ImageView) findViewById(R.id.circle_compose_pic_view);
	}
}
