/*
 * In-app browser that shows a page in a WebView, configured entirely through Intent extras. The
 * static requsetCommonWebViewActivity overloads put a URL, a title and flags into the Intent under
 * the private keys below. The flags cover the close button, action button, title bar, web-view
 * title, bottom button and host handling. onCreate gets the URL through getWebUrl and finishes at
 * once when none is given. Otherwise initView wires the title bar and WebView, initData applies
 * the flags, and MSG_START_LOAT_WEB is posted to the handler 50 ms later. The back key walks the
 * WebView history before leaving the screen.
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

/**
 * 内置浏览器界面
 */
public class CommonWebViewActivtiy extends BaseActivity{
	
	final static String TAG = CommonWebViewActivtiy.class.getSimpleName();
	
	/**
	 * Message id that onCreate posts to the handler 50 ms after setup.
	 */
	private static final int MSG_START_LOAT_WEB = 1;
	
	/**
	 * Intent extra keys shared by the static launchers, getWebUrl and initData. A launcher and a
	 * reader must use the same key, or the value falls back to its default.
	 */
	private static final String URL = "myUri";
	
	private static final String TITLE = "myTitle";
	
	private static final String LEFTBTN = "myLeftBtn";
	
	private static final String RIGHTBTN = "myRightBtn";
	
	private static final String TITLELAYOUT = "myTitleLayout";
	
	private static final String USEWEBVIEWTITLE = "myUseWebViewTitle";
	
	private static final String BOTTOMBTN = "myBottomBtn";
	private static final String BOTTOMBTNSTR = "myBottomBtnStr";
	private static final String WEBHOSTREQUEST = "myWebHostRequest";
	
	/**
	 * Set in initView; onKeyDown reads it for back navigation.
	 */
	protected WebView mWebView = null;
	
	/**
	 * Full address produced by getWebUrl, and never null once onCreate passes its check.
	 */
	String mUrl = null;
	
	/**
	 * The URL extra as given, before any server base is put in front of it.
	 */
	private String mUri = null;
	private String titleStr = null;
	private boolean leftVisibile = false;
	private boolean rightVisibile = false;
	private boolean titleLayoutVisibile = false;
	boolean isUseWebViewTitle = false;
	
	private boolean bottomVisibileBtn = false;
	
	private String bottomBtnString = null;
	
	protected CommentTitleLayout mLayout;
	
	protected LinearLayout mOptLay;
	
	/**
	 * When true, the URL extra is used as a complete address. When false, it is treated as a path
	 * under ServerConfig.getWebServerUrl().
	 */
	private boolean webHostRequest = false; 
	
