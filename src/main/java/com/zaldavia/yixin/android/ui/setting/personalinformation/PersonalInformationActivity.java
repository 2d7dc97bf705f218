/*
 * Shows and edits the signed-in account's profile: name, gender, blood type, birthday, and birth
 * and current places. Unless the stored role is 1, it also shows hospital, department, title,
 * speciality, honours, introduction and an authentication button. Each onResume reloads the
 * profile from PersonalInfoManager, registers mUiHandler on both managers and fills every row
 * through getPersonalInfo. Taps in onClick open list dialogs or other screens, and
 * onActivityResult saves the picked value by sending a PersonalInfo with the uid and that one
 * field to FavoriteResponseHandler behind a progress dialog. Replies arrive in processResult,
 * which closes the dialog and repaints rows, the avatar or the auth button; the avatar goes camera
 * or gallery, then crop, then upload, through the shared tempPath file.
 */
package com.zaldavia.yixin.android.ui.setting.personalinformation;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.PatientInfoBean;
import com.zaldavia.yixin.android.entity.PersonalInfo;
import com.zaldavia.yixin.android.manager.FavoriteResponseHandler;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.system.DepartmentNames;
import com.zaldavia.yixin.android.ui.base.BaseActivity;
import com.zaldavia.yixin.android.ui.base.DialogBuilder;
import com.zaldavia.yixin.android.ui.base.ListDialogBuilder;
import com.zaldavia.yixin.android.ui.modules.department.ChooseDepartmentActivity;
import com.zaldavia.yixin.android.ui.modules.search.FindPlaceNUIActivity;
import com.zaldavia.yixin.android.ui.widget.CommentTitleLayout;
import com.zaldavia.yixin.android.ui.widget.WheelViewDialog;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.CommonUtils;
import com.zaldavia.yixin.android.utility.DateFormatUtils;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.Map;

