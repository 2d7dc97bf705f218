/*
 * Stand-in for the file-download request of the Volley build the app was made with (the served
 * Volley has none): downloads a URL into dirPath/fileName and hands the File to the listener.
 */
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileRequest extends Request<File> {
	private final Response.Listener<File> listener;
	private final File file;

	public FileRequest(String url, Response.Listener<File> listener, Response.ErrorListener errorListener,
			String fileName, String dirPath) {
		super(Method.GET, url, errorListener);
		this.listener = listener;
		this.file = new File(dirPath, fileName);
	}

	@Override
	protected Response<File> parseNetworkResponse(NetworkResponse response) {
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(response.data);
			} finally {
				out.close();
			}
			return Response.success(file, HttpHeaderParser.parseCacheHeaders(response));
		} catch (IOException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(File response) {
		listener.onResponse(response);
	}
}
