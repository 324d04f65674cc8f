// Stand-in for the maker's patch server (it can't be had): serves a folder (default
// stubs/patch-data, system property "patchserver.root") over HTTP on a loopback port, with byte
// ranges ("Range: bytes=N-" or "N-M" -> 206). The patch response is that folder's patch.json with
// the relative "url" of every cover and pln made absolute and its "checksum" set to the md5 of
// the served file, both worked out when the server starts.
// From a test or a runner: int port = PatchServer.start(0); ... PatchServer.stop();
// start() also points the patcher at it (system property "sspatcher.server").
// From a shell: java -cp <classes>:<android-all> patchserver.PatchServer [port]
package patchserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kr.co.sysavan.sspatcher.PatchStorage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PatchServer implements HttpHandler {
	public static final String ROOT_PROPERTY = "patchserver.root";
	public static final String RESPONSE_PATH = "patch.json";
	private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
	private static HttpServer server;

	private final File root;
	private final byte[] response;

	PatchServer(File root, String base) throws IOException {
		this.root = root.getCanonicalFile();
		this.response = buildResponse(this.root, base);
	}

	/**
	 * Serves the folder on 127.0.0.1:port (0: a free port) and points the patcher at it.
	 *
	 * @return the port
	 */
	public static synchronized int start(int port) throws IOException {
		stop();
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		http.createContext("/", new PatchServer(new File(System.getProperty(ROOT_PROPERTY, "stubs/patch-data")), base));
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread thread = new Thread(r, "patchserver");
			thread.setDaemon(true);
			return thread;
		}));
		http.start();
		server = http;
		System.setProperty("sspatcher.server", base);
		return http.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) server.stop(0);
		server = null;
	}

	public static void main(String[] args) throws IOException {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
		System.out.println("patch server on http://127.0.0.1:" + port + "/");
	}

	static byte[] buildResponse(File root, String base) throws IOException {
		try {
			JSONObject doc = new JSONObject(new String(Files.readAllBytes(new File(root, RESPONSE_PATH).toPath()),
					StandardCharsets.UTF_8));
			for (Iterator<String> keys = doc.keys(); keys.hasNext();) {
				JSONArray items = doc.optJSONArray(keys.next());
				for (int i = 0; items != null && i < items.length(); i++) {
					for (String part : new String[] { "cover", "pln" }) {
						JSONObject file = items.getJSONObject(i).optJSONObject(part);
						String url = file == null ? "" : file.optString("url");
						if (url.length() == 0) continue;
						file.put("url", base + url);
						File served = new File(root, url);
						file.put("checksum", served.isFile() ? PatchStorage.md5(served) : "");
					}
				}
			}
			return doc.toString(1).getBytes(StandardCharsets.UTF_8);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().substring(1);
			boolean head = exchange.getRequestMethod().equals("HEAD");
			if (path.equals(RESPONSE_PATH)) {
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				send(exchange, 200, head ? null : response, response.length);
				return;
			}
			File file = new File(root, path).getCanonicalFile();
			if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
				send(exchange, 404, null, -1);
				return;
			}
			long length = file.length();
			long start = 0, end = length - 1;
			int status = 200;
			String range = exchange.getRequestHeaders().getFirst("Range");
			Matcher m = range == null ? null : RANGE.matcher(range.trim());
			if (m != null && m.matches()) {
				start = Long.parseLong(m.group(1));
				if (m.group(2).length() > 0) end = Math.min(end, Long.parseLong(m.group(2)));
				if (start >= length || start > end) {
					exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
					send(exchange, 416, null, -1);
					return;
				}
				status = 206;
				exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
			}
			exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
			exchange.getResponseHeaders().set("Content-Type",
					path.endsWith(".png") ? "image/png" : path.endsWith(".json") ? "application/json" : "application/octet-stream");
			byte[] body = new byte[(int) (end - start + 1)];
			try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
				in.seek(start);
				in.readFully(body);
			}
			send(exchange, status, head ? null : body, body.length);
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body, long length) throws IOException {
		exchange.sendResponseHeaders(status, body == null ? -1 : length);
		if (body != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
	}
}
