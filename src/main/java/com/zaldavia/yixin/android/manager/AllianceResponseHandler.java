/*
 * Turns server replies about expert groups, services, orders and their members into entity objects
 * and posts them to the UI as Handler messages. One shared instance implements EventCallback. Each
 * on* callback checks the status code, then either parses the "result" JSON or forwards the raw
 * reply, and calls dispatchMessage with its own what code, the status in arg1 and the parsed
 * object or null in obj. Many callbacks also collect the people in a reply as PersonalInfo
 * contacts and pass them, with personalInfoStore, to PersonalInfoManager.mergeUserList, usually
 * before building the view objects. The two notify* methods store incoming group notices through
 * ExpertFriendDao and broadcast an intent carrying the notification title and text; UI code must
 * register a handler first, or results are dropped.
 */
package com.zaldavia.yixin.android.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.dao.ExpertFriendDao;
import com.zaldavia.yixin.android.dao.MedicalRecordDao;
import com.zaldavia.yixin.android.entity.AttachmentInfo;
import com.zaldavia.yixin.android.entity.CustomerOrder;
import com.zaldavia.yixin.android.entity.EventDetail;
import com.zaldavia.yixin.android.entity.ExpertFriendInfo;
import com.zaldavia.yixin.android.entity.ExpertInfo;
import com.zaldavia.yixin.android.entity.ExpertMember;
import com.zaldavia.yixin.android.entity.ExpertService;
import com.zaldavia.yixin.android.entity.FavoriteItem;
import com.zaldavia.yixin.android.entity.ForumPost;
import com.zaldavia.yixin.android.entity.GroupServiceInfo;
import com.zaldavia.yixin.android.entity.IdNamePair;
import com.zaldavia.yixin.android.entity.ImageTransfer;
import com.zaldavia.yixin.android.entity.MediaRecord;
import com.zaldavia.yixin.android.entity.MemberBase;
import com.zaldavia.yixin.android.entity.OrderInfo;
import com.zaldavia.yixin.android.entity.OrderPayInfo;
import com.zaldavia.yixin.android.entity.OrderRecord;
import com.zaldavia.yixin.android.entity.PageResult;
import com.zaldavia.yixin.android.entity.PagedQuery;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.entity.ServiceItem;
import com.zaldavia.yixin.android.entity.UserProfile;
import com.zaldavia.yixin.android.entity.ExpertGroupProfile;
import com.zaldavia.yixin.android.dispatch.listener.EventCallback;
import com.zaldavia.yixin.android.dispatch.listener.SimpleCallback;
import com.zaldavia.yixin.android.notify.GroupJoinNotify;
import com.zaldavia.yixin.android.notify.GroupMemberNotify;
import com.zaldavia.yixin.android.notify.NotifyMessage;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDetail;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertDocItem;
import com.zaldavia.yixin.android.ui.alliance.model.ExpertHomeServerItem;
import com.zaldavia.yixin.android.ui.alliance.user.MapUtil;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.FileUtil;
import com.zaldavia.yixin.android.utility.JsonParser;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析专家组相关的服务器返回结果，并通过Handler通知界面
 */
public final class AllianceResponseHandler implements EventCallback {
    /**
     * Created lazily by getInstance and never replaced, so the DAO fields and the registered
     * handlers below are shared by every caller in the process.
     */
    private static AllianceResponseHandler instance;
    /**
     * Held weakly so the long-lived singleton does not keep the registered Handler reachable.
     * dispatchMessage checks both the reference and its referent, so after collection messages are
     * simply not sent.
     */
    private WeakReference uiHandler;
    /**
     * Second, separately registered handler. Only notifyDetailUpdate uses it, after a notice has
     * been stored.
     */
    private WeakReference detailHandler;
    /**
     * Only its size is read here: the show-notification intent marks "enter message list" when it
     * holds exactly one entry. clearNotifications empties it.
     */
    private List pendingExpertGroups = new ArrayList();
    /**
     * Plays the same role as pendingExpertGroups, but for the member-notice path in
     * notifyCjgInvite.
     */
    private List pendingCjgGroups = new ArrayList();
    /**
     * Package-visible store passed to every mergeUserList call. The notify* methods also read it
     * to get the sender's display name for the notification text.
     */
    PersonalInfoDao personalInfoStore = new PersonalInfoDao();
    private MedicalRecordDao friendStore = new MedicalRecordDao();
    /**
     * Stores group notices. notify* calls exists, deleteByGroupAndUid and insert in that order,
     * keeping one row per repeated notice; the count methods supply the unread number in the
     * notification title.
     */
    private ExpertFriendDao messageStore = new ExpertFriendDao();

    /**
     * Swaps all three DAO instances for new ones. Code that read personalInfoStore through the
     * package-visible field before the call still holds the old object.
     */
    public final void resetStores() {
	personalInfoStore = new PersonalInfoDao();
	friendStore = new MedicalRecordDao();
	messageStore = new ExpertFriendDao();
    }

    /**
     * Lazy singleton guarded by the class lock, so concurrent first calls still share one
     * instance.
     */
    public static synchronized AllianceResponseHandler getInstance() {
	if (instance == null) {
	    instance = new AllianceResponseHandler();
	}
	return instance;
    }

    /**
     * Replaces any earlier registration, so only the most recent handler receives messages. The
     * setter holds the instance lock, but dispatchMessage reads the field without it.
     */
    public final synchronized void setUiHandler(Handler handler) {
	this.uiHandler = new WeakReference(handler);
    }

    /**
     * Registers the handler that receives what 306041 each time a notice batch has inserted a row.
     */
    public final synchronized void setDetailHandler(Handler handler) {
	this.detailHandler = new WeakReference(handler);
    }

    /**
     * Sends a bare message whose only content is what 306041. It uses new Message rather than
     * obtainMessage, so the target is set by sendMessage.
     */
    private void notifyDetailUpdate() {
	if ((this.detailHandler != null) && (this.detailHandler.get() != null)) {
	    Message msg = new Message();
	    msg.what = 306041;
	    ((Handler) this.detailHandler.get()).sendMessage(msg);
	}
    }

    /**
     * Common sink for every callback. It obtains a Message from the live UI handler, fills what,
     * arg1 (normally the status or error code) and obj, and posts it to that handler's queue. With
     * no handler registered, or one already collected, the result is discarded and not kept for
     * later.
     */
    private void dispatchMessage(int what, int arg1, Object obj) {
	if ((this.uiHandler != null) && (this.uiHandler.get() != null)) {
	    android.os.Message msg = ((Handler) this.uiHandler.get())
		    .obtainMessage();
	    msg.what = what;
	    msg.arg1 = arg1;
	    // obtainMessage already returns a message whose obj is null, so skipping null values gives
	    // the same message either way.
	    if (obj != null)
		msg.obj = obj;
	    msg.sendToTarget();
	}
    }

    /**
     * Pass-through pattern repeated by many callbacks below: status 0 forwards the whole reply map
     * as obj, and any other status sends null so the receiver sees only the code in arg1.
     */
    @Override
    public final void onExpertGroupInvite(int statusCode, HashMap data) {
	if (statusCode == 0)
	    dispatchMessage(306001, statusCode, data);
	else
	    dispatchMessage(306001, statusCode, null);
    }

