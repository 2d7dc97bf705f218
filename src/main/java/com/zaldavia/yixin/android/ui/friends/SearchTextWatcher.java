/*
 * Watches a dialog's text field and enables the builder's negative button only while the field
 * holds text; the before and after callbacks do nothing. The check uses the raw, untrimmed text,
 * so a field of only spaces still enables the button, even though AddDoctorListener trims such
 * input to an empty string.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zaldavia.yixin.android.ui.base.DialogBuilder;

/**
 * 添加个人医生输入监听
 */
final class SearchTextWatcher implements TextWatcher {
	/**
	 * 声明Activity
	 */
	final FriendskMainActivity activity;
	/**
	 * 自定义弹框
	 */
	private final DialogBuilder builder;

	/**
	 * @param builder 自定义弹框
	 */
	SearchTextWatcher(FriendskMainActivity activity, DialogBuilder builder) {
		super();
		this.activity = activity;
		this.builder = builder;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// 按钮是否可用
		this.builder.setNegativeEnabled(!TextUtils.isEmpty(s));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public final void afterTextChanged(Editable s) {

	}
}
