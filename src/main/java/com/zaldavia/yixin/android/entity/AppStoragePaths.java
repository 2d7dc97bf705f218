package com.zaldavia.yixin.android.entity;

import android.os.Environment;

/**
 * The file can be accessed directly only if stored in the following paths.
 */
public interface AppStoragePaths {
	/** The root directory of all SD storage used by this App. */
	String appRootDir = String.format("", Environment.getExternalStorageDirectory().toString(), "/SkyHospital/");
	
	/** The directory for storing log files. */
	String logDir = String.format("%slog/", appRootDir);
	
	/** The directory for storing crash log. */
	String crashDir = String.format("%scrash/", appRootDir);
	
    /** The directory for storing files downloaded from the Internet. */
    String downloadDir = String.format("%sdownload/", appRootDir);
	
	/** The directory for storing audio files retrieved from MMS. */
	String mmsAudioDir = String.format("%smms/audio/", appRootDir);
	
	/** The directory for storing image files retrieved from MMS. */
	String mmsImageDir = String.format("%smms/image/", appRootDir);
	
	/** The directory for storing User Avatar*/
	String avatarDir = String.format("%savatar/", appRootDir);
	
	/** The directory for storing Circle Image*/
	String circleImageDir = String.format("%scircle/image/", appRootDir);
	
	/** The directory for storing doctor Circle Image*/
	String circleDoctorImageDir = String.format("%scircledoctor/image/", appRootDir);
	
	/** The directory for storing temporary files. */
	String tempDir = String.format("%stemp/", appRootDir);
	
	/** The directory for storing emergency card. */
	String emergencyCardDir = String.format("%semergencycard/", appRootDir);
	
	/** The download finished path for apk. */
	String apkFile = String.format("", appRootDir, "");
	
	/** The download finished path for patch. */
	String patchFile = String.format("", appRootDir, "skyhospital.patch");
    
    /** The directory for storing images used when publicnotice items. */
    String newsImageDir = String.format("%snewsimg/", downloadDir);
    
    /** The directory for storing files used when weather. */
    String weatherDir = String.format("%sweather/", downloadDir);
    
	/** The directory for storing CHECKUP files*/
	String checkupDir = String.format("%stijian/", appRootDir);
	
	/** 存储医生设置相关目录*/
	String docCertificationDir = String.format("%sdoccertifition/", appRootDir);	
	
	/** The directory for storing frequent item images */
	String favoriteDir = String.format("%sfavorite/", appRootDir);
	
	/** The directory for storing picture files. */
	String pictureDir = String.format("%spicture/", appRootDir);
	
	/** The directory storing file needed by wiseFirstAid **/
	String firstAidDir = String.format("%sfirstaid/", appRootDir);
}