    /**
     * Reads one JSON array of experts twice. The first pass builds contacts with URL-decoded name
     * and hospital and merges them. The second builds EventDetail rows from the raw strings and
     * sends the list under 306002.
     */
    @Override
    public final void onExpertList(int statusCode, HashMap data) {
	if (statusCode == 0) {
	    List vList = new ArrayList();
	    String result = (String) data.get("result");
	    ArrayList userList = new ArrayList();
	    try {
		// A single try wraps the whole loop, so a missing required key (getLong, getString,
		// getInt) or a bad percent escape stops the pass at that entry. Contacts built before it
		// are still merged.
		JSONArray array = new JSONArray(result);
		if (array.length() > 0) {
		    int size = array.length();
		    for (int i = 0; i < size; i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
			    PersonalInfo userInfo = new PersonalInfo();
			    userInfo.uid = obj.getLong("uid");
			    userInfo.nickName = URLDecoder.decode(obj
				    .getString("name"), "UTF-8");
			    // Contacts from expert and doctor replies are stored with type 2. Buyer and payer
			    // contacts in the order replies use type 1.
			    userInfo.type = 2;
			    userInfo.authDoctor = obj.getInt("auth");
			    userInfo.mobile = obj.getString("mobile");
			    PersonalVersion version = new PersonalVersion();
			    version.serverProfileVersion = obj.getInt("piv");
			    version.serverAvatarVersion = obj.getInt("pav");
			    // Each contact's version holds the reply's profile (piv) and avatar (pav) numbers
			    // and the local time of this parse.
			    version.lastSycTime = System.currentTimeMillis();
			    userInfo.versionObj = version;
			    userInfo.hospital = URLDecoder.decode(obj
				    .getString("hospital"), "UTF-8");

			    userInfo.recollectionId = obj.getInt("recollection_id");

			    userInfo.title = obj.getInt("duty_id");
			    userInfo.gender = obj.getInt("sex_id");
			    userList.add(userInfo);
			}
		    }
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	    }
	    // Runs whatever happened above, possibly with an empty or partial list, and always before
	    // the view rows are built.
	    PersonalInfoManager.mergeUserList(userList, personalInfoStore);

	    try {
		// Reparsed from the same string. The opt* getters return 0 or "" for missing keys, so in
		// this loop only getJSONObject and the recollection_id read can throw.
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    EventDetail vInfo = new EventDetail();
		    vInfo.setAuth(obj.optInt("auth"));
		    vInfo.setEgDesc(obj.optString("eg_desc"));
		    vInfo.setDutyId(obj.optInt("duty_id"));
		    vInfo.setEgName(obj.optString("eg_name"));
		    vInfo.setEgNum(obj.optString("eg_num"));
		    vInfo.setGid(obj.optString("gid"));
		    vInfo.setHospital(obj.optString("hospital"));
		    vInfo.setMobile(obj.optString("mobile"));
		    vInfo.setName(obj.optString("name"));
		    vInfo.setPav(obj.optInt("pav"));
		    vInfo.setPiv(obj.optInt("piv"));
		    vInfo.setStatus(obj.optString("status"));
		    vInfo.setPraiseCount(obj.optString("praise_count"));

		    // Unlike its neighbours this read uses getInt. An entry without recollection_id ends
		    // the loop, and the rows before it are still dispatched.
		    vInfo.setRecollectionId(obj.getInt("recollection_id"));

		    vInfo.setServiceNum(obj.optString("service_num"));
		    vInfo.setServeCount(obj.optString("serve_count"));
		    vInfo.setCreateDate(obj.optString("create_date"));
		    vInfo.setSummary(obj.optString("summary"));
		    vInfo.setSexId(obj.optInt("sex_id"));
		    vInfo.setUid(obj.optLong("uid"));
		    vList.add(vInfo);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    // Sent with arg1 0 even if parsing stopped early, so the list can be shorter than the
	    // array or empty.
	    dispatchMessage(306002, statusCode, vList);
	    return;
	}
	dispatchMessage(306002, statusCode, null);
    }

    /**
     * Same two-pass parse and merge as onExpertList. The only difference is the what code, 306046.
     */
    @Override
    public final void onExpertMemberList(int statusCode, HashMap data) {
	if (statusCode == 0) {
	    List vList = new ArrayList();
	    String result = (String) data.get("result");
	    ArrayList userList = new ArrayList();
	    try {
		JSONArray array = new JSONArray(result);
		if (array.length() > 0) {
		    int size = array.length();
		    for (int i = 0; i < size; i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
			    PersonalInfo userInfo = new PersonalInfo();
			    userInfo.uid = obj.getLong("uid");
			    userInfo.nickName = URLDecoder.decode(obj
				    .getString("name"), "UTF-8");
			    userInfo.type = 2;
			    userInfo.authDoctor = obj.getInt("auth");
			    userInfo.mobile = obj.getString("mobile");
			    PersonalVersion version = new PersonalVersion();
			    version.serverProfileVersion = obj.getInt("piv");
			    version.serverAvatarVersion = obj.getInt("pav");
			    version.lastSycTime = System.currentTimeMillis();
			    userInfo.versionObj = version;
			    userInfo.hospital = URLDecoder.decode(obj
				    .getString("hospital"), "UTF-8");

			    userInfo.recollectionId = obj.getInt("recollection_id");

			    userInfo.title = obj.getInt("duty_id");
			    userInfo.gender = obj.getInt("sex_id");
			    userList.add(userInfo);
			}
		    }
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	    }
	    PersonalInfoManager.mergeUserList(userList, personalInfoStore);

	    try {
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    EventDetail vInfo = new EventDetail();
		    vInfo.setAuth(obj.optInt("auth"));
		    vInfo.setEgDesc(obj.optString("eg_desc"));
		    vInfo.setDutyId(obj.optInt("duty_id"));
		    vInfo.setEgName(obj.optString("eg_name"));
		    vInfo.setEgNum(obj.optString("eg_num"));
		    vInfo.setGid(obj.optString("gid"));
		    vInfo.setHospital(obj.optString("hospital"));
		    vInfo.setMobile(obj.optString("mobile"));
		    vInfo.setName(obj.optString("name"));
		    vInfo.setPav(obj.optInt("pav"));
		    vInfo.setPiv(obj.optInt("piv"));
		    vInfo.setStatus(obj.optString("status"));
		    vInfo.setPraiseCount(obj.optString("praise_count"));

		    vInfo.setRecollectionId(obj.getInt("recollection_id"));

		    vInfo.setServiceNum(obj.optString("service_num"));
		    vInfo.setServeCount(obj.optString("serve_count"));
		    vInfo.setCreateDate(obj.optString("create_date"));
		    vInfo.setSummary(obj.optString("summary"));
		    vInfo.setSexId(obj.optInt("sex_id"));
		    vInfo.setUid(obj.optLong("uid"));
		    vList.add(vInfo);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    dispatchMessage(306046, statusCode, vList);
	    return;
	}
	dispatchMessage(306046, statusCode, null);
    }

    /**
     * Builds a map for one doctor screen. "own_doctor" and "chief_doctor" each hold one
     * ImageTransfer with its cached avatar decoded, and "docList" holds the other doctors. Each
     * key is present only when its part of the reply parsed. An empty result or a failed status
     * sends null instead of a map.
     */
    @Override
    public final void onDoctorDetail(int statusCode, HashMap data) {
	if (statusCode == 0) {
	    List vList = new ArrayList();
	    HashMap<String, Object> resultMap = new HashMap<String, Object>();
	    String result = (String) data.get("result");
	    if (!TextUtils.isEmpty(result)) {
		String own_doctor = null;
		String chief_doctor = null;
		String other_doctor = null;
		JSONObject json;
		try {
		    json = new JSONObject(result);
		    // optString returns "" for absent keys, so the isEmpty checks below treat missing and
		    // empty fields alike. If the outer object fails to parse, all three stay null and an
		    // empty map is sent.
		    own_doctor = json.optString("own_doctor");
		    chief_doctor = json.optString("chief_doctor");
		    other_doctor = json.optString("other_doctor");
		} catch (JSONException e2) {
		    e2.printStackTrace();
		}

		ArrayList userList = new ArrayList();
		try {
		    if (!TextUtils.isEmpty(other_doctor)) {
			// Own and chief doctors are appended to the other-doctor array so one loop collects
			// contacts for everyone. Example: 3 other doctors plus both single fields gives 5
			// merged contacts. The whole contact pass is skipped when other_doctor is empty.
			JSONArray array = new JSONArray(other_doctor);

			if (!TextUtils.isEmpty(own_doctor)) {
			    array.put(new JSONObject(own_doctor));
			}
			if (!TextUtils.isEmpty(chief_doctor)) {
			    array.put(new JSONObject(chief_doctor));
			}

			if (array.length() > 0) {
			    int size = array.length();
			    for (int i = 0; i < size; i++) {
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
				    PersonalInfo userInfo = new PersonalInfo();
				    userInfo.uid = obj.getLong("uid");
				    userInfo.nickName = URLDecoder.decode(obj
					    .getString("name"), "UTF-8");
				    userInfo.type = 2;
				    userInfo.authDoctor = obj.getInt("auth");
				    userInfo.mobile = obj.getString("mobile");
				    PersonalVersion version = new PersonalVersion();
				    version.serverProfileVersion = obj.getInt("piv");
				    version.serverAvatarVersion = obj.getInt("pav");
				    version.lastSycTime = System.currentTimeMillis();
				    userInfo.versionObj = version;
				    userInfo.hospital = URLDecoder.decode(obj
					    .getString("hospital"), "UTF-8");

				    userInfo.recollectionId = obj.getInt("recollection_id");

				    userInfo.title = obj.getInt("duty_id");
				    userInfo.gender = obj.getInt("sex_id");
				    userList.add(userInfo);
				}
			    }
			}
		    }
		} catch (JSONException e) {
		    e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
		}
		PersonalInfoManager.mergeUserList(userList, personalInfoStore);

		try {
		    if (!TextUtils.isEmpty(own_doctor)) {
			JSONObject obj = new JSONObject(own_doctor);
			ImageTransfer vInfo = new ImageTransfer();
			vInfo.setAuth(obj.getInt("auth"));
			vInfo.setDutyId(obj.getInt("duty_id"));
			vInfo.setHospital(obj.getString("hospital"));
			vInfo.setMobile(obj.getString("mobile"));
			vInfo.setName(obj.getString("name"));
			vInfo.setPav(obj.getInt("pav"));
			vInfo.setPiv(obj.getInt("piv"));
			vInfo.setRecollectionId(obj.getInt("recollection_id"));
			vInfo.setSexId(obj.getInt("sex_id"));
			vInfo.setUid(obj.getLong("uid"));
			vInfo.setSummary(obj.optString("summary"));

			// Avatar bytes are looked up by uid in the PersonalInfoManager cache. If none are
			// cached, bitmap stays null; BitmapFactory also returns null for bytes it cannot
			// decode.
			PersonalInfoManager infoManager = PersonalInfoManager
				.getInstance();
			byte resByte[] = infoManager.getAvatarBytes(vInfo.getUid());
			if (resByte == null) {
			    vInfo.bitmap = null;
			} else {
			    Bitmap bit = BitmapFactory.decodeByteArray(resByte,
				    0, resByte.length);
			    vInfo.bitmap = bit;
			}
			resultMap.put("own_doctor", vInfo);
		    }

		    // Shares one try with the own-doctor block, so a malformed own_doctor also skips the
		    // chief doctor.
		    if (!TextUtils.isEmpty(chief_doctor)) {
			JSONObject obj = new JSONObject(chief_doctor);
			ImageTransfer vInfo = new ImageTransfer();
			vInfo.setAuth(obj.getInt("auth"));
			vInfo.setDutyId(obj.getInt("duty_id"));
			vInfo.setHospital(obj.getString("hospital"));
			vInfo.setMobile(obj.getString("mobile"));
			vInfo.setName(obj.getString("name"));
			vInfo.setPav(obj.getInt("pav"));
			vInfo.setPiv(obj.getInt("piv"));
			vInfo.setRecollectionId(obj.getInt("recollection_id"));
			vInfo.setSexId(obj.getInt("sex_id"));
			vInfo.setUid(obj.getLong("uid"));
			vInfo.setSummary(obj.optString("summary"));

			PersonalInfoManager infoManager = PersonalInfoManager
				.getInstance();
			byte resByte[] = infoManager.getAvatarBytes(vInfo.getUid());
			if (resByte == null) {
			    vInfo.bitmap = null;
			} else {
			    Bitmap bit = BitmapFactory.decodeByteArray(resByte,
				    0, resByte.length);
			    vInfo.bitmap = bit;
			}
			resultMap.put("chief_doctor", vInfo);
		    }
		} catch (JSONException e) {
		    e.printStackTrace();
		}

		try {
		    if (!TextUtils.isEmpty(other_doctor)) {
			// Parsed again from the original string, so this list holds only the other doctors and
			// not the own/chief entries appended earlier.
			JSONArray array = new JSONArray(other_doctor);

			for (int i = 0; i < array.length(); i++) {
			    JSONObject obj = array.getJSONObject(i);
			    ImageTransfer vInfo = new ImageTransfer();
			    vInfo.setAuth(obj.getInt("auth"));
			    vInfo.setDutyId(obj.getInt("duty_id"));
			    vInfo.setHospital(obj.getString("hospital"));
			    vInfo.setMobile(obj.getString("mobile"));
			    vInfo.setName(obj.getString("name"));
			    vInfo.setPav(obj.getInt("pav"));
			    vInfo.setPiv(obj.getInt("piv"));
			    vInfo.setRecollectionId(obj.getInt("recollection_id"));
			    vInfo.setSexId(obj.getInt("sex_id"));
			    vInfo.setUid(obj.getLong("uid"));
			    vInfo.setSummary(obj.optString("summary"));

			    PersonalInfoManager infoManager = PersonalInfoManager
				    .getInstance();
			    byte resByte[] = infoManager.getAvatarBytes(vInfo
				    .getUid());
			    if (resByte == null) {
				vInfo.bitmap = null;
			    } else {
				Bitmap bit = BitmapFactory.decodeByteArray(
					resByte, 0, resByte.length);
				vInfo.bitmap = bit;
			    }
			    vList.add(vInfo);
			}
			// "docList" is put only after every entry parsed. A failure partway leaves the key out
			// of the map.
			resultMap.put("docList", vList);
		    }
		} catch (JSONException e) {
		    e.printStackTrace();
		}
		dispatchMessage(306003, statusCode, resultMap);
	    } else {
		dispatchMessage(306003, statusCode, null);
	    }
	} else {
	    dispatchMessage(306003, statusCode, null);
	}
    }

    @Override
    public final void onGroupAction(int statusCode, HashMap data) {
	if (statusCode == 0)
	    dispatchMessage(306006, statusCode, data);
	else
	    dispatchMessage(306006, statusCode, null);
    }

    /**
     * Forwards the raw reply map under 306030 on success.
     */
    @Override
    public final void onGroupDetail(int statusCode, HashMap data) {
	if (statusCode == 0)
	    dispatchMessage(306030, statusCode, data);
	else
	    dispatchMessage(306030, statusCode, null);
    }

    @Override
    public final void onGroupStatus(int statusCode, HashMap data) {
	if (statusCode == 0)
	    dispatchMessage(306005, statusCode, data);
	else
	    dispatchMessage(306005, statusCode, null);
    }

    @Override
    public final void onGroupSummary(int statusCode, HashMap data) {
	if (statusCode == 0)
	    dispatchMessage(306012, statusCode, data);
	else
	    dispatchMessage(306012, statusCode, null);
    }

    /**
     * Builds ExpertGroupProfile rows only; this reply merges no contacts. optJSONObject returns
     * null for non-object entries, and those are skipped rather than ending the loop.
     */
    @Override
    public final void onOrderList(int statusCode, HashMap data) {
	if (statusCode == 0) {
	    List vList = new ArrayList();
	    String result = (String) data.get("result");
	    try {
		JSONArray array = new JSONArray(result);
		if (array.length() > 0) {
		    int size = array.length();
		    for (int i = 0; i < size; i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
			    ExpertGroupProfile vInfo = new ExpertGroupProfile();
			    vInfo.setCreateDate(obj.optString("create_date"));
			    vInfo.setEgDesc(obj.optString("eg_desc"));
			    vInfo.setEgName(obj.optString("eg_name"));
			    vInfo.setEgNum(obj.optString("eg_num"));
			    // Here gid is read as a long, while EventDetail rows in the expert lists keep it
			    // as a string.
			    vInfo.setGid(obj.optLong("gid"));
			    vInfo.setPraiseCount(obj.optString("praise_count"));
			    vInfo.setServeCount(obj.optString("serve_count"));
			    vInfo.setServiceNum(obj.optString("service_num"));
			    vList.add(vInfo);
			}
		    }
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    dispatchMessage(306014, statusCode, vList);
	    return;
	}
	dispatchMessage(306014, statusCode, null);
    }

    @Override
    public final void onOrderAction(int statusCode, HashMap data) {
	if (statusCode == 0)
	    dispatchMessage(306007, statusCode, data);
	else
	    dispatchMessage(306007, statusCode, null);
    }

    /**
     * Failure callback with no reply body. The error type travels in arg1 and obj is null.
     */
    @Override
    public final void onOrderFailed(int error_type) {
	dispatchMessage(306009, error_type, null);
    }

    /**
     * Handles one user object. It merges a single contact, then fills a UserProfile with group
     * fields, counters and the decoded cached avatar, and sends it under 306008.
     */
    @Override
    public final void onUserIndex(int statusCode, HashMap data) {
	if (statusCode == 0) {
	    ArrayList userList = new ArrayList();
	    UserProfile userProfile = new UserProfile();
	    String result = (String) data.get("result");
	    JSONObject obj;
	    try {
		obj = new JSONObject(result);
		PersonalInfo userInfo = new PersonalInfo();
		userInfo.uid = obj.optLong("uid");
		// This reply uses the keys "recollection" and "duty", not the "_id" names used by the list
		// replies.
		userInfo.nickName = URLDecoder.decode(obj.optString("name"), "UTF-8");
		userInfo.type = 2;
		userInfo.authDoctor = obj.optInt("auth");
		userInfo.mobile = obj.optString("mobile");
		PersonalVersion version = new PersonalVersion();
		version.serverProfileVersion = obj.optInt("piv");
		version.serverAvatarVersion = obj.optInt("pav");
		version.lastSycTime = System.currentTimeMillis();
		userInfo.versionObj = version;
		userInfo.hospital = URLDecoder.decode(obj.optString("hospital"),
			"UTF-8");
		userInfo.recollectionId = obj.optInt("recollection");
		userInfo.title = obj.optInt("duty");
		userList.add(userInfo);
	    } catch (JSONException e1) {
		e1.printStackTrace();
	    } catch (UnsupportedEncodingException e1) {
		e1.printStackTrace();
	    }
	    PersonalInfoManager.mergeUserList(userList, personalInfoStore);
	    // Second parse for the profile. The three getInt reads at the end throw on missing keys,
	    // which skips the avatar lookup, but the partly filled profile is still sent.
	    try {
		obj = new JSONObject(result);
		userProfile.setAuth(obj.optInt("auth"));
		userProfile.setDuty(obj.optInt("duty"));
		userProfile.setEgDesc(obj.optString("eg_desc"));
		userProfile.setEgName(obj.optString("eg_name"));
		userProfile.setEgNum(obj.optString("eg_num"));
		userProfile.setGroupAmount(obj.optString("group_amount"));
		userProfile.setHospital(obj.optString("hospital"));
		userProfile.setMobile(obj.optString("mobile"));
		userProfile.setName(obj.optString("name"));
		userProfile.setPav(obj.optInt("pav"));
		userProfile.setPiv(obj.optInt("piv"));
		userProfile.setPraiseCount(obj.optString("praise_count"));
		userProfile.setRecollection(obj.optInt("recollection"));
		userProfile.setRn(obj.optString("rn"));
		userProfile.setServeCount(obj.optString("serve_count"));
		userProfile.setServiceNum(obj.optString("service_num"));
		userProfile.setUid(obj.optLong("uid"));
		userProfile.setStatus(obj.optString("status"));
		userProfile.setPrivilegeId(obj.optInt("privilege_id"));
		userProfile.setAddService(obj.getInt("add_service"));
		userProfile.setEgOwn(obj.getInt("eg_own"));
		userProfile.setServiceTotal(obj.getInt("service_total"));
		PersonalInfoManager infoManager = PersonalInfoManager
			.getInstance();
		byte resByte[] = infoManager.getAvatarBytes(obj
			.optLong("uid"));
		// Stored as a decoded Bitmap here, whereas onUserProfile and the order callbacks keep the
		// raw avatar bytes.
		if (resByte == null)
		    userProfile.setAvatar((Bitmap) null);
		else
		    userProfile.setAvatar(BitmapFactory.decodeByteArray(resByte, 0,
			    resByte.length));
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    dispatchMessage(306008, statusCode, userProfile);
	    return;
	}
	dispatchMessage(306008, statusCode, null);
    }

    @Override
    public final void onServiceAction(int statusCode, HashMap data) {
	if (statusCode == 0)
	    dispatchMessage(306069, statusCode, data);
	else
	    dispatchMessage(306069, statusCode, null);
    }

    /**
     * Stores a batch of group-join notices and raises one notification for the batch. For each
     * notice it builds a contact for merging and an ExpertFriendInfo row, removes an earlier row
     * for the same source, group, status and category, and inserts the new one. The notification
     * follows the last notice. UI listeners are told only if the last insert returned an id above
     * 0.
     */
    public final void notifyExpertInvite(List notifyList) {
	// Null or empty input returns before anything is stored or broadcast.
	if ((notifyList == null) || (notifyList.size() == 0)) {
	    return;
	}

	ExpertFriendInfo messageInfo = null;
	ArrayList personList = new ArrayList();
	GroupJoinNotify lastGroupJoinNotify = null;
	long id = 0;
	for (Iterator iterator = notifyList.iterator(); iterator
		.hasNext();) {
	    NotifyMessage message = (NotifyMessage) iterator.next();
	    // Every element must be a GroupJoinNotify; any other NotifyMessage subtype makes this cast
	    // throw.
	    GroupJoinNotify mGroupJoinNotify = (GroupJoinNotify) message;

	    messageInfo = new ExpertFriendInfo();
	    PersonalInfo person = new PersonalInfo();
	    try {
		person.uid = mGroupJoinNotify.uid;

		person.nickName = URLDecoder.decode(mGroupJoinNotify.name, "UTF-8");
		person.type = 2;
		person.authDoctor = mGroupJoinNotify.auth;
		person.mobile = mGroupJoinNotify.mobile;
		PersonalVersion version = new PersonalVersion();
		version.serverProfileVersion = mGroupJoinNotify.piv;
		version.serverAvatarVersion = mGroupJoinNotify.pav;
		version.lastSycTime = System.currentTimeMillis();
		person.versionObj = version;
		person.hospital = URLDecoder.decode(mGroupJoinNotify.hospital, "UTF-8");

		person.recollectionId = mGroupJoinNotify.recollectionId;

		person.title = mGroupJoinNotify.dutyId;
		personList.add(person);

		messageInfo.uid = mGroupJoinNotify.uid;
		messageInfo.mobile = mGroupJoinNotify.mobile;
		// type "2" and groupStats "0" are stored as strings. The title count below queries rows by
		// groupStats "1".
		messageInfo.type = "2";
		messageInfo.auth = mGroupJoinNotify.auth;
		messageInfo.hospital = URLDecoder.decode(mGroupJoinNotify.hospital, "UTF-8");
		messageInfo.groupName = URLDecoder.decode(mGroupJoinNotify.groupName, "UTF-8");
		messageInfo.summary = URLDecoder.decode(mGroupJoinNotify.content, "UTF-8");
		messageInfo.name = URLDecoder.decode(mGroupJoinNotify.name, "UTF-8");

		messageInfo.group = mGroupJoinNotify.group;

		messageInfo.groupStats = "0";
		// action and status both take the notice's status. action later decides which notification
		// wording is used.
		messageInfo.action = mGroupJoinNotify.status;
		messageInfo.category = String.valueOf(mGroupJoinNotify.category);
		messageInfo.source = mGroupJoinNotify.src;
		messageInfo.time = mGroupJoinNotify.time;
		messageInfo.status = mGroupJoinNotify.status;
		messageInfo.dutyId = mGroupJoinNotify.dutyId;

		messageInfo.sexId = mGroupJoinNotify.sexId;
		messageInfo.pav = mGroupJoinNotify.pav;
		messageInfo.piv = mGroupJoinNotify.piv;

		messageInfo.recollectionId = mGroupJoinNotify.recollectionId;

		// Avoids duplicates: if a row with the same source, group, status and category exists, the
		// rows for that group and source are deleted before inserting. Example: a second identical
		// notice from source 10 in group 5 leaves one row.
		if (messageStore.exists(String.valueOf(mGroupJoinNotify.src),
			String.valueOf(mGroupJoinNotify.group),
			String.valueOf(mGroupJoinNotify.status),
			String.valueOf(mGroupJoinNotify.category))) {
		    messageStore.deleteByGroupAndUid(
			    String.valueOf(mGroupJoinNotify.group),
			    String.valueOf(mGroupJoinNotify.src));
		}
		// Each insert overwrites id, so the final check looks only at the last stored notice.
		id = messageStore.insert(messageInfo);
		lastGroupJoinNotify = mGroupJoinNotify;

	    } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	    }
	}
	// Merging happens only if at least one notice reached the end of its block.
	if (lastGroupJoinNotify != null) {
	    PersonalInfoManager.mergeUserList(personList, personalInfoStore);
	}
	// push notification message
	String category = String.valueOf(lastGroupJoinNotify.status);

	// Runs only when the notification preference is on; an unset preference counts as on.
	if ((messageInfo != null)
		&& (messageInfo != null)
		&& (category != null)
		&& AppContext.helper.getBoolean("key.mms.notification", true)) {
	    // True only when exactly one pending group is recorded.
	    boolean enterMsgList = pendingExpertGroups.size() == 1;

	    // The title is the string resource, plus the stored count in parentheses when that count
	    // is positive. Example: 7 gives "(7)", 150 is capped to "(99+)", and 0 leaves the plain
	    // title.
	    Intent intent = new Intent("action.yixin.show.jgi.notification");
	    /** 设置标题 **/
	    int count = messageStore.countByGroupStatsAndType("1", category);
	    String title = AppContext.context
		    .getString(R.string.expt_new_msg);
	    if (count > 0) {
		// 总数不能超过2位数
		String countString = count > 99 ? "99+" : String
			.valueOf(count);
		title = String.format("%s (%s)", title, countString);
	    }
	    intent.putExtra("key.ams.notification.title", title);
	    /** 设置内容 **/
	    PersonalBaseInfo fromPerson = personalInfoStore
		    .getPersonBaseInfo(Long.valueOf(messageInfo.uid)
			    .longValue());

	    // Two wording templates chosen by action: 2 picks the first, any other value the second.
	    // Both combine the sender's display name from personalInfoStore with the decoded group
	    // name, go through FileUtil.formatText, and get a fixed prefix plus ": ".
	    String content = messageInfo.action == 2 ? String
		    .format("%s: %s", "\u7a7a\u4e2d\u533b\u9662",
			    FileUtil.formatText(
				    AppContext.context,
				    fromPerson.getDisplayName()
					    + "申请加入您的"
					    + messageInfo.groupName + "专家组"))
		    : String.format("%s: %s", "\u7a7a\u4e2d\u533b\u9662",
			    FileUtil.formatText(
				    AppContext.context,
				    fromPerson.getDisplayName()
					    + "邀请您加入"
					    + messageInfo.groupName + "专家组"));
	    intent.putExtra("key.ams.notification.content",
		    content);

	    intent.putExtra("key.cjg.notification.enter.msglist",
		    enterMsgList);
	    // Sent as a broadcast, so whichever receiver is registered for this action shows the
	    // notification; nothing here posts it directly.
	    AppContext.context.sendBroadcast(intent);
	}

	// Both handlers are signalled only when the last insert returned a positive id: the UI handler
	// with 70012 and arg1 0, the detail handler with 306041.
	if (id > 0) {
	    dispatchMessage(70012, 0, null);
	    notifyDetailUpdate();
	}
    }

    /**
     * Counterpart of the show broadcast. It empties the pending list and asks the receiver to hide
     * the notification, even when nothing was pending.
     */
    public final void clearNotifications() {
	if (pendingExpertGroups != null) {
	    pendingExpertGroups.clear();
	}
	Intent intent = new Intent("action.yixin.hide.jgi.notification");
	AppContext.context.sendBroadcast(intent);
    }

    /**
     * Same store-and-notify flow as notifyExpertInvite, but for GroupMemberNotify. Differences:
     * the stored category is always "CJG", the title counts every row with groupStats "0", the
     * wording differs, and a batch in which no notice completes raises no notification.
     */
    public final void notifyCjgInvite(List notifyList) {
	if ((notifyList == null) || (notifyList.size() == 0)) {
	    return;
	}

	ExpertFriendInfo messageInfo = null;
	ArrayList personList = new ArrayList();
	GroupMemberNotify lastGroupMemberNotify = null;
	long id = 0;
	for (Iterator iterator = notifyList.iterator(); iterator
		.hasNext();) {
	    NotifyMessage message = (NotifyMessage) iterator.next();
	    // Every element must be a GroupMemberNotify; any other subtype makes this cast throw.
	    GroupMemberNotify mGroupMemberNotify = (GroupMemberNotify) message;

	    messageInfo = new ExpertFriendInfo();
	    PersonalInfo person = new PersonalInfo();
	    try {
		person.uid = mGroupMemberNotify.uid;
		person.nickName = URLDecoder.decode(mGroupMemberNotify.name, "UTF-8");
		person.type = 2;
		person.authDoctor = mGroupMemberNotify.auth;
		person.mobile = mGroupMemberNotify.mobile;
		PersonalVersion version = new PersonalVersion();
		version.serverProfileVersion = mGroupMemberNotify.piv;
		version.serverAvatarVersion = mGroupMemberNotify.pav;
		version.lastSycTime = System.currentTimeMillis();
		person.versionObj = version;
		person.hospital = URLDecoder.decode(mGroupMemberNotify.hospital, "UTF-8");
		person.recollectionId = mGroupMemberNotify.recollectionId;
		person.title = mGroupMemberNotify.dutyId;
		personList.add(person);

		messageInfo.uid = mGroupMemberNotify.uid;
		messageInfo.mobile = mGroupMemberNotify.mobile;
		messageInfo.type = "2";
		messageInfo.auth = mGroupMemberNotify.auth;
		messageInfo.hospital = URLDecoder.decode(mGroupMemberNotify.hospital,
			"UTF-8");
		messageInfo.groupName = URLDecoder.decode(mGroupMemberNotify.groupName,
			"UTF-8");
		messageInfo.summary = URLDecoder
			.decode(mGroupMemberNotify.content, "UTF-8");
		messageInfo.name = URLDecoder.decode(mGroupMemberNotify.name,
			"UTF-8");
		messageInfo.group = mGroupMemberNotify.group;
		messageInfo.groupStats = "0";
		messageInfo.action = mGroupMemberNotify.status;
		// A fixed category instead of the notice's own, so the exists check below and the stored
		// rows treat all member notices as one category.
		messageInfo.category = "CJG";
		messageInfo.source = mGroupMemberNotify.src;
		messageInfo.time = mGroupMemberNotify.time;
		messageInfo.status = mGroupMemberNotify.status;
		messageInfo.dutyId = mGroupMemberNotify.dutyId;
		messageInfo.sexId = mGroupMemberNotify.sexId;
		messageInfo.pav = mGroupMemberNotify.pav;
		messageInfo.piv = mGroupMemberNotify.piv;

		messageInfo.recollectionId = mGroupMemberNotify.recollectionId;
		// Same replace-before-insert rule as the join path, matched with the fixed "CJG" category.
		if (messageStore.exists(String.valueOf(mGroupMemberNotify.src),
			String.valueOf(mGroupMemberNotify.group),
			String.valueOf(mGroupMemberNotify.status),
			"CJG")) {
		    messageStore.deleteByGroupAndUid(
			    String.valueOf(mGroupMemberNotify.group),
			    String.valueOf(mGroupMemberNotify.src));
		}
		id = messageStore.insert(messageInfo);
		lastGroupMemberNotify = mGroupMemberNotify;

	    } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	    }
	}
	// Both the merge and the notification sit inside this check, so a batch where every notice
	// failed to decode stores nothing and broadcasts nothing.
	if (lastGroupMemberNotify != null) {
	    PersonalInfoManager.mergeUserList(personList, personalInfoStore);
	    // push notification message
	    String category = String.valueOf(lastGroupMemberNotify.status);

	    if ((messageInfo != null)
		    && (messageInfo != null)
		    && (category != null)
		    && AppContext.helper.getBoolean("key.mms.notification", true)) {
		boolean enterMsgList = pendingCjgGroups.size() == 1;

		// The title count covers all rows with groupStats "0", the value every insert above
		// writes, with the same 99+ cap.
		Intent intent = new Intent("action.yixin.show.cjg.notification");
		/** 设置标题 **/
		int count = messageStore.countByGroupStats("0");
		String title = AppContext.context
			.getString(R.string.expt_new_msg);
		if (count > 0) {
		    // 总数不能超过2位数
		    String countString = count > 99 ? "99+" : String
			    .valueOf(count);
		    title = String.format("%s (%s)", title, countString);
		}
		intent.putExtra("key.ams.notification.title", title);
		/** 设置内容 **/
		PersonalBaseInfo fromPerson = personalInfoStore
			.getPersonBaseInfo(Long.valueOf(messageInfo.uid)
				.longValue());

		// action 2 picks the first template and any other value the second. Both use the sender's
		// display name and the decoded group name, passed through FileUtil.formatText.
		String content = messageInfo.action == 2 ? String
			.format("%s: %s", "\u7a7a\u4e2d\u533b\u9662",
				FileUtil.formatText(
					AppContext.context,
					fromPerson.getDisplayName()
						+ "同意您加入"
						+ messageInfo.groupName + "专家组"))
			: String.format("%s: %s", "\u7a7a\u4e2d\u533b\u9662",
				FileUtil.formatText(
					AppContext.context,
					fromPerson.getDisplayName()
						+ "同意加入您的"
						+ messageInfo.groupName + "专家组"));
		intent.putExtra("key.ams.notification.content",
			content);

		intent.putExtra(
			"key.cjg.notification.enter.msglist",
			enterMsgList);
		AppContext.context.sendBroadcast(intent);
	    }
	}

	// As in the join path, the UI (70012) and detail (306041) handlers are signalled only after a
	// positive insert id.
	if (id > 0) {
	    dispatchMessage(70012, 0, null);
	    notifyDetailUpdate();
	}
    }

    /**
     * Forwards only the "result" value under 306013, the same what code onServiceListResult uses,
     * so the receiver gets a raw value here and a parsed list there.
     */
    @Override
    public final void onTagResult(int statusCode, HashMap data) {
	if (statusCode == 0)
	    dispatchMessage(306013, statusCode, data.get("result"));
	else
	    dispatchMessage(306013, statusCode, null);
    }

    @Override
    public final void onCountResult(int statusCode, HashMap data) {
	if (statusCode == 0)
	    dispatchMessage(306020, statusCode, data.get("result"));
	else
	    dispatchMessage(306020, statusCode, null);
    }

    /**
     * Merges one contact built from the object, then fills a MediaRecord with totals and the raw
     * cached avatar bytes, sent under 306068. The contact pass needs uid, name, auth, hospital,
     * piv and pav; a missing one skips the merge entry but not the record.
     */
    @Override
    public final void onUserProfile(int statusCode, HashMap data) {
	if (statusCode == 0) {
	    String result = ((String) data.get("result")).toString();
	    MediaRecord userProfile2 = new MediaRecord();
	    ArrayList userList = new ArrayList();
	    if (result != null) {
		try {
		    JSONObject obj = new JSONObject(result);
		    PersonalInfo userInfo = new PersonalInfo();
		    userInfo.uid = obj.getLong("uid");
		    userInfo.nickName = URLDecoder.decode(obj.getString("name"),
			    "UTF-8");
		    userInfo.authDoctor = obj.getInt("auth");

		    // Optional fields read with optInt default to 0 when absent.
		    userInfo.recollectionId = obj.optInt("recollection_id");

		    userInfo.title = obj.optInt("duty_id");
		    userInfo.gender = obj.optInt("sex_id");

		    userInfo.hospital = URLDecoder.decode(obj.getString("hospital"),
			    "UTF-8");
		    userInfo.mobile = obj.optString("mobile");
		    PersonalVersion version = new PersonalVersion();
		    version.serverProfileVersion = obj.getInt("piv");
		    version.serverAvatarVersion = obj.getInt("pav");
		    version.lastSycTime = System.currentTimeMillis();
		    userInfo.versionObj = version;
		    userList.add(userInfo);
		} catch (JSONException e) {
		    e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
		    e.printStackTrace();
		}
		PersonalInfoManager.mergeUserList(userList, personalInfoStore);
		try {
		    JSONObject obj = new JSONObject(result);
		    userProfile2.setAuth(obj.optInt("auth"));
		    userProfile2.setHospital(obj.optString("hospital"));
		    userProfile2.setMobile(obj.optString("mobile"));
		    userProfile2.setName(obj.optString("name"));
		    userProfile2.setPav(obj.optInt("pav"));
		    userProfile2.setPiv(obj.optInt("piv"));
		    userProfile2.setRecollectionId(obj.optInt("recollection_id"));
		    userProfile2.setSexId(obj.optInt("sex_id"));
		    userProfile2.setTotalGroupCount(obj.optString("totalGroupCount"));
		    userProfile2.setTotalOrderCount(obj.optString("totalOrderCount"));
		    userProfile2.setTotalServiceCount(obj.optString("totalServiceCount"));
		    userProfile2.setUid(obj.optLong("uid"));
		    userProfile2.setDutyId(obj.optInt("duty_id"));
		    PersonalInfoManager infoManager = PersonalInfoManager
			    .getInstance();
		    byte[] resByte = infoManager.getAvatarBytes(obj
			    .optLong("uid"));
		    // Raw bytes are passed on undecoded; the receiver does any Bitmap decoding.
		    if (resByte == null)
			userProfile2.setAvatar((byte[]) null);
		    else
			userProfile2.setAvatar(resByte);
		} catch (JSONException e) {
		    e.printStackTrace();
		}
	    }
	    dispatchMessage(306068, statusCode, userProfile2);
	    return;
	}
	dispatchMessage(306068, statusCode, null);
    }

    /**
     * Result map keys: "service_name", "price" (taken from total_amount) and "list" of
     * AttachmentInfo payers, each present only when found. Example: total_amount "30.00" becomes
     * price "30.00". Payers are merged as type-1 contacts carrying ute.
     */
    @Override
    public final void onOrderPayList(int code, HashMap data) {
	if (code == 0) {
	    List vList = new ArrayList();
	    String json = ((String) data.get("result")).toString();
	    HashMap resultMap = new HashMap();
	    if (!TextUtils.isEmpty(json)) {
		ArrayList myList = new ArrayList();
		try {
		    JSONObject obj = new JSONObject(json);
		    // order_list is read as a string and reparsed. When it is missing, optString gives "",
		    // which fails to parse, so neither contacts nor the list are built.
		    JSONArray array = new JSONArray(obj.optString("order_list"));
		    if (array.length() > 0) {
			int size = array.length();
			for (int i = 0; i < size; i++) {
			    JSONObject userObj = array.optJSONObject(i);
			    if (userObj != null) {
				PersonalInfo userInfo = new PersonalInfo();
				userInfo.uid = userObj.getLong("uid");
				userInfo.nickName = URLDecoder.decode(userObj
					.getString("name"), "UTF-8");
				userInfo.authDoctor = userObj.getInt("auth");
				userInfo.mobile = userObj.optString("mobile");
				// Payers are stored as type 1 with their ute value, unlike the type-2 experts
				// elsewhere.
				userInfo.type = 1;
				userInfo.ute = userObj.optInt("ute");
				PersonalVersion version = new PersonalVersion();
				version.serverProfileVersion = userObj.getInt("piv");
				version.serverAvatarVersion = userObj.getInt("pav");
				version.lastSycTime = System.currentTimeMillis();
				userInfo.versionObj = version;
				myList.add(userInfo);
			    }
			}
		    }
		} catch (JSONException e1) {
		    e1.printStackTrace();
		} catch (UnsupportedEncodingException e1) {
		    e1.printStackTrace();
		}
		PersonalInfoManager.mergeUserList(myList, personalInfoStore);

		try {
		    JSONObject obj = new JSONObject(json);
		    // optString returns "" for missing keys, so these checks leave absent or empty fields
		    // out of the map.
		    if (!TextUtils.isEmpty(obj.optString("service_name")))
			resultMap.put("service_name", obj
				.optString("service_name"));
		    if (!TextUtils.isEmpty(obj.optString("total_amount")))
			resultMap.put("price", obj.optString("total_amount"));
		    JSONArray array = new JSONArray(obj.optString("order_list"));
		    if (array.length() > 0) {
			int size = array.length();
			for (int i = 0; i < size; i++) {
			    JSONObject userObj = array.optJSONObject(i);
			    AttachmentInfo vInfo = new AttachmentInfo();
			    vInfo.setAuth(userObj.optInt("auth"));
			    vInfo.setMobile(userObj.optString("mobile"));
			    vInfo.setMoney(userObj.optString("money"));
			    vInfo.setName(userObj.optString("name"));
			    vInfo.setPav(userObj.optInt("pav"));
			    vInfo.setPiv(userObj.optInt("piv"));
			    vInfo.setPayTime(userObj.optString("pay_time"));
			    vInfo.setUid(userObj.optLong("uid"));
			    vInfo.setId(userObj.optString("id"));
			    PersonalInfoManager infoManager = PersonalInfoManager
				    .getInstance();
			    byte resByte[] = infoManager.getAvatarBytes(userObj
				    .optLong("uid"));
			    if (resByte == null)
				vInfo.setAvatar((byte[]) null);
			    else
				vInfo.setAvatar(resByte);
			    vList.add(vInfo);
			}
			// "list" is put only when order_list has at least one entry, so an empty order list
			// leaves the key absent.
			resultMap.put("list", vList);
		    }
		} catch (JSONException e) {
		    e.printStackTrace();
		}
	    }
	    dispatchMessage(306021, code, resultMap);
	} else {
	    dispatchMessage(306021, code, null);
	}
    }

    @Override
    public final void onPayResult(int code, HashMap data) {
	if (code == 0) {
	    dispatchMessage(306022, code, data.get("result"));
	} else {
	    dispatchMessage(306022, code, null);
	}
    }

    @Override
    public final void onRefundResult(int code, HashMap data) {
	if (code == 0)
	    dispatchMessage(306028, code, data.get("result"));
	else
	    dispatchMessage(306028, code, null);
    }

    @Override
    public final void onCancelResult(int code, HashMap data) {
	if (code == 0)
	    dispatchMessage(306042, code, data.get("result"));
	else
	    dispatchMessage(306042, code, null);
    }

    @Override
    public final void onConfirmResult(int code, HashMap data) {
	if (code == 0)
	    dispatchMessage(306029, code, data.get("result"));
	else
	    dispatchMessage(306029, code, null);
    }

    /**
     * Forwards the "tn" entry of the reply rather than "result".
     */
    @Override
    public final void onTransactionNo(int code, HashMap data) {
	if (code == 0)
	    dispatchMessage(306034, code, data.get("tn"));
	else
	    dispatchMessage(306034, code, null);
    }

    @Override
    public final void onAcceptResult(int code, HashMap data) {
	if (code == 0)
	    dispatchMessage(306032, code, data.get("result"));
	else
	    dispatchMessage(306032, code, null);
    }

    @Override
    public final void onRejectResult(int code, HashMap data) {
	if (code == 0)
	    dispatchMessage(306033, code, data.get("result"));
	else
	    dispatchMessage(306033, code, null);
    }

    /**
     * Uses JsonParser.toList to get one map per item, and parseServiceItem to turn each map into a
     * ServiceItem. Numeric parsing there is unguarded, so a non-numeric count throws out of this
     * callback before any message is sent.
     */
    @Override
    public final void onNearbyList(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    List dataList = JsonParser.toList(result);
	    List vList = new ArrayList();
	    Iterator itor = dataList.iterator();
	    while (itor.hasNext()) {
		HashMap map = (HashMap) itor.next();
		ServiceItem vInfo = parseServiceItem(map);
		vList.add(vInfo);
	    }
	    dispatchMessage(306010, code, vList);
	} else {
	    dispatchMessage(306010, code, null);
	}
    }

