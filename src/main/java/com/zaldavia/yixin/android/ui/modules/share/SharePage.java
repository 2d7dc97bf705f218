package com.zaldavia.yixin.android.ui.modules.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A share screen. It runs inside ShareActivity, which hands itself over as activity and passes on
 * its life-cycle calls. shareParams holds what is shared (keys as ShareContent's setters: title,
 * text, url, imagePath ...).
 */
public class SharePage {

	protected Activity activity;

	protected HashMap shareParams = new HashMap();

	protected boolean silent;

	protected HashMap hiddenPlatforms = new HashMap();

	protected ArrayList customerLogos = new ArrayList();

	public Context getContext() {
		return activity;
	}

	/**
	 * Called once the host screen exists; builds the page's views.
	 */
	public void onCreate() {
	}

	/**
	 * Asked before the page closes.
	 *
	 * @return true to keep the page open for now (it calls finish() again later)
	 */
	public boolean onFinish() {
		return false;
	}

	public final void finish() {
		if (!onFinish()) {
			activity.finish();
		}
	}

	/**
	 * The user left without sharing. Nothing is reported back, so there is nothing to record.
	 */
	public final void markCanceled() {
	}

	public Drawable getPageBackground() {
		return new ColorDrawable(0xffffffff);
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	/**
	 * Shares to the chosen platforms. The platforms of the share SDK are not available here, so
	 * the content goes to the apps of the device that take shared text (and the image file, when
	 * there is one), chosen by the user.
	 */
	public void onShareButtonClick(View view, List platforms) {
		Intent send = new Intent(Intent.ACTION_SEND);
		StringBuilder text = new StringBuilder();
		String title = (String) shareParams.get("title");
		String body = (String) shareParams.get("text");
		String url = (String) shareParams.get("url");
		if (!TextUtils.isEmpty(body)) {
			text.append(body);
		}
		if (!TextUtils.isEmpty(url)) {
			if (text.length() > 0) {
				text.append(' ');
			}
			text.append(url);
		}
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text.toString());
		String imagePath = (String) shareParams.get("imagePath");
		if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		} else {
			send.setType("text/plain");
		}
		String dialogTitle = (String) shareParams.get("dialogTitle");
		activity.startActivity(Intent.createChooser(send, dialogTitle));
		finish();
	}

	/**
	 * Opens this page over the current screen.
	 */
	public final void show(Context context, HashMap params, boolean silent, HashMap hidden, ArrayList logos) {
		this.shareParams = params;
		this.silent = silent;
		this.hiddenPlatforms = hidden;
		this.customerLogos = logos;
		ShareActivity.pendingPage = this;
		Intent intent = new Intent(context, ShareActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
