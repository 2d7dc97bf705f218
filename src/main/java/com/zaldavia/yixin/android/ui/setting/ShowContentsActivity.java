package com.zaldavia.yixin.android.ui.setting;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;

/**
 * 调试用：显示数据库各表内容（show_type 0）或导出的全部数据（show_type 1）。
 * 内容在后台线程由 ExportContentRunnable 生成，完成后由 ContentExportHandler 显示。
 */
public class ShowContentsActivity extends Activity implements View.OnClickListener {

	/** 0 数据库表内容，其他值导出全部 */
	int type;
	String mContent;
	TextView mContentView;
	Button mExport;
	Handler mUiHandler = new ContentExportHandler(this, (byte) 0);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showcontents);
		type = getIntent().getIntExtra("show_type", 0);
		mContentView = (TextView) findViewById(R.id.show_contents_text);
		mExport = (Button) findViewById(R.id.show_contents_export);
		mExport.setOnClickListener(this);
		export();
	}

	@Override
	public void onClick(View v) {
		export();
	}

	private void export() {
		mExport.setEnabled(false);
		new Thread(new ExportContentRunnable(this)).start();
	}
}
