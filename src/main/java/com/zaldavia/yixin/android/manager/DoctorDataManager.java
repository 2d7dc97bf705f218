/*
 * Turns network result callbacks into local storage updates and UI messages for doctor lists,
 * searches, hospitals, service records and flags, and forwards many small argument-checked
 * settings to AppContext.engine or AppContext.helper. A result callback usually reads a JSON array
 * string from the "result" entry of its HashMap, builds PersonalInfo records that
 * PersonalInfoManager.mergeUserList writes into doctorStore, and builds display items with cached
 * avatars. Each callback then posts a Message whose what code names the request and whose arg1
 * carries the return status, through a weakly held main Handler. The Handler must be registered
 * with setMainHandler before results arrive; otherwise messages are dropped without error. The
 * notice methods count new notices in preferences, sync sender profiles, send broadcast intents
 * and message both handlers.
 */
package com.zaldavia.yixin.android.manager;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.dao.DoctorColleagueDao;
import com.zaldavia.yixin.android.dao.SearchHistoryDao;
import com.zaldavia.yixin.android.db.RegionDatabase;
import com.zaldavia.yixin.android.db.ServiceInfoCache;
import com.zaldavia.yixin.android.entity.HospitalInfo;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.entity.PhotoItem;
import com.zaldavia.yixin.android.entity.SearchResultItem;
import com.zaldavia.yixin.android.entity.ShareInfo;
import com.zaldavia.yixin.android.entity.StarDoctorItem;
import com.zaldavia.yixin.android.entity.TextRecord;
import com.zaldavia.yixin.android.entity.VoiceCallRecord;
import com.zaldavia.yixin.android.dispatch.listener.ChatRoomCallback;
import com.zaldavia.yixin.android.notify.UrlNotify;
import com.zaldavia.yixin.android.notify.NotifyMessage;
import com.zaldavia.yixin.android.notify.SbmNotify;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton that also acts as the ChatRoomCallback receiving parsed server replies;
 * all instance state is the three DAO references and the two weak Handler references.
 */
public class DoctorDataManager implements ChatRoomCallback{

	/**
	 * Log tag passed to DebugLog in finalize and in the per-item error logs of the list parsers.
	 */
	private static final String TAG = DoctorDataManager.class.getSimpleName();
	/**
	 * Search-history store; getDoctorList, hasRecord and hasAnyRecord only delegate to it.
	 */
	private SearchHistoryDao listStore = null;
	/**
	 * Profile store; list callbacks merge parsed doctors into it through
	 * PersonalInfoManager.mergeUserList, and count and sync-time updates are written to it with
	 * updatePersonalInfo.
	 */
	private PersonalInfoDao doctorStore = null;
	/**
	 * Relation store of uid lists keyed by owner uid and a kind number; this class writes kind 1
	 * (type 0 doctor lists) and kind 2 (other doctor lists and the home doctor list).
	 */
	private DoctorColleagueDao orderStore = null;
	
	/**
	 * Created on first getInstance call and kept for the process; reinitStores swaps the stores
	 * but never the instance.
	 */
	private static DoctorDataManager instance = null;
	/**主线程消息处理句柄*/
	private WeakReference mainHandler = null;
	/**通知消息处理句柄*/
	private WeakReference noticeHandler = null;
	
	/**
	 * Private so that getInstance is the only way to obtain the manager; it opens the same three
	 * stores that reinitStores recreates.
	 */
	private DoctorDataManager() {
		// 初始化存储对象
		listStore = new SearchHistoryDao();
		doctorStore = new PersonalInfoDao();
		orderStore = new DoctorColleagueDao();
	}
	
	/**
	 * Replaces all three DAO objects with new instances while keeping the singleton and its
	 * handlers, so later reads and writes go through the new objects.
	 */
	public final void reinitStores() {
		listStore = new SearchHistoryDao();
		doctorStore = new PersonalInfoDao();
		orderStore = new DoctorColleagueDao();
	}
	
	@Override
	protected void finalize() throws Throwable {
		DebugLog.debug(TAG, "finalize -- executed.");
		super.finalize();
	}
	
	/**
	 * Synchronized on the class so that two threads calling this at the same moment cannot each
	 * create an instance.
	 */
	public static synchronized DoctorDataManager getInstance() {
		if (null == instance) {
			instance = new DoctorDataManager();
		}
		return instance;
	}
	
	/**
	 * The Handler is held only through a WeakReference, so the manager does not keep it alive;
	 * after it is collected, every postToMainHandler call returns silently until a new Handler is
	 * set.
	 */
	public final synchronized void setMainHandler(Handler handler) {
		mainHandler = new WeakReference(handler);
	}
	
	/**
	 * Same weak holding as the main handler; only the notice methods and onUserSubTypeResult post
	 * to it.
	 */
	public final synchronized void setNoticeHandler(Handler handler) {
		noticeHandler = new WeakReference(handler);
	}
	
	/**
	 * 执行请求回调，并通知界面更新
	 * @param method 消息类型
	 * @param arg 返回状态
	 * @param obj 回调到主线程处理句柄的数据
	 */
	private void postToMainHandler(int method, int arg, Object obj) {
		// No registered or no surviving Handler means the result is discarded, not queued for
		// later.
		if (mainHandler == null || mainHandler.get() == null) {
			return;
		}
		// what identifies the request kind (80001 to 80029, 80071, 80073 and 90254 to 90257 in
		// this class), arg1 the return status or, for the request-flag callbacks, the request
		// timeout.
		Message msg = new Message();
		msg.what = method;
		msg.arg1 = arg;
		if (obj != null) {
			msg.obj = obj;
		}
		// sendMessage hands the message to the Handler's own Looper thread, so callbacks arriving
		// on other threads reach the UI thread this way.
		Handler handler = (Handler)mainHandler.get();
		handler.sendMessage(msg);
	}
	
	/**
	 * Unlike postToMainHandler this sets no arg1; receivers get only what and obj.
	 */
	private void postToNoticeHandler(int method, Object obj) {
		if (noticeHandler == null || noticeHandler.get() == null) {
			return;
		}
		Message msg = new Message();
		msg.what = method;
		if (obj != null) {
			msg.obj = obj;
		}
		Handler handler = (Handler)noticeHandler.get();
		handler.sendMessage(msg);
	}
	
	/**
	 * 获取预约关系列表
	 * @param role
	 * @param uid
	 * @return
	 */
	public final List loadOrderList(int role, long uid) {
		// Reads the uid list stored under the given kind for the owner uid; onHomeDoctorListResult
		// and onDoctorListResult are the writers of these lists.
		return orderStore.queryColleagues(role, uid);
	}
	
	/**
	 * 重置推荐医生与家庭医生服务列表的获取标识
	 */
	public static void resetFlags() {
		// Clears both "already fetched" flags; the recommended-doctors flag is set back to true by
		// onDoctorListResult after a type 1 list for the logged-in account is stored.
		AppContext.helper.put("key.doc.has.got.commend.docs", false);
		AppContext.helper.put("key.has.get.homedoc.service.list", false);
	}
	
	/**
	 * Returns whatever list the search-history store holds; no filtering is done here.
	 */
	public final ArrayList getDoctorList() {
		return listStore.getSearchHistory();
	}
	
	/**
	 * Returns the boolean from saveSearchKeyword for the given type and value, not a lookup of an
	 * existing record.
	 */
	public final boolean hasRecord(int type, String value) {
		return listStore.saveSearchKeyword(type, value);
	}
	
	/**
	 * Delegates to clearSearchHistory and returns its boolean result.
	 */
	public final boolean hasAnyRecord() {
		return listStore.clearSearchHistory();
	}
	
	
	/**
	 * 保存单号
	 * @param orderId
	 */
	public static void saveOrderId(long orderId){
		// Zero or negative ids are ignored; only positive ids reach getSkyCliniqueInfo.
		if (orderId > 0) {
			AppContext.engine.getSkyCliniqueInfo(orderId);
		}
	}
	