	// 处理网页加载消息
	private Handler handler = new CommonWebViewHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commentwebview);
		
		mUrl = getWebUrl();
		
		// Returning right after finish keeps initView and initData from running on a screen that
		// is closing.
		if (mUrl == null) {
			Toast.makeText(this, "没有地址被打开", Toast.LENGTH_LONG).show();
			finish();
			return;
		} 
		
		initView();
		initData();

		// 延迟开始加载网页
		this.handler.sendEmptyMessageDelayed(MSG_START_LOAT_WEB, 50);
	}
	
	/**
	 * 获取url
	 *
	 * @return 要打开的地址，没有地址时为null
	 */
	private String getWebUrl() {
		// Reads both the URL and the host flag, so webHostRequest is valid once this returns.
		this.mUri = this.getIntent().getStringExtra(URL);
		this.webHostRequest = this.getIntent().getBooleanExtra(WEBHOSTREQUEST, false);
		// A missing extra and an empty one both give null, which onCreate treats as nothing to
		// open.
		if (TextUtils.isEmpty(mUri)) {
			return null;
		} else {
			if (this.webHostRequest) {
				return mUri;
			} else {
				// Plain concatenation with no separator added. For example, a base B and an extra
				// "page.html" give "Bpage.html", so any slash must already be in one of the two
				// parts.
				return ServerConfig.getWebServerUrl() + mUri;
			}
			
		}
	}
	
	/**
	 * No messages are handled here; loading goes through the separate CommonWebViewHandler field.
	 */
	@Override
	public void processResult(Message msg) {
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
		// title
		mLayout = (CommentTitleLayout) this.findViewById(R.id.commentwebview_commonTitleLayout);
		// title
		mLayout.getCenterText().setText(R.string.browser);
		
		// The bottom bar starts hidden and is shown again only if initData finds the bottom flag
		// set.
		mOptLay = (LinearLayout) this.findViewById(R.id.commentwebview_bottomBtnLlyout);
		
		mOptLay.setVisibility(LinearLayout.GONE);
		//webview
		mWebView = (WebView) findViewById(R.id.commentwebview_mwebview);
		// Turns JavaScript on and the zoom buttons off; the lint warning about JavaScript is
		// suppressed on this method.
		WebSettings settings = mWebView.getSettings();
		//可以支持浏览器的javascript脚本
		settings.setJavaScriptEnabled(true);
		//不显示缩放按钮
		settings.setBuiltInZoomControls(false);
		// Page events go to a CommonWebViewClient that is given this activity.
		mWebView.setWebViewClient(new CommonWebViewClient(this)); 
	}
	
	/**
	 * Must run after initView, since it writes into mLayout and mOptLay. Missing extras default to
	 * the close button and title bar shown, with the action button, bottom bar and web-view title
	 * off.
	 */
	protected void initData() {
		Intent it = this.getIntent();
		this.titleStr = it.getStringExtra(TITLE);
		this.leftVisibile = it.getBooleanExtra(LEFTBTN, true);
		this.rightVisibile = it.getBooleanExtra(RIGHTBTN, false);
		this.titleLayoutVisibile = it.getBooleanExtra(TITLELAYOUT, true);
		this.isUseWebViewTitle = it.getBooleanExtra(USEWEBVIEWTITLE, false);
		this.bottomVisibileBtn = it.getBooleanExtra(BOTTOMBTN, false);
		this.bottomBtnString = it.getStringExtra(BOTTOMBTNSTR);
		
		
		// Replaces the browser label set in initView in every case; a missing or empty title
		// leaves the bar blank.
		if (TextUtils.isEmpty(this.titleStr)) {
			mLayout.getCenterText().setText("");
		} else {
			mLayout.getCenterText().setText(this.titleStr);
		}
		
		if (this.leftVisibile) {
			mLayout.getCloseButton().setVisibility(View.VISIBLE);
		} else {
			mLayout.getCloseButton().setVisibility(View.GONE);
		}
		
		if (this.rightVisibile) {
			mLayout.getActionButton().setVisibility(View.VISIBLE);;
		} else {
			mLayout.getActionButton().setVisibility(View.GONE);
		}
		
		if (this.titleLayoutVisibile) {
			mLayout.setVisibility(View.VISIBLE);
		} else {
			mLayout.setVisibility(View.GONE);
		}
		
		if (this.bottomVisibileBtn) {
			this.mOptLay.setVisibility(View.VISIBLE);
			Button btn = (Button)findViewById(R.id.commentwebview_bottombutton);
			// A missing label becomes an empty string, so the button shows no text.
			if (TextUtils.isEmpty(bottomBtnString)) {
				bottomBtnString = "";
			}
			btn.setText(bottomBtnString);
		} else {
			this.mOptLay.setVisibility(LinearLayout.GONE);
		}
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean temp = false;
		// Back steps through page history only while there is history. With nothing to go back to,
		// the key falls through to normal handling, which closes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			temp = true;
		} else {
			temp = super.onKeyDown(keyCode, event);
		}
		return temp;
	}
	
	
	/**
	 * 
	 * 打开内置浏览器
	 * 
	 * @param urlStr URL
	 * @param title title
	 * @param webHostRequest 为true时URL不拼接服务器地址
	 */
	public static void requsetCommonWebViewActivity(Context context, String urlStr, 
			String title, boolean isLeftBtn, boolean isRightBtn, 
			boolean isTitle, boolean isUseWebViewTitle, 
			boolean isBottom, String bottomStr, boolean webHostRequest) {
		// Full launcher: every extra is set, including the host flag that decides whether the URL
		// gets the server prefix.
		Intent intent = new Intent(context, CommonWebViewActivtiy.class);
		intent.putExtra(URL, urlStr);
		intent.putExtra(TITLE, title);
		intent.putExtra(LEFTBTN, isLeftBtn);
		intent.putExtra(RIGHTBTN, isRightBtn);
		intent.putExtra(TITLELAYOUT, isTitle);
		intent.putExtra(USEWEBVIEWTITLE, isUseWebViewTitle);
		intent.putExtra(WEBHOSTREQUEST, webHostRequest);
		
		intent.putExtra(BOTTOMBTN, isBottom);
		intent.putExtra(BOTTOMBTNSTR, bottomStr);
		context.startActivity(intent);
	}
	
	
	/**
	 * 
	 * 打开内置浏览器
	 * 
	 * @param urlStr URL
	 * @param title title
	 */
	public static void requsetCommonWebViewActivity(Context context, String urlStr, 
			String title, boolean isLeftBtn, boolean isRightBtn, 
			boolean isTitle, boolean isUseWebViewTitle, 
			boolean isBottom, String bottomStr) {
		// Same as the full launcher but without the host flag, so getWebUrl puts the server base
		// in front of the URL.
		Intent intent = new Intent(context, CommonWebViewActivtiy.class);
		intent.putExtra(URL, urlStr);
		intent.putExtra(TITLE, title);
		intent.putExtra(LEFTBTN, isLeftBtn);
		intent.putExtra(RIGHTBTN, isRightBtn);
		intent.putExtra(TITLELAYOUT, isTitle);
		intent.putExtra(USEWEBVIEWTITLE, isUseWebViewTitle);
		
		intent.putExtra(BOTTOMBTN, isBottom);
		intent.putExtra(BOTTOMBTNSTR, bottomStr);
		context.startActivity(intent);
	}
	
	/**
	 * 
	 * 打开内置浏览器
	 * 
	 * @param urlStr URL
	 * @param title title
	 * @param isWebView 为true时URL不拼接服务器地址
	 */
	public static void requsetCommonWebViewActivityByWeb(Context context, String urlStr, 
			String title, boolean isWebView) {
		// Sets only the URL, title and host flag. All display flags take initData's defaults, so
		// the title bar and close button show and the bottom bar stays hidden.
		Intent intent = new Intent(context, CommonWebViewActivtiy.class);
		intent.putExtra(URL, urlStr);
		intent.putExtra(TITLE, title);
		intent.putExtra(WEBHOSTREQUEST, isWebView);
		context.startActivity(intent);
	}
	
	/**
	 * 
	 * 打开内置浏览器
	 * 
	 * @param urlStr URL
	 * @param title title
	 */
	public static void requsetCommonWebViewActivity(Context context, String urlStr, 
			String title, boolean isLeftBtn, boolean isRightBtn, 
			boolean isTitle, boolean isUseWebViewTitle) {
		// Leaves the bottom bar and host flag unset, so the bar stays hidden and the URL is
		// treated as a server path.
		Intent intent = new Intent(context, CommonWebViewActivtiy.class);
		intent.putExtra(URL, urlStr);
		intent.putExtra(TITLE, title);
		intent.putExtra(LEFTBTN, isLeftBtn);
		intent.putExtra(RIGHTBTN, isRightBtn);
		intent.putExtra(TITLELAYOUT, isTitle);
		intent.putExtra(USEWEBVIEWTITLE, isUseWebViewTitle);
		context.startActivity(intent);
	}
	
	/**
	 * 
	 * 打开内置浏览器
	 * 
	 * @param urlStr URL
	 * @param title title
	 */
	public static void requsetCommonWebViewActivity(Context context, String urlStr, 
			String title, boolean isLeftBtn, boolean isRightBtn, 
			boolean isTitle) {
		// The web-view title, bottom bar and host flag take their defaults.
		Intent intent = new Intent(context, CommonWebViewActivtiy.class);
		intent.putExtra(URL, urlStr);
		intent.putExtra(TITLE, title);
		intent.putExtra(LEFTBTN, isLeftBtn);
		intent.putExtra(RIGHTBTN, isRightBtn);
		intent.putExtra(TITLELAYOUT, isTitle);
		context.startActivity(intent);
	}
	
	/**
	 * 
	 * 打开内置浏览器
	 * 
	 * @param urlStr URL
	 * @param title title
	 */
	public static void requsetCommonWebViewActivity(Context context, String urlStr, 
			String title, boolean isLeftBtn, boolean isRightBtn) {
		// Also leaves the title bar visibility to its default of shown.
		Intent intent = new Intent(context, CommonWebViewActivtiy.class);
		intent.putExtra(URL, urlStr);
		intent.putExtra(TITLE, title);
		intent.putExtra(LEFTBTN, isLeftBtn);
		intent.putExtra(RIGHTBTN, isRightBtn);
		context.startActivity(intent);
	}
	
	/**
	 * 
	 * 打开内置浏览器
	 * 
	 * @param urlStr URL
	 * @param title title
	 */
	public static void requsetCommonWebViewActivity(Context context, String urlStr, String title, boolean isLeftBtn) {
		// Only the close button is chosen; the action button and bottom bar stay hidden.
		Intent intent = new Intent(context, CommonWebViewActivtiy.class);
		intent.putExtra(URL, urlStr);
		intent.putExtra(TITLE, title);
		intent.putExtra(LEFTBTN, isLeftBtn);
		context.startActivity(intent);
	}
	
	/**
	 * 
	 * 打开内置浏览器
	 * 
	 * @param urlStr URL
	 * @param title title
	 */
	public static void requsetCommonWebViewActivity(Context context, String urlStr, String title) {
		// Title only: everything else takes initData's defaults, and the URL is joined to the
		// server base.
		Intent intent = new Intent(context, CommonWebViewActivtiy.class);
		intent.putExtra(URL, urlStr);
		intent.putExtra(TITLE, title);
		context.startActivity(intent);
	}
	
	/**
	 * 
	 * 打开内置浏览器
	 * 
	 * @param urlStr URL
	 */
	public static void requsetCommonWebViewActivity(Context context, String urlStr) {
		// A null or empty urlStr still starts the activity, which then shows a toast and finishes.
		Intent intent = new Intent(context, CommonWebViewActivtiy.class);
		intent.putExtra(URL, urlStr);
		context.startActivity(intent);
	}
}
