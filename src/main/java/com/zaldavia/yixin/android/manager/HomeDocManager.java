/*
 * Receives server results through the NotifyCallback methods, turns their JSON or key/value
 * payloads into list and detail items, and passes each result to the UI as an Android Message. In
 * that Message, what is a fixed numeric ID, arg1 is the response code and obj is the optional
 * payload. A single shared instance comes from getInstance, and setHandler must be called first:
 * sendMessage7 drops every result while the weak handler reference is unset or cleared. Several
 * list callbacks parse the same JSON twice. The first pass builds PersonalInfo records and merges
 * them into userCache through PersonalInfoManager.mergeUserList, and the second pass builds
 * display items from those records. The static log methods check their arguments and then forward
 * them to AppContext.engine.
 */
package com.zaldavia.yixin.android.manager;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.dao.ServiceGroupDao;
import com.zaldavia.yixin.android.dispatch.listener.NotifyCallback;
import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.HealthDelegateInfo;
import com.zaldavia.yixin.android.entity.HealthPlan;
import com.zaldavia.yixin.android.entity.KeyValuePair;
import com.zaldavia.yixin.android.entity.HomeDocRecord;
import com.zaldavia.yixin.android.entity.SubMenuItem;
import com.zaldavia.yixin.android.entity.ActivityRecord;
import com.zaldavia.yixin.android.entity.CardInfo;
import com.zaldavia.yixin.android.entity.CallRecord;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.entity.ConsultDurationItem;
import com.zaldavia.yixin.android.entity.ConsultHeaderItem;
import com.zaldavia.yixin.android.entity.ConsultServiceItem;
import com.zaldavia.yixin.android.entity.CrowdfundingItem;
import com.zaldavia.yixin.android.entity.DocServiceInfo;
import com.zaldavia.yixin.android.entity.SystemNotice;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.system.AppContext;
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
 * A manager class dealing with HomeDoc service in many cases.
 * 
 */

public class HomeDocManager implements NotifyCallback {

	/**
	 * Log tag, used only by finalize.
	 */
	private static final String TAG = HomeDocManager.class.getSimpleName();
	
	/**
	 * The Handler is held weakly, so this static singleton does not keep a screen's Handler alive.
	 * Once the Handler is collected, results are dropped without notice until setHandler is called
	 * again.
	 */
	private WeakReference<Handler> handlerRef;
	
	public long lastUpdateTime = 0;
	public int pageNum = 0;
	public int pageSize = 0;
	public CallRecord config = null;
	
	// Local store of user info for contacts found in the returned lists.
	private PersonalInfoDao userCache = new PersonalInfoDao();
	/**
	 * Holds the expert id lists per account (written by onListSaved and onExpertListLoaded) and
	 * the service packages saved by onServiceListLoaded.
	 */
	private ServiceGroupDao serviceCache = new ServiceGroupDao();
	
	/**
	 * Created lazily by getInstance and kept for the life of the process, together with both
	 * caches.
	 */
	private static HomeDocManager instance = null;
	
	/**
	 * The class lock makes the null check and the creation one step, so two threads calling at the
	 * same moment cannot each build an instance.
	 */
	synchronized public static HomeDocManager getInstance() {
		if (instance == null) {
			instance = new HomeDocManager();
		}
		
		return instance;
	}
	
	/**
	 * Private so that getInstance is the only way to get a manager.
	 */
	private HomeDocManager() {
		
	}
	
	/**
	 * Both caches are replaced by new DAO objects rather than cleared. A caller still holding an
	 * earlier getServiceCache result keeps working on the old object.
	 */
	public final void resetCaches() {
		userCache = new PersonalInfoDao();
		serviceCache = new ServiceGroupDao();
	}
	
	/**
	 * Only logs that the object is being collected, then defers to Object.finalize.
	 */
	@Override
	protected void finalize() throws Throwable {
		DebugLog.debug(TAG, "finalize -- executed.");
		super.finalize();
	}
	
	/**
	 * Each call replaces the previous target, so only the most recently registered Handler
	 * receives results.
	 */
	public final synchronized void setHandler(Handler handler) {
		handlerRef = new WeakReference<Handler>(handler);
	}

	/**
	 * Every callback reports through this method. Message.obtain takes a pooled Message, what
	 * carries the callback ID, arg1 the response code, and obj is set only when a payload is
	 * given.
	 */
	private void sendMessage7(int callbackID, int code, Object obj) {
		
		// Returns without sending when no handler was ever registered or the registered one has
		// been collected.
		if ((handlerRef == null) || (handlerRef.get() == null)) return;
        Message m = Message.obtain();
        m.what = callbackID;
        m.arg1 = code;
        if (obj != null) {
        	m.obj = obj;
        }
        handlerRef.get().sendMessage(m);
    }
	
	/**
	 * Returns the cache object current at the time of the call; a later resetCaches swaps in a new
	 * one.
	 */
	public final ServiceGroupDao getServiceCache() {
		return this.serviceCache;
	}
	
	@Override
	public final void onRequestDone(HttpRequest req) {
		
	}