    @Override
    public final void onNearbyFailed(int error_type) {
	dispatchMessage(306011, error_type, null);
    }

    /**
     * All seven fields are required (getString). The first missing one ends parsing, and rows
     * built so far go out under 306013.
     */
    @Override
    public final void onServiceListResult(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    List vList = new ArrayList();
	    try {
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    String service_id = obj.getString("service_id");
		    String service_name = obj.getString("service_name");
		    String price = obj.getString("price");
		    String praise_count = obj.getString("praise_count");
		    String serve_count = obj.getString("serve_count");
		    String kb_dis = obj.getString("kb_discount");
		    String member_count = obj.getString("member_count");
		    GroupServiceInfo vInfo = new GroupServiceInfo();
		    vInfo.serviceId = service_id;
		    vInfo.serviceName = service_name;
		    vInfo.price = price;
		    vInfo.praiseCount = praise_count;
		    vInfo.serveCount = serve_count;
		    vInfo.kbDiscount = kb_dis;
		    vInfo.memberCount = member_count;
		    vList.add(vInfo);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    dispatchMessage(306013, code, vList);
	    return;
	}
	dispatchMessage(306013, code, null);
    }

    @Override
    public final void onServiceDetail(int code, HashMap data, int scanState) {
	if (code == 0) {
	    String result = (String) data.get("result");

	    // scanState 2 sends a ServiceItem built by parseServiceItem. Any other value fills an
	    // ExpertService key by key. Both use 306049, so the receiver must expect the type that
	    // matches its request.
	    if (scanState == 2) {
		HashMap resultMap = JsonParser.toMap(result);
		ServiceItem vInfo = parseServiceItem(resultMap);
		dispatchMessage(306049, code, vInfo);
	    } else {

		ExpertService vInfo = new ExpertService();
		if (result != null) {
		    HashMap resultMap = JsonParser.toMap(result);
		    // HashMap key order is unspecified. Each branch writes only its own fields, so the
		    // result does not depend on that order.
		    Set entrySet = resultMap.keySet();
		    Iterator itor = entrySet.iterator();
		    while (itor.hasNext()) {
			String key = (String) itor.next();
			if (TextUtils.equals("service_id", key)) {
			    vInfo.serviceId = resultMap.get(key).toString();
			}
			if (TextUtils.equals("service_name", key)) {
			    vInfo.serviceName = resultMap.get(key).toString();
			}
			if (TextUtils.equals("eg_id", key)) {
			    vInfo.egId = resultMap.get(key).toString();
			}
			if (TextUtils.equals("eg_name", key)) {
			    vInfo.egName = resultMap.get(key).toString();
			}
			if (TextUtils.equals("service_content", key)) {
			    vInfo.serviceContent = resultMap.get(key).toString();
			}
			if (TextUtils.equals("price", key)) {
			    vInfo.price = resultMap.get(key).toString();
			}
			if (TextUtils.equals("praise_count", key)) {
			    // Integer.parseInt is not guarded here; a non-numeric value throws to the caller
			    // and no message is sent.
			    vInfo.praiseCount = Integer.parseInt(resultMap.get(key)
				    .toString());
			}
			if (TextUtils.equals("serve_count", key)) {
			    vInfo.serveCount = Integer.parseInt(resultMap.get(key)
				    .toString());
			}
			if (TextUtils.equals("kb_discount", key)) {
			    vInfo.kbDiscount = Integer.parseInt(resultMap.get(key)
				    .toString());
			}
			if (TextUtils.equals("state", key)) {
			    vInfo.setState(Integer.parseInt(resultMap.get(key)
				    .toString()));
			}
			// 专家信息
			PersonalInfo userInfo = new PersonalInfo();
			PersonalVersion version = new PersonalVersion();
			userInfo.type = 2;
			if (TextUtils.equals("uid", key)) {
			    userInfo.uid = vInfo.uid = Long.valueOf(resultMap.get(
				    key).toString());
			}
			if (TextUtils.equals("name", key)) {
			    vInfo.name = resultMap.get(key).toString();
			    userInfo.nickName = resultMap.get(key).toString();
			}
			if (TextUtils.equals("mobile", key)) {
			    vInfo.mobile = resultMap.get(key).toString();
			    userInfo.mobile = resultMap.get(key).toString();
			}
			if (TextUtils.equals("auth", key)) {
			    userInfo.authDoctor = vInfo.auth = Integer.parseInt(resultMap
				    .get(key).toString());
			}
			if (TextUtils.equals("piv", key)) {
			    version.serverProfileVersion = vInfo.piv = Integer.parseInt(resultMap
				    .get(key).toString());
			}
			if (TextUtils.equals("pav", key)) {
			    version.serverAvatarVersion = vInfo.pav = Integer.parseInt(resultMap
				    .get(key).toString());
			}
			if (TextUtils.equals("sex_id", key)) {
			    userInfo.gender = vInfo.sexId = Integer.parseInt(resultMap
				    .get(key).toString());
			}
			if (TextUtils.equals("duty_id", key)) {
			    int dutyId = Integer.parseInt(resultMap.get(key)
				    .toString());
			    // Names are looked up by id in DepartmentNames. dutyName and recollectionName are
			    // set only when the lookup returns a non-empty name.
			    String dutyString = DepartmentNames.getDutyName(dutyId);
			    if (!TextUtils.isEmpty(dutyString)) {
				vInfo.dutyName = dutyString;
				userInfo.title = dutyId;

			    }
			}
			if (TextUtils.equals("recollection_id", key)) {
			    int recollectionId = Integer.parseInt(resultMap
				    .get(key).toString());
			    String recollectionString = DepartmentNames
				    .getDepartmentName(recollectionId);
			    if (!TextUtils.isEmpty(recollectionString)) {
				vInfo.recollectionName = recollectionString;
				userInfo.recollectionId = recollectionId;
			    }
			}

			if (TextUtils.equals("hospital", key)) {
			    userInfo.hospital = vInfo.hospital = resultMap.get(key)
				    .toString();
			}
			userInfo.versionObj = version;
		    }
		}
		dispatchMessage(306049, code, vInfo);
	    }
	    return;
	}
	dispatchMessage(306049, code, null);
    }

