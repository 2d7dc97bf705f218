package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.entity.BaseTalkMsg;
import com.zaldavia.yixin.android.entity.PersonalBaseInfo;
import com.zaldavia.yixin.android.entity.TalkMsgOfAudio;
import com.zaldavia.yixin.android.entity.TalkMsgOfFile;
import com.zaldavia.yixin.android.entity.TalkMsgOfImage;
import com.zaldavia.yixin.android.entity.TalkMsgOfText;
import com.zaldavia.yixin.android.manager.PersonalInfoManager;
import com.zaldavia.yixin.android.notify.FileNotify;
import com.zaldavia.yixin.android.notify.GroupMediaNotify;
import com.zaldavia.yixin.android.notify.MediaNotify;
import com.zaldavia.yixin.android.ui.talk.TalkResourceIds;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Files of the talk attachments, id lists kept as comma-separated text (the group_concat form),
 * talk ids and the talk-message summaries.
 *
 * A service talk id (AMS) is "type_uid", e.g. "3_10086": getTalkType gives the number before the
 * underscore and extractUid the uid after it. A one-to-one talk id is the peer uid alone and has
 * type 1.
 */
public final class FileUtil {

	private static final AtomicInteger serialCounter = new AtomicInteger(0);

	private FileUtil() {
	}

	/**
	 * "1,2,3" to [1, 2, 3]. Null or empty text gives an empty list; tokens that are not numbers are
	 * skipped.
	 */
	public static List<Long> splitToLongList(String text) {
		ArrayList<Long> result = new ArrayList<Long>();
		if (TextUtils.isEmpty(text)) {
			return result;
		}
		for (String token : text.split(",")) {
			token = token.trim();
			if (token.length() == 0) {
				continue;
			}
			try {
				result.add(Long.valueOf(token));
			} catch (NumberFormatException e) {
				DebugLog.warn("FileUtil", "splitToLongList -- skip " + token);
			}
		}
		return result;
	}

	/**
	 * "a,b" to ["a", "b"]. Null or empty text gives an empty list.
	 */
	public static List<String> splitToStringList(String text) {
		ArrayList<String> result = new ArrayList<String>();
		if (TextUtils.isEmpty(text)) {
			return result;
		}
		for (String token : text.split(",")) {
			token = token.trim();
			if (token.length() > 0) {
				result.add(token);
			}
		}
		return result;
	}

