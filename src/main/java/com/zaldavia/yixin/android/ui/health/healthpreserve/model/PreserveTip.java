/*
 * Plain public-field holder for a key, a label and a note string.
 */
package com.zaldavia.yixin.android.ui.health.healthpreserve.model;

public final class PreserveTip {
	public String key;
	public String label;
	public String note;
}
