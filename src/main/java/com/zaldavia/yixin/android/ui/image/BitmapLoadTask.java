/*
 * Background task that turns a batch of image requests into bitmaps and returns each one through
 * the handler BitmapLoader last registered. In the background it tries the in-memory caches first,
 * then loads by request type from contacts, from the personal info manager or through
 * decodeScaledBitmap. It caches each success, and on the UI thread it posts one message per loaded
 * bitmap with the request type as what.
 */
package com.zaldavia.yixin.android.ui.image;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class BitmapLoadTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object... params) {
		return BitmapLoadTask.loadBitmaps((ImageRequest[]) params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		List list = (List) result;
		super.onPostExecute(list);
		// With no live handler the results are dropped here, but the bitmaps already went into the
		// caches during the background step.
		if (BitmapLoader.handlerRef == null || BitmapLoader.handlerRef.get() == null) {
			return;
		}

		for (Iterator iter = list.iterator(); iter.hasNext();) {
			BitmapResult res = (BitmapResult) iter.next();
			// Each result gets its own message: what carries the request type so the receiver can
			// tell the kinds apart, and obj carries the whole result, including the requester.
			Message msg = ((Handler) BitmapLoader.handlerRef.get()).obtainMessage();
			msg.what = res.type;
			msg.obj = res;
			msg.sendToTarget();
		}
	}

	// 先查缓存，未命中再从来源加载；只返回加载成功的结果
	private static List loadBitmaps(ImageRequest... requests) {
		List results = new ArrayList();
		ImageRequest imgRequest;
		for (int i = 0; i < requests.length; i++) {
			Bitmap resultBitmap = null;
			imgRequest = requests[i];
			// A key still marked loading skips the cache, so a fresh load replaces the cached
			// bitmap; useCache false also forces a load.
			if (!BitmapLoader.loadingKeys.contains(imgRequest.key) && imgRequest.useCache) {
				switch (imgRequest.type) {
				case 101:
				case 102:
					// Types 101 and 102 share the contact cache and 103 and 104 share the small
					// cache, so within each pair the key alone names the entry.
					if (BitmapLoader.contactCache.get(imgRequest.key) != null) {
						resultBitmap = (Bitmap) BitmapLoader.contactCache.get(imgRequest.key);
					}

					break;

				case 103:
				case 104:
					if (BitmapLoader.smallCache.get(imgRequest.key) != null) {
						resultBitmap = (Bitmap) BitmapLoader.smallCache.get(imgRequest.key);
					}

					break;

				default:
					break;
				}
			}
			if (resultBitmap == null) {
				switch (imgRequest.type) {
				case 101:
					Cursor cursor = null;
					try {
						// Type 101 treats the key as a contacts data row id and reads its photo
						// blob, using only the first matching row.
						cursor = AppContext.context.getContentResolver().query(
								ContactsContract.Data.CONTENT_URI,
								new String[] { ContactsContract.CommonDataKinds.Photo.PHOTO }, "_id=?",
								new String[] { imgRequest.key }, null);
						if (cursor != null && cursor.getCount() > 0) {
							cursor.moveToFirst();
							try {
								byte photoData[] = cursor.getBlob(0);
								Bitmap decoded = photoData == null ? null : BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
								if (BitmapLoader.scaleEnabled && decoded != null) {
									decoded = Bitmap.createScaledBitmap(decoded, BitmapLoader.thumbWidth, BitmapLoader.thumbHeight, true);
								}
								resultBitmap = decoded;
							} catch (OutOfMemoryError e) {
								DebugLog.errorWithThrowable(BitmapLoader.TAG, "load contact photo OutOfMemoryError", e);
							}
						}
					} finally {
						if (cursor != null) {
							cursor.close();
						}
					}
					break;
				case 102:
					// Type 102 parses the key as a long, as built by ImageRequest.forPersonId, and
					// decodes the returned bytes only when there are some.
					byte bytes[] = BitmapLoader.photoSource.getAvatarBytes(Long.valueOf(imgRequest.key).longValue());
					if (bytes != null && bytes.length > 0) {
						try {
							Bitmap decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
							if (BitmapLoader.scaleEnabled && decoded != null) {
								decoded = Bitmap.createScaledBitmap(decoded, BitmapLoader.thumbWidth, BitmapLoader.thumbHeight, true);
							}
							resultBitmap = decoded;
						} catch (OutOfMemoryError e) {
							DebugLog.errorWithThrowable(BitmapLoader.TAG, "load person photo OutOfMemoryError", e);
						}
					}
					break;
				case 103:
					// Types 103 and 104 pass the key to decodeScaledBitmap bounded by thumbSize on
					// both sides, a third of the screen width.
					resultBitmap = BitmapUtil.decodeScaledBitmap(imgRequest.key, BitmapLoader.thumbSize, BitmapLoader.thumbSize);
					break;

				case 104:
					resultBitmap = BitmapUtil.decodeScaledBitmap(imgRequest.key, BitmapLoader.thumbSize, BitmapLoader.thumbSize);
					break;

				default:
					break;
				}
			}
			if (resultBitmap != null) {
				if (imgRequest.useCache) {
					switch (imgRequest.type) {
					case 101:
					case 102:
						BitmapLoader.contactCache.put(imgRequest.key, resultBitmap);
						break;
					case 103:
					case 104:
						BitmapLoader.smallCache.put(imgRequest.key, resultBitmap);
						break;

					default:
						break;
					}
				}
				// The loading mark is cleared only when a bitmap was obtained.
				BitmapLoader.loadingKeys.remove(imgRequest.key);
				BitmapResult res = new BitmapResult();
				res.type = imgRequest.type;
				res.requester = imgRequest.requester;
				res.bitmap = resultBitmap;
				results.add(res);
			}
		}

		return results;
	}
}
