/*
 * Carries one share request: kind, index range, title, totals, radius, longitude, latitude and
 * address.
 */
package com.zaldavia.yixin.android.entity;

public final class ShareInfo {
    public int kind;
    public int startIndex;
    public int endIndex;
    public String title;
    public int total;
    public int count;
    public int radius;
    public float longitude;
    public float latitude;
    public String address;
    
}
