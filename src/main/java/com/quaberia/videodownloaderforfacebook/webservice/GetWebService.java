/*
 * Posts url-encoded form pairs to a URL and returns the reply body as UTF-8 text, while
 * exceptionInloading keeps the outcome of the latest answered call for callers that check it.
 */
package com.quaberia.videodownloaderforfacebook.webservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class GetWebService {
	/**
	 * An IOException thrown before a status is read leaves this field as it was.
	 */
	public String exceptionInloading = "";

	/**
	 * Throws IOException when the server can't be reached; an error status gives "" and sets
	 * exceptionInloading.
	 */
	public String callWebService(String url, ArrayList<NameValuePair> pairs) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : pairs) {
			// Pairs are joined with & and each part is encoded, e.g. regId "x y" and appId "7"
			// give regId=x+y&appId=7.
			if (form.length() > 0)
				form.append('&');
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			if (status >= 400) {
				exceptionInloading = "Error: the server answered " + status + " "
						+ connection.getResponseMessage();
				return "";
			}
			// Cleared on success so an error from an earlier call on this object isn't reported
			// again.
			exceptionInloading = "";
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;)
				body.write(buffer, 0, n);
			in.close();
			return body.toString("UTF-8");
		} finally {
			// Runs on every path, including the early error return and any IOException.
			connection.disconnect();
		}
	}
}
