// Stand-in for the publisher's web services (category feed and push registration), which can't be
// had here. It serves on 127.0.0.1; proxyHere() sends the app's calls to Global's hosts to it.
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublisherServer {
	private final HttpServer server;
	/** Registration ids received, each with the app id it came with. */
	public final Map<String, String> registrations = new ConcurrentHashMap<>();
	/** When not 0, the feed answers with this error status. */
	public volatile int failWith;

	public PublisherServer() throws IOException {
		String feed = Files.readString(Paths.get("stubs/feed.xml"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Services/VideoApps.asmx/GetWallpaperCategoriesByPackageName_1_0", exchange -> {
			Matcher entries = Pattern.compile("<Package name=\"" + Pattern.quote(form(exchange).get("PackageName"))
					+ "\">(.*?)</Package>", Pattern.DOTALL).matcher(feed);
			if (failWith != 0)
				reply(exchange, failWith, "Server error");
			else
				reply(exchange, 200, "<NewDataSet>" + (entries.find() ? entries.group(1) : "") + "</NewDataSet>");
		});
		server.createContext("/Registeration.asmx/AddRegisteration", exchange -> {
			Map<String, String> form = form(exchange);
			registrations.put(form.get("regId"), form.get("appId"));
			reply(exchange, 200, "<boolean>true</boolean>");
		});
		server.start();
	}

	public void proxyHere() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[kv.length - 1], StandardCharsets.UTF_8));
		}
		return form;
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
