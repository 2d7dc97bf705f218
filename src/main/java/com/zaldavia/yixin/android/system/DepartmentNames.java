package com.zaldavia.yixin.android.system;

import android.util.SparseArray;

import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 系统字典：科室、职称、职务、性别、血型、亲属关系、治愈状态等代码与名称的对应
 */
public final class DepartmentNames {
	private static final String TAG = DepartmentNames.class.getSimpleName();

	/** 科室表 (assets/static_data/department.xml)，一级与二级科室的代码都在其中 */
	private static SparseArray<String> departments = null;
	private static HashMap<String, Integer> departmentIds = null;

	/** 职称，代码从 1 开始 */
	private static final String[] TITLES = { "主任医师", "副主任医师", "主治医师", "住院医师", "医师" };
	/** 职务，代码从 1 开始 */
	private static final String[] DUTIES = { "院长", "副院长", "科主任", "科副主任", "护士长", "医生" };
	/** 性别，代码 1 男 2 女 */
	private static final String[] SEXES = { "男", "女" };
	/** 血型，代码从 1 开始 */
	private static final String[] BLOOD_TYPES = { "A", "B", "AB", "O" };
	/** 亲属关系，代码从 1 开始，下标从 0 开始 */
	private static final String[] RELATIONS = { "父亲", "母亲", "兄弟", "姐妹", "子女", "祖父母", "外祖父母" };
	/** 是否 (治愈、患病)：下标 0 是，1 否 */
	private static final String[] YES_NO = { "是", "否" };
	/** 专家组等级，代码从 1 开始 */
	private static final String[] LEVELS = { "一级", "二级", "三级" };
	/** 用户角色，代码从 1 开始 */
	private static final String[] ROLES = { "普通用户", "医生" };
	/** 省份，代码从 1 开始 */
	private static final String[] PROVINCES = { "北京", "天津", "河北", "山西", "内蒙古", "辽宁", "吉林", "黑龙江",
			"上海", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "广西", "海南", "重庆",
			"四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海", "宁夏", "新疆", "台湾", "香港", "澳门" };
	/** 天气预报城市代码 */
	private static final String[][] CITY_CODES = { { "北京", "101010100" }, { "天津", "101030100" },
			{ "上海", "101020100" }, { "重庆", "101040100" }, { "广州", "101280101" }, { "深圳", "101280601" },
			{ "杭州", "101210101" }, { "南京", "101190101" }, { "武汉", "101200101" }, { "成都", "101270101" },
			{ "西安", "101110101" }, { "沈阳", "101070101" }, { "哈尔滨", "101050101" }, { "长春", "101060101" },
			{ "济南", "101120101" }, { "郑州", "101180101" }, { "长沙", "101250101" }, { "福州", "101230101" },
			{ "厦门", "101230201" }, { "昆明", "101290101" }, { "南宁", "101300101" }, { "海口", "101310101" },
			{ "贵阳", "101260101" }, { "兰州", "101160101" }, { "太原", "101100101" }, { "石家庄", "101090101" },
			{ "合肥", "101220101" }, { "南昌", "101240101" }, { "呼和浩特", "101080101" }, { "乌鲁木齐", "101130101" },
			{ "拉萨", "101140101" }, { "西宁", "101150101" }, { "银川", "101170101" }, { "青岛", "101120201" },
			{ "大连", "101070201" }, { "宁波", "101210401" }, { "苏州", "101190401" } };

	private DepartmentNames() {
	}

	private static String byCode(String[] table, int code) {
		return (code >= 1 && code <= table.length) ? table[code - 1] : null;
	}

	private static String byIndex(String[] table, int index) {
		return (index >= 0 && index < table.length) ? table[index] : null;
	}

	private static int indexOf(String[] table, String name) {
		if (name != null) {
			for (int i = 0; i < table.length; i++) {
				if (table[i].equals(name)) {
					return i;
				}
			}
		}
		return -1;
	}

