package com.zaldavia.yixin.android.entity;

/**
 * 联系人排序类型
 * <p>0	：	使用联系人SortKey的首字符</p>
 * <p>1	：	使用联系人SortKey中每个字的首字母</p>
 * <p>2	：	使用联系人原始的SortKey</p>
 *
 */
public enum SortKeyType {
    HEAD_CHAT,
    ALL_HEAD_CHAT,
    /**
     * RAW falls to the default branch of getSortKeyOf and returns sortKey unchanged.
     */
    RAW
}
