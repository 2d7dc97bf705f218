/*
 * Public holder for a media blob: its bytes, a MIME type string and a timestamp.
 */
package com.zaldavia.yixin.android.entity;

/**
 * 多媒体数据类
 */
public final class MediaPayload
{
    public long timestamp;

    public byte[] data;

    public String mimeType;
}
