/*
 * Describes one physical examination record: its id, hospital, date and the raw list of examined
 * items.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;
import java.util.List;

//体检查询
public final class PhysicalExaminationHistory implements Serializable {

	public int examinationId;
	public String address;// 医院
	public String addDate;// 体检日期
	public List physicalExaminationItemsList;// 体检项

	/**
	 * The item list prints through the list's own toString, or as "null" when unset, so the output
	 * grows with the number of items.
	 */
	@Override
	public String toString() {
		StringBuilder builer = new StringBuilder();
		builer.append("PhysicalExaminationHistory [");
		builer.append("examinationId=");
		builer.append(examinationId);
		builer.append(", ");
		builer.append("address=");
		builer.append(address);
		builer.append(", ");
		builer.append("addDate=");
		builer.append(addDate);
		builer.append(", ");
		builer.append("physicalExaminationItemsList=");
		builer.append(physicalExaminationItemsList);
		builer.append("]");
		return builer.toString();
	}

	// Members the callers read and write.
}
