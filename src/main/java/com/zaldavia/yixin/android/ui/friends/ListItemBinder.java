/*
 * Contract for row holders in PersonListAdapter: bind fills a row from its item, and
 * onAvatarLoaded delivers an avatar that arrives later.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.graphics.Bitmap;

public interface ListItemBinder {
	void onAvatarLoaded(long uid, Bitmap bitmap);
	void bind(Object object);
}
