/*
 * Holds one call's start time, end time and text content.
 */
package com.zaldavia.yixin.android.entity;

public final class CallRecord {
    public long startTime;
    public long endTime;
    public String content;
    
}
