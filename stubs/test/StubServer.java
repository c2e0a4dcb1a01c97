/*
 * Stand-in for the FitMuse server and Facebook's Graph API: a static file server on 127.0.0.1
 * serving stubs/server/, at the port of the "fitmuse.server" setting.
 */
package robert.app.fitmuse;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

/**
 * Answers with the file under stubs/server at the request path, ignoring method and query string,
 * both of which the Graph API reads.
 */
public class StubServer {
	private static HttpServer mServer = null;

	public static synchronized void start() throws IOException {
		if (mServer != null)
			return;
		int port = new URL(System.getProperty("fitmuse.server")).getPort();
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				File file = new File("stubs/server", exchange.getRequestURI().getPath());
				if (file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		mServer.start();
	}

	public static synchronized void stop() {
		mServer.stop(0);
		mServer = null;
	}
}
