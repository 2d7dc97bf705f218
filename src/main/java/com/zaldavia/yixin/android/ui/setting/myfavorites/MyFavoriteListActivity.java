/*
 * Lists the user's favorites, starting from the locally stored list and filling it from the
 * server. One result message prepends a batch, and another appends a page at the end. favoList is
 * shared with currentMaxFavoId, the favId of its first entry, and currentMinFavoId, the favId of
 * its last; both are re-read whenever the list changes. mIsLoadingMore and mNoMoreData track
 * paging, and the footer's loading row shows progress. The title button opens a full-screen popup
 * whose grid lists icon and label items. Changes arrive through processResult for server results
 * and onActivityResult for child screens that add or delete, and field updates trigger a delayed,
 * coalesced adapter refresh.
 */
package com.zaldavia.yixin.android.ui.setting.myfavorites;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DimTreatmentMessage;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.LifeClockManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;

public class MyFavoriteListActivity extends BaseActivity {

	/** 当前类名 */
	public static String TAG = MyFavoriteListActivity.class.getSimpleName();

	/** 添加收藏 */
	public static final int FAVORITE_ADD_CONTENT = 1;

	/** 删除收藏 */
	public static final int FAVORITE_DEL_CONTENT = 2;
	
	
	/** 通知适配器 */
	private static final int MSG_NOTIFY_ADAPTER = 2;

	/** PopupWindow */
	PopupWindow popWindow;

	/** 设置接口 */
	FavoriteResponseHandler mSettingManager;

	/** 收藏列表适配器 */
	FavoriteListAdapter mfAdapter;

	/** 列表视图 */
	private ListView favoListView;

	/** 底部视图 */
	private View mFooterView;

	/** 在底部 */
	boolean mIsInListBottom = false;

	/** 加载刷新 */
	boolean mIsLoadingMore = false;

	/** 加载刷新数据 */
	private RelativeLayout mRLLoadingMore;

	/** 无数据 */
	boolean mNoMoreData = false;

	/** 收藏列表 */
	ArrayList favoList;

	/** 最大值 */
	private int currentMaxFavoId;

	/** 最小值 */
	int currentMinFavoId;
	/** scroll事件 */
	private AbsListView.OnScrollListener scrollListener = new FavoriteListScrollListener(this);

	/** 单击监听 */
	private AdapterView.OnItemClickListener itemClickListener = new FavoriteItemClickListener(this);

	/** 长击监听 */
	private AdapterView.OnItemLongClickListener longClickListener = new FavoriteItemLongClickListener(this);

