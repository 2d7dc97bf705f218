/*
 * Colours every match of a regular expression in a new SpannableString; unlike SpannableBuilder,
 * an invalid pattern throws to the caller.
 */
package com.zaldavia.yixin.android.utility;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rich Text formatting class
 * 
 */
public final class SpannableUtils {

	public static SpannableString colorize(String text, String regex, int color) {
		return applySpan(text, regex, new ForegroundColorSpan(color));
	}

	private static SpannableString applySpan(String text, String regex,
			Object span) {
		SpannableString ss = new SpannableString(text);
		Pattern patch = Pattern.compile(regex);
		Matcher matcher = patch.matcher(ss);

		while (matcher.find()) {
			// A fresh ForegroundColorSpan is made for each match because one span instance can
			// cover only one range; other span types are reused as they are.
			Object s = span instanceof ForegroundColorSpan ? new ForegroundColorSpan(
					((ForegroundColorSpan) span).getForegroundColor()) : span;
			ss.setSpan(s, matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return ss;
	}
}
