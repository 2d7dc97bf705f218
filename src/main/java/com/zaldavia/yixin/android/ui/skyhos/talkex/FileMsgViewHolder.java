/*
 * Binds a file-type chat message to its row views and responds to progress and avatar callbacks
 * through TalkItemCallback. The constructor looks up the views and attaches FileClickListener and
 * FileLongClickListener, which read and update the package-private fields context, busy,
 * retryIcon, progressLayer and msg. bindMessage must run before any tap, because the listeners
 * read msg.status directly. It also resets busy and the visibility of the retry icon and progress
 * layer, so a recycled row carries nothing over from its previous message.
 */
package com.zaldavia.yixin.android.ui.skyhos.talkex;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.ResizeTextView;
import com.zaldavia.yixin.android.utility.FileUtil;

/**
 * 文件消息容器
 */
public class FileMsgViewHolder implements TalkItemCallback {
	/** log tag */
	private static final String TAG = FileMsgViewHolder.class.getSimpleName();
	/** 上下文context */
	Context context;
	/** 正在打开文件，防止重复打开 */
	boolean busy = false;
	/*------------------------------控件------------------------*/
	/** 跟视图 */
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
	/** 状态按钮 */
	private ImageView statusIcon;
	/** 文件标题 */
	private ResizeTextView titleText;
	/** 文件大小 */
	private ResizeTextView sizeText;
	/** 文件路径 */
	private ResizeTextView pathText;
	/** 进度条视图 */
	View progressLayer;
	/** 百分进度 */
	private TextView percentText;
	/*------------------------------实例------------------------*/
	/** 要显示的消息实例 */
	BaseTalkMsg msg;


	/*------------------------------构造函数------------------------*/
	/**
	 * 构造函数
	 */
	public FileMsgViewHolder(final Context context, final View root) {
		this.context = context;
		this.root = root;
		contentView = this.root.findViewById(R.id.content_view);
		contentText = (ResizeTextView) this.root.findViewById(R.id.content_text);
		headerPhoto = (HeaderPhotoImageView) this.root.findViewById(R.id.header_photo);
		nameText = (TextView) root.findViewById(R.id.name_text);
		retryIcon = (ImageView) this.root.findViewById(R.id.retry_icon);
		statusIcon = (ImageView) this.root.findViewById(R.id.status_icon);
		titleText = (ResizeTextView) this.root.findViewById(R.id.title_text);
		sizeText = (ResizeTextView) this.root.findViewById(R.id.size_text);
		pathText = (ResizeTextView) this.root.findViewById(R.id.path_text);
		progressLayer = this.root.findViewById(R.id.progress_layer);
		percentText = (TextView) this.root.findViewById(R.id.percent_text);
		// 黑色半透淡
		this.progressLayer.setBackgroundResource(R.drawable.download_progress_translucent_bg);
		contentView.setOnLongClickListener(new FileLongClickListener(this));
		contentView.setOnClickListener(new FileClickListener(this));
	}

	/*-------------------------------------自有公共方法-------------------------*/
	/**
	 * @param msg
	 *            绑定消息
	 */
	@Override
	public final void bindMessage(final BaseTalkMsg msg, boolean isSkyDrive) {
		// Cleared on every bind so that a flag left set for an earlier message never blocks taps
		// on this one.
		busy = false;
		this.msg = msg;
		// 文件大小
		String filesSize = FileUtil.formatFileSize(this.msg.fileSize);
		// Converts 14 to pixels for the font tag; for example, density 2.0 gives 28. The title
		// then reads name <font size='28px' color='#787878'>size</font>, with the formatted size
		// in grey after the file name.
		int fontsize = Math.round(14 * context.getResources().getDisplayMetrics().density);
		Spanned fileNamespanned = Html.fromHtml(String.format(
				"%s <font size='%dpx' color='#787878'>%s</font>", this.msg.fileName, fontsize,
				filesSize));

		// 设置值
		titleText.setText(fileNamespanned);
		sizeText.setText(filesSize);
		// 原始路径
		pathText.setText(this.msg.filePath);
		// 重置
		contentView.setBackgroundResource(R.drawable.chat_file_bg);
		retryIcon.setVisibility(View.GONE);
		progressLayer.setVisibility(View.GONE);
		// Status 8 and 13 zero sendFlag and show the retry icon. Status 12 shows the overlay with
		// sendFlag as a percent. Status 14 and 15 only zero sendFlag, and any other value leaves
		// both views hidden.
		switch (this.msg.status) {
		case 8:
		case 13:
			// 重置为0
			this.msg.sendFlag = 0;
			// 显示重试按钮
			retryIcon.setVisibility(View.VISIBLE);
			break;
		case 12:
			// 显示进度条
			progressLayer.setVisibility(View.VISIBLE);
			// 显示百分进度
			percentText.setText(this.msg.sendFlag + "%");
			break;
		case 14:
		case 15:
			// 重置
			this.msg.sendFlag = 0;
			break;
		default:
			break;
		}
		// 黑色半透淡
		this.progressLayer.setBackgroundResource(R.drawable.download_progress_translucent_bg);
	}

	/*-------------------------------------事件处理方法-------------------------*/
	/**
	 * @param talkId
	 *            消息序列号，与本消息相同时刷新进度
	 */
	@Override
	public final void onTalkIdChanged(final String talkId) {
		// Only the holder whose msgSerialNum equals the given id refreshes its percent text from
		// msg.sendFlag. Calls made before binding, or for other messages, do nothing.
		if (msg != null) {
			if (msg.msgSerialNum != null) {
				// 比较字符串
				if (msg.msgSerialNum.equals(talkId)) {
					// 刷新进度数值
					percentText.setText(msg.sendFlag + "%");
				}
			}
		}
	}

	/**
	 * @param talkId
	 *            参数
	 * @param bmp
	 *            位图
	 */
	@Override
	public final void onBitmapReady(final String talkId, final Bitmap bmp) {

	}

	/**
	 * @param uid
	 *            用户ID
	 * @param rounded
	 *            参数
	 * @param ovalWidth
	 *            参数
	 * @param bitmap
	 *            位图
	 * @param type
	 *            参数
	 */
	@Override
	public final void onPhotoLoaded(final long uid, final int rounded, final int ovalWidth,
									final Bitmap bitmap, final int type) {
		if (msg != null) {
			// Avatar updates arrive per uid, so rows for other senders and null bitmaps are
			// ignored.
			if (msg.senderUid == uid && bitmap != null) {
				headerPhoto.setBitmapBadge(bitmap, rounded, ovalWidth, type);
			}
		}
	}
}
