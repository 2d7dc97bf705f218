package com.zaldavia.yixin.android.entity;

import java.util.List;

/**
 * 个人信息实体类
 */
public final class PatientProfile {
	public String avatarUrl;
	
	public String name;
	
	public String phone;
	
	public String idCard;
	
	public String birthday;
	
	public String province;
	
	public String city;
	
	public String address;
	
	public String remark;
	
	/** 病史记录 **/
	public List records;
	
	/** 图像列表 */
	public List photos;
	
	/** 归属医院 */
	public MemberGroup hospitalInfo;
	
	/** 归属组织 */
	public ListSection departmentInfo;
	
	/** 归属医生 */
	public TitledList doctorInfo;
	

	// Members the callers read and write.
	public String id;
}
