/*
 * Shows one organ entry from a bundled XML asset, chosen by the index extra, with its text and an
 * optional image, and lets the user save the text as a favorite. onCreate parses the asset before
 * initView because initView indexes organList. The title bar button opens a one-item dialog;
 * onResume registers mUiHandler with FavoriteResponseHandler, and processResult turns the favorite
 * result into a toast.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.health.healthpreserve.model.PreserveDetail;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.system.AppContext;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OrganAndHealthDetailActivity extends BaseActivity {
	String title, imgPath, content;

	ImageView mImageView;

	private TextView tvContent, tvOrgan;

	private ArrayList organList;

	private int mIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIndex = getIntent().getIntExtra("index", 0);
		title = getIntent().getStringExtra("title");
		setContentView(R.layout.health_preserve_time_detail);
		organList = parse(ORGAN_PATH);
		initView();
	}

	@Override
	protected void onResume() {
		// Set on each resume so the shared FavoriteResponseHandler instance delivers to this
		// screen's handler from then on.
		FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
		super.onResume();
	}

	private void initView() {
		tvContent = (TextView) findViewById(R.id.tv_content);
		CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.lay_health_preserve_detail_title);
		layout.getCenterText().setText(title);
		Button button = layout.getActionButton();
		button.setBackgroundResource(2130837923);
		button.setVisibility(View.VISIBLE);
		button.setOnClickListener(new OrganAndHealthDetailClickListener(this));
		// mIndex, zero-based and 0 when the extra is absent, must be below the number of parsed
		// ORGAN entries; CONTENT text becomes the body and the IMAGE SRC attribute the image path.
		content = ((PreserveDetail) organList.get(mIndex)).getRemark();
		tvContent.setText(content);
		// 图片显示
		mImageView = (ImageView) findViewById(2131100767);
		imgPath = ((PreserveDetail) organList.get(mIndex)).getValue();
		// With no image path the view is hidden; otherwise loading is posted to handler, so it
		// runs on the main thread after initView returns.
		if (TextUtils.isEmpty(imgPath)) {
			mImageView.setVisibility(View.GONE);
		} else {
			handler.post(new OrganAndHealthImageLoader(this));
		}
	}

	/**
	 * Builds a dialog with a single collect item; OrganAndHealthDetailItemClickListener receives
	 * the choice.
	 */
	final void showSelectDiaog() {
		ListDialogBuilder dialog = new ListDialogBuilder(this);
		dialog.setTitle(getString(R.string.str_tip));
		dialog.setItems(new String[] { getString(R.string.mms_context_menu_collect) },
				new OrganAndHealthDetailItemClickListener(this));
		dialog.create().show();
	}

	/**
	 * 文字收藏
	 */
	public void collectText(String content) {
		// Without a network nothing happens, with no dialog or message; with one, a type 2
		// favorite holding the text is sent and the progress dialog stays up until processResult
		// closes it.
		if (CommonUtils.checkNetworkAvailable()) {
			MyFavorites mMyFavorites = new MyFavorites();
			mMyFavorites.type = 2;
			mMyFavorites.content = content;
			this.showProgressDialog(
					getString(R.string.resetpwd_wait_title),
					getString(R.string.resetpwd_wait_content));
			AppContext.engine.addFavorite(mMyFavorites, 0, 0, 0, "");
		}
	}

	final String ORGAN_PATH = "static_data/organandhealth.xml";

	/**
	 * An ORGAN element starts a PreserveDetail named by its AT attribute, IMAGE SRC goes to value,
	 * SUMMARY text to unit and CONTENT text to remark, and the closing ORGAN tag appends it; on an
	 * error the list gathered so far, or null, is returned.
	 */
	private ArrayList parse(String path) {
		ArrayList list = null;
		PreserveDetail organ = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			parser.setInput(AppContext.context.getResources().getAssets()
					.open(path), "utf-8");
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				String tagname = "";
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					list = new ArrayList();
					break;
				case XmlPullParser.START_TAG: {
					tagname = parser.getName();
					if ("ORGAN".equals(tagname)) {
						organ = new PreserveDetail();
						organ
								.setName(parser.getAttributeValue(null,
										"AT"));

					} else if (organ != null) {

						if ("IMAGE".equals(tagname)) {
							organ.setValue(parser.getAttributeValue(null,
									"SRC"));
						}
						if ("SUMMARY".equals(tagname)) {
							organ.setUnit(parser.nextText());
						}
						if ("CONTENT".equals(tagname)) {
							organ.setRemark(parser.nextText());
						}

					}
				}
					break;
				case XmlPullParser.END_TAG:
					tagname = parser.getName();
					if ("ORGAN".equals(tagname) && organ != null && list != null) {
						list.add(organ);
						organ = null;
					}

					break;
				}

				eventType = parser.next();
			}
		} catch (XmlPullParserException xppe) {
			xppe.printStackTrace();

		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		return list;

	}

	@Override
	public void processResult(Message msg) {
		// The progress dialog is closed for every message, including ones not handled below.
		closeProgressDialog();
		switch (msg.what) {
		case 70036: {
			// For result 70036, an arg1 of 0 shows the success toast and any other value the
			// failure toast.
			if (msg.arg1 == 0) {
				CommonUtils.showToast(this,
						getString(R.string.set_myfavorite_collect_ok));

			} else {
				CommonUtils.showToast(this,
						getString(R.string.set_myfavorite_collect_fail));
			}
		}
			break;

		}
	}

	/**
	 * Created while the activity is built on the main thread, so posted image loads run on that
	 * thread.
	 */
	Handler handler = new Handler();
}
