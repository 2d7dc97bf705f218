/*
 * Binds a picture message to its row: a thumbnail shown in two image views, a retry icon and a
 * download progress layer. It also handles the avatar and bitmap callbacks from TalkItemCallback.
 * The constructor wires up PicClickListener and PicLongClickListener, which share context, busy,
 * retryIcon, progressView and msg with this class. bindMessage resets both thumbnails to the
 * default image, then either asks TalkExManager to prepare the attachment when no thumbnail path
 * is known, or requests the bitmap from BitmapLoader with the message serial number as requester.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.ui.image.BitmapLoader;
import com.zaldavia.yixin.android.ui.image.ImageRequest;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.ResizeTextView;

/**
 * 图片消息容器
 */
public class PicMsgViewHolder implements TalkItemCallback {
	
	private static final String TAG = PicMsgViewHolder.class.getSimpleName();
	/*------------------------------控件------------------------*/
	/** 根视图 */
	private View root;
	/** 内容视图 */
	private View contentView;
	/** 内容描述ResizeTextView */
	private ResizeTextView contentText;
	/** 头像视图 */
	private HeaderPhotoImageView headerPhoto;
	/** 名称视图 */
	private TextView nameText;
	/** 重试按钮 */
	ImageView retryIcon;
	/** 缩略图视图 */
	private ImageView thumbnailView;
	/** 备用缩略图视图 */
	private ImageView thumbnailViewBackup;
	/** 进度条视图 */
	View progressView;
	/** 百分进度 */
	private TextView percentText;
	/*------------------------------线程或者线程池------------------------*/
	/** 加载图片时使用的Handler */
	private Handler handler;
	/*------------------------------实例------------------------*/
	/** 正在打开图片，防止重复打开 */
	boolean busy = false;
	/** os系统上下文 */
	Context context;
	/** 消息的消息实体 */
	BaseTalkMsg msg;

	/*------------------------------构造或初始化------------------------*/
	/**
	 * 构造函数
	 */
	public PicMsgViewHolder(Context context,final Handler handler,View root) {
		this.context = context;
		this.handler = handler;
		this.root = root;
		
		contentView = this.root.findViewById(R.id.content_view);
		contentText = (ResizeTextView) this.root.findViewById(R.id.content_text);
		headerPhoto = (HeaderPhotoImageView) this.root.findViewById(R.id.header_photo);
		nameText = (TextView) root.findViewById(R.id.name_text);
		retryIcon = (ImageView) this.root.findViewById(R.id.retry_icon);
		thumbnailView = (ImageView) this.root.findViewById(R.id.thumbnail_view);
		thumbnailViewBackup = (ImageView) this.root.findViewById(R.id.thumbnail_view_backup);
		progressView = this.root.findViewById(R.id.progress_layer);
		percentText = (TextView) this.root.findViewById(R.id.percent_text);
		
		// Default placeholders so the row shows something before the first bind.
		thumbnailView.setImageResource(R.drawable.bg_chat_property_item_image_default);
		thumbnailViewBackup.setImageResource(R.drawable.bg_chat_property_item_image_default);
		// 黑色半透淡
		this.progressView.setBackgroundResource(R.drawable.download_progress_translucent_bg);
		contentView.setOnLongClickListener(new PicLongClickListener(this));
		contentView.setOnClickListener(new PicClickListener(this));
	}
	
