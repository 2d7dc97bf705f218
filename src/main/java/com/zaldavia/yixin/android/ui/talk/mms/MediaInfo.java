/*
 * Holds a media item's path together with its width and height.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

public final class MediaInfo {
    public String path; // 路径
    public int width;
    public int height;
}
