package com.ixredex.android.photo.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixredex.android.photo.lib.model.FilePathItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The album list of the picture picker. A tapped album opens PhotoSelectImagePathActivity
 * (request 0); the paths picked there come back to the caller as "ImagePathList" (ArrayList of
 * String) with RESULT_OK. The intent extra "imageCount" is the most pictures that may be picked
 * (9 when absent).
 */
public class PhotoSelectFilePathActivity extends Activity {

	List<FilePathItem> mList = new ArrayList<FilePathItem>();

	FilePathAdapter adapter;

	FilePathHandler mHandler;

	int imageCount = 9;

	/**
	 * The paths picked in the album screen, handed back by onBaceSelectData.
	 */
	private ArrayList<String> selectedPaths = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_select_filepath_activity);
		imageCount = getIntent().getIntExtra("imageCount", 9);
		mHandler = new FilePathHandler(this);
		TextView title = (TextView) findViewById(R.id.tv_title_txt);
		title.setText(R.string.photo_album);
		findViewById(R.id.layout_return).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.btn_right1).setOnClickListener(new SelectDataClickListener(this));
		ListView listView = (ListView) findViewById(R.id.photofile_select_listview);
		adapter = new FilePathAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new FilePathItemClickListener(this));
		new FilePathLoadThread(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
			ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("ImagePathList");
			if (paths != null) {
				selectedPaths = paths;
			}
			onBaceSelectData();
		}
	}

	/**
	 * Returns the picked paths to the caller and closes; with nothing picked it only says so.
	 */
	final void onBaceSelectData() {
		if (selectedPaths.isEmpty()) {
			Toast.makeText(this, R.string.photo_noselect_image, Toast.LENGTH_SHORT).show();
			return;
		}
		Intent result = new Intent();
		result.putExtra("ImagePathList", selectedPaths);
		setResult(RESULT_OK, result);
		finish();
	}
}