	/*-------------------------------------自有公共方法-------------------------*/
	/**
	 * @param msg
	 *            参数绑定消息
	 */
	@Override
	public final void bindMessage(BaseTalkMsg msg,boolean isSkyDrive) {
		this.busy = false;
		this.msg = msg;

		// 显示图像
		contentView.setBackgroundResource(R.drawable.chat_file_bg);
		// Reset on every bind so a recycled row never shows the previous message's picture while
		// this one loads.
		thumbnailView.setImageResource(R.drawable.bg_chat_property_item_image_default);
		thumbnailViewBackup.setImageResource(R.drawable.bg_chat_property_item_image_default);
		
		if (TextUtils.isEmpty(this.msg.thumbnailPath)) {
			TalkExManager.getInstance().prepareAttachment(this.msg);
		} else {
			// 先确认缩略图可解码
			Bitmap bmp = BitmapFactory.decodeFile(this.msg.thumbnailPath);
			// A successful decode only confirms that the thumbnail file is a readable image. That
			// bitmap is recycled at once, and the view gets the loader's result instead. A failed
			// decode leaves the default image and requests nothing.
			if (bmp != null) {
				bmp.recycle();
				ImageRequest request = new ImageRequest();
				// requester carries msgSerialNum, the same value that onBitmapReady compares its
				// talkId argument against.
				request.type = 103;
				request.requester = msg.msgSerialNum;
				request.key = this.msg.thumbnailPath;
				bmp = BitmapLoader.loadBitmap(handler,request);
				// A null result leaves the default image here; onBitmapReady can still set them.
				if (bmp != null) {
						thumbnailView.setImageBitmap(bmp);
						thumbnailViewBackup.setImageBitmap(bmp);
				}
			}
		}

		// 重置为隐藏
		retryIcon.setVisibility(View.GONE);
		progressView.setVisibility(View.GONE);
		// The statuses that show the retry icon (8, 9, 10, 11, 13) are the ones PicClickListener
		// treats as downloads. Status 12 shows progress, while 14 and 15 only zero sendFlag.
		switch (this.msg.status) {
		case 8:
		case 9:
		case 10:
		case 11:
		case 13:
			// 重置反馈值
			this.msg.sendFlag = 0;
			// 显示重试按钮
			retryIcon.setVisibility(View.VISIBLE);
			break;
		case 12:
			// 显示进度布局
			progressView.setVisibility(View.VISIBLE);
			// 显示百分
			percentText.setText(this.msg.sendFlag + "%");
			break;
		case 14:
		case 15:
			// 重置反馈值
			this.msg.sendFlag = 0;
			break;
		default:
			break;
		}
	}

	/*-------------------------------------事件处理方法-------------------------*/
	/**
	 * @param talkId
	 *            消息序列号，与本消息相同时刷新进度
	 */
	@Override
	public final void onTalkIdChanged(String talkId) {
		// Refreshes the percent text only for the message whose serial number equals talkId.
		if (msg == null) {
			return;
		}
		if (msg.msgSerialNum != null) {
			if (msg.msgSerialNum.equals(talkId)) {
				// 更新
				percentText.setText(msg.sendFlag + "%");
			}
		}
	}

	/**
	 * @param talkId
	 *            参数
	 * @param bmp
	 *            参数
	 *            图片加载完成后
	 */
	@Override
	public final void onBitmapReady(String talkId, Bitmap bmp) {
		if (msg == null) {
			return;
		}
		if (msg.msgSerialNum != null) {
			// For the matching message, a null bitmap resets only the main thumbnail to the
			// default image, while a loaded bitmap goes to both views. On failure the backup view
			// keeps whatever it showed.
			if (msg.msgSerialNum.equals(talkId)) {
				// 图片
				if (bmp == null) {
					// 加载失败，设置为默认的
					thumbnailView.setImageResource(R.drawable.bg_chat_property_item_image_default);
				} else {
					thumbnailView.setImageBitmap(bmp);
					thumbnailViewBackup.setImageBitmap(bmp);
				}
			}
		}
	}

	/**
	 * @param uid
	 *            参数
	 * @param flag
	 *            参数
	 * @param size
	 *            参数
	 * @param photo
	 *            参数
	 *            照片加载完成后
	 */
	@Override
	public final void onPhotoLoaded(long uid, int flag, int size, Bitmap photo, int state) {
		if (msg == null) {
			return;
		}
		// Ignores avatars for other senders and null bitmaps.
		if (msg.senderUid == uid && photo != null) {
			headerPhoto.setBitmapBadge(photo, flag, size, state);
		}
	}
}