	/**
	 * Notify after request to get the home doctor customer list
	 * 
	 * @param code
	 * @param map
	 * @param stateText
	 * @param userType
	 */
	@Override
	public final void onConsultListLoaded(int code, HashMap map, String stateText, int userType) {
		// stateText must be a decimal integer. Otherwise parseInt throws before any message is
		// sent. The parsed value is both copied into each item and echoed in the reply map under
		// "state".
		int state = Integer.parseInt(stateText);

		// Stays empty when code is non-zero, so a failed request still sends the state with an
		// empty list.
		List mList = new ArrayList();
		if (code == 0) {
			ArrayList people = new ArrayList();
			
			try {
				// First pass: builds one PersonalInfo per entry. For userType 1, only role-2
				// entries also get hospital, office (sc) and title (rc). For userType 2, every
				// entry gets live place, area and gender. A JSON or decoding error ends the pass,
				// and people keeps the entries built before it.
				JSONArray data = new JSONArray((String) map.get("result"));
				
				for (int i = 0; i < data.length(); i++) {
					JSONObject o = data.getJSONObject(i);
					
					PersonalInfo person = new PersonalInfo();
					person.uid = o.getLong("uid");
					// URLDecoder turns %XX escapes into UTF-8 characters and '+' into a space.
					person.nickName = URLDecoder.decode(o.getString("name"), "UTF-8");
					person.role = o.getInt("role");
					person.userType = o.optInt("ute");
					person.mobile = o.getString("mobile");
					person.authDoctor = o.getInt("auth");
					
					if (userType == 1 && person.role == 2) {
						person.hospital = URLDecoder.decode(o.getString("hp"), "UTF-8");
						person.office = o.getInt("sc");
						person.title = o.getInt("rc");
					} else if (userType == 2) {
						person.livePlace = o.getString("lp");
						person.area = URLDecoder.decode(o.getString("area"), "UTF-8");
						person.gender = o.getInt("sex");
					}
					
					PersonalVersion av = new PersonalVersion();
					av.clientProfileVersion = o.getInt("piv");
					av.clientAvatarVersion = o.getInt("pav");
					// Stamps the versions with the current time as their last sync.
					av.lastSycTime = System.currentTimeMillis();
					person.versionObj = av;
					
					people.add(person);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// Runs between the two passes, so these users are in userCache before the display
			// items are built from them.
			PersonalInfoManager.mergeUserList(people, userCache);
			
			try {
				// The same result string is parsed again for the second pass, to read the fields
				// that belong to the item rather than the user.
				JSONArray data = new JSONArray((String) map.get("result"));
				
				for (int i = 0; i < data.length(); i++) {
					// The second pass pairs JSON entry i with people.get(i), so it relies on the first
					// pass having produced exactly one user per entry, in the same order. If the
					// first pass stopped early on a bad entry, the lookup at the first missing
					// index throws, the generic catch ends the loop, and only the items built so
					// far are sent.
					PersonalInfo person = (PersonalInfo) people.get(i);
					
					JSONObject o = data.getJSONObject(i);
					
					ConsultDurationItem item = new ConsultDurationItem();
					item.id = person.uid;
					item.content = person.getDisplayName();
					item.auth = person.authDoctor;
					item.role = person.role;
					item.userType = person.userType;
					item.valueText = URLDecoder.decode(o.getString("ubid"), "UTF-8");
					item.packageId = URLDecoder.decode(o.getString("psid"), "UTF-8");									
					item.serviceDesc = URLDecoder.decode(o.getString("psname"), "UTF-8");
					// The parsed list state goes into both state and kind.
					item.state = item.kind = state;
					item.category = userType;
					item.layout = o.getInt("authIE");
					item.serviceType = URLDecoder.decode(o.getString("adid"), "UTF-8");
					
					// begday arrives in seconds and is stored in milliseconds, e.g. 1500000000
					// becomes 1500000000000.
					item.startTime = o.getLong("begday") * 1000;
					
					if (userType == 1) {
						// For userType 1 the office, title and hospital codes kept on the merged
						// user are turned into display names.
						item.primaryText = DepartmentNames.getDepartmentName(person.office);
						item.secondaryText = DepartmentNames.getTitleName(person.title);
						item.mainLabel = CommonUtils.getHospitalName(person.hospital);
						
						// For TYPE_ONE the days value is passed to formatTimestamp as received.
						// TYPE_TWO multiplies the same key by 1000 before setFormattedStart and also
						// reads ie. Other states set neither field.
						if (state == ConsultDurationItem.TYPE_ONE) {
							item.serviceDate = DateFormatUtils.formatDateTime(o.getLong("days"));
						} else if (state == ConsultDurationItem.TYPE_TWO) {
							item.remainDays = o.getInt("ie");
							item.setFormattedStart(o.getLong("days") * 1000);
						}
					} else if (userType == 2) {
						// For userType 2 the item shows the patient's gender name, age from the
						// entry, numeric live place and area.
						item.groupText = DepartmentNames.getSexName(person.gender);
						item.count = o.getInt("age");
						// lp must hold a decimal integer. A non-numeric value throws
						// NumberFormatException, which the generic catch below takes, ending the
						// loop with only the earlier items.
						item.quantity = Integer.parseInt(person.livePlace);
						item.dateText = person.area;
						
						if (state == ConsultDurationItem.TYPE_ONE) {
							item.serviceDate = DateFormatUtils.formatDateTime(o.getLong("days"));
						} else if (state == ConsultDurationItem.TYPE_TWO) {
							item.remainDays = o.getInt("ie");
							item.setFormattedStart(o.getLong("days") * 1000);
						}
					}
					
					mList.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The reply payload is a map with "state" (Integer) and "list" (the built items).
		HashMap map2 = new HashMap();
		map2.put("state", state);
		map2.put("list", mList);

		// Only userType 1 and 2 send a reply (90207 and 90208). Any other value is parsed but
		// produces no message.
		if (1 == userType) {
			sendMessage7(90207, code, map2);
		} else if (2 == userType) {
			sendMessage7(90208, code, map2);
		}
	}
	
	/**
	 * Clears the two fetch flags. onExpertListLoaded sets the specialist flag back to true when it
	 * stores the current account's experts.
	 */
	public static void resetHomeDocFlags() {
		AppContext.helper.putBoolean("key.doc.homedoc.has.get.specialist", false);
		AppContext.helper.putBoolean("key.doc.homedoc.has.get.services", false);
	}
	
	/**
	 * Forwards only the TYPE_ONE and TYPE_TWO states, with 1 as the last argument. logConsultEnd
	 * makes the same call with 2.
	 */
	public static void logConsultStart(int psid, int state) {
		if (state == ConsultDurationItem.TYPE_ONE || state == ConsultDurationItem.TYPE_TWO) {
			AppContext.engine.getHomedocRecord(psid, state, 1);
		}
	}
	
	public static void logConsultEnd(int psid, int state) {
		if (state == ConsultDurationItem.TYPE_ONE || state == ConsultDurationItem.TYPE_TWO) {
			AppContext.engine.getHomedocRecord(psid, state, 2);
		}
	}
	
	/**
	 * Only positive uids are forwarded; zero and negative values are ignored.
	 */
	public static void logUid(long uid) {
		if (uid > 0L) {
			AppContext.engine.getKVerifyState(uid);
		}
	}
	
	/**
	 * Both key and value must be non-empty, otherwise the call is skipped.
	 */
	public static void logKeyValue(String key, String value) {
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			AppContext.engine.submitKApply(key, value);
		}
	}
	
	public static void logReset() {
		AppContext.engine.cancelKApply();
	}
	
	/**
	 * Only a null session is filtered out; an empty string is still forwarded, unlike logPageEnd,
	 * which also rejects empty strings.
	 */
	public static void logSession(String session) {
		if (session != null) {
			AppContext.engine.setKExpert(session);
		}
	}
	
	public static void logPageEnd(String session) {
		if (!TextUtils.isEmpty(session)) {
			AppContext.engine.setKDocserviceInfo(session);
		}
	}
	
	/**
	 * Maps true to 1 and false to 0 for the engine call.
	 */
	public static void setStatFlag(boolean aborted) {
		AppContext.engine.setKOnOff(aborted ? 1 : 0);
	}
	
	/**
	 * Forwards only the pending, active and closed states, with phase 1 and a zero time.
	 * logServiceEnd sends the same states with phase 2.
	 */
	public static void logServiceStart(int psid, int state) {
		if (state == ConsultServiceItem.STATE_PENDING || state == ConsultServiceItem.STATE_ACTIVE
				|| state == ConsultServiceItem.STATE_CLOSED) {
			AppContext.engine.getKRecord(psid, state, 1, 0L);
		}
	}

	public static void logServiceEnd(int psid, int state) {
		if (state == ConsultServiceItem.STATE_PENDING || state == ConsultServiceItem.STATE_ACTIVE
				|| state == ConsultServiceItem.STATE_CLOSED) {
			AppContext.engine.getKRecord(psid, state, 2, 0L);
		}
	}

	/**
	 * Unlike logServiceEnd, this forwards with no state check, always using STATE_ACTIVE and phase
	 * 2, and passes the given date instead of 0.
	 */
	public static void logLongEvent(int user, long date) {
		AppContext.engine.getKRecord(user, ConsultServiceItem.STATE_ACTIVE, 2, date);
	}

	public static void logTextEvent(String message) {
		if (!TextUtils.isEmpty(message)) {
			AppContext.engine.getKRecItemDetail(message);
		}
	}

	/**
	 * All four arguments must be present and time must be positive; if any check fails, nothing is
	 * sent.
	 */
	public static void logTimedEvent(String keyword, long time, String name, String info) {
		if (!TextUtils.isEmpty(keyword) && time > 0L && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(info)) {
			AppContext.engine.changeKDocReserve(keyword, time, name, info);
		}
	}

	/**
	 * The count must be at least 1 and the keyword non-empty.
	 */
	public static void logCountEvent(String keyword, int number) {
		if (!TextUtils.isEmpty(keyword) && number > 0) {
			AppContext.engine.updateKUserArea(keyword, number);
		}
	}

	/**
	 * Only the keyword is checked; number and count are forwarded as given, including zero or
	 * negative values.
	 */
	public static void logIntEvent(String keyword, int number, int count) {
		if (!TextUtils.isEmpty(keyword)) {
			AppContext.engine.cancelKService(keyword, number, count);
		}
	}
	
	public static void logTripleEvent(String tag, String keyword, String name) {
		if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(name)) {
			AppContext.engine.commitMeetInfo(tag, keyword, name);
		}
	}
	
	/**
	 * Sends the pair with the flag false; logPairWithFlag sends the same pair with true. Both skip
	 * empty keys or values.
	 */
	public static void logPair(String key, String value) {
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			AppContext.engine.commitAssessInfo(key, value, false);
		}
	}
	
	public static void logPairWithFlag(String key, String value) {
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			AppContext.engine.commitAssessInfo(key, value, true);
		}
	}
	
	public static void logNamedEvent(String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			AppContext.engine.finishHkPart(keyword);
		}
	}
	
