/*
 * Receives network callbacks for circle topics, comments, picture downloads, friend matching,
 * attentions and account operations, and hands the results to a single process-wide instance. Most
 * callbacks treat timeout 0 as success. On success they parse the JSON array held in the request's
 * "result" param, store what they parse through CircleDao, PersonalInfoDao or ContactDao, and then
 * post an android Message to a weakly held UI Handler. The static helpers only forward requests to
 * AppContext.engine. cachePicture and the picture branch of onRequestDone share pendingUploads, so
 * a picture is fetched once at a time. notifyCircleUpdate reads the syncType set by setSync to
 * suppress its final notification.
 */
package com.zaldavia.yixin.android.manager;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dao.CircleDao;
import com.zaldavia.yixin.android.dao.ContactDao;
import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.CircleCommentMessage;
import com.zaldavia.yixin.android.entity.CircleHealthImages;
import com.zaldavia.yixin.android.entity.MobileMatchHistory;
import com.zaldavia.yixin.android.entity.NotifyMessage;
import com.zaldavia.yixin.android.entity.PersonalAvatarHolder;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalVersion;
import com.zaldavia.yixin.android.entity.PostDetail;
import com.zaldavia.yixin.android.dispatch.listener.ProfileCallback;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.notify.ArticleNotify;
import com.zaldavia.yixin.android.notify.CircleNotify;
import com.zaldavia.yixin.android.notify.CircleTypeNotify;
import com.zaldavia.yixin.android.notify.DiscussNotify;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The on... methods are ProfileCallback overrides, and all UI output goes through the Handler
 * given to setHandler; when none is set, or it has been collected, results are stored but no
 * message is sent.
 */
public class CircleManager implements ProfileCallback {

	/**
	 * Created lazily by getInstance under the class lock and kept for the life of the process.
	 */
	private static CircleManager instance;
	private static final String TAG = CircleManager.class.getSimpleName();
	/**
	 * -1 in both fields means no sync is active; setSync and resetSync are the only writers.
	 */
	private long syncId = -1;
	private int syncType = -1;

	/**
	 * Not final so that resetDaos can swap both DAOs; later calls go through the new instances.
	 */
	private CircleDao topicDao = new CircleDao();
	private PersonalInfoDao personalInfoDao = new PersonalInfoDao();

	/**
	 * 待更新数据
	 */
	private HashMap pendingUploads = new HashMap();

	/**
	 * While syncType equals a notification's category, notifyCircleUpdate skips the UI step for
	 * the last entry of its list.
	 */
	public final void setSync(long id, int type) {
		this.syncId = id;
		this.syncType = type;
	}

	public final void resetSync() {
		syncId = -1;
		syncType = -1;
	}
	/**
	 * Replaces both field DAOs; DAOs created locally inside methods (ContactDao, the second
	 * PersonalInfoDao) are not affected.
	 */
	public final void resetDaos() {
		topicDao = new CircleDao();
		personalInfoDao = new PersonalInfoDao();
	}
	/**
	 * Only logs; the singleton stays reachable through the static field, so this runs only if that
	 * field is dropped.
	 */
	@Override
	protected void finalize() throws Throwable {
		DebugLog.debug(TAG, "finalize -- executed.");
		super.finalize();
	}

	/**
	 * Weak so the manager does not keep a UI Handler alive; every post checks both the reference
	 * and its referent and silently drops the message if either is gone.
	 */
	private WeakReference handler;
	/**
	 * Read only by notifyCircleUpdate, which sends it a bare message with what 40021.
	 */
	private WeakReference notifyHandler;

	private CircleManager() {
	}

	public static synchronized CircleManager getInstance() {
		if (instance == null)
			instance = new CircleManager();
		return instance;
	}

	/**
	 * Replaces any earlier Handler, which gets no further messages.
	 */
	public final synchronized void setHandler(Handler handler) {
		this.handler = new WeakReference(handler);
	}

	public final synchronized void setNotifyHandler(Handler handler) {
		this.notifyHandler = new WeakReference(handler);
	}

	/**
	 * 加载批量话题
	 */
	public final ArrayList loadTopicsPage(int type, int topicType,
			long lastTopicId, int startPos) {
		return topicDao.queryTopics(type, topicType, lastTopicId, startPos);
	}

