/*
 * Public-field holder for a doctor's profile, including hospital, tags and clinic lists, plus a
 * second group of diagnosis fields. There are no methods, so callers fill and read the fields
 * directly.
 */
package com.zaldavia.yixin.android.entity;

import java.util.List;

public final class DoctorDetail {
    
	public String avatarUrl;
	
	public String doctorName;
	
	public String title;
	
	public String specialty;
	
	public String introduction;
	
	public String hospitalName;
	
	public String departmentName;
	
	/**
	 * The same ContactLists type is used again for distinguish below.
	 */
	public ContactLists clinic;
	
	public List tags;

	// Members the callers read and write.
	public String content;
	public String dept;
	public String diagnose;
	public List diseases;
	public ContactLists distinguish;
	public String id;
	public String name;
	public String part;
	public String pathology;
}
