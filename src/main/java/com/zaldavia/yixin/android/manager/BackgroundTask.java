/*
 * Keeps the app's local contact store in step with the system RawContacts table and sends
 * phone-number changes to the server. registerObserver attaches the AddFriendClickListener
 * observer to the content resolver. Each change there schedules, through the shared timer and
 * timerTask fields, a DeleteFriendConfirmListener task that calls onContactChange(true) on the
 * Timer thread. onContactChange compares the system contacts with the local ones, fills pinyin
 * sort keys and writes the changes through contactDao. When an account is saved, it also uploads
 * the numbers added and removed. uploadAllContacts instead sends every stored filtered mobile.
 */
package com.zaldavia.yixin.android.manager;

import android.database.ContentObserver;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dao.ContactDao;
import com.zaldavia.yixin.android.dispatch.listener.LogoutListener;
import com.zaldavia.yixin.android.entity.ChangeType;
import com.zaldavia.yixin.android.entity.ContactItem;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.PinyinUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class BackgroundTask implements LogoutListener {
    private static final String TAG = BackgroundTask.class.getSimpleName();
    private static BackgroundTask instance;
    // 监听联系人数据变化的观察者,只允许注册一次,防止重复注册
    private boolean registered = false;
    /**
     * One Timer thread runs every debounced sync; AddFriendClickListener cancels and replaces
     * timerTask here on each change.
     */
    Timer timer = new Timer();
    TimerTask timerTask = null;
    /**
     * The same observer instance is passed to register and unregister so the resolver can match
     * it.
     */
    private ContentObserver contentObserver = new AddFriendClickListener(this);
    private ContactDao contactDao = new ContactDao();

    private BackgroundTask() {
        // Registers for session events; the logout callback below does nothing.
        SessionManager.getInstance().addListener(this);
    }

    public final void resetContactDao() {
        contactDao = new ContactDao();
    }

    public static BackgroundTask getInstance() {
        if (null == instance) {
            instance = new BackgroundTask();
        }

        return instance;
    }

    @Override
    protected void finalize() throws Throwable {
        DebugLog.debug(TAG, "finalize -- executed.");
        super.finalize();
    }

    @Override
    public void onYiXinLogout() {
    }

    /**
     * Returns true only on the first call; later calls register nothing and return false. The true
     * argument makes changes to descendant URIs of RawContacts fire as well.
     */
    public final boolean registerObserver() {
        if (!registered) {
            registered = true;
            AppContext.context.getContentResolver().registerContentObserver(
                    ContactsContract.RawContacts.CONTENT_URI, true, contentObserver);
            return true;
        }
        return false;
    }

    public final void unregisterObserver() {
        AppContext.context.getContentResolver().unregisterContentObserver(contentObserver);
    }

    /**
     * 通讯录联系人数据改变时调用
     *
     * @param needAutoFriendConfirm 为true时才把变更的号码上传到服务器
     */
    public final void onContactChange(boolean needAutoFriendConfirm) {

        // 取得系统通讯录中得新数据
        Map sysContacts = ContactDao.querySysContacts();
        // Each system contact matched below is removed from this map, so after the loop it holds
        // only local contacts that no longer appear in the system list.
        Map<String, ContactItem> oldContactMap = contactDao.getLocalContacts();

        List<String> userMobiles = new ArrayList<String>();
        // Read before syncContacts runs, so it reflects the stored numbers from before this
        // change.
        List<String> oldMobiles = contactDao.getFilteredMobiles();

        List changedContactsData = new ArrayList();

        for (Iterator iterator = sysContacts.entrySet().iterator(); iterator.hasNext();) {
            Map.Entry<String, ContactItem> entry = (Map.Entry<String, ContactItem>) iterator.next();
            String mobile = entry.getKey();
            ContactItem newContactItem = entry.getValue();
            ContactItem oldContactItem = oldContactMap.get(mobile);

            // A number missing from the local map is a new contact. A known number is added only
            // when isSameContact reports a difference, and it is then marked UPDATE.
            if (null == oldContactItem) {
                // 如果有新增加的联系人就加到变更列表中
                changedContactsData.add(newContactItem);
            } else {
                // 检测对比新数据和原有本地数据
                if (!newContactItem.isSameContact(oldContactItem)) {
                    newContactItem.changeType = ChangeType.UPDATE;
                    changedContactsData.add(newContactItem);
                }
                // 对比完成后从生成到Map中移除该联系人
                oldContactMap.remove(mobile);
            }

            // Collects each distinct non-empty filterMobile by linear search; two contacts with
            // the same filtered number add it once.
            boolean notExist = true;
            if (!TextUtils.isEmpty(newContactItem.filterMobile)) {
                for (String m : userMobiles) {
                    if (m.equals(newContactItem.filterMobile)) {
                        notExist = false;
                        break;
                    }
                }
                if (notExist) {
                    userMobiles.add(newContactItem.filterMobile);
                }
            }
        }

        // Whatever remains are contacts gone from the system book; they join the change list as
        // they are.
        if (oldContactMap.size() > 0) {
            changedContactsData.addAll(oldContactMap.values());
        }

        int fixedCount = fillSortKeys(changedContactsData);
        DebugLog.debug(TAG, "Fixed sortkey count : " + fixedCount);
        // 按通讯录信息更新本地联系人列表(增量更新)
        contactDao.syncContacts(changedContactsData);
        DebugLog.debug(TAG, "onContactChange1-->changedContactsData.size=" + changedContactsData.size());
        // 上传联系人数据到服务器(增量上传)
        LoginManager.getInstance();
        // The observer path always passes true, so its uploads depend only on a saved account.
        if (LoginManager.hasSavedAccount() && needAutoFriendConfirm) {
            List<String> deletedMobiles = new ArrayList<String>();
            deletedMobiles.addAll(userMobiles);
            // Example: current {A,B,C}, stored {B,D}. userMobiles becomes {B}, oldMobiles {D}
            // (numbers removed) and deletedMobiles {A,C} (numbers added).
            userMobiles.retainAll(oldMobiles);
            oldMobiles.removeAll(userMobiles);
            deletedMobiles.removeAll(userMobiles);

            // Name-only edits change no number, so they update the local store but upload nothing.
            if (oldMobiles.size() == 0 && deletedMobiles.size() == 0) {
                DebugLog.info(TAG, "onContactChange()-->uploadContacts-->return" + Thread.currentThread().getName());
            } else {
                DebugLog.debug(TAG, "onContactChange2-->" + deletedMobiles.size());
                // The comma-joined added numbers go first and the removed numbers second, with
                // false where uploadAllContacts passes true.
                AppContext.engine.uploadContacts(CommonUtils.joinList(deletedMobiles, ","),
                        CommonUtils.joinList(oldMobiles, ","), false);
            }
        }
    }

    /**
     * 填充联系人姓名的拼音排序键
     *
     * @param importedContactData
     * @return 填充排序键的数量
     */
    private static int fillSortKeys(List importedContactData) {
        // Null or empty input counts 0. Items with an empty name or an empty pinyin result keep
        // their existing sortKey and are not counted.
        if (importedContactData == null || importedContactData.size() <= 0) {
            return 0;
        }

        int count = 0;
        ContactItem contactItem;
        String sortKey;
        // 历遍取得的联系人信息集合
        for (Iterator iterator = importedContactData.iterator(); iterator.hasNext();) {
            contactItem = (ContactItem) iterator.next();

            // 取得主名称，有就添加拼音索引，没有忽略
            if (contactItem.displayName != null && !contactItem.displayName.equals("")) {
                // 得到显示拼音
                sortKey = PinyinUtil.getPinyin(contactItem.displayName);
                if (sortKey != null && !sortKey.equals("")) {
                    contactItem.sortKey = sortKey;
                    count++;
                }
            }
        }

        return count;
    }

    /**
     * Sends the whole stored filtered mobile list as one comma-joined string with true as the
     * third argument; an empty list sends nothing.
     */
    public final void uploadAllContacts() {
        // 上传联系人数据到服务器
        List<String> phoneNumberList = contactDao.getFilteredMobiles();
        DebugLog.debug(TAG, "uploadAllContacts1-->");
        if (phoneNumberList.size() != 0) {
            StringBuilder mobileList = new StringBuilder();

            String jointStr = CommonUtils.joinList(phoneNumberList, ",");
            mobileList.append(jointStr);
            DebugLog.debug(TAG, "uploadAllContacts2-->" + mobileList.toString().length());
            AppContext.engine.uploadContacts(mobileList.toString(), null, true);
        }
    }
}
