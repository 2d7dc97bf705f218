/*
 * Shows the progress dialog for an app update download, binds to DownloadService, and offers to
 * send the download to the background or cancel it. onCreate reads the force flag and file size
 * from the intent, wires the buttons, hides the background option in forced mode and registers a
 * receiver for system-dialog close broadcasts. onResume starts and binds the service only while
 * isDestroy is true, and onStop clears it, so binding happens only before the first stop. Helper
 * objects built with this activity can reach the package-private binder, isBinded and progress
 * views.
 */
package com.zaldavia.yixin.android.ui.reminder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.UpgradeManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DownloadBinder;
import com.zaldavia.yixin.android.system.DownloadService;
import com.zaldavia.yixin.android.utility.ApkUtil;

public class UpdateAPKActivity extends Activity implements View.OnClickListener{

	private Button backstage_btn;
	private Button cancel_btn;
	private ImageView ivMidLine;
	private boolean isDestroy = true;
	
	DownloadBinder binder;
	ProgressListener callback = new UpdateProgressListener(this);
	CloseDialogReceiver receiver;
	TextView pg_tv;
	boolean isBinded;
	protected float fileSize;
	/**
	 * 进度条
	 */
	ProgressBar prg;
	boolean isForce;
	TextView fileSize_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_main_update_apk_activity);
		getData4Intent();
		initView();
		addListener();
		if(isForce){
			backstage_btn.setVisibility(View.GONE);
			ivMidLine.setVisibility(View.GONE);
			cancel_btn.setBackgroundResource(R.drawable.yx_circle_cannel);
		}
		receiver = new CloseDialogReceiver(this);
		registerReceiver(receiver, new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(isDestroy){
			Intent intent = new Intent(this, DownloadService.class);
			startService(intent);
			bindService(intent, conn, Context.BIND_AUTO_CREATE);
		}
		System.out.println(" notification  onresume");
	}
	
	ServiceConnection conn = new UpdateServiceConnection(this);
	private void addListener() {
		backstage_btn.setOnClickListener(this);
		cancel_btn.setOnClickListener(this);
	}

	private void initView() {
		backstage_btn = (Button) findViewById(R.id.backstage_btn);
		cancel_btn = (Button) findViewById(R.id.cancel_btn);
		ivMidLine = (ImageView)findViewById(R.id.v_dialog_mid_line);
		prg = (ProgressBar) findViewById(R.id.security_code_input_clear_tv);
		pg_tv = (TextView) findViewById(R.id.tr_percente);
		fileSize_tv = (TextView) findViewById(R.id.tv_file_size);
	}
	private void getData4Intent(){
		try{
			isForce = getIntent().getBooleanExtra("isForce", false);
			// The long extra is narrowed to int before being stored as a float; an absent extra
			// leaves 0.
			fileSize = (int) getIntent().getLongExtra("fileSize", 0L);
		}catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backstage_btn:
			finish();
			break;
		case R.id.cancel_btn:
			// binder is set by the service connection, so it stays null until the bind has
			// completed.
			if (binder != null) {
				binder.cancel();
				binder.cancelAndClear();
			}
			finish();
			UpgradeManager.getInstance().checkTime = 0L;
			if(isForce){
				ApkUtil.clearUpdateState(AppContext.context);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		isDestroy  = false;
	}
	
	@Override
	protected void onDestroy() {
		// Each onCreate registers a new receiver, so it is released here before the superclass
		// teardown.
		unregisterReceiver(receiver);
		super.onDestroy();
		if (isBinded) {
			System.out.println(" onDestroy   unbindservice");
			unbindService(conn);
		}
		// The service is stopped here only after a cancel; otherwise this activity leaves the
		// started service running, as after choosing the background button.
		if (binder != null && binder.isCanceled()) {
			System.out.println(" onDestroy  stopservice");
			stopService(new Intent(this, DownloadService.class));
		}
	}


}
