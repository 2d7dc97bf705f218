package com.zaldavia.yixin.android.utility;

import android.icu.text.Transliterator;
import android.text.TextUtils;

/**
 * The sort key of a contact name: its Chinese characters spelled in pinyin, upper case, without
 * tone marks, e.g. "张三" to "ZHANG SAN".
 */
public final class PinyinUtil {

	private static Transliterator transliterator = null;

	private PinyinUtil() {
	}

	public static synchronized String getPinyin(String text) {
		if (TextUtils.isEmpty(text)) {
			return text;
		}
		if (transliterator == null) {
			transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
		}
		return transliterator.transliterate(text);
	}
}
