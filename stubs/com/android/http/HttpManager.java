/*
 * Stand-in for the small Volley helper library that the app names com.android.http (no registry
 * serves it): one Volley request queue for the whole app, made on first init.
 */
package com.android.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class HttpManager {
	private static final HttpManager instance = new HttpManager();
	private RequestQueue requestQueue;

	public static HttpManager getInstance() {
		return instance;
	}

	public synchronized void init(Context context) {
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
	}

	public RequestQueue getRequestQueue() {
		return requestQueue;
	}
}
