package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class FamilialDiseaseRelation implements Serializable {

	public String cure;
	public int id;
	public String isCure;
	public String relation;
	public String relationCode;
}