	/** 句柄 */
	private Handler handler = new FavoriteListHandler(this);

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zaldavia.yixin.android.ui.base.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_favorites_list);
		mSettingManager = FavoriteResponseHandler.getInstance();
		init();
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// Attached on every resume so results return to this list after a child screen, such as
		// the text or detail screen, has set its own handler.
		super.onResume();
		mSettingManager.setHandler(mUiHandler);
		LifeClockManager.getInstance().setUiHandler(mUiHandler);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Description:初始化
	 * 
	 */
	private void init() {
		CommentTitleLayout titleLayout = (CommentTitleLayout) findViewById(R.id.favorite_list_title);
		titleLayout.getCenterText().setText(R.string.setting_favorite_item_title);
		titleLayout.getActionButton().setBackgroundResource(
				R.drawable.setting_title_more_selector);
		titleLayout.getActionButton().setVisibility(View.VISIBLE);
		titleLayout.getActionButton()
				.setOnClickListener(new PopupShowClickListener(this));
		popWindow = createWindow();
		mFooterView = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.setting_best_face_friends_listview_footer,
						null, false);

		TextView textView = (TextView) mFooterView
				.findViewById(R.id.footer_loading_id);
		textView.setVisibility(View.GONE);
		mRLLoadingMore = (RelativeLayout) mFooterView
				.findViewById(R.id.footer_loading);

		// The load plan has three cases. With nothing stored, a server load runs after the list is
		// set up. With 1 to 9 stored, it also asks for newer items. With 10 or more, the footer
		// spinner shows and only newer items are requested. For example, 4 stored items with first
		// favId 50 and last favId 47 give max 50, min 47, loadNewist(50) and then
		// loadDataFromServer.
		boolean requestNewist = false;
		favoList = mSettingManager.getFavoriteList(0);
		DebugLog.debug(TAG ,String.format("favoList database count=%s", favoList.size()));
		if (favoList.size() > 0) {
			MyFavorites mFavorite = (MyFavorites) favoList.get(0);
			currentMaxFavoId = mFavorite.favId;
			mFavorite = (MyFavorites) favoList.get(favoList.size() - 1);
			currentMinFavoId = mFavorite.favId;
			if (favoList.size() < 10) {
				requestNewist = true;
			} else {
				setLoadingVisbile(true);
			}
			loadNewist(currentMaxFavoId);
		} else {
			requestNewist = true;
		}
		DebugLog.debug(TAG ,String.format("new currentMaxFavoId id=%s", currentMaxFavoId));
		favoListView = (ListView) findViewById(R.id.myfavorite_list_listview);
		favoListView.setDivider(getResources().getDrawable(
				R.drawable.setting_setting_deep_divder));
		favoListView.setOnItemClickListener(itemClickListener);
		favoListView.setOnItemLongClickListener(longClickListener);
		favoListView.setOnScrollListener(scrollListener);
		favoListView.addFooterView(mFooterView);
		mfAdapter = new FavoriteListAdapter(favoList, this);
		favoListView.setAdapter(mfAdapter);
		// With nothing stored, currentMinFavoId is still 0 here, and that 0 is what
		// loadDataFromServer passes to clearByType.
		if (requestNewist) {
			loadDataFromServer();
		}
	}
	
	/**
	 * Description:加载最新数据
	 * @param sinceId
	 * 
	 */
	private void loadNewist(int sinceId) {
		if (CommonUtils.checkNetworkAvailable()) {
			AppContext.engine.getNewestFavorite(sinceId);
		}
	}
	
	/**
	 *  Description:加载数据 
	 */
	final void loadDataFromServer() {
		// Without network nothing changes. mIsLoadingMore stays false, and the footer keeps its
		// state.
		if (CommonUtils.checkNetworkAvailable()) {
			setLoadingVisbile(true);
			// Stays true until processResult handles message 70037, which clears it after either
			// success or failure.
			mIsLoadingMore = true;
			mSettingManager.clearByType(currentMinFavoId);
		}
	}
	
	/**
	 * 
	 * Description:设置底部加载可见
	 * @param visible
	 * 
	 */
	private void setLoadingVisbile(boolean visible) {
		if (visible) {
			mRLLoadingMore.setVisibility(View.VISIBLE);
		} else {
			mRLLoadingMore.setVisibility(View.GONE);
		}
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {
		case FAVORITE_ADD_CONTENT:
			if (resultCode == Activity.RESULT_OK) {
				try {
					// Any failure while reading the extra or finding the favorite is printed and
					// ignored. A found favorite is inserted at the top, and the list scrolls to
					// it.
					int favoriteId = data.getExtras().getInt("favoriteId");
					MyFavorites myFavorite = mSettingManager.getFavoriteCache()
							.findFavorite(favoriteId);
					if (myFavorite != null) {
						favoList.add(0, myFavorite);
						if (mfAdapter != null) {
							mfAdapter.notifyDataSetChanged();
						}
						if (favoList.size() > 0) {
							favoListView.setSelection(0);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case FAVORITE_DEL_CONTENT:
			if (resultCode == Activity.RESULT_OK) {
				boolean deleted = false;
				// If the extra cannot be read, -1 stays the target, so nothing is removed unless
				// some favorite has id -1.
				int delFavoriteId = -1;
				try {
					delFavoriteId = data.getExtras().getInt("delFavoriteId");
				} catch (Exception e) {
				}
				for (int i = 0; i < favoList.size(); i++) {
					MyFavorites myFavoError = (MyFavorites) favoList.get(i);
					if (myFavoError.favId == delFavoriteId) {
						try {
							deleted = favoList.remove(i) != null;
						} catch (Exception e) {
						}
						break;
					}
				}
				// The bounds are re-read from the ends after a removal. For example, removing 47
				// from [50, 48, 47] gives max 50 and min 48. An emptied list resets both to 0, so
				// the next server load starts from 0.
				if (deleted) {
					if (favoList.size() > 0) {
						MyFavorites mFavorite = (MyFavorites) favoList.get(0);
						currentMaxFavoId = mFavorite.favId;
						mFavorite = (MyFavorites) favoList.get(favoList.size() - 1);
						currentMinFavoId = mFavorite.favId;
					} else {
						currentMaxFavoId = 0;
						currentMinFavoId = 0;
					}
					mfAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
	
	/**
	 * 创建popWindow
	 * @return
	 */
	private PopupWindow createWindow() {
		// 获取自定义布局文件选择图片的布局
		View layout = LayoutInflater.from(this).inflate(
				R.layout.setting_favorites_list_popwindow, null);
		// 获取选择图片的PopupWindow
		final PopupWindow popWindow = new PopupWindow(layout,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		ImageView ivTop = (ImageView) layout.findViewById(R.id.pop_window_view_top);
		// Taps on the top image close the popup, but only if it is showing.
		ivTop.setOnClickListener(new PopupDismissIfShowingListener(this, popWindow));
		// 当点击menu按钮依旧能够关闭PopupWindow
		popWindow.setOutsideTouchable(true);
		// 设置PopupWindow中内容获取焦点，如果不设置焦点则PopupWindow里的控件将无法获得焦点而无效
		popWindow.setFocusable(true);
		// 当监听到触摸事件时响应
		popWindow.setTouchable(true);
		// 设置PopupWindow的背景，如果不想显示背景可以先设置PopupWindow的背景
		popWindow.setBackgroundDrawable(new BitmapDrawable());

		((Button) layout.findViewById(R.id.pop_window_cancel_button))
				.setOnClickListener(new PopupDismissClickListener(this, popWindow));
		/**
		 * 按钮以外的区域消失，并且交给底层布局来处理的触摸事件，否则外面一点消失了
		 */
		popWindow.setTouchInterceptor(new PopupTouchListener(this, popWindow));
		
		GridView gridView = (GridView) layout.findViewById(R.id.pop_window_griv);
		
		// 指定适配器
		gridView.setAdapter(getAdapter());
		// 监听条目单击
		gridView.setOnItemClickListener(new PopupMenuItemClickListener(this, popWindow));
		// Key events on the grid go to a listener that holds this popup and can close it.
		gridView.setOnKeyListener(new FavoriteListPopupKeyListener(this, popWindow));
		
		return popWindow;

	}

	/**
	 * 获取适配器
	 * 
	 * @return
	 */
	private SimpleAdapter getAdapter() {
		// The string array must have no more than two items, because each index also reads
		// iconIDs.
		int[] iconIDs = { R.drawable.setting_favorite_icon_text,
				R.drawable.setting_favorite_icon_photo, };

		String[] descrArray = getResources().getStringArray(
				R.array.setting_favorite_title);
		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < descrArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", iconIDs[i]);
			map.put("itemName", descrArray[i]);
			items.add(map);
		}
		// 创建适配器
		SimpleAdapter adapter = new SimpleAdapter(this, items,
				R.layout.setting_favorites_list_popwindow_item, new String[] {
						"itemImage", "itemName" }, new int[] { R.id.pop_item_iv,
						R.id.pop_item_tv });

		return adapter;
	}
	
	/*
	 * (non-Javadoc)
	 * @see com.zaldavia.yixin.android.ui.base.BaseActivity#processResult(android.os.Message)
	 */
	@Override
	public void processResult(Message msg) {
		closeProgressDialog();
		switch (msg.what) {
		// Both codes carry a MyFavorites whose thumbPath is copied onto the first list entry with
		// the same favId. Nothing is copied when the favorite is not in the list.
		case 50022:
		case 70040:
			if (msg.arg1 == 0 && msg.obj != null) {
				boolean update = false;
				MyFavorites myFavoError = (MyFavorites) msg.obj;
				for (int i = 0; i < favoList.size(); i++) {
					MyFavorites miFavo = (MyFavorites) favoList.get(i);
					if (miFavo.favId == myFavoError.favId) {
						miFavo.thumbPath = myFavoError.thumbPath;
						update = true;
						break;
					}
				}
				if (update) {
					// Each update removes any pending refresh before posting a new one 100 ms
					// later, so a burst becomes one notify. For example, updates at 0, 30 and 60
					// ms give a single refresh at about 160 ms.
					handler.removeMessages(MSG_NOTIFY_ADAPTER);
					handler.sendEmptyMessageDelayed(MSG_NOTIFY_ADAPTER, 100);
				}
			}
			break;
		case 70037:
			setLoadingVisbile(false);
			if (msg.arg1 == 0) {
				// On success, the page is appended at the end, the bounds are re-read, and the
				// footer is shown again. A null page, or one smaller than 10, marks that no more
				// data exists.
				ArrayList favoListNew = (ArrayList) msg.obj;
				DebugLog.debug(TAG,"size->"+(favoListNew==null?"0":favoListNew.size()));
				if (favoListNew != null && favoListNew.size() > 0) {
					favoList.addAll(favoList.size(), favoListNew);
					MyFavorites mFavorite = (MyFavorites) favoList.get(0);
					currentMaxFavoId = mFavorite.favId;
					mFavorite = (MyFavorites) favoList.get(favoList.size() - 1);
					currentMinFavoId = mFavorite.favId;
					setLoadingVisbile(true);
				}
				if (favoListNew == null
						|| favoListNew.size() < 10) {
					mNoMoreData = true;
				}
				if (favoList.size() > 0) {
					mfAdapter.notifyDataSetChanged();
				} else {
					CommonUtils.showGlobalToast("没有收藏信息！");
				}
			} else {
				closeProgressDialog();
				CommonUtils.showGlobalToast(getString(R.string.dialog_wrong_msg_connectivity));
			}
			// This check also runs after a failed load, so a list of fewer than 10 items stops
			// paging either way. For example, 7 items in total set mNoMoreData, and the footer is
			// removed if it is still attached.
			if (favoList.size() < 10) {
				mNoMoreData = true;
			}
			if (mNoMoreData && favoListView.getFooterViewsCount() > 0) {
				favoListView.removeFooterView(mFooterView);
			}
			// Cleared on both success and failure so a later scroll can request the next page.
			mIsLoadingMore = false;
			break;
		case 70038:
			if (msg.arg1 == 0) {
				boolean deleted = false;
				// The Integer is unboxed to compare with favId. Only the first match is removed,
				// and the bounds are then re-read as in onActivityResult.
				Integer favoriteId = (Integer) msg.obj;
				for (int i = 0; i < favoList.size(); i++) {
					MyFavorites myFavoError = (MyFavorites) favoList.get(i);
					if (myFavoError.favId == favoriteId) {
						try {
							deleted = favoList.remove(i) != null;
						} catch (Exception e) {
						}
						break;
					}
				}
				if (deleted) {
					if (favoList.size() > 0) {
						MyFavorites mFavorite = (MyFavorites) favoList.get(0);
						currentMaxFavoId = mFavorite.favId;
						mFavorite = (MyFavorites) favoList.get(favoList.size() - 1);
						currentMinFavoId = mFavorite.favId;
					} else {
						currentMaxFavoId = 0;
						currentMinFavoId = 0;
					}
					mfAdapter.notifyDataSetChanged();
				}
			} else {
				CommonUtils.showGlobalToast(getString(R.string.fail_del_favorite));
			}
			break;
		case 70039:
			if (msg.arg1 == 0 && msg.obj != null) {
				// The message's msgId is matched against favId. Its excol0, thumbnailUrl and
				// imageUrl fields replace the entry's content, thumbUrl and imgUrl.
				DimTreatmentMessage dtMsg = (DimTreatmentMessage) msg.obj;
				boolean update = false;
				int favoriteId = dtMsg.msgId;
				for (int i = 0; i < favoList.size(); i++) {
					MyFavorites miFavo = (MyFavorites) favoList.get(i);
					if (miFavo.favId == favoriteId) {
						miFavo.content = dtMsg.excol0;
						miFavo.thumbUrl = dtMsg.thumbnailUrl;
						miFavo.imgUrl = dtMsg.imageUrl;
						update = true;
						break;
					}
				}
				if (update) {
					handler.removeMessages(MSG_NOTIFY_ADAPTER);
					handler.sendEmptyMessageDelayed(MSG_NOTIFY_ADAPTER, 100);
				}
			}
			break;
		case 70086:
			if (msg.arg1 == 0) {
				ArrayList array = (ArrayList) msg.obj;
				if (array != null && array.size() > 0) {
					// The batch goes to the front of the list, and the bounds are re-read. The
					// adapter is notified whenever arg1 is 0, even if the batch is empty.
					favoList.addAll(0, array);
					MyFavorites mFavorite = (MyFavorites) favoList.get(0);
					currentMaxFavoId = mFavorite.favId;
					mFavorite = (MyFavorites) favoList.get(favoList.size() - 1);
					currentMinFavoId = mFavorite.favId;
				}
				mfAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
