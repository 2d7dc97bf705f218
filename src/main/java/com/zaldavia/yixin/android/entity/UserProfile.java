package com.zaldavia.yixin.android.entity;

/**
 * The expert group of EventDetail, under the name the group detail screens read.
 */
public class UserProfile extends EventDetail {
}