	/**
	 * 保存 token
	 * @param idInfo
	 */
	public static void saveSessionToken(String idInfo){
		// Only null is filtered; an empty string is still forwarded to commendDoc.
		if(null != idInfo){
			AppContext.engine.commendDoc(idInfo);
		}
	}
	
	/**
	 * 设置咨询状态为0
	 * @param uid
	 */
	public static void markConsultDone(long uid){
		// Forwards the uid with the second argument 0; markConsultPending sends the same call with
		// 1, and non-positive ids send nothing.
		if(uid > 0){
			AppContext.engine.getCommOfficeDoc(uid, 0);
		}
	}
	
	/**
	 * 设置咨询状态为1
	 * @param did
	 */
	public static void markConsultPending(long did){
		if(did > 0){
			AppContext.engine.getCommOfficeDoc(did, 1);
		}
	}
		
	/**
	 * 清除存储的 token
	 */
	public static void clearSessionToken(){
		// Takes no argument and performs no check; the call is made on every invocation.
		AppContext.engine.businessSearchRecommendDoc();
	}
	
	/**
	 * 保存类型1的事件，消息、url与uid至少一项有效时才保存
	 */
	public static void notifyOrderEvent(int num,String msg,String url,int uid){
		// The event is dropped only when all three payloads are absent: msg empty, uid exactly -1
		// and url empty. Example: num 3, msg null, url "" and uid 7 is still forwarded because uid
		// is not -1. The type number 1 is passed both as the first and as the sixth argument.
		if(num >0){
			if(!(TextUtils.isEmpty(msg) && (-1 == uid) && TextUtils.isEmpty(url))){
				AppContext.engine.businessSearchDoc(1, num, msg, url, uid, 1, null);
			}
		}
	}
	
	/**
	 * 保存类型2的事件
	 */
	public static void notifyConsultEvent(int num,String msg,String url,int uid){
		if(num >0){
			if(!(TextUtils.isEmpty(msg) && (-1 == uid) && TextUtils.isEmpty(url))){
				// Same rule as notifyOrderEvent, with 2 as both the first and the sixth argument.
				AppContext.engine.businessSearchDoc(2, num, msg, url, uid, 2, null);
			}
		}
	}
	
	/**
	 * 保存类型3的事件
	 */
	public static void notifyInquiryEvent(int num,String msg,String url,int uid){
		if(num >0){
			if(!(TextUtils.isEmpty(msg) && (-1 == uid) && TextUtils.isEmpty(url))){
				// Same rule as notifyOrderEvent, with 3 as both the first and the sixth argument.
				AppContext.engine.businessSearchDoc(3, num, msg, url, uid, 3, null);
			}
		}
	}
	
	/**
	 * 保存类型4的事件
	 */
	public static void notifyCallEvent(int num,String msg,String url,int uid){
		if(num >0){
			if(!(TextUtils.isEmpty(msg) && (-1 == uid) && TextUtils.isEmpty(url))){
				// Same rule as notifyOrderEvent, but the first argument is 4 and the sixth is 5.
				AppContext.engine.businessSearchDoc(4, num, msg, url, uid, 5, null);
			}
		}
	}
	
	/**
	 * 医生状态改变
	 * @param did
	 * @param type
	 * @param status
	 * @param idInfo
	 */
	public static void notifyDoctorStatus(int did, int type, int status,String idInfo){
		// Requires a positive type and a non-empty idInfo; did is not checked, and message, url
		// and uid are sent as null, null and -1 with the status in the sixth position.
		if(type>0 && !TextUtils.isEmpty(idInfo)){
			AppContext.engine.businessSearchDoc(did, type,null,null,-1, status, idInfo);			
		}
	}
	
	/**
	 * Sends only when both the id and the count are positive, so a zero count is never forwarded;
	 * the last two arguments are (1,1) here, (2,2), (3,3), (1,4) and (1,5) in the four variants
	 * below.
	 */
	public static void saveAppointmentCount(long ur,int sccount){
		if(ur>0 && sccount > 0){
			AppContext.engine.bsearchFriendDoc(ur,sccount,1,1);
		}
	}
	
	public static void saveConsultCount(long ur,int sccount){
		if(ur>0 && sccount>0){
			AppContext.engine.bsearchFriendDoc(ur, sccount,2,2);
		}
	}
	
	public static void saveInquiryCount(long ur,int sccount){
		if(ur > 0 && sccount > 0){
			AppContext.engine.bsearchFriendDoc(ur, sccount,3,3);
		}
	}
	
	/**
	 * Same checks as saveAppointmentCount; only the trailing pair (1,4) differs.
	 */
	public static void saveCallCount(long ur,int sccount){
		if(ur > 0 && sccount > 0){
			AppContext.engine.bsearchFriendDoc(ur,sccount,1,4);
		}
	}

    /**
     * Same checks as saveAppointmentCount; only the trailing pair (1,5) differs.
     */
    public static void saveVoiceCount(long ur,int sccount){
        if(ur > 0 && sccount > 0){
            AppContext.engine.bsearchFriendDoc(ur, sccount, 1, 5);
        }
    }
	
	/**
	 * 设置提示内容
	 * @param alertText
	 * @param index
	 */
	public static void setAlertText(String alertText,int index){
		// index must be positive for the text to be sent, but index itself is not passed on.
		if(!TextUtils.isEmpty(alertText)){
			if(index > 0){
				AppContext.engine.bsearchHospital(alertText);
			}		
		}
	}
	
	/**
	 * 保存类型2的设置，index只能为0或1
	 * @param statusText
	 * @param index
	 */
	public static void setStatusText(String statusText,int index){
		// Any index other than 0 or 1 is dropped, for example -1 or 2, as is an empty text; the
		// setting kind 2 is fixed.
		if(!TextUtils.isEmpty(statusText)){
			if((index == 1)	|| (index == 0)){
				AppContext.engine.recordHealthAuth(2, statusText, index);
			}
		}
	}
	
	/**
	 * 保存类型3的设置，index只能为0或1
	 * @param message
	 * @param index
	 */
	public static void setReminderText(String message,int index){
		// Same checks as setStatusText, sending setting kind 3.
		if(!TextUtils.isEmpty(message)){
			if((index == 1)	|| (index == 0)){
				AppContext.engine.recordHealthAuth(3, message, index);
			}
		}
	}
	
	/**
	 * 保存类型5的设置，index只能为0或1
	 * @param flag
	 * @param index
	 */
	public static void setReminderFlag(String flag,int index){
		// Same checks as setStatusText, sending setting kind 5.
		if(!TextUtils.isEmpty(flag)){
			if((index == 1)	|| (index == 0)){
				AppContext.engine.recordHealthAuth(5, flag, index);
			}
		}
	}
	
	/**
	 * @param index 关注事件类型
	 */
	public static void notifyStatusChanged(int index){
		// Mode 1 carries no text, so null is passed; indexes of zero or below are ignored.
		if(index > 0){
			AppContext.engine.getBuyedServerId(index, 1, null);
		}	
	}

	/**
	 * @param index 关注事件类型
	 * @param hint 事件提醒内容
	 */
	public static void notifyStatusText(int index,String hint){
		// Mode 2 carries the hint text, so it additionally requires a non-empty hint.
		if(index > 0 && !TextUtils.isEmpty(hint)){
			AppContext.engine.getBuyedServerId(index, 2, hint);
		}
	}
	
	/**
	 * 清除类型1的角标
	 */
	public static void resetOrderBadge(){
		// Each badge reset passes its type number twice: 1 here, then 2, 3, 4 and 5 in the
		// following methods.
		AppContext.engine.bsearchNearDoc(1, 1);
	}
	
	/**
	 * 清除类型2的角标
	 */
	public static void resetConsultBadge(){
		AppContext.engine.bsearchNearDoc(2, 2);
	}
	
	/**
	 * 清除类型3的角标
	 */
	public static void resetInquiryBadge(){
		AppContext.engine.bsearchNearDoc(3, 3);
	}
	
