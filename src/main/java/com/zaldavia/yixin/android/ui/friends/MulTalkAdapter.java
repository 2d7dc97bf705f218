package com.zaldavia.yixin.android.ui.friends;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.TalkSession;

/**
 * 多人会话列表适配器：每行显示群名和人数。
 */
public final class MulTalkAdapter extends BaseAdapter {

	private Context context;
	private Handler handler;
	private KeyedItemList talks;

	public MulTalkAdapter(Context context, Handler handler, KeyedItemList talks) {
		this.context = context;
		this.handler = handler;
		this.talks = talks;
	}

	@Override
	public int getCount() {
		return talks.size();
	}

	@Override
	public Object getItem(int position) {
		return talks.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.friend_multalk_list_item, null);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.multalk_name);
		TalkSession ts = (TalkSession) talks.getItem(position);
		// 群名后显示人数（含自己）
		if (ts.membersUid != null) {
			nameView.setText(String.format("%s(%d)", ts.talkName, ts.membersUid.size() + 1));
		} else {
			nameView.setText(ts.talkName);
		}
		return convertView;
	}
}
