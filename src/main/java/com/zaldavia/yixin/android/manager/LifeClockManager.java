/*
 * Singleton that drives the life-clock features. It schedules an hourly repeating alarm that pulls
 * the news headline, and it re-registers or cancels stored reminders. It also derives health
 * figures from stored survey scores and the user profile, and reads a cached per-city weather JSON
 * file. Download and headline requests are de-duplicated through four in-memory maps that act as
 * pending sets. As the GroupInfoCallback, it receives results from AppContext.engine, persists
 * them (score DB, preferences, weather file, media and favorite paths), frees the matching pending
 * entry so the request can be issued again, and forwards a Message to a weakly held UI Handler.
 */
package com.zaldavia.yixin.android.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zaldavia.yixin.android.dao.AlertRecordDao;
import com.zaldavia.yixin.android.dao.TreatmentMsgDao;
import com.zaldavia.yixin.android.dao.UserForecastScoreDao;
import com.zaldavia.yixin.android.dispatch.listener.GroupInfoCallback;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.HealthIndexType;
import com.zaldavia.yixin.android.entity.IndexEntry;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.UserForecastScoreInfo;
import com.zaldavia.yixin.android.entity.WeatherData;
import com.zaldavia.yixin.android.network.HttpRequest;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.lifeclock.kser.Reminder;
import com.zaldavia.yixin.android.ui.lifeclock.kser.RepeatType;
import com.zaldavia.yixin.android.ui.lifeclock.reminder.RemindListActivity;
import com.zaldavia.yixin.android.ui.lifeclock.yixinnews.LifeNewsBroadcast;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.DebugLog;
import com.zaldavia.yixin.android.utility.JsonParser;
import com.zaldavia.yixin.android.utility.LockedFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName LifeClockManager
 * @Description 生活时钟和健康指数管理器
 */
public class LifeClockManager implements GroupInfoCallback {

	private static final String TAG = LifeClockManager.class.getSimpleName();

	/**
	 * Fully opaque ARGB color constants exposed for other classes; none of them is read inside
	 * this class.
	 */
	public static final int colorRed = Color.argb(0xFF, 0xFF, 0x00, 0x00);
	public static final int colorBlue = Color.argb(0xFF, 0x00, 0x00, 0xFF);
	public static final int colorGreen = Color.argb(0xFF, 0x00, 0xB4, 0x00);
	public static final int colorOrange = Color.argb(0xFF, 0xFE, 0xB1, 0x00);
	public static final int colorBlack = Color.argb(0xFF, 0x00, 0x00, 0x00);
	public static final int colorGray = Color.argb(0xFF, 0x66, 0x66, 0x66);

	/**
	 * Created lazily by getInstance under the class lock; the private constructor allows no other
	 * way in.
	 */
	private static LifeClockManager instance;

	/**
	 * Held weakly so this process-wide singleton does not keep a finished screen's Handler alive;
	 * postMessage checks both the reference and its referent before sending.
	 */
	private WeakReference uiHandler;

	/**
	 * Only used in onGetTreatmentMsg, which sends it message 50010 with the error code boxed in
	 * obj.
	 */
	private WeakReference secondHandler;

	private AlertRecordDao remindStore = null;
	private UserForecastScoreDao scoreStore;
	private TreatmentMsgDao mediaStore;

	/**
	 * Pending sets for thumbnail and image downloads, keyed by the file name given when queuing;
	 * values are unused empty strings. Each map is also its own lock. onRequestDone removes
	 * entries by task.url, so the engine must report that same name for the slot to free up.
	 */
	private HashMap thumbQueue;
	private HashMap imageQueue;
	/**
	 * Keyed by the weather file's local path, with the file name as value; cleared by task.url
	 * when the download completes.
	 */
	private HashMap weatherQueue;
	// 存储正在请求的头条
	private HashMap treatmentQueue;

	private LifeClockManager() {
		remindStore = new AlertRecordDao();
		scoreStore = new UserForecastScoreDao();
		mediaStore = new TreatmentMsgDao();// 存储头条
		thumbQueue = new HashMap();
		imageQueue = new HashMap();
		weatherQueue = new HashMap();
		treatmentQueue = new HashMap();
	}

	/**
	 * Swaps in fresh DAO instances only; the pending maps and handlers are left as they are.
	 */
	public final void reloadStores() {
		remindStore = new AlertRecordDao();
		scoreStore = new UserForecastScoreDao();
		mediaStore = new TreatmentMsgDao();
	}

	@Override
	protected void finalize() throws Throwable {
		DebugLog.debug(TAG, "finalize -- executed.");
		super.finalize();
	}

	/**
	 * The class-level lock makes racing first calls share one instance.
	 */
	public static synchronized LifeClockManager getInstance() {
		if (instance == null) {
			instance = new LifeClockManager();
		}
		return instance;
	}

	/**
	 * Replaces any earlier handler; a null argument makes the reference return null, so
	 * postMessage then drops everything.
	 */
	public final synchronized void setUiHandler(Handler uiHandler) {
		this.uiHandler = new WeakReference(uiHandler);
	}

	public final synchronized void setSecondHandler(Handler secondHandler) {
		this.secondHandler = new WeakReference(secondHandler);
	}

