package com.ixredex.android.photo.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The pictures of one album ("seclite_image_File" is its folder), at most "imageCount" of them
 * to be ticked. The confirm button hands the ticked paths back as "ImagePathList" with
 * RESULT_OK.
 */
public class PhotoSelectImagePathActivity extends Activity {

	private ImagePathAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_select_imagepath_activity);
		String folder = getIntent().getStringExtra("seclite_image_File");
		int imageCount = getIntent().getIntExtra("imageCount", 9);
		TextView title = (TextView) findViewById(R.id.tv_title_txt);
		title.setText(R.string.photo_image);
		findViewById(R.id.btn_right1).setOnClickListener(new ImagePathConfirmListener(this));
		GridView grid = (GridView) findViewById(R.id.photo_select_imagepath_grid);
		adapter = new ImagePathAdapter(this, listImages(folder), imageCount);
		grid.setAdapter(adapter);
	}

	/**
	 * The picture files of the folder, newest first.
	 */
	private static ArrayList<String> listImages(String folder) {
		ArrayList<String> paths = new ArrayList<String>();
		File[] files = folder == null ? null : new File(folder).listFiles();
		if (files == null) {
			return paths;
		}
		Arrays.sort(files, new LastModifiedComparator());
		for (File file : files) {
			String name = file.getName().toLowerCase();
			if (file.isFile() && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
					|| name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp"))) {
				paths.add(file.getAbsolutePath());
			}
		}
		return paths;
	}

	/**
	 * Sets the ticked paths as this screen's result.
	 */
	final void getSelectImagePaht() {
		Intent result = new Intent();
		result.putExtra("ImagePathList", adapter.getSelectedPaths());
		setResult(RESULT_OK, result);
	}
}
