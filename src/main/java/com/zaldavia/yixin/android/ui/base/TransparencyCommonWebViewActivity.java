/*
 * Shows a page in a WebView under a transparent title bar, configured entirely by intent extras.
 * The static requsetCommonWebViewActivity methods fill in some of those extras and start the
 * activity. onCreate resolves the URL and finishes with a toast when none was given; otherwise it
 * builds the views in initView, applies the remaining extras in initData and finally posts message
 * 1 to a WebViewHandler with a 50 ms delay. Extras a caller leaves out fall back to the defaults
 * in initData and getWebUrl.
 */
package com.zaldavia.yixin.android.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.network.ServerConfig;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

public class TransparencyCommonWebViewActivity extends BaseActivity {
	static final String TAG = TransparencyCommonWebViewActivity.class.getSimpleName();
	/**
	 * Extra keys shared by the static starters and the readers in getWebUrl and initData; both
	 * sides must use the same constants.
	 */
	private static final String URL = "myUri";
	private static final String TITLE = "myTitle";
	private static final String LEFTBTN = "myLeftBtn";
	private static final String RIGHTBTN = "myRightBtn";
	private static final String TITLELAYOUT = "myTitleLayout";
	private static final String USEWEBVIEWTITLE = "myUseWebViewTitle";
	private static final String WEBHOSTREQUEST = "myWebHostRequest";
	private static final String BOTTOMBTN = "myBottomBtn";
	private static final String BOTTOMBTNSTR = "myBottomBtnStr";

	protected WebView mWebView = null;
	String mUrl = null;
	private String mUri = null;
	private String titleStr = null;
	private boolean leftVisibile = false;
	private boolean rightVisibile = false;
	private boolean titleLayoutVisibile = false;
	boolean isUseWebViewTitle = false;
	private boolean bottomVisibileBtn = false;
	private String bottomBtnString = null;
	private boolean webHostRequest = false;
	
	// 子类调用
	protected CommentTitleLayout mLayout;
	protected LinearLayout mOptLay;

