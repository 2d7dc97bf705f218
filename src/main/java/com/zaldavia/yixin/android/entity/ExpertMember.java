package com.zaldavia.yixin.android.entity;

/**
 * A doctor of an expert group as ImageTransfer holds it, with the money allotted to the doctor.
 */
public class ExpertMember extends ImageTransfer {

	public String displayInfo;

	public String money;

	public final void setMoney(String money) {
		this.money = money;
	}

	/**
	 * Joins name and hospital into displayInfo, the one line the member list shows.
	 */
	public final void buildDisplayInfo() {
		displayInfo = (name == null ? "" : name) + " " + (hospital == null ? "" : hospital);
	}
}
