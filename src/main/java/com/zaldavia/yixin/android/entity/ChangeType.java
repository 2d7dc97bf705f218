package com.zaldavia.yixin.android.entity;

/**
 * 联系人变化类型
 */
public enum ChangeType {
	/**
	 * ALL is the value every new ContactItem starts with.
	 */
	ALL, 	// 全部
	ADD,	// 新建的联系人
	UPDATE,	// 更新的联系人
	DELETE	// 删除的联系人
}
