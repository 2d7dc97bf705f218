package com.zaldavia.yixin.android.ui.circle.health;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.MessageMedia;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.HealthCacheManager;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.circle.adapter.FriendListAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows nearby doctors. A cached list is used if the last successful download was under five
 * minutes ago. Otherwise a fresh list is requested and added to the list when message 60003
 * arrives.
 */
public class FindNearDoctorActivity extends BaseActivity {
    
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
        layout.getTitleText().setText(R.string.title_find_near_doctor);
        
        noData = (TextView) findViewById(R.id.id_txt_warn_nodata);
        mHealthManager = HealthCacheManager.getInstance();
        mPersonalManager = PersonalInfoManager.getInstance();
        nearUserList = new ArrayList();

        userListView = (ListView) this.findViewById(R.id.list_near_content);
        // Milliseconds since the stored download time. For example, a stored 1,000,000 and a
        // current 1,299,000 give 299,000, which is within the 300,000 limit, so the cache is used.
        long time = System.currentTimeMillis() - AppContext.helper.getLong("key.has.get.near.doctor.last");
        // the cached list is used for five minutes after the last download
        if (time <= 5 * 60 * 1000) {
            // Type 2 pairs with adapter mode 2 below. The person screen uses 1 for both.
            List dbUserList = mHealthManager.getKnowledgesByType(2);
            if (dbUserList.size() != 0) {
                this.noData.setVisibility(View.GONE);
                for (int i = 0; i < dbUserList.size(); i++){
                    // Each cached record is copied into a new item. Department and hospital are
                    // filled only when user details are known locally; otherwise they stay unset.
                    MessageMedia item = new MessageMedia();
                    item.uid = ((MessageMedia)dbUserList.get(i)).uid;
                    item.name = ((MessageMedia)dbUserList.get(i)).name;
                    item.count = ((MessageMedia)dbUserList.get(i)).count;
                    
                    PersonalInfo person = mPersonalManager.getUserDetail(item.uid);
                    if (person != null) {
                        item.url = DepartmentNames.getDepartmentName(person.office);
                        item.path = CommonUtils.getHospitalName(person.hospital);
                    }
                    
                    // If there are no avatar bytes, the image stays null and the adapter has to
                    // handle items without a picture.
                    byte[] avatar_bmp = PersonalInfoManager.getInstance().getAvatarBytes(item.uid);
                    if (avatar_bmp == null) {
                        item.image = null;
                    } else {
                        item.image = BitmapFactory.decodeByteArray(avatar_bmp, 0, avatar_bmp.length);
                    }
                    
                    mHealthManager.getUnreadCount(item.uid);
                    nearUserList.add(item);
                }
            } else {
                this.noData.setVisibility(View.VISIBLE);
            }
            this.adapter = new FriendListAdapter(this, this.nearUserList, 2);
            this.userListView.setAdapter(this.adapter);       
        } else {
            // Without network, no request is made and no adapter is set, so the list stays empty.
            if (CommonUtils.checkNetworkAvailable()) {
                this.showProgressDialog(this.getString(
                        R.string.title_processing_common),
                        this.getString(R.string.title_get_near_person_progress));
                mHealthManager.flushCache();
                // The adapter is bound to the still-empty list so that the 60003 handler can
                // append to it and notify.
                this.adapter = new FriendListAdapter(this, this.nearUserList, 2);
                this.userListView.setAdapter(this.adapter);
            }
        }
        this.userListView.setOnItemClickListener(new FindNearDoctorItemClickListener(
                FindNearDoctorActivity.this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mHealthManager.setHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
    }

    @Override
    public void processResult(Message aMsg) {
        switch (aMsg.what) {
            case 60003: {
                if (aMsg.arg1 != 0) {
                    this.closeProgressDialog();
                    CommonUtils.showGlobalToast(getString(R.string.title_get_near_person_failed));
                } else {
                    // This local list shadows the field. Items are appended to this.nearUserList,
                    // the list the adapter holds, without clearing it first.
                    ArrayList nearUserList = (ArrayList) aMsg.obj;
                    if (nearUserList.size() != 0) {
                        this.noData.setVisibility(View.GONE);
                        for (int i = 0; i < nearUserList.size(); i++) {
                            MessageMedia oldItem = (MessageMedia) nearUserList.get(i);
                            mHealthManager.getUnreadCount(oldItem.uid);

                            this.nearUserList.add(oldItem);
                        }
                        this.adapter.notifyDataSetChanged();
                    } else {
                        this.noData.setVisibility(View.VISIBLE);
                    }
                    
                    // The time is stored only on success, even for an empty result, and it starts
                    // the five-minute cache window.
                    AppContext.helper.putLong("key.has.get.near.doctor.last", System.currentTimeMillis());
                }
                break;
            }
            case 70062: {
                if (aMsg.arg1 == 0) {
                    // obj carries a uid as text. Every entry with that uid gets its avatar
                    // re-read, and the list is redrawn once after the loop.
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
                    this.closeProgressDialog();
                }
                break;
            }
        }
    }

}
