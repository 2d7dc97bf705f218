/*
 * Lists news grouped by day: each list position is one day's list of DimTreatmentMessage entries.
 * Each day is drawn as a date title above a container that is rebuilt on every getView call. A
 * lone entry gets a tall card with the large image. In a bigger group, the first entry gets the
 * large image and the rest get 50dp thumbnails with split lines between them. Images come from the
 * message's stored path, from a path looked up through the list activity, or from a download it
 * starts. Decoded bitmaps are kept in soft-reference maps keyed by message id.
 */
package com.zaldavia.yixin.android.ui.lifeclock.yixinnews;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.DimTreatmentMessage;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 资讯列表的适配器
 *
 */
public final class NewsListAdapter extends BaseAdapter {
	private final int overlayColor = Color.argb(200, 0, 0, 0);

	/**
	 * Opaque white, used for titles drawn over the large image: a lone entry, or the first entry
	 * of a group.
	 */
	private final int titleTextColor = Color.argb(255, 255, 255, 255);

	/**
	 * Black at alpha 200 of 255, used for the titles of the later entries in a group.
	 */
	private final int dimTextColor = Color.argb(200, 0, 0, 0);

	/**
	 * 持有外部类的实例指针
	 */
	final LifeNewsListActivity activity;

	/**
	 * 需要传入的列表数据
	 */
	ArrayList newsList;

	/**
	 * 适配器拥有的Context
	 */
	private Context context = null;

	/**
	 * 布局解析器
	 */
	private LayoutInflater inflater = null;

	/**
	 * 列表所在的Activity指针
	 */
	private LifeNewsListActivity listActivity = null;

	/**
	 * 占位图片
	 */
	private Bitmap placeholderBitmap = null;

	/**
	 * 线程池
	 */
	private ExecutorService executor;

	/**
	 * 缩略图二级缓存，为软引用，防止Out of Memory
	 */
	private HashMap thumbCache;

	/**
	 * 题图二级缓存，为软引用，防止Out of Memory
	 */
	private HashMap imageCache;

	/**
	 * One listener instance is shared by every entry view; it tells entries apart by each view's
	 * tag map.
	 */
	private View.OnClickListener itemClickListener;

	/**
	 * 构造器
	 * 
	 * @param aContext
	 *            列表所在的Activity
	 */
	public NewsListAdapter(LifeNewsListActivity activity, Context aContext) {
		this.activity = activity;

		itemClickListener = new NewsItemClickListener(this);

		this.context = aContext;
		// The Context must be a LifeNewsListActivity or this cast throws ClassCastException. Path
		// lookups, downloads and file deletion all go through it.
		this.listActivity = (LifeNewsListActivity) aContext;
		this.inflater = LayoutInflater.from(this.context);
		// Decoded once, then shown wherever an image is absent, still downloading or failed to
		// decode.
		this.placeholderBitmap = BitmapFactory.decodeResource(
				this.context.getResources(), R.drawable.img_default_loading);

		// Both maps are keyed by message id and hold SoftReference<Bitmap> values. The collector
		// may clear a bitmap under memory pressure, so every lookup checks get() for null.
		thumbCache = new HashMap();
		imageCache = new HashMap();
	}

	// ~ Override methods ======================================================

	@Override
	public final int getCount() {
		// Before setNewsList is called the list is null, and the adapter reports zero rows.
		return (newsList == null ? 0 : newsList.size());
	}

	@Override
	public final Object getItem(int position) {
		// Each element of newsList is itself one day's list of messages; any other element type
		// makes this cast throw.
		return (newsList == null ? null : (ArrayList) newsList.get(position));
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		NewsItemViewHolder holder = null;

		// Only a freshly inflated row gets a new holder; a recycled convertView already carries
		// one as its tag.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.life_dim_news_list_item,
					null);