	/**
	 * Forwards both ids without any check, as do logIntPair and logSummary.
	 */
	public static void logStatEvent(int psid, int id) {
		AppContext.engine.getHkHandleList(psid, id);
	}
	
	public static void logStringEvent(String string) {
		if (!TextUtils.isEmpty(string)) {
			AppContext.engine.setHkHandleInfo(string);
		}
	}
	
	public static void logIntPair(int psid, int id) {
		AppContext.engine.getHMeetList(psid, id);
	}
	
	public static void logSummary() {
		AppContext.engine.getHAstDocList();
	}
	
	@Override
	public final void onListSaved(int code, String results, Object obj) {
		// obj must be a non-null Integer even when code is non-zero, because it is unboxed before
		// the code check.
		int count = (Integer) obj;
		if (code == 0) {
			// On success the count is kept in preferences, and the account's stored experts are
			// deleted before the new ids are added, so the cache ends up holding exactly the ids
			// parsed from results.
			AppContext.helper.putInt("key.doc.homedoc.num", count);
			long uid = AppContext.helper.getLong("key.account.uid");
			ArrayList<Long> mList = (ArrayList<Long>) FileUtil.splitToLongList(results);
			serviceCache.deleteExperts(uid);
			serviceCache.addExperts(uid, mList);
		}
		
		// The reply carries no payload and is sent for success and failure alike; receivers tell
		// them apart by arg1.
		sendMessage7(90211, code, null);
	}

	@Override
	public final void onMapResult(int code, HashMap map) {
		sendMessage7(90311, code, map);
	}
	