	/**
	 * 向界面Handler发送消息
	 * 
	 * @param msgID
	 * @param errorCode
	 * @param obj
	 */
	private void postMessage(int msgID, int errorCode, Object obj) {
		// With no handler set, or one already collected, the message is silently dropped and the
		// result never reaches a screen.
		if (uiHandler != null && uiHandler.get() != null) {
			Message msg = new Message();
			msg.what = msgID;
			msg.arg1 = errorCode;
			if (obj != null) {
				msg.obj = obj;
			}
			((Handler) uiHandler.get()).sendMessage(msg);
		}
	}

	/**
	 * 开启闹钟
	 * 
	 * @param ctx
	 */
	public final void scheduleTreatmentAlarm(Context ctx) {
		final AlarmManager alarmManager = (AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE);
		// The target class, action and request code 0 must match those in cancelTreatmentAlarm,
		// because AlarmManager.cancel finds an alarm by an equal PendingIntent;
		// FLAG_UPDATE_CURRENT reuses the existing one.
		final Intent pushReceiverIntent = new Intent(ctx,
				LifeNewsBroadcast.class);
		pushReceiverIntent.setAction("action.life.news.to.pull");
		final PendingIntent pintLifeNews = PendingIntent.getBroadcast(ctx, 0,
				pushReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		// One hour in milliseconds; this is both the repeat period and the freshness window for
		// the last headline pull.
		final long interval = 3600000L;
		final long currTime = System.currentTimeMillis();

		long triggerTime = currTime;

		// 上次服务器请求时间
		long serverReportTime = AppContext.helper
				.getLong("key.get.treatment.msg.time");
		// If at least an hour has passed since the stored pull time, the first firing is only 8
		// seconds away.
		long duration = currTime - serverReportTime;
		if (duration >= interval) {
			// 将于8秒后触发
			triggerTime = triggerTime + 8000;
		} else {
			// Otherwise the wait is the rest of the hour, with a floor of five minutes. For
			// example, a pull 50 minutes ago leaves 600,000 ms, while a pull 58 minutes ago leaves
			// 120,000 ms, which is raised to 300,000. A stored time in the future clamps to 0 and
			// gives a full hour.
			long diff = currTime - serverReportTime;
			if (diff <= 0) {
				diff = 0;
			}
			diff = interval - diff;
			if (diff < 300000L) {
				diff = 300000L;
			}
			// triggerTime becomes the first firing of an RTC_WAKEUP repeating alarm, which can
			// wake the device and then repeats every interval.
			triggerTime = triggerTime + diff;
		}
		// 生活头条
		// 第一次预加载的时间
		// 以后每隔1个小时预加载
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerTime, interval,
				pintLifeNews);
		DebugLog
				.warn("LifeNewsBroadcast",
						"setRepeatGetTreatmentFromServer-->currtime:"
								+ System.currentTimeMillis() / 1000
								+ ",triggermin time:" + triggerTime / 1000);

		// 恢复提醒
		final ArrayList reminders = remindStore.getAllAlerts();
		// Re-registers stored reminders: one-shot ones only while they are still more than 200 ms
		// ahead, so a past or imminent one is not scheduled again, and repeating ones always.
		if (reminders != null && reminders.size() != 0) {
			for (final Iterator iter = reminders.iterator(); iter.hasNext();) {
				final Reminder r = (Reminder) iter.next();
				if (RepeatType.ONLY_ONCE == r.repeatType) {
					// 加200毫秒
					if (r.time > System.currentTimeMillis() + 200) {
						RemindListActivity.addRemindToAlarm(ctx, r);
					}
				} else {
					RemindListActivity.addRemindToAlarm(ctx, r);
				}
			}
		}

	}

