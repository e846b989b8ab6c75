// Stand-in for the game's highscore server, for local runs and tests only. It lives in stubs/
// and is not part of the game: MISC.HighscoreController uploads to the real server.
package stubs.highscore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Takes name, score and version as URL-encoded query parameters (any path, any method, as
 * HighscoreController sends them) and replies with the top entries, best score first, one
 * "rank:name:score:version" line each. MISCDrawer splits each line on ':' and draws all of them.
 */
public final class HighscoreServer {
	public static final int DEFAULT_PORT = 8642;
	/** Lines in a reply; MISCDrawer spreads them over its 160-unit-high table. */
	public static final int TOP = 10;

	private record Entry(String name, int score, String version) {}

	private final List<Entry> entries = new ArrayList<>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		HighscoreServer table = new HighscoreServer();
		server.createContext("/", table::handle);
		server.start();
		return server;
	}

	/**
	 * Arguments: a port, or the main class of a program to run beside the server (the game),
	 * followed by that program's arguments.
	 */
	public static void main(String[] args) throws Exception {
		boolean port = args.length > 0 && args[0].matches("\\d+");
		HttpServer server = start(port ? Integer.parseInt(args[0]) : DEFAULT_PORT);
		System.out.println("Highscore stand-in listening on http://127.0.0.1:" + server.getAddress().getPort() + "/");
		if (!port && args.length > 0)
			Class.forName(args[0]).getMethod("main", String[].class)
					.invoke(null, (Object) java.util.Arrays.copyOfRange(args, 1, args.length));
	}

	private void handle(HttpExchange ex) throws IOException {
		try (ex) {
			Map<String, String> q;
			int score;
			try {
				q = parseQuery(ex.getRequestURI().getRawQuery());
				score = Integer.parseInt(q.getOrDefault("score", "").trim());
			} catch (IllegalArgumentException e) { // also a malformed %-escape
				send(ex, 400, "missing or non-numeric score\n");
				return;
			}
			// A ':' or line break would shift MISCDrawer's fields; an empty last field would be
			// dropped by split(":"), so the version is never left empty.
			String name = clean(q.getOrDefault("name", ""));
			String version = clean(q.getOrDefault("version", ""));
			if (version.isEmpty()) version = "-";
			send(ex, 200, add(new Entry(name, score, version)));
		}
	}

	private synchronized String add(Entry e) {
		entries.add(e);
		// Stable sort: of equal scores, the earlier upload ranks higher.
		entries.sort(Comparator.comparingInt(Entry::score).reversed());
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < Math.min(TOP, entries.size()); i++) {
			Entry x = entries.get(i);
			sb.append(i + 1).append(':').append(x.name()).append(':').append(x.score())
				.append(':').append(x.version()).append('\n');
		}
		return sb.toString();
	}

	private static String clean(String s) {
		return s.replaceAll("[:\\r\\n]", " ").trim();
	}

	private static Map<String, String> parseQuery(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw == null) return q;
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq < 0) continue;
			q.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
				URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		return q;
	}

	private static void send(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		ex.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
