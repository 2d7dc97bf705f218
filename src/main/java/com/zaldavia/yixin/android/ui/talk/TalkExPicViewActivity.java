/*
 * Shows the image messages of one talk in a swipeable photo pager, opened at the message whose
 * serial number arrives in the launching intent. Each resume points the favorite and talk managers
 * at this activity's mUiHandler, and processResult turns their messages into in-place updates of
 * the shared chis list followed by an adapter refresh. The save path decodes the local file at
 * screen size, writes a JPEG into the picture directory, posts the outcome to the local handler
 * and asks the media scanner to index it. The collect path builds a favorite record and passes it
 * to the engine.
 */
package com.zaldavia.yixin.android.ui.talk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.MyFavorites;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.skyhos.talkex.MsgListExActivity;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoViewPager;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class TalkExPicViewActivity extends BaseActivity {
	// 对话管理器
	TalkExManager talkManager;
	// 当前对话的图片消息记录
	List chis;
	// 消息序列号
	String msgSerialNum;
	// 对话ID
	private String talk_id = "";
	// 图片滑动Adapter
	TalkExPicPagerAdapter gpa;
	// 当前页
	int currIndex = 0;

	private PhotoViewPager pviewPager;

	private ViewGroup mDotView;

	// Intent
	private Intent intent;

	// Msg
	private static final int MSG_SHOW_SAVE_IMG_OK = 0;
	// 保存图片为JPG格式失败
	private static final int MSG_SHOW_SAVE_IMG_FAIL = 2;
	// 图片下载失败
	private static final int MSG_SHOW_CIRCLE_IMG_DOWNLOAD_FAIL = 1;
	// 事件处理Handler
	private Handler handler = new TalkExPicHandler(this);

	/**
	 * Both extras are read from getExtras(), so the intent must carry a bundle; initData must run
	 * before initBottomNavView because the adapter is built from chis.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取对话管理器
		talkManager = TalkExManager.getInstance();
		intent = getIntent();
		msgSerialNum = intent.getExtras().getString("msgSerialNum");
		talk_id = intent.getExtras().getString("talk_id");
		setContentView(R.layout.talk_vdt_activity);

		initView();
		initData();
		initBottomNavView();
	}

	private void initView() {
		pviewPager = (PhotoViewPager) findViewById(R.id.image_activity_noshare_viewPager);
		mDotView = (ViewGroup) findViewById(R.id.image_activity_imagesPageOtherIndex);
	}

	private void initData() {
		// 当前对话的图片消息记录
		chis = talkManager.getTalkMsgList(talk_id);
		if (chis == null || chis.size() == 0) {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registering on every resume, not only in onCreate, keeps both singletons posting to this
		// screen after another screen has taken them over.
		FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
		talkManager.setUiHandler(mUiHandler);
	}

	/**
	 * 图片消息下载成功或失败
	 * 
	 * @param msgtype
	 * @param serverSerialNum
	 */
	private void processDownedAttachment(int msgtype, String serverSerialNum) {
		if (TextUtils.isEmpty(serverSerialNum)) {
			return;
		}
		BaseTalkMsg tm = null;
		// tm is reset to null at the end of each pass, so after the loop it is non-null only on a
		// match; with three entries and no match it ends null and the method returns.
		for (Iterator<BaseTalkMsg> it = chis.iterator(); it.hasNext();) {
			tm = it.next();
			if (serverSerialNum.equals(tm.msgSerialNum)) {
				break;
			}
			tm = null;
		}
		if (null == tm) {
			return;
		}
		// After saving under type 15, the latest stored copy is reread and its status and paths
		// are copied into the existing list entry, so the adapter shows the new file without
		// rebuilding the list.
		talkManager.saveMessageWithType(serverSerialNum, 15);
		BaseTalkMsg updateTalkMsg = talkManager.getLastMessage(serverSerialNum);
		if (null != updateTalkMsg) {
			tm.status = updateTalkMsg.status;
			tm.thumbnailPath = updateTalkMsg.thumbnailPath;
			tm.filePath = updateTalkMsg.filePath;
			// 通知界面数据已更新
			gpa.notifyDataSetChanged();
			// Raises the static needLoadDataRepeat flag on MsgListExActivity.
			MsgListExActivity.needLoadDataRepeat = true;
		}
	}

	@Override
	public void processResult(Message msg) {
		String serverSerialNum = null;
		switch (msg.what) {
		case 35096:
			serverSerialNum = (String) msg.obj;
			processDownedAttachment(msg.what, serverSerialNum);
			break;
		case 35097:
			processDownedAttachment(msg.what, (String) msg.obj);
			break;
		case 40005:
			// arg1 of 0 replaces the entry with the same id at its index; i counts positions
			// because the for-each has none, so a match on the third entry sets index 2.
			if (msg.arg1 == 0) {
				BaseTalkMsg inMessage = (BaseTalkMsg) msg.obj;
				int i = 0;
				for (BaseTalkMsg cmsg : (List<BaseTalkMsg>) chis) {
					if (cmsg.id == ((BaseTalkMsg) msg.obj).id) {
						chis.set(i, inMessage);
						// 通知适配器，刷新界面
						gpa.notifyDataSetChanged();
						break;
					}
					i++;
				}
			} else {
				BaseTalkMsg cBaseTalkMsg = (BaseTalkMsg) msg.obj;
				if (null != gpa) {
					gpa.hideProgressBar((int) cBaseTalkMsg.id);
				}
				CommonUtils.showGlobalToast("图片下载失败");
				return;
			}
			break;
		case 70036:
			// arg1 of 0 shows the general favorite failure text, and any other value shows the
			// limit text.
			if (msg.arg1 == 0) {
				CommonUtils.showGlobalToast(getString(R.string.im_collect_favorite_fail));
				return;
			}
			CommonUtils.showGlobalToast(getString(R.string.im_collect_max_favorite_fail));
			return;
		case 103:
		case 104:
			// 保存成功后回调刷新界面
			BitmapResult br = (BitmapResult) msg.obj;
			// The requester of the bitmap result is used as the message serial number to look up.
			if (br == null) {
				return;
			}
			processDownedAttachment(msg.what, br.requester);
			break;
		}
	}

	/**
	 * 初始化底导航
	 */
	private void initBottomNavView() {

		gpa = new TalkExPicPagerAdapter(this, chis);
		pviewPager.setAdapter(gpa);
		pviewPager.setOnPageChangeListener(new TalkExPicPageListener(this));
		pviewPager.setPhotoViewProvider(new TalkExPicPhotoViewProvider(this));
		// If no serial number matches, the pager keeps its default page and currIndex stays 0.
		int i = 0;
		for (; i < chis.size(); i++) {
			if (((BaseTalkMsg) chis.get(i)).msgSerialNum.equals(msgSerialNum)) {
				pviewPager.setCurrentItem(i);
				currIndex = i;
				break;
			}
		}
	}

	/**
	 * 弹出下拉框 0: 保存 1: 收藏
	 */
	final void showSelectDiaog() {
		ListDialogBuilder builder = new ListDialogBuilder(this);
		builder.setTitle(this.getString(R.string.msg_want_do));
		String[] ItemContent = new String[] { getString(R.string.save_pic), getString(R.string.collect_pic) };
		builder.setItems(ItemContent, new TalkExPicItemClickListener(this));
		builder.create().show();
	}

	/**
	 * 保存图片到相册
	 */
	final void saveTalkImage(BaseTalkMsg tm) {

		// With no local file there is nothing to decode, so only the failure message is posted.
		if (TextUtils.isEmpty(tm.filePath)) {
			Message msg = new Message();
			msg.what = MSG_SHOW_CIRCLE_IMG_DOWNLOAD_FAIL;
			msg.obj = getString(R.string.show_loading_img_failed);
			handler.sendMessage(msg);
			return;
		}

		// The file name is the current time in milliseconds, so 1234567890123 gives
		// 1234567890123.jpg.
		final String FILE_NAME = String.valueOf(System.currentTimeMillis());
		DisplayMetrics dm = getResources().getDisplayMetrics(); // 获取屏幕密度
		Bitmap bitInSD = null;
		Bitmap bitToDisAndSave = null;
		String path = "";
		try {
			// Decodes at most screen size to limit memory, then createBitmap with filtering makes
			// the copy that is written.
			bitInSD = BitmapUtil.decodeScaledBitmap(tm.filePath, dm.widthPixels, dm.heightPixels); // 从file中取出指定大小的Bitmap
			bitToDisAndSave = Bitmap.createBitmap(bitInSD, 0, 0, bitInSD.getWidth(), bitInSD.getHeight(), null, true); // 创建新位图

		} catch (Exception e) {
			e.printStackTrace();

			// The failure is reported through the same handler as the other save results.
			Message msg = new Message();
			msg.what = MSG_SHOW_SAVE_IMG_FAIL;
			msg.obj = getString(R.string.show_loading_save);
			handler.sendMessage(msg);
		}
		// The picture directory is created when absent; fileDir is then reused to hold the saved
		// file.
		String dirPath = AppStoragePaths.pictureDir;
		// 创建文件夹
		File fileDir = new File(dirPath);
		if (!fileDir.exists())
			fileDir.mkdirs();
		// 创建文件
		fileDir = null;
		try {
			// dirPath is joined to the name with no separator, so it must already end with one.
			fileDir = BitmapUtil.saveBitmap(bitToDisAndSave, String.format("%s%s.jpg", dirPath, FILE_NAME));
			if (null != fileDir) {
				path = fileDir.getAbsolutePath();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Success is judged only by a non-empty saved path; the toast text includes the directory.
		if (!TextUtils.isEmpty(path)) {
			String content = getString(R.string.save_pic_to_sdcard_tips, dirPath);
			Message msg = new Message();
			msg.what = MSG_SHOW_SAVE_IMG_OK;
			msg.obj = content;
			handler.sendMessage(msg);
			sendMediaScanBoardcast(path);
		}
		if (null != bitInSD || null != bitToDisAndSave) {
			bitInSD.recycle();
			bitToDisAndSave.recycle();
		}

	}

	/**
	 * 通知系统相册去刷新
	 * 
	 * @param path
	 */
	private void sendMediaScanBoardcast(String path) {
		// The path becomes a file URI so the media scanner broadcast can index the new image.
		Uri uriFile = Uri.parse("file://" + path);
		Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriFile);
		sendBroadcast(scannerIntent);
	}

	public void collectTalkImage(long senderUid, long senderTime, String thbPath, String imgPath, String key) {
		// 新增收藏数据
		if (CommonUtils.checkNetworkAvailable()) {
			MyFavorites mfs = new MyFavorites();
			// Favorites from this screen use type 4.
			mfs.type = 4;
			mfs.senderUid = senderUid;
			mfs.senderTime = senderTime;
			mfs.thumbPath = thbPath;
			mfs.imgPath = imgPath;
			showProgressDialog(this.getString(R.string.im_favorite_server_progress_adding), this.getString(R.string.im_favorite_server_progress));
			AppContext.engine.addFavorite(mfs, 0, 0, 0, key);
		}
	}

}
