/*
 * Keeps the local contact-profile store in step with the server and passes results to the UI as
 * Android Handler messages. Getters read straight from a PersonalInfoDao. The save and request
 * methods only pass work to AppContext.engine. The callback methods take an errno plus a payload,
 * parse the JSON or map, write to the DAO and post a Message to the Handler given to setHandler. A
 * profile counts as stale when it has no version row, a lastSycTime of 0, or a lastSycTime more
 * than 300000 ms (five minutes) old; stale uids are then requested through getUserBaseInfo. Push
 * notifications are handled by the save and handle methods, which insert placeholder profiles,
 * record friend flags and notify rows, and write talk messages through TalkManager.
 */
package com.zaldavia.yixin.android.manager;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.ContactEntry;
import com.zaldavia.yixin.android.entity.ContactItem;
import com.zaldavia.yixin.android.entity.DimTreatmentMsg;
import com.zaldavia.yixin.android.entity.HospitalInfo;
import com.zaldavia.yixin.android.entity.AvatarInfo;
import com.zaldavia.yixin.android.entity.PersonalAvatarHolder;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalUrgencyInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.entity.TalkMsgOfText;
import com.zaldavia.yixin.android.dispatch.listener.AccountCallback;
import com.zaldavia.yixin.android.dispatch.listener.LogoutListener;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.notify.IdNotify;
import com.zaldavia.yixin.android.notify.RoleNotify;
import com.zaldavia.yixin.android.notify.RoleSourceNotify;
import com.zaldavia.yixin.android.notify.SourceNotify;
import com.zaldavia.yixin.android.notify.WafNotify;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.friends.PersonDetailActivity;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.skyhos.SkyDocOfficeActivity;
import com.zaldavia.yixin.android.ui.skyhos.SkyDocOfficeToUserActivity;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInfoManager implements AccountCallback, LogoutListener {
	private static final String logTag = PersonalInfoManager.class.getSimpleName();
	/**
	 * The one shared instance, built lazily by getInstance and never reset in this class, so
	 * resetDataStore is the only way to swap the DAO it uses.
	 */
	private static PersonalInfoManager instance;
	/** 联系人的全局数据库对象 */
	private PersonalInfoDao dao = new PersonalInfoDao();
	/**
	 * Weak reference to the UI Handler that gets every result from sendToHandler. Holding it
	 * weakly means this singleton does not keep that Handler reachable; once it is collected,
	 * messages are dropped without error.
	 */
	private WeakReference handler;
	/**
	 * Separate weak Handler used only by notifyListUpdated, so a list screen can get the bare
	 * update message without receiving the other results.
	 */
	private WeakReference listHandler;

	/**
	 * Boxed Long uids whose avatar download loadAvatarFile has started and onSetAvatar has not yet
	 * answered; it is what stops a second getAvatar request for the same uid.
	 */
	private List pendingUids;

	/**
	 * 重建数据库对象
	 *
	 */
	public final void resetDataStore() {
		// Later getters and callbacks on this manager use the new DAO; mergeUserList is unaffected
		// because it takes its DAO as a parameter.
		dao = new PersonalInfoDao();
	}

	@Override
	protected void finalize() throws Throwable {
		// Only logs before delegating; while the static instance field still refers to the
		// singleton, it is not finalized.
		DebugLog.debug(logTag, "finalize -- executed.");
		super.finalize();
	}

	/**
	 * 获取联系人信息管理器的唯一实例
	 * @return 数据管理器对象
	 */
	public static synchronized PersonalInfoManager getInstance() {
		// The method is synchronized on the class, so concurrent first calls cannot create two
		// objects, and the constructor's SessionManager registration runs only once.
		if (null == instance) {
			instance = new PersonalInfoManager();
		}
		return instance;
	}

	/**
	 * Private so that getInstance is the only entry point; the new object registers itself with
	 * SessionManager before pendingUids is created.
	 */
	private PersonalInfoManager() {
		SessionManager.getInstance().addListener(this);

		pendingUids = new ArrayList();
	}

	//////////////////////////////////////////////////////////////
	//// Logout listener methods
	@Override
	public void onYiXinLogout() {
		// nothing to do now
	}

	/**
	 * 设置数据管理器所通知的句柄对象
	 * @param handler 句柄对象引用
	 */
	public final synchronized void setHandler(Handler handler) {
		// Replaces any earlier Handler, so only the latest one gets results; passing null leaves a
		// reference whose get() is null, and sendToHandler then drops everything.
		this.handler = new WeakReference(handler);
	}

	/**
	 * 设置好友列表界面的句柄对象
	 * @param handler 句柄对象引用
	 */
	public final synchronized void setListHandler(Handler handler) {
		// Same replace-the-previous rule as setHandler, but for the list Handler read by
		// notifyListUpdated.
		this.listHandler = new WeakReference(handler);
	}

	/**
	 * Builds a Message and sends it only when a Handler is set and not yet collected, otherwise
	 * does nothing. For example, sendToHandler(70062, 0, Long.valueOf(5)) delivers what=70062,
	 * arg1=0, obj=5.
	 */
	private void sendToHandler(int what, int arg1, Object obj) {
		if (handler != null && handler.get() != null) {
			Message msg = new Message();
			msg.what = what;
			msg.arg1 = arg1;
			if (obj != null) {
			    msg.obj = obj;
			}
			((Handler)handler.get()).sendMessage(msg);
		}
	}

	/**
	 * Sends a message with only what set (70016) and no arg or obj; saveFriendUpdates and
	 * saveNotifications call it after new notify rows are stored.
	 */
	private void notifyListUpdated() {
		if (listHandler != null && listHandler.get() != null) {
			Message msg = new Message();
			msg.what = 70016;
			((Handler)listHandler.get()).sendMessage(msg);
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context such as the application start this, and
	 * CLEAR_TOP closes activities above an existing PersonDetailActivity in the task instead of
	 * stacking another.
	 */
	public static void openPersonDetail(Context context, long uid) {
		Intent intent = new Intent(context, PersonDetailActivity.class);
		intent.putExtra("intent.key.user.uid", uid);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 打开“医生办公室”
	 * @param context 原界面上下文
	 * @param uid 医生UID
	 */
	public static void openDocOffice(Context context, long uid) {
		Intent intent = new Intent(context, SkyDocOfficeActivity.class);
		intent.putExtra("doctorUid", uid);
        // check_person is 0 here and 2 in openDocOfficeAsPatient; apart from that value the two
        // methods build the same Intent for SkyDocOfficeActivity.
        intent.putExtra("check_person", 0);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 打开“医生办公室”
	 * @param context 原界面上下文
	 * @param uid 医生UID
	 */
	public static void openDocOfficeAsPatient(Context context, long uid) {
		Intent intent = new Intent(context, SkyDocOfficeActivity.class);
		intent.putExtra("doctorUid", uid);
        // Only this extra differs from openDocOffice.
        intent.putExtra("check_person", 2);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 打开“医生->用户主界面”
	 * @param context 原界面上下文
	 * @param uid 用户UID
	 */
	public static void openDocOfficeToUser(Context context, long uid) {
		Intent intent = new Intent(context, SkyDocOfficeToUserActivity.class);
		// The uid goes under the key "uid" here, not "doctorUid" as in the two doctor-office
		// launchers.
		intent.putExtra("uid", uid);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/**
	 * 获取指定UID用户的基本信息
	 * 该接口只从数据库查询。
	 * @param uids 联系人UID列表
	 * @return PersonalBaseInfo的Map对象
	 */
	public final Map getPersonalInfos(List uids) {
        // Reads only the local DAO and triggers no refresh; callers that need current data should
        // also call refreshProfiles with the same list.
        return dao.getPersonBaseInfos(uids);
	}

	/**
	 * 获取指定UID联系人的详细信息
	 * @param uid 联系人用户ID
	 * @return 联系人详细信息对象
	 */
	public final PersonalInfo getUserDetail(long uid) {
		// onSyncFriendDetailInfo uses this record as the base it overwrites field by field.
		return dao.getPersonalInfo(uid);
	}

	/**
	 * 获取指定UID联系人的基本信息
	 * @param uid 联系人用户UID
	 * @return 联系人基本信息
	 */
	public final PersonalBaseInfo getBaseInfo(long uid) {
		return dao.getPersonBaseInfo(uid);
	}

	/**
	 * 获取好友类型
	 * @param uid 用户UID
	 * @return 这个用户的好友类型
	 */
	public final int getProfileState(long uid) {
		return dao.getGroupType(uid);
	}

	/**
	 * 获取个人信息的版本信息
	 * @param uid 用户UID
	 * @return 该用户的版本更新信息
	 */
	public final PersonalVersion getProfileVersion(long uid) {
		return dao.getSinglePersonVersion(uid);
	}

	/**
	 * 获取用于急救的医疗专业信息
	 * @param uid 用户uid
	 * @return 联系人医疗专业信息
	 */
	public final PersonalUrgencyInfo getMedicalInfo(long uid) {
		return dao.queryUrgencyInfo(uid);
	}

	/**
	 * 获取当前用户的认证状态
	 * @return 当前用户的认证状态
	 */
	public final int getAccountAuth() {
		// The signed-in uid comes from the persisted "key.account.uid" preference, and the record
		// is read from the DAO on each call, with no caching.
		final long myUid = AppContext.helper.getLong("key.account.uid");
		PersonalInfo myInfo = dao.getPersonalInfo(myUid);
		return myInfo.authDoctor;
	}

	/**
	 * 根据UID获取指定联系人的认证情况
	 * @param uid 联系人的用户UID
	 * @return true为已通过认证，false表示未通过
	 */
	public final boolean isVerifiedDoctor(long uid) {
		PersonalInfo info = dao.getPersonalInfo(uid);
		// Both 1 and 11 count as verified; any other authDoctor value, or no stored record, gives
		// false.
		return info != null && (info.authDoctor == 1 || info.authDoctor == 11);
	}

	/**
	 * 获取缓存的联系人小头像数据
	 * @param uid 联系人uid
	 * @return 图片字节数组
	 */
	public final byte[] getAvatarBytes(long uid) {
		// Returns the bytes that onSetAvatar stored through insertThumbAvatar or
		// updateThumbAvatar.
		return dao.getThumbAvatar(uid);
	}

	/**
	 * 获取联系人的扩展信息
	 * @param uid 联系人用户UID
	 * @return 用户扩展信息的对象
	 */
	public final AvatarInfo getFriendExtra(long uid) {
	    return dao.getAvatarInfo(uid);
	}

	/**
	 * 获取所有好友信息列表
	 * @return 联系人列表
	 */
	public final List getAllFriends() {
		return dao.queryAllNotifys();
	}

	/**
	 * 获取指定UID的会员数据库记录
	 * @param uid 联系人用户UID
	 * @return 会员数据库记录
	 */
	public final PersonalAvatarHolder getContactInfo(long uid) {
	    return dao.getAttentionInfo(uid);
	}

	/**
	 * 获取指定好友类型列表
	 * @param flag 查询标志
	 * @param types 指定好友类型列表
	 * @return 符合条件好友列表
	 */
	public final List getFriendsFiltered(boolean flag, List types) {
	    return dao.queryAllFriends(flag, types);
	}

	/**
	 * @return 数据列表
	 */
	public final List getAllCached() {
		return dao.queryAllMyDoctors();
	}

    /**
     * 获取所有的人员信息、及人数
     * @return 所有人员信息、及人数
     */
	public final Map getAllProfiles() {
		return dao.queryMemberCntInGroup();
	}

	/**
	 * 获取指定好友的通知记录
	 *
	 * @param uid 好友UID
	 * @param flag 通知类型
	 * @return 通知记录
	 */
	public final ContactEntry getMsgState(long uid,int flag) {
		return dao.getFriendNotify(uid, flag);
	}

	/**
	 * 获取所有关注好友信息
	 * @return 联系人列表
	 */
	public final List getAllAttentions() {
		return dao.queryAttentionUsers();
	}

	/**
	 * 获取新的好友请求消息的数量
	 * @return 好友请求消息数量
	 */
	public final int getFriendCount() {
        return dao.getNotifyCnt(true);
	}

	/**
	 * 清除指定用户的所有通知
	 * @param uid 用户UID
	 * @return 处理结果
	 */
	public final long getLastSync(long uid) {
		// Calling this clears the uid's notify rows through clearAllNotify and returns that call's
		// long result; handleDeletions makes the same DAO call directly.
		return dao.clearAllNotify(uid);
	}

	/**
	 * 更新通知的已读状态
	 * @return 处理结果
	 */
	public final long getLatestTimestamp() {
		// Calling this changes the notify read status in the DAO and returns that call's long
		// result; nothing is read back.
		return dao.updateNotifyReadStatus();
	}

	/**
	 * Fills a five-slot array in step with getOptionValues. authFlag 1 or 2 adds one leading label
	 * and fills all five slots; any other value leaves the last slot null. Example: authFlag 0
	 * gives [type_6, type_7, type_8, type_9, null].
	 */
	public static String[] getOptionLabels(int authFlag) {
	    final String[] result = new String[5];
	    int index = 0;
	    if (authFlag == 1) {
	        result[index++] = AppContext.context.getString(R.string.friend_group_name_type_1);
	    } else if (authFlag == 2) {
	        result[index++] = AppContext.context.getString(R.string.friend_group_name_type_2);
	    }
	    result[index++] = AppContext.context.getString(R.string.friend_group_name_type_6);
	    result[index++] = AppContext.context.getString(R.string.friend_group_name_type_7);
	    result[index++] = AppContext.context.getString(R.string.friend_group_name_type_8);
	    result[index++] = AppContext.context.getString(R.string.friend_group_name_type_9);

	    return result;
	}

	/**
	 * Lines up index by index with getOptionLabels. authFlag 2 gives {2, 6, 7, 8, 9}; a flag other
	 * than 1 or 2 gives {6, 7, 8, 9, 0}, where the trailing 0 is the array default.
	 */
	public static int[] getOptionValues(int authFlag) {
	    final int[] resultVals = new int[5];
	    int index = 0;

	    if (authFlag == 1) {
	        resultVals[index++] = 1;
	    } else if (authFlag == 2) {
	        resultVals[index++] = 2;
	    }
	    resultVals[index++] = 6;
	    resultVals[index++] = 7;
	    resultVals[index++] = 8;
	    resultVals[index++] = 9;

	    return resultVals;
	}

	/**
	 * 根据特定的好友分组类型来获取联系人列表。
	 * @param type 好友分组类型
	 * @return 该分组所对应的联系人列表
	 */
	public final List getListByType(int type) {
		return dao.queryOtherGroupFriends(type);
	}

    /**
     * 保存给定字段的文本型键值对
     *
     * @param uid 要编辑的联系人uid
     * @param name 字段名类型
     * @param text 字段值
     */
    public static void saveUserField(long uid, final int name, final String text) {
        // Returns right after handing uid, name and text to engine.wishAddFriend; nothing is
        // written locally here.
        AppContext.engine.wishAddFriend(uid, name, text);
    }

    /**
     * 保存好友申请
     *
     * @param uid 好友Uid
     * @param type 通讯录类型
     */
    public static void saveUserInt(long uid, int type) {
        // Only forwards uid and type to engine.confirmAddFriend; no DAO work happens in this
        // method.
        AppContext.engine.confirmAddFriend(uid, type);
    }

    /**
     * 本地保存联系人信息
     *
     * @param uid 联系人uid
     * @param remark 备注
     */
    public static void saveUserName(long uid, String remark) {
        // Forwards to engine.addMyDoctor with the remark as given; nothing is stored here.
        AppContext.engine.addMyDoctor(uid, remark);
    }

    /**
     * 删除联系人
     *
     * @param uid 联系人uid
     *
     */
    public static void deleteUser(long uid) {
        // Forwards to engine.confirmAddMyDoctor; the local friend row is removed in onDeleteUser,
        // not here.
        AppContext.engine.confirmAddMyDoctor(uid);
    }

    /**
     * 保存应用参数设置。
     *
     * @param key 自定义键名
     * @param val 对应的值
     */
    public static void saveSetting(String key, int val) {
        // Forwards key and value to engine.modifyGroupType without touching preferences or the
        // DAO.
        AppContext.engine.modifyGroupType(key, val);
    }

    /**
     * 保存给定的键对值对到数据库JSON对象中去
     *
     * @param uid 联系人uid
     * @param name 字段名称
     * @param val 配置值
     */
    public static void saveUserPair(long uid, int name, int val) {
        // Forwards all three values to engine.cancelMyDoctor.
        AppContext.engine.cancelMyDoctor(uid, name, val);
    }

	/**
	 * 请求刷新指定UID的联系人信息
	 * @param uid 要请求的联系人Uid
	 */
    public static void requestUserRefresh(long uid) {
		// Requests the uid's info unconditionally, unlike refreshIfStale, which first checks
		// lastSycTime.
		AppContext.engine.getFriendPersonalInfo(uid);
	}

	public final void loadAvatarFile(long uid) {
	    // pendingUids holds boxed Longs, and contains() boxes uid the same way. A uid is recorded
	    // before the cache file is checked. Later calls for it do nothing until onSetAvatar
	    // removes it, or until the cache file cannot be resolved.
	    if (!pendingUids.contains(uid)) {
	        pendingUids.add(uid);
	    	File file = CommonUtils.getImageCacheFile(uid, true);
	    	if (file != null) {
	    		// The engine gets the resolved cache path as the target. The uid stays in
	    		// pendingUids until onSetAvatar handles the reply, so repeated list redraws do not
	    		// send duplicate requests.
	    		AppContext.engine.getAvatar(uid, file.getPath());
	    	} else {
	    		pendingUids.remove(Long.valueOf(uid));
	    	}
	    }
	}

	/**
	 * Downloads the doctor's certification picture of the given slot type to the given path; the
	 * result comes back as 70066.
	 *
	 * @param uid 医生uid
	 * @param name 资质图片类型
	 * @param text 保存路径
	 */
	public static void saveUserPairText(long uid, final int name, final String text) {
		AppContext.engine.getDoctorCertification(uid, name, text);
	}

    /**
     * 如果PersonalVersion中的最后更新时间维持超过5分钟阈值，
     * 则向服务端发送查询信息的请求，以检查资料是否有更新。
     *
     * @param uid 被检查的联系人uid
     */
    public final void refreshIfStale(long uid) {
		int flag = 0;
		PersonalVersion version = dao.getSinglePersonVersion(uid);
		// Stale means no version row, lastSycTime 0, or more than 300000 ms since lastSycTime.
		// Example: a uid synced at time t and checked at t + 299999 ms sends nothing; checked at t
		// + 300001 ms, it requests getUserBaseInfo with the uid as a string.
		if (version == null
		  || 0l == version.lastSycTime
		  || System.currentTimeMillis() - version.lastSycTime > 300000L) {
			flag = 1;
		}
		if (flag == 1) {
		    AppContext.engine.getUserBaseInfo(String.valueOf(uid));
		}
    }

    /**
     * A special interface, just checks the last modified time stamp.
     *
     * @param uids version list
     */
	public final void refreshProfiles(List uids) {
		final Map versions = dao.getPersonVersions(uids);
        final StringBuffer buf = new StringBuffer();
		PersonalVersion version = null;

		for (Iterator iter = uids.iterator(); iter.hasNext(); ) {
		    // Elements must be Long, or the cast fails; the versions map is keyed by boxed Long,
		    // which matches the autoboxed get on the next line.
		    long uid = (Long) iter.next();
			version = (PersonalVersion)versions.get(uid);
			if (version == null
			  || 0l == version.lastSycTime
			  || System.currentTimeMillis() - version.lastSycTime > 300000L) {
				buf.append(uid).append(",");
			}
		}
		// Stale uids are gathered into one comma list. For example, [7, 9], both stale, builds
		// "7,9,", and deleteCharAt drops the trailing comma so one request carries "7,9". When
		// none are stale, no request is sent.
		if (buf.length() > 0) {
		    AppContext.engine.getUserBaseInfo(buf.deleteCharAt(buf.length() - 1).toString());
		}
	}

	/////////////////////////////////////////////////////////////////////////
	///////     Asynchronous Interface
	/////////////////////////////////////////////////////////////////////////
    /**
     * 本地没有记录的联系人先插入基本信息，
     * 没有记录或记录超过5分钟的联系人向服务端请求刷新资料。
     *
     * @param profiles need to be synced uid
     */
    public final synchronized void syncProfiles(Map profiles) {
    	if (null == profiles || profiles.size() == 0) {
    		return;
    	}
    	// Keys are copied into a list because getPersonVersions takes a List; keys must be Long
    	// and values PersonalBaseInfo. The method is synchronized on the instance, like
    	// saveUserNickname and onSetAvatar, so their check-then-insert steps do not interleave.
    	List uids = new ArrayList();
    	uids.addAll(profiles.keySet());

    	final Map versions = dao.getPersonVersions(uids);
    	final List newUids = new ArrayList();
    	final StringBuffer buf = new StringBuffer();
		PersonalVersion version = null;
		PersonalBaseInfo info = null;
		PersonalBaseInfo newInfo = null;

		for (Iterator iter = uids.iterator(); iter.hasNext(); ) {
		    long uid = (Long) iter.next();
			version = (PersonalVersion)versions.get(uid);
			info = (PersonalBaseInfo)profiles.get(uid);
			// A uid without a version row is both queued for insert and requested. Only uid,
			// mobile and, when it is not -1, role are copied, so the other fields keep their
			// PersonalBaseInfo defaults.
			if (version == null) {
				buf.append(uid).append(",");
				newInfo = new PersonalBaseInfo();
				newInfo.uid = uid;
				newInfo.mobile = info.mobile;
				if (info.role != -1) {
				    newInfo.role = info.role;
				}
				newUids.add(newInfo);
			} else if (0l == version.lastSycTime
			  || System.currentTimeMillis() - version.lastSycTime > 300000L) {
				buf.append(uid).append(",");
			}
		}
		// Called even when newUids is empty, and always before the server request is sent.
		dao.batchInsertPersonalBaseInfo(newUids);
		if (buf.length() > 0) {
		    AppContext.engine.getUserBaseInfo(buf.deleteCharAt(buf.length() - 1).toString());
		}
    }

    /**
     * 本地没有记录时先插入基本信息，并在需要时向服务端请求刷新资料。
     *
     * @param uid 要加的联系人uid
     * @param mobile 联系人手机号
     */
    public final synchronized void saveUserNickname(long uid, String mobile) {
    	// Applies the same staleness rule as refreshIfStale. A missing record is first inserted
    	// with this mobile and authDoctor 0, so later DAO reads find a row; no nickname is set.
    	int flag = 0;
    	PersonalVersion version = dao.getSinglePersonVersion(uid);
		if (version == null) {
			PersonalBaseInfo info = new PersonalBaseInfo();
			info.uid = uid;
			info.mobile = mobile;
			info.authDoctor = 0;
			dao.insertSinglePersonalBaseInfo(info);
			flag = 1;
		} else if (0l == version.lastSycTime
		  || System.currentTimeMillis() - version.lastSycTime > 300000L) {
			flag = 1;
		}
		if (flag == 1) {
		    AppContext.engine.getUserBaseInfo(String.valueOf(uid));
		}
    }

	/////////////////////////////////////////////////////////////////////////
	///////     Network callback
	/////////////////////////////////////////////////////////////////////////
    /**
     * Network callback for get user personal information
     * @param errno network errno
     * @param result succeed get information
     */
    public final void onGetPersonalInfo(int errno, HashMap result) {
		// The reply describes the signed-in account. The uid comes from key.account.uid, and the
		// stored login role chooses the fields: role 2 reads the doctor fields, and any other role
		// reads ute into subRole.
		if (errno == 0) {
			final long myUid = AppContext.helper.getLong("key.account.uid");
			int type = AppContext.helper.getInt("key.account.login.role", 0);
			PersonalInfo info = new PersonalInfo();
			info.uid = myUid;
			try {
				// Most text fields are URL-decoded as UTF-8, while st, zm, comm and pdp are stored
				// as received. Numeric fields go through Integer.valueOf, and a missing or
				// non-numeric value throws an unchecked exception that the
				// UnsupportedEncodingException catch does not handle.
				info.nickName = URLDecoder.decode((String)result.get("nm"), "UTF-8");
				info.gender = Integer.valueOf((String)result.get("sex"));
				info.blood = Integer.valueOf((String)result.get("bg"));
				info.birthday = URLDecoder.decode((String)result.get("bd"), "UTF-8");
				info.birthPlace = URLDecoder.decode((String)result.get("bp"), "UTF-8");
				info.liveProvince = Integer.valueOf((String)result.get("rpp"));
				info.livePlace = URLDecoder.decode((String)result.get("rpo"), "UTF-8");
				info.displayPhone = Integer.valueOf((String)result.get("dp"));
				// sosm is optional; when it is empty, both sosMode and the emergency-permission
				// preference keep their earlier values.
				if(!TextUtils.isEmpty((CharSequence) result.get("sosm"))){
					info.sosMode = Integer.valueOf((String)result.get("sosm"));
                    AppContext.helper.putInt("key.sky.use.emergency.permission", Integer.valueOf((String)result.get("sosm")).intValue());
				}
				/*
				 * 隐私设置相关
				 * */
				AppContext.helper.putString("key.user.permission", (String)result.get("per"));
				// Uses the role saved at login rather than any role in the reply.
				if (type == 2) {
					info.hospital = URLDecoder.decode((String)result.get("hp"), "UTF-8");
					info.office = Integer.valueOf((String)result.get("dep"));
					info.title = Integer.valueOf((String)result.get("pt"));
					info.speciality = URLDecoder.decode((String)result.get("sk"), "UTF-8");
					info.authDoctor = Integer.valueOf((String)result.get("ah"));
					info.serviceTime = (String)result.get("st");
					info.summary = URLDecoder.decode((String)result.get("sm"), "UTF-8");
					info.consultMode = (String)result.get("zm");
					info.style = Integer.valueOf((String)result.get("style"));
					info.comment = (String)result.get("comm");
					info.state = Integer.valueOf((String)result.get("state"));
					AppContext.helper.putInt("key.doc.consulting_num", Integer.valueOf((String)result.get("zn")).intValue());
					AppContext.helper.putInt("key.doc.appointment.day.count", Integer.valueOf((String)result.get("yd")).intValue());
					AppContext.helper.putInt("key.doc.homedoc.num", Integer.valueOf((String)result.get("sp")).intValue());
					if (!TextUtils.isEmpty((CharSequence) result.get("hpid"))) {
                        AppContext.helper.putInt("key.doc.first.jobplace.id", Integer.valueOf((String)result.get("hpid")).intValue());
					}
					// price is parsed as a double and truncated toward zero, so "29.9" is stored
					// as 29.
					AppContext.helper.putInt("key.doc.appointment.price", (int)Double.parseDouble((String)result.get("price")));
					info.docKServerQualification = Integer.valueOf((String)result.get("k"));
				 }else{
					 info.subRole = Integer.valueOf((String) result.get("ute"));
				 }
				 // Urgency data is built for every role and stored after the profile update.
				 PersonalUrgencyInfo uinfo = new PersonalUrgencyInfo();
				 uinfo.uid = myUid;
				 uinfo.allergicDrug = URLDecoder.decode((String)result.get("drug_allergy"), "UTF-8");
				 uinfo.contact1Name = URLDecoder.decode((String)result.get("e1n"), "UTF-8");
				 uinfo.contact1Mobile = URLDecoder.decode((String)result.get("e1p"), "UTF-8");
				 uinfo.contact2Name = URLDecoder.decode((String)result.get("e2n"), "UTF-8");
				 uinfo.contact2Mobile = URLDecoder.decode((String)result.get("e2p"), "UTF-8");
				 uinfo.doctorName = URLDecoder.decode((String)result.get("pdn"), "UTF-8");
				 uinfo.doctorMobile = (String)result.get("pdp");

				dao.updatePersonalInfo(info);
				dao.insertUrgencyInfo(uinfo);
				// The Handler hears only after both DAO writes; a decoding failure logs and
				// returns without sending any message.
				sendToHandler(70030, 0, null);
			} catch (UnsupportedEncodingException e) {
				DebugLog.error(logTag, "onGetPersonalInfo -- parse param error, info=" + e.getMessage());
				return;
			}
		} else {
			DebugLog.error(logTag, "onGetPersonalInfo -- get error, opcode = " + errno);
		}
    }

    /**
     * param is the comma-separated uid list that was requested. It is split to look up existing
     * versions and is echoed back as obj, and every outcome reports 70061 with errno in arg1.
     */
    @Override
    public final void onGetPersonalProfiles(int errno, String param, Map data) {
        if (errno != 0) {
    		sendToHandler(70061, errno, null);
    	} else {
    		String json = (String)data.get("result");
    		JSONArray arr;
    		JSONObject jo;
    		List options = null;
    		List newOptions = null;
    		try {
    			arr = new JSONArray(json);
    			final int len = arr.length();
    			// An empty array reports with obj null, unlike the normal path, which passes
    			// param.
    			if (len == 0) {
    				sendToHandler(70061, errno, null);
    			    return;
    			}
        		List uids = FileUtil.splitToLongList(param);
        		final Map versions = dao.getPersonVersions(uids);

    			options = new ArrayList(len);
    			newOptions = new ArrayList(len);

        		for (int i = 0; i < len; i++) {
        			jo = new JSONObject(arr.get(i).toString());
        			long uid = jo.getLong("uid");
        			String mobile = jo.getString("mobile");
        			int type = jo.getInt("role");
        			// ute is optional and optInt gives 0 when it is absent; the other keys are
        			// required, and a missing one throws into the catch below.
        			int subType = jo.optInt("ute");
        			int auth = jo.getInt("auth");
        			String nickname = URLDecoder.decode(jo.getString("rn"), "UTF-8");
        			int iver = jo.getInt("piv");
        			int aver = jo.getInt("pav");
        			// Entries with uid 0, an empty mobile or a role of 0 or less are skipped
        			// without stopping the loop.
        			if (uid == 0l || TextUtils.isEmpty(mobile) || type <= 0) {
        				continue;
        			}
        			// Unknown uids become inserts that carry the mobile; known uids become updates
        			// without it. Both get a version object stamped with the current time.
        			if (versions.get(uid) == null) {
            			PersonalBaseInfo newInfo = new PersonalBaseInfo();
            			newInfo.uid = uid;
            			newInfo.mobile = mobile;
            			newInfo.role = type;
            			newInfo.subRole = subType;
            			newInfo.authDoctor = auth;
            			newInfo.nickName = nickname;

            			PersonalVersion newVer = new PersonalVersion();
            			newVer.clientProfileVersion = iver;
            			newVer.clientAvatarVersion = aver;
            			newVer.lastSycTime = System.currentTimeMillis();
            			newInfo.versionObj = newVer;
            			newOptions.add(newInfo);
        			} else {
            			PersonalBaseInfo newInfo = new PersonalBaseInfo();
            			newInfo.uid = uid;
            			if (type != -1) {
            				newInfo.role = type;
            			}
            			newInfo.subRole = subType;
            			newInfo.authDoctor = auth;
            			newInfo.nickName = nickname;
            			PersonalVersion newVer = new PersonalVersion();
            			newVer.clientProfileVersion = iver;
            			newVer.clientAvatarVersion = aver;
            			newVer.lastSycTime = System.currentTimeMillis();
            			newInfo.versionObj = newVer;
            			options.add(newInfo);
        			}
        		}
        	} catch (Exception e) {
        		DebugLog.error(logTag, "onGetPersonalProfiles -- exception info=" + e.getMessage());
        	}
    		// An exception partway through the loop keeps the entries parsed before it, and those
    		// are still written here.
    		dao.batchInsertPersonalBaseInfo(newOptions);
    		dao.updatePersonalBaseInfos(options);
    		sendToHandler(70061, errno, param);
    	}
    }

    /**
     * Update partial existed UserInfo.
     * @param errno network errno
     * @param uid uid of the user
     * @param result 服务器返回
     */
    public final void onSyncFriendDetailInfo(int errno, long uid, HashMap result) {
		// Starts from the stored record and overwrites it with the reply; the role already stored,
		// not one in the reply, decides which branch runs.
		if (errno == 0) {
			PersonalInfo info = getUserDetail(uid);
			info.uid = uid;
			try {
				info.nickName = URLDecoder.decode((String)result.get("nm"), "UTF-8");
				info.gender = Integer.valueOf((String)result.get("sex"));
				info.blood = Integer.valueOf((String)result.get("bg"));
				info.birthday = URLDecoder.decode((String)result.get("bd"), "UTF-8");
				info.birthPlace = URLDecoder.decode((String)result.get("bp"), "UTF-8");
				info.liveProvince = Integer.valueOf((String)result.get("rpp"));
				info.livePlace = URLDecoder.decode((String)result.get("rpo"), "UTF-8");
				// The version object passed to updatePersonalInfo keeps only clientProfileVersion;
				// clientAvatarVersion and lastSycTime are left at PersonalVersion defaults.
				PersonalVersion personalVersion = new PersonalVersion();
				personalVersion.clientProfileVersion = info.versionObj.clientProfileVersion;
				info.versionObj = personalVersion;
				if (info.role == 2) {
					// In this branch hp and sm are stored as received, while onGetPersonalInfo
					// URL-decodes both.
					info.hospital = (String)result.get("hp");
					info.office = Integer.valueOf((String)result.get("dep"));
					info.title = Integer.valueOf((String)result.get("pt"));
					info.speciality = URLDecoder.decode((String)result.get("sk"), "UTF-8");
					info.authDoctor = Integer.valueOf((String)result.get("ah"));
					info.serviceTime = (String)result.get("st");
					info.summary = (String)result.get("sm");
					info.consultMode = (String)result.get("zm");
					info.style = Integer.valueOf((String)result.get("style"));
					info.comment = (String)result.get("comm");
					info.state = Integer.valueOf((String)result.get("state"));
					info.url = (String)result.get("url");
					info.hospitalOffice = (String)result.get("ho");
					info.subject = (String)result.get("su");
					info.docKServerQualification = Integer.valueOf((String)result.get("k"));
				}else{
					info.subRole = Integer.valueOf((String) result.get("ute"));
				}
			} catch (UnsupportedEncodingException e) {
				DebugLog.error(logTag, "onSyncFriendDetailInfo -- parse param error, info=" + e.getMessage());
				// Failure sends a boxed 0L as obj, so the Handler can tell it apart from the real
				// uid sent on success.
				sendToHandler(70064, errno, 0l);
				return;
			}
			dao.updatePersonalInfo(info);
			sendToHandler(70064, errno, uid);
		} else {
			sendToHandler(70064, errno, 0l);
		}
    }

	/**
	 * Parses a friend batch and stores each uid's ft value as a friend flag. It then inserts
	 * unknown profiles and updates those whose profile or avatar version changed, and reports
	 * 70015 with the uid list joined by FileUtil.
	 */
	public final void onGetProfilesBatch(int errno, Map data) {
        if (errno != 0) {
    		sendToHandler(70015, errno, null);
    	} else {
    		List options = null;
    		Map flags = null;
    		List uids = null;

        	String json = (String)data.get("result");
    		JSONArray arr;
    		JSONObject jo;
    		try {
    			arr = new JSONArray(json);
    			final int len = arr.length();
    			if (len == 0) {
    				sendToHandler(70015, errno, null);
    			    return;
    			}
    			flags = new HashMap(len);
    			options = new ArrayList(len);
    			uids = new ArrayList(len);

        		for (int i = 0; i < len; i++) {
        			jo = new JSONObject(arr.get(i).toString());
        			long uid = jo.getLong("uid");
        			String mobile = jo.getString("mobile");
        			int type = jo.getInt("role");
        			int subType = jo.optInt("ute");
        			int auth = jo.getInt("auth");
        			int ft = jo.getInt("ft");
        			String nickname = URLDecoder.decode(jo.getString("rn"), "UTF-8");
        			// The stored nickName comes from the nick key.
        			String nick = URLDecoder.decode(jo.getString("nick"), "UTF-8");
        			int iver = jo.getInt("piv");
        			int aver = jo.getInt("pav");
        			if (uid == 0l || TextUtils.isEmpty(mobile) || type <= 0) {
        				continue;
        			}
        			PersonalBaseInfo newInfo = new PersonalBaseInfo();
        			newInfo.uid = uid;
        			newInfo.mobile = mobile;
        			newInfo.role = type;
        			newInfo.subRole = subType;
        			newInfo.authDoctor = auth;
        			newInfo.nickName = nick;

        			PersonalVersion newVer = new PersonalVersion();
        			newVer.clientProfileVersion = iver;
        			newVer.clientAvatarVersion = aver;
        			newVer.lastSycTime = System.currentTimeMillis();
        			newInfo.versionObj = newVer;
        			options.add(newInfo);
        			// flags is keyed by uid, so a uid repeated in the array keeps its later ft
        			// value but appears twice in uids.
        			flags.put(uid, ft);
        			uids.add(uid);
        		}
        	} catch (Exception e) {
        		DebugLog.error(logTag, "onGetPersonalProfiles -- exception info=" + e.getMessage());
        	}
        	// When nothing valid was parsed, including a JSON failure before the loop, the Handler
        	// gets obj null and no DAO writes happen.
        	if (options == null || options.size() == 0) {
        		sendToHandler(70015, errno, null);
        		return;
        	}
        	// Friend flags are written first; versions are then read once for all parsed uids and
        	// compared with the server's piv and pav.
        	dao.batchAddFriendsUID(flags);
    		final Map versions = dao.getPersonVersions(uids);
    		List newOptions = new ArrayList(options.size());
    		List oldOptions = new ArrayList(options.size());
    		for (Iterator it = options.iterator(); it.hasNext(); ) {
    			PersonalBaseInfo info = (PersonalBaseInfo)it.next();
    			PersonalVersion ver = (PersonalVersion)versions.get(info.uid);
    			if (ver == null) {
    				newOptions.add(info);
    			} else if (info.versionObj.clientProfileVersion != ver.clientProfileVersion || info.versionObj.clientAvatarVersion != ver.clientAvatarVersion) {
    				// Entries whose profile and avatar versions both match are dropped, so their
    				// stored row, including lastSycTime, is left as it was.
    				oldOptions.add(info);
    			}
    		}
    		dao.batchInsertPersonalBaseInfo(newOptions);
    		dao.updatePersonalBaseInfos(oldOptions);
    		sendToHandler(70015, errno, FileUtil.joinToString(uids));
    	}
    }

	/**
	 * Compares the server's piv and pav with the stored versions one uid at a time and requests
	 * base info for uids that are unknown or whose profile version differs. Example: stored 3/5
	 * and server 3/6 is not requested, but server 4/5 is.
	 */
	public final void onGetPersonalVersions(int errno, Map data) {
        if (errno != 0) {
    		sendToHandler(70060, errno, null);
    	} else {
    		List options = null;

    		String json = (String)data.get("result");
    		JSONArray arr;
    		JSONObject jo;
    		int len;
    		try {
    			arr = new JSONArray(json);
    			len = arr.length();
    			if (len == 0) {
    				sendToHandler(70060, errno, null);
    			    return;
    			}
    			options = new ArrayList(len);

        		for (int i = 0; i < len; i++) {
        			jo = new JSONObject(arr.get(i).toString());
        			long uid = jo.getLong("uid");
        			int iver = jo.getInt("piv");
        			int aver = jo.getInt("pav");
        			// One DAO query per element, unlike the batched getPersonVersions used by the
        			// other callbacks.
        			PersonalVersion version = dao.getSinglePersonVersion(uid);
        			if (version == null) {
        				options.add(uid);
        			} else {
        				// An avatar-only difference passes the outer test but fails the inner one,
        				// so it adds nothing.
        				if (version.clientProfileVersion != iver || version.clientAvatarVersion != aver) {
        					if (version.clientProfileVersion != iver) {
        						options.add(uid);
        					}
        				}
        			}
        		}
        	} catch(Exception e) {
        		DebugLog.error(logTag, "onGetPersonalVersions -- exception info=" + e.getMessage());
        	}
        	// Uids collected before an exception are still requested, and 70060 is sent in every
        	// case with obj null.
        	if (options != null && options.size() > 0) {
        		AppContext.engine.getUserBaseInfo(FileUtil.joinToString(options));
        	}
        	sendToHandler(70060, errno, null);
    	}
    }

    /**
     * 设置头像，本地没有记录，先插入后，更新版本信息
     *
     * @param errno 网络状态错误码
     * @param id Id being affected
     * @param text Partial text for reference, might be null.
     */
    public final synchronized void onSetAvatar(int errno, long id, String text) {
    	// Runs under the instance lock, like syncProfiles and saveUserNickname.
    	pendingUids.remove(Long.valueOf(id));
    	long rows = 0l;
		if (errno == 0) {
			if (TextUtils.isEmpty(text)) {
			    id = 0l;
			} else {
				// text holds the downloaded avatar, converted by BitmapUtil.decodeToBytes. An
				// existing row is updated, otherwise one is inserted, and a row count of 0 or less
				// is treated as failure.
				byte[] avatar = BitmapUtil.decodeToBytes(text);
				if (avatar != null) {
					if( dao.isExistAvatarRecord(id)){
						rows = dao.updateThumbAvatar(id, avatar);
					}else {
						rows = dao.insertThumbAvatar(id, avatar);
					}
				} else {
					// When text does not convert to bytes, only the avatar version is synced;
					// success still reports the id.
					rows = dao.syncThumbAvatarVersion(id);
				}
				if (rows <= 0l) {
				    id = 0l;
				}
			}
		} else if (errno == 2006) {
			// errno 2006 takes the same version-only path as unconvertible data.
			rows = dao.syncThumbAvatarVersion(id);
			if (rows <= 0l) {
			    id = 0l;
			}
		} else {
			id = 0l;
		}
		// id is 0 on every failure path above. The pending mark is cleared on entry, and the
		// handler receives 0 to signal failure.
		if (id > 0l) {
			// BitmapLoader.markLoading receives the id as a decimal string only on success.
			BitmapLoader.markLoading(String.valueOf(id));
			pendingUids.remove(Long.valueOf(id));
		}
		sendToHandler(70062, errno, Long.valueOf(id));
    }

    /**
     * @param errno 网络错误码
     * @param uid 要编辑的联系人uid
     * @param name 字段名称
     */
    @Override
	public final void onUpdateTextField(int errno, long uid, String name) {
		// The DAO write needs both errno 0 and a non-empty name; the message is sent either way,
		// with name as obj.
		if (errno == 0 && !TextUtils.isEmpty(name)) {
			dao.updateAvatar(uid, name);
		}
		sendToHandler(70063, errno, name);
	}

	/**
     * Receive the network request
     *
     * @param errno 网络错误码
     * @param uid 医生Uid
     * @param times 资质图片类型
     * @param content 图片保存路径
     */
    @Override
    public final void onReceiveAlert(int errno, long uid, int times, String content) {
		// Nothing is written to the DAO. errno is forwarded in arg1 whatever its value, so the
		// Handler has to check it before using the path in the message.
		DimTreatmentMsg msg = new DimTreatmentMsg();
		msg.uid = msg.docUid = uid;
		msg.times = msg.type = times;
		msg.content = msg.docUrl = msg.path = content;
		sendToHandler(70066, errno, msg);
	}

	/**
     * Database operation callback
     * @param errno 处理结果
     * @param uid 用户Uid
     */
    @Override
    public final void onDeleteUser(int errno, long uid) {
        // Success removes the friend row and the talk keyed by the uid string, while failure
        // reports uid 0. acceptFriendRequests calls this with errno 0 once per notify.
        if (errno == 0) {
            dao.delFriend(uid);
            TalkManager.getInstance().deleteTalk(String.valueOf(uid));
        } else {
            uid = 0l;
        }
        sendToHandler(70014, errno, Long.valueOf(uid));
    }

    /**
     * 医生邀请用户返回值处理
     * @param errno 网络错误码
     * @param uid 用户uid
     * @param group1 医生组类型
     */
    @Override
    public final void onMessageSent(int errno, long uid, int group1) {
        long result;
        if (errno == 0) {
            // Any group1 other than 1 becomes 2: group1 of 1 gives 1, and 0 or 3 gives 2.
            final int groupType = (group1 != 1 ? 2 : 1);
            ContactEntry notify = new ContactEntry();
			notify.uid = uid;
			notify.type = 3;
			notify.status = 5;
			// The friend is stored together with a type-3, status-5 notify row, and addFriend's
			// return value becomes the Handler obj.
			result = dao.addFriend(uid, groupType, notify);
			TalkMsgOfText msg = TalkMsgOfText.createRemoteTextMsg(String.valueOf(uid),
			    FileUtil.getDisplayName(uid), uid, AppContext.context.getString(R.string.friendnotify_msg_hasfriend), System.currentTimeMillis() / 1000l);
			TalkManager.getInstance().saveMsgForUid(uid, msg);
			refreshIfStale(uid);
        } else if (errno == 1033) {
			// errno 1033 stores only a notify row with status 3 and no friend row; the result is
			// whatever addBatchFriendNotify returns.
			ContactEntry notify = new ContactEntry();
			notify.uid = uid;
			notify.type = 3;
			notify.status = 3;
			result = dao.addBatchFriendNotify(java.util.Collections.singletonList(notify));
        } else {
            result = 0l;
        }
        sendToHandler(70003, errno, Long.valueOf(result));
    }

    /**
     * 用户同意医生的邀请
     * @param errno 网络错误码
     * @param uid 医生的Uid
     * @param group 医生组
     */
    @Override
    public final void onMessageReplied(int errno, long uid, int group) {
        long success = 0l;
        if (errno == 0) {
            final ContactEntry notify = new ContactEntry();
			notify.uid = uid;
			notify.type = 2;
			notify.status = 5;
			success = dao.addFriend(uid, group, notify);
            // Built with createTextMsg and status 3, while onMessageSent builds a remote message
            // carrying a display name and a timestamp in seconds.
            BaseTalkMsg msg = TalkMsgOfText.createTextMsg(String.valueOf(uid), AppContext.context.getString(R.string.friendnotify_msg_hasfriend_1));
            msg.status = 3;
            TalkManager.getInstance().saveMsgForUid(uid, msg);
            refreshIfStale(uid);
        }
        sendToHandler(70004, errno, Long.valueOf(success));
    }

    /**
     * @param errno 网络错误码
     * @param uid 用户uid
     */
    @Override
    public final void onMessageRead(int errno, long uid) {
        long status = 0l;
        if (errno == 0) {
            // Moves the uid to group type 4 with no notify row; the timestamp below is in seconds,
            // milliseconds divided by 1000.
            status = dao.modifyFriendInGroupType(uid, 4, null);
            TalkMsgOfText msg = TalkMsgOfText.createRemoteTextMsg(String.valueOf(uid),
                FileUtil.getDisplayName(uid), uid, AppContext.context.getString(R.string.friendnotify_msg_hasmydoctor), System.currentTimeMillis() / 1000l);
            TalkManager.getInstance().saveMsgForUid(uid, msg);
        }
        sendToHandler(70005, errno, Long.valueOf(status));
    }

    /**
     * @param errno 错误码
     * @param uid 医生uid
     * @param group 医生分组
     */
    @Override
    public final void onMarkRead(int errno, long uid, int group) {
        long rows = 0l;
        if (errno == 0) {
            // The group from the reply is used unchanged; failure reports 0 rows.
            rows = dao.modifyFriendInGroupType(uid, group, null);
        }
        sendToHandler(70006, errno, Long.valueOf(rows));
    }

    /**
     * @param errno 网络错误码
     * @param uid 用户Uid
     */
    @Override
    public final void onMarkUnread(int errno, long uid) {
        long status = 0l;
        if (errno == 0) {
            ContactEntry notify = new ContactEntry();
            notify.uid = uid;
            notify.type = 1;
            notify.status = 6;
            // Moves the uid to group type 5 and passes a type-1, status-6 notify row along with
            // it.
            status = dao.modifyFriendInGroupType(uid, 5, notify);
            BaseTalkMsg fakeMsg = TalkMsgOfText.createTextMsg(String.valueOf(uid), AppContext.context.getString(R.string.friendnotify_msg_hasmydoctor_1));
            fakeMsg.status = 3;
            TalkManager.getInstance().saveMsgForUid(uid, fakeMsg);
        }
        sendToHandler(70007, errno, Long.valueOf(status));
    }

    /**
     * @param errno 网络错误码
     * @param uid uid for the findfriend result
     * @param type 关注类型
     */
    @Override
    public final void onBindFriend(int errno, String uid, int type) {
        long result = 0l;
        if (errno == 0) {
            // uid is a String here and is passed as is to batchModifyGroupType together with the
            // type.
            result = dao.batchModifyGroupType(type, uid);
        }
        sendToHandler(70008, errno, Long.valueOf(result));
    }

    /**
     * set remark name
     * @param errno 网络错误码
     * @param uid uid of user
     * @param remarkName remarkName from user
     */
    public final void onSetRemark(int errno, long uid, String remarkName) {
        // On success the remark is written through updatePersonalRemarkName; the uid is echoed as
        // obj on both success and failure.
        if(errno == 0) {
            PersonalInfo info = new PersonalInfo();
            info.uid = uid;
            info.remark = remarkName;
            dao.updatePersonalRemarkName(uid, remarkName);
        }
        sendToHandler(70013, errno, Long.valueOf(uid));
    }

    /**
     * 处理关注医生列表的服务器返回
     * @param errno 网络错误码
     * @param result 服务器返回
     */
    public final void onSyncAttentionedDoctors(int errno, HashMap result) {
    	// Every entry is stored as role 2, and each uid is paired with its fans count for
    	// batchAddAttentionUIDs before the insert-or-update split on versions.
    	if (errno != 0 || result == null) {
        	sendToHandler(70070, errno, null);
    	} else {
    		String json = (String)result.get("result");
    		List options = null;
    		List uids = null;
    		List pairs = new ArrayList();
    		JSONArray arr;
    		JSONObject jo;
    		try {
    			arr = new JSONArray(json);
    			final int len = arr.length();
    			if (len == 0) {
    				sendToHandler(70070, errno, null);
    				return;
    			}
    			options = new ArrayList(len);
    			uids = new ArrayList(len);

        		for (int i = 0; i < len; i++) {
        			jo = new JSONObject(arr.get(i).toString());
        			long uid = jo.getLong("uid");
        			String mobile = jo.getString("mobile");
        			int auth = jo.getInt("auth");
        			String nickname = URLDecoder.decode(jo.getString("rn"), "UTF-8");
        			int fans = jo.getInt("fans");
        			int iver = jo.getInt("piv");
        			int aver = jo.getInt("pav");
        			// role is not read here, so only uid 0 or an empty mobile causes a skip.
        			if (uid == 0l || TextUtils.isEmpty(mobile)) {
        				continue;
        			}
        			PersonalBaseInfo newInfo = new PersonalBaseInfo();
        			newInfo.uid = uid;
        			newInfo.mobile = mobile;
        			newInfo.role = 2;
        			newInfo.authDoctor = auth;
        			newInfo.nickName = nickname;

        			PersonalVersion newVer = new PersonalVersion();
        			newVer.clientProfileVersion = iver;
        			newVer.clientAvatarVersion = aver;
        			newVer.lastSycTime = System.currentTimeMillis();
        			newInfo.versionObj = newVer;
        			options.add(newInfo);
        			uids.add(uid);
        			// fans becomes a Long through its decimal string, so each pair is Long[]{uid,
        			// fans}; for example, uid 42 with fans 7 gives {42L, 7L}.
        			pairs.add(new Long[]{Long.valueOf(uid), Long.valueOf(fans + "")});
        		}
        	} catch (Exception e) {
        		DebugLog.error(logTag, "onSyncAttentionedDoctors -- exception info=" + e.getMessage());
        	}
    		// With no valid entries the method returns without any Handler message, while an empty
    		// array sends 70070.
    		if (options == null || options.size() == 0) {
    			return;
    		}
        	dao.batchAddAttentionUIDs(pairs);
    		final Map versions = dao.getPersonVersions(uids);
    		List newOptions = new ArrayList();
    		List oldOptions = new ArrayList();
    		for (Iterator it = options.iterator(); it.hasNext(); ) {
    			PersonalBaseInfo info = (PersonalBaseInfo)it.next();
    			PersonalVersion ver = (PersonalVersion)versions.get(info.uid);
    			if (ver == null) {
    				newOptions.add(info);
    			} else if (info.versionObj.clientProfileVersion != ver.clientProfileVersion || info.versionObj.clientAvatarVersion != ver.clientAvatarVersion) {
    				oldOptions.add(info);
    			}
    		}
    		dao.batchInsertPersonalBaseInfo(newOptions);
    		dao.updatePersonalBaseInfos(oldOptions);
    		// obj is the List of parsed uids, not a joined string as in onGetProfilesBatch.
    		sendToHandler(70070, errno, uids);
    	}
    }

    /**
     * 收藏/取消收藏
     * @param errno 网络错误
     * @param uid 用户
     * @param yes 收藏/取消收藏
     */
    @Override
    public final void onSetStarred(int errno, long uid, final boolean yes) {
    	// A refresh is requested only when attentionUID reports more than zero rows, and
    	// cancelling never refreshes. The Handler gets the requested yes value, not the outcome.
    	if ( errno == 0 ) {
    		if ( yes ) {
        		if (dao.attentionUID(uid) > 0) {
            		refreshIfStale(uid);
        		}
    		} else {
    			dao.cancelAttentionUID(uid);
    		}
    	}
    	sendToHandler(70072, errno, Boolean.valueOf(yes));
    }

    /**
     * Each element must be a RoleNotify. Category 1 puts the sender in group 1 or 2 by role, marks
     * its notify rows and swaps in a new talk message; category 2 puts it in group 4. Category 1
     * with a role other than 1 or 2 still queues its uid and message but gets no group.
     */
    public final void saveNewFriends(List notifies) {
        if (null == notifies || notifies.size() == 0) {
            return;
        }

    	int group;
        Map optionsWithInsert = new HashMap(notifies.size());
        Map flags = new HashMap(notifies.size());
        List updateUids = new ArrayList(notifies.size());
        List talkMsgs = new ArrayList(notifies.size());
        List deleteUids = new ArrayList(notifies.size());
        PersonalBaseInfo info = null;
        TalkMsgOfText msg = null;

        for (Iterator iter = notifies.iterator(); iter.hasNext(); ) {
        	final RoleNotify notify = (RoleNotify)iter.next();
        	info = new PersonalBaseInfo();
    		info.uid = notify.src;
    		info.mobile = notify.content;
    		info.role = notify.role;

        	group = -1;
        	if (notify.category == 1) {
        		if (notify.role == 1) {
                	group = 1;
        		} else if (notify.role == 2) {
        			group = 2;
        		}
                updateUids.add(notify.src);
                deleteUids.add(notify.src);
    			msg = TalkMsgOfText.createRemoteTextMsg(String.valueOf(notify.src),
    			    FileUtil.getDisplayName(notify.src), notify.src, AppContext.context.getString(R.string.friendnotify_msg_hasfriend_1), System.currentTimeMillis() / 1000l);
        		talkMsgs.add(msg);
        	} else if (notify.category == 2) {
        		group = 4;
        		deleteUids.add(notify.src);
    			msg = TalkMsgOfText.createRemoteTextMsg(String.valueOf(notify.src),
                        FileUtil.getDisplayName(notify.src), notify.src, AppContext.context.getString(R.string.friendnotify_msg_hasmydoctor_1), System.currentTimeMillis() / 1000l);
        		talkMsgs.add(msg);
        	}

        	// Only entries with a group reach syncProfiles and batchAddFriendsUID; a repeated
        	// sender keeps its last group.
        	if (group != -1) {
        		optionsWithInsert.put(info.uid, info);
        		flags.put(notify.src, group);
        	}
        }
        if (flags.size() > 0) {
        	// Profiles are synced before the friend rows are added. The notify status update, the
        	// message swap and 70011 follow only when batchAddFriendsUID reports rows added.
        	syncProfiles(optionsWithInsert);
        	long added = dao.batchAddFriendsUID(flags);
        	if (added > 0l) {
            	dao.batchUpdateNotifyStatus(updateUids);
                TalkManager.getInstance().deleteMsgs(deleteUids, talkMsgs);
            	sendToHandler(70011, 0, null);
        	}
        }
    }

    /**
     * Each element must be a WafNotify. fromType 1 becomes a type-2, status-2 notify row and 2 a
     * type-1, status-1 row; 3 adds a friend and 4 moves the sender to group 5. Every sender's base
     * profile is synced whatever its fromType.
     */
    public final void saveFriendUpdates(List notifies) {
        if (null == notifies || notifies.size() == 0) {
            return;
        }

        ContactEntry notify = null;
        Map optionsWithInsert = new HashMap(notifies.size());
        Map flags = new HashMap(notifies.size());
        PersonalBaseInfo info = null;
        BaseTalkMsg msg = null;

        for (Iterator iter = notifies.iterator(); iter.hasNext(); ) {
        	final WafNotify waf = (WafNotify)iter.next();
        	info = new PersonalBaseInfo();
    		info.uid = waf.source;
    		info.mobile = waf.sourceMsgId;
    		info.role = waf.role;
    		optionsWithInsert.put(info.uid, info);

        	if (1 == waf.fromType || 2 == waf.fromType) {
        		notify = new ContactEntry();
        		notify.uid = waf.source;
        		notify.extra = waf.countryCode;
        		notify.type = 1 == waf.fromType ? 2 : 1;
        		notify.status = 1 == waf.fromType ? 2 : 1;
        		// flags is keyed by uid, so a later notify from the same source replaces the
        		// earlier one.
        		flags.put(notify.uid, notify);

            	// save the latest waf request
            	if (1 == waf.fromType) {
            		long last = AppContext.helper.getLong("key.iym.waf.time");
        			// Newest wins: an equal or later time overwrites all three waf preferences.
        			// With stored time 100, a notify at 100 overwrites, while one at 99 is
        			// ignored.
        			if (waf.time >= last) {
            			AppContext.helper.putLong("key.iym.waf.time", waf.time);
            			AppContext.helper.putInt("key.iym.waf.type", 1);
            			AppContext.helper.putLong("key.iym.waf.uid", waf.source);
        			}
        		}
        	} else if (waf.fromType == 3) {
        		int group = -1;
        		if (1 == waf.role) {
        			group = 1;
        		} else if (2 == waf.role) {
        			group = 2;
        		}
            	// A role other than 1 or 2 passes group -1 to addFriend, and success posts 70011
            	// once per such notify.
            	if (dao.addFriend(waf.source, group, null) > 0l) {
        			msg = TalkMsgOfText.createTextMsg(String.valueOf(waf.source),
        			    AppContext.context.getString(R.string.friendnotify_msg_hasfriend_1));
        			msg.status = 3;
        			TalkManager.getInstance().saveMsgForUid(waf.source, msg);
                	sendToHandler(70011, 0, null);
            	}
        	} else if (waf.fromType == 4) {
            	if (dao.modifyFriendInGroupType(waf.source, 5, null) > 0l) {
        			msg = TalkMsgOfText.createTextMsg(String.valueOf(waf.source),
                        AppContext.context.getString(R.string.friendnotify_msg_hasmydoctor_1));
        			msg.status = 3;
        			TalkManager.getInstance().saveMsgForUid(waf.source, msg);
                	sendToHandler(70011, 0, null);
            	}
        	}
        }
    	// Syncing happens once after the loop for all senders, and addBatchFriendNotify is called
    	// even when flags is empty.
    	syncProfiles(optionsWithInsert);
        List uids = new ArrayList(flags.size());
        uids.addAll(flags.values());
        long status = dao.addBatchFriendNotify(uids);
        if (status > 0) {
    		notifyListUpdated();
        	sendToHandler(70010, 0, null);
        }
    }

    /**
     * Each element must be a RoleSourceNotify; its content is stored as the profile's mobile and
     * also used as the key for the local contact lookup.
     */
    public final void saveNotifications(List notifies) {
        if (null == notifies || notifies.size() == 0) {
            return;
        }

        List roleUids = new ArrayList(notifies.size());
        for (Iterator iter = notifies.iterator(); iter.hasNext(); ) {
        	final RoleSourceNotify notify = (RoleSourceNotify)iter.next();
        	roleUids.add(notify.content);
        }
        // One batch lookup before the loop maps each content value to a ContactItem.
        Map roleMap = dao.getLocalContacts(roleUids);
        ContactEntry notify = null;
        Map optionsWithInsert = new HashMap(notifies.size());
        Map flags = new HashMap(notifies.size());

        for (Iterator it = notifies.iterator(); it.hasNext(); ) {
        	final RoleSourceNotify asNotify = (RoleSourceNotify)it.next();
    		notify = new ContactEntry();
    		notify.uid = asNotify.src;
    		notify.type = 3;
    		notify.status = 4;
    		ContactItem item = (ContactItem)roleMap.get(asNotify.content);
    		// displayName prefers the local contact's name, then its mobile, then the raw content
    		// when no contact matches.
    		if (item != null) {
        		if (!TextUtils.isEmpty(item.displayName)) {
        			notify.displayName = item.displayName;
        		} else {
        			notify.displayName = item.mobile;
        		}
    		} else {
    			notify.displayName = asNotify.content;
    		}
    		flags.put(notify.uid, notify);
    		// for personal base info
    		PersonalBaseInfo info = new PersonalBaseInfo();
    		info.uid = asNotify.src;
    		info.mobile = asNotify.content;
    		info.role = asNotify.role;
    		optionsWithInsert.put(info.uid, info);

        	// save the latest waf request
    		long last = AppContext.helper.getLong("key.iym.waf.time");
			// Same newest-wins rule as saveFriendUpdates, but it records waf type 2.
			if (asNotify.time >= last) {
    			AppContext.helper.putLong("key.iym.waf.time", asNotify.time);
    			AppContext.helper.putInt("key.iym.waf.type", 2);
    			AppContext.helper.putLong("key.iym.waf.uid", asNotify.src);
			}
        }
    	syncProfiles(optionsWithInsert);
        List uids = new ArrayList(flags.size());
        uids.addAll(flags.values());
        long status = dao.addBatchFriendNotify(uids);
        if (status > 0) {
    		notifyListUpdated();
        	sendToHandler(70009, 0, null);
        }
    }

    /**
     * Treats each SourceNotify as a successful delete: onDeleteUser(0, src) removes the friend and
     * its talk and posts 70014 once per element.
     */
    public final void acceptFriendRequests(List notifies) {
        if (null == notifies || notifies.size() == 0) {
            return;
        }

        long uid;
        for (Iterator iter = notifies.iterator(); iter.hasNext(); ) {
        	final SourceNotify notify = (SourceNotify)iter.next();
        	uid = notify.src;
	        onDeleteUser(0, uid);
        }
    }

    public final void handleDeletions(List notifies) {
        if (null == notifies || notifies.size() == 0) {
            return;
        }

        long status = 0;
        for (Iterator iter = notifies.iterator(); iter.hasNext(); ) {
        	final IdNotify notify = (IdNotify)iter.next();
	        // Only state 4 with flag 2 counts, and only when moving the uid to group 1 touches
	        // rows; then that uid's notifies are cleared. status counts such uids, and a single
	        // 70012 is sent if any matched.
	        if (notify.state == 4 && notify.flag == 2
	          && dao.modifyFriendInGroupType(notify.src, 1, null) > 0) {
	        	dao.clearAllNotify(notify.src);
	        	++status;
	        }
        }
        if (status > 0) {
        	sendToHandler(70012, 0, null);
        }
    }

    /**
     * Insert the friends List to the Database
     *
     * @param flists source list
     * @param dao database operator
     */
    public static void mergeUserList(ArrayList flists, PersonalInfoDao dao) {
		// Static and given its DAO explicitly. Unknown uids get a base row inserted in one batch
		// and then a full updatePersonalInfo; known uids are updated directly during the first
		// pass.
		if (flists == null || flists.size() == 0 || dao == null) {
			return;
		}
	    // 缓存
	    HashMap map = new HashMap();
	    try {
	    	List versionList;
	    	PersonalInfo u = null;

	    	versionList = new ArrayList();
			// 缓存最新的用户资料信息
            for (Iterator iter = flists.iterator(); iter.hasNext(); ) {
            	u = (PersonalInfo)iter.next();
                // Looks up versions one user at a time by turning the uid into a string and
                // splitting it back into a one-element list.
                Map vmap = dao.getPersonVersions(FileUtil.splitToLongList(String.valueOf(u.uid)));
                Object obj = vmap.get(u.uid);
				if (obj == null) {
					PersonalBaseInfo info = new PersonalBaseInfo();
					info.uid = u.uid;
					info.mobile = u.mobile;
					info.nickName = u.nickName;
					info.role = u.role;
					info.authDoctor = u.authDoctor;
					// A gender of -1 leaves the PersonalBaseInfo default.
					if (u.gender != -1) {
					    info.gender = u.gender;
					}
					PersonalVersion newVer = new PersonalVersion();
					newVer.clientProfileVersion = u.versionObj.clientProfileVersion;
					newVer.clientAvatarVersion = u.versionObj.clientAvatarVersion;
                    newVer.lastSycTime = System.currentTimeMillis();
                    info.versionObj = newVer;

                    // 去除重复执行
                    if (!map.containsKey(info.uid)) {
                        // map keeps a repeated uid from being inserted twice, while the second
                        // pass still updates every repeated entry.
                        versionList.add(info);
                        map.put(info.uid, info.uid);
                    }
                } else {
                    dao.updatePersonalInfo(u);
                }
            }

			// 插入用户最基本的信息
			dao.batchInsertPersonalBaseInfo(versionList);

            // 根据缓存去更新用户的详细的信息
            for (Iterator i =  flists.iterator(); i.hasNext(); ) {
	        	u = (PersonalInfo)i.next();
	        	// Runs only after the batch insert, so each new uid already has its base row when
	        	// its full record is written.
	        	if (map.containsKey(u.uid)) {
                    dao.updatePersonalInfo(u);
                }
	        }
		} catch (Exception e) {
			// Any exception ends processing with the stack trace printed, and rows already written
			// stay in place.
			e.printStackTrace();
		} finally {
			map.clear();
		}
    }

    /**
     * 设置认证结果
     * @param errno 网络错误码
     * @param result 服务器返回值
     */
	@Override
	public final void onSetAuthResult(int errno, HashMap result) {
		// uauth stays -1 if parsing fails, and that -1 is still posted with errno 0; on success it
		// is stored for the signed-in uid.
		int uauth = -1;
		if (errno == 0) {
			try{
				uauth = Integer.valueOf((String)result.get("auth"));
				long uid = AppContext.helper.getLong("key.account.uid");
				dao.updateDocAuthState(uid,uauth);
			}catch (Exception e){
				e.printStackTrace();
			}
			sendToHandler(70080, errno, uauth);
		} else {
			sendToHandler(70080, errno, null);
		}
	}

	@Override
	public final void onClearAuth(int errno) {
		if (errno == 0) {
			long uid = AppContext.helper.getLong("key.account.uid");
			// Sets the signed-in uid's auth state to 2; 70081 is sent whatever errno is.
			dao.updateDocAuthState(uid,2);
		}
		sendToHandler(70081, errno, null);
	}

	@Override
	public final void onHttpSuccess(HttpRequest req) {
		// A null request or null params returns without telling the Handler. arg1 carries
		// req.timeout, not an errno, and obj is the params "result" value.
		if (req == null || req.params == null) {
			return;
		}
		sendToHandler(70083, req.timeout, req.params.get("result"));
	}

	@Override
	public final void onHttpFailure(HttpRequest req) {
		if (req == null || req.params == null) {
			return;
		}
		// Same rules as onHttpSuccess, but reports 70084.
		sendToHandler(70084, req.timeout, req.params.get("result"));
	}

	@Override
	public final void onGetDistricts(int errno, HashMap result) {
		// Each array element becomes a HospitalInfo, with province, city and section kept as
		// strings in provinceId, cityId and areaId.
		if (errno != 0) {
			sendToHandler(70085, errno, null);
		} else {
			String json = (String)result.get("result");
			List info = new ArrayList();
			try {
				JSONArray arr = new JSONArray(json);
				for (int i = 0; i < arr.length(); i++) {
					JSONObject dis = arr.getJSONObject(i);
					String name = dis.getString("name");
					String provice = dis.getString("province");
					String city = dis.getString("city");
					String section = dis.getString("section");
					HospitalInfo h = new HospitalInfo();
					h.name = name;
					h.provinceId = provice;
					h.cityId = city;
					h.areaId = section;
					info.add(h);
				}
			} catch (JSONException e) {
				// A JSON error keeps the districts parsed so far, and they are still sent with
				// 70085.
				e.printStackTrace();
			}
			sendToHandler(70085, errno, info);
		}
	}
}
