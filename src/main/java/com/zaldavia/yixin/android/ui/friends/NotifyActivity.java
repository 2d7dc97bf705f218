/*
 * Shows the friend notification list and lets the user act on each entry (add, confirm, delete) or
 * clear them all. Loading runs on a QueryNotifyThread started by startQuery, and the rows come
 * back as a message handled in processResult. That handler fills mNotifyDatas, the same
 * KeyedItemList the adapter was built on, then calls notifyDataSetChanged. Action methods call
 * PersonalInfoManager and show a progress dialog. Their result codes arrive in processResult,
 * which closes the dialog and usually restarts the query, so the list is rebuilt from a fresh load
 * rather than edited in place.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.ContactEntry;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.util.List;

public class NotifyActivity extends BaseActivity {
    private ListView mListView;

    private TextView mNoDataTV;

    private ProgressBar mProgressBar;

    private Button mClearBnt;

    /**
     * The only query type this screen posts; every startQuery call in this class passes it.
     */
    private static final int QUERY_TYPE_GET_NOTIFY_DATA = 1;

    /**
     * Created on the first startQuery call and reused afterwards; onDestroy quits it and sets it
     * back to null.
     */
    private QueryNotifyThread mQueryThread;

    NotifyListAdapter mAdapter;

    PersonalInfoManager mPerManager;

    /**
     * Shared by reference with mAdapter, so clearing or filling it and then calling
     * notifyDataSetChanged is what updates the visible rows; getItemByKey looks entries up by the
     * uid as a string.
     */
    KeyedItemList mNotifyDatas;

    // 按钮按下后，code到返回结果前的变量
    int mConfirmFriendGroupType;

    /**
     * Role passed to the latest addFriend call, kept with mTempUid while that request is pending.
     */
    int mTempRole;

    long mTempUid;

    // context menu
    private static final int CONTEXT_MENU_DELETE_NOTIFY = Menu.FIRST;

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI must run before initData, because initData attaches the adapter to mListView and
        // shows mProgressBar, both looked up in initUI.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_notify_list);
        // 初始化UI
        initUI();
        // 初始化变量和逻辑
        initData();
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on every resume, so manager results reach this activity's
        // mUiHandler while it is in the foreground.
        mPerManager.setHandler(mUiHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The menu is closed on pause because its position refers to mNotifyDatas, which a later
        // reload may replace.
        closeContextMenu();
        // 修改提醒状态
        mPerManager.getLatestTimestamp();
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    protected void onDestroy() {
        // The query thread is stopped and the adapter released and detached before
        // super.onDestroy, so later results are not posted to a finished screen.
        if (mQueryThread != null) {
            mQueryThread.quit();
            mQueryThread = null;
        }

        if (mAdapter != null) {
            mAdapter.release();
            mListView.setAdapter(null);
            mAdapter = null;
        }

        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // info.position indexes mNotifyDatas directly, so list positions and data indexes must
        // stay aligned.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        ContactEntry entry = (ContactEntry) mNotifyDatas.getItem(info.position);
        menu.setHeaderTitle(entry.getDisplayName());
        menu.add(0, CONTEXT_MENU_DELETE_NOTIFY, 1, R.string.delete);
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        ContactEntry entry = (ContactEntry) mNotifyDatas.getItem(info.position);
        switch (item.getItemId()) {
        case CONTEXT_MENU_DELETE_NOTIFY:
            // getLastSync returning a value above zero counts as success; on zero or less nothing
            // is cleared and no reload happens.
            long latestTime = mPerManager.getLastSync(entry.uid);
            if (latestTime > 0) {
                // The three key.iym.waf preferences are reset only when the stored uid matches the
                // deleted entry.
                if (entry.uid == AppContext.helper.getLong("key.iym.waf.uid")) {
                    // 删除的提醒与缓存的uid相同时，一并清除相关的缓存信息
                    AppContext.helper.putLong("key.iym.waf.time", 0L);
                    AppContext.helper.putInt("key.iym.waf.type", 0);
                    AppContext.helper.putLong("key.iym.waf.uid", 0L);
                }
                // 重新开始查询
                startQuery(QUERY_TYPE_GET_NOTIFY_DATA);
            }
            break;
        default:
            break;
        }
        // The base result is returned even after the delete item has been handled here.
        return super.onContextItemSelected(item);
    }

    private void initUI() {
        CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.comment_title_layout);
        titleLayout.getCenterText().setText(R.string.module_friends_notification);
        // The title bar's action button is reused as the Clear control for the whole list.
        mClearBnt = titleLayout.getActionButton();
        mClearBnt.setVisibility(View.VISIBLE);
        mClearBnt.setText(getString(R.string.clear));
        mClearBnt.setOnClickListener(new ClearAllListener(this));

        mListView = (ListView) findViewById(R.id.pull_refresh_list);
        mNoDataTV = (TextView) findViewById(R.id.no_sms_session);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        mListView.setOnItemClickListener(new NotifyItemClickListener(this));
        mListView.setOnScrollListener(new NotifyScrollListener(this));
    }

    private void initData() {
        mPerManager = PersonalInfoManager.getInstance();
        mNotifyDatas = new KeyedItemList();
        mAdapter = new NotifyListAdapter(this, mUiHandler, mNotifyDatas);
        mListView.setAdapter(mAdapter);
        // 注册listview ContextMenu
        this.registerForContextMenu(mListView);

        // 显示菊花
        mProgressBar.setVisibility(View.VISIBLE);

        // 提醒状态复原
        mPerManager.getLatestTimestamp();
        startQuery(QUERY_TYPE_GET_NOTIFY_DATA);
    }

    /**
     * Queries are posted to one reused thread, so repeated calls run in order instead of in
     * parallel.
     */
    private void startQuery(int type) {
        // 创建线程，准备进行查询
        if (mQueryThread == null) {
            mQueryThread = new QueryNotifyThread(this, "QueryNotifyThread");
            mQueryThread.start();
        }

        // 开始查询
        mQueryThread.postQuery(type);
    }

    /**
     * 清空所有数据
     */
    final void clearAllData() {

        // ClearDialogOkListener is attached with setNegativeButton and the cancel listener with
        // setPositiveButton; the listener, not the button slot, decides which action runs. The
        // clear result comes back as message 70002.
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(getString(R.string.clear_friends_notification));
        builder.setMessage(getString(R.string.clear_friends_notification_body));
        builder.setNegativeButton(R.string.ok, new ClearDialogOkListener(this));
        builder.setPositiveButton(R.string.cancel, new ClearDialogCancelListener(this));

        builder.create().show();
    }

    /**
     * 添加好友
     * 
     * @param uid
     * @param type
     * @param remark
     */
    void addFriend(long uid, int type, String remark) {
        // With no network the call does nothing: no dialog, no request and no state change.
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.dialog_wait_title), getString(R.string.dialog_wait_body));
            mTempUid = uid;
            mTempRole = type;
            PersonalInfoManager.saveUserField(uid, type, remark);
        }
    }

    /**
     * 处理添加好友信息
     * 
     * @param result
     */
    private void processOnAddFriend(int result, long uid) {
        // Handles message 70003. Result 0 with a uid above zero reloads, and 0 with a uid of zero
        // or less is reported as a failure. Result 1 means no server response. Result 1033 reloads
        // quietly, and only when uid is above zero. Result 1031 asks for a remark. Any other code
        // is a failure.
        closeProgressDialog();
        if (result == 0) {
            if (uid > 0) {
                startQuery(QUERY_TYPE_GET_NOTIFY_DATA);
            } else {
                CommonUtils.showGlobalToast(getString(R.string.friends_fail));
            }
        } else if (result == 1) {
            CommonUtils.showGlobalToast(getString(R.string.server_no_response));
        } else if (result == 1033) {
            if (uid > 0) {
                startQuery(QUERY_TYPE_GET_NOTIFY_DATA);
            }
        } else if (result == 1031) {
            // 显示弹窗
            // 创建一个EditText
            EditText remarkEditText = new EditText(this);
            remarkEditText.setBackgroundResource(R.drawable.background_edittext);
            remarkEditText.setSingleLine();
            remarkEditText.setLayoutParams(new android.view.ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // Remarks are capped at 30 characters as they are typed.
            InputFilter[] filters = {
                new InputFilter.LengthFilter(30)
            }; // 长度不超过30
            remarkEditText.setFilters(filters);

            DialogBuilder builder = new DialogBuilder(this);
            builder.setTitle(R.string.alert_add_friend_title);
            builder.setMessage(R.string.alert_add_friend_body);
            builder.setPositiveButton(R.string.yes, null);
            builder.setNegativeButton(R.string.confirm, new AddFriendRemarkListener(this, remarkEditText));
            builder.setBottomView(remarkEditText);
            builder.create().show();

            // Confirm is disabled after the dialog is shown; the builder is handed to
            // RemarkTextWatcher so it can react to edits.
            builder.setNegativeEnabled(false);

            // 添加remarkEditText的监听器
            remarkEditText.addTextChangedListener(new RemarkTextWatcher(this, builder));
        } else {
            CommonUtils.showGlobalToast(getString(R.string.friends_fail));
        }
    }

    /**
     * 确认添加医生为好友
     * 
     * @param uid
     */
    void confirmAddMyDoctor(long uid) {
        if (CommonUtils.checkNetworkAvailable()) {
            showProgressDialog(getString(R.string.dialog_wait_title), getString(R.string.dialog_wait_body));
            // The request goes through PersonalInfoManager.deleteUser, and its result arrives as
            // message 70007.
            PersonalInfoManager.deleteUser(uid);
        }
    }

    /**
     * 处理确认添加医生信息
     * 
     * @param result
     */
    private void processConfirmAddMyDoctor(int result, long uid) {
        closeProgressDialog();
        // Result 0 reloads only when uid is above zero, 1 reports no server response, and every
        // other case shows the processing failure toast.
        if (result == 0) {
            if (uid > 0) {
                startQuery(QUERY_TYPE_GET_NOTIFY_DATA);
            } else {
                CommonUtils.showGlobalToast(getString(R.string.processing_fail));
            }
        } else if (result == 1) {
            CommonUtils.showGlobalToast(getString(R.string.server_no_response));
        } else {
            CommonUtils.showGlobalToast(getString(R.string.processing_fail));
        }
    }

    /**
     * 强制好友关系
     * 
     * @param uid
     * @param type
     */
    void confirmAddFriend(long uid, int type) {
        if (CommonUtils.checkNetworkAvailable()) {
            // 弹窗选择分组类型
            // 创建一个弹窗, 选择TYPE
            String[] groupOptions = PersonalInfoManager.getOptionLabels(type);
            int[] groupOptionsValue = PersonalInfoManager.getOptionValues(type);
            // The preselected group value is the first option, matching setCheckedIndex(0) below;
            // GroupChoiceListener gets the values array and the builder, and an empty options
            // array would throw here.
            mConfirmFriendGroupType = groupOptionsValue[0];
            ListDialogBuilder builder = new ListDialogBuilder(this);
            builder.setTitle(getString(R.string.dialog_confirm_friend_title));
            builder.showPositiveButton();
            builder.setCheckedIndex(0);
            builder.setItems(groupOptions, new GroupChoiceListener(this, groupOptionsValue, builder));
            // ConfirmFriendListener is bound to uid now, so the target is fixed even if the list
            // reloads while the dialog is open.
            builder.setPositiveButton(getString(R.string.confirm), new ConfirmFriendListener(this, uid));

            builder.create().show();
        }
    }

    /**
     * 处理确认添加好友的信息
     * 
     * @param result
     * @param uid
     */
    private void processConfirmAddFriend(int result, long uid) {
        closeProgressDialog();
        // Uses the same code mapping as processConfirmAddMyDoctor, for message 70004.
        if (result == 0) {
            if (uid > 0) {
                startQuery(QUERY_TYPE_GET_NOTIFY_DATA);
            } else {
                CommonUtils.showGlobalToast(getString(R.string.processing_fail));
            }
        } else if (result == 1) {
            CommonUtils.showGlobalToast(getString(R.string.server_no_response));
        } else {
            CommonUtils.showGlobalToast(getString(R.string.processing_fail));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void processResult(Message msg) {
        // Each case reads msg.obj as a different type (a list, a Long, a BitmapResult or a
        // String), so a message's code and payload type must match.
        switch (msg.what) {
        case 70001: // 加载到内存
            // 取出结果集
            List<ContactEntry> list = (List<ContactEntry>) msg.obj;

            // 将结果加载到显示列表中
            mNotifyDatas.clear();

            // Each load replaces the whole list; a null or empty result leaves it empty and shows
            // the no-data text.
            if (list != null && list.size() > 0) {
                mNotifyDatas.addAll(list);
                // 隐藏没有数据标示
                mNoDataTV.setVisibility(View.GONE);
            } else {
                // 显示没有数据标示
                mNoDataTV.setVisibility(View.VISIBLE);
            }

            // 关闭菊花
            mProgressBar.setVisibility(View.GONE);
            // 通知数据变化，刷新UI
            mAdapter.notifyDataSetChanged();
            break;
        case 70002:
            closeProgressDialog();
            // msg.obj is a Long count. For example, 5 clears the rows locally without reloading, 0
            // shows the nothing-to-clear toast, and -1 shows the clear-failed toast.
            if ((Long) msg.obj > 0) {
                mNotifyDatas.clear();
                mNoDataTV.setVisibility(View.VISIBLE);
                // 通知数据变化，刷新UI
                mAdapter.notifyDataSetChanged();
            } else if (((Long) msg.obj).longValue() == 0) {
                CommonUtils.showGlobalToast(getString(R.string.no_notify_to_clear));
            } else {
                CommonUtils.showGlobalToast(getString(R.string.notify_clear_fail));
            }
            break;
        case 102: // 查询头像返回
            BitmapResult result = (BitmapResult) msg.obj;
            // The requester string is parsed back into the uid that the adapter matches against
            // its rows.
            mAdapter.onAvatarLoaded(Long.valueOf(result.requester).longValue(), result.bitmap);
            break;
        case 70003: // 申请加好友协议返回
            processOnAddFriend(msg.arg1, (Long) msg.obj);
            break;
        case 70004: // 确认加好友协议返回(强制)
            processConfirmAddFriend(msg.arg1, (Long) msg.obj);
            break;
        case 70007:
            processConfirmAddMyDoctor(msg.arg1, (Long) msg.obj);
            break;
        // These four codes always trigger a full reload, with no check on which entries changed.
        case 70009:
        case 70010:
        case 70011:
        case 70012:
            // 重新加载数据
            startQuery(QUERY_TYPE_GET_NOTIFY_DATA);
            break;
        // On arg1 == 0 the uid string is split into longs, and a reload happens only if at least
        // one of them is on screen. For example, if 12 and 34 are listed and only 34 is shown,
        // there is one query; if neither is shown, there is none. The loop stops at the first
        // match.
        case 70015:
        case 70061:
            if (msg.arg1 == 0) {
                String uids = (String) msg.obj;
                boolean bRefresh = false;
                if (!TextUtils.isEmpty(uids)) {
                    List<Long> uidsLong = FileUtil.splitToLongList(uids);
                    for (long uid : uidsLong) {
                        // 判断当前显示列表中是否有变化，有变化则刷新，否则不刷新
                        ContactEntry contactEntry = (ContactEntry) mNotifyDatas.getItemByKey(String.valueOf(uid));
                        if (contactEntry != null) {
                            bRefresh = true;
                            break;
                        }
                    }
                }
                if (bRefresh) {
                    startQuery(QUERY_TYPE_GET_NOTIFY_DATA);
                }
            }
            break;
        case 70062:
            if (msg.arg1 == 0) {
                // A uid of zero or less, or one not in the list, leaves the list untouched.
                long uid1 = (Long) msg.obj;
                if (uid1 > 0) {
                    ContactEntry contactEntry = (ContactEntry) mNotifyDatas.getItemByKey(String.valueOf(uid1));
                    if (contactEntry != null) {
                        // 更新baseinfo
                        contactEntry.baseInfo = mPerManager.getMsgState(contactEntry.uid, contactEntry.type).baseInfo;
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }
            break;
        default:
            break;
        }
    }
}