	/**
	 * 取消闹钟
	 * 
	 * @param ctx
	 */
	public final void cancelTreatmentAlarm(Context ctx) {
		// Builds a PendingIntent identical to the one in scheduleTreatmentAlarm so that cancel can
		// match it.
		final AlarmManager alarmManager = (AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE);
		final Intent pushReceiverIntent = new Intent(ctx,
				LifeNewsBroadcast.class);
		pushReceiverIntent.setAction("action.life.news.to.pull");
		final PendingIntent pintLifeNews = PendingIntent.getBroadcast(ctx, 0,
				pushReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		alarmManager.cancel(pintLifeNews);
		DebugLog.warn("LifeNewsBroadcast",
				"cancelRepeatGetTreatmentFromServer");

		// 取消提醒
		final ArrayList reminders = remindStore.getAllAlerts();
		// One-shot reminders already past are skipped; unlike scheduling there is no 200 ms margin
		// here. Repeating reminders are always cancelled.
		if (reminders != null && reminders.size() != 0) {
			for (final Iterator iter = reminders.iterator(); iter.hasNext();) {
				final Reminder r = (Reminder) iter.next();
				if (RepeatType.ONLY_ONCE == r.repeatType) {
					if (r.time > System.currentTimeMillis()) {
						RemindListActivity.cancelRemindFromAlarm(ctx, r);
					}
				} else {
					RemindListActivity.cancelRemindFromAlarm(ctx, r);
				}
			}
		}
	}

	/**
	 * 获取最近的两个提醒信息
	 * 
	 * @return ArrayList<Reminder>
	 */
	public final ArrayList getUpcomingReminders() {
		// Returns at most two reminders, ordered by their next firing time. It returns null when
		// none are stored or none has a future firing.
		final ArrayList reminders = remindStore.getAllAlerts();
		if (reminders == null || reminders.size() == 0) {
			return null;
		}
		final Map map = new HashMap();
		for (int i = 0; i < reminders.size(); i++) {
			final Reminder r = (Reminder) reminders.get(i);
			// The Calendar round-trip leaves r.time unchanged; time then becomes the next firing,
			// or -1 to exclude the reminder.
			final Calendar c = Calendar.getInstance();
			c.setTimeInMillis(r.time);
			long time = c.getTimeInMillis();
			final long now = System.currentTimeMillis();
			switch (r.repeatType) {
			case ONLY_ONCE:
				// A one-shot reminder counts only if it lies more than 200 ms in the future.
				if (time <= now + 200) {
					time = -1;
				}
				break;
			case EVERY_DAY:
				// A daily reminder moves forward by whole days past now. For example, 30 hours in
				// the past gives days = 1 + 1 = 2, so time + 48 h lands 18 hours ahead. A time
				// within 200 ms ahead moves one full day.
				if (time <= now + 200) {
					// 加200毫秒
					final long diff = Math.abs(now - time);
					final int days = (int) (diff / (24 * 3600 * 1000)) + 1;
					time = time + days * 24L * 3600 * 1000;
				}
				break;
			case EVERY_WEEK:
				if (time <= now + 200) {
					// 加200毫秒
					final long diff = Math.abs(now - time);
					// The weekly step is 604,800,000 ms, which still fits in int. A reminder 10
					// days in the past gives weeks = 1 + 1 = 2 and lands 4 days ahead.
					final int days = (int) (diff / (7 * 24 * 3600 * 1000)) + 1;
					time = time + days * 7L * 24 * 3600 * 1000;
				}
				break;
			default:
				time = -1;
				break;
			}
			// Keyed by next firing time: two reminders due at the same millisecond collide, and
			// the later index replaces the earlier one, so only one of them can be returned.
			if (time > 0) {
				map.put(time, i);
			}
		}
		if (map.size() <= 0) {
			return null;
		}
		final List list = new ArrayList(map.entrySet());
		// Entries are ordered by EntryKeyComparator and the first two are taken, so the output
		// order is whatever that comparator gives.
		Collections.sort(list, new EntryKeyComparator(this));
		final ArrayList upcomings = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			final Map.Entry entry = (Map.Entry) list.get(i);
			final int value = (Integer) entry.getValue();
			try {
				upcomings.add(reminders.get(value));
			} catch (final Exception e) {
			}
			if (upcomings.size() >= 2) {
				break;
			}
		}
		return upcomings;
	}

	public final UserForecastScoreDao getScoreStore() {
		return scoreStore;
	}

	/**
	 * 获取年龄
	 * 
	 * @return int
	 */
	public static int getUserAge() {
		// Returns -1 for no profile, a birthday that is not exactly 19 characters, a year of
		// "0000", or a non-numeric year. Otherwise it is the current year minus the birth year,
		// ignoring month and day.
		int age = -1;
		final long uid = AppContext.helper.getLong("key.account.uid");
		final PersonalInfo info = PersonalInfoManager.getInstance()
				.getUserDetail(uid);
		if (info != null) {
			final String birthday = info.birthday;// 1990-01-01 00:00:00
			if (!TextUtils.isEmpty(birthday) && birthday.length() == 19) {
				final String birthyear = birthday.substring(0, 4);
				if (!birthyear.equals("0000")) {
					try {
						final int year = Integer.parseInt(birthyear);
						final Calendar c = Calendar.getInstance();
						c.setTimeInMillis(System.currentTimeMillis());
						final int currYear = c.get(Calendar.YEAR);
						age = currYear - year;
					} catch (final Exception e) {
					}
				}
			}
		}
		return age;
	}

	/**
	 * BMI公式
	 * 
	 * @return int
	 */
	public static int getBmiValue() {
		// Gender and liveProvince are passed as the sex and height arguments of
		// DepartmentNames.calculateBmi; both stay 0 without a profile. The result is rounded to
		// the nearest integer.
		int sex = 0;
		int height = 0;
		final long uid = AppContext.helper.getLong("key.account.uid");
		final PersonalInfo info = PersonalInfoManager.getInstance()
				.getUserDetail(uid);
		if (info != null) {
			sex = info.gender;
			height = info.liveProvince;
		}
		return Math.round(DepartmentNames.calculateBmi(height, sex));
	}

	/**
	 * 预测得分
	 * 
	 * @return int
	 */
	public static int getForecastScore() {
		// -9999 marks the result as unavailable unless exactly 8 type-2 scores are stored;
		// otherwise it is their sum plus the BMI value.
		final LifeClockManager m = LifeClockManager.getInstance();
		final int personalCount = m.scoreStore.queryScoresCount(2);
		if (8 != personalCount) {
			return -9999;
		} else {
			return m.sumScores(2) + getBmiValue();
		}
	}

	/**
	 * 健康年龄
	 * 
	 * @return int
	 */
	public static int getHealthAge() {
		// For an age under 7 or at least 85, including the unknown age -1, the BMI value replaces
		// the forecast score. The result is then kept above the age (raised to age + 5) and capped
		// at 120. For example, age 40 with forecast 38 gives 45, and a forecast of -9999 with a
		// valid age also gives age + 5.
		final int age = getUserAge();
		final int bmi = getBmiValue();
		int score = getForecastScore();
		if (age < 7 || age >= 85) {
			score = bmi;
		}
		// 不低于年龄+5,不超过120
		if (score <= age) {
			score = age + 5;
		}
		if (score > 120) {
			score = 120;
		}
		return score;
	}