			holder = new NewsItemViewHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.dim_news_title);
			holder.itemsContainer = (LinearLayout) convertView
					.findViewById(R.id.dim_news_items_content);

			convertView.setTag(holder);
		} else {
			holder = (NewsItemViewHolder) convertView.getTag();
		}

		// 清空原有内容
		holder.itemsContainer.removeAllViews();

		ArrayList singleDayList = (ArrayList) getItem(position);
		// A null or empty day group leaves the container with no entries.
		if (singleDayList != null && singleDayList.size() > 0) {
			// [类型:DimTreatmentMessage]
			DimTreatmentMessage tmp = (DimTreatmentMessage) singleDayList.get(0);
			// The title is the first 10 characters of the first message's publishDate; a
			// 19-character value keeps only its first 10. A shorter or empty value hides the
			// title.
			if (!TextUtils.isEmpty(tmp.publishDate)
					&& tmp.publishDate.length() >= 10) {
				String newMsg = tmp.publishDate.substring(0, 10);
				holder.titleView.setText(newMsg);
				holder.titleView.setVisibility(View.VISIBLE);
			} else {
				holder.titleView.setVisibility(View.GONE);
			}

			if (singleDayList.size() == 1) {
				// [类型:DimTreatmentMessage]
				DimTreatmentMessage dimMsg = (DimTreatmentMessage) singleDayList
						.get(0);
				LayoutParams layParams = new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
				// Heights are dp scaled by display density: 160 at density 2.0 gives 320 pixels.
				// The int cast truncates fractions.
				layParams.height = (int) (160 * activity.mDM.density);
				// 如果是最后一行的了
				if (position == (getCount() - 1)) {
					// Only the last list row gets this 16dp gap below its final card.
					layParams.bottomMargin = (int) (16 * activity.mDM.density);
				}

				View itemView = this.inflater.inflate(
						R.layout.life_dim_news_list_header_item, null);
				itemView.findViewById(R.id.dim_news_item_bkground)
						.setBackgroundResource(
								R.drawable.life_msg_list_unique_bg_selector);

				TextView tmpText = (TextView) itemView
						.findViewById(R.id.dim_item_title);
				tmpText.setText(dimMsg.title);
				tmpText.setTextColor(titleTextColor);
				ImageView thumb = (ImageView) itemView
						.findViewById(R.id.dim_item_img);

				// A lone entry shows the large image, not the thumbnail.
				Bitmap title = loadImage(dimMsg);

				if (title == null) {
					thumb.setImageBitmap(placeholderBitmap);
				} else {
					thumb.setImageBitmap(title);
				}

				HashMap viewItemInfo = new HashMap();
				// NewsItemClickListener reads these same keys: 1 for the list position and 2 for
				// the message id.
				viewItemInfo.put(1, position);
				viewItemInfo.put(2, dimMsg.msgId);
				itemView.setTag(viewItemInfo);
				itemView.setOnClickListener(itemClickListener);

				holder.itemsContainer.addView(itemView, layParams);
			} else {
				// For a group of three, i=0 is the header card (156dp, large image, white title).
				// i=1 is a middle item and i=2 the foot item, both 66dp with a 50dp thumbnail and
				// the translucent title. A split line follows i=0 and i=1.
				for (int i = 0; i < singleDayList.size(); ++i) {
					// [类型:DimTreatmentMessage]
					DimTreatmentMessage dimMsg = (DimTreatmentMessage) singleDayList
							.get(i);

					LayoutParams layParams = new LayoutParams(
							LayoutParams.FILL_PARENT,
							LayoutParams.WRAP_CONTENT);

					View itemView = null;
					if (i == 0) {
						itemView = this.inflater.inflate(
								R.layout.life_dim_news_list_header_item, null);
						itemView.findViewById(R.id.dim_news_item_bkground)
								.setBackgroundResource(
										R.drawable.life_msg_list_header_bg_selector);

						layParams.height = (int) (156 * activity.mDM.density);
					} else if ((singleDayList.size() - 1) == i) {
						itemView = this.inflater.inflate(
								R.layout.life_dim_news_list_item_foot, null);
						itemView.findViewById(R.id.dim_news_item_bkground)
								.setBackgroundResource(
										R.drawable.life_msg_list_foot_bg_selector);

						layParams.height = (int) (66 * activity.mDM.density);
					} else {
						itemView = this.inflater.inflate(
								R.layout.life_dim_news_list_item_foot, null);
						itemView.findViewById(R.id.dim_news_item_bkground)
								.setBackgroundResource(
										R.drawable.life_msg_list_middle_item_bg_selector);

						layParams.height = (int) (66 * activity.mDM.density);
					}

					TextView tmpText = (TextView) itemView
							.findViewById(R.id.dim_item_title);
					tmpText.setText(dimMsg.title);
					if (i == 0) {
						tmpText.setTextColor(titleTextColor);
					} else {
						tmpText.setTextColor(dimTextColor);
					}

					ImageView thumb = (ImageView) itemView
							.findViewById(R.id.dim_item_img);
					// Every entry after the first has its image view resized to a 50dp square
					// before the thumbnail is set.
					if (i != 0) {
						LinearLayout.LayoutParams imgParam = (LinearLayout.LayoutParams) thumb
								.getLayoutParams();
						imgParam.width = imgParam.height = (int) (50 * activity.mDM.density);
						thumb.setLayoutParams(imgParam);
					}
					if (i == 0) {
						Bitmap title = loadImage(dimMsg);

						if (title == null) {
							thumb.setImageBitmap(placeholderBitmap);
						} else {
							thumb.setImageBitmap(title);
						}
					} else {
						Bitmap thumbnail = loadThumbnail(dimMsg);

						if (thumbnail == null) {
							thumb.setImageBitmap(placeholderBitmap);
						} else {
							thumb.setImageBitmap(thumbnail);
						}
					}

					// 设置View上的标签，用以建立item与消息之间的映射关系
					HashMap viewItemInfo = new HashMap();
					viewItemInfo.put(1, position);
					viewItemInfo.put(2, dimMsg.msgId);
					itemView.setTag(viewItemInfo);
					itemView.setOnClickListener(itemClickListener);

					// 如果是最后一行的最后一个元素
					if (position == (getCount() - 1)
							&& i == (singleDayList.size() - 1)) {
						layParams.bottomMargin = (int) (16 * activity.mDM.density);
					}

					holder.itemsContainer.addView(itemView, layParams);
					// Split lines go only between entries, so a group of n entries gets n-1 lines.
					if (i != (singleDayList.size() - 1)) {
						// 分割线
						View sliptView = new View(context);
						sliptView
								.setBackgroundResource(R.drawable.life_split_line);

						LayoutParams layParams2 = new LayoutParams(
								LayoutParams.FILL_PARENT,
								LayoutParams.WRAP_CONTENT);
						holder.itemsContainer.addView(sliptView, layParams2);
					}
				}
			}
		}

		return convertView;
	}

	/**
	 * 加载缩略图，并负责通知下载服务器的缩略图
	 * 
	 * @param dimMsg
	 *            消息
	 */
	private Bitmap loadThumbnail(final DimTreatmentMessage dimMsg) {
		Bitmap thumbnail = null;

		// Without a thumbnail URL there is nothing to show or download, and the caller falls back
		// to the placeholder.
		if (TextUtils.isEmpty(dimMsg.thumbnailUrl)) {
			return thumbnail;
		}

		String path = dimMsg.thumbnailPath;
		// 如果内存中没有本地缓存路径
		if (TextUtils.isEmpty(path)) {
			// 从数据库中获取本地缓存路径
			path = listActivity.queryThumbPathFromDB(dimMsg.msgId);
			// Only a null path starts a download here. Any other value, even an empty one, is
			// stored on the message and tested as a file below.
			if (path == null) {
				// 如果本地缓存路径为空，则请求服务器来下载图片
				listActivity.doDownloadThumb(dimMsg.msgId, dimMsg.thumbnailUrl);
				return thumbnail;
			} else {
				// 如果已经获得本地图片路径，则设置在内存中
				dimMsg.thumbnailPath = path;
			}
		}

		// 找到了路径，判断文件是否存在
		File tempFile = new File(dimMsg.thumbnailPath);
		// The soft cache is consulted only after the file is found to exist. A deleted file
		// therefore leads to a new download even while a bitmap is still cached.
		if (tempFile.exists()) {
			// 如果文件存在
			SoftReference<Bitmap> softBitmap = (SoftReference<Bitmap>) thumbCache
					.get(dimMsg.msgId);

			if (softBitmap != null && softBitmap.get() != null) {
				thumbnail = softBitmap.get();
				return thumbnail;
			}

			// 没找到，从文件读取
			try {
				// decodeFile returns null for data it cannot decode. That result and any exception
				// both lead to the delete-and-clear branch below.
				thumbnail = BitmapFactory.decodeFile(dimMsg.thumbnailPath);
			} catch (Exception ex) {
				thumbnail = null;
			}

			// 判断缩略图是否为空
			if (thumbnail != null) {
				// 不为空的情况下缓存图片到内存
				thumbCache.put(dimMsg.msgId, new SoftReference<Bitmap>(
						thumbnail));
				return thumbnail;
			} else {
				// 如果解析缩略图错误，则返回null，并删除原来的文件
				listActivity.postDeleteFile(tempFile);
				// 并且置空此缩略图路径
				dimMsg.thumbnailPath = null;
				// A failed decode deletes the file through the activity and clears the path, but
				// starts no download. The next call repeats the database lookup.
				thumbnail = null;
			}
		} else {
			// 如果文件不存在，则请求服务器来下载图片
			listActivity.doDownloadThumb(dimMsg.msgId, dimMsg.thumbnailUrl);
			// 文件不存在时，置内存中地址为空
			dimMsg.thumbnailPath = null;
		}

		return thumbnail;
	}

	/**
	 * 加载图片显示
	 * 
	 * @param dimeMsg
	 *            消息
	 */
	private Bitmap loadImage(final DimTreatmentMessage dimeMsg) {
		// Follows the same order as loadThumbnail, using the large-image fields and imageCache:
		// URL check, stored path, database path, file existence, soft cache, then decode.
		Bitmap image = null;

		if (TextUtils.isEmpty(dimeMsg.imageUrl)) {
			return image;
		}

		String path = dimeMsg.imagePath;

		if (TextUtils.isEmpty(path)) {
			path = listActivity.queryImagePathFromDB(dimeMsg.msgId);
			if (path == null) {
				listActivity.doDownloadImage(dimeMsg.msgId, dimeMsg.imageUrl);
				return image;
			} else {
				dimeMsg.imagePath = path;
			}
		}

		File tempFile = new File(dimeMsg.imagePath);
		if (tempFile.exists()) {
			// 判断题图在内存中是否缓存，
			SoftReference<Bitmap> softBitmap = (SoftReference<Bitmap>) imageCache
					.get(dimeMsg.msgId);

			if (softBitmap != null && softBitmap.get() != null) {
				// 如果已经缓存，则直接引用
				image = softBitmap.get();
				return image;
			}

			// 读取文件
			try {
				image = BitmapFactory.decodeFile(dimeMsg.imagePath);
			} catch (Exception ex) {
				image = null;
			}

			if (image != null) {
				// 不为空的情况下缓存题图到内存
				imageCache.put(dimeMsg.msgId,
						new SoftReference<Bitmap>(image));
				return image;
			} else {
				// 如果解析题图错误，则返回null，并删除原来的文件
				listActivity.postDeleteFile(tempFile);
				// 并且置空此题图路径
				dimeMsg.imagePath = null;
				image = null;
			}
		} else {
			// A missing file starts a download and clears the path, so the next call goes back to
			// the database lookup.
			listActivity.doDownloadImage(dimeMsg.msgId, dimeMsg.imageUrl);
			// 文件不存在时，置内存中地址为空
			dimeMsg.imagePath = null;
		}

		return image;
	}

	/**
	 * 关闭线程池
	 */
	public final void shutdown() {
		// Does nothing while executor is null. Otherwise it interrupts running tasks, waits for
		// them to end and then drops the executor.
		if (executor != null) {
			executor.shutdownNow();
			try {
				executor.awaitTermination(Long.MAX_VALUE, TimeUnit.DAYS);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			executor = null;
		}
	}

	public final void setNewsList(ArrayList newsListEx) {
		// Keeps the given list object itself, so changes made to it later show on the next
		// refresh.
		this.newsList = newsListEx;
	}

	/**
	 * 刷新页面显示
	 */
	public final void refresh() {
		// Only redraws; call setNewsList first when the list object itself changes.
		notifyDataSetChanged();
	}
}
