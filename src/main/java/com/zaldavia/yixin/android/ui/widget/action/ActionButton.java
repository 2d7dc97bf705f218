package com.zaldavia.yixin.android.ui.widget.action;

/**
 * A row view that knows its position and passes it to its ActionListener when triggered.
 */
public interface ActionButton {
	void notifyListener();
}