	private static synchronized void loadDepartments() {
		if (departments != null) {
			return;
		}
		SparseArray<String> names = new SparseArray<String>();
		HashMap<String, Integer> ids = new HashMap<String, Integer>();
		InputStream in = null;
		try {
			in = AppContext.context.getAssets().open("static_data/department.xml");
			XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(in, "UTF-8");
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG
						&& ("DEPT".equals(parser.getName()) || "NEXTDEPT".equals(parser.getName()))) {
					String name = parser.getAttributeValue(null, "NAME");
					int code = Integer.parseInt(parser.getAttributeValue(null, "CODE"));
					names.put(code, name);
					if (!ids.containsKey(name)) {
						ids.put(name, code);
					}
				}
			}
		} catch (Exception e) {
			DebugLog.error(TAG, "loadDepartments -- " + e.toString());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
		departments = names;
		departmentIds = ids;
	}

	// ---- 科室 ----

	public static String getDepartmentName(int code) {
		loadDepartments();
		return departments.get(code);
	}

	public static String getName(int code) {
		return getDepartmentName(code);
	}

	public static String getOfficeName(int code) {
		return getDepartmentName(code);
	}

	public static String getSubDepartmentName(int code) {
		return getDepartmentName(code);
	}

	public static String getDepartmentLabel(int code) {
		return getDepartmentName(code);
	}

	public static String getDepartmentCode(int code) {
		return getDepartmentName(code);
	}

	public static String lookupDepartment(int code) {
		return getDepartmentName(code);
	}

	public static String lookupSubDepartment(int code) {
		return getDepartmentName(code);
	}

	/** 以字符串给出的科室代码 */
	public static String getDepartmentName(String code) {
		try {
			return getDepartmentName(Integer.parseInt(code.trim()));
		} catch (Exception e) {
			return null;
		}
	}

	public static String getName(String code) {
		return getDepartmentName(code);
	}

	public static String getDepartmentLabel(String code) {
		return getDepartmentName(code);
	}

	public static String lookupSubDepartment(String code) {
		return getDepartmentName(code);
	}

	/** 科室名称对应的代码，没有时为 -1 */
	public static int getDepartmentId(String name) {
		loadDepartments();
		Integer id = departmentIds.get(name);
		return id == null ? -1 : id.intValue();
	}

	// ---- 职称、职务 ----

	public static String getTitleName(int code) {
		return byCode(TITLES, code);
	}

	public static String getJobTitleName(int code) {
		return byCode(TITLES, code);
	}

	public static String getJobTitle(int code) {
		return byCode(TITLES, code);
	}

	/** 以字符串给出的职称代码 */
	public static String getJobTitle(String code) {
		try {
			return getJobTitle(Integer.parseInt(code.trim()));
		} catch (Exception e) {
			return null;
		}
	}

	public static String getProfessionalTitle(int code) {
		return byCode(TITLES, code);
	}

	public static String forCode(int code) {
		return byCode(TITLES, code);
	}

	public static String getDutyName(int code) {
		return byCode(DUTIES, code);
	}

	// ---- 性别、血型 ----

	public static String getSexName(int code) {
		return byCode(SEXES, code);
	}

	public static String getSexText(int code) {
		return byCode(SEXES, code);
	}

	public static String getGenderName(int code) {
		return byCode(SEXES, code);
	}

	public static String getBloodName(int code) {
		return byCode(BLOOD_TYPES, code);
	}

	public static String getBloodTypeName(int code) {
		return byCode(BLOOD_TYPES, code);
	}

	public static String getBloodTypeText(int code) {
		return byCode(BLOOD_TYPES, code);
	}

	// ---- 治愈/患病状态 (服务器: 1 是, 0 否) ----

	public static String getStatus(int flag) {
		return flag == 1 ? YES_NO[0] : YES_NO[1];
	}

	public static int toFlagCode(String text) {
		return YES_NO[0].equals(text) ? 1 : 0;
	}

	public static int toInt(String text) {
		return toFlagCode(text);
	}

	public static String getCureName(int index) {
		return byIndex(YES_NO, index);
	}

	public static int getIndexOf(String text) {
		return indexOf(YES_NO, text);
	}

	// ---- 亲属关系 ----

	public static String getRelation(int code) {
		return byCode(RELATIONS, code);
	}

	public static int toRelationCode(String name) {
		return indexOf(RELATIONS, name) + 1;
	}

	public static String getRelationName(int index) {
		return byIndex(RELATIONS, index);
	}

	public static int getRelationIndex(String name) {
		return indexOf(RELATIONS, name);
	}

	// ---- 其他 ----

	public static String getLevelName(int code) {
		return byCode(LEVELS, code);
	}

	public static String getRoleType(int code) {
		return byCode(ROLES, code);
	}

	public static String getProvinceName(int code) {
		return byCode(PROVINCES, code);
	}

	/** 天气预报的城市代码，没有时为 null */
	public static String getCityCode(String city) {
		for (String[] pair : CITY_CODES) {
			if (pair[0].equals(city)) {
				return pair[1];
			}
		}
		return null;
	}

	/** 天气图标资源，没有对应图标时为 -1 */
	public static int getWeatherIcon(String weatherCode) {
		return -1;
	}

	public static int getWeatherIconRes(String weatherCode) {
		return getWeatherIcon(weatherCode);
	}

	/** 按身高 (cm) 与性别估算标准体重对应的 BMI */
	public static float calculateBmi(int height, int sex) {
		if (height <= 0) {
			return 0;
		}
		float meter = height / 100f;
		float weight = sex == 2 ? (height - 70) * 0.6f : (height - 80) * 0.7f;
		return weight / (meter * meter);
	}
}
