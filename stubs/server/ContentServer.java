// Stand-in for the app's content and sign-in service: serves stubs/content over HTTP on 127.0.0.1.
package server;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {
	public static HttpServer start(int port, String dir) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.createContext("/", x -> {
			try (x) {
				String p = x.getRequestURI().getPath();
				byte[] b = {};
				int c = 200;
				if (x.getRequestMethod().equals("POST")) {
					String q = new String(x.getRequestBody().readAllBytes(), "UTF-8");
					if (p.equals("/login")) {
						Map<String, String> f = new HashMap<>(), u = new HashMap<>();
						for (String kv : q.split("&")) {
							String[] a = kv.split("=", 2);
							f.put(URLDecoder.decode(a[0], "UTF-8"), a.length > 1 ? URLDecoder.decode(a[1], "UTF-8") : "");
						}
						Matcher m = Pattern.compile("\"([^\"]*)\"\\s*:\\s*\"([^\"]*)\"").matcher(Files.readString(Path.of(dir, "users.json")));
						while (m.find()) u.put(m.group(1), m.group(2));
						c = u.containsKey(f.get("username")) && u.get(f.get("username")).equals(f.get("password")) ? 200 : 401;
					} else System.out.println("POST " + p + " " + q);
				} else {
					Path f = Path.of(dir, p);
					if (Files.isRegularFile(f)) {
						b = Files.readAllBytes(f);
					} else c = 404;
				}
				x.sendResponseHeaders(c, b.length > 0 ? b.length : -1);
				x.getResponseBody().write(b);
			}
		});
		s.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		String dir = args.length > 0 ? args[0] : "stubs/content";
		start(8080, dir);
		System.out.println("Serving " + dir + " on http://127.0.0.1:8080/");
	}
}
