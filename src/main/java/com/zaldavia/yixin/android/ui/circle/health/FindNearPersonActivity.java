/*
 * Shows a list of MessageMedia users and opens one when its row is clicked. On create it reads the
 * time stored under key.has.get.near.person.last. If that time is within five minutes, it builds
 * the list from the health cache's type-1 entries and decodes each avatar from the personal
 * manager. Otherwise, if the network is up, it shows a progress dialog, clears the cache and binds
 * an empty list. processResult appends rows from a 60002 message and stores a new timestamp. A
 * 70062 message redecodes the avatar of the row whose uid it names.
 */
package com.zaldavia.yixin.android.ui.circle.health;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MessageMedia;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.circle.adapter.FriendListAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class FindNearPersonActivity extends BaseActivity {

    private TextView noData;
    private ListView userListView;
    private HealthCacheManager mHealthManager;
    PersonalInfoManager mPersonalManager;
    List nearUserList;

    private FriendListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.near_list_info);
        CommentTitleLayout layout = (CommentTitleLayout) findViewById(R.id.comment_title_layout);
        layout.getTitleText().setText(R.string.title_find_near_person);

        noData = (TextView) findViewById(R.id.id_txt_warn_nodata);

        mHealthManager = HealthCacheManager.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance();
        nearUserList = new ArrayList();

        userListView = (ListView) this.findViewById(R.id.list_near_content);
        // This is the milliseconds since the last successful list, which processResult stores. For
        // example, a stored 1,000,000 and a current time of 1,200,000 give 200,000, which is under
        // the 300,000 limit, so the cached entries are used.
        long time = System.currentTimeMillis() - AppContext.helper.getLong("key.has.get.near.person.last");
        // the cached list is used for five minutes after the last download
        if (time <= 5 * 60 * 1000) {
            List dbUserList = mHealthManager.getKnowledgesByType(1);
            if (dbUserList.size() != 0) {
                this.noData.setVisibility(View.GONE);
                for (int i = 0; i < dbUserList.size(); i++){
                    // Each row is a new MessageMedia that copies only uid, name and count. Its
                    // image is decoded again from the personal manager's avatar bytes instead of
                    // being taken from the stored entry.
                    MessageMedia item = new MessageMedia();
                    item.uid = ((MessageMedia)dbUserList.get(i)).uid;
                    item.name = ((MessageMedia)dbUserList.get(i)).name;
                    item.count = ((MessageMedia)dbUserList.get(i)).count;
                    
                    byte[] avatar_bmp = mPersonalManager.getAvatarBytes(item.uid);
                    // When no avatar bytes exist, image is set to null for that row.
                    if (avatar_bmp == null) {
                        item.image = null;
                    } else {
                        item.image = BitmapFactory.decodeByteArray(avatar_bmp, 0,
                                avatar_bmp.length);
                    }
                    
                    nearUserList.add(item);
                }
            } else {
                this.noData.setVisibility(View.VISIBLE);
            }
            this.adapter = new FriendListAdapter(this, this.nearUserList, 1);
            this.userListView.setAdapter(this.adapter); 
        } else {
            // With a stale cache and no network, nothing is cleared, loaded or bound in this
            // branch.
            if (CommonUtils.checkNetworkAvailable()) {
                this.showProgressDialog(this.getString(
                        R.string.title_processing_common),
                        this.getString(R.string.title_get_near_person_progress));
                // The cache is cleared and an empty list is bound, so rows that processResult
                // appends later appear through notifyDataSetChanged on this same adapter.
                mHealthManager.clearCache();
                this.adapter = new FriendListAdapter(this, this.nearUserList, 1);
                this.userListView.setAdapter(this.adapter);
            }
        }
        this.userListView.setOnItemClickListener(new FindNearPersonItemClickListener(
                FindNearPersonActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both shared managers are pointed at this activity's handler on every resume.
        mHealthManager.setHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
    }

    @Override
    public void processResult(Message aMsg) {
        switch (aMsg.what) {
            case 60002: {
                // A non-zero arg1 closes the progress dialog and shows a failure toast. The
                // displayed list is not changed.
                if (aMsg.arg1 != 0) {
                    this.closeProgressDialog();
                    CommonUtils.showGlobalToast(getString(R.string.title_get_near_person_failed));
                } else {
                    // This local list hides the field of the same name. Rows are appended to the
                    // field's list without clearing it first, so each successful message adds its
                    // rows after any that are already shown.
                    ArrayList nearUserList = (ArrayList) aMsg.obj;
                    if (nearUserList.size() != 0) {
                        this.noData.setVisibility(View.GONE);
                        for (int i = 0; i < nearUserList.size(); i++) {
                            MessageMedia item = (MessageMedia) nearUserList.get(i);
                            mHealthManager
                                    .getUnreadCount(((MessageMedia) nearUserList.get(i)).uid);
                            this.nearUserList.add(item);
                        }
                        this.adapter.notifyDataSetChanged();
                    } else {
                        this.noData.setVisibility(View.VISIBLE);
                    }
                    
                    // The timestamp is written only on success, and that includes an empty result.
                    // It starts the five-minute window in which onCreate reads the cache.
                    AppContext.helper.putLong("key.has.get.near.person.last", System.currentTimeMillis());
                }
                break;
            }
            case 70062: {
                if (aMsg.arg1 == 0) {
                    // obj holds the user id as text, and Long.valueOf parses it. Every row with a
                    // matching uid gets its image decoded again from the current avatar bytes.
                    long personId = Long.valueOf(aMsg.obj.toString());
                    for (int i = 0; i < nearUserList.size(); i++) {
                        MessageMedia item = (MessageMedia) nearUserList.get(i);
                        if (item.uid == personId) {
                            byte[] avatar_bmp = mPersonalManager.getAvatarBytes(item.uid);
                            if (avatar_bmp == null) {
                                ((MessageMedia) nearUserList.get(i)).image = null;
                            } else {
                                ((MessageMedia) nearUserList.get(i)).image = BitmapFactory
                                        .decodeByteArray(avatar_bmp, 0, avatar_bmp.length);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A 70062 message with a non-zero arg1 only closes the progress dialog.
                    this.closeProgressDialog();
                }
                break;
            }
        }
    }

}
