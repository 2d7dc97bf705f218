/*
 * Shows the certification images of the user whose uid arrives in the intent, in three groups of
 * three slots numbered 1 to 9 by the SELECT_PHOTO_* constants. onCreate posts a delayed
 * MSG_TRY_TO_UPDATE_ALL_THUMB. updateAllThumb then posts a per-slot message for each image file
 * already at the path makeSavePhotoPath builds, and asks PersonalInfoManager to download each
 * missing one into that path. A result with code 70066 reaching processResult goes to
 * sendMsgUpdateUiPic, which posts the same per-slot message once the file exists.
 * updateThumbImageView fills each group's views from the left and tags each view with the slot it
 * shows, which onClick opens full size.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.DimTreatmentMsg;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;

public class NormalCheckCertificationActivity extends BaseActivity implements View.OnClickListener {

	private static final String TAG = NormalCheckCertificationActivity.class.getSimpleName();
	public static final String INTENT_KEY_PAGE_TYPE = "intent.key.page.type";
	public static final String INTENT_KEY_USER_UID_DC = "intent.key.user.uid.dc";

	/**
	 * Handler message codes. The per-slot codes go by tens per group (practice 11–13, employee
	 * 21–23, card 31–33), and each such message also carries the SELECT_PHOTO_* slot number in
	 * arg1, so updateAllThumb and sendMsgUpdateUiPic must map slots to codes the same way.
	 */
	private static final int MSG_UPDATE_THUMB = 1;
	private static final int MSG_UPDATE_THUMB_SPECIAL = 2;
	private static final int MSG_TRY_TO_UPDATE_ALL_THUMB = 3;
	private static final int MSG_UPDATE_THUMB_PRACTICE_1 = 11;
	private static final int MSG_UPDATE_THUMB_PRACTICE_2 = 12;
	private static final int MSG_UPDATE_THUMB_PRACTICE_3 = 13;
	private static final int MSG_UPDATE_THUMB_EMPLOYEE_1 = 21;
	private static final int MSG_UPDATE_THUMB_EMPLOYEE_2 = 22;
	private static final int MSG_UPDATE_THUMB_EMPLOYEE_3 = 23;
	private static final int MSG_UPDATE_THUMB_CARDC_1 = 31;
	private static final int MSG_UPDATE_THUMB_CARDC_2 = 32;
	private static final int MSG_UPDATE_THUMB_CARDC_3 = 33;
	// 预览图
	private Bitmap bmpThumbPractice1;
	private Bitmap bmpThumbPractice2;
	private Bitmap bmpThumbPractice3;
	private Bitmap bmpThumbEmployee1;
	private Bitmap bmpThumbEmployee2;
	private Bitmap bmpThumbEmployee3;
	private Bitmap bmpThumbCardC1;
	private Bitmap bmpThumbCardC2;
	private Bitmap bmpThumbCardC3;

	private TextView tvNoPic1;
	private TextView tvNoPic2;
	private TextView tvNoPic3;
	/**
	 * Each image view starts INVISIBLE, and a tap opens the slot stored in its tag, which may
	 * differ from the view's own position after updateThumbImageView shifts images left.
	 */
	private ImageView ivPractice1;
	private ImageView ivPractice2;
	private ImageView ivPractice3;
	private ImageView ivEmployee1;
	private ImageView ivEmployee2;
	private ImageView ivEmployee3;
	private ImageView ivCardC1;
	private ImageView ivCardC2;
	private ImageView ivCardC3;
	
	/**
	 * Slot numbers run contiguously from 1 to 9 in group order. updateAllThumb loops over this
	 * range, makeSavePhotoPath turns each number into a file name and the view tags hold these
	 * values, so any renumbering must keep all three in step.
	 */
	public static final int SELECT_PHOTO_PRACTICE_1 = 1;
	public static final int SELECT_PHOTO_PRACTICE_2 = 2;
	public static final int SELECT_PHOTO_PRACTICE_3 = 3;
	public static final int SELECT_PHOTO_EMPLOYEE_1 = 4;
	public static final int SELECT_PHOTO_EMPLOYEE_2 = 5;
	public static final int SELECT_PHOTO_EMPLOYEE_3 = 6;
	public static final int SELECT_PHOTO_CARDC_1 = 7;
	public static final int SELECT_PHOTO_CARDC_2 = 8;
	public static final int SELECT_PHOTO_CARDC_3 = 9;
	int currSelectedPhoto = SELECT_PHOTO_PRACTICE_1;

	String tempPhotoPath;
	String savePhotoPath;
	public PersonalInfo myInfo;
	/**
	 * Uid whose certificates are shown, 0 when the intent lacks the extra. File paths and download
	 * requests are built from it, and sendMsgUpdateUiPic drops download results for any other uid.
	 */
	long useUid;// 传递过来的用户uid
	private long myUid;// val:自己id
	/**
	 * Holds the launch intent after onCreate; enterBigPicViewActivity replaces it with the viewer
	 * intent.
	 */
	private Intent intent = null;
	
	private FavoriteResponseHandler mSettingManager = null;
	private PersonalInfoManager mPersonalManager = null;
	private Handler handler= new NormalCheckCertHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bioland_doc_check_certification);
		mSettingManager = FavoriteResponseHandler.getInstance();
		mPersonalManager = PersonalInfoManager.getInstance();
		intent = getIntent();
		useUid = intent.getLongExtra(INTENT_KEY_USER_UID_DC, 0);
		myUid = AppContext.helper.getLong("key.account.uid");
		// Loaded for the logged-in account (myUid), not for useUid.
		myInfo = PersonalInfoManager.getInstance().getUserDetail(myUid);

		// initView runs before the delayed scan is posted, so the image view fields are set before
		// any message from the scan is handled.
		initView();
		// The scan over all slots is not run inline; it is posted to handler with a 10 ms delay.
		handler.sendEmptyMessageDelayed(MSG_TRY_TO_UPDATE_ALL_THUMB, 10);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, not only at creation, so each return to this screen points both
		// manager singletons at this activity's mUiHandler again.
		mSettingManager.setHandler(mUiHandler);
		mPersonalManager.setHandler(mUiHandler);
	}

	private void initView() {
		CommentTitleLayout titleLl = (CommentTitleLayout) findViewById(R.id.ctlTitle);
		titleLl.getCenterText().setText(R.string.main_title_check_certification);
		((TextView) findViewById(R.id.textViewModProfileBioland)).setVisibility(View.GONE);
		((LinearLayout) findViewById(R.id.FavoriteLayoutModBioLand)).setVisibility(View.GONE);

		tvNoPic1 = (TextView) findViewById(R.id.tvNoPractice1);
		tvNoPic2 = (TextView) findViewById(R.id.tvNoPractice2);
		tvNoPic3 = (TextView) findViewById(R.id.tvNoPractice3);
		
		ivPractice1 = (ImageView) findViewById(R.id.ivPractice1);
		ivPractice2 = (ImageView) findViewById(R.id.ivPractice2);
		ivPractice3 = (ImageView) findViewById(R.id.ivPractice3);
		ivEmployee1 = (ImageView) findViewById(R.id.ivEmployee1);
		ivEmployee2 = (ImageView) findViewById(R.id.ivEmployee2);
		ivEmployee3 = (ImageView) findViewById(R.id.ivEmployee3);
		ivCardC1 = (ImageView) findViewById(R.id.ivCardC1);
		ivCardC2 = (ImageView) findViewById(R.id.ivCardC2);
		ivCardC3 = (ImageView) findViewById(R.id.ivCardC3);
		// All nine start hidden. Only updateThumbImageView makes a view visible, and
		// updateNoPicView hides again those whose bitmap field is null.
		ivPractice1.setVisibility(View.INVISIBLE);
		ivPractice2.setVisibility(View.INVISIBLE);
		ivPractice3.setVisibility(View.INVISIBLE);
		ivEmployee1.setVisibility(View.INVISIBLE);
		ivEmployee2.setVisibility(View.INVISIBLE);
		ivEmployee3.setVisibility(View.INVISIBLE);
		ivCardC1.setVisibility(View.INVISIBLE);
		ivCardC2.setVisibility(View.INVISIBLE);
		ivCardC3.setVisibility(View.INVISIBLE);
		// The nine views share this activity as their listener; onClick tells them apart by view
		// id.
		ivPractice1.setOnClickListener(this);
		ivPractice2.setOnClickListener(this);
		ivPractice3.setOnClickListener(this);
		ivEmployee1.setOnClickListener(this);
		ivEmployee2.setOnClickListener(this);
		ivEmployee3.setOnClickListener(this);
		ivCardC1.setOnClickListener(this);
		ivCardC2.setOnClickListener(this);
		ivCardC3.setOnClickListener(this);
	}

	/**
	 * Visits slots 1 to 9 in order. For a slot whose file exists it posts the matching per-slot
	 * message at once. Otherwise it makes sure the certification directory exists, shows the
	 * progress dialog and asks PersonalInfoManager to fetch that slot into the same path. For
	 * example, useUid 42 and slot 5 give docCertificationDir followed by 42_employee2.imgj. Cached
	 * files are recognised only by their existence, so a file already present at that path is not
	 * requested again here.
	 */
	final void updateAllThumb() {
		for (int i = SELECT_PHOTO_PRACTICE_1; i <= SELECT_PHOTO_CARDC_3; i++) {
			String saveFilePath = makeSavePhotoPath(useUid, i);
			if (new File(saveFilePath).exists()) {
				// arg1 carries the slot number, and the if chain below picks the per-slot code
				// from it.
				Message msg = handler.obtainMessage();
				msg.arg1 = i;
				if (SELECT_PHOTO_PRACTICE_1 == i) {
					msg.what = MSG_UPDATE_THUMB_PRACTICE_1;
				} else if (SELECT_PHOTO_PRACTICE_2 == i) {
					msg.what = MSG_UPDATE_THUMB_PRACTICE_2;
				} else if (SELECT_PHOTO_PRACTICE_3 == i) {
					msg.what = MSG_UPDATE_THUMB_PRACTICE_3;
				} else if (SELECT_PHOTO_EMPLOYEE_1 == i) {
					msg.what = MSG_UPDATE_THUMB_EMPLOYEE_1;
				} else if (SELECT_PHOTO_EMPLOYEE_2 == i) {
					msg.what = MSG_UPDATE_THUMB_EMPLOYEE_2;
				} else if (SELECT_PHOTO_EMPLOYEE_3 == i) {
					msg.what = MSG_UPDATE_THUMB_EMPLOYEE_3;
				} else if (SELECT_PHOTO_CARDC_1 == i) {
					msg.what = MSG_UPDATE_THUMB_CARDC_1;
				} else if (SELECT_PHOTO_CARDC_2 == i) {
					msg.what = MSG_UPDATE_THUMB_CARDC_2;
				} else if (SELECT_PHOTO_CARDC_3 == i) {
					msg.what = MSG_UPDATE_THUMB_CARDC_3;
				}
				handler.sendMessage(msg);
			} else {
				DebugLog.debug(TAG, "download doctor certification : " + useUid + "," + i);
				// A failure to create the directory is only printed; the download request below is
				// still sent.
				try {
					File file = new File(AppStoragePaths.docCertificationDir);
					if (!file.exists()) {
						file.mkdirs();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				showProgressDialog(getString(R.string.common_prompt),
                        getString(R.string.setting_personal_info_dc_downl_certification_img));
				// Requests slot i of useUid with saveFilePath as the destination, the same path
				// the existence check above tests.
				mPersonalManager.saveUserPairText(useUid, i, saveFilePath);
			}
		}
	}

	/***
	 * 显示缩略图，同组前面的位置为空时先填入前面的位置
	 * @param currSelectedPhoto
	 * @param bmpThumb
	 */
	final void updateThumbImageView(int currSelectedPhoto, Bitmap bmpThumb) {
		// Shows one thumbnail. For slot 2 or 3 of a group, a non-null image goes into the first
		// empty earlier slot of that group instead, so images fill from the left: if practice 1 is
		// empty, a practice 3 image lands in ivPractice1. Slot 1 is always written directly. Each
		// view's tag holds the slot whose image it shows, which a tap opens; a later slot's image
		// that an earlier slot arriving after it pushes out of a view is placed again. A
		// null image clears only the named slot and leaves its view VISIBLE; call updateNoPicView
		// to hide it.
		if(currSelectedPhoto == SELECT_PHOTO_PRACTICE_1){
			if (bmpThumb != null) {
				Bitmap bmpMoved = bmpThumbPractice1;
				Object typeMoved = ivPractice1.getTag();
				bmpThumbPractice1 = bmpThumb;
				ivPractice1.setImageBitmap(bmpThumb);
				ivPractice1.setTag(currSelectedPhoto);
				ivPractice1.setVisibility(View.VISIBLE);
				// Example: practice 2 arrives while ivPractice1 is empty and is shown there with
				// tag 2. When practice 1 arrives later it takes ivPractice1; bmpMoved is then the
				// practice 2 image and typeMoved is 2, so the recursive call puts that image into
				// ivPractice2 because bmpThumbPractice1 is now set. A repeated slot 1 image has
				// typeMoved 1 and is not moved.
				if (bmpMoved != null && (Integer) typeMoved != currSelectedPhoto) {
					updateThumbImageView((Integer) typeMoved, bmpMoved);
				}
			} else {
				// The view's tag is left as it was; onClick reads the tag only while the bitmap
				// field is non-null.
				bmpThumbPractice1 = null;
				ivPractice1.setImageBitmap(null);
				ivPractice1.setVisibility(View.VISIBLE);
			}
		} else if(currSelectedPhoto == SELECT_PHOTO_PRACTICE_2){
			if (bmpThumb != null) {
				// When view 1 is empty, view 2 and its field stay untouched.
				if (bmpThumbPractice1 == null) {
					bmpThumbPractice1 = bmpThumb;
					ivPractice1.setImageBitmap(bmpThumb);
					ivPractice1.setTag(currSelectedPhoto);
					ivPractice1.setVisibility(View.VISIBLE);
				}else{
					Bitmap bmpMoved = bmpThumbPractice2;
					Object typeMoved = ivPractice2.getTag();
					bmpThumbPractice2 = bmpThumb;
					ivPractice2.setImageBitmap(bmpThumb);
					ivPractice2.setTag(currSelectedPhoto);
					ivPractice2.setVisibility(View.VISIBLE);
					// If view 2 showed practice 3 (tag 3), the recursive call places that image
					// again; with views 1 and 2 now filled it lands in ivPractice3.
					if (bmpMoved != null && (Integer) typeMoved != currSelectedPhoto) {
						updateThumbImageView((Integer) typeMoved, bmpMoved);
					}
				}
			} else {
				bmpThumbPractice2 = null;
				ivPractice2.setImageBitmap(null);
				ivPractice2.setVisibility(View.VISIBLE);
			}
		} else if(currSelectedPhoto == SELECT_PHOTO_PRACTICE_3){
			if (bmpThumb != null) {
				if (bmpThumbPractice1 == null) {
					bmpThumbPractice1 = bmpThumb;
					ivPractice1.setImageBitmap(bmpThumb);
					ivPractice1.setTag(currSelectedPhoto);
					ivPractice1.setVisibility(View.VISIBLE);
				}else if(bmpThumbPractice2 == null){
					bmpThumbPractice2 = bmpThumb;
					ivPractice2.setImageBitmap(bmpThumb);
					ivPractice2.setTag(currSelectedPhoto);
					ivPractice2.setVisibility(View.VISIBLE);
				}else{
					// Slot 3 is the last of its group, so it overwrites view 3 without moving
					// anything further.
					bmpThumbPractice3 = bmpThumb;
					ivPractice3.setImageBitmap(bmpThumb);
					ivPractice3.setTag(currSelectedPhoto);
					ivPractice3.setVisibility(View.VISIBLE);
				}
			} else {
				bmpThumbPractice3 = null;
				ivPractice3.setImageBitmap(null);
				ivPractice3.setVisibility(View.VISIBLE);
			}
		} else if(currSelectedPhoto == SELECT_PHOTO_EMPLOYEE_1){
			// The employee and card branches below repeat the practice logic on their own fields
			// and views.
			if (bmpThumb != null) {
				Bitmap bmpMoved = bmpThumbEmployee1;
				Object typeMoved = ivEmployee1.getTag();
				bmpThumbEmployee1 = bmpThumb;
				ivEmployee1.setImageBitmap(bmpThumb);
				ivEmployee1.setTag(currSelectedPhoto);
				ivEmployee1.setVisibility(View.VISIBLE);
				if (bmpMoved != null && (Integer) typeMoved != currSelectedPhoto) {
					updateThumbImageView((Integer) typeMoved, bmpMoved);
				}
			} else {
				bmpThumbEmployee1 = null;
				ivEmployee1.setImageBitmap(null);
				ivEmployee1.setVisibility(View.VISIBLE);
			}
		} else if(currSelectedPhoto == SELECT_PHOTO_EMPLOYEE_2){
			if (bmpThumb != null) {
				if (bmpThumbEmployee1 == null) {
					bmpThumbEmployee1 = bmpThumb;
					ivEmployee1.setImageBitmap(bmpThumb);
					ivEmployee1.setTag(currSelectedPhoto);
					ivEmployee1.setVisibility(View.VISIBLE);
				}else{
					Bitmap bmpMoved = bmpThumbEmployee2;
					Object typeMoved = ivEmployee2.getTag();
					bmpThumbEmployee2 = bmpThumb;
					ivEmployee2.setImageBitmap(bmpThumb);
					ivEmployee2.setTag(currSelectedPhoto);
					ivEmployee2.setVisibility(View.VISIBLE);
					if (bmpMoved != null && (Integer) typeMoved != currSelectedPhoto) {
						updateThumbImageView((Integer) typeMoved, bmpMoved);
					}
				}
			} else {
				bmpThumbEmployee2 = null;
				ivEmployee2.setImageBitmap(null);
				ivEmployee2.setVisibility(View.VISIBLE);
			}
		} else if(currSelectedPhoto == SELECT_PHOTO_EMPLOYEE_3){
			if (bmpThumb != null) {
				if (bmpThumbEmployee1 == null) {
					bmpThumbEmployee1 = bmpThumb;
					ivEmployee1.setImageBitmap(bmpThumb);
					ivEmployee1.setTag(currSelectedPhoto);
					ivEmployee1.setVisibility(View.VISIBLE);
				}else if(bmpThumbEmployee2 == null){
					bmpThumbEmployee2 = bmpThumb;
					ivEmployee2.setImageBitmap(bmpThumb);
					ivEmployee2.setTag(currSelectedPhoto);
					ivEmployee2.setVisibility(View.VISIBLE);
				}else{
					bmpThumbEmployee3 = bmpThumb;
					ivEmployee3.setImageBitmap(bmpThumb);
					ivEmployee3.setTag(currSelectedPhoto);
					ivEmployee3.setVisibility(View.VISIBLE);
				}
			} else {
				bmpThumbEmployee3 = null;
				ivEmployee3.setImageBitmap(null);
				ivEmployee3.setVisibility(View.VISIBLE);
			}
		} else if(currSelectedPhoto == SELECT_PHOTO_CARDC_1){
			if (bmpThumb != null) {
				Bitmap bmpMoved = bmpThumbCardC1;
				Object typeMoved = ivCardC1.getTag();
				bmpThumbCardC1 = bmpThumb;
				ivCardC1.setImageBitmap(bmpThumb);
				ivCardC1.setTag(currSelectedPhoto);
				ivCardC1.setVisibility(View.VISIBLE);
				if (bmpMoved != null && (Integer) typeMoved != currSelectedPhoto) {
					updateThumbImageView((Integer) typeMoved, bmpMoved);
				}
			} else {
				bmpThumbCardC1 = null;
				ivCardC1.setImageBitmap(null);
				ivCardC1.setVisibility(View.VISIBLE);
			}
		} else if(currSelectedPhoto == SELECT_PHOTO_CARDC_2){
			if (bmpThumb != null) {
				if (bmpThumbCardC1 == null) {
					bmpThumbCardC1 = bmpThumb;
					ivCardC1.setImageBitmap(bmpThumb);
					ivCardC1.setTag(currSelectedPhoto);
					ivCardC1.setVisibility(View.VISIBLE);
				}else{
					Bitmap bmpMoved = bmpThumbCardC2;
					Object typeMoved = ivCardC2.getTag();
					bmpThumbCardC2 = bmpThumb;
					ivCardC2.setImageBitmap(bmpThumb);
					ivCardC2.setTag(currSelectedPhoto);
					ivCardC2.setVisibility(View.VISIBLE);
					if (bmpMoved != null && (Integer) typeMoved != currSelectedPhoto) {
						updateThumbImageView((Integer) typeMoved, bmpMoved);
					}
				}
			} else {
				bmpThumbCardC2 = null;
				ivCardC2.setImageBitmap(null);
				ivCardC2.setVisibility(View.VISIBLE);
			}
		} else if(currSelectedPhoto == SELECT_PHOTO_CARDC_3){
			if (bmpThumb != null) {
				if (bmpThumbCardC1 == null) {
					bmpThumbCardC1 = bmpThumb;
					ivCardC1.setImageBitmap(bmpThumb);
					ivCardC1.setTag(currSelectedPhoto);
					ivCardC1.setVisibility(View.VISIBLE);
				}else if(bmpThumbCardC2 == null){
					bmpThumbCardC2 = bmpThumb;
					ivCardC2.setImageBitmap(bmpThumb);
					ivCardC2.setTag(currSelectedPhoto);
					ivCardC2.setVisibility(View.VISIBLE);
				}else{
					bmpThumbCardC3 = bmpThumb;
					ivCardC3.setImageBitmap(bmpThumb);
					ivCardC3.setTag(currSelectedPhoto);
					ivCardC3.setVisibility(View.VISIBLE);
				}
			} else {
				bmpThumbCardC3 = null;
				ivCardC3.setImageBitmap(null);
				ivCardC3.setVisibility(View.VISIBLE);
			}
		}
	}

	
	/**
	 * Hides each view whose bitmap field is null, including views that the null branches of
	 * updateThumbImageView leave VISIBLE, so calling it after those updates hides the cleared
	 * slots.
	 */
	final void updateNoPicView() {
		if (bmpThumbPractice1 == null) {
			ivPractice1.setVisibility(View.INVISIBLE);
		}
		if (bmpThumbPractice2 == null) {
			ivPractice2.setVisibility(View.INVISIBLE);
		}
		if (bmpThumbPractice3 == null) {
			ivPractice3.setVisibility(View.INVISIBLE);
		}
		if (bmpThumbEmployee1 == null) {
			ivEmployee1.setVisibility(View.INVISIBLE);
		}
		if (bmpThumbEmployee2 == null) {
			ivEmployee2.setVisibility(View.INVISIBLE);
		}
		if (bmpThumbEmployee3 == null) {
			ivEmployee3.setVisibility(View.INVISIBLE);
		}
		if (bmpThumbCardC1 == null) {
			ivCardC1.setVisibility(View.INVISIBLE);
		}
		if (bmpThumbCardC2 == null) {
			ivCardC2.setVisibility(View.INVISIBLE);
		}
		if (bmpThumbCardC3 == null) {
			ivCardC3.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Builds the cache file path for a slot by appending the uid and a per-slot suffix to
	 * docCertificationDir, with no separator added in between. Any type other than 1 to 8,
	 * including 9 and out-of-range values, falls into the last branch and gets the _cardc3 name.
	 * Example: uid 7 with type 1 gives docCertificationDir followed by 7_practice1.imgj.
	 */
	public static String makeSavePhotoPath(long docUid, int type) {
		String savePhotoPath;
		if (type == SELECT_PHOTO_PRACTICE_1) {
			savePhotoPath = AppStoragePaths.docCertificationDir
					+ String.valueOf(docUid) + "_practice1.imgj";
		} else if (type == SELECT_PHOTO_PRACTICE_2) {
			savePhotoPath = AppStoragePaths.docCertificationDir
					+ String.valueOf(docUid) + "_practice2.imgj";
		} else if (type == SELECT_PHOTO_PRACTICE_3) {
			savePhotoPath = AppStoragePaths.docCertificationDir
					+ String.valueOf(docUid) + "_practice3.imgj";
		} else if (type == SELECT_PHOTO_EMPLOYEE_1) {
			savePhotoPath = AppStoragePaths.docCertificationDir
					+ String.valueOf(docUid) + "_employee1.imgj";
		} else if (type == SELECT_PHOTO_EMPLOYEE_2) {
			savePhotoPath = AppStoragePaths.docCertificationDir
					+ String.valueOf(docUid) + "_employee2.imgj";
		} else if (type == SELECT_PHOTO_EMPLOYEE_3) {
			savePhotoPath = AppStoragePaths.docCertificationDir
					+ String.valueOf(docUid) + "_employee3.imgj";	
		} else if (type == SELECT_PHOTO_CARDC_1) {
			savePhotoPath = AppStoragePaths.docCertificationDir
					+ String.valueOf(docUid) + "_cardc1.imgj";
		}  else if (type == SELECT_PHOTO_CARDC_2) {
			savePhotoPath = AppStoragePaths.docCertificationDir
					+ String.valueOf(docUid) + "_cardc2.imgj";
		} else {
			savePhotoPath = AppStoragePaths.docCertificationDir
					+ String.valueOf(docUid) + "_cardc3.imgj";	
		}
		return savePhotoPath;
	}
	
	/**
	 * Decodes a file so that neither side exceeds maxWH, keeping the aspect ratio with integer
	 * arithmetic. Only the bounds are read first. A missing file, an unreadable size, any
	 * exception or an OutOfMemoryError each give null.
	 */
	final Bitmap getSuitableWHBitmap(String bmpFilePath, int maxWH) {
		Bitmap bmpThumb = null;
		try {
			File filePhoto = new File(bmpFilePath);
			if (filePhoto.exists()) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(bmpFilePath, options); // 此时返回的bitmap为null
				// 计算缩放比
				int w = options.outWidth;
				int h = options.outHeight;
				if (w <= 0 || h <= 0) {
					return null;
				}
				// Example: 3000x2000 with maxWH 800 gives w 800 and h 2000*800/3000 = 533, and
				// 1000x4000 gives h 800 and w 1000*800/4000 = 200. Images already within maxWH
				// keep their size.
				if (w > maxWH || h > maxWH) {
					if (w >= h) { // 修正带w/h之一为maxWH
						w = maxWH;
						h = h * w / options.outWidth;
					} else {
						h = maxWH;
						w = w * h / options.outHeight;
					}
				}
				// The target size computed above goes to BitmapUtil.decodeScaledBitmap, which does
				// the actual decode.
				bmpThumb = BitmapUtil.decodeScaledBitmap(bmpFilePath, w, h);
				// The logging sits in its own try, so a failure there cannot discard the decoded
				// bitmap.
				try {
					if (bmpThumb != null) {
						DebugLog.info(TAG, "bitmap---->" + bmpThumb.getWidth()
                                + "x" + bmpThumb.getHeight());
					} else {
						DebugLog.info(TAG, "bitmap---->null");
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			bmpThumb = null;
		} catch (OutOfMemoryError e) {
			bmpThumb = null;
		}
		return bmpThumb;
	}

	
	@Override
	public void onClick(View view) {
		// A tap opens the full-size viewer only when the view's bitmap field is set, and it opens
		// the slot stored in the tag, which after a shift is not the view's own position:
		// ivPractice1 tagged 3 opens the practice 3 file.
		switch (view.getId()) {
			case R.id.ivPractice1: // 执业证书
				if (null != bmpThumbPractice1) {
					enterBigPicViewActivity((Integer) view.getTag());
				}
				break;
			case R.id.ivPractice2: // 执业证书
				if (null != bmpThumbPractice2) {
					enterBigPicViewActivity((Integer) view.getTag());
				}
				break;
			case R.id.ivPractice3: // 执业证书
				if (null != bmpThumbPractice3) {
					enterBigPicViewActivity((Integer) view.getTag());
				}
				break;
			case R.id.ivEmployee1:
				if (null != bmpThumbEmployee1) {
					enterBigPicViewActivity((Integer) view.getTag());
				}
				break;
			case R.id.ivEmployee2:
				if (null != bmpThumbEmployee2) {
					enterBigPicViewActivity((Integer) view.getTag());
				}
				break;
			case R.id.ivEmployee3:
				if (null != bmpThumbEmployee3) {
					enterBigPicViewActivity((Integer) view.getTag());
				}
				break;
			case R.id.ivCardC1:
				if (null != bmpThumbCardC1) {
					enterBigPicViewActivity((Integer) view.getTag());
				}
				break;
			case R.id.ivCardC2:
				if (null != bmpThumbCardC2) {
					enterBigPicViewActivity((Integer) view.getTag());
				}
				break;
			case R.id.ivCardC3:
				if (null != bmpThumbCardC3) {
					enterBigPicViewActivity((Integer) view.getTag());
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Reuses the intent field, replacing the launch intent, and passes the slot's cache path under
	 * the docCertificationFilePath extra.
	 */
	private void enterBigPicViewActivity(int type) {
		intent = new Intent(NormalCheckCertificationActivity.this, DocCertificationPicViewActivity.class);
		String saveFilePath = makeSavePhotoPath(useUid, type);
		intent.putExtra("docCertificationFilePath", saveFilePath);
		startActivity(intent);
	}

	/**
	 * Posts MSG_UPDATE_THUMB_SPECIAL with the slot in arg1; the null check guards the handler
	 * field.
	 */
	private void sendMsgUpdateUiPic(int type) {
		if (null != handler) {
			Message msg = handler.obtainMessage();
			msg.arg1 = type;
			msg.what = MSG_UPDATE_THUMB_SPECIAL;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Accepts a download result only for useUid with a non-empty path; anything else is just
	 * logged. It then checks the path reported in the message, not the one makeSavePhotoPath
	 * builds, and posts nothing when that file is absent.
	 */
	private void sendMsgUpdateUiPic(DimTreatmentMsg dtMgs) {
		long docUid = dtMgs.docUid;
		int type = dtMgs.type;
		String filePath = dtMgs.docUrl;
		if (docUid != useUid || TextUtils.isEmpty(filePath)) {
			DebugLog.debug(TAG, "sendMsgUpdateUiPic error " + docUid + ", " + type);
		} else {
			if (new File(filePath).exists()) {
				Message msg = handler.obtainMessage();
				msg.arg1 = type;
				// Uses the same slot-to-code mapping as updateAllThumb.
				if (SELECT_PHOTO_PRACTICE_1 == type) {
					msg.what = MSG_UPDATE_THUMB_PRACTICE_1;
				} else if (SELECT_PHOTO_PRACTICE_2 == type) {
					msg.what = MSG_UPDATE_THUMB_PRACTICE_2;
				} else if (SELECT_PHOTO_PRACTICE_3 == type) {
					msg.what = MSG_UPDATE_THUMB_PRACTICE_3;
				} else if (SELECT_PHOTO_EMPLOYEE_1 == type) {
					msg.what = MSG_UPDATE_THUMB_EMPLOYEE_1;
				} else if (SELECT_PHOTO_EMPLOYEE_2 == type) {
					msg.what = MSG_UPDATE_THUMB_EMPLOYEE_2;
				} else if (SELECT_PHOTO_EMPLOYEE_3 == type) {
					msg.what = MSG_UPDATE_THUMB_EMPLOYEE_3;
				} else if (SELECT_PHOTO_CARDC_1 == type) {
					msg.what = MSG_UPDATE_THUMB_CARDC_1;
				} else if (SELECT_PHOTO_CARDC_2 == type) {
					msg.what = MSG_UPDATE_THUMB_CARDC_2;
				} else if (SELECT_PHOTO_CARDC_3 == type) {
					msg.what = MSG_UPDATE_THUMB_CARDC_3;
				}
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Handles only result code 70066. An arg1 of 0 marks success and forwards the DimTreatmentMsg
	 * in obj; any other value logs the uid and slot read from obj.
	 */
	@Override
	public void processResult(Message apiMessage) {
		switch (apiMessage.what) {
			case 70066:
				if ((Integer) apiMessage.arg1 == 0) {
					DebugLog.debug(TAG, "Download doctor certification file OK!");
					if (apiMessage.obj != null) {
						sendMsgUpdateUiPic((DimTreatmentMsg)apiMessage.obj);
					}
				} else {
					DimTreatmentMsg dtMgs = (DimTreatmentMsg)apiMessage.obj;
					DebugLog.debug(TAG, "download doctor certification file error!"
							+ dtMgs.docUid + "," + dtMgs.type);
				}
				break;
			default:
				break;
		}
	}
}
