/*
 * List adapter over a KeyedItemList whose rows must be TalkSession objects. getCount and getItem
 * delegate to the list. getView inflates friends_muli_talk_item only when no recycled row is
 * offered, caches that row's views in a ViewHolder stored as its tag, and binds the session's
 * talkName. The list is kept by reference, not copied.
 */
package com.zaldavia.yixin.android.ui.friends;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.KeyedItemList;
import com.zaldavia.yixin.android.entity.TalkSession;

/**
 * 多人会话列表数据 显示适配器
 * */
public final class FriendsAdapter extends BaseAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 更新界面
	 */
	private Handler handler;
	/**
	 * 原始带有不同类型的对象数据集合
	 */
	private KeyedItemList dataList;
	/**
	 * 将xml布局转换为view
	 */
	private LayoutInflater inflater;
	/**
	 * 头像+昵称+手机
	 */
	private ViewHolder holder;

	/**
	 * @param dataList 原始带有不同类型的对象数据集合
	 */
	public FriendsAdapter(Context context, Handler handler, KeyedItemList dataList) {
		super();
		this.context = context;
		this.handler = handler;
		this.dataList = dataList;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public final int getCount() {
		return dataList.size();
	}

	@Override
	public final Object getItem(int position) {
		return dataList.getItem(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are inserted or removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The cast throws ClassCastException if a row holds anything other than a TalkSession.
		TalkSession userItem = (TalkSession) dataList.getItem(position);
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.friends_muli_talk_item, null);
			holder = new ViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Called on every bind, fresh or recycled, with the same fixed arguments.
		holder.headerPhoto.setBadge(-1, -1, 0);

		holder.nameText.setText(userItem.talkName);

		return convertView;
	}

}
