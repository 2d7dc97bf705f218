package com.zaldavia.yixin.android.dispatch.listener;

import java.util.HashMap;

/**
 * Not a RequestCallback; single-contact changes arrive as a key and value pair.
 */
public interface ContactListCallback {

	void onContactListResult(int dataType, HashMap params);

	void onContactListUpdated(int dataType, HashMap params);
	
	void onContactUpdated(int dataType, String key, String value);
	
	void onContactAdded(int dataType, String key, String value);

	void onContactResult(int dataType, String string);
}
