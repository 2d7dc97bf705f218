package com.zaldavia.yixin.android.ui.modules.share;

import android.content.Context;

import com.zaldavia.yixin.android.ui.modules.share.theme.classic.ClassicSharePanel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * What to share (title, text, links, image) and show(), which opens the share panel.
 */
public class ShareContent {

	private HashMap params = new HashMap();

	/**
	 * Forgets everything set so far.
	 */
	public final void reset() {
		params.clear();
	}

	public final void setTitle(String title) {
		params.put("title", title);
	}

	public final void setTitleUrl(String titleUrl) {
		params.put("titleUrl", titleUrl);
	}

	public final void setText(String text) {
		params.put("text", text);
	}

	public final void setUrl(String url) {
		params.put("url", url);
	}

	public final void setImagePath(String imagePath) {
		params.put("imagePath", imagePath);
	}

	public final void setImageUrl(String imageUrl) {
		params.put("imageUrl", imageUrl);
	}

	public final void setSite(String site) {
		params.put("site", site);
	}

	public final void setSiteUrl(String siteUrl) {
		params.put("siteUrl", siteUrl);
	}

	public final void setComment(String comment) {
		params.put("comment", comment);
	}

	public final void setSummary(String summary) {
		params.put("summary", summary);
	}

	public final void setSource(String source) {
		params.put("source", source);
	}

	public final void setButtonImageUrl(String buttonImageUrl) {
		params.put("buttonImageUrl", buttonImageUrl);
	}

	/**
	 * Title of the chooser that lists the apps to share with.
	 */
	public final void setDialogTitle(String dialogTitle) {
		params.put("dialogTitle", dialogTitle);
	}

	public final void show(Context context) {
		// no platform is hidden and no logo added: the panel offers only the device's own share
		new ClassicSharePanel().show(context, new HashMap(params), false, new HashMap(), new ArrayList());
	}
}
