package com.zaldavia.yixin.android.entity;

/**
 * The doctor profile of ImageTransfer, under the name the alliance profile screen reads.
 */
public class MediaRecord extends ImageTransfer {
}
