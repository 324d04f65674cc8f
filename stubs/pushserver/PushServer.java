// Stand-in for the maker's push server (the host behind sspush's PushRegistrar.SERVER_URL), which
// can't be had. It takes registration forms on a loopback port: 200 for a well-formed form, 400 for
// a malformed one, 405 for anything but POST.
package pushserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushServer {
    /** Fields a registration must carry, non-empty. */
    private static final List<String> REQUIRED = Arrays.asList("task", "method", "appname", "devicetoken", "status");

    private static HttpServer server;
    /** Every well-formed registration taken since start, oldest first. */
    public static final List<Map<String, String>> registrations = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    /** Starts on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        registrations.clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", PushServer::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        if (!"POST".equals(exchange.getRequestMethod())) {
            status = 405;
            body = "method not allowed";
        } else {
            Map<String, String> form = parseForm(exchange.getRequestBody());
            boolean ok = form != null && "register".equals(form.get("task"))
                    && ("active".equals(form.get("status")) || "uninstalled".equals(form.get("status")));
            for (int i = 0; ok && i < REQUIRED.size(); i++) {
                String value = form.get(REQUIRED.get(i));
                ok = value != null && value.length() > 0;
            }
            if (ok) {
                registrations.add(form);
                status = 200;
                body = "registered";
            } else {
                status = 400;
                body = "bad registration";
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Parses an application/x-www-form-urlencoded body; null when it is not one. */
    private static Map<String, String> parseForm(InputStream in) throws IOException {
        String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> form = new HashMap<String, String>();
        try {
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                if (eq <= 0) return null;
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        } catch (IllegalArgumentException e) {
            return null;
        }
        return form;
    }
}
