/*
 * Shows a row of certificate thumbnails for one user, built from a map whose keys p1 to p9 each
 * name an image slot. buildPracticeItems turns each matching key into a one-entry map from slot
 * number to the key's value. getView rebuilds the local file path from that entry. If the file
 * exists, it is decoded through BitmapUtil.decodeScaledBitmap; otherwise an ImageLoadTask posts
 * session, type and uid to the server and saves the reply to that path. updateData replaces the
 * contents and redraws.
 */
package com.zaldavia.yixin.android.ui.skyhos.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldavia.yixin.android.R;
import com.zaldavia.yixin.android.entity.AppStoragePaths;
import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.BitmapUtil;
import com.zaldavia.yixin.android.utility.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class PracticeImageAdapter extends BaseAdapter {
	/**
	 * Each element is a TreeMap holding one slot number and its value, in the key order of the
	 * source HashMap.
	 */
	private List practiceList = new ArrayList();
	private Context context;
	private long userId;
	private LayoutInflater inflater;
	/**
	 * Gets one entry per source key, and that entry is an empty string for keys outside p1 to p9.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	public PracticeImageAdapter(Context context, HashMap practiceImages,
			long userId) {
		this.context = context;
		this.userId = userId;
		inflater = LayoutInflater.from(context);
		buildPracticeItems(practiceImages);
	}

	/**
	 * Keys are visited in HashMap order, so the thumbnail order need not follow slot numbers.
	 */
	private void buildPracticeItems(HashMap practiceImages) {
		String path;
		for (Iterator iterator = practiceImages.keySet().iterator(); iterator
				.hasNext();) {
			String key = (String) iterator.next();
			TreeMap<Integer, String> hashMap = new TreeMap<Integer, String>();
			path = "";
			// Example: key p3 with value 7 and userId 42 adds {3: 7} and the path
			// docCertificationDir + 42_practice37.imgj.
			if ("p1".equals(key)) {
				hashMap.put(1, practiceImages.get(key).toString());
				practiceList.add(hashMap);
				path = AppStoragePaths.docCertificationDir + userId
						+ "_practice1" + practiceImages.get(key).toString()
						+ ".imgj";
			}
			if ("p2".equals(key)) {
				hashMap.put(2, practiceImages.get(key).toString());
				practiceList.add(hashMap);
				path = AppStoragePaths.docCertificationDir + userId
						+ "_practice2" + practiceImages.get(key).toString()
						+ ".imgj";

			}
			if ("p3".equals(key)) {
				hashMap.put(3, practiceImages.get(key).toString());
				practiceList.add(hashMap);
				path = AppStoragePaths.docCertificationDir + userId
						+ "_practice3" + practiceImages.get(key).toString()
						+ ".imgj";
			}
			if ("p4".equals(key)) {
				hashMap.put(4, practiceImages.get(key).toString());
				practiceList.add(hashMap);
				path = AppStoragePaths.docCertificationDir + userId
						+ "_practice4" + practiceImages.get(key).toString()
						+ ".imgj";

			}
			if ("p5".equals(key)) {
				hashMap.put(5, practiceImages.get(key).toString());
				practiceList.add(hashMap);
				path = AppStoragePaths.docCertificationDir + userId
						+ "_practice5" + practiceImages.get(key).toString()
						+ ".imgj";
			}
			if ("p6".equals(key)) {
				hashMap.put(6, practiceImages.get(key).toString());
				practiceList.add(hashMap);
				path = AppStoragePaths.docCertificationDir + userId
						+ "_practice6" + practiceImages.get(key).toString()
						+ ".imgj";

			}
			if ("p7".equals(key)) {
				hashMap.put(7, practiceImages.get(key).toString());
				practiceList.add(hashMap);
				path = AppStoragePaths.docCertificationDir + userId
						+ "_practice7" + practiceImages.get(key).toString()
						+ ".imgj";

			}
			if ("p8".equals(key)) {
				hashMap.put(8, practiceImages.get(key).toString());
				practiceList.add(hashMap);
				path = AppStoragePaths.docCertificationDir + userId
						+ "_practice8" + practiceImages.get(key).toString()
						+ ".imgj";

			}
			if ("p9".equals(key)) {
				hashMap.put(9, practiceImages.get(key).toString());
				practiceList.add(hashMap);
				path = AppStoragePaths.docCertificationDir + userId
						+ "_practice9" + practiceImages.get(key).toString()
						+ ".imgj";

			}
			// A key matching none of the slots adds nothing to practiceList but still adds an
			// empty path here.
			imagePaths.add(path);
		}
	}

	@Override
	public final int getCount() {
		return this.practiceList.size();
	}

	public final void updateData(HashMap params) {
		// Both lists are cleared first, so entries from the previous map do not remain.
		practiceList.clear();
		imagePaths.clear();
		buildPracticeItems(params);
		notifyDataSetChanged();
	}

	@Override
	public final Object getItem(int position) {
		return this.practiceList.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A holder is made on every call but is replaced by the tagged one when a row is recycled.
		PracticeViewHolder holder = new PracticeViewHolder(this);
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.row_event_imagesub, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.adapter_event_edit_image);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView
					.getLayoutParams();
			float density = context.getResources().getDisplayMetrics().density;
			// Thumbnails are fixed at 70 dp; at density 2.0 that is 140 px on each side, set only
			// when a row is inflated.
			params.width = (int) (70 * density);
			params.height = (int) (70 * density);

			holder.imageView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (PracticeViewHolder) convertView.getTag();
		}
		Map map = (Map) practiceList.get(position);
		int index = -1;
		String desc = "";
		// The map has one entry, so the loop leaves index and desc at that slot number and value;
		// an empty map would leave index at -1.
		for (Iterator iterator = map.keySet().iterator(); iterator.hasNext();) {
			index = ((Integer) iterator.next()).intValue();
			desc = (String) map.get(Integer.valueOf(index));
		}
		String path = AppStoragePaths.docCertificationDir + userId
				+ "_practice" + index + desc + ".imgj";
		// The certificate directory is created if needed before the cached file is looked for.
		File sdDir = new File(AppStoragePaths.docCertificationDir);
		if (!sdDir.exists()) {
			sdDir.mkdirs();
		}

		if (new File(path).exists()) {
			Bitmap userLogoBitmap = BitmapUtil.decodeScaledBitmap(path, 256, 256);
			holder.imageView.setImageBitmap(userLogoBitmap);
		} else {
			HashMap params = new HashMap();
			params.put("ss", AppContext.helper.getString("key.account.session", null));
			DebugLog.info("CredentialsAdapter", "sssss>>>>>");
			// The request sends the stored session string, the slot number as type, and the user
			// id.
			params.put("type", String.valueOf(index));
			params.put("uid", String.valueOf(userId));
			// The task reads the ImageView, request path and map at indexes 0 to 2 and the save
			// path at index 4.
			new ImageLoadTask(this, (byte) 0).execute(holder.imageView,
					"/yixin/1.0/get_doctor_auth_info.php", params,
					Integer.valueOf(position + 1), path);
		}

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.imageView
				.getLayoutParams();
		// Only the last thumbnail gets a 10 dp right margin; the others are reset to 0 because a
		// recycled row may keep an old margin.
		if (position == practiceList.size() - 1) {
			float density = context.getResources().getDisplayMetrics().density;
			params.rightMargin = (int) (10 * density);
		} else {
			params.rightMargin = 0;
		}
		holder.imageView.setLayoutParams(params);
		return convertView;
	}
}