	/**
	 * 上传图片
	 */
	public static void uploadFile(int id, String uid, File f, Object comment) {
		AppContext.engine.addCircleContent(id, uid, f, comment);
	}

	/**
	 * 上传评论
	 */
	public static void sendDiscuss(int type, NotifyMessage comment) {
		AppContext.engine.addCircleDiscuss(type, comment);

	}

	/**
	 * 发送详细指令
	 */
	public static void sendTopicRequest(int action, int type, int topicId,
			long uid) {
		AppContext.engine.getCircle(action, type, topicId, uid);
	}

	/**
	 * arg1 holds whatever int the caller passes: a request timeout, a messageType or an opcode,
	 * depending on the caller; obj stays null when result is null.
	 */
	private void postMessage(int messageType, int timeout, Object result) {
		if (handler == null || handler.get() == null)
			return;
		Message m = new Message();
		m.what = messageType;
		m.arg1 = timeout;
		if (result != null)
			m.obj = result;
		((Handler) handler.get()).sendMessage(m);
	}

	/**
	 * Copies timeout into arg1 and resultCode into arg2, so receivers can tell a timed-out request
	 * from a server error.
	 */
	private void postResult(int messageType, HttpRequest request) {
		if (handler == null || handler.get() == null)
			return;
		Message m = new Message();
		m.what = messageType;
		m.arg1 = request.timeout;
		m.arg2 = request.resultCode;
		if (request.result != null) {
			m.obj = request.result;
		}
		((Handler) handler.get()).sendMessage(m);
	}

	/**
	 * Both args are fixed at 0, so the receiver learns only the what code and the object.
	 */
	private void postObject(int messageType, Object object) {
		if (handler == null || handler.get() == null)
			return;
		Message m = new Message();
		m.what = messageType;
		m.arg1 = 0;
		m.arg2 = 0;
		if (object != null)
			m.obj = object;
		((Handler) handler.get()).sendMessage(m);
	}

	/**
	 * Mutates each attention holder in place, setting its avatar bitmap from stored bytes keyed by
	 * holder.timestamp; a null list from PersonalInfoManager is returned unchanged.
	 */
	public static List loadPhotoList() {
		List result = PersonalInfoManager.getInstance().getAllAttentions();
		if (result != null) {
			for (Iterator iterator = result.iterator(); iterator
					.hasNext();) {
				PersonalAvatarHolder avatarHolder = (PersonalAvatarHolder) iterator
						.next();
				byte[] avatarBytes = PersonalInfoManager.getInstance()
						.getAvatarBytes(avatarHolder.timestamp);
				if (avatarBytes != null) {
					// BitmapFactory returns null for bytes it cannot decode, so a holder with
					// corrupt stored bytes ends up with a null avatar instead of the fallback.
					Bitmap bitmap = BitmapFactory.decodeByteArray(
							avatarBytes, 0, avatarBytes.length);
					avatarHolder.avatar = bitmap;
				} else {
					// fallback image when no avatar is stored
					avatarHolder.avatar = BitmapFactory.decodeResource(
							AppContext.context.getResources(),
							2130838549);
				}
			}
			return result;
		}
		return result;
	}

	public final void logNoNewMsg(long uid) {
		// Logs the DAO's return value next to the uid; the value is not checked.
		long result = personalInfoDao.resetAttentionNewMsg(uid);
		DebugLog.debug(TAG, String.format("setNoNewMeg=%s,uid=%s", result, uid));
	}

	@Override
	public final void onCircleListResponse(HttpRequest request) {
		// request.url carries the topic type as a decimal string, e.g. "2", which parseNews needs
		// to pick the comment name source and the storage type.
		if (request.timeout == 0) {
			ArrayList arrayList = parseNews((String) (request).params
					.get("result"), Integer.parseInt(request.url));
			request.result = arrayList;
		}
		// Posted on every outcome; on a timeout request.result is left as the engine set it, and
		// on a parse failure it becomes null.
		postResult(40001, request);
	}

