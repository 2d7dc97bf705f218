/*
 * Holds one user's full profile. It covers account fields (uid, role, forbid state, mobile,
 * email), names with their pinyin sort keys, personal details, and many doctor fields: hospital,
 * office, title, services, work state, card style, counters, sync timestamps, rank and score.
 * After these come an optional PersonalVersion and a long block of public fields that callers set
 * directly. Most int and long fields start at -1 rather than 0, while docScore starts at 0 and the
 * later fields take Java defaults. getDisplayName picks the name shown to others, and toString
 * renders most fields for logging.
 */
package com.zaldavia.yixin.android.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 用户基本信息结构体
 */
public final class PersonalInfo implements Serializable {
	
	/**
	 * 用户Uid
	 */
	public long uid = -1L;
	
	/**
	 * 角色
	 */
	public int role = -1;
	
	/**
	 * 用户帐号状态
	 */
	public int isforbid = -1;
	
	/**
	 * 电话
	 */
	public String mobile;
	
	/**
	 * 邮箱
	 */
	public String email;
	
	/**
	 * 昵称
	 */
	public String nickName;
	
	/**
	 * 昵称汉字转换成拼音后的排序键
	 */
	public String nickNameSortKey;
	
	/**
	 * 备注
	 */
	public String remark;
	
	/**
	 * 备注汉字转换成拼音后的排序键
	 */
	public String remarkSortKey;
	
	/**
	 * 性别
	 */
	public int gender = -1;
	
	/**
	 * 出生日期
	 */
	public String birthday;
	
	/**
	 * 出生地
	 */
	public String birthPlace;
	
	/**
	 * 居住地（省）
	 */
	public int liveProvince = -1;
	
	/**
	 * 居住地（市）
	 */
	public String livePlace;
	
	/**
	 * 血型
	 */
	public int blood = -1;
	
	/**
	 * 权限设置
	 */
	public int permissionSetting = -1;
	
	/**
	 * 医院
	 */
	public String hospital;
	
	/**
	 * 科室Id
	 */
	public int office = -1;
	
	/**
	 * 职称
	 */
	public int title = -1;
	
	/**
	 * 擅长
	 */
	public String speciality;
	
	/**
	 * 是否为认证医生
	 */
	public int authDoctor = -1;
	
	/**
	 * 医生服务
	 */
	public String docServer;
	
	/**
	 * 服务信息
	 */
	public String docServerInfo;
	
	/**
	 * 诊所名称
	 */
	public String docClinicName;
	
	/**
	 * 医生当前工作状态
	 */
	public int docWorkState = -1;
	
	/**
	 * 医生当前描述状态
	 */
	public String docDescState;
	
	/**
	 * 医生是否已开通K服务资格
	 */
	public int docKServerQualification = -1;
	
	/**
	 * 医生名片背景样式
	 */
	public int docBgStyle = -1;
	
	/**
	 * 医生-家庭成员数量
	 */
	public int docCntFamily = -1;
	
	/**
	 * 医生-评论数量
	 */
	public int docCntComment = -1;
	
	/**
	 * 医生-关注数量
	 */
	public int docCntAttention = -1;
	
	/**
	 * 医生-预约数量
	 */
	public int docCntAppoit = -1;
	
	/**
	 * 医生-带货数量
	 */
	public int docCntProduct = -1;
	
	/**
	 * 医生-咨询数量
	 */
	public int docCntConsult = -1;
	
	/**
	 * 医生-K服务数量
	 */
	public int docCntKservice = -1;
	
	/**
	 * 医生-最后变数量更新时间戳
	 */
	public long docLastCntSyncTime = -1;
	
	/**
	 * 医生-(家庭/关注/圈子)成员最后同步时间戳
	 */
	public long docLastDepSyncTime = -1;
	
	/**
	 * 医生-最后积分变更时间
	 */
	public long docLastRecSyncTime = -1;
	
	/**
	 * 医生-咨询中接单个数
	 */
	public int docNumConsulting = -1;
	
	/**
	 * 医生-预约(几日内)未处理的预约数
	 */
	public int docNumAppointDay = -1;
	
	/**
	 * 医生-家庭医生已添加人数
	 */
	public int docNumHomeDoc = -1;
	
	/**
	 * 医生-认证状态
	 */
	public int docAuthState = -1;
	
	/**
	 * 医生-排行
	 */
	public int docRank = -1;
	
	/**
	 * 医生-分数
	 */
	public int docScore = 0;
	
	/**
	 * Left null until a caller attaches version data. When printed, it appears through
	 * PersonalVersion.toString, or as "null" if unset.
	 */
	public PersonalVersion versionObj;
	
	/**
	 * 医生-自我介绍视频地址
	 */
	public String docVideoUrl;
	
	/**
	 * 医生荣誉
	 */
	public String docHonor;
	
	/**
	 * 医生-自我介绍
	 */
	public String docIntroduce;
	
