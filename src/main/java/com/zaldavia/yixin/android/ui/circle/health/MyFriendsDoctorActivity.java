/*
 * Lists the doctors among the current user's friends, with a title chosen by the int extra
 * KEY_INTENT_UI_TYPE. findViews reads the last fetch time stored under
 * "key.has.get.my.friend.doctor.last". Within five minutes it builds rows from
 * HealthCacheManager's cached contacts. Otherwise, if the network is available, it resets the
 * manager's data and shows a progress dialog over an empty list. onResume routes both managers'
 * replies to processResult. There, code 60012 appends results and stores a new fetch time, which
 * is what lets the next visit within five minutes use the cache. Code 70062 re-decodes the avatar
 * of matching rows.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ChatImage;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.circle.adapter.MyFriendDoctorAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友中的医生列表
 */
public class MyFriendsDoctorActivity extends BaseActivity {

    /**
     * Holds ChatImage rows and is shared by reference with the adapter, so it is only mutated in
     * place.
     */
    List myFriendDoctorList;
    private ListView friendDoctorListView;
    private HealthCacheManager mHealthManager;
    private PersonalInfoManager mPersonalManager;
    private MyFriendDoctorAdapter adapter;
    private TextView noData;

    /**
     * Any value other than UI_TYPE_DEFAULT selects the consult title in findViews.
     */
    public static int UI_TYPE_DEFAULT = 0; // TYPE参数
    public static int UI_TYPE_ZIXUN = 1; // TYPE参数
    public static final String KEY_INTENT_UI_TYPE = "key_intent_ui_type";
    int mUiType = UI_TYPE_DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and findViews because findViews picks the title from it. A
        // missing extra falls back to UI_TYPE_DEFAULT.
        mUiType = getIntent().getIntExtra(KEY_INTENT_UI_TYPE, UI_TYPE_DEFAULT);
        
        setContentView(R.layout.my_friends_doctor);

        mHealthManager = HealthCacheManager.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance();
        findViews();
    }

    private void findViews() {
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.title_bar);
        TextView titleView = titleLayout.getCenterText();
        if (mUiType == UI_TYPE_DEFAULT) {
        	titleView.setText(R.string.my_friend_doctor_txt3);
		} else {
			titleView.setText(R.string.zixun_doctor_title);
		}
        noData = (TextView) findViewById(R.id.no_contacts);
        // Created before either branch so that both the cached path and the fetch path bind the
        // adapter to this same instance.
        myFriendDoctorList = new ArrayList<ChatImage>();
        friendDoctorListView = (ListView) findViewById(R.id.myfriends_doctor_listview);
        long now = System.currentTimeMillis();
        long oldTime = AppContext.helper.getLong("key.has.get.my.friend.doctor.last"); // 获得上次获取我的好友有医生的最后时间
        // Example: a fetch time stored 100000 ms ago gives 100000 <= 300000, so cached contacts
        // are shown. At 350000 ms the network branch is taken instead.
        if ((now - oldTime) <= 300000) {// 300000 为5分钟
            List lstBuff = mHealthManager.getContacts();
            // An empty cache shows the noData view instead of rows.
            if (lstBuff.size() != 0) {
                noData.setVisibility(View.GONE);
                for (int i = 0; i < lstBuff.size(); i++) {
                    ChatImage chatImage = new ChatImage();
                    // Only msgId and type are copied. msgId keys the avatar bytes here and is also
                    // matched against the user id from code 70062.
                    chatImage.msgId = ((ChatImage) lstBuff.get(i)).msgId;
                    chatImage.type = ((ChatImage) lstBuff.get(i)).type;
                    byte[] avatar = mPersonalManager.getAvatarBytes(chatImage.msgId);
                    if (avatar == null) {
                        chatImage.thumb = null;
                    } else {
                        chatImage.thumb = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
                    }
                    myFriendDoctorList.add(chatImage);
                }
            } else {
                noData.setVisibility(View.VISIBLE);
            }
            adapter = new MyFriendDoctorAdapter(this, myFriendDoctorList);
            friendDoctorListView.setAdapter(adapter);
        } else if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.look_doctor_circle_title), getString(R.string.loading_data_wait));
            // The adapter is bound to the still-empty list, and results arrive later through
            // processResult.
            mHealthManager.resetData();
            adapter = new MyFriendDoctorAdapter(this, myFriendDoctorList);
            friendDoctorListView.setAdapter(adapter);
        }
        friendDoctorListView.setOnItemClickListener(new FriendsDoctorItemClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHealthManager.setHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
        case 60012:
            if (msg.arg1 == 0) {
                ArrayList<ChatImage> results = (ArrayList<ChatImage>) msg.obj;
                // Non-empty results are appended and noData is hidden. An empty result shows
                // noData.
                if (results.size() != 0) {// 有数据，才不提示
                    noData.setVisibility(View.GONE);
                    myFriendDoctorList.addAll(results);
                    adapter.notifyDataSetChanged();
                } else {
                    noData.setVisibility(View.VISIBLE);
                }
                // The time is stored on every success, including an empty one, so an empty answer
                // also counts as fresh for five minutes.
                long now = System.currentTimeMillis();
                AppContext.helper.putLong("key.has.get.my.friend.doctor.last", now); // 记录本次获取我的好友有医生的时间
            } else {
                // On failure no time is stored, so the next visit tries the network again.
                closeProgressDialog();
                CommonUtils.showGlobalToast(getString(R.string.get_data_error));
            }
            break;
        case 70062:
            if (msg.arg1 == 0) {
                // The payload's string form is parsed as a user id. Each row whose msgId equals it
                // re-reads and decodes its avatar before a single refresh.
                long userId = Long.valueOf(msg.obj.toString());
                for (int i = 0; i < myFriendDoctorList.size(); i++) {
                    if (((ChatImage) myFriendDoctorList.get(i)).msgId == userId) {
                        byte[] avatar = mPersonalManager.getAvatarBytes(((ChatImage) myFriendDoctorList.get(i)).msgId);
                        if (avatar == null) {
                            ((ChatImage) myFriendDoctorList.get(i)).thumb = null;
                        } else {
                            ((ChatImage) myFriendDoctorList.get(i)).thumb = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                closeProgressDialog();
            }
            break;
        default:
            break;
        }
    }
}
