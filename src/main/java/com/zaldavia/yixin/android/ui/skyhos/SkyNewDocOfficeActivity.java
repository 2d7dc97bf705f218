/*
 * Shows a doctor's office home screen with a title bar, a profile photo and background, four count
 * fields, a balance and six fixed service tiles. Each tile opens its own screen through a listener
 * class that is given this activity. onCreate builds the views once through initUI. Each onResume
 * reloads the profile into the title and background, registers mHandler with DoctorDataManager and
 * TalkExManager, queues the photo and 35161 messages, and asks for statistics when the last
 * successful refresh is at least 60000 ms old. The statistics reply arrives in processResult as
 * message 70087, which fills the counts, saves the returned level into the profile and records the
 * refresh time.
 */
package com.zaldavia.yixin.android.ui.skyhos;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.dao.PersonalInfoDao;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.DoctorDataManager;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.manager.TalkExManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.utility.AppInstallChecker;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.SpannableBuilder;

import java.util.ArrayList;

import org.json.JSONObject;

public class SkyNewDocOfficeActivity extends BaseActivity{
	/**
	 * What code of the message that sets the photo; it is posted in onResume and removed in
	 * onPause.
	 */
	private static final int MSG_SET_MY_PHOTO_IMG = 1;
	/**
	 * Holds the six tile layouts in ksrk_layout1 to ksrk_layout6 order, so position i matches
	 * icons[i], ksrkTitleListt[i] and ksrkDescListt[i]; initSkyNewMsgTv reaches tiles by these
	 * positions, so the order must not change.
	 */
	private ArrayList ksrkLayoutlist = new ArrayList(); // 服务类型列表的重组
	
	/**
	 * Parallel to ksrkTitleListt and ksrkDescListt: all three have six entries and are indexed by
	 * tile type 0 to 5 in initKsrkLayoutData.
	 */
	private int[] icons = new int[]{R.drawable.ksrk_yinxgdiagnosis_icon, R.drawable.ksrk_yuedhospital_icon, R.drawable.ksrk_terser_icon, R.drawable.ksrk_ygleige_icon, R.drawable.ksrk_sytshspital_icon, R.drawable.ksrk_jxtiandi_icon};
	private String[] ksrkTitleListt = new String[]{"在线义诊", "预约诊疗", "特色服务", "医生联盟", "实体诊所", "医苑天地"};
	private String[] ksrkDescListt = new String[]{"在线解答用户的提问", "多点执业、预约设置", "随诊通道、慢病管理", "强强联合、互利共赢", "得百万投资拥有梦想诊所", "共同研讨、学术交流"};

	
	private FavoriteResponseHandler mSettingManager;
	/**
	 * Time in ms of the last statistics reply that parsed; it starts at 0, so the first onResume
	 * always passes the 60000 ms age check.
	 */
	private long mTmpLastUpdateTime = 0; 
	