	/**
	 * 获取显示名称
	 * @return		显示名称
	 */
	public final String getDisplayName() {
		// Chooses remark if non-empty, then nickName if non-empty, and otherwise mobile, which may
		// itself be null or empty. For example, an empty remark with nickName "A" gives "A".
		if (!TextUtils.isEmpty(this.remark)) return this.remark;
		else if (!TextUtils.isEmpty(this.nickName)) return this.nickName;
		else return this.mobile;
	}
	
	/**
	 * 重写toString
	 */
	@Override
	public final String toString() {
		// Fields print in declaration order, except that docKServerQualification comes last.
		// docAuthState, docRank, docScore and every field declared after docIntroduce are left
		// out, so this output is no full copy of the object.
		StringBuffer sb = new StringBuffer();
		sb.append("PersonalInfo[");
		sb.append("uid=").append(this.uid);
		sb.append(", mobile=").append(this.mobile);
		sb.append(", email=").append(this.email);
		sb.append(", role=").append(this.role);
		sb.append(", isforbid=").append(this.isforbid);
		sb.append(", nickName=").append(this.nickName );
		sb.append(", nickNameSortKey=").append(this.nickNameSortKey);
		sb.append(", remark=").append(this.remark);
		sb.append(", remarkSortKey=").append(this.remarkSortKey);
		sb.append(", gender=").append(this.gender);
		sb.append(", birthday=").append(this.birthday);
		sb.append(", birthPlace=").append(this.birthPlace);
		sb.append(", liveProvince=").append(this.liveProvince);
		sb.append(", livePlace=").append(this.livePlace);
		sb.append(", blood=").append(this.blood);
		sb.append(", permissionSetting=").append(this.permissionSetting);
		sb.append(", hospital=").append(this.hospital);
		sb.append(", office=").append(this.office);
		sb.append(", title=").append(this.title);
		sb.append(", speciality=").append(this.speciality);
		sb.append(", authDoctor=").append(this.authDoctor);
		sb.append(", docServer=").append(this.docServer);
		sb.append(", docServerInfo=").append(this.docServerInfo);
		sb.append(", docClinicName=").append(this.docClinicName);
		sb.append(", docWorkState=").append(this.docWorkState);
		sb.append(", docDescState=").append(this.docDescState);
		sb.append(", docBgStyle=").append(this.docBgStyle);
		sb.append(", docCntFamily=").append(this.docCntFamily);
		sb.append(", docCntComment=").append(this.docCntComment);
		sb.append(", docCntAttention=").append(this.docCntAttention);
		sb.append(", docCntAppoit=").append(this.docCntAppoit);
		sb.append(", docCntProduct=").append(this.docCntProduct);
		sb.append(", docCntConsult=").append(this.docCntConsult);
		sb.append(", docCntKservice=").append(this.docCntKservice);
		sb.append(", docLastCntSyncTime=").append(this.docLastCntSyncTime);
		sb.append(", docLastDepSyncTime=").append(this.docLastDepSyncTime);
		sb.append(", docLastRecSyncTime=").append(this.docLastRecSyncTime);
		sb.append(", docNumConsulting=").append(this.docNumConsulting);
		sb.append(", docNumAppointDay=").append(this.docNumAppointDay);
		sb.append(", docNumHomeDoc=").append(this.docNumHomeDoc);
		sb.append(", versionObj=").append(this.versionObj);
		sb.append(", docVideoUrl=").append(this.docVideoUrl);
		sb.append(", docHonor=").append(this.docHonor);
		sb.append(", docIntroduce=").append(this.docIntroduce);
		sb.append(", docKServerQualification=").append(this.docKServerQualification);
		sb.append("]");
		
		return sb.toString();
	}

	// Members the callers read and write.
	public int account;
	/**
	 * These take Java defaults (0, 0L or null) instead of -1. Note the types: age is a String
	 * here, jid is a long, and lastUpdateTime is an int.
	 */
	public String age;
	public int appointOrderCount;
	public String area;
	public int authLevel;
	public String avatarThumbUrl;
	public String avatarUrl;
	public String city;
	public String comment;
	public String consultMode;
	public String customTitle;
	public int displayPhone;
	public int docServiceSwitch;
	public String docServiceType;
	public int doctorKind;
	public String excol1;
	public String excol2;
	public int excol3;
	public int groupFlag;
	public int groupType;
	public String hospitalId;
	public String hospitalOffice;
	public int identityType;
	public long jid;
	public int kPrice;
	public int kServiceType;
	public int lastUpdateTime;
	public int level;
	public int likeCount;
	public int normalSubRole;
	public String officeName;
	public int officeState;
	public int prescriptionCount;
	public String province;
	public String realName;
	public int recollectionId;
	public int roleType;
	public String serviceTime;
	public int skyInfoTime;
	public int sort;
	public int sosMode;
	public int state;
	public int status;
	public int style;
	public int subRole;
	public String subject;
	public String summary;
	public int treatmentCount;
	public int type;
	public String url;
	public String userName;
	public int userType;
	public int ute;
}
