package com.zaldavia.yixin.android.entity;

/**
 * 患病历史
 */
public final class DiseaseHistory {
	
	/** 患病历史ID */
	public int recordId;
	/** 患病历史名称 */
	public String diseaseName;
	/** 患病确认时间 */
	public String confirmDate;
	/** 患病历史内容 */
	public String description;
	/** 是否治疗完毕 */
	public String cureStatus;

	/*
	 * @see java.lang.Object#toString()
	 */
	@Override
	public final String toString() {
		return new StringBuffer().append("DiseaseHistory[")
				.append("id=").append(recordId)
				.append("diseaseName=").append(diseaseName)
				.append("confirmDate=").append(confirmDate)
				.append("description=").append(description)
				.append("isCure=").append(cureStatus)
				.append("]")
				.toString();
	}

	// Members the callers read and write.
}
