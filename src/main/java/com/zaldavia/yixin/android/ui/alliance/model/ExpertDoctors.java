/*
 * Groups doctor entries into the caller's own doctor, the group chief and a list of the rest. Each
 * part stays null until its setter runs.
 */
package com.zaldavia.yixin.android.ui.alliance.model;

import java.util.List;

public final class ExpertDoctors {
	private ExpertDocItem ownDoctor = null;
	/**组长的信息*/
	private ExpertDocItem chiefDoctor = null;
	/**
	 * Raw List, so the element type is not enforced and readers must cast entries themselves.
	 */
	private List otherDoctors = null;

	public ExpertDocItem getChiefDoctor() {
		return chiefDoctor;
	}

	public void setChiefDoctor(ExpertDocItem chief_doctor) {
		this.chiefDoctor = chief_doctor;
	}

	public ExpertDocItem getOwnDoctor() {
		return ownDoctor;
	}

	public void setOwnDoctor(ExpertDocItem own_doctor) {
		this.ownDoctor = own_doctor;
	}

	public List getOtherDoctors() {
		return otherDoctors;
	}

	public void setOtherDoctors(List other_doctor) {
		this.otherDoctors = other_doctor;
	}

	@Override
	public String toString() {
		return "UserExpertDoc [own_doctor=" + ownDoctor + ", chief_doctor="
				+ chiefDoctor + ", other_doctor=" + otherDoctors + "]";
	}
}
