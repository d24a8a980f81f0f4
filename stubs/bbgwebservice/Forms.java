/*
 * Part of the BBGWebService stand-in: reads the form fields of a request (the query string, and a
 * multipart/form-data body as httpmime's MultipartEntity writes it, or a urlencoded body).
 */
package bbgwebservice;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Forms {
	private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	private static final Pattern CHARSET = Pattern.compile("charset=([\\w.:-]+)");

	static Map<String, String> parse(HttpExchange x) throws IOException {
		Map<String, String> f = new HashMap<String, String>();
		urlencoded(x.getRequestURI().getRawQuery(), f);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = x.getRequestBody();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		String body = out.toString("ISO-8859-1");
		String type = x.getRequestHeaders().getFirst("Content-Type");
		if (type == null)
			return f;
		if (type.startsWith("application/x-www-form-urlencoded"))
			urlencoded(body, f);
		if (!type.startsWith("multipart/form-data"))
			return f;
		String boundary = type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : body.split("--" + Pattern.quote(boundary))) {
			int i = part.indexOf("\r\n\r\n");
			Matcher name = NAME.matcher(i < 0 ? "" : part.substring(0, i));
			if (!name.find())
				continue;
			Matcher charset = CHARSET.matcher(part.substring(0, i));
			String v = part.substring(i + 4);
			if (v.endsWith("\r\n"))
				v = v.substring(0, v.length() - 2);
			f.put(name.group(1), new String(v.getBytes("ISO-8859-1"), charset.find() ? charset.group(1) : "UTF-8"));
		}
		return f;
	}

	private static void urlencoded(String s, Map<String, String> f) throws IOException {
		if (s == null || s.isEmpty())
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				f.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}
}
