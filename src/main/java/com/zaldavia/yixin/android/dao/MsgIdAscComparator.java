/*
 * Orders BaseTalkMsg objects by ascending id, so ids 7 and 3 compare as 1. Equal ids compare as 0,
 * and arguments of any other type throw ClassCastException. It keeps the TalkDao passed to its
 * constructor.
 */
package com.zaldavia.yixin.android.dao;

import com.zaldavia.yixin.android.entity.BaseTalkMsg;

import java.util.Comparator;

/**
 * 排序-(升序)
 */
final class MsgIdAscComparator
    implements Comparator {

    final TalkDao owner;

    @Override
    public final int compare(Object oa, Object ob) {
        BaseTalkMsg a = (BaseTalkMsg) oa;
        BaseTalkMsg b = (BaseTalkMsg) ob;
        return a.id > b.id ? 1 : (a.id < b.id ? -1 : 0);
    }

    MsgIdAscComparator(TalkDao talkdao) {
        owner = talkdao;
    }
}
