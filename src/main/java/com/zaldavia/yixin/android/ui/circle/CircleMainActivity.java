/*
 * Shows the circle entry screen, with rows leading to the health circle, the doctor list or update
 * center, adding to the circle and the friend list, plus a title bar popup menu. onResume
 * registers the shared mUiHandler with PersonalInfoManager and CircleManager, then refreshes the
 * recent-update avatar and the friend new marker. processResult refreshes those same two parts
 * when the managers post messages. The login role, read once in initUI, decides both the doctor
 * row's label and where a tap on that row goes.
 */
package com.zaldavia.yixin.android.ui.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.CircleManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthAddCircleActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthCircleActivity;
import com.zaldavia.yixin.android.ui.circle.health.HealthDoctorCircleListActivity;
import com.zaldavia.yixin.android.ui.friends.FriendskMainActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.popup.MenuMode;
import com.zaldavia.yixin.android.ui.widget.popup.MenuPopupWindow;

@Deprecated
public class CircleMainActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout cHealthCircleLinear;
	private LinearLayout cAddFriendLinear;
	private LinearLayout cAddresslistLinear;
	private HeaderPhotoImageView friendFace;
	private TextView newMessage;
	private LinearLayout cHealthDoctorCircleLinear;

	/**
	 * Login role read in initUI. A value of 2 switches the doctor row to the update-center text
	 * and destination; any other value uses the doctor comment list.
	 */
	private int type ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置主要布局
		setContentView(R.layout.activity_circlemain);

		 initUI();
		 // listeners() must run after initUI(), which assigns the four row layouts it registers;
		 // otherwise it would throw NullPointerException.
		 listeners();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Registered on every resume so that results posted by the managers reach processResult
		// while this screen is showing.
		PersonalInfoManager.getInstance().setHandler(mUiHandler);
		CircleManager.getInstance().setHandler(mUiHandler);

		// Both parts are refreshed here because the stored data may have changed while another
		// screen was in front.
		updateFriendFaceHealthCircle();

		updateFriendNotifyStatus();
		
	}
	
	private void initUI() 
	{
		cHealthCircleLinear = (LinearLayout) findViewById(R.id.friendcircle_layout);
		cAddFriendLinear = (LinearLayout) findViewById(R.id.addfriend_layout);
		cAddresslistLinear = (LinearLayout) findViewById(R.id.addresslist_layout);
		cHealthDoctorCircleLinear = (LinearLayout) findViewById(R.id.doctor_layout);
		TextView doctorUpdate = (TextView)findViewById(R.id.doctor_update_text);
		
		// The default of 1 applies when no role has been saved.
		type = AppContext.helper.getInt("key.account.login.role", 1);
		if(type == 2)
		{
			doctorUpdate.setText(R.string.find_friend_update_center);
		}
		else 
		{
			doctorUpdate.setText(R.string.find_friend_doctor_comment_list);
		}
		
		//顶部的titlebar
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.circle_title_bar);
		titleLayout.getLeftLayout().setVisibility(View.VISIBLE);
		titleLayout.getLeftLayout().setPadding(20, 0, 0, 0);
		titleLayout.getLeftIcon().setBackgroundResource(R.drawable.title_childtype);
		titleLayout.getCenterText().setText(R.string.find_friend);	
		// The left icon is shown but disabled, so it does not react to taps.
		titleLayout.getLeftLayout().setEnabled(false);
		
		Button menuLayout = titleLayout.getActionButton();
		menuLayout.setVisibility(View.VISIBLE);
		menuLayout.setOnClickListener(new OpenSettingsListener(this));
		// One popup is built here and reused by every tap on the action button.
		MenuPopupWindow dialog = new MenuPopupWindow(this, MenuMode.normal);
		menuLayout.setOnClickListener(new ShareClickListener(this, dialog));
		
		//头像和new
		friendFace = (HeaderPhotoImageView) findViewById(R.id.friend_face);
		newMessage = (TextView) findViewById(R.id.addresslist_new_tv);
	}
	
	public void listeners()
	{
		cHealthCircleLinear.setOnClickListener(this);
		cAddFriendLinear.setOnClickListener(this);
		cAddresslistLinear.setOnClickListener(this);
		cHealthDoctorCircleLinear.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent intent  = null;
		switch (v.getId()) {
		
			case R.id.friendcircle_layout:
			{
				intent = new Intent(this,HealthCircleActivity.class);
				break;
			}
			case R.id.doctor_layout:
			{
				// Role 2 opens HealthCircleActivity for the current account's own uid with type 2;
				// any other role opens the doctor circle list.
				if(type == 2)
				{
					intent = new Intent(this,HealthCircleActivity.class);
					intent.putExtra("uid", AppContext.helper.getLong("key.account.uid"));
					intent.putExtra("type", 2);
				}
				else 
				{
					intent = new Intent(this,HealthDoctorCircleListActivity.class);
				}
				break;
			}
			case R.id.addfriend_layout:
			{
				intent = new Intent(this,HealthAddCircleActivity.class);
				break;
			}
			case R.id.addresslist_layout:
			{
				// Starts the friends screen directly and returns, skipping the shared
				// startActivity below.
				startActivity(new Intent(this,FriendskMainActivity.class));
				return;
			}
			default:
				break;
		}
		// intent stays null for any other view id, so such clicks do nothing.
		if(intent  != null)
			startActivity(intent);
	}

	/**
	 * 更新朋友new 显示状态
	 */
	private void updateFriendNotifyStatus() {
		PersonalInfoManager manager = PersonalInfoManager.getInstance();
		// Any positive count shows the marker; a count of 0 or less hides it.
		int friendApplyCount = manager.getFriendCount();
		if (friendApplyCount > 0) {
			newMessage.setVisibility(View.VISIBLE);
		} else {
			newMessage.setVisibility(View.GONE);
		}
	}

	/**
	 * 更新健康圈最近更新的朋友头像
	 */
	private void updateFriendFaceHealthCircle() {
		// A uid of 0 hides the avatar view; any other uid shows it with a badge.
		long uid = AppContext.helper.getLong("health.circle.last.update.uid");

		if (0 != uid) {
			PersonalInfo info = PersonalInfoManager.getInstance().getUserDetail(
					uid);
			// Without user details, a placeholder badge with role 1, authDoctor -1 and score 0 is
			// shown.
			if (info != null) {
				Bitmap bitmap = null;
				byte[] faceBytes = PersonalInfoManager.getInstance()
						.getAvatarBytes(uid);
				// When avatar bytes exist, the decoded bitmap is drawn together with the badge;
				// otherwise only the badge is shown.
				if (faceBytes != null) {
					bitmap = BitmapFactory.decodeByteArray(faceBytes, 0,
							faceBytes.length);
					friendFace.setBitmapBadge(bitmap, info.role,
							info.authDoctor, info.docScore);
					
				} else {
					friendFace.setBadge(info.role,
							info.authDoctor, info.docScore);
				}
			} else {
				friendFace.setBadge(1, -1,
						0);
			}
			friendFace.setVisibility(View.VISIBLE);
		} else {
			friendFace.setVisibility(View.GONE);
		}
	}

	/**
	 * 接收到朋友相关通知信息,更新UI
	 * 
	 * @param arg
	 *            参数
	 */
	private void getACCMsgUpdateUi(Object arg) {
		if (arg == null) {
			return;
		}
		// arg must be an Integer, and any other type throws ClassCastException. Only flag 1
		// triggers a refresh.
		int flag = (Integer) arg;
		switch (flag) {
		case 1:
			updateFriendFaceHealthCircle();
			break;
		default:
			break;
		}
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		// 40020 carries a flag in msg.obj, which getACCMsgUpdateUi checks; 70009 and 70010 both
		// just recheck the friend count.
		case 40020:
			getACCMsgUpdateUi(msg.obj);
			break;
		case 70009:
		case 70010:
			updateFriendNotifyStatus();
			break;
		default:
			break;
		}
	}
}
