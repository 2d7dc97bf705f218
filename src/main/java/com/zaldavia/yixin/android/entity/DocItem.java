package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class DocItem implements Serializable {

	public String author;
	public boolean checked;
	public String comment;
	public String count;
	public String description;
	public String extra;
	public int id;
	public boolean isSelect;
	public String name;
	public String price;
	public String remark;
	public String salePrice;
	public String subtitle;
	public String title;
	public int type;
}
