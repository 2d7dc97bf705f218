/*
 * Shows the doctor friends of the user whose uid arrives in the "uid" extra. onCreate checks the
 * time on that user's cached ChatImage. If it is at most five minutes old, the rows are built from
 * HealthCacheManager's cached contacts. Otherwise that cache entry is removed, a progress dialog
 * is shown and the list starts empty. onResume points both managers at mUiHandler, and
 * processResult then appends fetched AvatarCache rows on code 60013 and re-decodes avatars on code
 * 70062. The adapter holds the same list instance, so every change is made in place and followed
 * by notifyDataSetChanged.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AvatarCache;
import com.zaldavia.yixin.android.entity.ChatImage;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.circle.adapter.DoctorFriendAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个用户的医生好友列表
 */
public class MyFriendDoctorInfoActivity extends BaseActivity {
    
    /**
     * Holds AvatarCache rows. The adapter keeps this exact reference, so the list must be mutated
     * in place and never reassigned after onCreate.
     */
    List myFriendDoctorInfoList;
    
    private ListView myFriendDoctorInfoListView;
    
    private HealthCacheManager mHealthManager;
    private PersonalInfoManager mPersonalManager;
    
    private DoctorFriendAdapter adapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pull_listview);
        mHealthManager = HealthCacheManager.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance();
        myFriendDoctorInfoList = new ArrayList<AvatarCache>();
        myFriendDoctorInfoListView = (ListView) findViewById(R.id.list_view_show);
        Bundle bundle = this.getIntent().getExtras();
        // The launching intent must carry extras, because getExtras is used without a check. A
        // missing "uid" key yields 0 from getLong.
        long uid = bundle.getLong("uid");
        // Both lookups are dereferenced without null checks, so the cache and the personal info
        // manager must already hold entries for this uid.
        ChatImage chatImage = mHealthManager.getContactById(uid);
        PersonalBaseInfo baseInfo = mPersonalManager.getBaseInfo(uid);
        String nameString = baseInfo.nickName + "\u7684\u533b\u751f\u597d\u53cb";
        long oldTime = chatImage.time; // 获得上次获取我的好友有医生的最后时间
        TextView titleView = ((CommentTitleLayout) findViewById(R.id.title_bar)).getCenterText();
        titleView.setText(nameString);
        long now = System.currentTimeMillis();
        // Example: if the cached time is 120000 ms before now, 120000 <= 300000 and the cache is
        // used. At 400000 ms the else branch runs.
        if ((now - oldTime) <= 300000) {// 300000 为5分钟
            List lstBuff = mHealthManager.getContactsByUser(uid);
            for (int i = 0; i < lstBuff.size(); i++) {
                // Each cached item becomes a new row whose uid is the viewed user and whose
                // groupId comes from the cached item. That groupId then keys the avatar bytes
                // lookup.
                AvatarCache avatarCache = new AvatarCache();
                avatarCache.uid = uid;
                avatarCache.groupId = ((AvatarCache) lstBuff.get(i)).groupId;
                byte[] avatar = mPersonalManager.getAvatarBytes(avatarCache.groupId);
                // Null bytes leave the row without a bitmap. Otherwise the bytes are decoded into
                // one here, once per row.
                if (avatar == null) {
                    avatarCache.avatar = null;
                } else {
                    avatarCache.avatar = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
                }
                myFriendDoctorInfoList.add(avatarCache);
            }
            adapter = new DoctorFriendAdapter(this, myFriendDoctorInfoList);
            myFriendDoctorInfoListView.setAdapter(adapter);
        } else {
            showProgressDialog(getString(R.string.look_doctor_circle_title), getString(R.string.loading_data_wait));
            // Drops this user's cache entry. The list stays empty until processResult adds rows
            // from a reply.
            mHealthManager.removeCacheItem(uid);
            // The adapter is bound to the empty list so that a later addAll followed by
            // notifyDataSetChanged fills it.
            adapter = new DoctorFriendAdapter(this, myFriendDoctorInfoList);
            myFriendDoctorInfoListView.setAdapter(adapter);
        }
        AppContext.helper.getLong("key.account.uid");
        myFriendDoctorInfoListView.setOnItemClickListener(new FriendDoctorItemClickListener(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The handlers are set in onResume, after onCreate has obtained both managers, so manager
        // replies reach this screen's processResult.
        mHealthManager.setHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
    }
    
    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
        case 60013:
            // arg1 0 means success. Results are appended to the rows already present rather than
            // replacing them.
            if (msg.arg1 == 0) {
                ArrayList<AvatarCache> results = (ArrayList<AvatarCache>) msg.obj;
                
                // An empty result only shows a toast and leaves the list unchanged.
                if (results.size() != 0) {// 有数据，才不提示
                    myFriendDoctorInfoList.addAll(results);
                    adapter.notifyDataSetChanged();
                } else {
                    CommonUtils.showGlobalToast(getString(R.string.look_doctor_circle_text2));
                }
            } else {
                // On failure the progress dialog is closed and an error toast is shown.
                closeProgressDialog();
                CommonUtils.showGlobalToast(getString(R.string.get_data_error));
            }
            break;
        
        case 70062:
            if (msg.arg1 == 0) {
                // The payload's string form is parsed as a user id and compared with each row's
                // groupId. Every matching row gets its avatar re-read and decoded.
                long userId = Long.valueOf(msg.obj.toString());
                for (int i = 0; i < myFriendDoctorInfoList.size(); i++) {
                    if (((AvatarCache) myFriendDoctorInfoList.get(i)).groupId == userId) {
                        byte[] avatar = mPersonalManager.getAvatarBytes(((AvatarCache) myFriendDoctorInfoList.get(i)).groupId);
                        if (avatar == null) {
                            ((AvatarCache) myFriendDoctorInfoList.get(i)).avatar = null;
                        } else {
                            ((AvatarCache) myFriendDoctorInfoList.get(i)).avatar = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
                        }
                    }
                }
                // One refresh after the loop covers all updated rows.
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
