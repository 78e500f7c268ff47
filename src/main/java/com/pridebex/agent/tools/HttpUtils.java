/*
 * Fetches a URL by GET with retries and returns the body of the first 200 response as a string.
 */
package com.pridebex.agent.tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class HttpUtils {
	private static final int TIMEOUT_MS = 5000;

	/** A GET tried up to {@code tries} times: the body of the first answer 200, or null. */
	public static String getWebMethod(String url, int tries) {
		// With tries of zero or less this returns null at once; a non-200 answer uses up a try and
		// moves on without logging.
		for (int i = 0; i < tries; i++) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(TIMEOUT_MS);
				conn.setReadTimeout(TIMEOUT_MS);
				if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
					try (InputStream in = conn.getInputStream()) {
						// The \A delimiter makes the scanner take the whole stream as one token,
						// and an empty body yields "".
						Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
						return scanner.hasNext() ? scanner.next() : "";
					}
				}
			} catch (IOException e) {
				MLog.d("getWebMethod " + url + " try " + (i + 1) + ": " + e);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		return null;
	}
}
