package com.zaldavia.yixin.android.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Fields as the callers read and write them.
 */
public class FamilialDiseaseHistory implements Serializable {

	public String cure;
	public String diseaseName;
	public List familialDiseaseRelationList;
	public int id;
	public String isCure;
	public String isSicken;
	public ArrayList relations;
	public String sicken;
}
