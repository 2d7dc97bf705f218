/*
 * Public-field container grouping an id, title and summary with a raw, untyped item list.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve.model;

import java.util.ArrayList;

public final class PreserveList {
	public String id;
	public String title;
	public String summary;
	public ArrayList items;
}