	/**
	 * 清除类型4的角标
	 */
	public static void resetCallBadge(){
		AppContext.engine.bsearchNearDoc(4, 4);
	}
	
	/**
	 * 清除类型5的角标
	 */
	public static void resetVoiceBadge(){
		AppContext.engine.bsearchNearDoc(5, 5);
	}
	
	/**
	 * 清除医生相关角标
	 */
	public static void clearDoctorBadges(){
		// Takes no argument and performs no check.
		AppContext.engine.amountStat();
	}
	
	public static void setPendingCount(int ur,int sccount){
		// Unlike the save*Count methods a zero count is accepted here; only negative counts and
		// non-positive ids are ignored. Mode 1 carries a count, setPendingTotal sends mode 2 with
		// a total.
		if(ur > 0 && sccount >= 0){
			AppContext.engine.financeRecordHomedoc(ur, sccount, 1);
		}
	}
	
	public static void setPendingTotal(int ur,int scTotal){
		if(ur > 0 && scTotal >= 0){
			AppContext.engine.financeRecordHomedoc(ur, scTotal, 2);
		}
	}
	
	public static void setCompletedCount(int ur,int sccount){
		if(ur > 0 && sccount >= 0){
			// Same checks as setPendingCount, sent through financeRecordAppoint; setCompletedTotal
			// uses mode 2.
			AppContext.engine.financeRecordAppoint(ur, sccount, 1);
		}
	}
	
	public static void setCompletedTotal(int ur,int scTotal){
		if(ur > 0 && scTotal >= 0){
			AppContext.engine.financeRecordAppoint(ur, scTotal, 2);
		}
	}
	
	public static void clearDoctorStatus(){
		// Takes no argument and performs no check.
		AppContext.engine.getNormalUseSubType();
	}
	
	/**
	 * 解析医生的各项统计数量并保存
	 */
	@Override
	public final void onDoctorCountsResult(int retStatus, HashMap data, String uid) {
		// Only status 0 is parsed; the seven counts arrive as strings under pn, en, fn, orn, ln,
		// rn and kn. A missing or non-numeric value throws before newInfo exists, the empty catch
		// swallows it, and message 80001 then carries status 0 with a null object, so receivers
		// must check obj as well as arg1.
		if (retStatus == 0) {
			PersonalInfo newInfo = null;
			try {
				long uid2 = Long.parseLong(uid);
				int family = Integer.parseInt((String) data.get("pn"));
				int comment = Integer.parseInt((String) data.get("en"));
				int concern = Integer.parseInt((String) data.get("fn"));
				int order = Integer.parseInt((String) data.get("orn"));
				int article = Integer.parseInt((String) data.get("ln"));
				int consult = Integer.parseInt((String) data.get("rn"));
				int service = Integer.parseInt((String) data.get("kn"));
				newInfo = new PersonalInfo();
				newInfo.uid = uid2;
				// The sync time is the local clock at parse time, not a server value.
				newInfo.docLastCntSyncTime = System.currentTimeMillis();
				// Both branches store the same seven counts; the only difference is that for the
				// logged-in account the user's own details are also requested through
				// PersonalInfoManager. The partial record (uid, sync time, counts) is then written
				// with updatePersonalInfo.
				if (uid2 != AppContext.helper.getLong("key.account.uid")) {
					newInfo.docCntFamily = family;
					newInfo.docCntComment = comment;
					newInfo.docCntAttention = concern;
					newInfo.docCntAppoit = order;
					newInfo.docCntProduct = article;
					newInfo.docCntConsult = consult;
					newInfo.docCntKservice = service;
					
				} else {
					// 当前账号本人时，同时获取自己的详细信息
					PersonalInfoManager.getInstance().getUserDetail(uid2);
					
					newInfo.docCntFamily = family;
					newInfo.docCntComment = comment;
					newInfo.docCntAttention = concern;
					newInfo.docCntAppoit = order;
					newInfo.docCntProduct = article;
					newInfo.docCntConsult = consult;
					newInfo.docCntKservice = service;
				}
				// 更新缓存
				doctorStore.updatePersonalInfo(newInfo);
			} catch (Exception e) {
			}
			// Posted after the store update; if the update or the account lookup threw, newInfo is
			// still posted even though it may not have been saved.
			postToMainHandler(80001, retStatus, newInfo);
		} else {
			postToMainHandler(80001, retStatus, null);
		}
	}

	/**
	 * 下载预约关系列表
	 * @param retStatus 0成功，其他值失败
	 * @param result 获取到的结果
	 */
	@Override
	public final void onHomeDoctorListResult(int retStatus, String result) {
		// On success the stored kind 2 list of the logged-in account is replaced by the uids split
		// out of the result string; message 80002 is posted for every status, with no object.
		if (retStatus == 0) {
			// 下载成功，将数据保存本地
			long uid = AppContext.helper.getLong("key.account.uid");
			// 解析结果
			ArrayList list = (ArrayList)FileUtil.splitToLongList(result);
			// 清除持久化存储
			orderStore.removeColleagues(2, uid);
			// Removing before adding keeps a repeated download from leaving old and new entries
			// side by side.
			orderStore.addColleagues(uid, 2, list);
		}
		//通知主线程执行回调
		postToMainHandler(80002, retStatus, null);
	}

