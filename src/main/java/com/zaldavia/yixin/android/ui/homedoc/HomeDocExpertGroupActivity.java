/*
 * Shows the current account's expert group as a grid of ExpertInfo cells. The adapter holds
 * expertList, so every update clears and refills that list and then notifies. If the
 * "key.doc.homedoc.has.get.specialist" flag is false, initData asks the engine for the group and
 * the 90212 message fills the grid. Otherwise the cells are built from cached uids, with names and
 * avatars from PersonalInfoManager. A RESULT_OK for request code 3 rebuilds the cells from the
 * returned uid string or the cache. The lists built here end with a cell whose uid2 is -1.
 */
package com.zaldavia.yixin.android.ui.homedoc;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.homedoc.adapter.ExpertListAdapter;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeDocExpertGroupActivity extends BaseActivity {
    /**
     * Request code that onActivityResult matches. Its result may carry the "experts_uids" extra.
     */
    private static final int INTENT_RESULT_SELECT_EXPERT = 3;

    // title
    private CommentTitleLayout mTitleLayout;
    private GridView mGridView;
    private com.zaldavia.yixin.android.manager.HomeDocManager mHomeDocManager = null;
    private com.zaldavia.yixin.android.manager.FavoriteResponseHandler mSettingManager = null;
    /**
     * The string form of the expert uids last applied, from the result extra or joined from the
     * cache. An empty string means none.
     */
    private String uids;
    /**
     * The list object the adapter shows. Changes are made in place so the adapter keeps seeing the
     * same list.
     */
    private ArrayList expertList = null;
    ExpertListAdapter mGridViewAdapter;
    com.zaldavia.yixin.android.manager.PersonalInfoManager mPersonalManager;

    /**
     * Created when the activity is constructed, so it exists when initData attaches it to the
     * grid.
     */
    private AdapterView.OnItemClickListener gridViewItemClickListener = new HomeDocExpertGridItemClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.homedoc_doc_service_num);
        mHomeDocManager = com.zaldavia.yixin.android.manager.HomeDocManager.getInstance();
        mSettingManager = com.zaldavia.yixin.android.manager.FavoriteResponseHandler.getInstance();
        mPersonalManager = com.zaldavia.yixin.android.manager.PersonalInfoManager.getInstance();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers on each resume so these shared managers post their results here.
        mHomeDocManager.setHandler(mUiHandler);
        mSettingManager.setHandler(mUiHandler);
        mPersonalManager.setHandler(mUiHandler);
    }

    private void initView() {
        mTitleLayout = (CommentTitleLayout) findViewById(R.id.title_homedoc_expertgroup);
        mTitleLayout.getCenterText().setText("专家组设置");
        mGridView = (GridView) findViewById(R.id.expert_grid);
    }

    /**
     * 请求家庭医生专家列表
     */
    private void initData() {
        long myUID = AppContext.helper.getLong("key.account.uid");
        expertList = new ArrayList();

        mGridViewAdapter = new ExpertListAdapter(this, expertList);
        mGridView.setAdapter(mGridViewAdapter);
        mGridView.setOnItemClickListener(gridViewItemClickListener);

        // The flag chooses between a network fetch and the local cache. Offline with the flag
        // unset, the grid stays empty and no toast is shown.
        boolean hasInit = AppContext.helper.getBoolean(
                "key.doc.homedoc.has.get.specialist", false);
        if (!hasInit) {
            if (com.zaldavia.yixin.android.utility.CommonUtils.checkNetworkAvailable()) {
                showProgressDialog(getString(R.string.forgetpwd_wait_title),
                        getString(R.string.str_get_the_data));
                AppContext.engine.getExpertGroupMember(myUID);
            }
        } else {
            List dataList = mHomeDocManager.getServiceCache().getExpertUids(myUID);
            // 去重处理
            ArrayList newList = CommonUtils.removeDuplicates((ArrayList) dataList);
            if (newList != null && newList.size() > 0) {
                PersonalBaseInfo userInfo;
                ExpertInfo experInfo;
                for (long oneUid : (ArrayList<Long>) newList) {
                    userInfo = mPersonalManager.getBaseInfo(oneUid);
                    experInfo = new ExpertInfo();

                    // Without cached base info, the cell keeps the ExpertInfo default for name
                    // but is still added.
                    experInfo.uid2 = oneUid;
                    if (userInfo != null) {
                        experInfo.name = userInfo.nickName;
                    }

                    // A null avatar leaves the cell without a picture. decodeByteArray can also
                    // return null for bytes it cannot decode.
                    byte[] faceData = mPersonalManager.getAvatarBytes(oneUid);
                    if (faceData == null) {
                        experInfo.avatar = null;
                    } else {
                        experInfo.avatar = BitmapFactory.decodeByteArray(faceData, 0,
                                faceData.length);
                    }
                    expertList.add(experInfo);
                }
            }

            // Appended even when no uids are cached, so this path always shows at least the -1
            // cell.
            ExpertInfo expertInfo = new ExpertInfo();
            expertInfo.uid2 = -1L;
            expertList.add(expertInfo);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, and data is then read without a null check.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case INTENT_RESULT_SELECT_EXPERT: {
                    // If the extra is absent, the cached uids of the current account are joined
                    // into a string. An empty cache gives "".
                    String temp = data.getStringExtra("experts_uids");
                    if (temp != null) {
                        uids = temp;
                    } else {
                        List dataList = mHomeDocManager.getServiceCache().getExpertUids(
                                AppContext.helper.getLong("key.account.uid"));
                        if (dataList != null && dataList.size() > 0) {
                            uids = com.zaldavia.yixin.android.utility.FileUtil.joinToString(dataList);
                        } else {
                            uids = "";
                        }
                    }

                    // 添加专家后，动态变化UI
                    List idList = new ArrayList();
                    // If uids is empty, idList stays empty, so the grid ends up holding only the
                    // -1 cell.
                    if (TextUtils.isEmpty(uids)) {
                        idList.clear();
                    } else {
                        List uidList = com.zaldavia.yixin.android.utility.FileUtil.splitToLongList(uids);
                        //成功失败暂不处理，没有数据至少不会全为空

                        PersonalBaseInfo userInfo;
                        ExpertInfo experInfo;
                        for (int i = 0; i < uidList.size(); i++) {
                            // Each parsed element must be a Long for this cast and unboxing.
                            long tmp = (Long) uidList.get(i);
                            userInfo = mPersonalManager.getBaseInfo(tmp);
                            experInfo = new ExpertInfo();

                            experInfo.uid2 = tmp;
                            if (userInfo != null) {
                                experInfo.name = userInfo.nickName;
                            }
                            byte[] faceData = mPersonalManager.getAvatarBytes(tmp);
                            if (faceData == null) {
                                experInfo.avatar = null;
                            } else {
                                experInfo.avatar = BitmapFactory.decodeByteArray(faceData, 0,
                                        faceData.length);
                            }

                            idList.add(experInfo);
                        }
                    }

                    ExpertInfo expertInfo = new ExpertInfo();
                    expertInfo.uid2 = -1L;
                    idList.add(expertInfo);
                    // Replaces the contents in place rather than reassigning expertList, because
                    // the adapter holds that list.
                    expertList.clear();
                    expertList.addAll(idList);
                    mGridViewAdapter.notifyDataSetChanged();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void processResult(Message msg) {
        switch (msg.what) {
            case 90212: {
                // Closes the dialog opened by initData. On success, the contents are replaced with
                // the returned list as is, with no -1 cell added here. A null list leaves the grid
                // unchanged. The local variable shadows the field, so the field is reached through
                // this.
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    ArrayList expertList = (ArrayList) msg.obj;
                    if (this.expertList == null) {
                        this.expertList = new ArrayList();
                    }

                    if (expertList != null) {
                        this.expertList.clear();
                        this.expertList.addAll(expertList);
                        mGridViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    com.zaldavia.yixin.android.utility.CommonUtils.showToast(HomeDocExpertGroupActivity.this,
                            getString(R.string.health_get_fail));
                }
                break;
            }

            // 更新专家头像
            case 70062:
                if (msg.arg1 == 0) {
                    // The obj text is parsed as a uid; text that is not a number throws. Every
                    // cell whose uid2 matches gets its avatar reloaded.
                    long favorite_uid = Long
                            .valueOf(msg.obj
                                    .toString());
                    if (expertList != null
                            && expertList.size() > 0) {
                        for (int i = 0; i < expertList.size(); i++) {
                            ExpertInfo info = (ExpertInfo) expertList.get(i);
                            if (info.uid2 == favorite_uid) {
                                byte[] tmp2 = mPersonalManager
                                        .getAvatarBytes(info.uid2);
                                if (tmp2 == null) {
                                    info.avatar = null;
                                } else {
                                    info.avatar = BitmapFactory
                                            .decodeByteArray(tmp2, 0,
                                                    tmp2.length);
                                }
                            }
                        }
                    }
                    // After initData the adapter is already set, so it is only rebuilt if still
                    // null.
                    if (mGridViewAdapter == null) {
                        mGridViewAdapter = new ExpertListAdapter(
                                this, expertList);
                    }
                    mGridViewAdapter.notifyDataSetChanged();
                } else {
                    // On failure nothing is refreshed; only the progress dialog is closed.
                    closeProgressDialog();
                }
                break;

            case 70031:
                // Reports the result of a modify request with a success or failure toast.
                closeProgressDialog();
                if (msg.arg1 == 0) {
                    com.zaldavia.yixin.android.utility.CommonUtils.showToast(HomeDocExpertGroupActivity.this,
                            getString(R.string.health_modify_success));
                } else {
                    com.zaldavia.yixin.android.utility.CommonUtils.showToast(HomeDocExpertGroupActivity.this,
                            getString(R.string.health_modify_fail));
                }
                break;
            default:
                break;
        }
    }
}
