package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.zaldavia.yixin.android.ui.talk.TalkResourceIds;

/**
 * Draws the emoji placeholders ("~:xx~", TalkResourceIds.placeholderTexts) of a text as their
 * pictures, at the text size plus 2dp, as EmojiEditText does when one is inserted.
 */
public final class EmojiParser {

	private EmojiParser() {
	}

	/**
	 * Returns the text with an ImageSpan over every placeholder found from start on. Null or empty
	 * text is returned as it is.
	 */
	public static CharSequence parse(Context context, CharSequence text, int start, float textSize) {
		if (TextUtils.isEmpty(text)) {
			return text;
		}
		String source = text.toString();
		SpannableString result = new SpannableString(text);
		String[] placeholders = TalkResourceIds.placeholderTexts;
		int[] ids = TalkResourceIds.noIds;
		int size = FileUtil.toPx(textSize + (2 * context.getResources().getDisplayMetrics().density));
		for (int i = 0; i < placeholders.length && i < ids.length; i++) {
			String placeholder = placeholders[i];
			if (TextUtils.isEmpty(placeholder)) {
				continue;
			}
			int index = source.indexOf(placeholder, start);
			while (index >= 0) {
				Drawable drawable = context.getResources().getDrawable(ids[i]);
				drawable.setBounds(0, 0, size, size);
				// 1 is ImageSpan.ALIGN_BASELINE.
				result.setSpan(new ImageSpan(drawable, 1), index, index + placeholder.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				index = source.indexOf(placeholder, index + placeholder.length());
			}
		}
		return result;
	}
}