	private static final int MSG_START_LOAT_WEB = 1;
	/**
	 * Holds this activity; it receives the MSG_START_LOAT_WEB message posted from onCreate.
	 */
	private Handler handler = new WebViewHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transparency_common_web_view);
		mUrl = getWebUrl();
		// A null or empty myUri extra ends the activity at once, with a long toast saying no
		// address was opened.
		if (mUrl == null) {
			Toast.makeText(this, "没有地址被打开", Toast.LENGTH_LONG).show();
			finish();
		} else {
			initView();
			initData();
			// The message is queued 50 ms ahead, so it is handled only after onCreate has returned
			// and the views are set up.
			handler.sendEmptyMessageDelayed(MSG_START_LOAT_WEB, 50);
		}
	}

	/**
	 * Also stores mUri and webHostRequest as a side effect. With webHostRequest false, the
	 * default, the extra is appended directly to ServerConfig.getBaseUrl() with no separator
	 * added, so a path like help.html needs the slash on one side; with true it is used as a full
	 * URL.
	 */
	private String getWebUrl() {
		mUri = getIntent().getStringExtra(URL);
		webHostRequest = getIntent().getBooleanExtra(WEBHOSTREQUEST, false);
		if (TextUtils.isEmpty(mUri))
			return null;
		else
			return webHostRequest?mUri:ServerConfig.getBaseUrl() + mUri;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@SuppressLint("SetJavaScriptEnabled")
	protected void initView() {
		mLayout = (CommentTitleLayout) findViewById(R.id.common_title_layout);
		mLayout.getCenterText().setText(R.string.app_name);
		// Both the title bar and its body_layout get color 0 and alpha 0, making them transparent
		// over the page.
		mLayout.setBackgroundColor(0);
		mLayout.getBackground().setAlpha(0);
		View bodyLayout = mLayout.findViewById(R.id.body_layout);
		bodyLayout.setBackgroundColor(0);
		bodyLayout.getBackground().setAlpha(0);
		mOptLay = (LinearLayout) findViewById(R.id.bottom_btn_layout);
		mOptLay.setVisibility(View.GONE);
		mWebView = (WebView) findViewById(R.id.WebView);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(false);
		mWebView.setWebViewClient(new WebClient(this, (byte) 0));
	}
	
	/**
	 * Defaults when an extra is missing: close button shown, action button hidden, title bar
	 * shown, WebView title not used, bottom bar hidden.
	 */
	protected void initData() {
		Intent intent = getIntent();
		titleStr = intent.getStringExtra(TITLE);
		leftVisibile = intent.getBooleanExtra(LEFTBTN, true);
		rightVisibile = intent.getBooleanExtra(RIGHTBTN, false);
		titleLayoutVisibile = intent.getBooleanExtra(TITLELAYOUT, true);
		isUseWebViewTitle = intent.getBooleanExtra(USEWEBVIEWTITLE, false);
		bottomVisibileBtn = intent.getBooleanExtra(BOTTOMBTN, false);
		bottomBtnString = intent.getStringExtra(BOTTOMBTNSTR);
		// An empty title clears the app_name text initView put there.
		if (TextUtils.isEmpty(titleStr)) {
			mLayout.getCenterText().setText("");
		}
		else {
			mLayout.getCenterText().setText(titleStr);
		}
		if (leftVisibile) {
			mLayout.getCloseButton().setVisibility(View.VISIBLE);
		} else {
			mLayout.getCloseButton().setVisibility(View.GONE);
		}
		if (rightVisibile) {
			mLayout.getActionButton().setVisibility(View.VISIBLE);
		} else {
			mLayout.getActionButton().setVisibility(View.GONE);
		}
		if (titleLayoutVisibile) {
			mLayout.setVisibility(View.VISIBLE);
		}else {
			mLayout.setVisibility(View.GONE);
		}
		// The bottom bar, already hidden by initView, is shown only with myBottomBtn; a missing
		// label becomes an empty string.
		if (bottomVisibileBtn) {
			mOptLay.setVisibility(View.VISIBLE);
			Button button = (Button)findViewById(R.id.bottomBtn);
			bottomBtnString = TextUtils.isEmpty(bottomBtnString)?"":bottomBtnString;
			button.setText(bottomBtnString);
		}else {
			mOptLay.setVisibility(View.GONE);
		}
	}

	/**
	 * Back steps through the WebView history first; only when there is none does the default key
	 * handling run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Left empty: this activity handles no results passed to processResult.
	 */
	@Override
	public void processResult(Message msg) {
	}

	/**
	 * Sets every extra; webHostRequest true passes url through unchanged instead of prefixing the
	 * base URL.
	 */
	public static void requsetCommonWebViewActivity(Context context, String url, String title, boolean leftBtnVisibility, boolean rightBtnVisibility, boolean titleLayoutVisibility, boolean isUseWebViewTitle, boolean bottomLayoutVisibility, String bottomBtnText, boolean webHostRequest) {
		Intent i = new Intent(context, TransparencyCommonWebViewActivity.class);
		i.putExtra(URL, url);
		i.putExtra(TITLE, title);
		i.putExtra(LEFTBTN, leftBtnVisibility);
		i.putExtra(RIGHTBTN, rightBtnVisibility);
		i.putExtra(TITLELAYOUT, titleLayoutVisibility);
		i.putExtra(USEWEBVIEWTITLE, isUseWebViewTitle);
		i.putExtra(WEBHOSTREQUEST, webHostRequest);
		i.putExtra(BOTTOMBTN, bottomLayoutVisibility);
		i.putExtra(BOTTOMBTNSTR, bottomBtnText);
		context.startActivity(i);
	}
	
	/**
	 * Same as above without myWebHostRequest, so url is always taken relative to
	 * ServerConfig.getBaseUrl().
	 */
	public static void requsetCommonWebViewActivity(Context context, String url, String title, boolean leftBtnVisibility, boolean rightBtnVisibility, boolean titleLayoutVisibility, boolean isUseWebViewTitle, boolean bottomLayoutVisibility, String bottomBtnText) {
		Intent i = new Intent(context, TransparencyCommonWebViewActivity.class);
		i.putExtra(URL, url);
		i.putExtra(TITLE, title);
		i.putExtra(LEFTBTN, leftBtnVisibility);
		i.putExtra(RIGHTBTN, rightBtnVisibility);
		i.putExtra(TITLELAYOUT, titleLayoutVisibility);
		i.putExtra(USEWEBVIEWTITLE, isUseWebViewTitle);
		i.putExtra(BOTTOMBTN, bottomLayoutVisibility);
		i.putExtra(BOTTOMBTNSTR, bottomBtnText);
		context.startActivity(i);
	}
	
	/**
	 * Only url, title and the host flag are set; every other setting keeps its initData default.
	 */
	public static void requsetCommonWebViewActivityByWeb(Context context, String url, String title, boolean webHostRequest) {
		Intent i = new Intent(context, TransparencyCommonWebViewActivity.class);
		i.putExtra(URL, url);
		i.putExtra(TITLE, title);
		i.putExtra(WEBHOSTREQUEST, webHostRequest);
		context.startActivity(i);
	}

	/**
	 * Bottom bar stays hidden and url is relative to the base URL.
	 */
	public static void requsetCommonWebViewActivity(Context context, String url, String title, boolean leftBtnVisibility, boolean rightBtnVisibility, boolean titleLayoutVisibility, boolean isUseWebViewTitle) {
		Intent i = new Intent(context, TransparencyCommonWebViewActivity.class);
		i.putExtra(URL, url);
		i.putExtra(TITLE, title);
		i.putExtra(LEFTBTN, leftBtnVisibility);
		i.putExtra(RIGHTBTN, rightBtnVisibility);
		i.putExtra(TITLELAYOUT, titleLayoutVisibility);
		i.putExtra(USEWEBVIEWTITLE, isUseWebViewTitle);
		context.startActivity(i);
	}

	/**
	 * Title bar visibility is the last explicit setting; the rest keep their defaults.
	 */
	public static void requsetCommonWebViewActivity(Context context, String url, String title, boolean leftBtnVisibility, boolean rightBtnVisibility, boolean titleLayoutVisibility) {
		Intent i = new Intent(context, TransparencyCommonWebViewActivity.class);
		i.putExtra(URL, url);
		i.putExtra(TITLE, title);
		i.putExtra(LEFTBTN, leftBtnVisibility);
		i.putExtra(RIGHTBTN, rightBtnVisibility);
		i.putExtra(TITLELAYOUT, titleLayoutVisibility);
		context.startActivity(i);
	}

	public static void requsetCommonWebViewActivity(Context context, String url, String title, boolean leftBtnVisibility, boolean rightBtnVisibility) {
		Intent i = new Intent(context, TransparencyCommonWebViewActivity.class);
		i.putExtra(URL, url);
		i.putExtra(TITLE, title);
		i.putExtra(LEFTBTN, leftBtnVisibility);
		i.putExtra(RIGHTBTN, rightBtnVisibility);
		context.startActivity(i);
	}
	
	/**
	 * Each shorter overload sets a prefix of these extras; for example this one leaves the action
	 * button hidden and the title bar shown.
	 */
	public static void requsetCommonWebViewActivity(Context context, String url, String title, boolean leftBtnVisibility) {
		Intent i = new Intent(context, TransparencyCommonWebViewActivity.class);
		i.putExtra(URL, url);
		i.putExtra(TITLE, title);
		i.putExtra(LEFTBTN, leftBtnVisibility);
		context.startActivity(i);
	}

	public static void requsetCommonWebViewActivity(Context context, String url, String title) {
		Intent i = new Intent(context, TransparencyCommonWebViewActivity.class);
		i.putExtra(URL, url);
		i.putExtra(TITLE, title);
		context.startActivity(i);
	}
	
	/**
	 * With only a url, the title text ends up empty and the close button and title bar are shown.
	 */
	public static void requsetCommonWebViewActivity(Context context, String url) {
		Intent i = new Intent(context, TransparencyCommonWebViewActivity.class);
		i.putExtra(URL, url);
		context.startActivity(i);
	}
}