	/**
	 * Returns null for a null or empty body or any JSONException, even after some entries were
	 * parsed. Otherwise it returns one PostDetail per topic whose author has a local PersonalInfo;
	 * topics by unknown authors are dropped silently.
	 */
	private ArrayList parseNews(String result, int type) {
		ArrayList<PostDetail> mainList = null;
		try {
			if (result == null || result.equals(""))
				return mainList;
			mainList = new ArrayList<PostDetail>();
			JSONArray resultArray = new JSONArray(result);
			PersonalInfoManager mgr = PersonalInfoManager.getInstance();
			for (int i = 0; i < resultArray.length(); i++) {
				JSONObject obj = resultArray.getJSONObject(i);
				int titleId = obj.getInt("title_id");
				long uid = obj.getLong("user_id");
				PersonalInfo info = PersonalInfoManager.getInstance()
						.getUserDetail(uid);
				if (info != null) {
					// Display name falls back remark, then nickName, then userName; e.g. remark ""
					// and nickName "Li" gives "Li".
					String nickName = !TextUtils.isEmpty(info.remark) ? info.remark
							: !TextUtils.isEmpty(info.nickName) ? info.nickName : info.userName;
					String content = URLDecoder.decode(obj.getString("content"),
							"UTF-8");
					// PostDetail as CircleDao and the list read it: commentCount the topic id, topicId the
					// owner, title the name, displayText the text, content the add date, cover the avatar
					PostDetail note = new PostDetail();
					note.commentCount = titleId;
					note.topicId = uid;
					note.title = nickName;
					note.displayText = content;
					note.content = obj.getString("add_date");
					note.authorRole = info.roleType;
					note.authorVersion = info.versionObj;
					// Keyed by the owner uid just stored in topicId; cover stays null when no
					// avatar bytes are stored.
					byte[] bytes = mgr.getAvatarBytes(note.topicId);
					if (bytes != null)
						note.cover = BitmapFactory.decodeByteArray(bytes, 0,
								bytes.length);
					// parse image
					JSONArray picArr = obj.getJSONArray("image");
					if (picArr.length() > 0) {
						ArrayList<CircleHealthImages> circles = new ArrayList<CircleHealthImages>();
						for (int j = 0; j < picArr.length(); j++) {
							int imgId = picArr.getInt(j);
							CircleHealthImages image = new CircleHealthImages();
							image.imageId = imgId;
							image.imageKey = imgId + "";
							image.thumbKey = imgId + "";
							circles.add(image);
						}
						note.images = circles;
					}
					// parse comments
					JSONArray comArr = obj.getJSONArray("discuss");
					if (comArr.length() > 0) {
						ArrayList comments = new ArrayList();
						for (int k = 0; k < comArr.length(); k++) {
							JSONObject combJson = comArr.getJSONObject(k);
							// NotifyMessage as CircleDao and the list read a comment: timestamp the sender,
							// msgId the receiver, extra the add date, type the comment id, sender and
							// preview their names, subType the topic id
							NotifyMessage comment = new NotifyMessage();
							comment.timestamp = combJson.getLong("friend_id");
							comment.msgId = combJson.getLong("receive_id");
							comment.extra = combJson.getString("add_date");
							comment.type = combJson.getInt("discuss_id");
							// For type 2 the names come from the JSON itself; other types resolve
							// them from local profiles, skipping a comment whose sender is unknown
							// and leaving preview unset when the receiver is unknown.
							if (type == 2) {
								comment.sender = URLDecoder.decode(
										combJson.getString("fans_name"),
										"UTF-8");
								comment.preview = URLDecoder.decode(
										combJson.getString("receive_name"),
										"UTF-8");
							} else {
								PersonalInfo commentInfo = null;
								commentInfo = PersonalInfoManager.getInstance()
										.getUserDetail(comment.timestamp);
								if (commentInfo == null)
									continue;
								comment.sender = commentInfo.getDisplayName();
								commentInfo = PersonalInfoManager.getInstance()
										.getUserDetail(comment.msgId);
								if (commentInfo != null)
									comment.preview = commentInfo.getDisplayName();
							}
							comment.content = URLDecoder.decode(
									combJson.getString("discuss"), "UTF-8");
							// Links each comment to its topic through the topic id stored in
							// commentCount.
							comment.subType = note.commentCount;
							comments.add(comment);
						}
						note.comments = comments;
					}
					mainList.add(note);
				}
			}
			// Nothing is written when every topic was dropped, but the empty list is still
			// returned rather than null.
			if (mainList.size() > 0) {
				topicDao.insertTopics(mainList, type);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Partly parsed entries are discarded, so callers see null for any malformed payload.
			mainList = null;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return mainList;
	}

	/**
	 * The key is the image id; a second call for an id still pending does nothing. The entry is
	 * removed in onRequestDone whether the fetch succeeded or not, so a failed picture can be
	 * requested again.
	 */
	public final void cachePicture(CircleHealthImages image, int action) {
		synchronized (pendingUploads) {
			if (!pendingUploads.containsKey(image.imageId)) {
				pendingUploads.put(image.imageId, image.imagePath);
				// Issued inside the lock, so the map entry exists before the response can try to
				// remove it.
				AppContext.engine.getCirclePicture(image, 2, action);
			}
		}
	}

	@Override
	public final void onDiscussUploaded(int messageType, HashMap params, Object inputParams,
			String taskId) {
		DebugLog.debug(TAG, String.format("opcode=%s", messageType));
		switch (messageType) {
		case 0:// 评论、点评
			NotifyMessage comment = (NotifyMessage) inputParams;
			comment.type = Integer.parseInt((String) params.get("discuss_id"));
			topicDao.insertComment(comment, Integer.parseInt(taskId));
			break;
		}
	}

	@Override
	public final void onMatchFriendsResponse(HttpRequest request) {
		if (request.timeout == 0) {
			// Written before parsing, so a malformed body still updates the last match time; a
			// JSON or decoding exception then posts nothing at all.
			AppContext.helper.putLong("last.match.friend.time",
					System.currentTimeMillis());
			try {
				JSONArray arr = new JSONArray((String) request.params.get("result"));
				if (arr.length() > 0) {
					ArrayList pers = new ArrayList();
					ArrayList mobiles = new ArrayList();
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.getJSONObject(i);
						PersonalBaseInfo base = new PersonalBaseInfo();
						PersonalVersion version = new PersonalVersion();
						version.clientProfileVersion = obj.getInt("piv");
						version.clientAvatarVersion = obj.getInt("pav");
						base.uid = obj.getLong("uid");
						base.mobile = obj.getString("mobile");
						base.role = obj.getInt("role");
						base.nickName = URLDecoder.decode(obj.getString("rn"),
								"UTF-8");
						base.versionObj = version;
						pers.add(base);
						MobileMatchHistory history = new MobileMatchHistory();
						history.mobile = obj.getString("mobile");
						history.uid = obj.getLong("uid");
						mobiles.add(history);
					}
					PersonalInfoDao base2 = new PersonalInfoDao();
					ContactDao matchDao = new ContactDao();
					long result = base2.batchInsertPersonalBaseInfo(pers);
					DebugLog.debug(TAG, "batchInsertPersonalBaseInfo="
							+ result);
					long insertResult = matchDao.updateMatchHistory(mobiles);
					DebugLog.debug(TAG, "insertMatchReault=" + insertResult);
					// -1 from either insert is treated as failure and falls through to the null
					// result below.
					if (result > -1 && insertResult > -1) {
						ArrayList arrayList = matchDao.getMobileMatchHistory();
						postMessage(1, request.timeout,
								arrayList);
						return;
					}
				}
				postMessage(1, request.timeout, null);
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			postMessage(1, request.timeout, null);
		}
	}

	@Override
	public final void onTopicUploaded(int messageType, HashMap params, Object input,
			String taskId) {
		switch (messageType) {
		case 0:// 新建主题、修改主题
			int titleId = Integer.parseInt((String) params.get("title_id"));
			PostDetail postDetail = (PostDetail) input;
			// The local id is kept in type, where the list finds the entry by it, because the row
			// stored under it is deleted further down, before the post is re-inserted under the
			// server's title_id.
			// PostDetail as CircleDao and the list read it: topicId the owner, commentCount the topic
			// id, version the upload state
			postDetail.type = postDetail.commentCount;
			// "2" marks an uploaded post in both uploadState and version, against "0" in the
			// failure branch.
			postDetail.uploadState = "2";
			postDetail.version = "2";
			postDetail.commentCount = titleId;
			if (postDetail.images != null && postDetail.images.size() > 0) {
				for (int i = 0; i < postDetail.images.size(); i++) {
					((CircleHealthImages) postDetail.images.get(i)).topicId = titleId;
					CircleHealthImages image = (CircleHealthImages) postDetail.images
							.get(i);
					File file = new File(image.imagePath);
					String dir = "";
					// taskId is the topic type: 1 stores under circleImageDir, anything else under
					// circleDoctorImageDir, as <base><uid>/<titleId>; e.g. uid 42 and titleId 900
					// give circleImageDir + "42/900".
					if (Integer.parseInt(taskId) == 1) {
						dir = AppStoragePaths.circleImageDir + postDetail.uid
								+ "/" + postDetail.commentCount;
					} else {
						dir = AppStoragePaths.circleDoctorImageDir
								+ postDetail.uid + "/" + postDetail.commentCount;
					}
					File newDir = new File(dir);
					if (!newDir.exists())
						newDir.mkdirs();
					try {
						String targetName = dir + "/" + file.getName();
						String targetThumbName = dir + "/thumb"
								+ file.getName();
						Bitmap bitmap = null;
						HashMap paths = new HashMap();
						if (!paths.containsKey(targetThumbName)) {
							paths.put(targetThumbName, targetThumbName);
							// The thumbnail is decoded from the original file at 200 by 200 before
							// anything is copied.
							bitmap = BitmapUtil
									.decodeScaledBitmap(image.imagePath, 200, 200);
						}
						// An image that cannot be decoded keeps its original paths and is neither
						// thumbnailed nor copied.
						if (bitmap == null) {
							continue;
						}
						// Saved next to the copy with a "thumb" prefix, e.g. a.jpg becomes
						// <dir>/thumba.jpg.
						BitmapUtil.saveBitmap(bitmap,
								targetThumbName);
						((CircleHealthImages) postDetail.images.get(i)).thumbnailPath = targetThumbName;
						String fileName = image.imagePath;
						// Copied rather than moved; the original goes away only with the temp
						// directory deletion below.
						FileUtil
								.copyFile(new File(fileName), new File(targetName));
						((CircleHealthImages) postDetail.images.get(i)).imagePath = targetName;
						BitmapUtil.recycleBitmap(
								bitmap);
					} catch (IOException e1) {
						e1.printStackTrace();
					}

				}
				// The temp directory is named by the local id now held in type; it is removed only
				// when the post had images.
				FileUtil.deleteFile(AppStoragePaths.tempDir + "/" + postDetail.type);
			}
			ArrayList<PostDetail> list = new ArrayList<PostDetail>();
			list.add(postDetail);
			// Deleting before inserting removes the row stored under the local id, so the post is
			// not listed twice once it is stored under the server id.
			topicDao.deleteTopic(Integer.parseInt(taskId), postDetail.type);
			topicDao.insertTopics(list, Integer.parseInt(taskId));
			// arg1 carries messageType here, not a timeout, so receivers see 0 for success and the
			// failure code otherwise.
			postMessage(40003, messageType, postDetail);
			break;
		default:
			postDetail = (PostDetail) input;
			// The local id is copied into type here as well, so receivers find the entry the same
			// way in both branches.
			postDetail.type = postDetail.commentCount;
			postDetail.uploadState = "0";
			postDetail.version = "0";
			topicDao.updateTopicStatus(postDetail, Integer.parseInt(taskId),
					"0");
			postMessage(40003, messageType, postDetail);
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onRequestDone(HttpRequest request) {
		switch (request.type) {
		case GET_CIRCLE_PICTURE:
			CircleHealthImages cPic = (CircleHealthImages) request.result;
			if (request.timeout == 0) {
				// The DB is updated only on success, but message 40005 is posted and the pending
				// entry cleared either way.
				topicDao.updateTopicImage(cPic, Integer.parseInt(request.url));
			}
			postMessage(40005, request.timeout, cPic);
			synchronized (pendingUploads) {
				// Boxed explicitly so the lookup matches the Integer key autoboxed in
				// cachePicture.
				pendingUploads.remove(Integer.valueOf(cPic.imageId));
			}
			break;
		case GET_CIRCLE_DISCUSS:
			if (!(request.timeout != 0)) {
				try {
					// url gives the topic type and result the topic id, e.g. url "1" and result
					// "305" store new comments for topic 305 of type 1.
					int type = Integer.parseInt(request.url);
					int id = Integer.parseInt(request.result.toString());
					JSONArray arr = new JSONArray((String) request.params.get("result"));
					ArrayList cacheComments = new ArrayList();
					if (arr.length() > 0) {
						for (int i = 0; i < arr.length(); i++) {
							JSONObject obj = arr.getJSONObject(i);
							// NotifyMessage as CircleDao and the list read a comment (see parseNews)
							NotifyMessage mle = new NotifyMessage();
							mle.timestamp = obj.getLong("friend_id");
							mle.msgId = obj.getLong("receive_id");
							mle.extra = obj.getString("add_date");
							mle.type = obj.getInt("discuss_id");
							// Comments already stored under the same id and type are skipped, so
							// repeated fetches do not duplicate rows.
							if (!topicDao.commentExistsById((mle.type + ""), type)) {
								if (type == 2) {
									mle.sender = URLDecoder.decode(
											obj.getString("fans_name"),
											"UTF-8");
									mle.preview = URLDecoder.decode(
											obj.getString("receive_name"),
											"UTF-8");
								} else {
									PersonalInfo commentInfo = null;
									commentInfo = PersonalInfoManager
											.getInstance().getUserDetail(
													mle.timestamp);
									if (commentInfo == null)
										continue;

									mle.sender = commentInfo.getDisplayName();
									commentInfo = PersonalInfoManager
											.getInstance().getUserDetail(
													mle.msgId);
									if (commentInfo != null)
										mle.preview = commentInfo.getDisplayName();
								}
								mle.content = URLDecoder.decode(obj
										.getString("discuss"), "UTF-8");
								// Ties the comment to the topic id passed in request.result.
								mle.subType = id;
								cacheComments.add(mle);
								topicDao.insertComment(mle, type);
							}
						}
						// Posted only when the server returned at least one entry, possibly with
						// an empty list if all were duplicates; an empty array, timeout or parse
						// error posts nothing.
						if (handler != null && handler.get() != null) {
							Message m = new Message();
							m.what = 40007;
							m.arg1 = request.timeout;
							m.arg2 = id;
							m.obj = cacheComments;
							((Handler) handler.get()).sendMessage(m);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			break;
		case GET_CIRCLE_CHANGE_TITLE:
			if (request.timeout == 0) {
				// url is the type and result the sync time later saved for types other than 1.
				int choiceType = Integer.parseInt(request.url);
				long finalTime = Long.parseLong(request.result.toString());
				try {
					JSONArray arr = new JSONArray(
							(String) (request).params.get("result"));
					if (arr.length() > 0) {
						for (int i = 0; i < arr.length(); i++) {
							JSONObject obj = arr.getJSONObject(i);
							String topicId = obj.getString("tid");
							int maxCommentId = obj.getInt("max");
							int dbMaxId = topicDao.getMaxCommentId(choiceType,
									topicId);
							DebugLog.debug(
									TAG,
									String.format(
											"GET_CIRCLE_CHANGE_TITLE/topic=%s maxCommentId=%s dbMaxId=%s",
											topicId, maxCommentId, dbMaxId));
							// Fetches only topics with newer comments, asking from the local
							// maximum; e.g. local 12 and server 15 request comments after "12".
							if (dbMaxId < maxCommentId)
								AppContext.engine
										.getCircleDiscuss(
												choiceType,
												topicId,
												dbMaxId + "");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The update time is recorded even when the JSON could not be parsed; type 1 keeps
				// it in preferences, other types keep it in the DAO together with finalTime.
				if (choiceType == 1) {
					AppContext.helper.putLong(
							"circle.last.discuss.update.time",
							System.currentTimeMillis());
				} else {
					topicDao.updateLastSyncDiscuss(choiceType, finalTime,
							System.currentTimeMillis());
				}
			}
			break;
		case DEL_CIRCLE_TOPIC:
			if (request.timeout == 0) {
				HashMap map = (HashMap) request.result;
				int tempType = Integer.parseInt((String) map.get("type"));
				int selectType = Integer.parseInt((String) map.get("topicId"));
				// Types 1 and 3 are removed together, e.g. type 3 and topic 77 delete topic 77
				// under both 1 and 3; other types delete only their own row.
				if (tempType == 1 || tempType == 3) {
					topicDao.deleteTopic(1, selectType);
					topicDao.deleteTopic(3, selectType);
				} else {
					topicDao.deleteTopic(tempType, selectType);
				}
			}
			break;
		case DEL_CIRCLE_TOPIC_DISCUSS:
			if (request.timeout == 0) {
				HashMap map = (HashMap) request.result;
				int nType = Integer.parseInt((String) map.get("type"));
				int nTopic = Integer.parseInt((String) map.get("topicId"));
				// The map keys match the ones onTopicLiked posts with message 40009.
				int discussId = Integer.parseInt((String) map.get("commentId"));
				topicDao.deleteComment(nType, nTopic, discussId);
			}
			break;
		default:
			break;
		}
	}

	public final ArrayList loadTopics(int action, int topicId) {
		return topicDao.getTopicImages(action, topicId);
	}

	public static ArrayList loadPendingList() {
		ContactDao dao = new ContactDao();
		return dao.getMobileMatchHistory();
	}

	/**
	 * Stores every contact found by findNoUserFromDb through saveMatchHistory before returning
	 * them; a null list is returned without saving.
	 */
	public static ArrayList loadAndClearList() {
		ContactDao dao = new ContactDao();
		ArrayList list = dao.findNoUserFromDb();
		if (list != null)
			dao.saveMatchHistory(list);
		return list;
	}

	@Override
	public final void onAttentionResponse(HttpRequest request) {
		if (request.timeout == 0) {
			try {
				JSONArray jsonArr = new JSONArray((String) request.params.get("result"));
				if (jsonArr.length() > 0) {
					List list = new ArrayList();
					for (int i = 0; i < jsonArr.length(); i++) {
						JSONObject obj = jsonArr.getJSONObject(i);
						HashMap map = new HashMap();
						map.put("uid", obj.getString("uid"));
						map.put("title", obj.getString("title"));
						map.put("fans", obj.getString("fans"));
						list.add(map);
					}
					// The current account uid, read from preferences, is passed as a string.
					String selfId = AppContext.helper
							.getLong("key.account.uid") + "";
					topicDao.updateAttentions(list, selfId);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			postResult(40006, request);
		}
	}

	public final PostDetail getTopic(int topicType, int topicId) {
		return topicDao.getTopic(topicType, topicId);
	}

	public final CircleCommentMessage getNote(int type) {
		return topicDao.getCommentMessage(type);
	}

	public final ArrayList loadCircleList(int type) {
		return topicDao.getCommentMessages(type);
	}

	public final long getLatestDiscussId(long commentId, long uid) {
		return topicDao.getAttentionCount(commentId, uid);
	}

	public final ArrayList loadByUid(int type, long uid) {
		return topicDao.getRecentTopicIds(type, uid);
	}

	/**
	 * Each entry records its source uid by category: 1 and 2 in separate preference keys, anything
	 * else as new-message state on the attention. Only the last entry drives the UI, and an empty
	 * list does nothing.
	 */
	public final void notifyCircleUpdate(ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			ArticleNotify notify = (ArticleNotify) list.get(i);
			if (notify.category == 1) {
				AppContext.helper.putLong(
						"health.circle.last.update.uid", notify.src);
			} else if (notify.category == 2) {
				AppContext.helper.putLong(
						"health.doc.circle.last.update.uid", notify.src);
			} else {
				personalInfoDao.updateAttentionMsgStatus(notify.src);
			}
			if ((i + 1) == list.size()) {
				// E.g. after setSync(id, 1), a list ending in a category-1 entry updates storage
				// but posts no messages.
				if (syncType == notify.category)
					return;
				Intent intent = new Intent("action.yixin.show.circle.notification");
				intent.putExtra("type", notify.category);
				intent.putExtra("uid", notify.src);
				// Only category 1 reaches the UI, through 40020 on the main Handler carrying the
				// category and a bare 40021 on the notify Handler.
				if (notify.category == 1) {
					postObject(40020,
							Integer.valueOf(notify.category));
					if (notifyHandler != null && notifyHandler.get() != null) {
						Message m = new Message();
						m.what = 40021;
						((Handler) notifyHandler.get()).sendMessage(m);
					}
				}
			}
		}
	}

	/**
	 * Each reply whose topic is stored locally is saved twice, as a topic comment and as a comment
	 * message; replies to unknown topics are skipped.
	 */
	public final void notifyReplies(ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			DiscussNotify notify = (DiscussNotify) list.get(i);
			PostDetail topic = topicDao.getTopicById(
					notify.title, notify.category);
			if (topic != null) {
				PersonalBaseInfo base = personalInfoDao
						.getPersonBaseInfo(AppContext.helper
								.getLong("key.account.uid"));
				NotifyMessage comment = new NotifyMessage();
				comment.sender = notify.cc;
				comment.timestamp = notify.src;
				if (notify.category == 2) {
					comment.preview = base.getDisplayName();
					comment.msgId = base.uid;
				} else {
					// For types other than 2, the receiver (msgId) is the current user only when that
					// user is not the topic owner.
					if (base.uid != topic.topicId) {
						comment.msgId = base.uid;
					}
				}
				comment.content = notify.content;
				comment.type = (int) notify.discuss;
				comment.subType = Integer.valueOf((notify.title + ""));
				// time is in seconds; 1000L makes the product a long, so 3,000,000 s becomes
				// 3,000,000,000 ms instead of overflowing int.
				comment.extra = DateFormatUtils
						.formatTime((notify.time * 1000L));
				topicDao.insertComment(comment, notify.category);

				CircleCommentMessage topicNote = new CircleCommentMessage();
				topicNote.discussId = notify.discuss;
				topicNote.type = notify.category;
				topicNote.senderUid = notify.src;
				topicNote.name = notify.cc;
				topicNote.topicId = (int) notify.title;
				topicNote.comment = notify.content;
				// avatarUrl receives the same formatted time string as the comment's extra.
				topicNote.avatarUrl = DateFormatUtils
						.formatTime((notify.time * 1000L));
				topicDao.insertCommentMessage(topicNote);
				AppContext.helper.putLong(
						"health.circle.last.update.uid", notify.src);
			}
			if ((i + 1) == list.size()) {
				// Checked again for the last entry, so a broadcast goes out only when the final
				// reply's topic is stored.
				if ((topicDao.getTopicById(notify.title, notify.category) != null)) {
					Intent intent = new Intent("action.yixin.show.circle.reply.notification");
					intent.putExtra("type", notify.category);
					if (notify.category == 2) {
						// For category 2 the broadcast carries the topic owner; a uid of 0 ends
						// the method without broadcasting.
						long uid = topicDao.getTopicOwnerUid(notify.title);
						if (uid == 0)
							return;
						intent.putExtra("uid", uid);
					}
					AppContext.context.sendBroadcast(intent);
				}
			}
		}
	}

	public final void onTopicLiked(CircleNotify notify) {
		// Deletes the comment named by did on the topic in category, then posts 40009 with the
		// same three string keys that DEL_CIRCLE_TOPIC_DISCUSS reads.
		topicDao.deleteComment(notify.circleType, notify.category, notify.did);
		HashMap t = new HashMap();
		t.put("topicId", notify.category + "");
		t.put("type", notify.circleType + "");
		t.put("commentId", notify.did + "");
		postObject(40009, t);
	}

	public final void onTopicUnliked(CircleTypeNotify notify) {
		// Removes the topic locally and posts 40008 with its id and type as strings.
		topicDao.deleteTopic(notify.circleType, notify.category);
		HashMap t = new HashMap();
		t.put("topicId", notify.category + "");
		t.put("type", notify.circleType + "");
		postObject(40008, t);
	}

	public final PostDetail getTopicById(int type, int topicId) {
		return topicDao.getTopic(type, topicId);
	}

	public final void saveList(ArrayList newList, int type) {
		topicDao.insertTopics(newList, type);
	}

	public final void saveTopic(PostDetail detail, int uploadType, String option) {
		topicDao.updateTopicStatus(detail, uploadType, option);
	}

	public final void deleteComment(int deleteType, int id) {
		topicDao.deleteTopicData(deleteType, id);
	}

	@Override
	public final void onRegisterMessageResult(int opcode, HashMap map) {
		if (opcode == 0) {
			postMessage(40031, opcode, map);
		} else {
			postMessage(40031, opcode, null);
		}

	}

	@Override
	public final void onRegisterResult(int opcode, HashMap map) {
		if (opcode == 0) {
			postMessage(40032, opcode, map);
		} else {
			postMessage(40032, opcode, null);
		}

	}

	@Override
	public final void onBindResult(int opcode, HashMap map) {
		if (opcode == 0) {
			postMessage(40034, opcode, map);
		} else {
			postMessage(40034, opcode, null);
		}

	}

	@Override
	public final void onResetPasswordResult(int opcode, HashMap map) {
		if (opcode == 0) {
			postMessage(40033, opcode, map);
		} else {
			postMessage(40033, opcode, null);
		}

	}

}
