/*
 * Holds the views of one file message row and fills them from a BaseTalkMsg. The constructor looks
 * up the child views once and wires the content area to long-click and click listeners, and the
 * download button to its own listener. Each listener keeps a reference back to this holder and
 * reads its message, context and related fields. bindMessage must run before any click, because
 * every listener dereferences message. It also resets the status-dependent views before applying
 * one status case, so rebinding to another message leaves none of the previous layout visible.
 */
package com.zaldavia.yixin.android.ui.talk.mms;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.ui.widget.HeaderPhotoImageView;
import com.zaldavia.yixin.android.ui.widget.ResizeTextView;
import com.zaldavia.yixin.android.ui.widget.SameSizeFrameLayout;
import com.zaldavia.yixin.android.utility.FileUtil;

/**
 * <ul>
 * <li>消息内容, 文件消息界面显示</li>
 * </ul>
 */
public class FileTalkViewHolder implements TalkMsgItemView {
	private static final String TAG = FileTalkViewHolder.class.getSimpleName();
	/**
	 * Package-visible because the listeners use it for strings and startActivity, and the
	 * long-click listener casts it to MsgListActivity.
	 */
	Context context;
	
	private View itemView;
	
	private View contentLayout;
	// 头像
	private HeaderPhotoImageView headPhoto;
	private TextView sendTimeText;
	// 内容
	private ResizeTextView titleText;
	// 文件名称
	private ResizeTextView fileNameText;
	private ImageView fileIcon;
	// 文件大小
	private ResizeTextView fileSizeText;
	// 文件路径
	private ResizeTextView filePathText;
	private SameSizeFrameLayout thumbContainer; 
	// 正在加载中
	private View loadingView;
	private TextView percentText;
	private TextView statusText;
	/**
	 * Package-visible so both click listeners can hide it.
	 */
	View downloadButton;
	public FileTalkViewHolder(Context context, View itemView) {
		this.context = context;
		this.itemView = itemView;
		
		this.contentLayout = itemView.findViewById(R.id.layout_mms_content);
		this.titleText = (ResizeTextView) itemView.findViewById(2131101802);

		headPhoto = (HeaderPhotoImageView) itemView.findViewById(2131101801);
		this.sendTimeText = (TextView) itemView.findViewById(R.id.msgtime);
		// 文件状态
		statusText = (TextView) itemView.findViewById(R.id.msgstatus);
		downloadButton = itemView.findViewById(2131101808);
		fileIcon = (ImageView) itemView.findViewById(2131101792);
		// 文件名称, 文件大小,
		fileNameText = (ResizeTextView) itemView.findViewById(2131101793);
		fileSizeText = (ResizeTextView) itemView.findViewById(2131101794);
		// 文件路径
		filePathText = (ResizeTextView) itemView.findViewById(2131101795);
		// 加载进度
		this.loadingView = itemView.findViewById(R.id.layout_mms_content_load);
		this.percentText = (TextView) itemView.findViewById(2131101798);
		this.thumbContainer = (SameSizeFrameLayout) itemView.findViewById(2131101790);
		loadingView.setBackgroundResource(2130837757);
		// 监听事件
		contentLayout.setOnLongClickListener(new FileTalkLongClickListener(this));
		contentLayout.setOnClickListener(new FileTalkClickListener(this));
		downloadButton.setOnClickListener(new FileDownloadClickListener(this));
	}

	// 本项的数据对象
	BaseTalkMsg message;
	boolean fromSelf;
	/**
	 * Guards FileTalkClickListener's open path against repeated taps. bindMessage clears it, so a
	 * newly bound message never starts out blocked.
	 */
	boolean downloading = false;

	@Override
	public final void bindMessage(BaseTalkMsg item, boolean fromSelf) {
		downloading = false;

		this.message = item;
		this.fromSelf = fromSelf;
		String fileSizeStr = FileUtil.formatFileSize(this.message.fileSize);
		// This is the rounded product of 14 and the display density: for example, 14 × 1.5 = 21 on
		// a density of 1.5. The result goes into the font tag's size attribute.
		int fileSizePx = Math.round(14 * context.getResources().getDisplayMetrics().density);
		// 文件名按 HTML 转义, 避免其中的标记被解析
		String safeFileName = this.message.fileName != null ? TextUtils.htmlEncode(this.message.fileName) : null;
		// For a name "a<b>.txt" this gives "a&lt;b&gt;.txt <font size='21px' color='#787878'>"
		// followed by the size string and "</font>". Only the name is escaped, and a null name
		// becomes the text "null" through String.format.
		String fileNameAndSize = String.format("%s <font size='%dpx' color='#787878'>%s</font>",
				safeFileName, fileSizePx, fileSizeStr);
		// 文件名称
		this.fileNameText.setText(Html.fromHtml(fileNameAndSize));
		// 文件大小
		this.fileSizeText.setText(fileSizeStr);
		// 文件路径
		this.filePathText.setText(this.message.filePath);

		// These are defaults applied before the switch, and the cases only override them. Any
		// status not listed keeps this background and the visible send time, with the status,
		// button and loading views hidden.
		contentLayout.setBackgroundResource(2130837762);
		sendTimeText.setVisibility(View.VISIBLE);
		statusText.setTextColor(context.getResources().getColor(2131165242));
		statusText.setVisibility(View.GONE);
		downloadButton.setVisibility(View.GONE);
		loadingView.setVisibility(View.GONE);
		
		// Status 2 swaps the background, hides the send time and shows the download button.
		// Statuses 1, 3, 4 and 5 only set and show the status label.
		switch (item.status) {
		case 1:
			statusText.setText(R.string.mms_status_send_sending);
			statusText.setVisibility(View.VISIBLE);
			break;
		case 2:
			contentLayout.setBackgroundResource(2130837763);
			sendTimeText.setVisibility(View.GONE);
			downloadButton.setVisibility(View.VISIBLE);
			break;
		case 3:
			statusText.setText(R.string.mms_status_send_sended);
			statusText.setVisibility(View.VISIBLE);
			break;
		case 4:
			statusText.setText(R.string.mms_status_send_arrived);
			statusText.setVisibility(View.VISIBLE);
			break;
		case 5:
			statusText.setText(R.string.mms_status_send_readed);
			statusText.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * File rows ignore progress and thumbnail updates.
	 */
	@Override
	public final void updateProgress(String messageSerialNum) {
	}

	@Override
	public final void setThumbnail(String messageSerialNum, Bitmap thumbnail) {
	}

	/**
	 * The chunk is drawn as an avatar badge only when a bitmap is given and the bound message's
	 * sender matches. Before the first bindMessage, message is null and the call does nothing.
	 */
	@Override
	public final void updateImageChunk(long senderUid, int width, int height, Bitmap chunk, int percent) {
		if(message != null && message.senderUid == senderUid && chunk != null) {
			headPhoto.setBitmapBadge(chunk, width, height, percent);
		}
	}
}
