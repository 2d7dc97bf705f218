/*
 * Builds a composite avatar. parseAvatarPositions reads placement regions from a raw property, and
 * composeAvatars draws one bitmap per region onto a fixed 200x200 grey canvas.
 */
package com.zaldavia.yixin.android.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.zaldavia.yixin.android.entity.BitmapRegion;

import java.util.LinkedList;
import java.util.List;

/**
 * 位图 合成工具类
 * 
 */
public final class BitmapComposer {

	public static Bitmap composeAvatars(List list, Bitmap... bitmaps) {
		Bitmap newBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Canvas cv = new Canvas(newBitmap);
		cv.drawColor(Color.parseColor("#ffcdcdcd"));
		DebugLog.debug("", "newBitmap=>" + newBitmap.getWidth() + ","
				+ newBitmap.getHeight());
		// The list drives the loop and bitmaps is indexed in step with it, so bitmaps needs at
		// least list.size() entries; a null bitmap leaves its region as background.
		for (int i = 0; i < list.size(); i++) {
			Bitmap avatar = bitmaps[i];
			PointF pf = new PointF(((BitmapRegion) list.get(i)).x,
					((BitmapRegion) list.get(i)).y);
			if (avatar != null) {
				// Each avatar is drawn at its region's x and y at its own pixel size; the region's
				// width and height are not used here.
				cv.drawBitmap(avatar, pf.x, pf.y, null);

				Paint paint = new Paint();
				paint.setStyle(Paint.Style.STROKE);
				paint.setColor(Color.parseColor("#ffcdcdcd"));
				cv.drawRect(pf.x, pf.y, pf.x + avatar.getWidth(),
						pf.y + avatar.getHeight(), paint);

				cv.save(Canvas.ALL_SAVE_FLAG);
				cv.restore();// 提交
			}
		}
		return newBitmap;
	}

	public static List parseAvatarPositions(Context cxt, int key) {
		List regions = new LinkedList();
		String value = CommonUtils.getRawProperty(cxt, key + "");
		// The property holds ';'-separated entries of four comma-separated numbers
		// x,y,width,height, so "0,0,100,100;100,0,100,100" yields two regions.
		String[] temp = value.split(";");
		for (String member : temp) {
			String[] position = member.split(",");
			BitmapRegion region = null;

			for (int j = 0; j < position.length; j++) {
				region = new BitmapRegion();

				region.x = Float.valueOf(position[0]);
				region.y = Float.valueOf(position[1]);
				region.width = Float.valueOf(position[2]);
				region.height = Float.valueOf(position[3]);

			}
			regions.add(region);
		}
		return regions;
	}
}
