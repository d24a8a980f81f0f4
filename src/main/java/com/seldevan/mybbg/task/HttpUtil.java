/*
 * Blocking read of a whole page through URL.openStream, so it has to run off the UI thread.
 */
package com.seldevan.mybbg.task;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;

/**
 * Reads a page with a plain GET.
 */
public class HttpUtil {

	/**
	 * The page's text in the given encoding (UTF-8 when null). On a failure it is what was read
	 * until then, possibly "".
	 */
	public static String getHtml(String url, String encoding) {
		StringBuilder html = new StringBuilder();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					new URL(url).openStream(), encoding == null ? "UTF-8" : encoding));
			String line;
			while ((line = reader.readLine()) != null) {
				// readLine strips line breaks, so "a\nb" comes back as "ab".
				html.append(line);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return html.toString();
	}
}
