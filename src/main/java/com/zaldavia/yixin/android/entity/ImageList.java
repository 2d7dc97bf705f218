/*
 * Groups a named set of images with a count that is stored apart from the images list and is set
 * separately.
 */
package com.zaldavia.yixin.android.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 图片集实体类
 */
public final class ImageList implements Serializable {
	public String name;
	public int count;
	public List images;
}