	/**
	 * 预测到的年龄
	 * 
	 * @return int
	 */
	public static int getPredictedScore() {
		// age × bmi / healthAge, rounded; 0 unless all three are positive. For example, age 40,
		// BMI 22 and health age 50 give 880 / 50 = 17.6, rounded to 18.
		final int age = getUserAge();
		final float bmi = getBmiValue();
		final int healthage = getHealthAge();
		int predicAge = 0;
		if (age > 0 && bmi > 0 && healthage > 0) {
			final float f = age * bmi / (float) healthage;
			final long l = Math.round(f);
			predicAge = (int) l;
		}
		return predicAge;
	}

	/**
	 * 自身状况得分
	 * 
	 * @return int
	 */
	public static int getStatusScore() {
		final LifeClockManager m = LifeClockManager.getInstance();
		// Like getForecastScore, -9999 marks it unavailable; it requires exactly 3 type-1 scores
		// and adds no BMI term.
		final int personalCount = m.scoreStore.queryScoresCount(1);
		if (3 != personalCount) {
			return -9999;
		} else {
			return m.sumScores(1);
		}
	}

	/**
	 * These three getters read cached results from preferences, with -9999 when never written;
	 * onGetTestProblem writes them after new scores arrive.
	 */
	public static int getForecastAgeValue() {
		return AppContext.helper.getInt("key.lc.forecast.age.value", -9999);
	}

	public static int getHealthAgeValue() {
		return AppContext.helper.getInt("key.lc.health.age.value", -9999);
	}

	public static int getHealthStatusValue() {
		return AppContext.helper.getInt("key.lc.health.status.value", -9999);
	}

	public static void setForecastAgeValue(int value) {
		AppContext.helper.putInt("key.lc.forecast.age.value", value);
	}

	public static void setHealthAgeValue(int value) {
		AppContext.helper.putInt("key.lc.health.age.value", value);
	}

	public static void setHealthStatusValue(int value) {
		AppContext.helper.putInt("key.lc.health.status.value", value);
	}

	/**
	 * 健康指数明细
	 * 
	 * @param type
	 * @return HashMap
	 */
	@SuppressWarnings("unchecked")
	public final HashMap getScoreMap(int type) {
		// Only types 1 and 2 reach the DAO; any other type gets a new empty map.
		if (1 == type) {
			return scoreStore.queryScores(1);
		} else if (2 == type) {
			return scoreStore.queryScores(2);
		}
		return new HashMap();
	}

	/**
	 * 计算健康分数
	 * 
	 * @param type
	 * @return int
	 */
	private int sumScores(int type) {
		// Adds every value in the DAO's map, which is expected to hold Integer keys and values; an
		// empty map gives 0.
		int result = 0;
		final HashMap scores = scoreStore.queryScores(type);
		final Set keys = scores.keySet();
		final Iterator iter = keys.iterator();
		while (iter.hasNext()) {
			final Integer id = (Integer) iter.next();
			final int score = (Integer) scores.get(id);
			result = result + score;
		}
		return result;
	}

	/**
	 * The city name comes from preferences, with a default. If it has no code, the lookup is
	 * retried once with "市" removed. The result is "<code>.txt", or null when neither lookup
	 * succeeds.
	 */
	private static String buildWeatherFileName() {
		String strCityId = null;
		final String city = AppContext.helper.getString("location.city_name", "北京");
		DebugLog.info(TAG, "City code for Weather --> " + city);
		strCityId = DepartmentNames.getCityCode(city);
		if (strCityId == null) {
			String simpleCity = city;
			if (city.contains("市")) {
				simpleCity = city.replace("市", "");
			}
			strCityId = DepartmentNames.getCityCode(simpleCity);
		}
		if (strCityId == null) {
			DebugLog.info(TAG, "City code for Weather --> null");
			return null;
		}
		final StringBuffer buf = new StringBuffer();
		buf.append(strCityId);
		buf.append(".txt");
		strCityId = buf.toString();
		DebugLog.info(TAG, "City code for Weather --> " + strCityId);
		return strCityId;
	}

	/**
	 * A failed directory creation is only logged and the path is still returned. The file name is
	 * appended directly, so weatherDir is expected to end with a path separator.
	 */
	private static String buildWeatherPath() {
		final String strFileName = buildWeatherFileName();
		if (strFileName == null) {
			return null;
		}
		// 创建保存路径
		try {
			final File makePath = new File(AppStoragePaths.weatherDir);
			if (!makePath.exists()) {
				makePath.mkdirs();
			}
		} catch (final Exception ex) {
			DebugLog.warn(TAG, "buildWeatherLocalPath error" + ex.toString());
		}
		return AppStoragePaths.weatherDir + strFileName;
	}

