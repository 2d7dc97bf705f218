package com.zaldavia.yixin.android.utility;

/**
 * 电话铃声 和语音消息的媒体类型
 * 
 */
enum MediaType {

	/**
	 * 媒体类型为多媒体铃声类型
	 */
	TYPE_SELECT_MMS_RINGTONE,

	/**
	 * 媒体类型为语音消息
	 */
	TYPE_VOICE_MSG;
}
