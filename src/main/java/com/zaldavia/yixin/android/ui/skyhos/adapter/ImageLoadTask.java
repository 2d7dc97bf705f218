/*
 * Downloads one image off the UI thread by POSTing form fields to a path on the AppContext.engine
 * host and decoding the reply into a Bitmap. The Bitmap is then saved through BitmapUtil, and a
 * 256x256 scaled copy is shown in the given ImageView. execute takes positional arguments: the
 * ImageView at index 0, the request path at 1, a HashMap of String fields at 2 and the save path
 * at 4. The imageView field is set in the background step and read later in onPostExecute.
 */
package com.zaldavia.yixin.android.ui.skyhos.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.zaldavia.yixin.android.system.AppContext;
import com.zaldavia.yixin.android.utility.BitmapUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class ImageLoadTask extends AsyncTask {
	final PracticeImageAdapter owner;
	ImageView imageView = null;

	private ImageLoadTask(PracticeImageAdapter owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Runs on a worker thread; the returned Bitmap reaches onPostExecute on the UI thread.
	 */
	protected final Object doInBackground(Object... params) {

		return downloadBitmap(params);

	}

	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		// A null result from a failed request, a non-200 status or an undecodable body leaves the
		// ImageView unchanged.
		if (bitmap != null) {
			Bitmap roundBitmap = BitmapUtil.scaleBitmap(bitmap, 256, 256);
			imageView.setImageBitmap(roundBitmap);
		}
	}

	private Bitmap downloadBitmap(Object... params) {
		Bitmap bm = null;
		imageView = (ImageView) params[0];
		String urlString = (String) params[1];
		HashMap paramsMap = (HashMap) params[2];

		HttpPost httpPost = new HttpPost(urlString);
		// 设置所有的参数
		List nameValuePairs = new ArrayList();
		// Each map key and its String value become one url-encoded form field, sent as UTF-8.
		for (Iterator iterator = paramsMap.keySet().iterator(); iterator
				.hasNext();) {
			String key = (String) iterator.next();
			BasicNameValuePair pair = new BasicNameValuePair(key,
					(String) paramsMap.get(key));
			nameValuePairs.add(pair);
		}

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = new DefaultHttpClient().execute(
					AppContext.engine.getHost(), httpPost);
			// Only a 200 response body is decoded; any other status returns null at once and
			// nothing is saved.
			if (response.getStatusLine().getStatusCode() == 200) {
				HttpEntity entity = response.getEntity();
				bm = BitmapFactory.decodeStream(entity.getContent());
			} else {
				return null;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			BitmapUtil.saveBitmap(bm, (String) params[4]);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
		}

		return bm;
	}

	/**
	 * The byte argument only selects this package-visible constructor, which delegates to the
	 * private one.
	 */
	ImageLoadTask(PracticeImageAdapter owner, byte unused) {
		this(owner);
	}
}