	/**
	 * Returns null when no city code resolves, the file is missing or unreadable, or parseWeather
	 * gets empty text.
	 */
	public static WeatherData loadWeather() {
		WeatherData result = null;
		FileInputStream is = null;
		try {
			final String file = buildWeatherPath();
			if (TextUtils.isEmpty(file)) {
				return result;
			}
			final LockedFile mFile = new LockedFile(file);
			if (mFile.exists() && mFile.canRead()) {
				final StringBuilder sb = new StringBuilder();
				final ReentrantReadWriteLock lock = mFile.getLock();
				// The read lock comes from LockedFile.getLock(), the same call the
				// DOWNLOAD_WEATHER branch of onRequestDone uses for its write lock, so reading and
				// saving the cache file are meant to exclude each other.
				lock.readLock().lock();
				is = new FileInputStream(mFile);
				final InputStreamReader isr = new InputStreamReader(is, "UTF-8");
				final BufferedReader reader = new BufferedReader(isr);
				String s;
				// readLine drops line breaks, so the lines are joined without them; JSON parsing
				// does not need them.
				while ((s = reader.readLine()) != null) {
					sb.append(s);
				}
				// The reader is closed before the lock is released; the finally block closes the
				// stream again, and a second close has no further effect.
				isr.close();
				lock.readLock().unlock();
				// 解析
				final String string = sb.toString();
				result = parseWeather(string);
			}
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (final Exception e) {
				}
			}
		}
		return result;
	}

	/**
	 * Accepts either a flat object or one whose "weatherinfo" value holds the fields; missing keys
	 * leave fields null. WeatherData is created before parsing, so bad JSON still returns an
	 * object, filled only up to the point of failure.
	 */
	private static WeatherData parseWeather(String strJson) {
		if (TextUtils.isEmpty(strJson)) {
			return null;
		}
		WeatherData result = null;
		try {
			result = new WeatherData();
			JSONObject jb = new JSONObject(strJson);
			final String strWeaInfo = getJsonString(jb, "weatherinfo");
			if (!TextUtils.isEmpty(strWeaInfo)) {
				jb = new JSONObject(strWeaInfo);
			}
			result.city = getJsonString(jb, "city");
			result.cityId = getJsonString(jb, "cityid");
			result.date = getJsonString(jb, "date");
			result.solarDate = getJsonString(jb, "date_y");
			result.week = getJsonString(jb, "week");
			result.fchh = getJsonString(jb, "fchh");
			result.temperature = getJsonString(jb, "temp1");
			result.tempF1 = getJsonString(jb, "tempF1");
			result.weather = getJsonString(jb, "weather1");
			result.weatherText = result.weather;
			result.weatherCode = getJsonString(jb, "img1");
			result.img2 = getJsonString(jb, "img2");
			result.wind1 = getJsonString(jb, "wind1");
			result.windDirection = getJsonString(jb, "fx1");
			result.windPower = getJsonString(jb, "fl1");
			result.content = strJson;
			// catorItems refers to the same list as indexes, so both see the eight entries below.
			// Each entry reads a value key and its "_d" description key.
			result.indexes = new ArrayList();
			result.catorItems = (ArrayList) result.indexes;
			// index
			IndexEntry entry = new IndexEntry("穿衣指数", getJsonString(jb,
					"index"), getJsonString(jb, "index_d"),
					HealthIndexType.INDEX);
			result.indexes.add(entry);
			// indexUV
			entry = new IndexEntry("紫外线指数", getJsonString(jb, "index_uv"),
					getJsonString(jb, "index_uv_d"), HealthIndexType.INDEX_UV);
			result.indexes.add(entry);
			// indexXC
			entry = new IndexEntry("洗车指数", getJsonString(jb, "index_xc"),
					getJsonString(jb, "index_xc_d"), HealthIndexType.INDEX_XC);
			result.indexes.add(entry);
			// indexTR
			entry = new IndexEntry("旅游指数", getJsonString(jb, "index_tr"),
					getJsonString(jb, "index_tr_d"), HealthIndexType.INDEX_TR);
			result.indexes.add(entry);
			// indexCO
			entry = new IndexEntry("舒适度指数", getJsonString(jb, "index_co"),
					getJsonString(jb, "index_co_d"), HealthIndexType.INDEX_CO);
			result.indexes.add(entry);
			// indexCL
			entry = new IndexEntry("晨练指数", getJsonString(jb, "index_cl"),
					getJsonString(jb, "index_cl_d"), HealthIndexType.INDEX_CL);
			result.indexes.add(entry);
			// indexLS
			entry = new IndexEntry("晾晒指数", getJsonString(jb, "index_ls"),
					getJsonString(jb, "index_ls_d"), HealthIndexType.INDEX_LS);
			result.indexes.add(entry);
			// indexAG
			entry = new IndexEntry("息斯敏过敏指数", getJsonString(jb, "index_ag"),
					getJsonString(jb, "index_ag_d"), HealthIndexType.INDEX_AG);
			result.indexes.add(entry);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null for a null object or a missing key, because the JSONException is swallowed.
	 */
	private static String getJsonString(JSONObject jb, String name) {
		String result = null;
		if (jb != null) {
			try {
				result = jb.getString(name);
			} catch (final JSONException e) {
			}
		}
		return result;
	}

	public final TreatmentMsgDao getMediaStore() {
		return mediaStore;
	}

	/**
	 * Counterpart of the show-notification broadcast sent in onGetTreatmentMsg when a new headline
	 * id arrives.
	 */
	public static void sendHideNewsNotification() {
		final Intent i = new Intent("action.yixin.hide.news.notification");
		AppContext.context.sendBroadcast(i);
	}

	/**
	 * Its completion comes back through onStartLifeClock.
	 */
	public static void startDownloadService() {
		AppContext.engine.startLifeClock();
	}

	public static void stopDownloadService() {
		AppContext.engine.getLifeClockInfo();
	}

	// 队列ImageDownload
	public final void queueImageDownload(int treatment_id, String url,
			String fileName) {
		// Skips invalid ids or empty strings, then issues at most one download per file name. Type
		// code 2 routes the completion to the image-path branch of onRequestDone; codes 1 to 4
		// each have their own branch there.
		if (treatment_id <= 0 || TextUtils.isEmpty(url)
				|| TextUtils.isEmpty(fileName)) {
			return;
		}
		synchronized (imageQueue) {
			if (!imageQueue.containsKey(fileName)) {
				DebugLog.warn(TAG, "Add Img_Queue-->" + treatment_id + ","
						+ fileName);
				imageQueue.put(fileName, "");
				AppContext.engine.downloadThumbnail(2, url, fileName, treatment_id);
			}
		}
	}

	// 队列ThumbnailDownload
	public final boolean queueThumbDownload(int treatment_id, String url,
			String fileName) {
		// Returns true only when a new download was issued; it is false for invalid input or a
		// name already pending.
		if (treatment_id <= 0 || TextUtils.isEmpty(url)
				|| TextUtils.isEmpty(fileName)) {
			return false;
		}
		boolean result = false;
		synchronized (thumbQueue) {
			if (!thumbQueue.containsKey(fileName)) {
				DebugLog.warn(TAG, "Add Thumb_Queue-->" + treatment_id + ","
						+ fileName);
				thumbQueue.put(fileName, "");
				AppContext.engine.downloadThumbnail(1, url, fileName, treatment_id);
				result = true;
			}
		}
		return result;
	}

	// 队列Favorite ImageDownload
	public final void queueFavoriteImageDownload(int dbid, String url,
			String fileName) {
		// The favorite variants share imageQueue and thumbQueue with the headline variants, so a
		// file name pending from either kind blocks the other.
		if (dbid <= 0 || TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
			return;
		}
		synchronized (imageQueue) {
			if (!imageQueue.containsKey(fileName)) {
				DebugLog.warn(TAG, "Add FavoTreat Img_Queue-->" + dbid + ","
						+ fileName);
				imageQueue.put(fileName, "");
				AppContext.engine.downloadThumbnail(4, url, fileName, dbid);
			}
		}
	}

	// 队列Favorite ThumbnailDownload
	public final boolean queueFavoriteThumbDownload(int dbid, String url,
			String fileName) {
		if (dbid <= 0 || TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName)) {
			return false;
		}
		boolean result = false;
		synchronized (thumbQueue) {
			if (!thumbQueue.containsKey(fileName)) {
				DebugLog.warn(TAG, "Add FavoTreat Thumb_Queue-->" + dbid + ","
						+ fileName);
				thumbQueue.put(fileName, "");
				AppContext.engine.downloadThumbnail(3, url, fileName, dbid);
				result = true;
			}
		}
		return result;
	}

	// 请求头条消息,已有请求时不重复发起
	public final void requestTreatmentMsg() {
		// One fixed key acts as an in-flight flag. onGetTreatmentMsg clears it whatever the error
		// code, and until then any further calls only log.
		synchronized (treatmentQueue) {
			if (treatmentQueue.containsKey("key_value_for_get_treatment")) {
				DebugLog.warn(TAG, "mTreatmentMsgQueue has contain request-->");
			} else {
				DebugLog.warn(TAG, "Start obtain treatment msg-->"
						+ System.currentTimeMillis());
				treatmentQueue.put("key_value_for_get_treatment",
						"key_value_for_get_treatment");
				AppContext.engine.getTreatmentMessages();
			}
		}
	}

	// 队列天气下载
	public final void requestWeatherUpdate() {
		// Requests a download when there is no cached file, or when more than 14,400,000 ms (four
		// hours) have passed since the last successful save. Nothing is requested when the city
		// code cannot be resolved. The pending entry is keyed by the local path.
		final String fileName = buildWeatherFileName();
		final String localPath = buildWeatherPath();
		boolean reqMyData = false;
		if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(localPath)) {
			// 第一步:存在缓存文件
			final File file = new File(localPath);
			if (file.exists()) {
				// 存在且超过四小时
				final long time = AppContext.helper
						.getLong("key.get.weather.time.form.server");

				if (System.currentTimeMillis() - time > 14400000L) {
					reqMyData = true;
				}
			} else {
				// 如果没有缓存文件,立即请求接口
				reqMyData = true;
			}
		}
		if (reqMyData) {
			synchronized (weatherQueue) {
				if (!weatherQueue.containsKey(localPath)) {
					DebugLog.warn(TAG, "Add Weather_Queue-->" + localPath
							+ "," + fileName);
					weatherQueue.put(localPath, fileName);
					AppContext.engine.downloadWeather(fileName, localPath);
				}
			}
		}
	}

	// ---------------------------------------------------------------------
	@Override
	public final void onStartLifeClock(int errorCode) {
		// The started flag is stored only on success; the UI always gets 50003 with the error
		// code.
		if (errorCode == 0) {
			AppContext.helper.putBoolean("key.account.start.lifeclock", true);
		}
		postMessage(50003, errorCode, null);
	}

	@Override
	public final void onGetTestProblem(final int errorCode, HashMap resultMap) {
		// The result is expected to be a JSON array of objects whose type, subtype and score
		// fields are numeric strings. A missing field becomes null, which parseInt rejects, so
		// that entry alone is skipped. A score such as "87.6" is truncated to 87.
		String strResult = "";
		if (resultMap != null && resultMap.get("result") != null) {
			strResult = (String) resultMap.get("result");
		}
		if (errorCode == 0) {
			if (!TextUtils.isEmpty(strResult)) {
				if (!TextUtils.isEmpty(strResult)) {
					try {
						final JSONArray array = new JSONArray(strResult);
						final int len = array.length();
						if (len != 0) {
							for (int i = 0; i < len; ++i) {
								try {
									final JSONObject jb = new JSONObject(array
											.get(i).toString());
									final String type = getJsonString(jb,
											"type");
									final String subtype = getJsonString(jb,
											"subtype");
									final String score = getJsonString(jb,
											"score");
									final int iType = Integer.parseInt(type);
									final int iSubtype = Integer
											.parseInt(subtype);
									final int iScore = (int) Float
											.parseFloat(score);

									// 写服务器存储DB
									final UserForecastScoreInfo fsi = new UserForecastScoreInfo();
									fsi.forecastId = iSubtype;
									fsi.forecastType = iType;

									// This is an upsert keyed by subtype and type, so repeated
									// results replace scores instead of duplicating them, which
									// keeps the exact counts of 8 and 3 reachable.
									final UserForecastScoreInfo fsi_old = scoreStore
											.queryScore(fsi);
									if (fsi_old == null) {
										fsi.score = iScore;
										scoreStore.saveScore(fsi);
									} else {
										scoreStore.updateScore(fsi, iScore);
									}
								} catch (final JSONException je) {
								} catch (final NumberFormatException ne) {
									ne.printStackTrace();
								}
							}
						}
					} catch (final Exception e) {
					}
				}
				// Set whenever a non-empty result arrives successfully, even if none of its
				// entries could be parsed.
				AppContext.helper.putBoolean(
						"key.has.get.user.score.form.server", true);
				// 计算并存储
				int code;
				// Recomputes the cached values. With exactly 8 type-2 scores, the forecast-age
				// slot stores getHealthAge() and the health-age slot stores getPredictedScore();
				// otherwise both get -9999. The status slot is filled the same way from exactly 3
				// type-1 scores.
				int status = 0;
				final LifeClockManager m = LifeClockManager.getInstance();
				final int personalCount = m.scoreStore.queryScoresCount(2);
				if (8 != personalCount) {
					status = 0;
				} else {
					status = 1;
				}

				if (status != 0) {
					code = getHealthAge();
					LifeClockManager.setForecastAgeValue(code);
					code = getPredictedScore();
					LifeClockManager.setHealthAgeValue(code);
				} else {
					LifeClockManager.setForecastAgeValue(-9999);
					LifeClockManager.setHealthAgeValue(-9999);
				}

				status = 0;
				final int personalCount2 = m.scoreStore.queryScoresCount(1);
				if (3 != personalCount2) {
					status = 0;
				} else {
					status = 1;
				}
				if (status != 0) {
					code = getStatusScore();
					LifeClockManager.setHealthStatusValue(code);
				} else {
					LifeClockManager.setHealthStatusValue(-9999);
				}
			}
		}
		// The UI gets 50001 even on failure, so screens can stop waiting.
		DebugLog.info(TAG, "onGetTestProblem-->opcode=" + errorCode + ","
				+ !TextUtils.isEmpty(strResult));
		postMessage(50001, errorCode, null);
	}

	@Override
	public final void onGetTreatmentMsg(int errorCode, final HashMap resultMap) {
		// On success, resultMap is expected to be non-null with a JSON string under "result".
		// Title and time are stored as they come. A changed id marks the headline "new", stores
		// the id and broadcasts the show-notification action; an unchanged id does neither, so
		// repeated pulls do not notify again.
		if (errorCode == 0) {
			final String strResult = (String) resultMap.get("result");
			if (!TextUtils.isEmpty(strResult)) {
				final HashMap map = JsonParser.toMap(strResult);
				if (map != null) {
					final Set keys = map.keySet();
					final Iterator iter = keys.iterator();
					while (iter.hasNext()) {
						final String key = (String) iter.next();
						if (TextUtils.equals(key, "title")) {
							AppContext.helper.putString("headline_title",
									map.get(key).toString());
						} else if (TextUtils.equals(key, "time")) {
							AppContext.helper.putString("headline_time",
									map.get(key).toString());
						} else if (TextUtils.equals(key, "id")) {
							final String oldID = AppContext.helper.getString(
									"headline_id", "");
							final String newID = map.get(key).toString();
							// 不相等;判断收不收取通知
							if (!TextUtils.equals(oldID, newID)) {
								// 设置为new
								AppContext.helper.putString("headline_state",
										"new");
								AppContext.helper.putString("headline_id",
										newID);
								final Intent i = new Intent(
										"action.yixin.show.news.notification");
								AppContext.context.sendBroadcast(i);
							}
						}
					}
				}
			}
		}
		// Cleared after any outcome so the next requestTreatmentMsg can go out.
		synchronized (treatmentQueue) {
			treatmentQueue.remove("key_value_for_get_treatment");
			DebugLog.warn(TAG, "Obtain treatment over-->"
					+ System.currentTimeMillis());
		}
		// On success both handlers get 50010: the UI handler with resultMap and secondHandler with
		// the error code, which is always 0 here.
		if (errorCode == 0) {
			postMessage(50010, errorCode, resultMap);
			final Integer integer = new Integer(errorCode);

			if (secondHandler != null && secondHandler.get() != null) {
				Message msg = new Message();
				msg.what = 50010;
				if (integer != null) {
					msg.obj = integer;
				}
				((Handler) secondHandler.get()).sendMessage(msg);
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onRequestDone(HttpRequest task) {
		// HttpRequest fields are reused by meaning here: resultCode carries the database id, url
		// carries the local file path, result carries the 1 to 4 type code, and timeout serves as
		// the status, where 0 is success and the value is forwarded as arg1.
		switch (task.type) {
		case DOWNLOAD_THUMBNAIL: {
			final int dbid = task.resultCode;
			final String path = task.url;
			final int type = (Integer) task.result;
			// Headline thumbnail: the path is saved only on success, but the UI always gets 50020
			// with the id and path, and the pending slot is freed.
			if (1 == type) {
				if (task.timeout == 0) {
					mediaStore.updateThumbnailPath(dbid, path);
				}
				final HashMap map = new HashMap();
				map.put("treatment_msg_id", String.valueOf(dbid));
				map.put("file_path", task.url);
				postMessage(50020, task.timeout, map);
				synchronized (thumbQueue) {
					thumbQueue.remove(path);
					DebugLog.warn(TAG, "Remove Thumb_Queue-->" + dbid
							+ "," + path);
				}
			} else if (2 == type) {
				if (task.timeout == 0) {
					mediaStore.updateImagePath(dbid, path);
				}
				final HashMap map = new HashMap();
				map.put("treatment_msg_id", String.valueOf(dbid));
				map.put("file_path", task.url);
				postMessage(50021, task.timeout, map);
				synchronized (imageQueue) {
					imageQueue.remove(path);
					DebugLog.warn(TAG, "Remove Image_Queue-->" + dbid
							+ "," + path);
				}
			} else if (3 == type) {
				if (task.timeout == 0) {
					final MyFavorites mf = FavoriteResponseHandler
							.getInstance().getFavoriteCache()
							.findFavorite(dbid);
					if (mf == null) {
						final File file = new File(path);
						if (file.exists()) {
							file.delete();
						}
					} else {
						FavoriteResponseHandler.getInstance()
								.getFavoriteCache()
								.updateThumbnailPath(dbid, path);
						mf.thumbPath = path;
						postMessage(50022, task.timeout, mf);
					}
				}
				synchronized (thumbQueue) {
					thumbQueue.remove(path);
					DebugLog.warn(TAG, "Remove Favorite Thumb_Queue-->"
							+ dbid + "," + path);
				}
			} else if (4 == type) {
				// Favorite image: the lookup runs before the status check, and 50023 is posted in
				// every case, so obj may be null when the favorite is gone.
				final MyFavorites mf = FavoriteResponseHandler
						.getInstance().getFavoriteCache().findFavorite(dbid);
				if (task.timeout == 0) {
					if (mf == null) {
						final File file = new File(path);
						if (file.exists()) {
							file.delete();
						}
					} else {
						FavoriteResponseHandler.getInstance()
								.getFavoriteCache()
								.updateImagePath(dbid, path);
						mf.imgPath = path;
					}
				}
				postMessage(50023, task.timeout, mf);

				synchronized (imageQueue) {
					imageQueue.remove(path);
					DebugLog.warn(TAG, "Remove Favorite Image_Queue-->"
							+ dbid + "," + path);
				}
			}
			break;
		}
		// ======================================================================
		case DOWNLOAD_WEATHER: {// 下载天气
			FileOutputStream os = null;
			boolean flag = false;
			// 下载已把文件回复写到 savePath (task.file)：其内容即天气文本
			if (task.timeout == 0 && task.params != null && task.params.get("text") == null && task.file != null) {
				try {
					task.params.put("text", new String(BitmapUtil.readFileBytes(task.file.getPath()), "UTF-8"));
				} catch (final Exception e) {
				}
			}
			if (task.timeout == 0 && task.params != null) {
				try {
					final StringBuffer buf = new StringBuffer();
					buf.append((String) task.params.get("text"));
					if (!TextUtils.isEmpty(buf.toString())) {
						// The cache file is overwritten under the LockedFile write lock from the
						// same getLock() call that loadWeather uses for its read lock.
						final LockedFile mFile = new LockedFile(task.url);
						if (!mFile.exists()) {
							mFile.createNewFile();
						}
						if (mFile.exists()) {
							final ReentrantReadWriteLock lock = mFile
									.getLock();
							lock.writeLock().lock();
							try {
								os = new FileOutputStream(mFile);
								final byte[] bytes = buf.toString()
										.getBytes("utf-8");
								os.write(bytes);
								// Set only after the bytes were written without an exception; it
								// decides below whether the freshness timestamp moves.
								flag = true;
							} catch (final Exception e) {
								flag = false;
								e.printStackTrace();
							} finally {
								if (os != null) {
									try {
										os.close();
									} catch (final Exception e) {
									}
								}
							}
							try {
								lock.writeLock().unlock();
							} catch (final Exception e) {
							}
						}
					}
				} catch (final Exception e) {
					flag = false;
				}

				// 发消息更新界面
				if (flag) {
					// 下载成功
					final long currTime = System.currentTimeMillis();
					// This is the timestamp requestWeatherUpdate compares against its four-hour
					// window; a failed download leaves it alone, so the next request tries again.
					AppContext.helper.putLong(
							"key.get.weather.time.form.server", currTime);
					postMessage(50011, task.timeout, null);
				}
			}
			if (!flag) {
				DebugLog.error(TAG, "Download Weather error");
			} else {
				DebugLog.debug(TAG, "Download Weather success");
			}
			// 删除消息队列
			synchronized (weatherQueue) {
				// Removed on success or failure, so a later requestWeatherUpdate can queue the
				// same path again.
				weatherQueue.remove(task.url);
				DebugLog.warn(TAG, "Remove Weather_Queue-->" + task.url);
			}
			break;
		}
		default:
			break;
		}
	}
}
