package com.mellavex.weservice;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** Calls the hotel's web service and returns the body of its answer, or null when the call fails. */
public class ServiceHandler {

	public final static int GET = 1;
	public final static int POST = 2;

	public String makeServiceCall(String url, int method) {
		return makeServiceCall(url, method, null);
	}

	/** GET sends the params in the query string, POST as a form. */
	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		try {
			String query = "";
			if (params != null) {
				for (NameValuePair pair : params) {
					query += (query.isEmpty() ? "" : "&") + URLEncoder.encode(pair.getName(), "UTF-8") + "="
							+ URLEncoder.encode(pair.getValue(), "UTF-8");
				}
			}
			if (method == GET && !query.isEmpty()) {
				url += (url.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (method == POST) {
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(query.getBytes("UTF-8"));
				out.close();
			}
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			Log.e("ServiceHandler", "call failed: " + url + " " + e);
			return null;
		}
	}
}
