/*
 * Holds one user's emergency information: two contacts with name and mobile, a doctor's name and
 * mobile, and an allergic drug. It also has public fields for address, ID number, phone, real name
 * and an urgency contact with phone. uid starts at -1L.
 */
package com.zaldavia.yixin.android.entity;

/**
 * 紧急讯息信息
 */
public final class PersonalUrgencyInfo {
	
	/**
	 * 用户uid
	 */
	public long uid = -1L;
	
	/**
	 *  紧急联系人
	 */
	public String contact1Name;
	/**
	 * The second contact uses the same name and mobile pair as the first.
	 */
	public String contact1Mobile;
	public String contact2Name;
	public String contact2Mobile;
	
	/**
	 * 医生名称
	 */
	public String doctorName;
	
	/**
	 * 医生电话
	 */
	public String doctorMobile;
	
	/**
	 * 过敏药品名称
	 */
	public String allergicDrug;
	
	/**
	 * 重写toString
	 */
	@Override
	public final String toString() {
		// Prints uid and the seven fields declared above it. address, idNumber, phone, realName,
		// urgencyContact and urgencyPhone are left out.
		StringBuffer sb = new StringBuffer();
		sb.append("PersonalUrgencyInfo[");
		sb.append("uid=").append(this.uid);
		sb.append(", allergicDrug=").append(this.allergicDrug);
		sb.append(", contact1Name=").append(this.contact1Name);
		sb.append(", contact1Mobile=").append(this.contact1Mobile);
		sb.append(", contact2Name=").append(this.contact2Name);
		sb.append(", contact2Mobile=").append(this.contact2Mobile);
		sb.append(", doctorName=").append(this.doctorName);
		sb.append(", doctorMobile=").append(this.doctorMobile);
		sb.append("]");
		
		return sb.toString();
	}

	// Members the callers read and write.
	public String address;
	/**
	 * Plain public strings that start as null and have no accessors.
	 */
	public String idNumber;
	public String phone;
	public String realName;
	public String urgencyContact;
	public String urgencyPhone;
}
