// Stand-in for the publisher's web services (category feed and push registration), which can't be
// had here. It serves on 127.0.0.1; proxyHere() sends the app's calls to Global's hosts to it.
package publisher;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The feed answers with the WallpaperCategory and AppPromotion entries that stubs/feed.xml holds
 * for the posted PackageName; registration keeps each regId with its appId.
 */
public class PublisherServer {
	private final HttpServer server;
	private final Document feed;
	/** Registration ids received, each with the app id it came with. */
	public final Map<String, String> registrations = new ConcurrentHashMap<String, String>();
	/** When not 0, the feed answers with this error status. */
	public volatile int failWith;

	public PublisherServer() throws Exception {
		feed = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File("stubs/feed.xml"));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/Services/VideoApps.asmx/GetWallpaperCategoriesByPackageName_1_0", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				if (failWith != 0) {
					reply(exchange, failWith, "Server error");
					return;
				}
				reply(exchange, 200, entriesOf(form(exchange).get("PackageName")));
			}
		});
		server.createContext("/Registeration.asmx/AddRegisteration", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = form(exchange);
				registrations.put(form.get("regId"), form.get("appId"));
				reply(exchange, 200, "<boolean>true</boolean>");
			}
		});
		server.start();
	}

	/** Points the JVM's HTTP proxy at this server, so no call leaves this machine. */
	public void proxyHere() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private String entriesOf(String packageName) {
		try {
			Document reply = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = (Element) reply.appendChild(reply.createElement("NewDataSet"));
			NodeList packages = feed.getElementsByTagName("Package");
			for (int i = 0; i < packages.getLength(); i++) {
				Element p = (Element) packages.item(i);
				if (!p.getAttribute("name").equals(packageName))
					continue;
				for (Node n = p.getFirstChild(); n != null; n = n.getNextSibling())
					if (n instanceof Element)
						root.appendChild(reply.importNode(n, true));
			}
			StringWriter out = new StringWriter();
			TransformerFactory.newInstance().newTransformer().transform(new DOMSource(reply), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2)
				form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
		}
		return form;
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