	@Override
	public final void onExpertListLoaded(int code, HashMap map, String uid) {
		if (code == 0) {
			// uid must be a decimal number; it identifies whose experts these are and is compared
			// below with each expert and with the logged-in account.
			long mUid = Long.parseLong(uid);
			ArrayList mList = new ArrayList();
			try {
				// First pass: builds a PersonalInfo with role 2 for each expert. A JSON or
				// decoding error stops the pass, and mList keeps the experts built so far.
				JSONArray data = new JSONArray((String) map.get("result"));
				for (int i = 0; i < data.length(); i++) {
					JSONObject o = data.getJSONObject(i);
					
					PersonalInfo person = new PersonalInfo();
					person.uid = o.getLong("uid");
					person.nickName = URLDecoder.decode(o.getString("rn"), "UTF-8");
					person.role = 2;
					person.mobile = o.getString("mobile");
					person.authDoctor = o.getInt("auth");
					
					PersonalVersion av = new PersonalVersion();
					av.clientProfileVersion = o.getInt("piv");
					av.clientAvatarVersion = o.getInt("pav");
					av.lastSycTime = System.currentTimeMillis();
					person.versionObj = av;
					
					mList.add(person);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// Add all the expert-related user info into local cache.
			try {
				// Checks each expert against userCache one uid at a time. Unknown uids are
				// collected into temp and inserted in one batch at the end. Known uids are
				// rewritten only when the profile or avatar version differs. Any exception ends
				// the loop and also skips the batch insert.
				List<PersonalBaseInfo> temp = new ArrayList<PersonalBaseInfo>();
				for (PersonalInfo person : (ArrayList<PersonalInfo>) mList) {
					// The version lookup takes a list of ids, so a list is built from this single
					// uid's text and the result map is then read by uid.
					PersonalVersion av = (PersonalVersion) userCache.getPersonVersions(FileUtil.splitToLongList(String.valueOf(person.uid))).get(person.uid);
					if(av == null){//本地没有该用户
						PersonalBaseInfo info = new PersonalBaseInfo();
						info.uid=person.uid;
						info.mobile=person.mobile;
						info.nickName=person.nickName;
						info.role=2;
						info.authDoctor=person.authDoctor;
						
						PersonalVersion av2 = new PersonalVersion();
						av2.clientProfileVersion = person.versionObj.clientProfileVersion;
						av2.clientAvatarVersion = person.versionObj.clientAvatarVersion;
						av2.lastSycTime = System.currentTimeMillis();
						info.versionObj=av2;
						
						temp.add(info);
					} else {
						if(!(av.clientProfileVersion == person.versionObj.clientProfileVersion && av.clientAvatarVersion == person.versionObj.clientAvatarVersion)){//服务器返回的版本与本地缓存的不同,覆盖本地缓存
							userCache.updatePersonalInfo(person);
						}
						continue;
					}
				}
				userCache.batchInsertPersonalBaseInfo(temp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			List mList2 = new ArrayList();
			ArrayList ids = new ArrayList();
			// Builds the display list. The expert whose uid equals the requested uid is left out
			// of both the list and the stored ids, although its avatar bytes are still fetched and
			// decoded.
			for (PersonalInfo person : (ArrayList<PersonalInfo>) mList) {
				ExpertInfo expert = new ExpertInfo();
				expert.uid2 = person.uid;
				expert.name = person.nickName;
				byte[] bmp = PersonalInfoManager.getInstance().getAvatarBytes(person.uid);
				if (bmp == null) {
					expert.avatar = null;
				} else {
					// BitmapFactory returns null for bytes it cannot decode, so avatar may be null
					// even when bytes exist.
					expert.avatar = BitmapFactory.decodeByteArray(bmp, 0, bmp.length);
				}
				
				if (person.uid != mUid) {
					mList2.add(expert);
					ids.add(person.uid);
				}
			}
			
			// Only when the list belongs to the logged-in account are the stored experts replaced,
			// the specialist flag set, and the placeholder added. Receivers therefore see a
			// trailing entry with uid2 -1 only in this case.
			if (mUid == AppContext.helper.getLong("key.account.uid")) {
				serviceCache.deleteExperts(mUid);
				serviceCache.addExperts(mUid, ids);
				
				AppContext.helper.putBoolean("key.doc.homedoc.has.get.specialist", true);
				
				ExpertInfo placeholder = new ExpertInfo();
				placeholder.uid2 = -1L; // Placeholder entry appended at the end of the list
				mList2.add(placeholder);
			}
			
			// On success the payload is the ExpertInfo list; on failure it is null.
			sendMessage7(90212, code, mList2);
		} else {
			sendMessage7(90212, code, null);
		}
	}
	
	@Override
	public final void onServiceListLoaded(int code, HashMap map, long uid) {
		if (code == 0) {
			// The flag is set before parsing, so it is true even if the result then fails to
			// parse.
			AppContext.helper.putBoolean("key.has.get.homedoc.service.list", true);
			
			String HomeDocBean = (String) map.get("result");
			List mList = new ArrayList();
			try {
				JSONArray json = new JSONArray(HomeDocBean);
				for (int j = 0; j < json.length(); j++) {
					JSONObject mes2 = json.getJSONObject(j);
					int psid = mes2.getInt("psid"); // 服务id
					String name = mes2.getString("name"); // 服务名称
					int days = mes2.getInt("days"); // 合同天数
					// The price is truncated toward zero, e.g. 99.9 becomes 99.
					int price = (int) mes2.getDouble("price"); // 合同价格
					int state = mes2.getInt("state"); // 套餐状态
					String content = mes2.getString("content"); // 用户查看套餐时显示的套餐内容
					int personNum = mes2.getInt("person_num");

					ConsultHeaderItem item = new ConsultHeaderItem();
					// The package fields go into ConsultHeaderItem fields under other names: psid
					// into sortOrder, price into waitCount, content into groupName, state into
					// groupId, person_num into readCount.
					item.sortOrder = psid;
					item.headerText = name;
					item.dayCount = days;
					item.waitCount = price;
					item.groupName = content;
					item.groupId = state;
					item.readCount = personNum;

					mList.add(item);
				}

				// 写入到数据库
				if (mList.size() > 0) {
					// Packages are saved for uid only after the whole array has parsed. A JSON
					// error at any entry skips all saving, but the items parsed before it are
					// still sent.
					for (int i = 0; i < mList.size(); i++) {
						ConsultHeaderItem item = (ConsultHeaderItem) mList.get(i);
						serviceCache.saveService(item, uid);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The payload is a list of ConsultHeaderItem, possibly empty.
			sendMessage7(90202, code, mList);
		} else {
			sendMessage7(90202, code, null);
		}
	}

	@Override
	public final void onOperationResult(int code, HashMap map, int operation) {
		if (code == 0) {
			int psid = 0;
			int state = 0;
			switch (operation) {
				case 1:
					try {
						// A missing or non-numeric psid makes valueOf throw NumberFormatException
						// (parseInt treats null the same way), so the reply carries -1.
						psid = Integer.valueOf((String) map.get("psid"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
						psid = -1;
					}
					
					sendMessage7(90203, code, psid);
					break;
				case 2:
					try {
						// A missing or non-numeric state leaves the value at its initial 0.
						state = Integer.valueOf((String) map.get("state"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
					sendMessage7(90204, code, state);
					break;
				case 3:
					sendMessage7(90205, code, null);
					break;
				case 4:
					try {
						state = Integer.valueOf((String) map.get("state"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
					sendMessage7(90206, code, state);
					break;
				case 5:
					try {
						state = Integer.valueOf((String) map.get("state"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					
					sendMessage7(90220, code, state);
					break;
				default:
					// Do nothing
					break;
			}
		} else {
			// On failure the same operation-to-ID mapping is used, always with a null payload.
			switch (operation) {
				case 1:
					sendMessage7(90203, code, null);
					break;
				case 2:
					sendMessage7(90204, code, null);
					break;
				case 3:
					sendMessage7(90205, code, null);
					break;
				case 4:
					sendMessage7(90206, code, null);
					break;
				case 5:
					sendMessage7(90220, code, null);
					break;
				default:
					// Do nothing
					break;
			}
		}
	}

	@Override
	public final void onCountLoaded(int code, HashMap map) {
		// Both values must parse. If either fails, the catch leaves map2 null and the success
		// reply carries no payload.
		if (code == 0) {
			int ongoing = 0;
			int maxnum = 0;
			HashMap map2 = null;
			try {
				ongoing = Integer.parseInt((String) map.get("ongoing"));
				maxnum = Integer.parseInt((String) map.get("maxn"));
				
				map2 = new HashMap();
				map2.put("ongoing", ongoing);
				map2.put("maxnum", maxnum);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			sendMessage7(90213, code, map2);
		} else {
			sendMessage7(90213, code, null);
		}
	}

	@Override
	public final void onUbidLoaded(int code, HashMap map) {
		if (code == 0) {
			int mUbid = 0;
			try {
				// A missing or non-numeric ubid is reported as 0 with a success code.
				mUbid = Integer.parseInt((String) map.get("ubid"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			sendMessage7(90214, code, mUbid);
		} else {
			sendMessage7(90214, code, null);
		}
	}

	@Override
	public final void onServiceDetailLoaded(int code, HashMap map) {
		// Fields are filled in order. A parse failure leaves the rest at their defaults, and the
		// partly filled item is still sent.
		if (code == 0) {
			ConsultHeaderItem item = null;
			try {
				item = new ConsultHeaderItem();
				item.sortOrder = Integer.valueOf((String) map.get("psid"));
				item.headerText = URLDecoder.decode((String) map.get("name"), "UTF-8");
				item.dayCount = Integer.valueOf((String) map.get("days"));
				item.waitCount = (int) Double.parseDouble((String) map.get("price"));
				item.groupName = URLDecoder.decode((String) map.get("content"), "UTF-8");
				item.groupId = Integer.valueOf((String) map.get("state"));
				// createDate is in seconds and is stored as a millisecond string, e.g.
				// "1500000000" becomes "1500000000000".
				item.createTime = String.valueOf(Long.valueOf((String) map.get("createDate")) * 1000);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			sendMessage7(90215, code, item);
		} else {
			sendMessage7(90215, code, null);
		}
	}

	@Override
	public final void onServiceStateLoaded(int code, HashMap map) {
		if (code == 0) {
			// The raw result map is passed through unchanged.
			sendMessage7(90220, code, map);
		} else {
			sendMessage7(90220, code, null);
		}
	}

	@Override
	public final void onManageStateLoaded(int code, HashMap map) {
		if (code == 0) {
			int flag = 0;
			int state = 0;
			String refuse_reason = "";
			try {
				// The opt getters return 0 or "" for absent keys, so only a result that is not a
				// JSON object falls back to the defaults through the catch. The refusal reason is
				// read from the manage_state key.
				JSONObject ms = new JSONObject((String) map.get("result"));
				flag = ms.optInt("flag");
				state = ms.optInt("state");
				refuse_reason = ms.optString("manage_state");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			Map<String, Object> dataMap = new HashMap<String, Object>();
			dataMap.put("flag", flag);
			dataMap.put("state", state);
			dataMap.put("refuse_reason", refuse_reason);
			
			sendMessage7(90240, code, dataMap);
		} else {
			sendMessage7(90240, code, null);
		}
	}

	// Specific notification doesn't rely on return status

	@Override
	public final void onOperationDone(int code) {
		sendMessage7(90221, code, null);
	}

	@Override
	public final void onOperationCancelled(int code) {
		sendMessage7(90222, code, null);
	}

	@Override
	public final void onPlanSaved(int code, HealthPlan plan) {
		if (code == 0) {
			// The caller's plan object is echoed back only on success; on failure the payload is
			// null.
			sendMessage7(90333, code, plan);
		} else {
			sendMessage7(90333, code, null);
		}
	}

	@Override
	public final void onTextResult(int code, String string) {
		sendMessage7(90223, code, string);
	}

	@Override
	public final void onExpertsLoaded(int code, HashMap map) {
		// Unlike onExpertListLoaded, this skips no expert, adds no placeholder, stores nothing in
		// serviceCache and fills ExpertInfo.uid rather than uid2.
		List mList = new ArrayList();
		if (code == 0) {
			ArrayList people = new ArrayList();
			
			try {
				JSONArray data = new JSONArray((String) map.get("result"));
				for (int i = 0; i < data.length(); i++) {
					JSONObject o = data.getJSONObject(i);
					
					PersonalInfo person = new PersonalInfo();
					person.uid = o.getLong("uid");
					person.nickName = URLDecoder.decode(o.getString("rn"), "UTF-8");
					person.role = 2;
					person.mobile = o.getString("mobile");
					person.authDoctor = o.getInt("auth");
					
					PersonalVersion av = new PersonalVersion();
					av.clientProfileVersion = o.getInt("piv");
					av.clientAvatarVersion = o.getInt("pav");
					av.lastSycTime = System.currentTimeMillis();
					person.versionObj = av;
					
					people.add(person);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			// The second pass walks people rather than re-reading the JSON, so a first-pass error
			// simply shortens the list.
			PersonalInfoManager.mergeUserList(people, userCache);
			
			try {
				for (int i = 0; i < people.size(); i++) {
					PersonalInfo person = (PersonalInfo) people.get(i);
					
					ExpertInfo item = new ExpertInfo();
					item.uid = person.uid;
					item.name = person.nickName;
					
					byte[] bmp = PersonalInfoManager.getInstance().getAvatarBytes(person.uid);
					if (bmp == null) {
						item.avatar = null;
					} else {
						item.avatar = BitmapFactory.decodeByteArray(bmp, 0, bmp.length);
					}
					
					mList.add(item);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		sendMessage7(90224, code, mList);
	}

	@Override
	public final void onPlanListLoaded(int code, HashMap map, int type, int operationType) {
		if (code == 0) {
			// operationType 2 yields HealthPlan items. Every other value yields CrowdfundingItem
			// entries whose doctors are merged into the user cache. Both send 90310 with the type
			// and the list; a non-zero code sends 90310 with the type alone.
			if(operationType == 2){
				ArrayList mList = new ArrayList();
				JSONArray objPlan;
				try {
					objPlan = new JSONArray((String) map.get("result"));
					for (int i = 0; i < objPlan.length(); i++) {
						// Each plan is parsed in its own try. A bad entry is skipped and the rest
						// continue. The opt fields default to "", while uid, uname, uphone, upiv
						// and upav are required.
						try {
							JSONObject temp = objPlan.getJSONObject(i);
							
							HealthPlan item = new HealthPlan();
							item.planId = temp.optString("plan_id");
							item.state = type;
							item.content = temp.optString("plan_content");
							item.duration = temp.optString("plan_period");
							item.purpose = temp.optString("plan_result");
							item.notice = temp.optString("plan_alert");
							item.createTime = temp.optString("plan_create_time");
							
							item.userId = temp.getLong("uid");
							item.userName = temp.getString("uname");
							item.userPhone = temp.getString("uphone");
							item.userInfoVersion = temp.getInt("upiv");
							item.userAvatarVersion = temp.getInt("upav");
							
							mList.add(item);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				HashMap m = new HashMap();
				m.put("type", type);
				m.put("dataList", mList);
				sendMessage7(90310, code, m);
			} else{
				List mList = new ArrayList();
				if (code == 0) {
					
					ArrayList people = new ArrayList();
					
					try {
						// The doctor of each entry comes from the d-prefixed keys, with doctor
						// kind and a decoded clinic name. An error ends the pass with the doctors
						// built so far.
						JSONArray data = new JSONArray((String) map.get("result"));
						for (int i = 0; i < data.length(); i++) {
							JSONObject o = data.getJSONObject(i);
							PersonalInfo person = new PersonalInfo();
							person.uid = o.getLong("did");
							person.nickName = URLDecoder.decode(o.getString("dname"), "UTF-8");
							person.role = 2;
							person.mobile = o.getString("dphone");
							person.authDoctor = o.getInt("dauth");
							person.doctorKind = o.getInt("dk");
							person.docClinicName = URLDecoder.decode(o.getString("clinique"), "UTF-8");
							PersonalVersion av = new PersonalVersion();
							av.clientProfileVersion = o.getInt("dpiv");
							av.clientAvatarVersion = o.getInt("dpav");
							av.lastSycTime = System.currentTimeMillis();
							person.versionObj = av;
							
							people.add(person);
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					PersonalInfoManager.mergeUserList(people, userCache);
					
					try {
						// As in onConsultListLoaded, entry i is paired with people.get(i). If the
						// first pass stopped early, the missing index throws and ends this loop
						// with the items built so far.
						JSONArray data = new JSONArray((String) map.get("result"));
						for (int i = 0; i < data.length(); i++) {
							PersonalInfo person = (PersonalInfo) people.get(i);
							JSONObject o = data.getJSONObject(i);
							CrowdfundingItem item = new CrowdfundingItem();
							item.userId = person.uid;
							item.name = person.getDisplayName();
							item.auth = person.authDoctor;
							item.department = DepartmentNames.getDepartmentName(person.office);
							item.doctorKind = person.doctorKind;
							item.mobile = person.mobile;
							item.itemId = o.optString("plan_id");
							
							item.content = o.getString("plan_content");
							item.durationDays = o.getString("plan_period");
							item.alert = o.getString("plan_alert");
							item.time = o.getString("plan_create_time");
							item.result = o.getString("plan_result");
							
							item.startTime = o.getString("st");
							item.endTime = o.getString("et");
							item.type = type;
							JSONObject o2;
							// Hospital id and name are read only when the entry has a nested
							// object under the key "0".
							if (o.has("0")) {
								o2 = o.getJSONObject("0");
								item.hospitalId = o2.optLong("hid");
								item.hospitalName = o2.optString("hname");
							}
							
							mList.add(item);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				HashMap map2 = new HashMap();
				map2.put("type", type);
				map2.put("dataList", mList);
				sendMessage7(90310, code, map2);
			}
			
		} else {
			HashMap m = new HashMap();
			m.put("type", type);
			sendMessage7(90310, code, m);
		}
	}

	@Override
	public final void onPlanDetailLoaded(int code, HashMap map, HealthPlan plan) {
		// Only a zero code produces a reply; a failed request sends nothing.
		if (code == 0) {
			JSONArray objPlan;
			String planId = "";
			String planStartTime = "";
			try {
				objPlan = new JSONArray((String) map.get("result"));
				// Each entry overwrites planId and the start time, so the last entry wins. An
				// empty array leaves both as "".
				for (int i = 0; i < objPlan.length(); i++) {
					JSONObject temp = objPlan.getJSONObject(i);
					planId = temp.getString("plan_id");
					planStartTime = temp.getString("creatDate");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// plan must be non-null; it is updated in place and sent as the payload.
			plan.planId = planId;
			plan.createTime = planStartTime;
			sendMessage7(90309, code, plan);
		}
	}

	@Override
	public final void onDataTextResult(int code, String string) {
		sendMessage7(90225, code, string);
	}

	@Override
	public final void onOrderListLoaded(int code, HashMap map, int orderStatus, int userType) {
		// userType 2 builds SystemNotice items from the patient (u-prefixed) fields. Any other
		// userType builds DocServiceInfo items from the doctor fields and also collects hospitals.
		// Both branches reply with 90320 and a map of "state" and "list".
		if (userType == 2) {
			List mList = new ArrayList();
			if (code == 0) {
				ArrayList people = new ArrayList();
				try {
					JSONArray data = new JSONArray((String) map.get("result"));
					for (int i = 0; i < data.length(); i++) {
						JSONObject object = data.getJSONObject(i);
						PersonalInfo person = new PersonalInfo();
						person.uid = object.getLong("uid");
						person.nickName = URLDecoder.decode(object.getString("uname"), "UTF-8");
						person.role = 1;
						person.mobile = object.getString("uphone");
						person.gender = object.getInt("usex");
						person.age = object.getString("uage");
						person.area = object.getString("ulive_place");
						person.userType = object.optInt("ute");
						PersonalVersion av = new PersonalVersion();
						av.clientProfileVersion = object.getInt("upiv");
						av.clientAvatarVersion = object.getInt("upav");
						av.lastSycTime = System.currentTimeMillis();
						person.versionObj = av;
						people.add(person);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				PersonalInfoManager.mergeUserList(people, userCache);
				try {
					JSONArray data = new JSONArray((String) map.get("result"));
					for (int i = 0; i < data.length(); i++) {
						PersonalInfo person = (PersonalInfo) people.get(i);
						JSONObject o = data.getJSONObject(i);
						SystemNotice item = new SystemNotice();
						item.id = person.uid;
						item.name2 = person.getDisplayName();
						item.content = DepartmentNames.getSexName(person.gender);
						// The age string goes to getAgeFromBirthYear, and the result is stored in
						// type.
						item.type = CommonUtils.getAgeFromBirthYear(person.age);
						item.url = CommonUtils.getRegionName(person.livePlace + "", person.area);
						item.userType = person.userType;
						item.hospitalId = o.optLong("hid");
						item.hospitalName = URLDecoder.decode(o.optString("hname"), "UTF-8");
						item.hospitalPhone = o.optString("hphon");
						item.memberId = item.serviceId = o.optString("service_id");
						// The order status is copied into state, serviceState and orderState.
						item.state = item.serviceState = item.orderState = orderStatus;
						item.sessionId = o.optString("sessionID");
						
						// Only TYPE_START reads st and only TYPE_END reads et. For any other
						// status both times stay unset.
						if (orderStatus != SystemNotice.TYPE_NONE) {
							if (orderStatus == SystemNotice.TYPE_START) {
								item.startTime = o.getString("st");
							} else if (orderStatus == SystemNotice.TYPE_END) {
								item.endTime = o.getString("et");
							}
						}
						
						mList.add(item);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			HashMap map2 = new HashMap();
			map2.put("state", orderStatus);
			map2.put("list", mList);
			sendMessage7(90320, code, map2);
		} else {
			List mList = new ArrayList();
			if (code == 0) {
				ArrayList people = new ArrayList();
				try {
					JSONArray data = new JSONArray((String) map.get("result"));
					
					for (int i = 0; i < data.length(); i++) {
						JSONObject o = data.getJSONObject(i);
						PersonalInfo person = new PersonalInfo();
						person.uid = o.getLong("did");
						person.nickName = URLDecoder.decode(o.getString("dname"), "UTF-8");
						person.role = 2;
						person.mobile = o.getString("dphone");
						person.authDoctor = o.getInt("dauth");
						person.title = o.getInt("dpt");
						person.office = o.getInt("dep");
						person.doctorKind = o.getInt("dk");
						person.docClinicName = URLDecoder.decode(o.getString("clinique"), "UTF-8");
						person.hospital = o.getString("dh");
						PersonalVersion av = new PersonalVersion();
						av.clientProfileVersion = o.getInt("dpiv");
						av.clientAvatarVersion = o.getInt("dpav");
						av.lastSycTime = System.currentTimeMillis();
						person.versionObj = av;
						people.add(person);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				PersonalInfoManager.mergeUserList(people, userCache);
				// Collects the hospitals referenced by the orders so they can be merged into
				// userCache like users.
				ArrayList hospitals = new ArrayList();// 用于存储医院
				try {
					JSONArray data = new JSONArray((String) map.get("result"));
					JSONObject o = null;
					for (int i = 0; i < data.length(); i++) {
						PersonalInfo person = (PersonalInfo) people.get(i);
						o = data.getJSONObject(i);
						DocServiceInfo item = new DocServiceInfo();
						// The doctor uid fills uid, docId and userId, and the display name fills
						// both docName and name.
						item.uid = item.docId = item.userId = person.uid;
						item.docName = item.name = person.getDisplayName();
						item.auth = person.authDoctor;
						item.departmentName = DepartmentNames.getDepartmentName(person.office);
						item.positionName = item.title = DepartmentNames.getTitleName(person.title);
						item.doctorKind = person.doctorKind;
						item.clinicName = person.docClinicName;
						item.hospital = person.hospital;
						item.mobile = person.mobile;
						item.orderId = item.serviceId = o.optString("service_id");
						item.serviceState = o.getInt("service_state");
						item.startTime = o.getString("st");
						item.endTime = o.getString("et");
						item.sessionId = o.optString("sessionID");
						
						// Hospital fields are read only for entries that have hid. Each such
						// hospital is also recorded as a PersonalInfo with userType 11, carrying
						// its own info and avatar versions.
						if (o.has("hid")) {
							item.hospitalId = String.valueOf(o.optLong("hid"));
							item.hospitalName = o.optString("hname");
							item.hospitalPhone = o.optString("hphon");
							item.hospitalInfoVersion = o.optInt("hpiv");
							item.hospitalAvatarVersion = o.optInt("hpav");
							// 用于存储医院
							PersonalInfo hospital = new PersonalInfo();
							// hospitalId was just built from a long, so parsing it back gives the
							// same number.
							hospital.uid = Long.parseLong(item.hospitalId);
							hospital.nickName = item.hospitalName;
							hospital.mobile = item.hospitalPhone;
							hospital.userType = 11;
							
							PersonalVersion av2 = new PersonalVersion();
							av2.clientProfileVersion = item.hospitalInfoVersion;
							av2.clientAvatarVersion = item.hospitalAvatarVersion;
							av2.lastSycTime = System.currentTimeMillis();
							hospital.versionObj = av2;
							hospitals.add(hospital);
						}
						
						mList.add(item);
					}
					
					// 写入到数据库
					if (o != null && o.has("hid")) {
						PersonalInfoManager.mergeUserList(hospitals, userCache);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			HashMap map2 = new HashMap();
			map2.put("state", orderStatus);
			map2.put("list", mList);
			sendMessage7(90320, code, map2);
		}
	}

	@Override
	public final void onCompleted(int code) {
		sendMessage7(90232, code, null);
	}

	@Override
	public final void onIntValueResult(int code, int value) {
		sendMessage7(90233, code, value);
	}

	@Override
	public final void onMessageLoaded(int code, HashMap map, int type, Object other) {
		// The time is decoded and formatted whatever the code. If formatting throws, MessageTime
		// keeps the decoded raw text; if decoding fails, it stays "".
		String MessageTime = "";
		try {
			MessageTime = URLDecoder.decode((String) map.get("t"), "UTF-8");
			MessageTime = DateFormatUtils.formatDateTime(MessageTime);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// type 9 replies with 90235 when other is the Integer 1 and with 90234 otherwise; type 11
		// replies with 90236. Any other type sends nothing.
		if (9 == type) {
			Integer sttatus = 0;
			try {
				// A non-Integer other makes the cast fail, and the empty catch keeps the status at
				// 0.
				sttatus = (Integer) other;
			} catch (Exception e) {
				
			}
			if (sttatus == 1) {
				sendMessage7(90235, code, MessageTime);
			} else {
				sendMessage7(90234, code, MessageTime);
			}
		} else if (11 == type) {
			sendMessage7(90236, code, MessageTime);
		}
	}

	@Override
	public final void onTextDataLoaded(int code, HashMap map, int type) {
		
		// type 0 replies with 90230 and type 1 with 90231; any other type sends nothing. On
		// success the payload is the formatted time, or "" if decoding failed.
		if (code == 0) {
			String spoTime = "";
			try {
				spoTime = URLDecoder.decode((String) map.get("t"), "UTF-8");
				spoTime = DateFormatUtils.formatDateTime(spoTime);
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (type == 0) {
				sendMessage7(90230, code, spoTime);
			} else if (1 == type) {
				sendMessage7(90231, code, spoTime);
			}
		} else {
			if (type == 0) {
				sendMessage7(90230, code, null);
			} else if (1 == type) {
				sendMessage7(90231, code, null);
			}
		}
	}

	@Override
	public final void onDocContentLoaded(int code, HashMap map) {
		
		// Stays "" when the code is non-zero or decoding fails, so receivers always get a String
		// payload.
		String docContent = "";
		if (code == 0) {
			try {
				docContent = URLDecoder.decode((String) map.get("docContent"), "UTF-8");
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		sendMessage7(90226, code, docContent);
	}

	@Override
	public final void onNoticesLoaded(int code, HashMap map) {
		// Each notice becomes a KeyValuePair of decoded t (key) and c (value). A JSON or decoding
		// error keeps the pairs built so far, and failures send an empty list.
		ArrayList dataList = new ArrayList();
		if (code == 0) {
			try {
				JSONArray data = new JSONArray((String) map.get("result"));
				for (int i = 0; i < data.length(); i++) {
					JSONObject o = data.getJSONObject(i);
					
					KeyValuePair item = new KeyValuePair();
					item.setKey(URLDecoder.decode(o.getString("t"), "UTF-8"));
					item.setValue(URLDecoder.decode(o.getString("c"), "UTF-8"));
					
					dataList.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		
		sendMessage7(90227, code, dataList);
	}

	@Override
	public final void onValueResult(int code, int value) {
		sendMessage7(90228, code, value);
	}

	@Override
	public final void onServiceOrderListLoaded(int code, HashMap map, String stateText, int userType) {
		// Same flow as onConsultListLoaded, but the role comes from userType (1 gives doctors, 2
		// gives patients), the name is read from rn, and office and title come from rc and duty.
		int state = Integer.parseInt(stateText);

		List mList = new ArrayList();
		if (code == 0) {
			ArrayList people = new ArrayList();
			
			try {
				JSONArray data = new JSONArray((String) map.get("result"));
				
				for (int i = 0; i < data.length(); i++) {
					JSONObject o = data.getJSONObject(i);
					
					PersonalInfo person = new PersonalInfo();
					person.uid = o.getLong("uid");
					person.nickName = URLDecoder.decode(o.getString("rn"), "UTF-8");
					if (userType == 1) {
						person.role = 2;
					} else if (userType == 2) {
						person.role = 1;
					}
					person.mobile = o.getString("mobile");
					person.authDoctor = o.getInt("auth");
					
					if (userType == 1 && person.role == 2) {
						person.hospital = URLDecoder.decode(o.getString("hp"), "UTF-8");
						person.office = o.getInt("rc");
						person.title = o.getInt("duty");
					} else if (userType == 2) {
						person.livePlace = o.getString("lp");
						person.area = URLDecoder.decode(o.getString("area"), "UTF-8");
						person.gender = o.getInt("sex");
					}
					
					PersonalVersion av = new PersonalVersion();
					av.clientProfileVersion = o.getInt("piv");
					av.clientAvatarVersion = o.getInt("pav");
					av.lastSycTime = System.currentTimeMillis();
					person.versionObj = av;
					
					people.add(person);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			PersonalInfoManager.mergeUserList(people, userCache);
			
			try {
				JSONArray data = new JSONArray((String) map.get("result"));
				
				for (int i = 0; i < data.length(); i++) {
					PersonalInfo person = (PersonalInfo) people.get(i);
					
					JSONObject o = data.getJSONObject(i);
					
					ConsultServiceItem item = new ConsultServiceItem();
					item.uid = person.uid;
					item.name = person.getDisplayName();
					item.auth = person.authDoctor;
					item.role = person.role;
					item.mobile = person.mobile;
					item.orderId = URLDecoder.decode(o.getString("serid"), "UTF-8");
					// The state parsed from stateText is stored on every item and, through the
					// lines below, also in kind.
					item.state = state;
					item.clientType = userType;
					item.adId = URLDecoder.decode(o.getString("adId"), "UTF-8");
					item.startTime = URLDecoder.decode(o.getString("st"), "UTF-8");
					item.endTime = URLDecoder.decode(o.getString("et"), "UTF-8");
					// the record lists and the detail screen read these names
					item.id = item.jid = person.uid;
					item.content = item.name;
					item.valueText = item.recordId = item.orderId;
					item.kind = state;
					
					if (userType == 1) {
						item.department = DepartmentNames.getDepartmentName(person.office);
						item.title = DepartmentNames.getTitleName(person.title);
						item.hospital = CommonUtils.getHospitalName(person.hospital);
						
						// For doctors, sof is read only for pending orders and nt only for active
						// ones. For patients, only nt for active orders is read.
						if (state == ConsultServiceItem.STATE_PENDING) {
							item.sof = URLDecoder.decode(o.getString("sof"), "UTF-8");
						}
						if (state == ConsultServiceItem.STATE_ACTIVE) {
							item.nextTime = o.getLong("nt");
						}
					} else if (userType == 2) {
						item.sexName = DepartmentNames.getSexName(person.gender);
						item.age = o.getInt("age");
						item.livePlace = person.livePlace;
						item.area = person.area;
						
						if (state == ConsultServiceItem.STATE_ACTIVE) {
							item.nextTime = o.getLong("nt");
						}
					}
					
					mList.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		HashMap map2 = new HashMap();
		map2.put("state", state);
		map2.put("list", mList);

		// userType 1 replies with 90209 and userType 2 with 90210; other values send nothing.
		if (1 == userType) {
			sendMessage7(90209, code, map2);
		} else if (2 == userType) {
			sendMessage7(90210, code, map2);
		}
	}

	@Override
	public final void onMdidLoaded(int code, HashMap map) {
		
		// No code check is made. A missing or undecodable mdid is reported as "".
		String mdid = "";
		try {
			mdid = URLDecoder.decode((String) map.get("mdid"), "UTF-8");
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendMessage7(90237, code, mdid);
	}

	@Override
	public final void onNotified(int code) {
		sendMessage7(90238, code, null);
	}

	@Override
	public final void onStringResult(int code, String t) {
		sendMessage7(90239, code, t);
	}

	@Override
	public final void onOrderDetailLoaded(int code, HashMap map) {
		
		if (code == 0) {
			CardInfo item = null;
			try {
				item = new CardInfo();
				// k is parsed as a long and then narrowed to int.
				item.serviceType = (int) Long.parseLong((String) map.get("k"));
				item.acceptState = Integer.parseInt((String) map.get("state"));
				// reason is read only when acceptState is 1.
				if (1 == item.acceptState) {
					item.reason = URLDecoder.decode((String) map.get("reason"), "UTF-8");
				}
				item.description = URLDecoder.decode((String) map.get("sc"), "UTF-8");
				item.auth = Integer.parseInt((String) map.get("auth"));
				item.change = Integer.parseInt((String) map.get("change"));
				item.itemCount = Integer.parseInt((String) map.get("c"));
				item.meetState = Integer.parseInt((String) map.get("meet_state"));
				item.mdid = URLDecoder.decode((String) map.get("mdid"), "UTF-8");
				// 支付类型
				item.payType = Integer.parseInt((String) map.get("pt"));
				// 套餐价格
				item.money = Float.parseFloat((String) map.get("money"));
				
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			sendMessage7(90229, code, item);
		} else {
			sendMessage7(90229, code, null);
		}
	}

	@Override
	public final void onRecordsLoaded(int code, HashMap map, int flag) {
		List mList = new ArrayList();
		if (code == 0) {
			ArrayList people = new ArrayList();
			try {
				JSONArray data = new JSONArray((String) map.get("result"));
				for (int i = 0; i < data.length(); i++) {
					// Each entry adds two users, the user and then the doctor, so people can hold
					// twice as many entries as the array. A bad entry is skipped, but a user added
					// to people before the failure stays there and is still merged.
					try {
						
						JSONObject o = data.getJSONObject(i);
						
						PersonalInfo person = new PersonalInfo();
						person.uid = o.getLong("uid");
						person.nickName = URLDecoder.decode(o.getString("uname"), "UTF-8");
						person.role = 1;
						person.mobile = o.getString("uphone");// 電話
						PersonalVersion av = new PersonalVersion();
						av.clientProfileVersion = o.getInt("upiv");
						av.clientAvatarVersion = o.getInt("upav");
						av.lastSycTime = System.currentTimeMillis();
						person.versionObj = av;
						people.add(person);
						
						PersonalInfo doctor = new PersonalInfo();
						doctor.uid = o.getLong("did");
						doctor.nickName = URLDecoder.decode(o.getString("dname"), "UTF-8");
						doctor.role = 2;
						doctor.mobile = o.getString("dphone");
						doctor.authDoctor = o.getInt("dauth");// 認證標示
						doctor.title = o.getInt("duty");
						PersonalVersion av2 = new PersonalVersion();
						av2.clientProfileVersion = o.getInt("dpiv");
						av2.clientAvatarVersion = o.getInt("dpav");
						av2.lastSycTime = System.currentTimeMillis();
						doctor.versionObj = av2;
						people.add(doctor);
						
						HomeDocRecord item = new HomeDocRecord();
						// The caller's flag is stored on every record as its job state.
						item.jobState = flag;
						item.recordId = o.getString("hdid");
						item.content = URLDecoder.decode(o.getString("content"), "UTF-8");
						item.time = URLDecoder.decode(o.getString("t"), "UTF-8");
						item.readFlag = o.getInt("flag");
						item.patientUid = person.uid;
						item.userName = person.nickName;
						item.userPhone = person.mobile;
						item.doctorUid = doctor.uid;
						item.doctorName = doctor.nickName;
						item.doctorPhone = doctor.mobile;
						item.doctorAuth = doctor.authDoctor;
						item.doctorDuty = doctor.title;
						mList.add(item);
					} catch (UnsupportedEncodingException e) {// 解碼錯誤
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Exception e) {// 其它異常
						e.printStackTrace();
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The merge runs once after the loop, with every user and doctor collected, including
			// partial ones from skipped entries.
			PersonalInfoManager.mergeUserList(people, userCache);
		}
		// Failures send an empty list, not null.
		sendMessage7(90250, code, mList);
	}

	@Override
	public final void onNoticeCleared(int code) {
		sendMessage7(90251, code, null);
	}

	@Override
	public final void onAssessmentsLoaded(int code, HashMap map, int type) {
		List mList = new ArrayList();
		if (code == 0) {
			ArrayList people = new ArrayList();
			try {
				JSONArray data = new JSONArray((String) map.get("result"));
				for (int i = 0; i < data.length(); i++) {
					try {
						
						JSONObject o = data.getJSONObject(i);
						
						PersonalInfo person = new PersonalInfo();
						person.uid = o.getLong("uid");
						person.nickName = URLDecoder.decode(o.getString("uname"), "UTF-8");
						person.role = 1;
						person.mobile = o.getString("uphone");// 電話
						PersonalVersion pv = new PersonalVersion();
						pv.clientProfileVersion = o.getInt("upiv");
						pv.clientAvatarVersion = o.getInt("upav");
						pv.lastSycTime = System.currentTimeMillis();
						person.versionObj = pv;
						people.add(person);
						
						PersonalInfo doctor = new PersonalInfo();
						doctor.uid = o.getLong("did");
						doctor.nickName = URLDecoder.decode(o.getString("dname"), "UTF-8");
						doctor.role = 2;
						doctor.mobile = o.getString("dphone");
						doctor.authDoctor = o.getInt("dauth");// 認證標示
						PersonalVersion pv2 = new PersonalVersion();
						pv2.clientProfileVersion = o.getInt("dpiv");
						pv2.clientAvatarVersion = o.getInt("dpav");
						pv2.lastSycTime = System.currentTimeMillis();
						doctor.versionObj = pv2;
						people.add(doctor);
						
						SubMenuItem item = new SubMenuItem();
						item.type = type;
						item.recordId = o.getString("mdid");
						item.content = URLDecoder.decode(o.getString("content"), "UTF-8");
						item.time = URLDecoder.decode(o.getString("mt"), "UTF-8");
						// TYPE_TEXT reads assess; TYPE_IMAGE reads assess and ast_assess. Other
						// types leave both unset and do not require those keys.
						if (type == SubMenuItem.TYPE_TEXT) {
							item.assess = URLDecoder.decode(o.getString("assess"), "UTF-8");
						} else if (type == SubMenuItem.TYPE_IMAGE) {
							item.assess = URLDecoder.decode(o.getString("assess"), "UTF-8");
							item.assistantAssess = URLDecoder.decode(o.getString("ast_assess"), "UTF-8");
						}
						
						item.userId = person.uid;
						item.userName = person.nickName;
						item.userPhone = person.mobile;
						item.doctorId = doctor.uid;
						item.doctorName = doctor.nickName;
						item.doctorPhone = doctor.mobile;
						item.doctorAuth = doctor.authDoctor;
						mList.add(item);
					} catch (UnsupportedEncodingException e) {// 解碼錯誤
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Exception e) {// 其它異常
						e.printStackTrace();
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			PersonalInfoManager.mergeUserList(people, userCache);
		}
		sendMessage7(90252, code, mList);
	}

	@Override
	public final void onBindingsLoaded(int code, HashMap map) {
		List mList = new ArrayList();
		if (code == 0) {
			ArrayList people = new ArrayList();
			try {
				JSONArray data = new JSONArray((String) map.get("result"));
				
				for (int i = 0; i < data.length(); i++) {
					
					try {
						JSONObject o = data.getJSONObject(i);
						
						PersonalInfo person = new PersonalInfo();
						person.uid = o.getLong("did");
						person.nickName = URLDecoder.decode(o.getString("dname"), "UTF-8");
						person.role = 2;
						person.mobile = o.getString("dphone");
						person.authDoctor = o.getInt("dauth");
						person.title = o.getInt("duty");
						PersonalVersion pv = new PersonalVersion();
						pv.clientProfileVersion = o.getInt("dpiv");
						pv.clientAvatarVersion = o.getInt("dpav");
						pv.lastSycTime = System.currentTimeMillis();
						person.versionObj = pv;
						people.add(person);
						
						ActivityRecord item = new ActivityRecord();
						item.recordId = person.uid;
						item.name = person.nickName;
						item.doctorPhone = person.mobile;
						item.doctorAuth = person.authDoctor;
						item.doctorDuty = person.title;
						item.status = o.getInt("k");
						item.kindCount = o.getInt("kc");
						mList.add(item);
					} catch (UnsupportedEncodingException e) {// 解碼錯誤
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Exception e) {// 其它異常
						e.printStackTrace();
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			PersonalInfoManager.mergeUserList(people, userCache);
		}
		sendMessage7(90253, code, mList);
	}

	@Override
	public final void onUserListLoaded(int code, HashMap map) {
		// Users are parsed into HealthDelegateInfo items without touching userCache. Only a zero
		// code sends 80057, and a bad entry is skipped.
		if (code == 0) {
			ArrayList mList = new ArrayList();
			try {
				
				JSONArray data = new JSONArray((String) map.get("result"));
				for (int i = 0; i < data.length(); i++) {
					try {
						JSONObject o = data.getJSONObject(i);
						HealthDelegateInfo info = new HealthDelegateInfo();
						info.uid = o.getLong("userid");
						info.name = URLDecoder.decode(o.getString("rn"), "UTF-8");
						info.phone = o.getString("phone");
						info.sex = o.getInt("sex");
						info.rpp = o.getInt("rpp");
						info.rpo = o.getString("rpo");
						info.infoVersion = o.getInt("piv");
						info.avatarVersion = o.getInt("pav");
						info.userType = o.optInt("ute");
						mList.add(info);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendMessage7(80057, code, mList);
		}
	}
	
	@Override
	public final void onPlanResult(int code, HashMap map) {
		sendMessage7(90334, code, map);
	}
	
	/**
	 * These relays put their type argument in arg1, where the other callbacks put the response
	 * code.
	 */
	@Override
	public final void onAck90321(int type) {
		sendMessage7(90321, type, null);
	}
	@Override
	public final void onAck90322(int type) {
		sendMessage7(90322, type, null);
	}
	@Override
	public final void onAck90323(int type) {
		sendMessage7(90323, type, null);
	}
	@Override
	public final void onAck90324(int type) {
		sendMessage7(90324, type, null);
	}
	@Override
	public final void onAck90325(int type) {
		sendMessage7(90325, type, null);
	}
	@Override
	public final void onAck90326(int type) {
		sendMessage7(90326, type, null);
	}
	@Override
	public final void onAck90327(int type) {
		sendMessage7(90327, type, null);
	}
	@Override
	public final void onAck90328(int type) {
		sendMessage7(90328, type, null);
	}
	@Override
	public final void onAck90329(int type) {
		sendMessage7(90329, type, null);
	}
	@Override
	public final void onAck90330(int type) {
		sendMessage7(90330, type, null);
	}
	@Override
	public final void onAck90331(int type) {
		sendMessage7(90331, type, null);
	}
	@Override
	public final void onPrivateNumLoaded(int code, HashMap map) {
		// On success the fetch time is stored even if num failed to parse, in which case the reply
		// carries 0.
		if (code == 0) {
			int num = 0;
			try {
				num = Integer.parseInt((String) map.get("num"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			AppContext.helper.putLong("key_last_get_tz_private_service_num", System.currentTimeMillis());
			sendMessage7(90332, code, num);
		} else {
			sendMessage7(90332, code,null);
		}
	}
}
