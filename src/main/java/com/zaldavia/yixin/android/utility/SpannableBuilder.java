/*
 * Fluent builder for styled text. setText creates the SpannableString, each style method applies a
 * span to every match of a regular expression, and build returns the result. setText must come
 * first; otherwise applySpan fails inside its catch-all, no style is applied and build returns
 * null.
 */
package com.zaldavia.yixin.android.utility;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.UnderlineSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rich Text Styles Builder class
 * 
 */
public final class SpannableBuilder {

	private String text;
	private SpannableString spannable;

	public final SpannableBuilder setText(String value) {
		text = value;
		// Calling setText again discards all spans applied so far.
		spannable = new SpannableString(value);
		return this;
	}

	/**
	 * 设置文字颜色前景色
	 * 
	 * @param regex String 正则式
	 * @param color int android.graphics.Color
	 */
	public final SpannableBuilder setColor(String regex, int color) {
		applySpan(regex, new ForegroundColorSpan(color));
		return this;
	}

	/**
	 * 设置文字大小
	 * 
	 * @param regex String 正则式
	 * @param protion float 字体比例
	 */
	public final SpannableBuilder setRelativeSize(String regex, float protion) {
		applySpan(regex, new RelativeSizeSpan(protion));
		return this;
	}

	/**
	 * 添加下划线
	 * 
	 * @param regex String 正则式
	 */
	public final SpannableBuilder setUnderline(String regex) {
		applySpan(regex, new UnderlineSpan());
		return this;
	}

	private void applySpan(String regex, Object span) {
		try {
			Pattern pattern = Pattern.compile(regex);
			Matcher matcher = pattern.matcher(spannable);
			Object current = span;

			while (matcher.find()) {
				int start = matcher.start();
				int end = matcher.end();
				spannable.setSpan(current, start, end,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// One span object can mark only one range, so each match after the first gets a
				// wrapped copy; with text "a1b22" and regex "\d+", both "1" and "22" are styled.
				current = CharacterStyle.wrap((CharacterStyle) span);
			}
		} catch (Exception e) {
		}
	}

	public final SpannableString build() {
		return spannable;
	}
}
