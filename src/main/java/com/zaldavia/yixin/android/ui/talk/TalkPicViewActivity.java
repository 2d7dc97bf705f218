/*
 * Shows the picture messages of one talk in a swipeable photo pager and lets the user collect or
 * save the current picture. onCreate reads the message serial number and talk id from the intent
 * extras and loads that talk's newest messages into chis. It then builds the pager adapter over
 * that same list and moves to the page whose serial number matches. Download and favorite results
 * arrive through processResult, which updates entries of chis in place and notifies the adapter.
 * Saving decodes the image at screen size, writes a JPEG to the picture directory, posts the
 * outcome to a local handler and asks the media scanner to index the file.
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
import com.zaldavia.yixin.android.manager.TalkManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.image.BitmapResult;
import com.zaldavia.yixin.android.ui.talk.mms.MsgListActivity;
import com.zaldavia.yixin.android.ui.widget.photoview.PhotoViewPager;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class TalkPicViewActivity extends BaseActivity {

	/**
	 * what-codes for the local handler; saveTalkImage posts them together with the text to show.
	 */
	private static final int MSG_SHOW_CIRCLE_IMG_DOWNLOAD_FAIL = 1;
	private static final int MSG_SHOW_SAVE_IMG_OK = 0;
	private static final int MSG_SHOW_SAVE_IMG_FAIL = 2;

	private Intent intent;

	private PhotoViewPager pviewPager;

	TalkPicPagerAdapter gpa;
	List chis;

	int currIndex = 0;
	private ViewGroup mDotView;

	TalkManager talkManager;
	String msgSerialNum;

	private String talk_id = "";

	private Handler handler = new TalkPicViewHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 talkManager = TalkManager.getInstance();
		 talkManager.setUiHandler(mUiHandler);
		intent = getIntent();
		// The extras must be present, because getExtras() is dereferenced directly.
		msgSerialNum = intent.getExtras().getString("msgSerialNum");
		talk_id = intent.getExtras().getString("talk_id");
		setContentView(R.layout.talk_pic_view);
		initView();
		initData();
		initBottomNavView();

	}

	private void initView() {
		pviewPager = (PhotoViewPager) findViewById(R.id.pviewPager);
		mDotView = (ViewGroup) findViewById(R.id.viewgroup_dot);
	}

	private void initData() {
		// This list is shared with the pager adapter, so changes made to it here show up after
		// notifyDataSetChanged.
		chis = talkManager.getTalkMsgsNewest(talk_id);
		if(chis == null || chis.size() == 0){
			finish();
		}
		
	}

	@Override
	 protected void onResume() {
		super.onResume();
		// Registered on resume so that favorite results (70036) are delivered to processResult.
		FavoriteResponseHandler.getInstance().setHandler(mUiHandler);
	 }

	
	private void processDownedAttachment(int what,String mUniqueKey) {
		if (TextUtils.isEmpty(mUniqueKey))
			return;
		BaseTalkMsg bmsg = null;
		// The list is searched linearly for the message whose serial number equals the key; if
		// none matches, nothing changes.
		for (BaseTalkMsg bMsg : (List<BaseTalkMsg>) chis) {
			if (mUniqueKey.equals(bMsg.msgSerialNum)) {
				bmsg = bMsg;
				break;
			}
		}

		if (bmsg == null)
			return;
			// After the manager call, the stored message is read back and its status and paths are
			// copied into the list entry, and the message list screen is flagged to reload.
			talkManager.addTextMsg(mUniqueKey, 15);
			BaseTalkMsg msg = talkManager.getTalkMsg(mUniqueKey);
            if(msg != null){
                bmsg.status = msg.status;
                bmsg.thumbnailPath = msg.thumbnailPath;
                bmsg.filePath = msg.filePath;
                gpa.notifyDataSetChanged();
                MsgListActivity.needLoadDataRepeat = true;
            }
		
	}

	@Override
	public void processResult(Message msg) {
		switch (msg.what) {
		case 103:
            case 104:
		    // Image results carry a BitmapResult whose requester is used as the message serial
		    // number.
		    if (msg.obj != null) {
		        BitmapResult result = (BitmapResult) msg.obj;
                        processDownedAttachment(msg.what, result.requester);
		    }
			break;
		case 30096:
                case 30097:
			processDownedAttachment(msg.what, (String) msg.obj);
			break;
		    case 40005:
                        // On success, the entry with the same id is replaced by the delivered
                        // message. On failure, that page's progress is hidden, using the id cast
                        // to int, and a toast is shown.
                        if(msg.arg1 == 0){
                            int index = 0;
                            for(BaseTalkMsg baseMsg : (List<BaseTalkMsg>)chis){
                                BaseTalkMsg msg2=(BaseTalkMsg)msg.obj;
                                if(baseMsg.id == msg2.id){
                                    chis.set(index, msg2);
                                    gpa.notifyDataSetChanged();
                                    break;
                                }
                                index++;
                            }
                        }else{
                            BaseTalkMsg msg2=(BaseTalkMsg)msg.obj;
                            if (gpa != null) {
                                gpa.hideProgress((int)msg2.id);
                            }
                            CommonUtils.showGlobalToast("图片下载失败");
                        }
                        break;
		case 70036:
			if (msg.arg1 == 0) {
				CommonUtils.showGlobalToast(getString(R.string.collect_cloud_success));
			} else {
				CommonUtils.showGlobalToast(getString(R.string.collect_cloud_fail));
			}
			break;

		default:
			break;
		}
	}

	private void initBottomNavView() {
		gpa = new TalkPicPagerAdapter(this, chis);
		pviewPager.setAdapter(gpa);
		pviewPager.setOnPageChangeListener(new TalkPicPageChangeListener(this));
		
		pviewPager.setPhotoViewProvider(new TalkPicPhotoProvider(this));
		
		
		// The starting page is the first message whose serial number matches the intent's. If none
		// matches, the pager stays on page 0 and currIndex stays 0.
		for (int i = 0; i < chis.size(); i++) {
			if (((BaseTalkMsg) chis.get(i)).msgSerialNum.equals(msgSerialNum)) {
				pviewPager.setCurrentItem(i);
				currIndex = i;
				break;
			}
		}

	}
	
	/**
	 * Offers two choices, store and save to photos; the listener receives the chosen index.
	 */
	final void showSelectDiaog() {
		ListDialogBuilder builder = new ListDialogBuilder(this);
		builder.setTitle(this.getString(R.string.tip));
		builder.setItems(new String[] { getString(R.string.talk_store),
				getString(R.string.save_to_photo) },
				new TalkPicMenuItemClickListener(this));
		builder.create().show();
	}
	
	public void collectTalkImage(long senderUid, long time,
            String snapShotAvash, String img_filePath, String eventId) {
        if (CommonUtils.checkNetworkAvailable()) {
            MyFavorites favorite = new MyFavorites();
            // Favorite type 4 is used for talk images; the progress dialog and the request are
            // skipped when there is no network.
            favorite.type = 4;
            favorite.senderUid = senderUid;
            favorite.senderTime = time;
            favorite.thumbPath = snapShotAvash;
            favorite.imgPath = img_filePath;
            showProgressDialog(getString(R.string.resetpwd_wait_title), getString(R.string.favorite_process));
            AppContext.engine.addFavorite(favorite, 0, 0, 0, eventId);
        }
    }

    final void saveTalkImage(BaseTalkMsg msg){
	    // With no local file path, only the download-failed message is posted and nothing is
	    // decoded.
	    if (TextUtils.isEmpty(msg.filePath)) {
			Message msgg = new Message();
			msgg.what = MSG_SHOW_CIRCLE_IMG_DOWNLOAD_FAIL;
			msgg.obj = getString(R.string.img_not_save_state);
			handler.sendMessage(msgg);
		} else {
			// The current time in milliseconds names the file, so a value like 123456789 becomes
			// 123456789.jpg.
			final String fileName = String.valueOf(System.currentTimeMillis());

			DisplayMetrics dm = getResources().getDisplayMetrics();
			Bitmap decodeFile = null;
			Bitmap copyBitmap = null;
			try {
				// The file is decoded scaled to the screen's pixel size and then copied with
				// filtering. If this throws, the failure message is posted but execution continues
				// to the save step.
				decodeFile = BitmapUtil.decodeScaledBitmap(msg.filePath,
						dm.widthPixels, dm.heightPixels);
				copyBitmap = Bitmap.createBitmap(decodeFile, 0, 0,
						decodeFile.getWidth(), decodeFile.getHeight(), null,
						true);
			} catch (Exception e) {
				e.printStackTrace();
				Message msgg = new Message();
				msgg.what = MSG_SHOW_SAVE_IMG_FAIL;
				msgg.obj = getString(R.string.img_saveing);
				handler.sendMessage(msgg);
			}

			// The directory is created if it is missing. The path is formed by direct
			// concatenation, so any separator must come from the directory string itself.
			final String DIR = AppStoragePaths.pictureDir;
			File filepath = new File(DIR);
			if (!filepath.exists()) {
				filepath.mkdirs();
			}

			String path = "";
			try {
				File outfile = BitmapUtil
						.saveBitmap(copyBitmap, String.format("%s%s.jpg",
								DIR, fileName));
				if (outfile != null) {
					path = outfile.getAbsolutePath();
				}
			} catch (IOException IOe) {
				IOe.printStackTrace();
			}
			// The success message and the media scan happen only when saveBitmap returned a file
			// path.
			if (!TextUtils.isEmpty(path)) {
				String string = getString(R.string.img_save_state,
						DIR);
				Message msgg = new Message();
				msgg.what = MSG_SHOW_SAVE_IMG_OK;
				msgg.obj = string;
				handler.sendMessage(msgg);
				sendMediaScanBoardcast(path);
			}

			if (decodeFile != null || copyBitmap != null) {
				decodeFile.recycle();
				copyBitmap.recycle();
			}
		}
	}
	
	private void sendMediaScanBoardcast(String path) {
		Uri data = Uri.parse("file://" + path);
		sendBroadcast(new Intent(
				"android.intent.action.MEDIA_SCANNER_SCAN_FILE", data));
	}

}