    /**
     * Merges buyers as type-1 contacts and builds MemberBase rows with cached avatar bytes.
     * scanState picks the what code: 0→306015, 1→306075, 2→306076, 3→306077; any other value sends
     * nothing on success.
     */
    @Override
    public final void onOrderListByType(int code, HashMap data,
	    int scanState) {
	if (code == 0) {
	    List vList = new ArrayList();
	    String result = (String) data.get("result");
	    ArrayList userList = new ArrayList();
	    try {
		JSONArray array = new JSONArray(result);
		if (array.length() > 0) {
		    int size = array.length();
		    for (int i = 0; i < size; i++) {
			JSONObject obj = array.optJSONObject(i);
			if (obj != null) {
			    PersonalInfo userInfo = new PersonalInfo();
			    userInfo.uid = obj.getLong("uid");
			    userInfo.nickName = URLDecoder.decode(obj
				    .getString("name"), "UTF-8");
			    userInfo.type = 1;
			    userInfo.ute = obj.optInt("ute");
			    userInfo.authDoctor = obj.optInt("auth");
			    userInfo.mobile = obj.getString("mobile");
			    PersonalVersion version = new PersonalVersion();
			    version.serverProfileVersion = obj.getInt("piv");
			    version.serverAvatarVersion = obj.getInt("pav");
			    version.lastSycTime = System.currentTimeMillis();
			    userInfo.versionObj = version;
			    userList.add(userInfo);
			}
		    }
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    } catch (UnsupportedEncodingException e) {
		e.printStackTrace();
	    }
	    PersonalInfoManager.mergeUserList(userList, personalInfoStore);

	    try {
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    MemberBase vInfo = new MemberBase();
		    vInfo.setId(obj.optString("id"));
		    vInfo.setPrice(obj.optString("price"));
		    vInfo.setServiceName(obj.optString("service_name"));
		    vInfo.setPayTime(obj.optString("pay_time"));
		    vInfo.setUid(obj.optLong("uid"));
		    vInfo.setNickName(obj.optString("name"));
		    vInfo.setMobile(obj.optString("mobile"));
		    vInfo.setAuth(obj.optInt("auth"));
		    vInfo.setPiv(obj.optInt("piv"));
		    vInfo.setSexId(obj.optInt("sex_id"));
		    vInfo.setLivePlace(obj.optString("live_place"));
		    vInfo.setAge(obj.optInt("age"));
		    vInfo.setState(obj.optInt("state"));
		    vInfo.setPav(obj.optInt("pav"));
		    vInfo.setBuyerIntent(obj.optString("buyer_intent"));
		    vInfo.setGroupName(obj.optString("eg_name"));
		    vInfo.ute = obj.optInt("ute");
		    PersonalInfoManager infoManager = PersonalInfoManager
			    .getInstance();
		    byte resByte[] = infoManager.getAvatarBytes(obj
			    .optLong("uid"));
		    if (resByte == null)
			vInfo.setAvatar(null);
		    else
			vInfo.setAvatar(resByte);
		    vList.add(vInfo);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    // On failure the code is always 306015, whatever scanState was; success uses the scanState
	    // mapping below.
	    if (scanState == 0)
		dispatchMessage(306015, code, vList);
	    else if (scanState == 1)
		dispatchMessage(306075, code, vList);
	    else if (scanState == 2)
		dispatchMessage(306076, code, vList);
	    else if (scanState == 3)
		dispatchMessage(306077, code, vList);
	    return;
	}
	dispatchMessage(306015, code, null);
    }

    /**
     * Fills a CustomerOrder and one buyer contact by walking the reply's keys. Nested assign_fund
     * members become ExpertMember rows and extra contacts. The message is posted before the buyer
     * contact is added and merged.
     */
    @Override
    public final void onOrderDetail(int code, HashMap data) {
	if (code == 0) {
	    CustomerOrder vInfo = new CustomerOrder();
	    String result = (String) data.get("result");
	    PersonalInfo userInfo = new PersonalInfo();
	    PersonalVersion version = new PersonalVersion();
	    userInfo.type = 1;
	    ArrayList userList = new ArrayList();
	    HashMap resultMap = JsonParser.toMap(result);
	    Set entrySet = resultMap.keySet();
	    Iterator itor = entrySet.iterator();
	    while (itor.hasNext()) {
		String key = (String) itor.next();
		// In this else-if chain each key sets at most one field, so key order does not affect the
		// result.
		if (TextUtils.equals("price", key)) {
		    vInfo.setPrice(resultMap.get(key).toString());
		} else if (TextUtils.equals("service_name", key)) {
		    vInfo.setServiceName(resultMap.get(key).toString());
		} else if (TextUtils.equals("service_desc", key)) {
		    vInfo.setServiceDesc(resultMap.get(key).toString());
		} else if (TextUtils.equals("pay_time", key)) {
		    vInfo.setPayTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("buyer_intent", key)) {
		    vInfo.setBuyerIntent(resultMap.get(key).toString());
		} else if (TextUtils.equals("uid", key)) {
		    // The uid string is parsed once for the order, once for the contact and once for the
		    // avatar lookup. A non-numeric value throws before dispatch.
		    vInfo.setUid(Long.parseLong(resultMap.get(key).toString()));
		    userInfo.uid = Long.parseLong(resultMap.get(key).toString());
		    PersonalInfoManager infoManager = PersonalInfoManager
			    .getInstance();
		    byte resByte[] = infoManager.getAvatarBytes(Long
			    .parseLong(resultMap.get(key).toString()));
		    if (resByte == null)
			vInfo.setAvatar((byte[]) null);
		    else
			vInfo.setAvatar(resByte);
		} else if (TextUtils.equals("name", key)) {
		    vInfo.setName(resultMap.get(key).toString());
		    userInfo.nickName = resultMap.get(key).toString();
		} else if (TextUtils.equals("mobile", key)) {
		    userInfo.mobile = resultMap.get(key).toString();
		    vInfo.setMobile(resultMap.get(key).toString());
		} else if (TextUtils.equals("auth", key)) {
		    vInfo.setAuth(Integer.parseInt(resultMap.get(key).toString()));
		} else if (TextUtils.equals("piv", key)) {
		    version.serverProfileVersion = Integer.parseInt(resultMap.get(key).toString());
		} else if (TextUtils.equals("pav", key)) {
		    version.serverAvatarVersion = Integer.parseInt(resultMap.get(key).toString());
		} else if (TextUtils.equals("sex_id", key)) {
		    vInfo.setSexId(Integer.parseInt(resultMap.get(key).toString()));
		} else if (TextUtils.equals("live_province_id", key)) {
		    vInfo.setLiveProvinceId(resultMap.get(key).toString());
		} else if (TextUtils.equals("live_place", key)) {
		    vInfo.setLivePlace(resultMap.get(key).toString());
		} else if (TextUtils.equals("age", key)) {
		    vInfo.setAge(Integer.parseInt(resultMap.get(key).toString()));
		} else if (TextUtils.equals("buyer_evaluation", key)) {
		    vInfo.setBuyerEvaluation(resultMap.get(key).toString());
		} else if (TextUtils.equals("s_state", key)) {
		    vInfo.setServiceState(resultMap.get(key).toString());
		} else if (TextUtils.equals("assign_fund", key)) {
		    // assign_fund holds a nested JSON array. buildOrderList turns each element into an
		    // ExpertMember and appends one contact per member to userList, so members are merged
		    // with the buyer.
		    ArrayList dataList = JsonParser.toList(resultMap
			    .get(key).toString());
		    ArrayList vList = new ArrayList();
		    buildOrderList(dataList, vList, userList);
		    vInfo.setAssignFunds(vList);
		} else if (TextUtils.equals("pay_time", key)) {
		    vInfo.setPaidTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("doc_accept_time", key)) {
		    vInfo.setDocAcceptTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("accept_name", key)) {
		    vInfo.setAcceptName(resultMap.get(key).toString());
		} else if (TextUtils.equals("doc_confirm_time", key)) {
		    vInfo.setDocConfirmTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("seller_evaluation", key)) {
		    vInfo.setSellerEvaluation(resultMap.get(key).toString());
		} else if (TextUtils.equals("group_id", key)) {
		    vInfo
			    .setGroupId(Integer
				    .parseInt(resultMap.get(key).toString()));
		} else if (TextUtils.equals("buyer_confirm_time", key)) {
		    vInfo.setBuyerConfirmTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("group_name", key)) {
		    vInfo.setGroupName(resultMap.get(key).toString());
		} else if (TextUtils.equals("doc_reject_time", key)) {
		    vInfo.setDocRejectTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("reject_name", key)) {
		    vInfo.setRejectName(resultMap.get(key).toString());
		} else if (TextUtils.equals("reject_reason", key)) {
		    vInfo.setRejectReason(resultMap.get(key).toString());
		} else if (TextUtils.equals("assign_time", key)) {
		    vInfo.setAssignTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("user_cancle_time", key)) {
		    vInfo.setUserCancelTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("cancle_name", key)) {
		    vInfo.setCancelName(resultMap.get(key).toString());
		}
	    }
	    // Dispatched before the buyer contact is appended and mergeUserList runs, so the handler
	    // may process the order before the contacts are merged.
	    dispatchMessage(306016, code, vInfo);
	    userList.add(userInfo);
	    PersonalInfoManager.mergeUserList(userList, personalInfoStore);
	    return;
	}
	dispatchMessage(306016, code, null);
    }

    /**
     * Keeps two outputs in step. For each map, one ExpertMember goes to vList and one type-2
     * contact to userList, at the same position.
     */
    private static void buildOrderList(ArrayList dataList, ArrayList vList, ArrayList userList) {
	for (Iterator itor = dataList.iterator(); itor.hasNext();) {
	    HashMap map = (HashMap) itor.next();
	    ExpertMember vInfo = new ExpertMember();
	    PersonalInfo userInfo = new PersonalInfo();
	    PersonalVersion version = new PersonalVersion();
	    userInfo.type = 2;
	    Set entrySet = map.keySet();
	    Iterator itor2 = entrySet.iterator();
	    // Each key fills the member, the contact or the version. Numeric values are parsed without
	    // a guard, so one bad value throws out of the whole detail callback.
	    while (itor2.hasNext()) {
		String key = (String) itor2.next();
		if (TextUtils.equals("user_name", key)) {
		    vInfo.setName(map.get(key).toString());
		    userInfo.nickName = map.get(key).toString();
		} else if (TextUtils.equals("hospital", key)) {
		    vInfo.setHospital(map.get(key).toString());
		} else if (TextUtils.equals("money", key)) {
		    vInfo.setMoney(map.get(key).toString());
		} else if (TextUtils.equals("uid", key)) {
		    vInfo.setUid(Long.parseLong(map.get(key).toString()));
		    userInfo.uid = Long.parseLong(map.get(key).toString());
		    PersonalInfoManager infoManager = PersonalInfoManager
			    .getInstance();
		    byte resByte[] = infoManager.getAvatarBytes(Long
			    .parseLong(map.get(key).toString()));
		    if (resByte == null)
			vInfo.setAvatar(null);
		    else
			vInfo.setAvatar(resByte);
		} else if (TextUtils.equals("auth", key)) {
		    vInfo.setAuth(Integer.parseInt(map.get(key).toString()));
		} else if (TextUtils.equals("hospital", key)) {
		    vInfo.setHospital(map.get(key).toString());
		} else if (TextUtils.equals("pav", key)) {
		    version.serverAvatarVersion = Integer.parseInt(map.get(key).toString());
		} else if (TextUtils.equals("piv", key)) {
		    version.serverProfileVersion = Integer.parseInt(map.get(key).toString());
		} else if (TextUtils.equals("mobile", key)) {
		    userInfo.mobile = map.get(key).toString();
		} else if (TextUtils.equals("recollection_id", key)) {
		    vInfo.setRecollectionId(Integer.parseInt(map.get(key).toString()));
		}
	    }
	    // The version is attached after the key loop, so piv and pav are kept whichever order the
	    // keys arrive in.
	    userInfo.versionObj = version;
	    userList.add(userInfo);
	    vList.add(vInfo);
	}
    }

    @Override
    public final void onCancelOrderResult(int statusCode) {
	dispatchMessage(306017, statusCode, null);
    }

    @Override
    public final void onDeleteFailed(int statusCode) {
	dispatchMessage(306018, statusCode, null);
    }

    @Override
    public final void onSaveFailed(int statusCode) {
	dispatchMessage(306019, statusCode, null);
    }

    /**
     * Gathers the own, other and chief doctor maps into one list (order follows key iteration),
     * turns each into an ExpertMember plus a type-2 contact, and sends the de-duplicated members
     * under 306023. Own and chief entries are skipped when empty.
     */
    @Override
    public final void onGroupDoctorList(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    ArrayList doctorList = new ArrayList();
	    HashMap resultMap = JsonParser.toMap(result);
	    Set entrySet = resultMap.keySet();
	    for (Iterator itor = entrySet.iterator(); itor.hasNext();) {
		String key = (String) itor.next();
		if (TextUtils.equals("own_doctor", key)
			&& !TextUtils.isEmpty(resultMap.get(key).toString())) {
		    doctorList.add(JsonParser.toMap(resultMap.get(key).toString()));
		}
		if (TextUtils.equals("other_doctor", key)) {
		    doctorList.addAll(JsonParser.toList(resultMap.get(key).toString()));
		}
		if (TextUtils.equals("chief_doctor", key)
			&& !TextUtils.isEmpty(resultMap.get(key).toString())) {
		    doctorList.add(JsonParser.toMap(resultMap.get(key).toString()));
		}
	    }
	    ArrayList userList = new ArrayList();
	    ArrayList vList = new ArrayList();
	    for (Iterator itor = doctorList.iterator(); itor.hasNext();) {
		HashMap map = (HashMap) itor.next();
		ExpertMember vInfo = new ExpertMember();
		PersonalInfo userInfo = new PersonalInfo();
		PersonalVersion version = new PersonalVersion();
		userInfo.type = 2;
		Set keySet = map.keySet();
		for (Iterator itor2 = keySet.iterator(); itor2.hasNext();) {
		    String key = (String) itor2.next();
		    if (TextUtils.equals("uid", key)) {
			long uid = Long.parseLong(map.get(key).toString());
			vInfo.setUid(uid);
			userInfo.uid = uid;
			PersonalInfoManager infoManager = PersonalInfoManager
				.getInstance();
			byte resByte[] = infoManager.getAvatarBytes(Long
				.parseLong(map.get(key).toString()));
			if (resByte == null)
			    vInfo.setAvatar(null);
			else
			    vInfo.setAvatar(resByte);
		    }
		    if (TextUtils.equals("mobile", key)) {
			userInfo.mobile = map.get(key).toString();
		    }
		    if (TextUtils.equals("sex_id", key)) {
			userInfo.gender = Integer.parseInt(map.get(key).toString());
			vInfo.setSexId(Integer.parseInt(map.get(key).toString()));
		    }
		    if (TextUtils.equals("name", key)) {
			userInfo.nickName = map.get(key).toString();
			vInfo.setName(map.get(key).toString());
		    }
		    if (TextUtils.equals("hospital", key)) {
			userInfo.hospital = map.get(key).toString();
			vInfo.setHospital(map.get(key).toString());
		    }
		    if (TextUtils.equals("duty_id", key)) {
			vInfo.setDutyId(Integer.parseInt(map.get(key).toString()));
		    }
		    if (TextUtils.equals("pav", key)) {
			version.serverAvatarVersion = Integer.parseInt(map.get(key).toString());
		    }
		    if (TextUtils.equals("piv", key)) {
			version.serverProfileVersion = Integer.parseInt(map.get(key).toString());
			// continue only skips the remaining key tests for this key, none of which could match
			// it.
			continue;
		    }
		    if (TextUtils.equals("recollection_id", key)) {
			vInfo.setRecollectionId(Integer.parseInt(map.get(key).toString()));
			continue;
		    }
		    if (TextUtils.equals("auth", key)) {
			vInfo.setAuth(Integer.parseInt(map.get(key).toString()));
		    }
		}
		userInfo.versionObj = version;
		userList.add(userInfo);
		// Called before the duplicate check, so equality is judged on the completed member.
		vInfo.buildDisplayInfo();
		// 同一位医生只保留一次
		if (!vList.contains(vInfo)) {
		    // vList.contains relies on ExpertMember's equals. A contact is still added for every
		    // entry, repeats included.
		    vList.add(vInfo);
		}
	    }
	    PersonalInfoManager.mergeUserList(userList, personalInfoStore);
	    dispatchMessage(306023, code, vList);
	    return;
	}
	dispatchMessage(306023, code, null);
    }

    @Override
    public final void onGroupDoctorFailed(int statusCode) {
	dispatchMessage(306024, statusCode, null);
    }

    /**
     * Sends the "result" value whatever the status, unlike most callbacks, which send null on
     * failure.
     */
    @Override
    public final void onOperationResult(int code, HashMap data) {
	dispatchMessage(306031, code, data.get("result"));
    }

    @Override
    public final void onSubmitFailed(int statusCode) {
	dispatchMessage(306050, statusCode, null);
    }

    /**
     * Builds OrderRecord rows. All five fields are required, and the first missing one ends the
     * list.
     */
    @Override
    public final void onPaidOrderList(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    List tList = new ArrayList();
	    try {
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    String id = obj.getString("id");
		    String service_name = obj.getString("service_name");
		    String pay_time = obj.getString("pay_time");
		    String price = obj.getString("price");
		    String pay_amount = obj.getString("pay_amount");
		    OrderRecord tInfo = new OrderRecord();
		    tInfo.id = id;
		    tInfo.serviceName = service_name;
		    tInfo.payTime = pay_time;
		    tInfo.price = price;
		    tInfo.payAmount = pay_amount;
		    tList.add(tInfo);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    dispatchMessage(306025, code, tList);
	    return;
	}
	dispatchMessage(306025, code, null);
    }

    /**
     * Only the first array element is read. An empty array throws, and the unfilled EventDetail is
     * still sent with code 0.
     */
    @Override
    public final void onSingleAlliance(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    EventDetail vInfo = new EventDetail();
	    try {
		JSONArray array = new JSONArray(result);
		JSONObject obj = array.getJSONObject(0);
		String eg_name = obj.getString("eg_name");
		String eg_desc = obj.getString("eg_desc");
		String service_num = obj.getString("service_num");
		String praise_count = obj.getString("praise_count");
		String eg_num = obj.getString("eg_num");
		String serve_count = obj.getString("serve_count");
		vInfo.setEgName(eg_name);
		vInfo.setEgDesc(eg_desc);
		vInfo.setServiceNum(service_num);
		vInfo.setPraiseCount(praise_count);
		vInfo.setEgNum(eg_num);
		vInfo.setServeCount(serve_count);
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    dispatchMessage(306026, code, vInfo);
	    return;
	}
	dispatchMessage(306026, code, null);
    }

    /**
     * uid, recollection_id and duty_id arrive as strings and are parsed here. A
     * NumberFormatException is not caught by the JSONException handler and leaves the callback
     * without a message.
     */
    @Override
    public final void onExpertInfoList(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    List tList = new ArrayList();
	    try {
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    long uid = Long.parseLong(obj.getString("uid"));
		    String name = obj.getString("name");
		    String hospital = obj.getString("hospital");
		    int recollection_id = Integer.parseInt(obj
			    .getString("recollection_id"));
		    int duty_id = Integer.parseInt(obj.getString("duty_id"));
		    String summary = obj.getString("summary");
		    ExpertInfo tInfo = new ExpertInfo();
		    tInfo.uid = uid;
		    tInfo.name = name;
		    tInfo.hospital = hospital;
		    tInfo.recollectionId = recollection_id;
		    tInfo.dutyId = duty_id;
		    tInfo.summary = summary;
		    tList.add(tInfo);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    dispatchMessage(306027, code, tList);
	    return;
	}
	dispatchMessage(306027, code, null);
    }

    @Override
    public final void onServiceItemList(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    List tList = new ArrayList();
	    try {
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    String service_id = obj.getString("service_id");
		    String service_name = obj.getString("service_name");
		    String service_content = obj.getString("service_content");
		    String price = obj.getString("price");
		    String serve_count = obj.getString("serve_count");
		    GroupServiceInfo tInfo = new GroupServiceInfo();
		    tInfo.serviceId = service_id;
		    tInfo.serviceName = service_name;
		    tInfo.serviceContent = service_content;
		    tInfo.price = price;
		    tInfo.serveCount = serve_count;
		    tList.add(tInfo);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    dispatchMessage(306035, code, tList);
	    return;
	}
	dispatchMessage(306035, code, null);
    }

    @Override
    public final void onRetryFailed(int statusCode) {
	dispatchMessage(306036, statusCode, null);
    }

    /**
     * A null result sends an empty OrderPayInfo; a parsed one needs all seven keys present.
     */
    @Override
    public final void onOrderInfo(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    OrderPayInfo vInfo = new OrderPayInfo();
	    if (result != null)
		try {
		    JSONObject obj = new JSONObject(result);
		    String order_id = obj.getString("order_id");
		    String service_name = obj.getString("service_name");
		    String service_content = obj.getString("service_content");
		    String price = obj.getString("price");
		    String eg_name = obj.getString("eg_name");
		    String has_k = obj.getString("has_k");
		    String can_kb = obj.getString("can_kb");
		    vInfo.orderId = order_id;
		    vInfo.serviceName = service_name;
		    vInfo.serviceContent = service_content;
		    vInfo.price = price;
		    vInfo.egName = eg_name;
		    vInfo.hasK = has_k;
		    vInfo.canKb = can_kb;
		} catch (JSONException e) {
		    e.printStackTrace();
		}
	    dispatchMessage(306037, code, vInfo);
	    return;
	}
	dispatchMessage(306037, code, null);
    }