	private TextView mTitle = null;
	private ImageView mIvPhoto = null;
	private ImageView mIvStyleBg = null;
	private PersonalInfo mPersonalInfo = null;
	/**
	 * Latest level, taken from the profile's docKServerQualification or from the "k" field of a
	 * statistics reply.
	 */
	private int mTmpKnLevel = 0;
	private PersonalInfoDao mPersonalDao = null;
	private TextView yfTextView = null;
	private TextView lmTextView = null;
	private TextView fwTextView = null;
	private TextView jdTextView = null;
	private TextView zsyTextView = null;
	private TextView jiankangBaoView = null;
	@SuppressLint("HandlerLeak")
	Handler mHandler = new SkyNewDocMessageHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_skydocregistration);
		mSettingManager = FavoriteResponseHandler.getInstance();
		mPersonalDao = new PersonalInfoDao();
		// Must run after setContentView, since every findViewById in initUI depends on that
		// layout.
		initUI();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only in onCreate, so profile changes made while the screen was
		// away show up when it returns.
		setUiData();
		// Re-registered on each resume so replies from these managers reach this screen's handler.
		DoctorDataManager.getInstance().setMainHandler(mHandler);
		TalkExManager.getInstance().setUiHandler(mHandler);
		mSettingManager.setHandler(mUiHandler);
		// The photo message goes out at once and 35161 after 10 ms; onPause cancels both if still
		// queued.
		mHandler.sendEmptyMessage(MSG_SET_MY_PHOTO_IMG);
		mHandler.sendEmptyMessageDelayed(35161, 10);
		// 1.成功拉取统计数据 2. 1分钟重新拉取
		if (System.currentTimeMillis() - mTmpLastUpdateTime >= 60000) {
			this.getStatisticsInfo();
		}
	}
	
	
	@Override
	protected void onPause() {
		// Removing these keeps queued work from running while the screen is paused; the next
		// onResume queues a new pair.
		if (mHandler.hasMessages(MSG_SET_MY_PHOTO_IMG)) {
			mHandler.removeMessages(MSG_SET_MY_PHOTO_IMG);
		}
		if (mHandler.hasMessages(35161)) {
			mHandler.removeMessages(35161);
		}
		super.onPause();
	}
	

	/**
	 * Wires the title bar, looks up the text and image views, fills the six tiles in order and
	 * attaches a click listener to each; every tile starts with its unread badge hidden because
	 * the count passed is 0.
	 */
	private void initUI(){
		CommentTitleLayout titleLayout = (CommentTitleLayout) this.findViewById(R.id.layout_title);
		mTitle = titleLayout.getCenterText();
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText(R.string.doc_office_tabhost_title);
		titleLayout.getBackText().setVisibility(View.GONE);
		
		titleLayout.getLeftIcon().setVisibility(View.VISIBLE);
		titleLayout.getLeftIcon().setBackgroundResource(R.drawable.ksrk_slidemenu_bg);
		titleLayout.getLeftLayout().setPadding(0, 0, 0, 0);
		// The left icon and the more button each get a listener holding this activity, which they
		// use to open their screens.
		titleLayout.getLeftIcon().setOnClickListener(new OpenSlideMenuClickListener(this));
		
		titleLayout.getMoreButton().setVisibility(View.VISIBLE);
		titleLayout.getMoreButton().setBackgroundResource(R.drawable.ksrk_docregistration_setmanager_icon);
		titleLayout.getMoreButton().setOnClickListener(new OpenDocOfficeSetClickListener(this));
		
		this.jiankangBaoView = (TextView) findViewById(R.id.jianbank_tv);
		
		this.yfTextView = (TextView) this.findViewById(R.id.txt_status_yf_days);
		this.lmTextView = (TextView) this.findViewById(R.id.txt_status_lm_days);
		this.fwTextView = (TextView) this.findViewById(R.id.txt_status_fw_days);
		this.jdTextView = (TextView) this.findViewById(R.id.txt_status_jd_days);
		this.zsyTextView = (TextView) this.findViewById(R.id.txt_status_no_money);
		this.mIvStyleBg = (ImageView) this.findViewById(R.id.iv_style_bg);
		this.mIvPhoto = (ImageView) this.findViewById(R.id.iv_my_photo);
		
		// Each layout is added to ksrkLayoutlist right after lookup, so its list position equals
		// the type passed to initKsrkLayoutData below.
		LinearLayout ksrkLayout1 = (LinearLayout) this.findViewById(R.id.ksrk_layout1);
		ksrkLayoutlist.add(ksrkLayout1);
		LinearLayout ksrkLayout2 = (LinearLayout) this.findViewById(R.id.ksrk_layout2);
		ksrkLayoutlist.add(ksrkLayout2);
		LinearLayout ksrkLayout3 = (LinearLayout) this.findViewById(R.id.ksrk_layout3);
		ksrkLayoutlist.add(ksrkLayout3);
		LinearLayout ksrkLayout4 = (LinearLayout) this.findViewById(R.id.ksrk_layout4);
		ksrkLayoutlist.add(ksrkLayout4);
		LinearLayout ksrkLayout5 = (LinearLayout) this.findViewById(R.id.ksrk_layout5);
		ksrkLayoutlist.add(ksrkLayout5);
		LinearLayout ksrkLayout6 = (LinearLayout) this.findViewById(R.id.ksrk_layout6);
		ksrkLayoutlist.add(ksrkLayout6);
		this.initKsrkLayoutData(ksrkLayout1, 0, 0);
		this.initKsrkLayoutData(ksrkLayout2, 1, 0);
		this.initKsrkLayoutData(ksrkLayout3, 2, 0);
		this.initKsrkLayoutData(ksrkLayout4, 3, 0);
		this.initKsrkLayoutData(ksrkLayout5, 4, 0);
		this.initKsrkLayoutData(ksrkLayout6, 5, 0);
		initItemOnclickListener(ksrkLayout1, ksrkLayout2, ksrkLayout3, ksrkLayout4, ksrkLayout5, ksrkLayout6);
		this.jiankangBaoView.setOnClickListener(new JianKangBaoClickListener(this));
	}
	
	/**
	 *
	 * Description: 功能栏目的监听事件
	 *
	 * @param ksrkLayout1
	 * @param ksrkLayout2
	 * @param ksrkLayout3
	 * @param ksrkLayout4
	 * @param ksrkLayout5
	 * @param ksrkLayout6
	 */
	private void initItemOnclickListener(LinearLayout ksrkLayout1, LinearLayout ksrkLayout2, LinearLayout ksrkLayout3,
            LinearLayout ksrkLayout4, LinearLayout ksrkLayout5, LinearLayout ksrkLayout6) {
	    ksrkLayout1.setOnClickListener(new OpenConsultingWebClickListener(this));
	    ksrkLayout2.setOnClickListener(new OpenAppointRecordClickListener(this));
	    ksrkLayout3.setOnClickListener(new OpenDocRecordClickListener(this));
	    ksrkLayout4.setOnClickListener(new OpenSpecialistClickListener(this));
	    ksrkLayout5.setOnClickListener(new ActivityLauncherClickListener(this));
	    ksrkLayout6.setOnClickListener(new OpenExchangeWebClickListener(this));
    }
	/**
	 * 医生服务展区数据加载
	 * @param layout 服务栏目布局
	 * @param type 服务栏目类型
	 * @param skyNewMsgCnt  系统新消息数
	 */
	private void initKsrkLayoutData(LinearLayout layout, int type,
			int skyNewMsgCnt) {
		// Types at or past icons.length are ignored, leaving the layout as inflated; the title and
		// description arrays must be at least as long as icons for this check to cover them too.
		if(type < icons.length){
			TextView itemContentTitleTv = (TextView) layout.findViewById(R.id.item_content_title_tv);
			TextView itemContentDescTv = (TextView) layout.findViewById(R.id.item_content_desc_tv);
			TextView skyNewMsgTv = (TextView) layout.findViewById(R.id.sky_new_msg_unread_tv);
			
			Drawable drawable = getResources().getDrawable(icons[type]);
			// 这一步必须要做,否则不会显示.
			drawable.setBounds(new Rect(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight()));
			// setCompoundDrawables draws with the bounds already on the drawable, so the rect
			// above sizes the icon to its intrinsic width and height.
			itemContentTitleTv.setCompoundDrawables(drawable, null, null, null);
			itemContentTitleTv.setText(ksrkTitleListt[type]);
			itemContentDescTv.setText(ksrkDescListt[type]);
			// A count of 3 shows "3"; 0 or less hides the badge with INVISIBLE, which still keeps
			// its space in the row.
			if(skyNewMsgCnt > 0){
				skyNewMsgTv.setText(skyNewMsgCnt + "");
				skyNewMsgTv.setVisibility(View.VISIBLE);
			}else{
				skyNewMsgTv.setVisibility(View.INVISIBLE);
			}
		}
	}
	/**
	 * Builds a round, white-bordered avatar sized to the mask drawable and shows it in mIvPhoto; a
	 * null input, a null scale or round result, or any exception leaves the shown image as it was.
	 */
	final void setMyPhotoImage(Bitmap bitmap){
		try {
			if (null != bitmap){
				Bitmap maskBitmap = BitmapUtil.drawableToBitmap(this.getResources().getDrawable(R.drawable.ksrk_doc_photo_mask));
				int maskBitW = maskBitmap.getWidth();
				int maskBitH = maskBitmap.getHeight();
				// The mask is read only for its size; the larger side gives a square target, e.g.
				// a 120x100 mask scales the photo to 120x120, and the mask bitmap is recycled at
				// once because it is not drawn here.
				int maskBitSize = Math.max(maskBitW, maskBitH);
				maskBitmap.recycle();
				Bitmap compressedBitmap = BitmapUtil.scaleBitmap(bitmap, maskBitSize, maskBitSize);
				if (null != compressedBitmap) {
					Bitmap roundbBitmap = BitmapUtil.toRoundBitmap(compressedBitmap); 
					if (null != roundbBitmap) {
						// The last argument is half the rounded bitmap's width, e.g. 60 for a
						// 120-pixel image, with a white border of width 5.0.
						BitmapUtil.addBorder(roundbBitmap, Color.WHITE, 5.0f, roundbBitmap.getWidth() / 2);
						this.mIvPhoto.setImageBitmap(roundbBitmap);
					}
				}
			}
		} catch (Exception e) {
		}
	} 
	
	/**
	 * Get Round Corner Bitmap - 用一个mask图片，来覆盖圆角图片，使图片显示成圆角图片。
	 * 
	 * @param bitmap
	 * @param width  Must be equal bitmap Width, 图片宽度
	 * @param height Must be equal bitmap Height，图片高度
	 * @param context
	 * @return
	 */
	private static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int width, int height, Context context) {
		try {
			Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);
			
			final Paint paint = new Paint();
			// Clears the new ARGB_8888 bitmap to fully transparent so areas outside the mask stay
			// see-through.
			canvas.drawARGB(0, 0, 0, 0);
			 
			Bitmap roundbBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.photomask);
			roundbBitmap = BitmapUtil.scaleBitmap(roundbBitmap, width, height);
			canvas.drawBitmap(roundbBitmap, 0, 0, paint);
			
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, 0, 0, paint);
			
			return output;
		} catch (Exception e) {
			return bitmap;
		}
	}	
	
	/**
	 * Loads the profile for the uid stored under key.account.uid and, when one is found, sets the
	 * title, the background and mTmpKnLevel; a null profile leaves all three untouched.
	 */
	private void setUiData(){

		mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(AppContext.helper.getLong("key.account.uid"));
		if (null != mPersonalInfo){
			String name = mPersonalInfo.getDisplayName();
			String suffix = this.getResources().getString(R.string.doc_office_tabhost_title);
			// The title defaults to the display name followed by the office title string; a
			// non-empty docClinicName replaces it entirely.
			String clinicName = name + suffix;
			if (!TextUtils.isEmpty(mPersonalInfo.docClinicName)) {
				clinicName = mPersonalInfo.docClinicName;
				mTitle.setText(clinicName);
			} else {
				mTitle.setText(clinicName);
			}
			
			// 设置背景图片, 
			final int[] imgBackgroundList = DocOfficeSetActivity.imgBackgroundList;
			
			// Style 0 and values at or past the array length take the default branch; e.g. with
			// four entries, styles 1 to 3 show a background while 0 or 4 do not.
			if (mPersonalInfo.docBgStyle > 0 && mPersonalInfo.docBgStyle < imgBackgroundList.length) {
				try {
					this.mIvStyleBg.setVisibility(View.VISIBLE);
					this.mIvStyleBg.setImageResource(imgBackgroundList[mPersonalInfo.docBgStyle]);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				this.mIvStyleBg.setImageResource(R.drawable.default_docoffice_bg);
				this.mIvStyleBg.setImageDrawable(null);
			}
			
			mTmpKnLevel = mPersonalInfo.docKServerQualification;
		}
	}
	

	
	
	/**
	 * Shows or hides the unread badge on tiles by list position: yy drives 4, pc drives 2, pk
	 * drives 0, mu drives 1 and fz drives 3, showing when the value is above 0 and hiding
	 * otherwise. Only visibility changes, so the badge text stays as last set; initUI must have
	 * filled ksrkLayoutlist first or get throws.
	 */
	final void initSkyNewMsgTv(int yy, int pc, int pk, int fz, int mz, int mu) {
		
		if (yy > 0) {
			TextView skyNewMsgTv = (TextView)((LinearLayout)this.ksrkLayoutlist.get(4)).findViewById(R.id.sky_new_msg_unread_tv);
			if (null != skyNewMsgTv) {
				skyNewMsgTv.setVisibility(View.VISIBLE);
			}
		} else {
			TextView skyNewMsgTv = (TextView)((LinearLayout)this.ksrkLayoutlist.get(4)).findViewById(R.id.sky_new_msg_unread_tv);
			if (null != skyNewMsgTv) {
				skyNewMsgTv.setVisibility(View.INVISIBLE);
			}
		}
		
		if (pc > 0) {
			TextView skyNewMsgTv = (TextView)((LinearLayout)this.ksrkLayoutlist.get(2)).findViewById(R.id.sky_new_msg_unread_tv);
			if (null != skyNewMsgTv) {
				skyNewMsgTv.setVisibility(View.VISIBLE);
			}
		} else {
			TextView skyNewMsgTv = (TextView)((LinearLayout)this.ksrkLayoutlist.get(2)).findViewById(R.id.sky_new_msg_unread_tv);
			if (null != skyNewMsgTv) {
				skyNewMsgTv.setVisibility(View.INVISIBLE);
			}
		}
		
		if (pk > 0) {
			TextView skyNewMsgTv = (TextView)((LinearLayout)this.ksrkLayoutlist.get(0)).findViewById(R.id.sky_new_msg_unread_tv);
			if (null != skyNewMsgTv) {
				skyNewMsgTv.setVisibility(View.VISIBLE);
			}
		} else {
			TextView skyNewMsgTv = (TextView)((LinearLayout)this.ksrkLayoutlist.get(0)).findViewById(R.id.sky_new_msg_unread_tv);
			if (null != skyNewMsgTv) {
				skyNewMsgTv.setVisibility(View.INVISIBLE);
			}
		}
		
		if (mu > 0) {
			TextView skyNewMsgTv = (TextView)((LinearLayout)this.ksrkLayoutlist.get(1)).findViewById(R.id.sky_new_msg_unread_tv);
			if (null != skyNewMsgTv) {
				skyNewMsgTv.setVisibility(View.VISIBLE);
			}
		} else {
			TextView skyNewMsgTv = (TextView)((LinearLayout)this.ksrkLayoutlist.get(1)).findViewById(R.id.sky_new_msg_unread_tv);
			if (null != skyNewMsgTv) {
				skyNewMsgTv.setVisibility(View.INVISIBLE);
			}
		}
		
		if (fz > 0) {
			TextView skyNewMsgTv = (TextView)((LinearLayout)this.ksrkLayoutlist.get(3)).findViewById(R.id.sky_new_msg_unread_tv);
			if (null != skyNewMsgTv) {
				skyNewMsgTv.setVisibility(View.VISIBLE);
			}
		} else {
			TextView skyNewMsgTv = (TextView)((LinearLayout)this.ksrkLayoutlist.get(3)).findViewById(R.id.sky_new_msg_unread_tv);
			if (null != skyNewMsgTv) {
				skyNewMsgTv.setVisibility(View.INVISIBLE);
			}
		}
		
	}
	/**
	 * 处理消息
	 */
	@Override
	public void processResult(Message msg) {
		// Only message 70087 is acted on; every other code falls through to the empty default.
		switch (msg.what) {
		case 70087:
			// Only an arg1 of 0 is processed; the body is parsed from the string form of msg.obj.
			if (msg.arg1 == 0) {
				try {
					JSONObject jObj = new JSONObject(msg.obj.toString());
					// optInt returns 0 for a missing key, so an absent count field shows as 0
					// rather than failing the parse.
					final int fc = jObj.optInt("fc");
					final int gc = jObj.optInt("gc");
					final int tsc = jObj.optInt("tsc");
					final int an = jObj.optInt("an");
					final float ti = (float) jObj.optDouble("ti");
					this.updateRequestNum(fc, gc, tsc, an, ti);
					mTmpKnLevel = jObj.optInt("k");
					// The new level is copied into the cached profile along with the stored uid
					// and saved through PersonalInfoDao, so it outlasts this screen.
					if (null != mPersonalInfo) {
						mPersonalInfo.docKServerQualification = mTmpKnLevel;
						mPersonalInfo.uid = AppContext.helper.getLong("key.account.uid");
						this.mPersonalDao.updatePersonalInfo(mPersonalInfo);
					}
					// Reached only when every step above succeeded; any exception, such as a body
					// that is not JSON, skips it, so the next onResume asks again.
					mTmpLastUpdateTime = System.currentTimeMillis();
				} catch (Exception e) {}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Requests statistics for the stored uid only when CommonUtils reports a network; the reply
	 * returns through processResult. A uid of 0 closes the screen instead.
	 */
	private void getStatisticsInfo(){
		// 医生统计人数
		long uid = AppContext.helper.getLong("key.account.uid");
		if(uid != 0){
			if(CommonUtils.checkNetworkAvailable()){
				AppContext.engine.getStatisticsInfo(uid);
			}
		}else{
			finish();
		}
	}
	
	private void updateRequestNum(int fc, int gc, int tsc, int an, float ti){
		// Each count is turned into a decimal string and passed through
		// CommonUtils.formatTenThousandCount before display.
		this.yfTextView.setText(CommonUtils.formatTenThousandCount("" + fc));
		this.lmTextView.setText(CommonUtils.formatTenThousandCount("" + gc));
		this.fwTextView.setText(CommonUtils.formatTenThousandCount("" + tsc));
		this.jdTextView.setText(CommonUtils.formatTenThousandCount("" + an));
		int curBalanceColor = Color.RED;
		// The balance is built as ￥ plus the float plus 元, e.g. 12.5 gives "￥12.5元", and the span
		// colors the whole string red at 1.3 times normal size.
		String curBalanceText = "￥" +  ti + "元";
		this.zsyTextView.setText(new SpannableBuilder().setText(curBalanceText).setColor(curBalanceText, curBalanceColor).setRelativeSize(curBalanceText, 1.3f).build());
	}
	final void jianKangBaoManager(){
		// When AppInstallChecker finds the named external package, its splash activity is started
		// by explicit component; otherwise JKBInfomationActivity inside this app is opened.
		boolean isInstall = AppInstallChecker.isPackageInstalled(this, "com.ixredex.healthpay.android");
		if (isInstall) {
			Intent intent = new Intent();
			ComponentName comp = new ComponentName("com.ixredex.healthpay.android", "com.ixredex.healthpay.android.ui.launch.SplashActivity");
			intent.setComponent(comp);
			startActivity(intent);
		}else{
			Intent intent = new Intent(this, JKBInfomationActivity.class);
			startActivity(intent);
		}
	}

}