public class PersonalInformationActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them, so each must
	 * stay distinct from the others and from INTTENT_CHOSE_DEPARTMENT, which is 0.
	 */
	private static final int				PHOTO			= 11;
	private static final int				RESULT_PHOTO	= 14;
	private static final int				LOCAL_PHOTO		= 13;
	private static final int				TRUE_NAME		= 1;
	private static final int				TIME_REQUEST_CODE = 100;
	private static final int				PLACE_REQUEST_CODE = 200;
	private static final int				NOWHOME_REQUEST_CODE = 201;
	private static String					TAG				= "PersonalInformationActivity";

	/**
	 * Tappable row containers; setListener routes each one to onClick, which tells them apart by
	 * view id.
	 */
	private LinearLayout					trPhoto			= null;
	private LinearLayout					trName			= null;
	private LinearLayout					trSex			= null;
	private LinearLayout					trBooldType		= null;
	private LinearLayout					trBirthday		= null;
	private LinearLayout					trLocalHome		= null;
	private LinearLayout					trNowHome		= null;
	private LinearLayout					trHospital		= null;
	private LinearLayout					trDepartment    = null;
	private LinearLayout					trjob			= null;
	private LinearLayout					trGoodAt 		= null;
	private LinearLayout					trCertification = null;
	private LinearLayout					trDocServer		= null;
	
	/**
	 * Value views for the rows; getPersonalInfo and processResult write into them, using colour id
	 * 2131165218 for a filled value and 2131165320 with the set_personalinformation_is_empity
	 * string for a missing one.
	 */
	private ImageView						imagePhoto		= null;
	TextView 								tvName = null;
	TextView 								tvSex = null;
	private TextView 						tvBooldType = null;
	TextView 								tvBirthday = null;
	private TextView 						tvLocalHome = null;
	private TextView 						tvNowHome = null;
	TextView 								tvHospital = null;
	TextView 								tvDepartment = null;
	TextView 								tvJob = null;
	private TextView 						tvGoodAt = null;
	private TextView 						tvCertification = null;
	private TextView 						tvDocServer = null;
	private TextView 						tvAuthNote = null;
	private Button 							btnDocAuth = null;
	/**
	 * Shared by several onClick branches and startCamara; each assignment replaces the last, so it
	 * holds only the most recently built intent.
	 */
	private Intent							intent			= null;

	/**
	 * Cached profile, reloaded in onResume and in the 70031 branch of processResult; onClick reads
	 * it to seed dialogs and extras.
	 */
	PersonalInfo							mPersonalInfo	= null;
	FavoriteResponseHandler					mSettingManager	= null;
	private PersonalInfoManager 			mPersonalManager = null;
	/**
	 * Avatar bytes read in onResume; when null the photo view stays hidden until a 70032 reply
	 * reports success.
	 */
	byte[]									mPhoto;
	/**
	 * Date part of the birthday, shown in tvBirthday and passed to WheelViewDialog as old_date.
	 */
	private String							mBirthday;

	/**
	 * Built once in onCreate and shown again on every photo-row tap.
	 */
	private Dialog							selectImageDiaog= null;
	/**
	 * Both paths come from the uid read when the activity object is built, e.g. uid 42 gives the
	 * file name 42.imgj. The capture, crop and scaling steps all write tempPath. filePath receives
	 * the scaled picture after a successful 70032 reply.
	 */
	private long uidToAvatar = AppContext.helper.getLong("key.account.uid");
	String filePath = AppStoragePaths.avatarDir + uidToAvatar + ".imgj";
	String tempPath = AppStoragePaths.tempDir + uidToAvatar + ".imgj";
	/**
	 * Scaled crop from the RESULT_PHOTO branch, kept until the upload reply so it can be copied to
	 * filePath.
	 */
	Bitmap bigBitmap = null;
	/**
	 * Wrapper of the auth section, hidden in initView when the role is 1.
	 */
	private LinearLayout docauth;
	

	/**
	 * Read once at construction; every save request puts this uid on its PersonalInfo.
	 */
	long uid = AppContext.helper.getLong("key.account.uid");
	/**
	 * Reused for department saves; only uid and office are set on it here, so each such save
	 * carries just those two values.
	 */
	PersonalInfo pi = new PersonalInfo();
	/**
	 * Last auth state from a 70080 reply, or 2 after a successful 70081 reply; -1 until a reply
	 * comes. It is forwarded to DocCertificationExActivity.
	 */
	private int mDocAuthAtate = -1;
	private TextView doc_honor_tv;
	private TextView doc_introduce_tv;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before setListener, which attaches listeners to the views initView
		// looked up; the managers and the photo dialog are created once here, while the rows are
		// filled in onResume.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_personal_information);
		initView();
		setListener();
		mSettingManager = FavoriteResponseHandler.getInstance();
		selectImageDiaog = createAlertDialog();
		mPersonalManager = PersonalInfoManager.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Point both managers at this screen's handler on every resume, so replies to the requests
		// sent from here reach mUiHandler.
		mPersonalManager.setHandler(mUiHandler);
		mSettingManager.setHandler(mUiHandler);
		// Reloaded on each resume rather than once in onCreate, so the rows show whatever
		// PersonalInfoManager holds on return from any screen opened here.
		mPersonalInfo = PersonalInfoManager.getInstance().getUserDetail(
				AppContext.helper.getLong("key.account.uid"));
		
		getPersonalInfo();
		
		mPhoto = PersonalInfoManager.getInstance()
				.getAvatarBytes(AppContext.helper.getLong("key.account.uid"));

		// Without stored bytes the photo view is hidden; the 70032 branch makes it visible again.
		if (mPhoto != null) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(mPhoto, 0,
					mPhoto.length);
			imagePhoto.setImageBitmap(bitmap);
		} else
			imagePhoto.setVisibility(View.GONE);

		// The role defaults to 1 when the key is absent; role 1 hides every doctor-only row, and
		// the service row is hidden for all roles right after.
		if (AppContext.helper.getInt("key.account.login.role", 1) == 1) {
			trHospital.setVisibility(View.GONE);
			trDepartment.setVisibility(View.GONE);
			trjob.setVisibility(View.GONE);
			trGoodAt.setVisibility(View.GONE);
			trCertification.setVisibility(View.GONE);
			doc_honor_tv.setVisibility(View.GONE);
			doc_introduce_tv.setVisibility(View.GONE);
		} 
		trDocServer.setVisibility(View.GONE);
		// Role 2 reveals the caption and divider lines of the doctor section; a role other than 1
		// or 2 gets neither this nor the hiding above.
		if (AppContext.helper.getInt("key.account.login.role", 1) == 2) {
			findViewById(R.id.tv_personalinfo_pri_caption).setVisibility(View.VISIBLE);
			findViewById(R.id.tr_personal_photo_line).setVisibility(View.VISIBLE);
			findViewById(R.id.tr_personal_real_name_line).setVisibility(View.VISIBLE);
			findViewById(R.id.tr_personal_sex_line).setVisibility(View.VISIBLE);
			findViewById(R.id.tr_doc_server_administrative_line).setVisibility(View.VISIBLE);
			findViewById(R.id.tr_personal_certification_administrative_line).setVisibility(View.VISIBLE);
		}
			
			
		// The auth state is fetched only for role 2 with a network; its 70080 reply decides the
		// auth button, which initView left disabled.
		if (CommonUtils.checkNetworkAvailable() && AppContext.helper.getInt("key.account.login.role", 1) == 2){
			AppContext.engine.getDocAuthState();
		}
	}

	/**
	 * 设置个人信息的内容
	 * **/
	private void getPersonalInfo() {
		// Coded fields use -1 for unset, and a code that DepartmentNames cannot name is treated
		// the same: the empty placeholder in the empty colour.
		if (mPersonalInfo.blood != -1) {
			String blood = DepartmentNames.getBloodName(mPersonalInfo.blood);
			if (blood == null || blood.equals("")) {
				tvBooldType.setText(R.string.set_personalinformation_is_empity);
				tvBooldType.setTextColor(this.getResources().getColor(2131165320));
			} else {
				tvBooldType.setText(blood);
				tvBooldType.setTextColor(this.getResources().getColor(2131165218));
			}
		} else {
			tvBooldType.setText(R.string.set_personalinformation_is_empity);
			tvBooldType.setTextColor(this.getResources().getColor(2131165320));
		}
		
		if (mPersonalInfo.gender != -1) {
			String sex = DepartmentNames.getGenderName(mPersonalInfo.gender);
			if (sex == null || sex.equals("")) {
				tvSex.setText(R.string.set_personalinformation_is_empity);
				tvSex.setTextColor(this.getResources().getColor(2131165320));
			} else {
				tvSex.setText(sex);
				tvSex.setTextColor(this.getResources().getColor(2131165218));
			}
		} else {
			tvSex.setText(R.string.set_personalinformation_is_empity);
			tvSex.setTextColor(this.getResources().getColor(2131165320));
		}
	
		// Shows nickName, the same value onClick hands to TrueNameActivity as trueName.
		if (mPersonalInfo.nickName != null && !mPersonalInfo.nickName.equals("")){
			tvName.setText(mPersonalInfo.nickName);
			tvName.setTextColor(this.getResources().getColor(2131165218));
		} else {
			tvName.setText(R.string.set_personalinformation_is_empity);
			tvName.setTextColor(this.getResources().getColor(2131165320));
		}	
		
		// A stored value of the form date, space, time keeps only the text before the first space;
		// the all-zero sentinel compared below counts as no birthday.
		String mBirthdayStr = mPersonalInfo.birthday;
        if (!TextUtils.isEmpty(mBirthdayStr)) {
            if (!mBirthdayStr.equals("0000-00-00 00:00:00")) {
            	mBirthdayStr = mBirthdayStr.substring(0, mBirthdayStr.indexOf(" "));
            	mBirthday = mBirthdayStr;
            	DebugLog.debug(TAG,"getPersonalInfo>>>"+ mBirthday);
				tvBirthday.setText(mBirthday);
				tvBirthday.setTextColor(this.getResources().getColor(2131165218));
            }else {
            	tvBirthday.setText(R.string.set_personalinformation_is_empity);
            	tvBirthday.setTextColor(this.getResources().getColor(2131165320));
            }
        }else {
        	tvBirthday.setText(R.string.set_personalinformation_is_empity);
        	tvBirthday.setTextColor(this.getResources().getColor(2131165320));
        }
        
        // A non-empty birthPlace goes through initLocalPlace, which still falls back to the
        // placeholder when resolveRegion yields empty text.
        if (mPersonalInfo.birthPlace == null || mPersonalInfo.birthPlace.equals("")) {
        	tvLocalHome.setText(R.string.set_personalinformation_is_empity);
        	tvLocalHome.setTextColor(this.getResources().getColor(2131165320));
		} else {
			initLocalPlace();
		}
        	
		// No empty check is needed here because initNowHomePlace does its own.
		initNowHomePlace();
		
		if (mPersonalInfo.hospital == null || mPersonalInfo.hospital.equals("")) {
			tvHospital.setText(R.string.set_personalinformation_is_empity);
			tvHospital.setTextColor(this.getResources().getColor(2131165320));
		} else {
			// The hospital string is split into district and hospital name, and its code prefix
			// kept, all as fields for the HospitalActivity extras; if the map is null both names
			// keep their earlier values.
			Map<String, String> districtHospital = CommonUtils
					.parseDistrictHospital(mPersonalInfo.hospital);
			placeIds = CommonUtils.getDistrictCodePrefix(mPersonalInfo.hospital);
			if (districtHospital != null) {
				district = districtHospital.get("district");
				hosName = districtHospital.get("hospital");
			}
			tvHospital.setText(hosName);
			tvHospital.setTextColor(this.getResources().getColor(2131165218));
		}
		
		if (mPersonalInfo.office != -1) {
			String office = DepartmentNames.getDepartmentName(mPersonalInfo.office);
			if (office == null || office.equals("")) {
				tvDepartment.setText(R.string.set_personalinformation_is_empity);
				tvDepartment.setTextColor(this.getResources().getColor(2131165320));
			} else {
				tvDepartment.setText(office);
				tvDepartment.setTextColor(this.getResources().getColor(2131165218));
			}
		} else {
			tvDepartment.setText(R.string.set_personalinformation_is_empity);
			tvDepartment.setTextColor(this.getResources().getColor(2131165320));
		}
			
		if (mPersonalInfo.title != -1) {
			String title = DepartmentNames.getJobTitleName(mPersonalInfo.title);
			if (title == null || title.equals("")) {
				tvJob.setText(R.string.set_personalinformation_is_empity);
				tvJob.setTextColor(this.getResources().getColor(2131165320));
			} else {
				tvJob.setText(title);
				tvJob.setTextColor(this.getResources().getColor(2131165218));
			}
		} else {
			tvJob.setText(R.string.set_personalinformation_is_empity);
			tvJob.setTextColor(this.getResources().getColor(2131165320));
		}
			
		if(mPersonalInfo.speciality == null || mPersonalInfo.speciality.equals("")) {
			tvGoodAt.setText(R.string.set_personalinformation_is_empity);
			tvGoodAt.setTextColor(this.getResources().getColor(2131165320));
		} else {
			tvGoodAt.setText(mPersonalInfo.speciality);
			tvGoodAt.setTextColor(this.getResources().getColor(2131165218));
		}
			
		// Certification text is always cleared; the service row text comes from the converter in
		// DocServerActivity even though onResume hides that row.
		tvCertification.setText("");
		String serverType = DocServerActivity.DocServerTypeToString(getResources(), mPersonalInfo.docServer);
		tvDocServer.setText(serverType);
	}
	
	private void initLocalPlace(){
		// Also called from the 70031 branch without a check on birthPlace, so there the
		// placeholder appears only when resolveRegion returns empty text.
		String localPlace = CommonUtils.resolveRegion(mPersonalInfo.birthPlace);
		if(!TextUtils.isEmpty(localPlace)){
			tvLocalHome.setText(localPlace);
			tvLocalHome.setTextColor(this.getResources().getColor(2131165218));
		}else{
			tvLocalHome.setText(R.string.set_personalinformation_is_empity);
			tvLocalHome.setTextColor(this.getResources().getColor(2131165320));
		}
	}
	
	private void initNowHomePlace(){
		// liveProvince is turned into text by concatenation and passed with livePlace; an empty
		// name from getRegionName gives the placeholder.
		String places = CommonUtils.getRegionName(mPersonalInfo.liveProvince+"",mPersonalInfo.livePlace);
		if(!TextUtils.isEmpty(places)){
			tvNowHome.setText(places);
			tvNowHome.setTextColor(this.getResources().getColor(2131165218));
		}else{
			tvNowHome.setText(R.string.set_personalinformation_is_empity);
			tvNowHome.setTextColor(this.getResources().getColor(2131165320));
		}
	}

	/**
	 * Builds a dialog with style 2131296330 around the aply_for_docauth_fail layout, asks for the
	 * full display width, centred placement, outside-touch cancel and a hidden keyboard, then
	 * shows it and returns it so the caller can dismiss it.
	 */
	final Dialog showAuthDialog() {
		final Dialog authDialog = new Dialog(this, 2131296330);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.aply_for_docauth_fail, null);
		Window dialogWindow = authDialog.getWindow();
		WindowManager windowManager = dialogWindow.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;// 新位置X坐标
		lp.width = display.getWidth(); // 宽度
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		authDialog.setCanceledOnTouchOutside(true);
		dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		authDialog.setContentView(layout);
		authDialog.show();
		return authDialog;
	}

	final void showAuthConformDialog() {
		DialogBuilder confirmDialog = new DialogBuilder(this);
		confirmDialog.setTitle(R.string.set_apply_for_docauth_fail_title);

		// Both spans cover characters 23 to 28 (end exclusive), so one stretch is enlarged 1.2
		// times and recoloured; the message must be at least 29 characters long or setSpan throws.
		SpannableString ss = new SpannableString(getString(R.string.set_apply_for_docauth_conform_msg));  
		ss.setSpan(new RelativeSizeSpan(1.2f), 23, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		ColorStateList csl = ColorStateList.valueOf(0xFFFF0000);
		ss.setSpan(new TextAppearanceSpan(null, 0, 0, csl, null), 23, 29, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		confirmDialog.setMessage(ss);
		// Only the confirm button gets a listener, which receives this activity.
		confirmDialog.setPositiveButton(R.string.str_bnt_confirm,new PersonalInfoConfirmListener(this));
		confirmDialog.setNegativeButton(R.string.str_bnt_cancel,null);
		confirmDialog.create().show();
	}
	
	@Override
	public void processResult(Message msg) {
		// The progress dialog opened before each request is closed first, whatever the reply.
		closeProgressDialog();
		switch (msg.what) {
		// On success the profile is reloaded and the coded fields, birthday and places repainted;
		// any other arg1 shows the update-failed toast.
		case 70031:
			if (msg.arg1 == 0) {
				mPersonalInfo = PersonalInfoManager.getInstance()
						.getUserDetail(
								AppContext.helper
										.getLong("key.account.uid"));
				
				// Gender is repainted only when its code is not 0; with code 0 the row keeps its
				// earlier text.
				if (mPersonalInfo.gender != 0) {
					String gender = DepartmentNames.getGenderName(mPersonalInfo.gender);
					tvSex.setText(gender);
					tvSex.setTextColor(this.getResources().getColor(2131165218));
				}
					
				String blood = DepartmentNames.getBloodName(mPersonalInfo.blood);
				if (TextUtils.isEmpty(blood)) {
					tvBooldType.setText(R.string.set_personalinformation_is_empity);
					tvBooldType.setTextColor(this.getResources().getColor(2131165320));
				} else {
					tvBooldType.setText(blood);
					tvBooldType.setTextColor(this.getResources().getColor(2131165218));
				}
				
				String office = DepartmentNames.getDepartmentName(mPersonalInfo.office);
				if (TextUtils.isEmpty(office)) {
					tvDepartment.setText(R.string.set_personalinformation_is_empity);
					tvDepartment.setTextColor(this.getResources().getColor(2131165320));
				}else{
					tvDepartment.setText(office);
					tvDepartment.setTextColor(this.getResources().getColor(2131165218));
				}
				
				// Title is repainted only when it is not -1, and an empty birthday leaves its row
				// untouched, whereas getPersonalInfo resets both to the placeholder.
				if (mPersonalInfo.title != -1) {
					String title = DepartmentNames.getJobTitleName(mPersonalInfo.title);
					if (title == null || title.equals("")) {
						tvJob.setText(R.string.set_personalinformation_is_empity);
						tvJob.setTextColor(this.getResources().getColor(2131165320));
					} else {
						tvJob.setText(title);
						tvJob.setTextColor(this.getResources().getColor(2131165218));
					}
				}
				if (!TextUtils.isEmpty(mPersonalInfo.birthday)) {
					if (!mPersonalInfo.birthday.equals("0000-00-00 00:00:00")) {
						mBirthday = mPersonalInfo.birthday.substring(0,mPersonalInfo.birthday.indexOf(" "));
						tvBirthday.setText(mBirthday);
						tvBirthday.setTextColor(this.getResources().getColor(2131165218));
		            }else {
		            	tvBirthday.setText(R.string.set_personalinformation_is_empity);
		            	tvBirthday.setTextColor(this.getResources().getColor(2131165320));
		            }
				}
				
				initLocalPlace();
				
				initNowHomePlace();
			} else
				CommonUtils.showGlobalToast(getString(R.string.set_personalinformation_update_failed));
			return;
		case 70032:
			// The temp file is removed before arg1 is checked, so it is gone after a failed upload
			// as well as a successful one.
			File temp = new File(tempPath);
			if(temp.exists()){
				temp.delete();
			}
			if (msg.arg1 == 0) {
				// On success the avatar is decoded again from the bytes the manager now holds. The
				// scaled crop is written to filePath, with avatarDir created by a one-level mkdir
				// if it is missing.
				byte[] photoBytes = PersonalInfoManager.getInstance().getAvatarBytes(
						AppContext.helper
								.getLong("key.account.uid"));
				Bitmap bitmap = BitmapFactory.decodeByteArray(photoBytes, 0,
						photoBytes.length);
				imagePhoto.setVisibility(View.VISIBLE);
				imagePhoto.setImageBitmap(bitmap);
				try {
					if (bigBitmap != null) {
						File temp2 = new File(AppStoragePaths.avatarDir);
						if (!temp2.exists()) {
							temp2.mkdir();
						}
						BitmapUtil.saveBitmap(bigBitmap, filePath);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {
				CommonUtils.showGlobalToast("上传失败");
			}
			return;
		// A successful reply carries the auth state as an Integer in obj; it is stored in
		// mDocAuthAtate and picks which button and note are shown.
		case 70080: {
			closeProgressDialog();
			if (msg.arg1 == 0) {
				int nAuthState = (Integer) msg.obj;
				mDocAuthAtate = nAuthState;
				if (0 == nAuthState) {
					btnDocAuth.setVisibility(View.VISIBLE);
					// only this state re-enables the auth button below
					break;
				} else if (11 == nAuthState) {
					// States 11 and 1 are handled alike: button hidden and the
					// set_docauth_through_auth note shown.
					btnDocAuth.setVisibility(View.GONE);
					tvAuthNote.setText(R.string.set_docauth_through_auth);
					tvAuthNote.setVisibility(View.VISIBLE);
				} else if (1 == nAuthState) {
					btnDocAuth.setVisibility(View.GONE);
					tvAuthNote.setText(R.string.set_docauth_through_auth);
					tvAuthNote.setVisibility(View.VISIBLE);
				} else if (3 == nAuthState) {
					// State 3 shows the button enabled with the no-pass note, so it can be pressed
					// again.
					btnDocAuth.setVisibility(View.VISIBLE);
					btnDocAuth.setEnabled(true);
					tvAuthNote.setText(R.string.set_docauth_no_pass);
					tvAuthNote.setVisibility(View.VISIBLE);
				} else if (2 == nAuthState) {
					// State 2 shows the button disabled with the in-progress text; any other state
					// changes nothing.
					btnDocAuth.setText(R.string.set_docauth_doing_auth);
					btnDocAuth.setVisibility(View.VISIBLE);
					btnDocAuth.setEnabled(false);
				}
			}
			return;
		}
		// On success the state becomes 2 locally, matching what a 70080 reply of 2 shows; a
		// failure breaks out to re-enable the button.
		case 70081: {
			closeProgressDialog();
			if (msg.arg1 == 0) {
				mDocAuthAtate = 2;
				tvAuthNote.setVisibility(View.GONE);
				btnDocAuth.setText(R.string.set_docauth_doing_auth);
				btnDocAuth.setEnabled(false);
				CommonUtils.showGlobalToast(getString(R.string.set_apply_for_docauth_sucess));
				return;
			}
			break;
		}
		// Other message codes are ignored.
		default:
			return;
		}
		// Reached only through break: auth state 0 from 70080, or a failed 70081.
		btnDocAuth.setEnabled(true);
	}

	private void initView() {
		// Every view is looked up once here; the avatar image and auth button get their own
		// listeners, while the rows are wired in setListener.
		CommentTitleLayout title = (CommentTitleLayout) findViewById(R.id.personal_tittle);
		title.getCenterText().setText(R.string.title_activity_personal_information);
		trPhoto = (LinearLayout) findViewById(R.id.tr_personal_photo);
		trName = (LinearLayout) findViewById(R.id.tr_personal_real_name);
		trSex = (LinearLayout) findViewById(R.id.tr_personal_sex);
		trBooldType = (LinearLayout) findViewById(R.id.tr_personal_boold_type);
		trBirthday = (LinearLayout) findViewById(R.id.tr_personal_birthday);
		trLocalHome = (LinearLayout) findViewById(R.id.tr_personal_local_home);
		trNowHome = (LinearLayout) findViewById(R.id.tr_personal_now_home);
		trHospital = (LinearLayout) findViewById(R.id.tr_personal_hospital);
		trDepartment = (LinearLayout) findViewById(R.id.tr_personal_department);
		trjob = (LinearLayout) findViewById(R.id.tr_job_administrative);
		trGoodAt = (LinearLayout) findViewById(R.id.tr_goodat_administrative);
		trCertification = (LinearLayout) findViewById(R.id.tr_personal_certification_administrative);
		trDocServer = (LinearLayout) findViewById(R.id.tr_doc_server_administrative);
        doc_honor_tv = (TextView) findViewById(R.id.doc_honor_administrative);
        doc_introduce_tv = (TextView) findViewById(R.id.doc_introduce_administrative);

		imagePhoto = (ImageView) findViewById(R.id.personal_photo);
		imagePhoto.setOnClickListener(new PersonalInfoPhotoClickListener(this));
		
		tvName = (TextView) findViewById(R.id.et_personal_real_name);
		tvSex = (TextView) findViewById(R.id.et_personal_sex);
		tvBooldType = (TextView) findViewById(R.id.et_personal_blood_type);
		tvBirthday = (TextView) findViewById(R.id.et_personal_birthday);
		tvLocalHome = (TextView) findViewById(R.id.et_personal_local_home);
		tvNowHome = (TextView) findViewById(R.id.et_personal_now_home);
		tvHospital = (TextView) findViewById(R.id.et_personal_hospital);
		tvDepartment = (TextView) findViewById(R.id.tv_personal_department);
		tvJob = (TextView) findViewById(R.id.tv_job_administrative);
		tvGoodAt = (TextView) findViewById(R.id.tv_goodat_administrative);
		tvCertification = (TextView) findViewById(R.id.tv_personal_certification_administrative);
		tvDocServer = (TextView) findViewById(R.id.tv_doc_server_administrative);
		tvAuthNote = (TextView) findViewById(R.id.tv_docauth_alert);
		btnDocAuth = (Button) findViewById(R.id.doc_auth);
		// Starts disabled so it cannot be pressed before the auth state is known.
		btnDocAuth.setEnabled(false);
		btnDocAuth.setOnClickListener(new PersonalInfoAuthClickListener(this));
		docauth = (LinearLayout) findViewById(R.id.ll_auth_info_wrapper);
		if (AppContext.helper.getInt("key.account.login.role", 1) == 1) {
			docauth.setVisibility(View.GONE);
		} 
	}

	/**
	 * Request code for ChooseDepartmentActivity, matched in onActivityResult.
	 */
	public static final int INTTENT_CHOSE_DEPARTMENT = 0;
	/**
	 * Set from the hospital string in getPersonalInfo and passed to HospitalActivity as extras.
	 */
	private String hosName;
	private String district;
	private String placeIds;

	/**
	 * 为个人资料页面设置监听事件
	 */
	private void setListener() {
		// Every row and both doctor text views share this activity as listener.
		trPhoto.setOnClickListener(this);
		trName.setOnClickListener(this);
		trSex.setOnClickListener(this);
		trBooldType.setOnClickListener(this);
		trBirthday.setOnClickListener(this);
		trLocalHome.setOnClickListener(this);
		trNowHome.setOnClickListener(this);
		trHospital.setOnClickListener(this);
		trDepartment.setOnClickListener(this);
		trjob.setOnClickListener(this);
		trGoodAt.setOnClickListener(this);
		trCertification.setOnClickListener(this);
		trDocServer.setOnClickListener(this);
        doc_honor_tv.setOnClickListener(this);
        doc_introduce_tv.setOnClickListener(this);
	}

	/**
	 * 对各行监听
	 */
	@Override
	public void onClick(View v) {
		// startActivityForResult is used where onActivityResult saves the result; plain
		// startActivity is used where nothing comes back here apart from the reload in onResume.
		switch (v.getId()) {
		case R.id.tr_personal_photo:
			selectImageDiaog.show();
			break;
		case R.id.tr_personal_real_name:
			intent = new Intent(PersonalInformationActivity.this,TrueNameActivity.class);
			intent.putExtra("trueName", mPersonalInfo.nickName);
			startActivityForResult(intent, TRUE_NAME);
			break;
		case R.id.tr_personal_sex:
			// Account auth 1 or 11, and auth 2, each block this edit with their own toast; the
			// same check guards birthday, hospital, department and job, while name, blood type and
			// places stay editable.
			if(mPersonalManager.getAccountAuth() == 1 || 
					mPersonalManager.getAccountAuth() == 11) {
				CommonUtils.showGlobalToast(getString(R.string.str_have_through_auth_and_need_modfiy));
				break;
			}else if(mPersonalManager.getAccountAuth() == 2){
				CommonUtils.showGlobalToast(getString(R.string.str_doing_auth_and_need_modfiy));
				break;
			}
			ListDialogBuilder sexDialog = new ListDialogBuilder(this);
			// Gender codes are shifted down by one for the list, e.g. gender 2 preselects index 1.
			sexDialog.setCheckedIndex(mPersonalInfo.gender - 1);
			sexDialog.setItems(2131361839, new PersonalInfoJobItemListener(PersonalInformationActivity.this));
			Dialog alertDialogSex = sexDialog.create();
			alertDialogSex.show();
			break;
		case R.id.tr_personal_boold_type:
			ListDialogBuilder bloodDialog = new ListDialogBuilder(PersonalInformationActivity.this);
			// Blood type preselects by its code directly, without the shift used for gender.
			bloodDialog.setCheckedIndex(mPersonalInfo.blood);
			bloodDialog.setItems(2131361841, new PersonalInfoOptionItemListener(this));
			Dialog alertDialogBlood = bloodDialog.create();
			alertDialogBlood.show();
			break;
		case R.id.tr_personal_birthday:
			if(mPersonalManager.getAccountAuth() == 1 || 
						mPersonalManager.getAccountAuth() == 11) {
				CommonUtils.showGlobalToast(getString(R.string.str_have_through_auth_and_need_modfiy));
					break;
				}else if(mPersonalManager.getAccountAuth() == 2){
					CommonUtils.showGlobalToast(getString(R.string.str_doing_auth_and_need_modfiy));
					break;
				}	
			// WheelViewDialog gets the current date part; its chosen time returns under
			// TIME_REQUEST_CODE.
			this.intent = new Intent(PersonalInformationActivity.this, WheelViewDialog.class);
			this.intent.putExtra("old_date", mBirthday);
			startActivityForResult(intent, TIME_REQUEST_CODE);
			break;
		case R.id.tr_personal_local_home:
			// The birth-place picker opens with no preselection, unlike the current-place picker
			// below, which passes livePlace.
			startActivityForResult(new Intent(PersonalInformationActivity.this,FindPlaceNUIActivity.class), PLACE_REQUEST_CODE);
			break;
		case R.id.tr_personal_now_home:
			intent = new Intent(PersonalInformationActivity.this,FindPlaceNUIActivity.class);
			intent.putExtra("selected_district_id", mPersonalInfo.livePlace);
			startActivityForResult(intent, NOWHOME_REQUEST_CODE);
			break;
		case R.id.tr_personal_hospital:
			if(mPersonalManager.getAccountAuth() == 1 || 
					mPersonalManager.getAccountAuth() == 11) {
				CommonUtils.showGlobalToast(getString(R.string.str_have_through_auth_and_need_modfiy));
					break;
				}else if(mPersonalManager.getAccountAuth() == 2){
					CommonUtils.showGlobalToast(getString(R.string.str_doing_auth_and_need_modfiy));
					break;
				}
			// Opened without a result; the district, name and code prefix set in getPersonalInfo
			// seed that screen.
			intent = new Intent(PersonalInformationActivity.this,HospitalActivity.class);
			intent.putExtra("hos_district", district);
			intent.putExtra("hos_name", hosName);
			intent.putExtra("placeIds", placeIds);
			this.startActivity(intent);
			break;
		case R.id.tr_personal_department:
			if(mPersonalManager.getAccountAuth() == 1 || 
					mPersonalManager.getAccountAuth() == 11) {
				CommonUtils.showGlobalToast(getString(R.string.str_have_through_auth_and_need_modfiy));
					break;
				}else if(mPersonalManager.getAccountAuth() == 2){
					CommonUtils.showGlobalToast(getString(R.string.str_doing_auth_and_need_modfiy));
					break;
				}
			Intent depIntent = new Intent(PersonalInformationActivity.this,ChooseDepartmentActivity.class);
			depIntent.putExtra("chose_department_type", 1);// 个人中心 科室类型
			depIntent.putExtra("chose_department_id", mPersonalInfo.office);
			startActivityForResult(depIntent, INTTENT_CHOSE_DEPARTMENT);
			break;
		case R.id.tr_job_administrative:
			if(mPersonalManager.getAccountAuth() == 1 || 
					mPersonalManager.getAccountAuth() == 11) {
				CommonUtils.showGlobalToast(getString(R.string.str_have_through_auth_and_need_modfiy));
					break;
				}else if(mPersonalManager.getAccountAuth() == 2){
					CommonUtils.showGlobalToast(getString(R.string.str_doing_auth_and_need_modfiy));
					break;
				}
			ListDialogBuilder jobDialog = new ListDialogBuilder(this);
			int yourChoice;
			// Titles 1 to 6 map to indexes 0 to 5 (title 3 checks index 2); any other value, 0
			// included, checks nothing with -1.
			if (mPersonalInfo.title > 0 && mPersonalInfo.title <= 6)
				yourChoice = mPersonalInfo.title - 1;
			else
				yourChoice = -1;
			jobDialog.setCheckedIndex(yourChoice);

			jobDialog.setItems(2131361840, new PersonalInfoSettingItemListener(PersonalInformationActivity.this));
			Dialog alertDialogJob = jobDialog.create();
			alertDialogJob.show();
			break;
		case R.id.tr_goodat_administrative:
			intent = new Intent(PersonalInformationActivity.this,GoodAtActivity.class);
			intent.putExtra("speciality", mPersonalInfo.speciality);
			this.startActivity(intent);
			break;
		case R.id.tr_doc_server_administrative: {
			// Page type 2 plus the stored service type and info are passed as extras.
			intent = new Intent(PersonalInformationActivity.this, DocServerActivity.class);
			intent.putExtra("intent.key.page.type", 2);
			String docServerType = mPersonalInfo.docServer;
			String docServerInfo = mPersonalInfo.docServerInfo;
			intent.putExtra("intent.key.doc.server.type", docServerType);
			intent.putExtra("intent.key.doc.server.info", docServerInfo);
			this.startActivity(intent);
			break;
		}
		case R.id.tr_personal_certification_administrative:
			Intent intentdi = new Intent(this, DocCertificationExActivity.class);
			// The certification screen gets the uid and the last auth state, -1 if no 70080 reply
			// has come yet.
			intentdi.putExtra("intent.key.user.uid.dc",AppContext.helper.getLong("key.account.uid"));
			intentdi.putExtra("doc_auth_state", mDocAuthAtate);
			this.startActivity(intentdi);
			break;
		case R.id.doc_honor_administrative:{
			// Honours and introduction share one editor screen, told apart by the content and
			// title extras.
			Intent intent=new Intent(this,SetPersonalOtherInfoAct.class);
			intent.putExtra("content", mPersonalInfo.docHonor);
			intent.putExtra("title", "荣誉称号");
			startActivity(intent);
			break;
		}
		case R.id.doc_introduce_administrative:{
			Intent intent=new Intent(this,SetPersonalOtherInfoAct.class);
			intent.putExtra("content", mPersonalInfo.docIntroduce);
			intent.putExtra("title", "个人介绍");
			startActivity(intent);
			break;

		}
		default:
			break;

		}
	}
	/**
	 * Sends a save with only uid and the full sBirthday string behind a progress dialog; without a
	 * network nothing is sent, though the caller has already updated mBirthday.
	 */
	private void doChangeBirthday() {
		if (CommonUtils.checkNetworkAvailable()) {
			showProgressDialog(getString(R.string.resetpwd_wait_title),
					getString(R.string.resetpwd_wait_content));
			PersonalInfo pi = new PersonalInfo();
			pi.uid = uid;
			pi.birthday = sBirthday;
			DebugLog.debug(TAG,"doChangeBirthday>>>"+ mBirthday);
	
			FavoriteResponseHandler.saveUserInfo(pi);
		}
	}
	
	/**
	 * Full date-time string from DateFormatUtils, the form sent to the server; mBirthday holds its
	 * date part.
	 */
	private String sBirthday;
	
	// 对各返回键监听result
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch acts only on RESULT_OK; cancelling a gallery pick or crop closes any
		// progress dialog.
		switch (requestCode) {
		case INTTENT_CHOSE_DEPARTMENT:
			if (data != null && resultCode == RESULT_OK) {
				int department_id = data.getIntExtra("department_id", -1);
				pi.uid = uid;
				pi.office = department_id;
				// A save is sent only when the picked id differs from the stored office and a
				// network is present; a missing extra gives -1.
				if (department_id != mPersonalInfo.office) {
					if (CommonUtils.checkNetworkAvailable()) {
						showProgressDialog(getString(R.string.resetpwd_wait_title),getString(R.string.resetpwd_wait_content));
						FavoriteResponseHandler.saveUserInfo(pi);
					}
				}
			}
			break;
		// The camera wrote straight to tempPath, so the cropper is pointed at that file rather
		// than at the returned data.
		case PHOTO:
			if (resultCode == RESULT_OK) {
				File temp = new File(AppStoragePaths.tempDir);
				if(!temp.exists()){
					try {
						temp.mkdir();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				Uri uri = null;
				uri = Uri.fromFile(new File(tempPath));

				if (uri != null) {
					startPhotoCutter(uri);
				}
			}
			break;
		case LOCAL_PHOTO:
			if (resultCode == RESULT_OK) {
				// The picked image comes back as the data URI and goes straight to the cropper.
				if (data != null)
					startPhotoCutter(data.getData());
			}else{
				closeProgressDialog();	
			}
			break;
		case RESULT_PHOTO:
			if (resultCode == RESULT_OK) {
				// The cropper wrote to tempPath; the image is scaled by decodeScaledBitmap with
				// bounds 600 and 600, written back to the same path and, with a network, uploaded
				// through clearByKey(tempPath). bigBitmap stays set for the 70032 branch.
				bigBitmap = BitmapUtil.decodeScaledBitmap(tempPath, 600, 600);
				File temp2 = null;
				try {
					if (bigBitmap != null) {
						temp2 = new File(AppStoragePaths.tempDir);
						if (!temp2.exists()) {
							temp2.mkdir();
						}
						BitmapUtil.saveBitmap(bigBitmap, tempPath);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (CommonUtils.checkNetworkAvailable()) {
					showProgressDialog(getString(R.string.resetpwd_wait_title),
							getString(R.string.resetpwd_wait_content));
					FavoriteResponseHandler.clearByKey(tempPath);
				}
			}else{
				closeProgressDialog();	
			}
			break;
			
		case TIME_REQUEST_CODE:{
			if (resultCode == RESULT_OK && data != null) {
				// back_time defaults to 0 when missing; the formatted text is cut at its first
				// space for display before the full string is saved.
				long backTime = data.getLongExtra("back_time", 0);
				sBirthday = DateFormatUtils.formatDateTime(backTime);// 保存用户生日
				mBirthday = sBirthday.substring(0,sBirthday.indexOf(" "));
				doChangeBirthday();
				DebugLog.debug(TAG, mBirthday);
			
			}
			break;
		}
		
		case PLACE_REQUEST_CODE:{
			if(resultCode == RESULT_OK && data !=null) {
				PatientInfoBean districtId = (PatientInfoBean) data.getSerializableExtra("place");
				if (districtId == null)
					break;
				showProgressDialog(getString(R.string.resetpwd_wait_title),getString(R.string.resetpwd_wait_content));
				PersonalInfo pi=new PersonalInfo();
				pi.uid=uid;
				// The bean's getGender value is used when isMunicipality holds for it, getHeight
				// otherwise; either is zero-padded to six digits, e.g. 1234 becomes 001234.
				if (CommonUtils.isMunicipality(districtId.getGender()))
					pi.birthPlace = String.format("%06d", districtId.getGender());
				else
					pi.birthPlace = String.format("%06d", districtId.getHeight());
				FavoriteResponseHandler.getInstance().saveUserInfo(pi);
			}
			break;
		}
		
		case NOWHOME_REQUEST_CODE:{
			if(resultCode == RESULT_OK && data != null){
				PatientInfoBean districtId = (PatientInfoBean) data.getSerializableExtra("place");
				if (districtId != null) {
					showProgressDialog(getString(R.string.resetpwd_wait_title),getString(R.string.resetpwd_wait_content));
					PersonalInfo pi=new PersonalInfo();
					pi.uid=uid;
					// Same code choice and padding as the birth place, stored as livePlace.
					if (CommonUtils.isMunicipality(districtId.getGender()))
						pi.livePlace = String.format("%06d", districtId.getGender());
					else
						pi.livePlace = String.format("%06d", districtId.getHeight());
					FavoriteResponseHandler.getInstance().saveUserInfo(pi);
				}
			}
			break;
		}
		
		}
	}

	/**
	 * 相机拍照
	 */
	public void startCamara() {

		// mkdir creates one level only; the capture intent sends its output to tempPath, and the
		// PHOTO result then crops that file.
		File temp = new File(AppStoragePaths.tempDir);
		if(!temp.exists()){
			try {
				temp.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Uri uri = null;
		uri = Uri.fromFile(new File(tempPath));
		intent = new Intent();   
		intent.setAction("android.media.action.IMAGE_CAPTURE");  
		intent.putExtra("output", uri);
		intent.putExtra("autofocus", true); // 自动对焦  
		intent.putExtra("fullScreen", false); // 全屏  
		intent.putExtra("showActionIcons", false);  
		startActivityForResult(intent, PHOTO);

	}

	/**
	 * 从本地选图
	 */
	public void startAlbum() {
		
		// Picks any image type from external media; the result arrives under LOCAL_PHOTO.
		Intent newIntent = new Intent(Intent.ACTION_PICK);
		newIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(newIntent, LOCAL_PHOTO);
	}

	/**
	 * 剪切图片
	 * */
	public void startPhotoCutter(Uri uri) {
		// Requests a 1:1 crop written to tempPath instead of returned inline, since return-data is
		// false; for a camera shot this overwrites the input file, and the result arrives under
		// RESULT_PHOTO.
		Intent newintent = new Intent("com.android.camera.action.CROP");
		newintent.setDataAndType(uri, "image/*");
		newintent.putExtra("crop", "true");
		newintent.putExtra("aspectX", 1);
		newintent.putExtra("aspectY", 1);
		newintent.putExtra("scale", true);
		newintent.putExtra("return-data", false);
		File temp = new File(AppStoragePaths.tempDir);
		if(!temp.exists()){
			try {
				// mkdirs here also creates missing parent folders, unlike the mkdir calls
				// elsewhere.
				temp.mkdirs();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		newintent.putExtra("output", Uri.fromFile(new File(tempPath)));
		startActivityForResult(newintent, RESULT_PHOTO);
	}

	/**
	 * 选择照片的提示框
	 * **/
	public Dialog createAlertDialog() {
		// Item array 2131361800 supplies the choices and PersonalInfoPhotoSourceListener handles
		// the pick.
		ListDialogBuilder dialogBuilder = new ListDialogBuilder(this);
		dialogBuilder.setItems(2131361800,new PersonalInfoPhotoSourceListener(this));
		return dialogBuilder.create();
	}



}