	/**
	 * 解析医生列表
	 * @param retStatus 0成功，其他值失败
	 * @param parseResult 获取到的结果
	 * @param uid2 当前医生的uid
	 * @param type 列表类型
	 */
	@Override
	public final void onDoctorListResult(int retStatus, HashMap parseResult, String uid2, final int type) {
		// Parsed before the status check, so uid2 must be a decimal number even on a failed
		// request or a NumberFormatException leaves this callback.
		long uid = Long.parseLong(uid2);
		ArrayList<PersonalInfo> tmplist = null;
		List<PhotoItem> list = null;
		// On failure list stays null and the posted message carries no object; on success it is a
		// list, possibly empty.
		if (retStatus == 0) {
			// 下载成功，先将数据保存本地
			tmplist = new ArrayList();
			try {
				// A result that is not a JSON array skips the whole loop; tmplist then stays empty
				// and the merge and relation replacement below still run, leaving the stored list
				// for this kind empty.
				JSONArray jsonArr = new JSONArray((String) parseResult.get("result"));
				for (int i = 0; i < jsonArr.length(); i++) {
					// The inner try makes one broken element skip only that doctor; missing keys,
					// bad numbers and bad URL escapes are all caught here.
					try {
						JSONObject jsonObj = jsonArr.getJSONObject(i);
						PersonalInfo info = new PersonalInfo();
						info.uid = jsonObj.getLong("uid");				//用户id
						// Name and hospital arrive URL-encoded and are decoded as UTF-8; a
						// malformed % escape throws IllegalArgumentException, which the second
						// catch handles.
						info.nickName = URLDecoder.decode(jsonObj.getString("rn"), "UTF-8");
						// Every entry in these lists is stored with role 2.
						info.role = 2;				//用户角色
						info.mobile = jsonObj.getString("mobile");		//用户手机号码
						info.authDoctor = jsonObj.getInt("auth");		//用户认证
						info.gender = jsonObj.getInt("sex");			//用户性别
						info.hospital = URLDecoder.decode(jsonObj.getString("hp"), "UTF-8");	//用户医院
						info.office = jsonObj.getInt("rc");				//用户科室
						info.title = jsonObj.getInt("duty");			//用户职称
						
						// The server profile and avatar versions from piv and pav travel with the
						// record into mergeUserList, stamped with the local parse time.
						PersonalVersion version = new PersonalVersion();
						version.serverProfileVersion = jsonObj.getInt("piv");	//用户服务端属性版本号
						version.serverAvatarVersion = jsonObj.getInt("pav");		//用户服务端头像版本号
						version.lastSycTime = System.currentTimeMillis();
						info.versionObj = version;
						tmplist.add(info);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}catch (IllegalArgumentException e) {
						e.printStackTrace();
						DebugLog.error(TAG, "IllegalArgumentException crash uid = " + 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//用户列表合并到本地DB
			PersonalInfoManager.mergeUserList(tmplist, doctorStore);
			
			// PhotoItem fields carry profile data here: width holds gender, height the title code,
			// size the office code and path the hospital text.
			list = new ArrayList();
			List<Long> listIDs = new ArrayList();
			for (PersonalInfo info : tmplist) {
				PhotoItem pi = new PhotoItem();
				pi.uid = info.uid;
				pi.name = info.nickName;
				pi.width = info.gender;
				pi.height = info.title;
				pi.size = info.office;
				pi.path = info.hospital;
				// Avatars come only from bytes already cached by PersonalInfoManager; no bytes
				// give a null avatar, and BitmapFactory returns null for bytes it cannot decode.
				byte[] b = PersonalInfoManager.getInstance().getAvatarBytes(info.uid);
				if (b == null) {
					pi.avatar = null;
				} else {
					pi.avatar = BitmapFactory.decodeByteArray(b, 0, b.length);
				}
				//排除当前医生
				if (info.uid != uid) {
					// The current doctor is kept out of the displayed list and the relation ids,
					// though it was still merged into doctorStore above.
					list.add(pi);
					listIDs.add(info.uid);
				}
			}
			
			// Type 0 is stored as kind 1 and every other type as kind 2; for example a type 1 list
			// for the logged-in account replaces the same kind 2 rows that onHomeDoctorListResult
			// writes.
			int compare;
			if (type == 0) {
				compare = 1;
			} else {
				compare = 2;
			}
			orderStore.removeColleagues(compare, uid);
			orderStore.addColleagues(uid, compare, listIDs);
			
			// A record holding only the uid and one sync time is written: type 0 stamps the
			// department sync time, type 1 the recommendation sync time, and other types stamp
			// neither.
			PersonalInfo info = new PersonalInfo();
			info.uid = uid;
			if (type == 0) {
				info.docLastDepSyncTime = System.currentTimeMillis();
			} else if (1 == type) {
				info.docLastRecSyncTime = System.currentTimeMillis();
			}
			doctorStore.updatePersonalInfo(info);
			
			//本人的推荐医生下载成功后，记录已获取的标识
			if ((uid == AppContext.helper.getLong("key.account.uid")) && (1 == type)) {
				// Set only for the logged-in account's type 1 list; resetFlags clears it again.
				AppContext.helper.put("key.doc.has.got.commend.docs", true);
			}
		}
		
		// Type 0 answers with 80004 and every other type with 80003, sent for failures too.
		if (type == 0) {
			postToMainHandler(80004, retStatus, list);
		} else {
			postToMainHandler(80003, retStatus, list);
		}
	}

	/**
	 * 解析今日之星与常规医生列表
	 * @param retStatus 0成功，其他值失败
	 * @param parseResult 获取到的结果
	 */
	@Override
	public final void onStarDoctorListResult(int retStatus, HashMap parseResult) {
		// Both lists exist before the status check, so even a failed request posts two empty lists
		// rather than null.
		ArrayList<StarDoctorItem> starList = new ArrayList();
		ArrayList<StarDoctorItem> regularList = new ArrayList();
		if (retStatus == 0) {
			ArrayList<PersonalInfo> tmplist = new ArrayList();
			try {
				// Parsing errors at array level are caught below, leaving whatever was added
				// before the error.
				JSONArray jsonArr = new JSONArray((String) parseResult.get("result"));
				for (int i = 0; i < jsonArr.length(); i++) {
					try {
						JSONObject jsonObj = jsonArr.getJSONObject(i);
						PersonalInfo info = new PersonalInfo();
						// This reply uses its own key set (did, dname, dphone, dh, dep, dskills,
						// dpt) and its text values are taken as they are, without URL decoding.
						info.uid = jsonObj.getLong("did");				//用户id
						info.nickName = jsonObj.getString("dname");
						info.role = 2;				//用户角色
						info.mobile = jsonObj.getString("dphone");		//用户手机号码
						info.authDoctor = jsonObj.getInt("dauth");		//用户认证
						info.hospital = jsonObj.getString("dh");		//用户医院
						info.office = jsonObj.getInt("dep");			//用户科室
						info.speciality = jsonObj.getString("dskills");	//用户擅长
						info.title = jsonObj.getInt("dpt");				//用户职称
						
						// The dk value is stored on the profile only; it does not affect the
						// display item.
						info.docKServerQualification = jsonObj.getInt("dk");
						
						PersonalVersion version = new PersonalVersion();
						version.serverProfileVersion = jsonObj.getInt("dpiv");	//用户服务端属性版本号
						version.serverAvatarVersion = jsonObj.getInt("dpav");		//用户服务端头像版本号
						version.lastSycTime = System.currentTimeMillis();
						info.versionObj = version;
						tmplist.add(info);
						
						// The display item is built from the parsed profile: department and title
						// codes are turned into names, and the hospital text goes through
						// CommonUtils.getHospitalName.
						StarDoctorItem sri = new StarDoctorItem();
						sri.itemId = info.uid;
						sri.title = info.getDisplayName();
						sri.subtitle = DepartmentNames.getDepartmentName(info.office);
						sri.name = DepartmentNames.getTitleName(info.title);
						sri.extraLabel = CommonUtils.getHospitalName(info.hospital);
						sri.altLabel = info.speciality;
						byte[] b = PersonalInfoManager.getInstance().getAvatarBytes(sri.itemId);
						if (b == null) {
							sri.avatar = null;
						} else {
							sri.avatar = BitmapFactory.decodeByteArray(b, 0, b.length);
						}
						//dlevel = 1(今日之星)；dlevel = 5(常规医生)
						if (jsonObj.optInt("dlevel") == 1) {
							starList.add(sri);
						} else if (jsonObj.optInt("dlevel") == 5) {
							regularList.add(sri);
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			//用户列表合并到本地DB
			PersonalInfoManager.mergeUserList(tmplist, doctorStore);
		}
		// Both keys are always present in the posted map, even when a list is empty.
		Map<String, List> doctorList = new HashMap<String, List>();	//医生列表
		doctorList.put("today_star", starList);	//今日之星医生
		doctorList.put("normal_star", regularList);//常规医生
		postToMainHandler(80005, retStatus, doctorList);
	}
	
	/**
	 * 解析医生搜索结果
	 * @param retStatus 0成功，其他值失败
	 * @param parseResult 获取到的结果
	 * @param type 分类标识
	 */
	@Override
	public final void onDoctorSearchResult(int retStatus, HashMap parseResult, final int type) {
		// The list is created before the status check, so failures post an empty list; for type 5
		// the service info cache is read once and closed before parsing starts.
		List<SearchResultItem> list = new ArrayList();
		if (retStatus == 0) {
			ArrayList<PersonalInfo> tmplist = new ArrayList();
			Map<Integer, ShareInfo> kserverMap = null;
			try {
				if (type == 5) {
					// 类型5时先读取服务信息
					ServiceInfoCache cache = new ServiceInfoCache(AppContext.context);
					kserverMap = cache.getAllServiceInfos();
					cache.close();
				}
				// A non-array result jumps to the JSONException catch, and the finally block still
				// clears the service map.
				JSONArray jsonArr = new JSONArray((String) parseResult.get("result"));
				for (int i = 0; i < jsonArr.length(); i++) {
					try {
						JSONObject jsonObj = jsonArr.getJSONObject(i);
						PersonalInfo info = new PersonalInfo();
						info.uid = jsonObj.getLong("uid");				//用户id
						// In this reply rc holds the office code, duty the title code and sc the
						// speciality; the "more" and page replies use other keys for these fields.
						info.nickName = URLDecoder.decode(jsonObj.getString("rn"), "UTF-8");
						info.role = 2;				//用户角色
						info.mobile = jsonObj.getString("mobile");		//用户手机号码
						info.authDoctor = jsonObj.getInt("auth");		//用户认证
						info.hospital = URLDecoder.decode(jsonObj.getString("hp"), "UTF-8");	//用户医院
						info.office = jsonObj.getInt("rc");				//用户科室
						info.speciality = URLDecoder.decode(jsonObj.getString("sc"), "UTF-8");	//用户擅长
						info.title = jsonObj.getInt("duty");			//用户职称
						
						PersonalVersion version = new PersonalVersion();
						version.serverProfileVersion = jsonObj.getInt("piv");	//用户服务端属性版本号
						version.serverAvatarVersion = jsonObj.getInt("pav");		//用户服务端头像版本号
						version.lastSycTime = System.currentTimeMillis();
						info.versionObj = version;
						tmplist.add(info);
						
						SearchResultItem sri = new SearchResultItem();
						sri.docId = info.uid;
						sri.title = info.getDisplayName();
						sri.subtitle = DepartmentNames.getDepartmentName(info.office);
						sri.name = DepartmentNames.getTitleName(info.title);
						sri.extraLabel = CommonUtils.getHospitalName(info.hospital);
						sri.altLabel = info.speciality;
						byte[] b = PersonalInfoManager.getInstance().getAvatarBytes(sri.docId);
						if (b == null) {
							sri.photo = null;
						} else {
							sri.photo = BitmapFactory.decodeByteArray(b, 0, b.length);
						}
						// selected is true whenever getProfileState returns any value other than
						// -1 for this doctor.
						sri.selected = (PersonalInfoManager.getInstance().getProfileState(sri.docId) != -1);
						// The price is read only for type 2 and truncated toward zero by the cast,
						// for example 29.9 becomes a badge of 29.
						if (type == 2) {
							sri.badge = (int)jsonObj.getDouble("price");
						}

						if (type == 5) {
							// For type 5 the k level is stored; levels of 10 and above also get a
							// hint from the service map, with "--" when no entry or an empty title
							// is found, while lower levels leave hint unset.
							sri.level = jsonObj.getInt("k");
							if (sri.level >= 10) {
								ShareInfo item = kserverMap.get(sri.level);
								if (item == null || TextUtils.isEmpty(item.title)) {
									sri.hint = "--";
								} else {
									sri.hint = item.title;
								}
							}
						}
						list.add(sri);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						DebugLog.error(TAG, "IllegalArgumentException crash uid = " + 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// Runs whether or not parsing failed; it empties the map that was loaded for type
				// 5.
				if (kserverMap != null) {
					kserverMap.clear();
				}
			}
			//用户列表合并到本地DB
			PersonalInfoManager.mergeUserList(tmplist, doctorStore);
		}
		
		// Type 1 maps to 80006, 2 to 80007, 3 to 80008, 5 to 80009 and 4 to 80010; any other type
		// posts nothing.
		if (1 == type) {
			postToMainHandler(80006, retStatus, list);
		} else if (2 == type) {
			postToMainHandler(80007, retStatus, list);
		} else if (3 == type) {
			postToMainHandler(80008, retStatus, list);
		} else if (5 == type) {
			postToMainHandler(80009, retStatus, list);
		} else if (4 == type) {
			postToMainHandler(80010, retStatus, list);
		}
	}

	/**
	 * 无需处理
	 */
	@Override
	public final void onRequestDone(HttpRequest httpRequest) {
		
	}

	/**
	 * 解析医生搜索结果（加载更多）
	 * @param retStatus 0成功，其他值失败
	 * @param parseResult 获取到的结果
	 * @param type 分类标识
	 */
	@Override
	public final void onDoctorSearchMoreResult(int retStatus, HashMap parseResult, final int type) {
		// Same flow as onDoctorSearchResult, but this reply carries sc as the office code, rc as
		// the title code, skills as the speciality and dis as the popularity.
		List<SearchResultItem> list = new ArrayList();
		if (retStatus == 0) {
			String result = (String) parseResult.get("result");
			ArrayList<PersonalInfo> tmplist = new ArrayList();
			Map<Integer, ShareInfo> kserverMap = null;
			try {
				if (type == 5) {
					// 类型5时先读取服务信息
					ServiceInfoCache cache = new ServiceInfoCache(AppContext.context);
					kserverMap = cache.getAllServiceInfos();
					cache.close();
				}
				JSONArray jsonArr = new JSONArray(result);
				long uid = 0;
				for (int i = 0; i < jsonArr.length(); i++) {
					try {
						JSONObject jsonObj = jsonArr.getJSONObject(i);
						PersonalInfo info = new PersonalInfo();
						info.uid = jsonObj.getLong("uid");				//用户id
						// uid is kept outside the inner try so the IllegalArgumentException log
						// names the element being parsed; it is set only after getLong succeeds,
						// so an element without uid logs the previous element's id, or 0 for the
						// first.
						uid = info.uid;
						info.nickName = URLDecoder.decode(jsonObj.getString("rn"), "UTF-8");
						info.role = 2;				//用户角色
						info.mobile = jsonObj.getString("mobile");		//用户手机号码
						info.authDoctor = jsonObj.getInt("auth");		//用户认证
						info.hospital = URLDecoder.decode(jsonObj.getString("hp"), "UTF-8");	//用户医院
						info.office = jsonObj.getInt("sc");			//用户科室
						info.speciality = URLDecoder.decode(jsonObj.getString("skills"), "UTF-8");	//用户擅长
						info.title = jsonObj.getInt("rc");				//用户职称
						
						PersonalVersion version = new PersonalVersion();
						version.serverProfileVersion = jsonObj.getInt("piv");	//用户服务端属性版本号
						version.serverAvatarVersion = jsonObj.getInt("pav");		//用户服务端头像版本号
						version.lastSycTime = System.currentTimeMillis();
						info.versionObj = version;
						tmplist.add(info);
						
						SearchResultItem sri = new SearchResultItem();
						sri.docId = info.uid;
						sri.title = info.getDisplayName();
						sri.subtitle = DepartmentNames.getDepartmentName(info.office);
						sri.name = DepartmentNames.getTitleName(info.title);
						sri.extraLabel = CommonUtils.getHospitalName(info.hospital);
						sri.altLabel = info.speciality;
						// dis is required: getInt throws when it is missing, and the element is
						// dropped by the catch below.
						sri.popularity = jsonObj.getInt("dis");
						byte[] b = PersonalInfoManager.getInstance().getAvatarBytes(sri.docId);
						if (b == null) {
							sri.photo = null;
						} else {
							sri.photo = BitmapFactory.decodeByteArray(b, 0, b.length);
						}
						sri.selected = (PersonalInfoManager.getInstance().getProfileState(sri.docId) != -1);
						if (type == 2) {
							sri.badge = (int)jsonObj.getDouble("price");
						}

						if (type == 5) {
							sri.level = jsonObj.getInt("k");
							if (sri.level >= 10) {
								ShareInfo item = kserverMap.get(sri.level);
								if (item == null || TextUtils.isEmpty(item.title)) {
									sri.hint = "--";
								} else {
									sri.hint = item.title;
								}
							}
						}
						list.add(sri);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						DebugLog.error(TAG, "IllegalArgumentException crash uid = " + uid);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if (kserverMap != null) {
					kserverMap.clear();
				}
			}
			//用户列表合并到本地DB
			PersonalInfoManager.mergeUserList(tmplist, doctorStore);
		}
		// Type 1 maps to 80011, 2 to 80012, 3 to 80013, 4 to 80014 and 5 to 80015; any other type
		// posts nothing.
		if (type == 2) {
			postToMainHandler(80012, retStatus, list);
		} else if (type == 1) {
			postToMainHandler(80011, retStatus, list);
		} else if (type == 3) {
			postToMainHandler(80013, retStatus, list);
		} else if (type == 4) {
			postToMainHandler(80014, retStatus, list);
		} else if (type == 5) {
			postToMainHandler(80015, retStatus, list);
		}
	}

	/**
	 * 解析医生搜索结果（分页）
	 * @param retStatus 0成功，其他值失败
	 * @param parseResult 获取到的结果
	 * @param type 分类标识
	 */
	@Override
	public final void onDoctorSearchPageResult(int retStatus, HashMap parseResult, final int type) {
		// Same keys and flow as onDoctorSearchMoreResult except that dis is not read, so an
		// element without it is still accepted.
		List<SearchResultItem> list = new ArrayList();
		if (retStatus == 0) {
			String result = (String) parseResult.get("result");
			ArrayList<PersonalInfo> tmplist = new ArrayList();
			Map<Integer, ShareInfo> kserverMap = null;
			try {
				if (type == 5) {
					// 类型5时先读取服务信息
					ServiceInfoCache cache = new ServiceInfoCache(AppContext.context);
					kserverMap = cache.getAllServiceInfos();
					cache.close();
				}
				JSONArray jsonArr = new JSONArray(result);
				for (int i = 0; i < jsonArr.length(); i++) {
					try {
						JSONObject jsonObj = jsonArr.getJSONObject(i);
						PersonalInfo info = new PersonalInfo();
						info.uid = jsonObj.getLong("uid");				//用户id
						info.nickName = URLDecoder.decode(jsonObj.getString("rn"), "UTF-8");
						info.role = 2;				//用户角色
						info.authDoctor = jsonObj.getInt("auth");		//用户认证
						info.hospital = URLDecoder.decode(jsonObj.getString("hp"), "UTF-8");	//用户医院
						info.speciality = URLDecoder.decode(jsonObj.getString("skills"), "UTF-8");	//用户擅长
						info.office = jsonObj.getInt("sc");			//用户科室
						info.title = jsonObj.getInt("rc");				//用户职称
						
						PersonalVersion version = new PersonalVersion();
						version.serverProfileVersion = jsonObj.getInt("piv");	//用户服务端属性版本号
						version.serverAvatarVersion = jsonObj.getInt("pav");		//用户服务端头像版本号
						version.lastSycTime = System.currentTimeMillis();
						// mobile is read after the version values but is still required: a missing
						// key drops the element.
						info.mobile = jsonObj.getString("mobile");		//用户手机号码
						info.versionObj = version;
						tmplist.add(info);
						
						SearchResultItem sri = new SearchResultItem();
						sri.docId = info.uid;
						sri.title = info.getDisplayName();
						sri.subtitle = DepartmentNames.getDepartmentName(info.office);
						sri.name = DepartmentNames.getTitleName(info.title);
						sri.extraLabel = CommonUtils.getHospitalName(info.hospital);
						sri.altLabel = info.speciality;
						byte[] b = PersonalInfoManager.getInstance().getAvatarBytes(sri.docId);
						if (b == null) {
							sri.photo = null;
						} else {
							sri.photo = BitmapFactory.decodeByteArray(b, 0, b.length);
						}
						sri.selected = (PersonalInfoManager.getInstance().getProfileState(sri.docId) != -1);
						if (type == 2) {
							sri.badge = (int)jsonObj.getDouble("price");
						}

						if (type == 5) {
							sri.level = jsonObj.getInt("k");
							if (sri.level >= 10) {
								ShareInfo item = kserverMap.get(sri.level);
								if (item == null || TextUtils.isEmpty(item.title)) {
									sri.hint = "--";
								} else {
									sri.hint = item.title;
								}
							}
						}
						list.add(sri);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						DebugLog.error(TAG, "IllegalArgumentException crash uid = " + 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				if (kserverMap != null) {
					kserverMap.clear();
				}
			}
			//用户列表合并到本地DB
			PersonalInfoManager.mergeUserList(tmplist, doctorStore);
		}
		// Type 1 maps to 80016, 2 to 80017, 3 to 80018, 4 to 80019 and 5 to 80020; any other type
		// posts nothing.
		if (type == 2) {
			postToMainHandler(80017, retStatus, list);
		} else if (type == 1) {
			postToMainHandler(80016, retStatus, list);
		} else if (type == 3) {
			postToMainHandler(80018, retStatus, list);
		} else if (type == 4) {
			postToMainHandler(80019, retStatus, list);
		} else if (type == 5) {
			postToMainHandler(80020, retStatus, list);
		}
	}

	/**
	 * 解析医院列表
	 * @param retStatus 0成功，其他值失败
	 * @param parseResult 获取到的结果
	 */
	@Override
	public final void onHospitalListResult(int retStatus, HashMap parseResult) {
		// Unlike the doctor parsers there is no per-element try: the first bad hospital stops the
		// loop, and the hospitals parsed before it are still posted.
		ArrayList<HospitalInfo> infos = new ArrayList();
		if (retStatus == 0) {
			String result = (String) parseResult.get("result");
			RegionDatabase regiondb = null;
			try {
				JSONArray jsonArr = new JSONArray(result);
				// The region database is opened only after the array parses and is closed in
				// finally for every outcome.
				regiondb = new RegionDatabase(AppContext.context);
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					int plid = jsonObj.getInt("plid");
					String name = URLDecoder.decode(jsonObj.getString("name"), "UTF-8");
					// The province value is discarded, but getString still throws when the key is
					// missing, which ends the loop.
					jsonObj.getString("province");
					String city = jsonObj.getString("city");
					String darea = jsonObj.getString("section");
					HospitalInfo pi = new HospitalInfo();
					pi.id = String.valueOf(plid);
					// City and section arrive as region codes and are turned into place names
					// through the region database.
					pi.city = regiondb.getPlaceName(city);	//城市
					pi.section = regiondb.getPlaceName(darea);	//区域
					pi.name = name;				//医院名称
					pi.address = URLDecoder.decode(jsonObj.getString("addr"), "UTF-8");		//医院地址
					pi.phone = URLDecoder.decode(jsonObj.getString("phone"), "UTF-8");	//医院电话
					pi.doctorCount = jsonObj.getInt("docNum");		//医生数量
					infos.add(pi);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} finally {
				if (regiondb != null) {
					regiondb.close();
				}
			}
		}
		// infos is never null, so a failed request posts an empty list with its status.
		postToMainHandler(80021, retStatus, infos);
	}

	/**
	 * 回调数量结果
	 * @param retStatus 0成功，其他值失败
	 * @param count 数量
	 */
	@Override
	public final void onCountResult(int retStatus, int count) {
		// The count is boxed into an Integer for obj; arg1 carries the status.
		postToMainHandler(80022, retStatus, count);
	}

	/**
	 * 解析医生列表
	 * @param retStatus 0成功，其他值失败
	 * @param parseResult 获取到的结果
	 */
	@Override
	public final void onDoctorListByHospitalResult(int retStatus, HashMap parseResult) {
		// Same flow as onDoctorSearchResult without type handling; here duty holds the title code,
		// rc the office code and sc the speciality.
		List<SearchResultItem> list = new ArrayList();
		if (retStatus == 0) {
			String result = (String) parseResult.get("result");
			ArrayList<PersonalInfo> tmplist = new ArrayList();
			try {
				JSONArray jsonArr = new JSONArray(result);
				for (int i = 0; i < jsonArr.length(); i++) {
					try {
						JSONObject jsonObj = jsonArr.getJSONObject(i);
						PersonalInfo info = new PersonalInfo();
						info.uid = jsonObj.getLong("uid");				//用户id
						info.nickName = URLDecoder.decode(jsonObj.getString("rn"), "UTF-8");
						info.role = 2;				//用户角色
						info.authDoctor = jsonObj.getInt("auth");		//用户认证
						info.hospital = URLDecoder.decode(jsonObj.getString("hp"), "UTF-8");	//用户医院
						info.speciality = URLDecoder.decode(jsonObj.getString("sc"), "UTF-8");	//用户擅长
						info.title = jsonObj.getInt("duty");				//用户职称
						info.office = jsonObj.getInt("rc");			//用户科室
						
						PersonalVersion version = new PersonalVersion();
						version.serverProfileVersion = jsonObj.getInt("piv");	//用户服务端属性版本号
						version.serverAvatarVersion = jsonObj.getInt("pav");		//用户服务端头像版本号
						version.lastSycTime = System.currentTimeMillis();
						info.mobile = jsonObj.getString("mobile");		//用户手机号码
						info.versionObj = version;
						tmplist.add(info);
						
						SearchResultItem sri = new SearchResultItem();
						sri.docId = info.uid;
						sri.title = info.getDisplayName();
						sri.subtitle = DepartmentNames.getDepartmentName(info.office);
						sri.name = DepartmentNames.getTitleName(info.title);
						sri.extraLabel = CommonUtils.getHospitalName(info.hospital);
						sri.altLabel = info.speciality;
						byte[] b = PersonalInfoManager.getInstance().getAvatarBytes(sri.docId);
						if (b == null) {
							sri.photo = null;
						} else {
							sri.photo = BitmapFactory.decodeByteArray(b, 0, b.length);
						}
						sri.selected = (PersonalInfoManager.getInstance().getProfileState(sri.docId) != -1);
						list.add(sri);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						DebugLog.error(TAG, "IllegalArgumentException crash uid = " + 0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			//用户列表合并到本地DB
			PersonalInfoManager.mergeUserList(tmplist, doctorStore);
			// On failure null is posted instead of an empty list, unlike the search callbacks.
			postToMainHandler(80023, retStatus, list);
		} else {
			postToMainHandler(80023, retStatus, null);
		}
	}

	/**
	 * 解析返回的id
	 * @param retStatus 0成功，其他值失败
	 * @param parseResult 获取到的结果
	 * @param type 服务类型
	 */
	@Override
	public final void onSubIdResult(int retStatus, HashMap parseResult, int type) {
		// The key depends on type: 1 reads upid, 2 reads ubid and 3 reads id. An empty id for type
		// 3 gives -600, while a parse failure or any other type leaves 0; for example type 2 with
		// ubid "abc" posts 0 with status 0.
		if (retStatus == 0) {
			int subId = 0;
			try {
				if (type == 1) {
					subId = Integer.parseInt((String) parseResult.get("upid"));
				} else if (2 == type) {
					subId = Integer.parseInt((String) parseResult.get("ubid"));
				} else if (3 == type) {
					String tmpstr = (String) parseResult.get("id");
					subId = !TextUtils.isEmpty(tmpstr) ? Integer.parseInt(tmpstr) : -600;
				}
			} catch (Exception e) {
			}
			// subId is boxed into obj; on failure the object is null instead.
			postToMainHandler(80024, retStatus, subId);
		} else {
			postToMainHandler(80024, retStatus, null);
		}
	}

	/**
	 * 解析时间
	 * @param retStatus 0成功，其他值失败
	 * @param parseResult 获取到的结果
	 */
	@Override
	public final void onBeginTimeResult(int retStatus, HashMap parseResult) {
		// beginTime changes only after formatDate returns, so if decoding succeeds but formatting
		// throws, the decoded but unformatted text is posted; if decoding fails, the empty string
		// is.
		String beginTime = "";
		if (retStatus == 0) {
			try {
				beginTime = URLDecoder.decode((String) parseResult.get("d"), "UTF-8");
				beginTime = DateFormatUtils.formatDate(beginTime);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			postToMainHandler(80025, retStatus, beginTime);
		} else {
			postToMainHandler(80025, retStatus, null);
		}
	}

	/**
	 * 回调获取服务费用，负值按0处理
	 * @param retStatus 0成功，其他值失败
	 * @param parseResult 获取到的结果
	 */
	@Override
	public final void onPriceInfoResult(int retStatus, HashMap parseResult) {
		// Both values must parse; otherwise priceData stays null and status 0 is posted with a
		// null map. Negative values are clamped, for example va -3.5 is sent as 0.
		Map<String, Float> priceData = null;
		if (retStatus == 0) {

			try {

				float va = Float.parseFloat((String) parseResult.get("va"));
				float vp = Float.parseFloat((String) parseResult.get("vp"));

				priceData = new HashMap<String, Float>();

				va = va >= 0 ? va : 0;
				vp = vp >= 0 ? vp : 0;

				priceData.put("va", va);
				priceData.put("vp", vp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			postToMainHandler(80026, retStatus, priceData);
		} else {
			postToMainHandler(80026, retStatus, null);
		}
	}

	/*
	 * 解析服务记录列表
	 */
	@Override
	public final void onTextRecordListResult(int retStatus, HashMap parseResult, final int type) {
		// One try covers the whole array, so the first bad record stops parsing and the records
		// before it are still posted. ordered_time arrives in seconds and is multiplied by 1000,
		// for example 12 becomes 12000 ms, and every record gets the type passed in.
		List<TextRecord> list = new ArrayList<TextRecord>();
		if (retStatus == 0) {
			String result = (String) parseResult.get("result");	//返回结果
			try {
				JSONArray jsonArr = new JSONArray(result);
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					TextRecord tr = new TextRecord();
					tr.uid = jsonObj.getLong("uid");				//uid
					tr.name = URLDecoder.decode(jsonObj.getString("rn"), "UTF-8");		//姓名
					tr.price = (float)jsonObj.getDouble("price");	//价格
					tr.setOrderedTime(jsonObj.getLong("ordered_time") * 1000L);//下单时间，转为毫秒
					tr.type = type;						//type
					tr.serviceId = jsonObj.getInt("psid");				//ID
					tr.textContent = URLDecoder.decode(jsonObj.getString("sname"), "UTF-8");	//名称
					tr.amount = jsonObj.getInt("sdays");		//天数
					list.add(tr);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		} 
		postToMainHandler(80027, retStatus, list);
	}
	
	/**
	 * 获取语音记录列表
	 * @param retStatus 0成功，其他值失败
	 * @param parseResult 获取到的结果
	 * @param type 分组
	 */
	@Override
	public final void onVoiceRecordListResult(int retStatus, HashMap parseResult, final int type) {
		// Same structure as onTextRecordListResult; t is stored as the call duration in seconds,
		// and both ordered_time and bespeak are converted from seconds to milliseconds.
		List<VoiceCallRecord> list = new ArrayList<VoiceCallRecord>();
		if (retStatus == 0) {
			String result = (String) parseResult.get("result");	//返回结果
			try {
				JSONArray jsonArr = new JSONArray(result);
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject jsonObj = jsonArr.getJSONObject(i);
					VoiceCallRecord vcr = new VoiceCallRecord();
					vcr.uid = jsonObj.getLong("uid");				//uid
					vcr.name = URLDecoder.decode(jsonObj.getString("rn"), "UTF-8");		//姓名
					vcr.price = (float)jsonObj.getDouble("price");	//价格
					vcr.setOrderedTime(jsonObj.getLong("ordered_time") * 1000L);	//下单时间，转为毫秒
					vcr.type = type;							//type
					vcr.durationSeconds = jsonObj.getInt("t");
					vcr.setBespeakTime(jsonObj.getLong("bespeak") * 1000L);	//预约时间，转为毫秒
					list.add(vcr);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
		postToMainHandler(80028, retStatus, list);
	}

	/**
	 * 将请求中的flag回调给主线程
	 * @param httpRequest
	 */
	@Override
	public final void onConsultFlagRequest(HttpRequest httpRequest) {
		// arg1 carries the request timeout here, not a status, and obj is the flag request
		// parameter; nothing is posted when the request or its params are null.
		if (null != httpRequest && null != httpRequest.params) {
			postToMainHandler(90254, httpRequest.timeout, httpRequest.params.get("flag"));
		}
	}

	/**
	 * 将请求中的flag回调给主线程
	 * @param httpRequest
	 */
	@Override
	public final void onCallFlagRequest(HttpRequest httpRequest) {
		// Same as onConsultFlagRequest but posted under 90255.
		if (null != httpRequest && null != httpRequest.params) {
			postToMainHandler(90255, httpRequest.timeout, httpRequest.params.get("flag"));
		}
	}

	/**
	 * 解析flag，失败时为-1
	 * @param retStatus 0成功，其他值失败
	 * @param parseResult 获取到的结果
	 */
	@Override
	public final void onFlagResult(int retStatus, HashMap parseResult) {
		// Both a non-numeric flag and a null map end in the catches, leaving -1, and 90256 is
		// posted for every status.
		int flags = -1;
		try {
			flags = Integer.valueOf((String) parseResult.get("flag"));	//获取标识
		} catch (NumberFormatException e) {
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		postToMainHandler(90256, retStatus, flags);
	}

	/**
	 * @param httpRequest
	 */
	@Override
	public final void onCallRequest(HttpRequest httpRequest) {
		// Posts only the request timeout; params must be non-null for the message to be sent,
		// though they are not read.
		if (null != httpRequest && null != httpRequest.params) {
			postToMainHandler(90257, httpRequest.timeout, null);
		}
	}

	/**
	 * 统计新的SBM通知数量，保存最新通知类型并发送通知广播
	 * @param msgList 当前获取的消息列表
	 */
	public final void notifyOrderNotices(List msgList) {
		// Starts from the stored per-kind counters and adds one for each SBM notice by opType: 1
		// expert, 3 appoint, 2 kserver, 4 homedoc; other opTypes are counted nowhere but can still
		// be the newest. Example: a stored appoint count of 2 and two opType 3 notices saves 4.
		if (msgList != null && msgList.size() > 0) {
			HashMap bases = new HashMap();
			SbmNotify newestNotice = null;
			// read old value
			int oldExpNewNum = AppContext.helper.getInt("key.new.order.creation.expert.num", 0);
			int oldOrdNewNum = AppContext.helper.getInt("key.new.order.appoint.num", 0);
			int oldKseNewNum = AppContext.helper.getInt("key.new.order.kserver.num", 0);
			int oldHdcNewNum = AppContext.helper.getInt("key.new.order.homedoc.num", 0);
	
			for (int i = 0; i < msgList.size(); i++) {
				final NotifyMessage msg = (NotifyMessage)msgList.get(i);
				if (msg != null && "SBM".equals(msg.getType())) {
					final SbmNotify sbm = (SbmNotify)msg;
					if (sbm.opType == 1) {
						oldExpNewNum++;
					} else if (sbm.opType == 3) {
						oldOrdNewNum++;
					} else if (sbm.opType == 2) {
						oldKseNewNum++;
					} else if (sbm.opType == 4) {
						oldHdcNewNum++;
					}
					// Strict less-than keeps the first notice among several with the same time.
					if (newestNotice == null) {
						newestNotice = sbm;
					} else if (newestNotice.time < sbm.time) {
						newestNotice = sbm;
					}
					
					PersonalBaseInfo pInfo = new PersonalBaseInfo();
					// The base record carries the source uid and, in its mobile field, the source
					// message id; a later notice from the same uid replaces the earlier one in the
					// map.
					pInfo.uid = sbm.source;
					pInfo.mobile = sbm.sourceMsgId;
					bases.put(pInfo.uid, pInfo);
				}
			}
			
			if (bases.size() > 0) {
				PersonalInfoManager.getInstance().syncProfiles(bases);
			}

			// Counters, the newest type, the broadcast and both handler messages happen only when
			// at least one SBM notice was found; other message types leave all stored values
			// untouched.
			if (newestNotice != null) {
				// save current value
				AppContext.helper.put("key.new.order.creation.expert.num", oldExpNewNum);
				AppContext.helper.put("key.new.order.appoint.num", oldOrdNewNum);
				AppContext.helper.put("key.new.order.kserver.num", oldKseNewNum);
				AppContext.helper.put("key.new.order.homedoc.num", oldHdcNewNum);
				
				//保存类型
				AppContext.helper.put("key.new.order.type", newestNotice.opType);

				int type = newestNotice.opType;
				// The broadcast carries only the opType of the newest notice; 80071 goes to the
				// main handler and 80070 to the notice handler.
				Intent intent = new Intent("action.yixin.show.order.notification");
				intent.putExtra("key.order.notification.type", type);
				AppContext.context.sendBroadcast(intent);
				
				postToMainHandler(80071, 0, null);
				postToNoticeHandler(80070, null);
			}
			
			bases.clear();
		}
	}

	/**
	 * 统计新的CNM通知数量，保存最新通知的url并发送通知广播
	 * @param msgList 当前获取的消息列表
	 */
	public final void notifyConsultNotices(List msgList) {
		// Same pattern as notifyOrderNotices for CNM notices, with one counter incremented once
		// per notice regardless of category.
		if (msgList != null && msgList.size() > 0) {
			HashMap bases = new HashMap();
			UrlNotify newestNotice = null;
			// read old value
			int oldNumber = AppContext.helper.getInt("key.consult.new.message.num", 0);
	
			for (int i = 0; i < msgList.size(); i++) {
				final NotifyMessage msg = (NotifyMessage)msgList.get(i);
				if (msg != null && "CNM".equals(msg.getType())) {
					final UrlNotify sbm = (UrlNotify)msg;
					oldNumber++;
					
					if (newestNotice == null) {
						newestNotice = sbm;
					} else if (newestNotice.time < sbm.time) {
						newestNotice = sbm;
					}
					
					PersonalBaseInfo pInfo = new PersonalBaseInfo();
					pInfo.uid = sbm.src;
					// The profile record stores the notice content in its mobile field, keyed by
					// the sender uid.
					pInfo.mobile = sbm.content;
					bases.put(pInfo.uid, pInfo);
				}
			}
			
			if (bases.size() > 0) {
				PersonalInfoManager.getInstance().syncProfiles(bases);
			}

			if (newestNotice != null) {
				// save current value
				AppContext.helper.put("key.consult.new.message.num", oldNumber);
				
				//保存url
				AppContext.helper.put("key.consult.new.message.url", 
						newestNotice.url == null ? "" : newestNotice.url);

				// The stored url falls back to an empty string, but the broadcast receives the raw
				// url, which may be null.
				int type = newestNotice.category;
				String url = newestNotice.url;
				Intent intent = new Intent("action.yixin.show.consult.notification");
				intent.putExtra("key.consult.notification.type", type);
				intent.putExtra("key.consult.notification.url", url);
				AppContext.context.sendBroadcast(intent);

				postToMainHandler(80073, 0, null);
				postToNoticeHandler(80072, null);
			}
			
			bases.clear();
		}
	}

	/**
	 * 隐藏预约的通知消息
	 */
	public static void hideOrderNotification(){
		// Broadcasts the hide action with no extras; it does not touch the stored counters.
		Intent cintent = new Intent("action.yixin.hide.order.notification");
        AppContext.context.sendBroadcast(cintent);
	}

	/**
	 * 隐藏咨询的通知消息
	 */
	public static void hideConsultNotification(){
		// Same as hideOrderNotification for the consult notification action.
		Intent cintent = new Intent("action.yixin.hide.consult.notification");
        AppContext.context.sendBroadcast(cintent);
	}
	
	/**
	 * 保存用户子类型并执行回调
	 * @param retStatus
	 * @param parseResult
	 */
	@Override
	public final void onUserSubTypeResult(int retStatus, HashMap parseResult) {
		// The sub type and the time it was fetched are stored together; if te is missing or not
		// numeric nothing is stored, yet both messages below are still posted, 80029 with the
		// status and 80030 with Integer 0.
		try {
			final int subType = Integer.parseInt((String)parseResult.get("te"));
			//存在sharedpreference中
			AppContext.helper.put("key.normal.user.sub.type", subType);
			AppContext.helper.put("key.get.nu.sub.type.time", System.currentTimeMillis());
		} catch (NumberFormatException e) {
			
		} catch (Exception e) {
		}
		postToMainHandler(80029, retStatus, null);
		postToNoticeHandler(80030, Integer.valueOf(0));
	}
}