	/**
	 * The items joined with commas, e.g. [1, 2] to "1,2". Null or empty gives "".
	 */
	public static String joinToString(Collection items) {
		StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (Iterator it = items.iterator(); it.hasNext();) {
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(it.next());
			}
		}
		return sb.toString();
	}

	/**
	 * 1 for a one-to-one talk (no type prefix), else the number before the underscore; 0 when the
	 * id is empty or the prefix is not a number.
	 */
	public static int getTalkType(String talkId) {
		if (TextUtils.isEmpty(talkId)) {
			return 0;
		}
		int index = talkId.indexOf('_');
		if (index < 0) {
			return 1;
		}
		try {
			return Integer.parseInt(talkId.substring(0, index));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * The uid part of a talk id: the text after the underscore, or the whole id when there is none.
	 */
	public static String extractUid(String talkId) {
		if (TextUtils.isEmpty(talkId)) {
			return null;
		}
		int index = talkId.indexOf('_');
		return index < 0 ? talkId : talkId.substring(index + 1);
	}

	/**
	 * Serial number of a message sent by uid: the uid, the current millis and a counter, so two
	 * messages made in the same millisecond differ.
	 */
	public static String generateMsgSerialNum(long uid) {
		return String.format("%d%d%03d", uid, System.currentTimeMillis(),
				serialCounter.getAndIncrement() % 1000);
	}

	/**
	 * The display name of a stored person, or the uid as text when none is stored.
	 */
	public static String getDisplayName(long uid) {
		PersonalBaseInfo info = PersonalInfoManager.getInstance().getBaseInfo(uid);
		if (info != null) {
			String name = info.getDisplayName();
			if (!TextUtils.isEmpty(name)) {
				return name;
			}
		}
		return String.valueOf(uid);
	}

	/**
	 * The last path segment, e.g. "/a/b.txt" to "b.txt".
	 */
	public static String getFileName(String path) {
		if (TextUtils.isEmpty(path)) {
			return path;
		}
		return new File(path).getName();
	}

	/**
	 * Length in bytes; 0 when the path is empty or the file does not exist.
	 */
	public static long getFileSize(String path) {
		if (TextUtils.isEmpty(path)) {
			return 0;
		}
		File file = new File(path);
		return file.exists() ? file.length() : 0;
	}

	/**
	 * Creates the directory and its parents when missing.
	 */
	public static boolean makeDirs(String dir) {
		if (TextUtils.isEmpty(dir)) {
			return false;
		}
		File file = new File(dir);
		return file.exists() || file.mkdirs();
	}

	/**
	 * The picture file of a talk message in the mms image folder; thumb picks its thumbnail. The
	 * file is created (empty) when missing: callers download into it once it exists.
	 */
	public static File findFile(String fileName, boolean thumb) {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		makeDirs(AppStoragePaths.mmsImageDir);
		return created(new File(AppStoragePaths.mmsImageDir, thumb ? "thumb_" + fileName : fileName));
	}

	private static File created(File file) {
		try {
			file.createNewFile();
		} catch (IOException e) {
			DebugLog.warn("FileUtil", "can't create " + file + ": " + e.getMessage());
		}
		return file;
	}

	/**
	 * The audio or video file of a talk message in the mms audio folder, created (empty) when
	 * missing like findFile's.
	 */
	public static File getMediaFile(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		makeDirs(AppStoragePaths.mmsAudioDir);
		return created(new File(AppStoragePaths.mmsAudioDir, fileName));
	}

	/**
	 * Any other attachment, kept in the download folder, created (empty) when missing like findFile's.
	 */
	public static File getOtherFile(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return null;
		}
		makeDirs(AppStoragePaths.downloadDir);
		return created(new File(AppStoragePaths.downloadDir, fileName));
	}

	/**
	 * Deletes the file, or the folder with everything in it. Missing paths are ignored.
	 */
	public static boolean deleteFile(String path) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		return deleteRecursively(new File(path));
	}

	private static boolean deleteRecursively(File file) {
		if (!file.exists()) {
			return false;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteRecursively(child);
			}
		}
		return file.delete();
	}

	/**
	 * Copies source to target, creating the target's folder.
	 */
	public static void copyFile(File source, File target) throws IOException {
		File dir = target.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		InputStream in = new FileInputStream(source);
		try {
			OutputStream out = new FileOutputStream(target);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
			} finally {
				out.close();
			}
		} finally {
			in.close();
		}
	}

	/**
	 * The MIME type of an extension ("pdf", ".PDF"), or null when unknown.
	 */
	public static String getMimeType(String ext) {
		if (TextUtils.isEmpty(ext)) {
			return null;
		}
		if (ext.startsWith(".")) {
			ext = ext.substring(1);
		}
		return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
	}

	/**
	 * The MIME type from the file name's extension; kind 1 (picture) falls back to image/jpeg and
	 * kind 2 (voice) to audio/amr.
	 */
	public static String getMimeType(String fileName, int kind) {
		String mime = null;
		if (!TextUtils.isEmpty(fileName) && fileName.lastIndexOf('.') >= 0) {
			mime = getMimeType(fileName.substring(fileName.lastIndexOf('.') + 1));
		}
		if (mime == null) {
			if (kind == 1) {
				mime = "image/jpeg";
			} else if (kind == 2) {
				mime = "audio/amr";
			} else {
				mime = "application/octet-stream";
			}
		}
		return mime;
	}

	/**
	 * Size for display: bytes, KB or MB with one decimal.
	 */
	public static String formatFileSize(long size) {
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return String.format("%.1fKB", size / 1024f);
		}
		return String.format("%.1fMB", size / (1024f * 1024f));
	}

	/**
	 * The file path behind a picked content or file uri, or null.
	 */
	public static String getPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri,
					new String[] { MediaStore.Images.Media.DATA }, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			DebugLog.error("FileUtil", "getPathFromUri -- " + e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Pixel size rounded to a whole pixel.
	 */
	public static int toPx(float size) {
		return (int) (size + 0.5f);
	}

	/**
	 * Plain text for notifications: each emoji placeholder becomes its label.
	 */
	public static String formatText(Context context, String text) {
		if (TextUtils.isEmpty(text)) {
			return text;
		}
		String[] placeholders = TalkResourceIds.placeholderTexts;
		String[] labels = TalkResourceIds.placeholderLabels;
		for (int i = 0; i < placeholders.length && i < labels.length; i++) {
			if (!TextUtils.isEmpty(placeholders[i]) && text.contains(placeholders[i])) {
				text = text.replace(placeholders[i], labels[i]);
			}
		}
		return text;
	}

	/**
	 * The last-message line of a talk list row: text with its emoji drawn, or a tag for the
	 * attachment kind.
	 */
	public static CharSequence getMessageText(Context context, BaseTalkMsg msg, float textSize) {
		if (msg == null) {
			return "";
		}
		switch (msg.type) {
		case 0:
		case 8:
			return EmojiParser.parse(context, msg.content, 0, textSize);
		case 1:
		case 9:
			return "[图片]";
		case 2:
		case 10:
			return "[语音]";
		case 3:
		case 11:
			return "[文件]";
		default:
			return msg.content == null ? "" : formatText(context, msg.content);
		}
	}

	/**
	 * The drawable shown left of the last-message line; 0 (none) for every message kind.
	 */
	public static int getMessageIcon(BaseTalkMsg msg) {
		return 0;
	}

	/**
	 * A received one-to-one message (MMS push) as a talk message; the talk id is the sender uid.
	 * Null when the push lacks a required field.
	 */
	public static BaseTalkMsg buildMmsMsg(MediaNotify notify) {
		if (notify == null) {
			return null;
		}
		return buildRemoteMsg(String.valueOf(notify.source), notify.targetId, notify.source,
				notify.mime, notify.text, notify.filename, notify.size, notify.duration, notify.time);
	}

	/**
	 * A received group message (MMG push) as a talk message of the group's talk.
	 */
	public static BaseTalkMsg buildMmgMsg(GroupMediaNotify notify) {
		if (notify == null) {
			return null;
		}
		BaseTalkMsg msg = buildRemoteMsg(notify.groupId, notify.targetId, notify.source,
				notify.mime, notify.text, notify.filename, notify.size, notify.duration, notify.time);
		if (msg != null) {
			msg.isGroup = true;
		}
		return msg;
	}

	/**
	 * A received service message (AMS push) as a talk message of the talk named by its sender.
	 */
	public static BaseTalkMsg toTalkMsg(FileNotify notify) {
		if (notify == null) {
			return null;
		}
		return buildRemoteMsg(notify.sender, notify.subject, notify.src, notify.mime, notify.text,
				notify.filename, notify.size, notify.duration, notify.time);
	}

	private static BaseTalkMsg buildRemoteMsg(String talkId, String serialNum, long senderUid,
			String mime, String text, String fileName, long size, long duration, long time) {
		if (TextUtils.isEmpty(mime) || mime.startsWith("text")) {
			return TalkMsgOfText.createRemoteTextMsg(talkId, serialNum, senderUid, text, time);
		} else if (mime.startsWith("image")) {
			return TalkMsgOfImage.createRemoteImageMsg(talkId, serialNum, senderUid, mime, fileName,
					size, time);
		} else if (mime.startsWith("audio")) {
			return TalkMsgOfAudio.createRemoteAudioMsg(talkId, serialNum, senderUid, mime, fileName,
					size, duration, time);
		}
		return TalkMsgOfFile.createRemoteFileMsg(talkId, serialNum, senderUid, mime, fileName, size,
				time);
	}
}
