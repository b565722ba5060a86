/*
 * Builds a URL from a base and encoded parameters, opens it and reads the whole answer into a
 * UTF-8 string. Any non-200 status or exception yields null, so every caller must check for it.
 */
package com.mellavex.weservice;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/** Calls the hotel's web service and returns the body of its answer, or null when the call fails. */
public class ServiceHandler {

	/** The one method the callers use: a GET. */
	public final static int GET = 1;

	public String makeServiceCall(String url, int method) {
		return makeServiceCall(url, method, null);
	}

	/** The params go into the query string. */
	public String makeServiceCall(String url, int method, List<NameValuePair> params) {
		try {
			String query = "";
			if (params != null) {
				for (NameValuePair pair : params) {
					// Names and values are URL-encoded, so a pair (q, a b) becomes q=a+b; a null
					// name or value throws and the call ends as null.
					query += (query.isEmpty() ? "" : "&") + URLEncoder.encode(pair.getName(), "UTF-8") + "="
							+ URLEncoder.encode(pair.getValue(), "UTF-8");
				}
			}
			if (!query.isEmpty()) {
				// Joins with & when the base already has a query: a.php?x=1 plus q=a+b gives
				// a.php?x=1&q=a+b.
				url += (url.contains("?") ? "&" : "?") + query;
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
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
