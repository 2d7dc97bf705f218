/*
 * Carries the five lists of an expert home page result: recommended, best, new, star and tags.
 * Each list starts null and is replaced as a whole by its setter.
 */
package com.zaldavia.yixin.android.ui.alliance.model;

import java.util.List;

public final class ExpertHomeResult {
	/**
	 * Raw Lists hold no type information, so readers cast each element to the type they expect,
	 * and a wrong cast fails with ClassCastException on read, not when the list is set.
	 */
	private List recommendList = null;
	private List bestList = null;
	private List newList = null;
	private List starList = null;
	private List tagsList = null;

	public List getRecommendList() {
		return recommendList;
	}

	public void setRecommendList(List recommendList) {
		this.recommendList = recommendList;
	}

	public List getBestList() {
		return bestList;
	}

	public void setBestList(List bestList) {
		this.bestList = bestList;
	}

	public List getNewList() {
		return newList;
	}

	public void setNewList(List newList) {
		this.newList = newList;
	}

	public List getStarList() {
		return starList;
	}

	public void setStarList(List starList) {
		this.starList = starList;
	}

	public List getTagsList() {
		return tagsList;
	}

	public void setTagsList(List tagsList) {
		this.tagsList = tagsList;
	}

	@Override
	public String toString() {
		return "UserExpertHomeResult [recommend_list=" + recommendList + ", best_list=" + bestList + ", new_list="
				+ newList + ", star_list=" + starList + ", tags_list=" + tagsList + "]";
	}
}
