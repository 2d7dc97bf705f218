/*
 * Single-choice dialog handler that stores groupTypes[which] in mConfirmFriendGroupType.
 * ChangeGroupListener reads that value later, when the choice is confirmed.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * 医信好友分组类型选择类型点击监听
 */
final class GroupTypeSelectListener implements OnClickListener {
	/**
	 * 声明Activity
	 */
	final FriendskMainActivity activity;
	/**
	 * 医信好友分组类型值
	 */
	private final int[] groupTypes;

	/**
	 * @param groupTypes 医信好友分组类型值
	 */
	GroupTypeSelectListener(FriendskMainActivity activity, int[] groupTypes) {
		super();
		this.activity = activity;
		this.groupTypes = groupTypes;
	}

	/**
	 * which must be a valid index into groupTypes, otherwise this throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 设置新群组类型
		activity.mConfirmFriendGroupType = groupTypes[which];
	}
}
