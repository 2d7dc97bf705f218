package com.zaldavia.yixin.android.entity;

import java.util.List;

/**
 * members is an untyped list that stays null until assigned.
 */
public final class MemberGroup {
	
	public String name;
	public List members;

	// Members the callers read and write.
	public String description;
	public List neopathies;
}