    /**
     * Each entry yields a PagedQuery row and a type-2 contact built from the same fields. All
     * contacts are merged before the list is sent under 306038.
     */
    @Override
    public final void onOrderRecordList(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    List tList = new ArrayList();
	    ArrayList userList = new ArrayList();
	    try {
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    String id = obj.getString("id");
		    String service_name = obj.getString("service_name");
		    String pay_time = obj.getString("pay_time");
		    String price = obj.getString("price");
		    String pay_amout = obj.getString("pay_amount");
		    String state = obj.getString("state");
		    // flag is optional and defaults to 0 when absent.
		    int flag = obj.optInt("flag", 0);
		    String is_evaluation = obj.getString("is_evaluation");
		    PagedQuery tInfo = new PagedQuery();
		    tInfo.setId(id);
		    tInfo.setServiceName(service_name);
		    tInfo.setPayTime(pay_time);
		    tInfo.setPrice(price);
		    tInfo.setPayAmount(pay_amout);
		    tInfo.setFlag(flag);
		    // Inner try so that a non-numeric state or is_evaluation leaves only those fields
		    // unset while the row is still added. state is parsed first, so a bad state also skips
		    // is_evaluation.
		    try {
			tInfo.setState(Integer.parseInt(state));
			int isEvaluation = Integer.parseInt(is_evaluation);
			tInfo.setIsEvaluation(isEvaluation);
		    } catch (NumberFormatException e) {
			e.printStackTrace();
		    }

		    PersonalInfo userInfo = new PersonalInfo();
		    PersonalVersion version = new PersonalVersion();
		    userInfo.type = 2;

		    tInfo.setUid(obj.optLong("uid"));
		    userInfo.uid = obj.optLong("uid");

		    tInfo.setName(obj.optString("name"));
		    userInfo.nickName = obj.optString("name");

		    tInfo.setMobile(obj.optString("mobile"));
		    userInfo.mobile = obj.optString("mobile");

		    tInfo.setAuth(obj.optInt("auth"));
		    userInfo.authDoctor = obj.optInt("auth");

		    tInfo.setPiv(obj.optInt("piv"));
		    version.serverProfileVersion = obj.optInt("piv");

		    tInfo.setPav(obj.optInt("pav"));
		    version.serverAvatarVersion = obj.optInt("pav");

		    tInfo.setRecollectionId(obj.optInt("recollection_id"));
		    userInfo.recollectionId = obj.optInt("recollection_id");

		    tInfo.setSexId(obj.optInt("sex_id"));
		    userInfo.gender = obj.optInt("sex_id");

		    tInfo.setHospital(obj.optString("hospital"));
		    userInfo.hospital = obj.optString("hospital");

		    tInfo.setDutyId(obj.optInt("duty_id"));
		    userInfo.title = obj.optInt("duty_id");

		    userInfo.versionObj = version;

		    userList.add(userInfo);
		    tList.add(tInfo);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    PersonalInfoManager.mergeUserList(userList, personalInfoStore);
	    dispatchMessage(306038, code, tList);
	    return;
	}
	dispatchMessage(306038, code, null);
    }

