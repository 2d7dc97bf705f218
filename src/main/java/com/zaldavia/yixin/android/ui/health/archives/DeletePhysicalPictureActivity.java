/*
 * Shows one image file full size, with its path read from the "filePath" extra. The title bar
 * offers a delete action button handled by DeletePhysicalPictureConfirmListener, which is given
 * this activity. initView must run before the image loads so that picImageView is already bound.
 */
package com.zaldavia.yixin.android.ui.health.archives;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.io.File;

public class DeletePhysicalPictureActivity extends Activity{
	
	private ImageView picImageView;
	Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.delete_physical_picture);	
		initView();
		this.intent = getIntent();
		// getExtras() is null when the intent carries no extras, so a missing extra throws here.
		String filePath = this.intent.getExtras().getString("filePath");
		File bitmapFile = new File(filePath);
		// Drawable.createFromPath returns null when the file cannot be decoded, and the ImageView
		// is then left empty.
		Drawable fileDrawable = Drawable.createFromPath(bitmapFile.getAbsolutePath());
		picImageView.setImageDrawable(fileDrawable);
	}
	
	private void initView() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) this.findViewById(R.id.delete_physical_picture_title);
		titleLayout.getCenterText().setText("查看");
		
		Button btnTemp = titleLayout.getActionButton();
		btnTemp.setVisibility(Button.VISIBLE);
		btnTemp.setText(R.string.delete);
		btnTemp.setOnClickListener(new DeletePhysicalPictureConfirmListener(DeletePhysicalPictureActivity.this));
		
		picImageView = (ImageView)this.findViewById(R.id.physical_exam_pic);
		
	}

}
