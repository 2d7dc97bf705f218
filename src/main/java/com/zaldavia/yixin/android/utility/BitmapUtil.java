package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Decoding, scaling, rounding and saving of the pictures (avatars, photos, attachments).
 */
public final class BitmapUtil {

	private static final String TAG = BitmapUtil.class.getSimpleName();

	private BitmapUtil() {
	}

	/**
	 * Decodes the file with the largest power-of-two sample size that keeps it at least
	 * maxWidth x maxHeight. Null when the path is empty or the file can't be decoded.
	 */
	public static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight) {
		if (TextUtils.isEmpty(path) || !new File(path).exists()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		if (maxWidth > 0 && maxHeight > 0) {
			while (options.outWidth / (sampleSize * 2) >= maxWidth
					&& options.outHeight / (sampleSize * 2) >= maxHeight) {
				sampleSize *= 2;
			}
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			DebugLog.error(TAG, "decodeScaledBitmap -- out of memory, path=" + path);
			return null;
		}
	}

	/**
	 * Writes the bitmap as JPEG (quality 90) to path, creating its folder, and returns the file;
	 * null when the bitmap or path is missing. A failed write throws.
	 */
	public static File saveBitmap(Bitmap bitmap, String path) throws IOException {
		if (bitmap == null || TextUtils.isEmpty(path)) {
			return null;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
		} finally {
			out.close();
		}
		return file;
	}

	/**
	 * Writes the bitmap to path as saveBitmap does, without throwing: an empty folder standing at
	 * path is replaced by the picture, and a failed write is only logged.
	 */
	public static void writeBitmap(String path, Bitmap bitmap) {
		File target = new File(path);
		if (target.isDirectory()) {
			target.delete();
		}
		try {
			saveBitmap(bitmap, path);
		} catch (IOException e) {
			DebugLog.error(TAG, "writeBitmap -- " + e.getMessage());
		}
	}

	/**
	 * The bitmap scaled to exactly width x height.
	 */
	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * The bitmap scaled to cover width x height and cut to it around its centre.
	 */
	public static Bitmap centerCropBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
		int scaledWidth = Math.max(width, Math.round(bitmap.getWidth() * scale));
		int scaledHeight = Math.max(height, Math.round(bitmap.getHeight() * scale));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
		return Bitmap.createBitmap(scaled, (scaledWidth - width) / 2, (scaledHeight - height) / 2,
				width, height);
	}

	/**
	 * The largest centred circle of the bitmap, transparent outside.
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size),
				new Rect(0, 0, size, size), paint);
		return output;
	}

	/**
	 * Draws a border of the colour and stroke width onto the bitmap, as a rounded rectangle of the
	 * corner radius (half the width draws a circle). Returns a new bitmap.
	 */
	public static Bitmap addBorder(Bitmap bitmap, int color, float strokeWidth, int radius) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		float inset = strokeWidth / 2f;
		RectF rect = new RectF(inset, inset, output.getWidth() - inset, output.getHeight() - inset);
		canvas.drawRoundRect(rect, radius, radius, paint);
		return output;
	}

	/**
	 * Recycles the bitmap unless it is null or already recycled.
	 */
	public static void recycleBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	/**
	 * The drawable drawn onto a bitmap of its intrinsic size; a BitmapDrawable gives its own
	 * bitmap.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int width = Math.max(1, drawable.getIntrinsicWidth());
		int height = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	/**
	 * The intrinsic height in pixels of a drawable resource.
	 */
	public static int getDrawableHeight(Context context, int resId) {
		Drawable drawable = context.getResources().getDrawable(resId);
		return drawable == null ? 0 : drawable.getIntrinsicHeight();
	}

	/**
	 * The bytes of a file, or null when it can't be read.
	 */
	public static byte[] readFileBytes(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			byte[] data = new byte[(int) file.length()];
			int offset = 0;
			while (offset < data.length) {
				int read = in.read(data, offset, data.length - offset);
				if (read < 0) {
					break;
				}
				offset += read;
			}
			return data;
		} catch (IOException e) {
			DebugLog.error(TAG, "readFileBytes -- " + e.getMessage());
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// ignore
				}
			}
		}
	}

	/**
	 * The bytes of a Base64 text (the avatar the server sends), or null when it is not Base64.
	 */
	public static byte[] decodeToBytes(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			return Base64.decode(text, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			DebugLog.error(TAG, "decodeToBytes -- " + e.getMessage());
			return null;
		}
	}
}
