/*
 * Shows the signed-in user's emergency card as an image. The card is cached as a file named after
 * the account uid; when that file is missing, createEmergenceCard draws the user's personal and
 * urgency details onto a template image from the assets and saves the result there, and the file
 * is then decoded into the view.
 */
package com.zaldavia.yixin.android.ui.health.lifesafeguard;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.entity.PersonalUrgencyInfo;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.widget.ImageTouchListener;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.io.IOException;

public class EmergencyCardActivity extends Activity {
	/**
	 * Account id read once in onCreate; it picks the cached card file.
	 */
	private long uid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emergency_card);
		uid = AppContext.helper.getLong("key.account.uid");
		checkImageExist();
	}

	private void checkImageExist() {
		ImageView mImageView = (ImageView) findViewById(R.id.iv_img);
		mImageView.setOnTouchListener(new ImageTouchListener());
		String path = buildEmergencyCardFilePath(uid);
		File file = new File(path);
		// The || short-circuits, so a card is drawn only when no file exists; if drawing or saving
		// fails the view stays empty.
		if(file.exists()||createEmergenceCard(this)){
			mImageView.setImageBitmap(BitmapFactory.decodeFile(path));
		}
	}

	/**
	 * Reads profile and medical data for the current uid, fetched again here rather than taken
	 * from the field, and draws them on a copy of the template. Absent data leaves each text as an
	 * empty string, which draws nothing. Returns true after saving, false when saving throws.
	 */
	public boolean createEmergenceCard(Context context) {
		long uid = AppContext.helper.getLong("key.account.uid");
		String nickName = "";
		String birthday = "";
		String blood = "";
		PersonalInfo mPersonalInfo = PersonalInfoManager.getInstance()
				.getUserDetail(uid);
		if (mPersonalInfo != null) {
			nickName = mPersonalInfo.nickName;
			// Takes the first ten characters of the birthday, so it must be at least that long.
			birthday = mPersonalInfo.birthday.substring(0, 10);
			blood = DepartmentNames.getBloodTypeName(mPersonalInfo.blood);
		}
		// When the profile is missing, blood stays empty rather than null, so this branch only
		// applies when the lookup gives null, drawing the localized unknown label.
		if (blood == null) {
			blood = context.getResources().getString(R.string.unknown_type);
		}
		String allergicDrug = "";
		String contact1Name = "";
		String contact1Mobile = "";
		String contact2Name = "";
		String contact2Mobile = "";
		String doctorName = "";
		String doctorMobile = "";
		PersonalUrgencyInfo mPersonalUrgencyInfo = PersonalInfoManager
				.getInstance().getMedicalInfo(uid);

		if (mPersonalUrgencyInfo != null) {
			allergicDrug = mPersonalUrgencyInfo.allergicDrug;
			contact1Name = mPersonalUrgencyInfo.contact1Name;
			contact1Mobile = mPersonalUrgencyInfo.contact1Mobile;
			contact2Name = mPersonalUrgencyInfo.contact2Name;
			contact2Mobile = mPersonalUrgencyInfo.contact2Mobile;
			doctorName = mPersonalUrgencyInfo.doctorName;
			doctorMobile = mPersonalUrgencyInfo.doctorMobile;
		}

		AssetManager am = context.getResources().getAssets();
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeStream(am
					.open("health_emergency_card.png"));
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		DebugLog.info("width", "width=" + width);
		DebugLog.info("height", "height=" + height);

		// The output bitmap matches the template size.
		Bitmap newBmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBmp);

		Paint paint = new Paint();
		paint.setDither(true);
		paint.setFilterBitmap(true);

		// Source and destination rectangles match, so the template is copied one to one.
		Rect src = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
		Rect dst = new Rect(0, 0, width, height);
		canvas.drawBitmap(bmp, src, dst, paint);

		Paint tPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.DEV_KERN_TEXT_FLAG);
		// Text size and the positions below are in pixels of the template, so they line up only
		// with this template's layout; two columns start at x 730 or 760 and x 900, with baselines
		// from 102 to 225.
		tPaint.setTextSize(10);
		tPaint.setTypeface(Typeface.DEFAULT_BOLD);
		tPaint.setColor(Color.BLACK);
		canvas.drawText(nickName, 730, 102, tPaint);
		canvas.drawText(birthday, 900, 102, tPaint);
		canvas.drawText(blood, 730, 130, tPaint);
		canvas.drawText(allergicDrug, 900, 130, tPaint);

		canvas.drawText(contact1Name, 760, 168, tPaint);
		canvas.drawText(contact1Mobile, 900, 165, tPaint);
		canvas.drawText(contact2Name, 760, 195, tPaint);
		canvas.drawText(contact2Mobile, 900, 195, tPaint);
		canvas.drawText(doctorName, 760, 225, tPaint);
		canvas.drawText(doctorMobile, 900, 225, tPaint);

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		try {
			// mkdir creates only the last directory level.
			File file = new File(AppStoragePaths.emergencyCardDir);
			if (!file.exists()) {
				file.mkdir();
			}
			// Built by the same method as in checkImageExist, so the saved file is the one it
			// looks for next time.
			String path = buildEmergencyCardFilePath(uid);
			BitmapUtil.saveBitmap(newBmp, path);
			return true;
		} catch (IOException e) {
			// On a write failure the drawn bitmap is released and false is returned.
			e.printStackTrace();
			if (newBmp != null) {
				BitmapUtil.recycleBitmap(newBmp);
			}
		} 
		return false;
	}

	/**
	 * 根据用户 id 生成急救卡图片的保存路径
	 * 
	 * @param uid
	 * @return
	 */
	private static String buildEmergencyCardFilePath(long uid) {
		// Joins the directory, uid and .imgj with no separator added; uid 42 gives
		// emergencyCardDir followed by 42.imgj.
		StringBuilder filePath = new StringBuilder();
		filePath.append(AppStoragePaths.emergencyCardDir);
		filePath.append(uid);
		filePath.append(".imgj");
		return filePath.toString();
	}

}