    @Override
    public final void onOrderListFailed(int statusCode) {
	dispatchMessage(306039, statusCode, null);
    }

    /**
     * Both stats callbacks share parseServiceStats and differ only in their what codes, 306047 and
     * 306048.
     */
    @Override
    public final void onServiceStats(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    PageResult statResult = parseServiceStats(result);
	    dispatchMessage(306047, code, statResult);
	} else {
	    dispatchMessage(306047, code, null);
	}
    }

    @Override
    public final void onServiceStatsAlt(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    PageResult statResult = parseServiceStats(result);
	    dispatchMessage(306048, code, statResult);
	} else {
	    dispatchMessage(306048, code, null);
	}
    }

    /**
     * Builds a PageResult from one object: total, open and close counts as ints, plus service_list
     * turned into ServiceItems. A null result returns an empty PageResult; non-numeric counts
     * throw.
     */
    private static PageResult parseServiceStats(String result) {
	PageResult ssItem = new PageResult();
	if (result != null) {
	    HashMap resultMap = JsonParser.toMap(result);
	    Set entrySet = resultMap.keySet();
	    for (Iterator itor = entrySet.iterator(); itor.hasNext();) {
		String key = (String) itor.next();
		if (TextUtils.equals("total_num", key)) {
		    int total_num = Integer.parseInt(resultMap.get(key)
			    .toString());
		    ssItem.setTotalNum(total_num);
		}
		if (TextUtils.equals("open_num", key)) {
		    int open_num = Integer.parseInt(resultMap.get(key)
			    .toString());
		    ssItem.setOpenNum(open_num);
		}
		if (TextUtils.equals("close_num", key)) {
		    int close_num = Integer.parseInt(resultMap.get(key)
			    .toString());
		    ssItem.setCloseNum(close_num);
		}
		if (TextUtils.equals("service_list", key)) {
		    List dataList = JsonParser.toList(resultMap.get(
			    key).toString());
		    List<ServiceItem> vList = new ArrayList<ServiceItem>();
		    Iterator itor1 = dataList.iterator();
		    while (itor1.hasNext()) {
			HashMap map1 = (HashMap) itor1.next();
			ServiceItem vInfo = parseServiceItem(map1);
			vList.add(vInfo);
		    }
		    ssItem.setServiceList(vList);
		}
	    }
	}
	return ssItem;
    }

    /**
     * Maps reply keys onto a ServiceItem and ignores unknown keys. price goes through
     * Double.valueOf ("12.5" becomes 12.5), and the counts and ids through Integer.parseInt. A
     * null map returns an empty item.
     */
    private static ServiceItem parseServiceItem(HashMap map) {
	ServiceItem vInfo = new ServiceItem();
	if (map != null) {
	    Set entrySet = map.keySet();
	    for (Iterator itor = entrySet.iterator(); itor.hasNext();) {
		String key = (String) itor.next();
		if (TextUtils.equals("service_name", key)) {
		    vInfo.setServiceName(map.get(key).toString());
		} else if (TextUtils.equals("eg_name", key)) {
		    vInfo.setEgName(map.get(key).toString());
		} else if (TextUtils.equals("create_date", key)) {
		    vInfo.setCreateDate(map.get(key).toString());
		} else if (TextUtils.equals("price", key)) {
		    double price = Double.valueOf(
			    map.get(key).toString()).doubleValue();
		    vInfo.setPrice(price);
		} else if (TextUtils.equals("kb_discount", key)) {
		    int kbDiscount = Integer.parseInt(map.get(key)
			    .toString());
		    vInfo.setKbDiscount(kbDiscount);
		} else if (TextUtils.equals("serve_count", key)) {
		    int serveCount = Integer.parseInt(map.get(key).toString());
		    vInfo.setServeCount(serveCount);
		} else if (TextUtils.equals("praise_count", key)) {
		    int praiseCount = Integer.parseInt(map.get(key).toString());
		    vInfo.setPraiseCount(praiseCount);
		} else if (TextUtils.equals("service_id", key)) {
		    int service_id = Integer.parseInt(map.get(key).toString());
		    vInfo.setServiceId(service_id);
		} else if (TextUtils.equals("service_content", key)) {
		    vInfo.setServiceContent(map.get(key).toString());
		} else if (TextUtils.equals("eg_group_id", key)) {
		    vInfo.setEgGroupId(map.get(key).toString());
		} else if (TextUtils.equals("eg_own", key)) {
		    int eg_own = Integer.parseInt(map.get(key).toString());
		    vInfo.setEgOwn(eg_own);
		} else if (TextUtils.equals("user_name", key)) {
		    vInfo.setUserName(map.get(key).toString());
		} else if (TextUtils.equals("state", key)) {
		    vInfo.setState(Integer.parseInt(map.get(key).toString()));
		}
	    }
	}
	return vInfo;
    }

    /**
     * Forwards the whole reply map whatever the status.
     */
    @Override
    public final void onProfileUpdate(int code, HashMap data) {
	dispatchMessage(306043, code, data);
    }

    @Override
    public final void onLoadFailed(int statusCode) {
	dispatchMessage(306044, statusCode, null);
    }

    @Override
    public final void onReloadFailed(int statusCode) {
	dispatchMessage(306045, statusCode, null);
    }

    /**
     * Builds a ForumPost holding the seller's evaluation and a list of further evaluations. One
     * contact is built per evaluation and all are merged before sending under 306051.
     */
    @Override
    public final void onSellerInfo(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    ForumPost vInfo = new ForumPost();
	    ArrayList userList = new ArrayList();
	    // A null result is replaced by "" before JsonParser.toMap.
	    if (result == null) {
		result = "";
	    }
	    HashMap resultMap = JsonParser.toMap(result);
	    Set entrySet = resultMap.keySet();
	    for (Iterator itor = entrySet.iterator(); itor.hasNext();) {
		String key = (String) itor.next();
		if (TextUtils.equals("seller_info", key)) {
		    PersonalInfo userInfo = new PersonalInfo();
		    // Only the seller contact is marked type 2; contacts from eval_list keep
		    // PersonalInfo's default type.
		    userInfo.type = 2;
		    HashMap map1 = JsonParser.toMap(resultMap
			    .get(key).toString());
		    vInfo.setSellerInfo(parseEvaluation(map1, userInfo));
		    userList.add(userInfo);
		}
		if (TextUtils.equals("eval_list", key)) {
		    List dataList = JsonParser.toList(resultMap.get(
			    key).toString());
		    List vList = new ArrayList();
		    Iterator itor1 = dataList.iterator();
		    while (itor1.hasNext()) {
			HashMap map1 = (HashMap) itor1.next();
			PersonalInfo userInfo = new PersonalInfo();
			ForumPost vInfo1 = parseEvaluation(map1, userInfo);
			vList.add(vInfo1);
			userList.add(userInfo);
		    }
		    vInfo.setEvalList(vList);
		}
	    }
	    PersonalInfoManager.mergeUserList(userList, personalInfoStore);
	    dispatchMessage(306051, code, vInfo);
	    return;
	}
	dispatchMessage(306051, code, null);
    }

    private static ForumPost parseEvaluation(HashMap map, PersonalInfo userInfo) {
	ForumPost vInfo = new ForumPost();
	PersonalVersion version = new PersonalVersion();
	// Every contact built here is stamped with the local parse time, whichever keys are present.
	version.lastSycTime = System.currentTimeMillis();
	Set entrySet = map.keySet();
	for (Iterator iterator = entrySet.iterator(); iterator.hasNext();) {
	    String key = (String) iterator.next();
	    if (TextUtils.equals("uid", key)) {
		vInfo.setUid(Long.valueOf(map.get(key).toString()).longValue());
		userInfo.uid = Long.valueOf(map.get(key).toString());
		PersonalInfoManager infoManager = PersonalInfoManager
			.getInstance();
		byte resByte[] = infoManager.getAvatarBytes(Long
			.parseLong(map.get(key).toString()));
		if (resByte == null)
		    vInfo.setSellerAvatar((byte[]) null);
		else
		    vInfo.setSellerAvatar(resByte);
	    }
	    // uid and buyer_id both write the ForumPost uid and the contact uid. If both are present,
	    // the key visited last wins; the seller and buyer avatars are stored in separate fields.
	    if (TextUtils.equals("buyer_id", key)) {
		vInfo.setUid(Long.valueOf(map.get(key).toString()).longValue());
		userInfo.uid = Long.valueOf(map.get(key).toString());
		PersonalInfoManager infoManager = PersonalInfoManager
			.getInstance();
		byte resByte[] = infoManager.getAvatarBytes(Long
			.parseLong(map.get(key).toString()));
		if (resByte == null)
		    vInfo.setBuyerAvatar((byte[]) null);
		else
		    vInfo.setBuyerAvatar(resByte);
	    }
	    // doc_name and name both write the post's name, and the one visited last wins. Only
	    // doc_name also sets the contact's nickname.
	    if (TextUtils.equals("doc_name", key)) {
		vInfo.setName(map.get(key).toString());
		userInfo.nickName = map.get(key).toString();
	    }
	    if (TextUtils.equals("mobile", key)) {
		userInfo.mobile = map.get(key).toString();
	    }
	    if (TextUtils.equals("auth", key)) {
		userInfo.authDoctor = Integer.parseInt(map.get(key).toString());
	    }
	    if (TextUtils.equals("piv", key)) {
		version.serverProfileVersion = Integer.parseInt(map.get(key).toString());
	    }
	    if (TextUtils.equals("pav", key)) {
		version.serverAvatarVersion = Integer.parseInt(map.get(key).toString());
	    }
	    if (TextUtils.equals("buyer_evaluation", key)) {
		vInfo.setBuyerEvaluation(map.get(key).toString());
	    }
	    if (TextUtils.equals("buyer_confirm_time", key)) {
		vInfo.setBuyerConfirmTime(map.get(key).toString());
	    }
	    if (TextUtils.equals("seller_evaluation", key)) {
		vInfo.setSellerEvaluation(map.get(key).toString());
	    }
	    if (TextUtils.equals("doc_confirm_time", key)) {
		vInfo.setDocConfirmTime(map.get(key).toString());
	    }
	    if (TextUtils.equals("eval_state", key)) {
		vInfo.setEvalState(Integer.parseInt(map.get(key).toString()));
	    }
	    if (TextUtils.equals("name", key)) {
		vInfo.setName(map.get(key).toString());
	    }
	}
	// The version is attached after the loop, so piv and pav are kept in any key order.
	userInfo.versionObj = version;
	return vInfo;
    }

    @Override
    public final void onTagList(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    String[] sResult = null;
	    try {
		JSONArray array = new JSONArray(result);
		// The array is sized up front. If parsing fails at entry k, slots k onward stay null; if
		// the array itself fails to parse, null is sent.
		sResult = new String[array.length()];
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    // The value is discarded; the call only requires each entry to have an integer id, and
		    // throws if it does not.
		    obj.getInt("id");
		    String tag = obj.getString("tag");
		    sResult[i] = tag;
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    dispatchMessage(306060, code, sResult);
	    return;
	}
	dispatchMessage(306060, code, null);
    }

    @Override
    public final void onTagFailed(int statusCode) {
	dispatchMessage(306061, statusCode, null);
    }

    /**
     * Builds ExpertService rows and type-2 contacts from one array. vList stays null if the array
     * fails to parse, and that null is sent with code 0.
     */
    @Override
    public final void onServiceGroupList(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    ArrayList userList = new ArrayList();
	    List vList = null;
	    try {
		JSONArray array = new JSONArray(result);
		vList = new ArrayList();
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    String service_id = obj.getString("service_id");
		    String service_name = obj.getString("service_name");
		    String eg_group_id = obj.getString("eg_group_id");
		    String price = obj.optString("price");
		    int praise_count = obj.optInt("praise_count");
		    int serve_count = obj.optInt("serve_count");
		    int kb_dis = obj.optInt("kb_discount");
		    int member_count = obj.optInt("member_count");
		    ExpertService vInfo = new ExpertService();
		    vInfo.serviceId = service_id;
		    vInfo.egId = eg_group_id;
		    vInfo.serviceName = service_name;
		    vInfo.price = price;
		    vInfo.praiseCount = praise_count;
		    vInfo.kbDiscount = kb_dis;
		    vInfo.memberCount = member_count;
		    vInfo.serveCount = serve_count;

		    // 专家信息
		    PersonalInfo userInfo = new PersonalInfo();
		    PersonalVersion version = new PersonalVersion();
		    userInfo.type = 2;
		    String name = obj.optString("name");
		    // name, mobile and hospital are copied only when non-empty, so those fields keep their
		    // defaults otherwise.
		    if (!TextUtils.isEmpty(name)) {
			vInfo.name = name;
			userInfo.nickName = name;
		    }

		    String mobile = obj.optString("mobile");
		    if (!TextUtils.isEmpty(mobile)) {
			vInfo.mobile = mobile;
			userInfo.mobile = mobile;
		    }

		    userInfo.authDoctor = vInfo.auth = obj.optInt("auth");
		    version.serverProfileVersion = vInfo.piv = obj.optInt("piv");
		    version.serverAvatarVersion = vInfo.pav = obj.optInt("pav");
		    userInfo.versionObj = version;
		    userInfo.gender = vInfo.sexId = obj.optInt("sex_id");

		    int duty_id = obj.optInt("duty_id");
		    // The duty and department ids become display tags only when DepartmentNames returns a
		    // name. The contact's title and recollectionId are set under the same condition.
		    String dutyString = DepartmentNames.getDutyName(duty_id);
		    if (!TextUtils.isEmpty(dutyString)) {
			vInfo.secondTag = dutyString;
			userInfo.title = duty_id;

		    }

		    int recollection_id = obj.optInt("recollection_id");
		    String recollectionString = DepartmentNames
			    .getDepartmentName(recollection_id);
		    if (!TextUtils.isEmpty(recollectionString)) {
			vInfo.firstTag = recollectionString;
			userInfo.recollectionId = recollection_id;
		    }
		    String hospital = obj.optString("hospital");
		    if (!TextUtils.isEmpty(hospital)) {
			vInfo.hospitalName = hospital;
			userInfo.hospital = hospital;
		    }

		    userList.add(userInfo);
		    vList.add(vInfo);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    PersonalInfoManager.mergeUserList(userList, personalInfoStore);
	    dispatchMessage(306062, code, vList);
	    return;
	}
	dispatchMessage(306062, code, null);
    }

    @Override
    public final void onCommentList(int code, HashMap data) {
	// Created before the status check, so the receiver always gets a list, empty on failure or bad
	// JSON.
	List vList = new ArrayList();
	if (code == 0) {
	    String result = (String) data.get("result");

	    try {
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    IdNamePair vInfo = new IdNamePair();
		    vInfo.id = obj.optInt("id");
		    vInfo.name = obj.optString("user_name");
		    // DateFormatUtils.parseDateTime converts the string. Any exception it or the JSON code
		    // throws is ignored, and rows parsed so far are kept.
		    vInfo.createTime = DateFormatUtils.parseDateTime(obj.optString("create_time"));
		    vList.add(vInfo);
		}
	    } catch (JSONException e) {
	    } catch (Exception e) {
	    }
	}
	// Sent for every status, with the status in arg1.
	dispatchMessage(306063, code, vList);
    }

    @Override
    public final void onUserDetail(int code, HashMap data) {
	// Stays null for a failed status. If parsing throws, the partly filled object is still sent.
	PersonalInfo tInfo = null;
	if (code == 0) {
	    try {
		tInfo = new PersonalInfo();
		String result = (String) data.get("result");
		JSONObject obj = new JSONObject(result);
		tInfo.uid = obj.optLong("uid");
		tInfo.nickName = obj.optString("name");
		tInfo.type = 1;
		// Required keys read with get*; a missing one jumps past the merge to the dispatch.
		tInfo.mobile = obj.getString("mobile");
		tInfo.authDoctor = obj.getInt("auth");
		tInfo.gender = obj.getInt("sex_id");
		tInfo.liveProvince = obj.getInt("live_province_id");
		tInfo.livePlace = obj.optString("live_place");
		PersonalVersion version = new PersonalVersion();
		version.serverProfileVersion = obj.getInt("piv");
		version.serverAvatarVersion = obj.getInt("pav");
		version.lastSycTime = System.currentTimeMillis();
		tInfo.versionObj = version;

		ArrayList tList = new ArrayList();
		tList.add(tInfo);
		PersonalInfoManager.mergeUserList(tList, personalInfoStore);

		// Set after mergeUserList has been called with this same object.
		tInfo.docCntProduct = obj.optInt("age");
		tInfo.docClinicName = obj.optString("content");
	    } catch (Exception e) {
	    }
	}

	dispatchMessage(306064, code, tInfo);
    }

    /**
     * gid is sent as a decimal string. The reply comes back through a callback built from this
     * handler and cb.
     */
    public final void requestGroupDetail(long gid, SimpleCallback cb) {
	HashMap params = new HashMap();
	params.put("gid", gid + "");
	MapUtil.putMapData(params, "/yixin/1.0/eg_get_group_detail.php",
		new TitleRightClickListener(this, cb));
    }

    /**
     * Sends "type" "3" and the group id as "eg_id".
     */
    public final void requestManageDoctors(long gid, SimpleCallback cb) {
	HashMap params = new HashMap();
	params.put("eg_id", gid + "");
	params.put("type", "3");
	MapUtil.putMapData(params,
		"/yixin/1.0/eg_manage_doctor_group.php",
		new FriendItemClickListener(this, cb));
    }

    // 将专家组成员信息转换为联系人并加入列表
    static void addDoctorMember(ArrayList userList, ExpertDocItem member) {
	// Each numeric field is parsed in its own try, so one bad value leaves that field at its
	// default while the rest are still filled and the contact is still added.
	PersonalInfo userInfo = new PersonalInfo();
	PersonalVersion version = new PersonalVersion();
	userInfo.type = 2;
	try {
	    userInfo.uid = Long.parseLong(member.getUid());
	} catch (NumberFormatException e) {
	    e.printStackTrace();
	}
	userInfo.nickName = member.getName();
	userInfo.mobile = member.getMobile();
	try {
	    userInfo.authDoctor = Integer.parseInt(member.getAuth());
	} catch (NumberFormatException e) {
	    e.printStackTrace();
	}
	try {
	    version.serverProfileVersion = Integer.parseInt(member.getPiv());
	} catch (NumberFormatException e) {
	    e.printStackTrace();
	}
	try {
	    version.serverAvatarVersion = Integer.parseInt(member.getPav());
	} catch (NumberFormatException e) {
	    e.printStackTrace();
	}
	try {
	    userInfo.gender = Integer.parseInt(member.getSexId());
	} catch (NumberFormatException e) {
	    e.printStackTrace();
	}
	try {
	    userInfo.title = Integer.parseInt(member.getDutyId());
	} catch (NumberFormatException e) {
	    e.printStackTrace();
	}
	try {
	    userInfo.recollectionId = Integer.parseInt(member.getRecollectionId());
	} catch (NumberFormatException e) {
	    e.printStackTrace();
	}
	userInfo.hospital = member.getHospital();
	userInfo.versionObj = version;
	userList.add(userInfo);
    }

    /**
     * Sends type "1", subtype "1" and the group id as "eg_id".
     */
    public final void requestManageServices(long gid, SimpleCallback cb) {
	HashMap params = new HashMap();
	params.put("type", "1");
	params.put("subtype", "1");
	params.put("eg_id", gid + "");
	MapUtil.putMapData(params,
		"/yixin/1.0/eg_manage_service.php",
		new FriendListScrollListener(this, cb));
    }

    /**
     * No parameters; only the endpoint and callback wrapper differ.
     */
    public final void requestUserIndex(SimpleCallback cb) {
	HashMap params = new HashMap();
	MapUtil.putMapData(params, "/yixin/1.0/eg_user_index.php",
		new SearchClickListener(this, cb));
    }

    // 解析推荐服务条目
    static ExpertHomeServerItem parseRecommendService(JSONObject obj) {
	// All fields are kept as strings through optString, so missing keys become "" rather than
	// throwing.
	ExpertHomeServerItem vInfo = new ExpertHomeServerItem();
	vInfo.setAuth(obj.optString("auth"));
	vInfo.setEgGroupId(obj.optString("eg_group_id"));
	vInfo.setEgName(obj.optString("eg_name"));
	vInfo.setHospital(obj.optString("hospital"));
	vInfo.setLivePlace(obj.optString("live_place"));
	vInfo.setLiveProvinceId(obj.optString("live_province_id"));
	vInfo.setMobile(obj.optString("mobile"));
	vInfo.setName(obj.optString("name"));
	vInfo.setPav(obj.optString("pav"));
	vInfo.setPiv(obj.optString("piv"));
	vInfo.setDutyId(obj.optString("duty_id"));
	vInfo.setPraiseCount(obj.optString("praise_count"));
	vInfo.setPrice(obj.optString("price"));
	vInfo.setRecollectionId(obj.optString("recollection_id"));
	vInfo.setServiceCount(obj.optString("serve_count"));
	vInfo.setServiceId(obj.optString("service_id"));
	vInfo.setServiceName(obj.optString("service_name"));
	vInfo.setUid(obj.optString("uid"));
	return vInfo;
    }

    /**
     * Fills an OrderInfo by walking the reply keys in an else-if chain and sends it under 306065;
     * unknown keys are ignored.
     */
    @Override
    public final void onUserProfileAlt(int statusCode, HashMap data) {
	if (statusCode == 0) {
	    OrderInfo orderInfo = new OrderInfo();
	    String result = (String) data.get("result");
	    HashMap resultMap = JsonParser.toMap(result);
	    Set entrySet = resultMap.keySet();
	    for (Iterator itor = entrySet.iterator(); itor.hasNext();) {
		String key = (String) itor.next();
		if (TextUtils.equals("service_id", key)) {
		    orderInfo.setServiceId(resultMap.get(key).toString());
		} else if (TextUtils.equals("service_name", key)) {
		    orderInfo.setServiceName(resultMap.get(key).toString());
		} else if (TextUtils.equals("group_name", key)) {
		    orderInfo.setGroupName(resultMap.get(key).toString());
		} else if (TextUtils.equals("eg_id", key)) {
		    orderInfo.setEgId(resultMap.get(key).toString());
		} else if (TextUtils.equals("price", key)) {
		    orderInfo.setPrice(resultMap.get(key).toString());
		} else if (TextUtils.equals("pay_amount", key)) {
		    orderInfo.setPayAmount(resultMap.get(key).toString());
		} else if (TextUtils.equals("pay_time", key)) {
		    orderInfo.setPayTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("buyer_intent", key)) {
		    orderInfo.setBuyerIntent(resultMap.get(key).toString());
		} else if (TextUtils.equals("service_desc", key)) {
		    orderInfo.setServiceDesc(resultMap.get(key).toString());
		} else if (TextUtils.equals("accept_name", key)) {
		    orderInfo.setAcceptName(resultMap.get(key).toString());
		} else if (TextUtils.equals("doc_accept_time", key)) {
		    orderInfo.setDocAcceptTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("reject_name", key)) {
		    orderInfo.setRejectName(resultMap.get(key).toString());
		} else if (TextUtils.equals("doc_reject_time", key)) {
		    orderInfo.setDocRejectTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("reject_reason", key)) {
		    orderInfo.setRejectReason(resultMap.get(key).toString());
		} else if (TextUtils.equals("cancle_name", key)) {
		    orderInfo.setCancelName(resultMap.get(key).toString());
		} else if (TextUtils.equals("user_cancle_time", key)) {
		    orderInfo.setUserCancelTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("accept_name", key)) {
		    orderInfo.setAcceptName(resultMap.get(key).toString());
		} else if (TextUtils.equals("doc_accept_time", key)) {
		    orderInfo.setDocAcceptTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("doc_confirm_time", key)) {
		    orderInfo.setDocConfirmTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("buyer_confirm_time", key)) {
		    orderInfo.setBuyerConfirmTime(resultMap.get(key).toString());
		} else if (TextUtils.equals("buyer_evaluation", key)) {
		    orderInfo.setBuyerEvaluation(resultMap.get(key).toString());
		} else if (TextUtils.equals("seller_evaluation", key)) {
		    orderInfo.setSellerEvaluation(resultMap.get(key).toString());
		}
	    }
	    dispatchMessage(306065, statusCode, orderInfo);
	    return;
	}
	dispatchMessage(306065, statusCode, null);
    }

    /**
     * type and page are forwarded exactly as given, null included.
     */
    public final void requestRecommendServices(String type, String page,
	    SimpleCallback cb) {
	HashMap params = new HashMap();
	params.put("type", type);
	params.put("page", page);
	MapUtil.putMapData(params,
		"/yixin/1.0/eg_recommend_service.php",
		new SimpleListCallback(this, cb));
    }

    public final void requestRecommendTeams(String type, String page,
	    SimpleCallback cb) {
	HashMap params = new HashMap();
	// A null type falls back to "1"; page is passed through.
	params.put("type", type == null ? "1" : type);
	params.put("page", page);
	MapUtil.putMapData(params,
		"/yixin/1.0/eg_recommend_team.php",
		new AllianceDoctorListCallback(this, cb));
    }

    /**
     * All eighteen fields are required (getString). The first missing one ends the list, and
     * earlier rows are still sent.
     */
    @Override
    public final void onAllianceDoctorList(int code, HashMap data) {
	if (code == 0) {
	    String result = (String) data.get("result");
	    List tList = new ArrayList();
	    try {
		JSONArray array = new JSONArray(result);
		for (int i = 0; i < array.length(); i++) {
		    JSONObject obj = array.getJSONObject(i);
		    String uid = obj.getString("uid");
		    String name = obj.getString("name");
		    String mobile = obj.getString("mobile");
		    String auth = obj.getString("auth");
		    String piv = obj.getString("piv");
		    String pav = obj.getString("pav");
		    String recollection_id = obj.getString("recollection_id");
		    String duty_id = obj.getString("duty_id");
		    String hospital = obj.getString("hospital");
		    String service_id = obj.getString("service_id");
		    String eg_group_id = obj.getString("eg_group_id");
		    String service_name = obj.getString("service_name");
		    String price = obj.getString("price");
		    String praise_count = obj.getString("praise_count");
		    String serve_count = obj.getString("serve_count");
		    String kb_discount = obj.getString("kb_discount");
		    String member_count = obj.getString("member_count");
		    String eg_name = obj.getString("eg_name");
		    ExpertDetail tInfo = new ExpertDetail();
		    tInfo.setUid(uid);
		    tInfo.setName(name);
		    tInfo.setMobile(mobile);
		    tInfo.setAuth(auth);
		    tInfo.setPiv(piv);
		    tInfo.setPav(pav);
		    tInfo.setRecollectionId(recollection_id);
		    tInfo.setDutyId(duty_id);
		    tInfo.setHospital(hospital);
		    tInfo.setServiceId(service_id);
		    tInfo.setEgGroupId(eg_group_id);
		    tInfo.setServiceName(service_name);
		    tInfo.setPrice(price);
		    tInfo.setPraiseCount(praise_count);
		    tInfo.setServeCount(serve_count);
		    tInfo.setKbDiscount(kb_discount);
		    tInfo.setMemberCount(member_count);
		    tInfo.setEgName(eg_name);
		    tList.add(tInfo);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	    dispatchMessage(306067, code, tList);
	    return;
	}
	dispatchMessage(306067, code, null);
    }

    @Override
    public final void onMemberFailed(int statusCode) {
	dispatchMessage(306066, statusCode, null);
    }

    /**
     * alt selects the reply shape: 1 is a single integer sent under 306070, 2 is a user plus group
     * list sent as a map under 306071. Any other alt sends nothing on success. A failed status
     * always uses 306071.
     */
    @Override
    public final void onPagedResult(int code, HashMap data, int alt) {
	if (code == 0) {
	    if (alt == 1) {
		int result = 0;
		try {
		    // A missing or non-numeric result falls back to 0.
		    result = Integer.valueOf((String) data.get("result"))
			    .intValue();
		} catch (Exception e) {
		    e.printStackTrace();
		}
		dispatchMessage(306070, code, Integer.valueOf(result));
	    } else if (alt == 2) {
		String result = ((String) data.get("result")).toString();
		ArrayList userList = new ArrayList();
		List vList = new ArrayList();
		HashMap resultMap = new HashMap();
		String list = null;
		String user = null;
		if (!TextUtils.isEmpty(result)) {
		    JSONObject responseJson = null;
		    try {
			responseJson = new JSONObject(result);
			list = responseJson
				.optString("group_list");
			user = responseJson
				.optString("user_info");
		    } catch (JSONException e) {
			e.printStackTrace();
		    }

		    try {
			// When group_list is absent, list is "" and this parse throws. That skips the whole
			// contact pass, including the user_info contact.
			JSONArray array = new JSONArray(list);

			if (!TextUtils.isEmpty(user)) {
			    array.put(new JSONObject(user));
			}

			if (array.length() > 0) {
			    int size = array.length();
			    for (int i = 0; i < size; i++) {
				JSONObject obj = array.optJSONObject(i);
				if (obj != null) {
				    PersonalInfo userInfo = new PersonalInfo();
				    userInfo.uid = obj.getLong("uid");
				    userInfo
					    .nickName = URLDecoder.decode(obj
					    .getString("name"), "UTF-8");
				    userInfo.type = 2;
				    userInfo.authDoctor = obj.getInt("auth");
				    userInfo.mobile = obj.getString("mobile");
				    PersonalVersion version = new PersonalVersion();
				    version.serverProfileVersion = obj.getInt("piv");
				    version.serverAvatarVersion = obj.getInt("pav");
				    version.lastSycTime = System.currentTimeMillis();
				    userInfo.versionObj = version;
				    userInfo.hospital = URLDecoder.decode(obj
					    .getString("hospital"), "UTF-8");

				    userInfo.recollectionId = obj.getInt("recollection_id");

				    userInfo.title = obj.getInt("duty_id");
				    userInfo.gender = obj.getInt("sex_id");
				    userList.add(userInfo);
				}
			    }
			}
		    } catch (JSONException e) {
			e.printStackTrace();
		    } catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		    }
		}
		PersonalInfoManager.mergeUserList(userList, personalInfoStore);
		// 专家信息
		if (!TextUtils.isEmpty(user)) {
		    try {
			ImageTransfer vInfo = new ImageTransfer();

			JSONObject obj = new JSONObject(user);
			vInfo.setAuth(obj.getInt("auth"));
			vInfo.setDutyId(obj.optInt("duty_id"));
			vInfo.setHospital(obj.optString("hospital"));
			vInfo.setMobile(obj.optString("mobile"));
			vInfo.setName(obj.optString("name"));
			vInfo.setPav(obj.optInt("pav"));
			vInfo.setPiv(obj.optInt("piv"));
			vInfo.setRecollectionId(obj.optInt("recollection_id"));
			vInfo.setSexId(obj.optInt("sex_id"));
			vInfo.setSummary(obj.optString("summary"));
			vInfo.setUid(obj.optLong("uid"));

			// 加载图片
			// 加载图片
			PersonalInfoManager infoManager = PersonalInfoManager
				.getInstance();
			byte resByte[] = infoManager.getAvatarBytes(vInfo
				.getUid());
			if (resByte == null) {
			    vInfo.bitmap = null;
			} else {
			    Bitmap bit = BitmapFactory.decodeByteArray(resByte,
				    0, resByte.length);
			    vInfo.bitmap = bit;
			}

			// The expert's own details go under "obj_Info", with the avatar decoded from the cache
			// when bytes exist.
			resultMap.put("obj_Info", vInfo);

		    } catch (JSONException e) {
			e.printStackTrace();
		    }
		}

		// 专家团队信息
		if (!TextUtils.isEmpty(list)) {
		    try {
			JSONArray array = new JSONArray(list);
			// "list_data" is put only when the group array is non-empty.
			if (array.length() > 0) {
			    for (int i = 0; i < array.length(); i++) {
				EventDetail vInfo = new EventDetail();
				JSONObject obj = array.getJSONObject(i);
				vInfo.setAuth(obj.optInt("auth"));
				vInfo.setEgDesc(obj.optString("eg_desc"));
				vInfo.setDutyId(obj.optInt("duty_id"));
				vInfo.setEgName(obj.optString("eg_name"));
				vInfo.setEgNum(obj.optString("eg_num"));
				vInfo.setGid(obj.optString("gid"));
				vInfo.setHospital(obj.optString("hospital"));
				vInfo.setMobile(obj.optString("mobile"));
				vInfo.setName(obj.optString("name"));
				vInfo.setPav(obj.optInt("pav"));
				vInfo.setPiv(obj.optInt("piv"));
				vInfo.setStatus(obj.optString("status"));
				vInfo.setPraiseCount(obj.optString("praise_count"));

				vInfo.setRecollectionId(obj.getInt("recollection_id"));

				vInfo.setServiceNum(obj.optString("service_num"));
				vInfo.setServeCount(obj.optString("serve_count"));
				vInfo.setCreateDate(obj.optString("create_date"));
				vInfo.setSummary(obj.optString("summary"));
				vInfo.setSexId(obj.optInt("sex_id"));
				vInfo.setUid(obj.optLong("uid"));
				vList.add(vInfo);
			    }
			    resultMap.put("list_data", vList);
			}
		    } catch (JSONException e) {
			e.printStackTrace();
		    }

		}
		// The map may be empty if neither part parsed.
		dispatchMessage(306071, code, resultMap);
	    }
	} else {
	    dispatchMessage(306071, code, null);
	}
    }

    /**
     * The three page-start callbacks forward the raw reply map under consecutive codes
     * 306072–306074.
     */
    @Override
    public final void onPageStartA(int code, HashMap data) {
	if (code == 0) {
	    dispatchMessage(306072, code, data);
	} else {
	    dispatchMessage(306072, code, null);
	}
    }

    @Override
    public final void onPageStartB(int code, HashMap data) {
	if (code == 0) {
	    dispatchMessage(306073, code, data);
	} else {
	    dispatchMessage(306073, code, null);
	}
    }

    @Override
    public final void onPageStartC(int code, HashMap data) {
	if (code == 0) {
	    dispatchMessage(306074, code, data);
	} else {
	    dispatchMessage(306074, code, null);
	}
    }
}
