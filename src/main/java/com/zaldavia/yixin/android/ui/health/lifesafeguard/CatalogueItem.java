/*
 * Holds one catalogue entry: its display text, its page link and the level string that sets the
 * row's indent.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

final class CatalogueItem{
	public String title;
	public String link;
	public String level;   //定位title的加间距
	final FirstAidGuideActivity activity;
	CatalogueItem(FirstAidGuideActivity firstaidguide){
		activity = firstaidguide;
	}
}
