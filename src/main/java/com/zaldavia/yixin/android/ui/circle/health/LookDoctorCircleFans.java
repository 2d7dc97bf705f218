package com.zaldavia.yixin.android.ui.circle.health;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ContactAvatarInfo;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.circle.adapter.FansAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子粉丝
 */
public class LookDoctorCircleFans extends BaseActivity {

    /**
     * Page 1 gets the first-page handling in processResult (reordering and the empty notice); any
     * other page is appended exactly as received.
     */
    int pageIndex = 1;

    HealthCacheManager mHealthManager;
    PersonalInfoManager mPersonalManager;
    ListView listView;
    FansAdapter adapter;
    List myFansList;
    private TextView noData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_listview);
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.title_bar);
        TextView titleView = titleLayout.getCenterText();
        titleView.setText(R.string.look_doctor_circle_text1);
        noData = (TextView) findViewById(R.id.no_contacts);
        noData.setText(R.string.look_doctor_circle_text3);
        mHealthManager = HealthCacheManager.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance();
        // The adapter holds this same list, so results are added here and then announced with
        // notifyDataSetChanged.
        myFansList = new ArrayList<ContactAvatarInfo>();
        listView = (ListView) findViewById(R.id.list_view_show);
        adapter = new FansAdapter(this, myFansList);
        // Without a network nothing is requested and no adapter is set, so the list stays blank.
        // The listeners below are still attached.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.look_doctor_circle_title), getString(R.string.loading_data_wait));
            mHealthManager.removeByType(pageIndex);
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new FansItemClickListener(this));
        listView.setOnScrollListener(new FansScrollListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both managers are shared instances from getInstance, so this screen's handler is set
        // again each time it comes back to the front.
        mHealthManager.setHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
        case 60016:
            if (msg.arg1 == 0) {
                ArrayList<ContactAvatarInfo> tempList = (ArrayList<ContactAvatarInfo>) msg.obj;
                List<ContactAvatarInfo> fanList = new ArrayList<ContactAvatarInfo>();
                // On the first page, fans whose unread count is not -1 go first, then the -1 ones,
                // each group in server order. For example, A(-1), B(3), C(-1) becomes B, A, C.
                if (1 == pageIndex) {
                    if (tempList.size() != 0) {
                        noData.setVisibility(View.GONE);
                        for (int i = 0; i < tempList.size(); i++) {
                            ContactAvatarInfo contactAvatarInfo = tempList
                                    .get(i);
                            int count = mHealthManager.getUnreadCount(contactAvatarInfo.uid);
                            if (-1 != count) {
                                myFansList.add(contactAvatarInfo);
                            } else {
                                fanList.add(contactAvatarInfo);
                            }
                        }
                        myFansList.addAll(fanList);
                        adapter.notifyDataSetChanged();
                    } else {
                        noData.setVisibility(View.VISIBLE);
                    }
                } else {
                    noData.setVisibility(View.GONE);
                    myFansList.addAll(tempList);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // On failure the dialog is closed and a toast shown. Rows already in the list are
                // kept.
                closeProgressDialog();
                CommonUtils
                        .showGlobalToast(getString(R.string.get_data_error));
            }
            break;
        case 70062:
            if (msg.arg1 == 0) {
                // msg.obj is read through its string form as a uid. A non-numeric value throws
                // NumberFormatException.
                long userId = Long.valueOf(msg.obj.toString());
                // Every entry with this uid is refreshed, duplicates included. With no cached
                // bytes the avatar is set back to null.
                for (int i = 0; i < myFansList.size(); i++) {
                    if (((ContactAvatarInfo) myFansList.get(i)).uid == userId) {
                        byte[] avatar = mPersonalManager
                                .getAvatarBytes(((ContactAvatarInfo) myFansList
                                        .get(i)).uid);
                        if (avatar == null) {
                            ((ContactAvatarInfo) myFansList.get(i)).avatar = null;
                        } else {
                            ((ContactAvatarInfo) myFansList.get(i)).avatar = BitmapFactory.decodeByteArray(
                                    avatar, 0, avatar.length);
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
