package com.zaldavia.yixin.android.entity;

import java.io.Serializable;

/**
 * Fields as the callers read and write them.
 */
public class RecordOfEvaluate implements Serializable {

	public static final int STATE_ONE = 1;

	public static final int STATE_TWO = 2;

	public static final int STATE_FOUR = 4;

	public static final int STATE_HOMEDOC = 3;

	public String evaluateId;
}
