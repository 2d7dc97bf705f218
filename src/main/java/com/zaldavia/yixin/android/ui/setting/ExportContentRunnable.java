/*
 * Background task that builds the text for ShowContentsActivity and then signals its UI handler.
 * With type 0 it joins DatabaseDumper dumps of each table except sqlite_sequence and
 * android_metadata; otherwise it uses DatabaseManager.exportAll(). mContent is set before the
 * message is sent, so the handler reads finished text.
 */
package com.zaldavia.yixin.android.ui.setting;

import com.zaldavia.yixin.android.dao.DatabaseDumper;
import com.zaldavia.yixin.android.database.DatabaseManager;

final class ExportContentRunnable
	implements Runnable
{

	ExportContentRunnable(ShowContentsActivity v)
	{
		showContentsActivity = v;
	}
	@Override
    public final void run()
	{
		if(showContentsActivity.type == 0) {
			DatabaseManager.open();
			DatabaseDumper dumper = new DatabaseDumper();
			String[] tables = dumper.getTableNames();
			StringBuffer buffer = new StringBuffer();
			int length = tables.length;
			for (int i = 0; i < length; i++) {
				// 跳过系统表
				if (!"sqlite_sequence".equals(tables[i]) && !"android_metadata".equals(tables[i])) {
					buffer.append(dumper.dumpTable(tables[i]));
					// The separator goes between dumps: for tables [a, b] the text is dump(a), the
					// line of equals signs, then dump(b).
					if (i != length - 1) {
						buffer.append("============================================\r\n");
					}
				}
			}
			showContentsActivity.mContent = buffer.toString();
		} else {
			DatabaseManager.open();
			showContentsActivity.mContent = DatabaseManager.exportAll();
		}
		showContentsActivity.mUiHandler.sendEmptyMessage(0);
	}

	final ShowContentsActivity showContentsActivity;
}
