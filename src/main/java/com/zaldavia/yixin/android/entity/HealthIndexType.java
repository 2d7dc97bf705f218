/*
 * Enumerates the kinds of health index an IndexEntry can carry.
 */
package com.zaldavia.yixin.android.entity;

/**
 * <p>
 * Title: 指数类型
 * </p>
 */
public enum HealthIndexType
{
    INDEX,
    INDEX_UV,
    INDEX_XC,
    INDEX_TR,
    INDEX_CO,
    INDEX_CL,
    INDEX_LS,
    INDEX_AG;
}
