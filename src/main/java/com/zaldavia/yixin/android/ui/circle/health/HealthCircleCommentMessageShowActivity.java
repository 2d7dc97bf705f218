/*
 * Lists the comment messages loaded for the "type" extra and fills in sender avatars as they
 * become available. onResume registers the UI handler with both managers and sends a broadcast.
 * processResult handles message 70062 when arg1 is 0: it takes msg.obj as a user id, decodes that
 * user's avatar bytes into every message from that sender, then refreshes the list.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.CircleCommentMessage;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;

import java.util.ArrayList;

public class HealthCircleCommentMessageShowActivity extends BaseActivity {
	public static String TAG = HealthCircleCommentMessageShowActivity.class.getSimpleName();

	/**
	 * Read from the "type" extra with a default of 1, and passed to loadCircleList.
	 */
	public int type;

	private CircleManager mCircleManager;
	private ArrayList circleMessageList;

	private ListView commentList;
	private NearUserAdapter ccli;
	// 头像管理器
	private PersonalInfoManager mPersonalManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.health_circle_message_comment);
		mCircleManager = CircleManager.getInstance();
		mPersonalManager = PersonalInfoManager.getInstance();
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 1);
		commentList = (ListView) findViewById(R.id.circle_mycircle_comment_list);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// register ui handler
		mCircleManager.setHandler(mUiHandler);
		// register ui handler
		mPersonalManager.setHandler(mUiHandler);
		// Sent on every resume through the application context, using the action string shown.
		Intent intent = new Intent("action.yixin.hide.circle.reply.notification");
		AppContext.context.sendBroadcast(intent);
	}

	public void init() {
		CommentTitleLayout circleLayout = (CommentTitleLayout) findViewById(R.id.comment_title_layout);
		TextView tv = circleLayout.getCenterText();
		tv.setText(R.string.txt_comment_my_circle);

		// When the loaded list is null, no adapter is set, and processResult later stops at its
		// null check.
		circleMessageList = mCircleManager.loadCircleList(type);
		if (circleMessageList != null) {
			commentList.setClickable(false);
			ccli = new NearUserAdapter(HealthCircleCommentMessageShowActivity.this, circleMessageList);
			commentList.setAdapter(ccli);
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
			case 70062: {
				if (msg.arg1 == 0) {
					if (circleMessageList == null) {
						break;
					}
					// msg.obj is parsed as a long uid. Each message from that sender gets a
					// decoded bitmap, or null when there are no avatar bytes.
					long uid = Long.valueOf(msg.obj.toString());
					for (int i = 0; i < circleMessageList.size(); i++) {
						CircleCommentMessage ccm = (CircleCommentMessage) circleMessageList.get(i);
						if (ccm.senderUid == uid) {
							byte[] bts = mPersonalManager.getAvatarBytes(ccm.senderUid);
							if(bts == null) {
								ccm.avatar =null;
							}else{
								ccm.avatar = BitmapFactory.decodeByteArray(bts, 0, bts.length);
							}
						}
					}
					ccli.notifyDataSetChanged();
				} else {
					// A non-zero arg1 only closes the progress dialog.
					closeProgressDialog();
				}
				break;
			}
			default:
				break;
		}
	}
}
